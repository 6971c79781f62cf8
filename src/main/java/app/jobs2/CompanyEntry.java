/*
 * Holds one company's data and its child job entries, and finds jobs whose publish end date is on,
 * or within, a given number of days from now. getNearestExpirationJob compares year, month and day
 * with a date from LoaderUtils.nextWeekdayDate. getNearestExpirationJobs filters instead by
 * LoaderUtils.daysUntil. Jobs come in through addToJobEntries and are read back through the static
 * getJobEntries, which CompanyListResult uses when it adds a company.
 */
package app.jobs2;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import app.dynamite.LoaderUtils;
import jp.co.solnevan.rikunabinext.data.entity.api.api_0530.ExaminationList.ExaminationElement;
import jp.co.solnevan.rikunabinext.data.entity.api.api_0530.ExaminationList.JobEntry;

public final class CompanyEntry implements ExaminationElement{

	public int numOfRecruit;
	public boolean reprintable;
	public String jobExistsOrNotMessage;
	public String windowCode;
	public boolean jobExists;
	public String corporationCode;
	public String companyName;
	public String busiDesc;
	public String companyUrl;
	@NonNull
	public ArrayList<String> otherJobIds = new ArrayList<String>();

	// 子要素
	@NonNull
	private List<JobEntry> jobEntries = new ArrayList<JobEntry>();

	/**
	 * Returns the entry's own list, not a copy, so changes made by the caller change this entry
	 * too.
	 */
	public static List<JobEntry> getJobEntries(CompanyEntry e) {
		return e.jobEntries;
	}

	public void addToJobEntries(JobEntry element) {
		jobEntries.add(element);
	}

	/**
	 * True exactly when getNearestExpirationJob finds a job, so it follows the same same-day rule.
	 */
	public boolean existsNearExpiration(int numOfDays) {
		return getNearestExpirationJob(numOfDays) != null;
	}

	/**
	 * Returns the first job, in insertion order, whose end date is on the same calendar day as the
	 * target date, ignoring the time of day; returns null when none match.
	 */
	public JobEntry getNearestExpirationJob(int numOfDays) {
		// 次の指定日数の日付
		final Calendar nextWeek = Calendar.getInstance();
		nextWeek.setTime(LoaderUtils.nextWeekdayDate(numOfDays, 0));

		for (JobEntry job : jobEntries) {
			// Jobs with no end date can never match, so they are skipped rather than compared.
			if (job.title.publishEndDate == null) {
				continue;
			}
			final Calendar publishEndDate = Calendar.getInstance();
			publishEndDate.setTime(job.title.publishEndDate);

			if (( publishEndDate.get( Calendar.YEAR ) == nextWeek.get(Calendar.YEAR ) )
					&& ( publishEndDate.get( Calendar.MONTH ) == nextWeek.get(Calendar.MONTH ) )
					&& ( publishEndDate.get( Calendar.DATE ) == nextWeek.get( Calendar.DATE ) )) {
				return job;
			}
		}
		return null;
	}

	@NonNull
	public ArrayList<JobEntry> getNearestExpirationJobs( int numOfDays ){
		ArrayList<JobEntry> list = new ArrayList<>();

		for ( JobEntry job : jobEntries){
			if( job.title.publishEndDate  == null  ) continue;

			Calendar publicEndDate = Calendar.getInstance();
			publicEndDate.setTime( job.title.publishEndDate );

			// A job is kept when its remaining day count is at most numOfDays; for example, with
			// numOfDays 7 a job 3 days away is added and one 8 days away is not.
			if( numOfDays >= LoaderUtils.daysUntil(publicEndDate.getTime()) ) {
				list.add( job );
			}
		}

		return list;
	}
}
