/*
 * Holds the parsed job-detail payload: flat public fields for the posting, plus nested holders for
 * the title, summary points, application details, company summary, seminars and other postings.
 * Title and Application are inner (non-static) classes, so they can only be created through an
 * enclosing response, and they read that response's companySummary and title fields. The build*
 * methods turn raw fields into display strings, taking labels from string resources through a
 * Context. The two-argument constructor sets only the no-body flag and seeOtherUrl.
 */
package jp.co.solnevan.rikunabinext.data.entity.api.api_0410;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import java.util.Date;

import jp.co.solnevan.rikunabinext.R;
import jp.co.solnevan.rikunabinext.RikunabiNextConstants;
import jp.co.solnevan.rikunabinext.data.store.api.WebApiConstants;
import jp.co.solnevan.rikunabinext.util.DateFormatUtil;

@SuppressWarnings({"WeakerAccess", "unused"})
public class JobDetailResponse {

    public String jobId;
    public String corpCode;
    public String windowCode;
    public String seeOtherUrl;
    public String nType;//ノーレンポートコード
    public String siteDiv;
    public String shortMessage;
    public boolean isOneTapEntry;
    public boolean isSugumen;
    public boolean isImmediatelyApply;//即応募フラグ

    public boolean isWorkHisTemplateApply;

    public N n;

    public boolean isViewed;
    public Date lastAccessTime;

    public boolean isApplicationDone;
    public boolean examinationAlreadyAdd;
    public boolean isEnabledOneOneEntryForm;
    public boolean isApproachApiExecute;

    //次回かんたんエントリー入力フォームに自動反映できる経歴・学歴テンプレートの項目名を返す
    public String applicationWelcomeCategoryCode;
    //経歴・学歴テンプレート自動反映結果の送信日
    public String applicationWelcomeSendDate;

    public Application application;
    public Hearing[] hearings;
    public String applicationFormUrl;
    public String reproductionFormUrl;
    public String inquiryFormUrl;
    public Seminar seminar;
    public OtherRecruitment[] otherRecruitments;
    @Nullable
    public String remainingItemCount;

    // Field initialisers run for both constructors, so title, gist and imagePostJoin are non-null
    // even on a no-body response. companySummary and the array fields start null.
    public Title title = new Title();
    public Gist gist = new Gist();
    public CompanySummary companySummary;
    public ImagePostJoin imagePostJoin = new ImagePostJoin();

    // Stays false unless it is set through the two-argument constructor.
    private boolean noBody;

    public JobDetailResponse() {

    }

    /**
     * コンストラクタ.
     *
     * @param noBody     レスポンスボディが無い場合はtrue
     * @param seeOtherUrl 参照先のURL
     */
    public JobDetailResponse(final boolean noBody, final String seeOtherUrl) {
        this.noBody = noBody;
        this.seeOtherUrl = seeOtherUrl;
    }

    public boolean isNoBody() {
        return noBody;
    }

    // Needs an enclosing JobDetailResponse, because isAgentJob reads that instance's
    // companySummary.
    public class Title {

        public String categoryCode;
        public String settingName;
        public String employmentCode;
        private String officialCompanyName;

        public String companyName;
        public boolean welcomeNew;
        public boolean newArrival;
        public Date publishStrtDate;
        public Date publishEndDate;
        public int numOfReqruitment;

        /**
         * 求人種別を返す.
         * @return 求人種別
         */
        public String buildJobTypeString() {
            return settingName;

        }

        public String buildNumberOfRecruitmentString(final Context context) {
            return context.getString(R.string.detail_job_sum_num_of_recruitment_format, numOfReqruitment);
        }

        public String buildPubDateString() {
            // Returns an empty string unless both dates are set, so a period with only one end is
            // never shown. With both dates the result is two yyyy/MM/dd(E) dates in the Japanese
            // locale, joined by " 〜 ".
            if (publishStrtDate == null || publishEndDate == null) {
                return "";
            }
            return DateFormatUtil.formatDateWithLocale("yyyy/MM/dd(E)", publishStrtDate, RikunabiNextConstants.JAPAN_LOCALE) +
                    " 〜 " +
                    DateFormatUtil.formatDateWithLocale("yyyy/MM/dd(E)", publishEndDate, RikunabiNextConstants.JAPAN_LOCALE);
        }

        /**
         * 公開用会社名を返す. 未設定の場合は会社名を返す.
         * @return 公開用会社名
         */
        public String getOfficialCompanyName () {
            // Falls back to companyName when the official name is null or empty, so the result is
            // null only if both names are missing.
            return TextUtils.isEmpty(officialCompanyName) ? companyName : officialCompanyName;
        }

        public void setOfficialCompanyName(final String officialCompanyName) {
            this.officialCompanyName = officialCompanyName;
        }

        /**
         * companySummary is the enclosing response's field, so a response without a company
         * summary makes its Title report an agent job whatever the category code is.
         */
        public boolean isAgentJob() {
            // 求人分類コードが"01"、または会社概要が無い場合はエージェント求人とみなす
            return "01".equals(categoryCode) || companySummary == null;
        }
    }

    // Common base for the N1 to N5 variants held in the n field. N itself is static, but its
    // subclasses and their message classes are inner classes, so each one needs an enclosing
    // instance to be created.
    public abstract static class N {
    }

    public class N1 extends N {
    }

    public class N2 extends N {
        public String upperTitle;
        public String bottomTitle;
        public String message;
    }

    public class N5 extends N {
        public String imageUrl;
        public String message;
        public String messageUrl;
        /** フォーマット区分 */
        @Nullable
        public String formatDivision;
    }

    public class N3 extends N {
        public String upperTitle;
        public String bottomTitle;
        public N3Message[] messages;

        public class N3Message {
            public String mesasge;
            public String imageUrl;
            public String caption;
        }
    }

    public class N4 extends N {
        public String mainImageUrl;
        public String upperTitle;
        public String message;
        public String bottomTitle;
        public N4Message[] messages;

        public class N4Message {
            public String imageUrl;
            public String caption;
        }

    }

    // Inner class, so buildAccessString reads the enclosing response's title, which the field
    // initialiser creates by default.
    public class Application {
        public String way;
        public String place;
        public String phone;
        public String window;
        public String mail;
        public String hpUrl;
        public String process;

        public String buildAccessString() {
            // Reads the private field directly instead of calling getOfficialCompanyName, so there
            // is no fallback to companyName: with no official name, the whole access block is
            // empty.
            if (TextUtils.isEmpty(title.officialCompanyName)) {
                return "";
            }

            StringBuilder sb = new StringBuilder(title.officialCompanyName);

            // The homepage goes in parentheses as an HTML anchor labelled ホームページ. Together with
            // the <br> separators, this shows the result is meant for HTML rendering.
            if (!TextUtils.isEmpty(hpUrl)) {
                sb.append("(");
                sb.append(String.format("%s%s%s" + "ホームページ" + "%s", "<a href=\"", hpUrl, "\">", "</a>"));
                sb.append(")");
            }

            sb.append("<br>").append(place);
            // Phone and window share one line. Both set gives "<br>phone／window", only the window
            // gives "<br>window", and only the phone gives "<br>phone".
            if (!TextUtils.isEmpty(phone)) {
                sb.append("<br>").append(phone);
                if (!TextUtils.isEmpty(window)) {
                    sb.append("／");
                }
            }
            if (!TextUtils.isEmpty(window)) {
                if (TextUtils.isEmpty(phone)) {
                    sb.append("<br>");
                }
                sb.append(window);
            }
            // Mail gets its own line, and only when it is non-empty.
            if (!TextUtils.isEmpty(mail)) {
                sb.append("<br>").append(mail);
            }
            return sb.toString();
        }
    }

    public static class Hearing {
        public String qAndA;
        public String profile;
    }

    public static class Seminar {
        public String url;
        public Fair[] fairs;

        public static class Fair {
            public String title;
            public String url;
        }
    }

    public static class OtherRecruitment {
        public String jobId;
        public String employmentCode;
        public String settingName;
        public Date publishEndDate;
        public boolean welcomeNew;
        public boolean newArrival;

        public String getUrl() {
            return WebApiConstants.URLS.BASE_URL + "rnc/docs/cf_s01800.jsp?rqmt_id=" + jobId;
        }
    }

    public static class Gist {
        public String target;
        public String concreteTarget;
        public String description;
        public String concreteDescription;
        public String salary;
        public SalaryExample[] examples;
        public String workTime;
        public String holiday;
        public String[] preferConditionCode;
        public String benefits;
        public String[] places;
        public String placeDesc;
        public String transport;
        public String meaning;
        public Promotion[] prs;

        public String freeImageTitle;
        public String freeImageUrl;
        public FreeAdditionalItem[] freeItems;

        public String buildDescriptionString(final Context context) {
            // description must be non-null, because the StringBuilder(String) constructor throws
            // on null. The result is description, a blank line, the concrete-section label, a
            // newline, then concreteDescription.
            final StringBuilder sb = new StringBuilder(description);
            String overView;
            overView = new StringBuilder("\n\n").
                append(context.getString(R.string.detail_job_sum_title_concrete)).append("\n").toString();
            sb.append(overView).append(concreteDescription);

            return sb.toString();
        }

        public String buildTargetString(final Context context) {
            // Same layout as buildDescriptionString, using target and concreteTarget, and target
            // must likewise be non-null.
            final StringBuilder sb = new StringBuilder(target);
            String overView;
            overView = new StringBuilder("\n\n").
                append(context.getString(R.string.detail_job_sum_title_concrete)).append("\n").toString();
            sb.append(overView).append(concreteTarget);

            return sb.toString();
        }

        public String buildSalaryString(final Context context) {
            final StringBuilder sb = new StringBuilder(salary);
            // The example block is added only when there is at least one example. With salary "S"
            // and examples (A, x) and (B, y), it appends "\n\n", the label, "\n", then
            // "A<delim>x\n" and "B<delim>y\n".
            if (examples != null && examples.length > 0) {
                String string = context.getString(R.string.detail_job_sum_title_salary_example);
                String delimiter = context.getString(R.string.detail_job_sum_title_salary_example_delimiter);
                sb.append("\n\n").append(string).append("\n");
                for (SalaryExample example : examples) {
                    sb.append(example.title).append(delimiter).append(example.comment).append("\n");
                }
                // Removes the newline after the last example, so the string ends with "B<delim>y"
                // and has no trailing line break.
                sb.deleteCharAt(sb.toString().length() - 1);
            }

            return sb.toString();
        }

        public String buildWorkPlaceString(final Context context) {
            String label = new StringBuilder("\n\n").
                append(context.getResources().getString(R.string.detail_job_sum_title_place_in_rikunabinext)).
                append("\n").toString();

            // placeDesc and places must both be non-null: the builder constructor and the for-each
            // loop throw on null.
            final StringBuilder sb = new StringBuilder(placeDesc);
            sb.append(label);
            // isFirst puts the "、" separator only between names, so places [A, B] become "A、B". An
            // empty array leaves just the label.
            boolean isFirst = true;
            for (String place : places) {
                if (!isFirst) {
                    sb.append("、");
                }
                sb.append(place);
                isFirst = false;
            }
            // The transport section is added only when transport is non-empty.
            if (!TextUtils.isEmpty(transport)) {
                sb.append("\n\n").append(context.getString(R.string.detail_job_sum_title_transport)).append("\n").append(transport);
            }
            return sb.toString();
        }

        public static class SalaryExample {
            public String title;
            public String comment;
        }

        public static class Promotion {
            public String title;
            public String url;
        }

        public static class FreeAdditionalItem {
            public String heading;
            public String text;
        }

    }

    public static class CompanySummary {
        public String industryNames[];
        public String description;//事業内容
        public String place;//本社所在地
        public String establishment;//設立
        public String ceoName;//代表者
        public String commentOfEmployee;
        public String commentOfSales;
        public String commentOfCapital;
    }

    public static class ImagePostJoin {
        public String title;
        public Image images[];
        public String text;

        public static class Image {
            public String caption;
            public String imageUrl;
        }
    }
}
