/*
 * Gathers pages of companies into three lists: every company, only jobs with publishment status
 * "0", and a flat sequence of each company followed by its jobs. currentPageNo and
 * totalOfCompanies hold the paging state behind getNextPage and moreReadable.
 * appendModelWithoutNormalCompany copies one result into another and copies its paging fields.
 */
package app.jobs2;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import jp.co.solnevan.rikunabinext.data.entity.api.api_0530.ExaminationList.ExaminationElement;
import jp.co.solnevan.rikunabinext.data.entity.api.api_0530.ExaminationList.JobEntry;

public final class CompanyListResult {

	public static final String PUBMT_STATUS_VALID = "0";

	private List<CompanyEntry> companies = new ArrayList<CompanyEntry>();
	private List<JobEntry> jobEntries = new ArrayList<JobEntry>();
	private List<ExaminationElement> allElements = new ArrayList<ExaminationElement>();
	
	public int currentPageNo  = 0;
	public int totalOfCompanies = 0;

	/**
	 * 有効な求人情報のリスト
	 */
	public List<JobEntry> validJobEntries() {
		return jobEntries;
	}
	
	public List<CompanyEntry> allCompanies() {
		return companies;
	}
	
	/**
	 * 次ページ番号を返す
	 */
	public int getNextPage() {
		return currentPageNo + 1;
	}
	
	/**
	 * 次のネットワークアクセスが可能かを返す
	 */
	public boolean moreReadable() {
		// For example, 20 companies loaded of 45 gives true, and 45 of 45 gives false.
		return companies == null || companies.size() < totalOfCompanies;
	}
	
	/**
	 * 法人追加
	 */
	public void addToCompanies(CompanyEntry company) {
		companies.add(company);
		allElements.add(company);
		
		for (JobEntry job : CompanyEntry.getJobEntries(company)) {
			allElements.add(job);
			// publishmentStatus must not be null, since equals is called on it; jobs with any
			// other status still go into allElements.
			if (job.publishmentStatus.equals(PUBMT_STATUS_VALID)) {
				jobEntries.add(job);
			}
		}
	}

    public boolean isEnabledOneOneEntryForm; 
	
	public static void appendModelWithoutNormalCompany(CompanyListResult source, CompanyListResult target) {
		target.currentPageNo = source.currentPageNo;
		target.totalOfCompanies = source.totalOfCompanies;
		target.isEnabledOneOneEntryForm = source.isEnabledOneOneEntryForm;
		// Walks source.allElements in order, so each company still comes before its jobs in the
		// target.
		for (ExaminationElement element : source.allElements) {
			if (element instanceof CompanyEntry) {
				CompanyEntry company = (CompanyEntry)element;
				target.companies.add(company);
				// Companies without a message are left out of the element list
				if (TextUtils.isEmpty(company.jobExistsOrNotMessage)) {
					// The jobs of a skipped company are still added, because they are separate
					// elements in the loop.
					continue;
				}
			}
			if (element instanceof JobEntry) {
				JobEntry job = (JobEntry)element;
				if (job.publishmentStatus.equals(PUBMT_STATUS_VALID)) {
					target.jobEntries.add(job);
				}
				// A job goes into allElements whatever its status; only status "0" also puts it
				// into jobEntries.
				target.allElements.add(element);
				continue;
			}
			target.allElements.add(element);
		}
	}

}
