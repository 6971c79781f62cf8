/*
 * Holds one paged result of companies, each with its job entries, in three views. One view lists
 * the companies, one lists the jobs whose publishment status is "0", and a flat one places each
 * company ahead of its jobs. Callers fill a Company through addToJobEntries before passing it to
 * addToCompanies, which copies the jobs into the list views at that moment.
 * appendModelWithoutNormalCompany rebuilds the views from the flat sequence and drops from it any
 * company that has no message. moreReadable and getNextPage drive loading of further pages.
 */
package jp.co.solnevan.rikunabinext.data.entity.api.api_0530;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import jp.co.solnevan.rikunabinext.data.entity.CommonNListJobEntry;
import jp.co.solnevan.rikunabinext.fragment.job.detail.DetailFragment;
import jp.co.solnevan.rikunabinext.util.AbTestUtil;

public class ExaminationList {

    /*
     * 出稿状態の有効値
     */
    public static final String PUBMT_STATUS_VALID = "0";
    // 現在読み込み済みのページナンバー
    public int currentPageNo = 0;

    // 結果全体の総計企業数
    public int totalOfCompanies = 0;

    // ワンワンエントリーフォームの表示がON/OFFどちらか
    public boolean isEnabledOneOneEntryForm;

    /**
     * Every company added goes here, including companies left out of allElements.
     */
    private List<Company> companies = new ArrayList<>();
    /**
     * This holds only the jobs whose publishmentStatus equals PUBMT_STATUS_VALID.
     */
    private List<JobEntry> jobEntries = new ArrayList<>();

    /**
     * This is the flat display order: each company followed by all of its jobs, whatever their
     * status.
     */
    private List<ExaminationElement> allElements = new ArrayList<>();

    /**
     * This marker interface has no methods. It only lets allElements hold both Company and
     * JobEntry.
     */
    public interface ExaminationElement {

    }

    public static final class Company implements ExaminationElement {
        // 事業内容
        public String busiDesc;

        // 法人名
        public String companyName;

        // 公式法人名
        private String officialCompanyName;

        // 法人コード
        public String corporationCode;

        // 会社URL
        public String companyUrl;

        public String windowCode;

        public boolean reprintable;

        // 求人数
        public int numOfRecruit;

        // 求人のリスト
        private List<JobEntry> jobEntries = new ArrayList<>();

        // 他の求人IDリスト
        public ArrayList<String> otherJobIds = new ArrayList<>();

        // 求人の有無を示すメッセージ
        public String jobExistsOrNotMessage;

        // 求人があるか (pumt_rqmt_not_f が "0")
        public boolean jobExists;

        /**
         * This does not link the entry back to this company. That link comes only from the
         * JobEntry(Company) constructor.
         */
        public void addToJobEntries(JobEntry jobEntry) {
            jobEntries.add(jobEntry);
        }

        public List<JobEntry> getJobEntries() {
            return jobEntries;
        }

        /**
         * This is true when getNearestExpirationJob finds a job whose end date falls on the target
         * day.
         */
        public boolean existsNearExpiration(int days) {
            return (null != getNearestExpirationJob(days));
        }

        public List<String> getJobIds() {
            List<String> list = new ArrayList<>();
            for (JobEntry je : jobEntries) {
                list.add(je.jobId);
            }
            return list;
        }

        /**
         * 基準日と出稿終了日が同じ日の最初のJobEntryを返す。なければnull
         */
        public JobEntry getNearestExpirationJob(int days) {
            Calendar ndc = Calendar.getInstance();
            // Only the year, month and day of this target date are used below.
            ndc.setTime(AbTestUtil.SearchResultHopeRegister.getNextWeekdayTime(days, 0, null));

            for (JobEntry je : jobEntries) {
                // Jobs with no publish end date can never match, so they are skipped.
                if (je.title.publishEndDate == null)
                    continue;
                Calendar ppdc = Calendar.getInstance();
                ppdc.setTime(je.title.publishEndDate);
                // Time of day is ignored. For example, an end date of 10:00 on the target day
                // matches. The first match in list order wins.
                if (ppdc.get(Calendar.YEAR) == ndc.get(Calendar.YEAR) && ppdc.get(Calendar.MONTH) == ndc.get(Calendar.MONTH) && ppdc.get(Calendar.DAY_OF_MONTH) == ndc.get(Calendar.DAY_OF_MONTH)) {
                    return je;
                }
            }
            return null;
        }

        /**
         * 出稿期限が、今日含めて何日以内のJobEntryの ArrayList を取得。
         *
         * @param days 出稿期限が何日以内のものを取得するかの基準（指定値に対する境界含む）
         * @return 出稿期限が、今日含めて指定日数以内のJobEntry群のArrayList
         */
        public ArrayList<JobEntry> getNearestExpirationJobs(int days) {

            ArrayList<JobEntry> matchingJobEntries = new ArrayList<>();
            for (JobEntry je : jobEntries) {
                if (je.title.publishEndDate == null)
                    continue;
                Calendar endTime = Calendar.getInstance();
                endTime.setTime(je.title.publishEndDate);

                // Here days is the upper bound and the bound itself is included. With days 3, a
                // job for which getDaysUntilEndOfDay returns 3 is kept and one that returns 4 is
                // not.
                if (days >= AbTestUtil.SearchResultHopeRegister.getDaysUntilEndOfDay(endTime.getTime())) {
                    matchingJobEntries.add(je);
                }

            }
            return matchingJobEntries;
        }

        /**
         * 公式法人名を返す
         * @return 公式法人名が存在すれば公式法人名、存在しなければ法人名
         */
        public String getOfficialCompanyName() {
            // A null or empty official name falls back to companyName.
            return TextUtils.isEmpty(officialCompanyName) ? companyName : officialCompanyName;
        }

        public void setOfficialCompanyName(String officialCompanyName) {
            this.officialCompanyName = officialCompanyName;
        }
    }

    public static final class JobEntry extends CommonNListJobEntry implements ExaminationElement, DetailFragment.DetailItemInterface {
        /**
         * This stays null when the no-argument constructor is used.
         */
        private Company company;

        // URL
        public String url;

        // 出稿状態
        public String publishmentStatus;

        // 登録日時
        public Date regDate;

        // 残り件数
        @Nullable
        public String remainingItemCount;

        public JobEntry(Company company) {
            this.company = company;
        }

        /**
         * For entries that an app.jobs2.CompanyEntry holds (ExaminationListParser): they have no
         * Company, so the company getters must not be called on them.
         */
        public JobEntry() {
        }

        @Override
        public String getCompanyName() {
            // This reads the outer Company's private field directly and uses the same fallback as
            // Company.getOfficialCompanyName.
            return TextUtils.isEmpty(company.officialCompanyName) ? company.companyName : company.officialCompanyName;
        }

        /**
         * 公式法人名を返す
         * @return 公式法人名が存在すれば公式法人名、存在しなければ法人名
         */
        public String getOfficialCompanyName() {
            return TextUtils.isEmpty(company.officialCompanyName) ? company.companyName : company.officialCompanyName;
        }

        public String obtainWindowCodeFromCompany() {
            return company.windowCode;
        }

        public String obtainCorpCodeFromCompany() {
            return company.corporationCode;
        }
    }

    /**
     * Jobs added to the company after this call do not reach jobEntries or allElements.
     */
    public void addToCompanies(Company company) {
        companies.add(company);

        allElements.add(company);

        for (JobEntry je : company.jobEntries) {
            allElements.add(je);
            // Here publishmentStatus must be non-null, because equals is called on it.
            if (je.publishmentStatus.equals(ExaminationList.PUBMT_STATUS_VALID)) {
                jobEntries.add(je);
            }
        }
    }

    public List<Company> allCompanies() {
        return companies;
    }

    /**
     * 通常企業(記念受注とノーマル企業)を排除したインスタンスを返す.
     */
    public ExaminationList convertModelWithoutNomarlCompany() {
        // The new instance shares the same Company and JobEntry objects. This list itself is left
        // unchanged.
        ExaminationList result = new ExaminationList();
        appendModelWithoutNormalCompany(this, result);
        return result;
    }

    /**
     * 通常企業(記念受注とノーマル企業)を排除したインスタンスを追加する.
     * 出稿状態が有効な求人のみ有効求人リストに追加する.
     */
    public static void appendModelWithoutNormalCompany(ExaminationList target, ExaminationList appendTarget) {
        // The paging fields are overwritten, not added to, so moreReadable and getNextPage follow
        // the latest source.
        appendTarget.currentPageNo = target.currentPageNo;
        appendTarget.totalOfCompanies = target.totalOfCompanies;
        appendTarget.isEnabledOneOneEntryForm = target.isEnabledOneOneEntryForm;

        // Elements are appended to the existing views and nothing is cleared first. For example,
        // [C1 (no message), J1 (status "0"), C2] gives companies [C1, C2], jobEntries [J1] and
        // allElements [J1, C2].
        for (ExaminationElement element : target.allElements) {
            if (element instanceof ExaminationList.Company) {
                ExaminationList.Company company = (ExaminationList.Company) element;
                appendTarget.companies.add(company);
                // メッセージのない企業は要素一覧に含めない
                if (TextUtils.isEmpty(company.jobExistsOrNotMessage)) {
                    // Only the company itself is skipped. Its jobs are separate elements and are
                    // still added.
                    continue;
                }
            }

            if (element instanceof ExaminationList.JobEntry) {
                ExaminationList.JobEntry je = (ExaminationList.JobEntry) element;
                if (je.publishmentStatus.equals(ExaminationList.PUBMT_STATUS_VALID)) {
                    appendTarget.jobEntries.add(je);
                }
            }
            appendTarget.allElements.add(element);
        }
    }

    public int getNextPage() {
        return currentPageNo + 1;
    }

    public boolean moreReadable() {
        // For example, with 20 companies loaded and totalOfCompanies 25 this returns true.
        // Companies dropped from allElements still count.
        return companies == null || companies.size() < totalOfCompanies;
    }

    /**
     * This returns the live internal list, not a copy.
     */
    public List<JobEntry> validJobEntries() {
        return jobEntries;
    }
}
