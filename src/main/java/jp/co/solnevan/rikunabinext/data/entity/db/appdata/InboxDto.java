/*
 * Holds one inbox message with its flags, linked jobs and first job data, and derives states and a
 * job URL from them. The int flags become booleans through comparisons with 1. isOoMessage maps
 * the category code through MessageCategoryType. getJobUrl uses that category to choose between
 * the stored job URL and a newly built one.
 */
package jp.co.solnevan.rikunabinext.data.entity.db.appdata;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import jp.co.solnevan.rikunabinext.RikunabiNextConstants;
import jp.co.solnevan.rikunabinext.data.store.api.WebApiConstants;
import jp.co.solnevan.rikunabinext.fragment.job.detail.DetailFragment;
import jp.co.solnevan.rikunabinext.util.AbTestUtil;

import okhttp3.HttpUrl;

/**
 * 受信箱アイテム
 */
public class InboxDto implements DetailFragment.SimpleItemInterface {

    /**
     * ID
     */
    public int id;

    /**
     * メッセージID
     */
    public String messageId;

    /**
     * 企業コード
     */
    public String corporationCode;

    /**
     * 窓口コード
     */
    public String windowCode;

    /**
     * 件名
     */
    public String title;

    /**
     * 差出人
     */
    public String from;

    /**
     * 受信日時
     */
    public Date receivedDate;

    /**
     * メッセージカテゴリ種別
     */
    public String messageCategoryCode;

    /**
     * 掲載(締切)日
     */
    public Date expiredDate;

    /**
     * 未読フラグ
     */
    public int unReadFlag;

    /**
     * 審査結果フラグ
     */
    public int returnFlag;

    /**
     * パブリックフラグ
     */
    public int pubmitEndFlag;

    /**
     * 案件区分
     */
    public String msgOccrRoute;

    /**
     * お気に入り
     */
    public boolean star;

    /**
     * メッセージ概要
     */
    public String summary;

    /**
     * 該当案件一覧
     */
    public List<JobRqmtInfo> jbs = new ArrayList<>();

    /**
     * オファータイプ
     */
    public String offerType;

    /**
     * キャスト送信フラグ
     */
    public boolean castFlag;

    /**
     * 面接選考フラグ
     */
    public boolean interviewDecisionFlag;

    /**
     * 削除チェック状態
     */
    public boolean delete;


    /**
     * When this is null, getJobId and getJobUrl both return null.
     */
    public JobData firstJobData;

    public InboxDto() {
    }

    /**
     * Only the value 1 counts as unread; 0 or any other value reads as read.
     */
    public boolean isUnRead() {
        return 1 == this.unReadFlag;
    }

    public boolean isReturn() {
        return 1 == this.returnFlag;
    }

    /**
     * True only when the category code maps to MessageCategoryType.OPEN.
     */
    public boolean isOoMessage() {
        return RikunabiNextConstants.MessageCategoryType.fromCode(this.messageCategoryCode) == RikunabiNextConstants.MessageCategoryType.OPEN;
    }

    /**
     * Delegates to AbTestUtil, passing both the expiry date and the category code.
     */
    public boolean isExpired() {
        return AbTestUtil.SearchResultHopeRegister.isBeforeTodayOrClosedDay(this.expiredDate, this.messageCategoryCode);
    }

    public String getJobId() {
        if (this.firstJobData == null) {
            return null;
        }
        return this.firstJobData.jobId;
    }

    /**
     * For an OPEN-category message this builds a page URL from the base URL and the message
     * fields; for any other message it returns the first job's stored URL.
     */
    public String getJobUrl() {
        if (this.firstJobData == null) {
            return null;
        }

        if (this.isOoMessage()) {
            HttpUrl url = HttpUrl.parse(WebApiConstants.getBaseUrl() + "/rnc/docs/cf_s01960.jsp");
            // HttpUrl.parse returns null for an unparseable string; in that case the stored job
            // URL is used instead.
            if (url == null) {
                return this.firstJobData.jobUrl;
            }
            HttpUrl.Builder builder = url.newBuilder();
            // rqmt_id comes from the first entry of jbs, so jbs must hold at least one item here
            // or get(0) throws. The result has the form
            // base/rnc/docs/cf_s01960.jsp?begin=1&f=cf_s06332&msg_id=…&corp_cd=…&cntct_pnt_cd=…&rqmt_id=…,
            // with addQueryParameter encoding each value.
            builder.addQueryParameter("begin", "1")
                    .addQueryParameter("f", "cf_s06332")
                    .addQueryParameter("msg_id", this.messageId)
                    .addQueryParameter("corp_cd", this.corporationCode)
                    .addQueryParameter("cntct_pnt_cd", this.windowCode)
                    .addQueryParameter("rqmt_id", this.jbs.get(0).rqmtId);
            return builder.toString();
        } else {
            return this.firstJobData.jobUrl;
        }
    }

    /**
     * Lists every field, printing the linked jobs and the first job data through their own
     * toString.
     */
    @Override
    public String toString() {
        return "InboxDto{" +
                "id=" + id +
                ", messageId='" + messageId + '\'' +
                ", corporationCode='" + corporationCode + '\'' +
                ", windowCode='" + windowCode + '\'' +
                ", title='" + title + '\'' +
                ", from='" + from + '\'' +
                ", receivedDate=" + receivedDate +
                ", messageCategoryCode='" + messageCategoryCode + '\'' +
                ", expiredDate=" + expiredDate +
                ", unReadFlag=" + unReadFlag +
                ", returnFlag=" + returnFlag +
                ", pubmitEndFlag=" + pubmitEndFlag +
                ", msgOccrRoute='" + msgOccrRoute + '\'' +
                ", star=" + star +
                ", offerType=" + offerType +
                ", castFrag=" + castFlag +
                ", interviewDecisionFlag=" + interviewDecisionFlag +
                ", jbs=" + jbs +
                ", summary='" + summary + '\'' +
                ", firstJobData=" + firstJobData +
                ", delete=" + delete +
                '}';
    }

    /**
     * Job summary held in firstJobData: a job ID, a setting name and the job's URL.
     */
    public static class JobData {

        /**
         * 求人掲載ID
         */
        public String jobId;

        public String settingName;

        /**
         * 求人URL
         */
        public String jobUrl;

        public JobData() {
        }

        @Override
        public String toString() {
            return "JobData{" +
                    "jobId='" + jobId + '\'' +
                    ", settingName='" + settingName + '\'' +
                    ", jobUrl='" + jobUrl + '\'' +
                    '}';
        }
    }
}
