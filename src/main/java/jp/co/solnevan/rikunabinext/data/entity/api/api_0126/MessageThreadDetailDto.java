/*
 * Models the message-thread detail API. fromJson parses the msg_thrd_det object into a job/seminar
 * block, a company block, the thread's messages and the one-to-one entry-form flag. It then drops
 * special-info entries whose title and URL are both empty. A private createGson supplies read-side
 * adapters for Boolean, the date and time types, MessageType and ReferenceStatus, so every nested
 * field of those types goes through them. Request builds the call body in one of two ways: from a
 * MessageThreadListDto.MessageThreadListInfo, which sends company codes and the origin message id,
 * or from a single message id. Its toJson leaves out the fields that are null.
 */
package jp.co.solnevan.rikunabinext.data.entity.api.api_0126;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.naviinfo.ReferenceStatus;
import jp.co.solnevan.rikunabinext.data.entity.CommonNListJobEntry;
import jp.co.solnevan.rikunabinext.data.entity.api.JsonizeableParameter;
import jp.co.solnevan.rikunabinext.data.entity.api.api_0125.MessageThreadListDto;
import jp.co.solnevan.rikunabinext.data.entity.ui.MessageType;
import jp.co.solnevan.rikunabinext.util.BooleanDeserializer;
import jp.co.solnevan.rikunabinext.util.DetailDateSlashDeserializer;
import jp.co.solnevan.rikunabinext.util.JSONUtil;
import jp.co.solnevan.rikunabinext.util.JSONUtil.SimpleTime;
import jp.co.solnevan.rikunabinext.util.SimpleDateDeserializer;
import jp.co.solnevan.rikunabinext.util.SimpleTimeDeserializer;

/**
 * API:メッセージスレッド詳細取得APIの詳細データ
 */
public class MessageThreadDetailDto {

    /**
     * メッセージスレッド詳細情報
     */
    public static class MessageThreadDetailInfo {

        /**
         * 求人就職セミナー情報
         */
        @SerializedName("jb_sem")
        @NonNull
        public JobSeminarInfo jobSeminarInfo = new JobSeminarInfo();

        /**
         * 企業情報
         */
        @SerializedName("cmpny_info")
        @NonNull
        public CompanyInfo companyInfo = new CompanyInfo();

        /**
         * メッセージ情報
         */
        @SerializedName("msg_info")
        @NonNull
        public List<MessageInfo> messageInfoList = Collections.emptyList(); // 初期状態で空配列をセットしておく

        /**
         * 1:1エントリーフォーム遷移可否判定
         */
        @SerializedName("app_form_trans_judg")
        public Boolean isEnabledOneOneEntryForm = false;

        /**
         * Defaults to an empty instance when jb_sem is absent, unlike the list DTO's nullable
         * counterpart; jobInfo and seminarInfo inside may each still be null.
         */
        public static class JobSeminarInfo {

            /**
             * 求人情報
             */
            @SerializedName("jb")
            @Nullable
            public CommonNListJobEntry jobInfo;

            /**
             * セミナー情報
             */
            @SerializedName("sem")
            @Nullable
            public SeminarInfo seminarInfo;
        }

        /**
         * Serves both as the thread's own seminar and as each entry of a message's sem list; its
         * date and time fields are read by the SimpleDate and SimpleTime deserializers registered
         * in createGson.
         */
        public static class SeminarInfo {

            /**
             * セミナータイトル
             */
            @SerializedName("sem_ttl")
            @Nullable
            public String title;

            /**
             * セミナーステータス
             */
            @SerializedName("l_sem_cnd")
            @Nullable
            public String status;

            /**
             * 開催日
             */
            @SerializedName("hold_dy")
            @Nullable
            public JSONUtil.SimpleDate date;

            /**
             * 受付開始時間
             */
            @SerializedName("accpt_strt_time")
            @Nullable
            public JSONUtil.SimpleTime acceptStartTime;

            /**
             * 開始時間
             */
            @SerializedName("strt_time")
            @Nullable
            public JSONUtil.SimpleTime startTime;

            /**
             * 終了時間
             */
            @SerializedName("end_time")
            @Nullable
            public JSONUtil.SimpleTime endTime;

            /**
             * 集合場所
             */
            @SerializedName("asmbl_hll")
            @Nullable
            public String place;

            /**
             * セミナータイトルURL
             */
            @SerializedName("semttl_url")
            @Nullable
            public String titleUrl;

            /**
             * セミナーエントリーURL
             */
            @SerializedName("semapp_url")
            @Nullable
            public String entryUrl;
        }

        /**
         * Carries the same company keys as the list DTO's CompanyInfo plus publishEndFlag; the two
         * classes are separate, so the list item's codes reach the detail call only through
         * Request's constructor.
         */
        public static class CompanyInfo {

            /**
             * 法人企業コード
             */
            @SerializedName("corp_cd")
            @NonNull
            public String corpCode = "";

            /**
             * 窓口企業コード
             */
            @SerializedName("cntct_pnt_cd")
            @NonNull
            public String windowCode = "";

            /**
             * 企業正式名
             */
            @SerializedName("ofcl_cmpny_nm")
            @NonNull
            public String officialCompanyName = "";

            /**
             * 掲載終了フラグ
             */
            @SerializedName("l_publish_end_f")
            @NonNull
            public Boolean publishEndFlag = false;
        }

        public static class MessageInfo {

            /**
             * 送信受信日時
             */
            @SerializedName("snd_rcv_dt")
            @NonNull
            public JSONUtil.DetailDate date = new JSONUtil.DetailDate();

            /**
             * メッセージID
             */
            @SerializedName("msg_id")
            @NonNull
            public String messageId = "";

            /**
             * 採用用件名
             */
            @SerializedName("matter_nm")
            @NonNull
            public String title = "";

            /**
             * 送信受信フラグ
             */
            @SerializedName("snd_rcv_div")
            @NonNull
            public MessageType messageType = MessageType.UNKNOWN;

            /**
             * メッセージカテゴリコード
             */
            @SerializedName("msg_ctgry_cd")
            @NonNull
            public String messageCategoryCode = "";

            /**
             * メッセージ形式コード
             */
            @SerializedName("msg_frm_cd")
            @NonNull
            public String messageFormCode = "";

            /**
             * メッセージ本文
             */
            @SerializedName("txt")
            @Nullable
            public String message;

            /**
             * 面接情報
             */
            @SerializedName("intv_info")
            @Nullable
            public InterviewInfo interviewInfo;

            /**
             * 面接日程調整情報
             */
            @SerializedName("intv_cnddt_info")
            @Nullable
            public List<InterviewDatePlanInfo> interviewDatePlanList;

            /**
             * 面接所要時間
             */
            @SerializedName("intv_need_time")
            @Nullable
            public String interviewDatePlanNeedTime;

            /**
             * 面接可能日程情報
             */
            @SerializedName("intv_able_info")
            @Nullable
            public InterviewRequestInfo interviewRequestInfo;

            /**
             * 既読フラグ
             */
            @SerializedName("read_f")
            @NonNull
            public Boolean readFlag;

            /**
             * 企業名
             */
            @SerializedName("cmpny_nm")
            @NonNull
            public String companyName;

            /**
             * 削除url
             */
            @SerializedName("delete_url")
            @NonNull
            public String deleteUrl;

            /**
             * 応募経由フラグ(sugumen)
             */
            @SerializedName("sgmn_via_app_f")
            @NonNull
            public Boolean sugumenViaEntryFlag;

            /**
             * 履歴書送信URL(sugumen)
             */
            @SerializedName("snd_rsm_url")
            @Nullable
            public String sendResumeUrl;

            /**
             * 返信URL
             */
            @SerializedName("return_url")
            @Nullable
            public String replyUrl;

            /**
             * セミナー情報
             */
            @SerializedName("sem")
            @Nullable
            public List<SeminarInfo> seminarInfoList;

            /**
             * 特別情報
             */
            @SerializedName("spl")
            @Nullable
            public List<SpecialInfo> specialInfoList;

            /**
             * オファー検討フラグ(sugumen)
             */
            @SerializedName("offr_cnsdr_f")
            @NonNull
            public Boolean offerConsideringFlag;

            /**
             * 返信要否フラグ
             */
            @SerializedName("rply_f")
            @NonNull
            public Boolean replyFlag;

            /**
             * 企業URL
             */
            @SerializedName("cmpny_url")
            @Nullable
            public String companyUrl;

            /**
             * 匿名返信許可フラグ
             */
            @SerializedName("anony_rply_permit_f")
            @NonNull
            public Boolean permitWithAnonymity;

            /**
             * 応募フローフラグ
             */
            @SerializedName("app_ld_wr_f")
            @Nullable
            public Boolean entryFlowFlag;

            /**
             * After MessageThreadDetailDto.fromJson, each entry still in the list has a non-empty
             * title or url, or both.
             */
            public static class SpecialInfo {

                /**
                 * 特別情報ページタイトル
                 */
                @SerializedName("pg_ttl")
                @Nullable
                public String title;

                /**
                 * 特別情報ページURL
                 */
                @SerializedName("specialinfo_url")
                @Nullable
                public String url;
            }

            /**
             * The date goes through SimpleDateDeserializer, while fromTo is kept as the raw
             * intv_mnt_from_to string.
             */
            public static class InterviewInfo {

                /**
                 * 面接日
                 */
                @SerializedName("intv_dy")
                @Nullable
                public JSONUtil.SimpleDate date;

                /**
                 * 面接時間
                 */
                @SerializedName("intv_mnt_from_to")
                @Nullable
                public String fromTo;

                /**
                 * 面接コメント
                 */
                @SerializedName("intv_cmnt")
                @Nullable
                public String comment;
            }

            /**
             * One proposed slot; planDate, planFromTime and planToTime are separate values, and
             * each may be null.
             */
            public static class InterviewDatePlanInfo {

                /**
                 * 面接候補日
                 */
                @SerializedName("intv_cnddt_dy")
                @Nullable
                public JSONUtil.SimpleDate planDate;

                /**
                 * 面接開始候補時間
                 */
                @SerializedName("intv_cnddt_from")
                @Nullable
                public JSONUtil.SimpleTime planFromTime;

                /**
                 * 面接終了候補時間
                 */
                @SerializedName("intv_cnddt_to")
                @Nullable
                public JSONUtil.SimpleTime planToTime;
            }

            /**
             * Each offered date is a SimpleDate, but its time is kept as a plain string in
             * timeInfo.
             */
            public static class InterviewRequestInfo {

                /**
                 * 面接希望日時情報データ
                 */
                @SerializedName("intv_able_pln")
                @Nullable
                public List<RequestDateTimeInfo> dateTimeInfoList;

                /**
                 * 面接コメント
                 */
                @SerializedName("intv_able_cmnt")
                @Nullable
                public String comment;

                public class RequestDateTimeInfo {
                    /**
                     * 面接可能日
                     */
                    @SerializedName("intv_able_dy")
                    @Nullable
                    public JSONUtil.SimpleDate date;

                    /**
                     * 面接可能時間
                     */
                    @SerializedName("intv_able_time")
                    @Nullable
                    public String timeInfo;
                }
            }

            /**
             * コンストラクタ
             * :フラグ類と文字列の初期値をセットする
             */
            public MessageInfo() {
                // These are set here rather than at the declarations; a key missing from the JSON
                // leaves these values, so readers of these @NonNull fields get false or an empty
                // string instead of null.
                readFlag = false;
                companyName = "";
                deleteUrl = "";
                offerConsideringFlag = false;
                replyFlag = false;
                permitWithAnonymity = false;
                sugumenViaEntryFlag = false;
            }
        }
    }

    /**
     * A new instance per call. It registers read-side adapters for Boolean and the date and time
     * types. DetailDate goes through DetailDateSlashDeserializer rather than the list DTO's
     * adapter, so a change to one DTO's date handling does not reach the other.
     */
    private static Gson createGson() {
        GsonBuilder builder = new GsonBuilder();
        builder.registerTypeAdapter(MessageType.class, new JSONUtil.MessageTypeSerializer());
        // Applies to ReferenceStatus wherever it occurs in the parsed tree, including inside
        // nested types declared in other packages.
        builder.registerTypeAdapter(ReferenceStatus.class, new JSONUtil.PublishStatusSerializer());
        builder.registerTypeAdapter(Boolean.class, new BooleanDeserializer());
        builder.registerTypeAdapter(JSONUtil.DetailDate.class, new DetailDateSlashDeserializer());
        builder.registerTypeAdapter(JSONUtil.SimpleDate.class, new SimpleDateDeserializer());
        builder.registerTypeAdapter(JSONUtil.SimpleTime.class, new SimpleTimeDeserializer());

        return builder.create();
    }

    /**
     * メッセージスレッド詳細情報
     */
    @SerializedName("msg_thrd_det")
    @NonNull
    public MessageThreadDetailInfo messageThreadDetailInfo = new MessageThreadDetailInfo();

    /**
     * Parses, then rewrites each message's specialInfoList on the returned object; a message whose
     * list is null or empty is skipped, so a null list stays null.
     */
    public static MessageThreadDetailDto fromJson(String json) {
        MessageThreadDetailDto dto = createGson().fromJson(json, MessageThreadDetailDto.class);

        // 特別情報(title,urlがどちらも空の要素は除外する)
        for (MessageThreadDetailDto.MessageThreadDetailInfo.MessageInfo messageInfo : dto.messageThreadDetailInfo.messageInfoList) {
            if (messageInfo.specialInfoList == null || messageInfo.specialInfoList.isEmpty()) {
                continue;
            }

            // Collecting into a new list and swapping it in avoids removing from the list while
            // the for-each loop walks it.
            ArrayList<MessageThreadDetailDto.MessageThreadDetailInfo.MessageInfo.SpecialInfo> fixSpecialInfos = new ArrayList<>();
            for (MessageThreadDetailDto.MessageThreadDetailInfo.MessageInfo.SpecialInfo specialInfo : messageInfo.specialInfoList) {
                // TextUtils.isEmpty treats null and "" alike. For [{title:"A", url:null},
                // {title:"", url:null}], only the first entry is kept. A list in which every entry
                // is empty becomes an empty list, not null.
                if (!TextUtils.isEmpty(specialInfo.title) || !TextUtils.isEmpty(specialInfo.url)) {
                    fixSpecialInfos.add(specialInfo);
                }
            }

            messageInfo.specialInfoList = fixSpecialInfos;
        }

        return dto;
    }

    /**
     * Body for the detail call; the two public constructors fill different lookups, either the
     * three thread keys or messageId alone, and leave the rest null.
     */
    public static class Request implements JsonizeableParameter {

        /** アクセストークン */
        @SerializedName("access_token")
        @NonNull
        public final String accessToken;

        /** 法人企業コード */
        @SerializedName("corp_cd")
        @Nullable
        public final String corporationCode;

        /** 窓口企業コード */
        @SerializedName("cntct_pnt_cd")
        @Nullable
        public final String windowCode;

        /** 元点メッセージID */
        @SerializedName("orgn_pt_msg_id")
        @Nullable
        public final String originalPointMessageId;

        /** メッセージID */
        @SerializedName("msg_id")
        @Nullable
        public final String messageId;

        /**
         * Reached only through the MessageThreadListInfo constructor; messageId is null here, so
         * the request names the thread by its company codes and origin id.
         */
        private Request(
                @NonNull String accessToken,
                @NonNull String corporationCode,
                @NonNull String windowCode,
                @NonNull String originalPointMessageId) {
            this.accessToken = accessToken;
            this.corporationCode = corporationCode;
            this.windowCode = windowCode;
            this.originalPointMessageId = originalPointMessageId;
            this.messageId = null;
        }

        @Override
        public String toJson() {
            // Uses a plain Gson without the DTO's adapters, which covers these String fields;
            // default Gson omits null fields, so Request("t", "m1") becomes
            // {"access_token":"t","msg_id":"m1"}.
            return new Gson().toJson(this);
        }

        /**
         * Copies the codes from a list item; because those list fields default to empty strings,
         * an item parsed without these keys sends "" for them rather than leaving them out.
         */
        public Request(@NonNull String accessToken, @NonNull MessageThreadListDto.MessageThreadListInfo messageThreadListInfo) {
            this(
                    accessToken,
                    messageThreadListInfo.companyInfo.corporationCode,
                    messageThreadListInfo.companyInfo.windowCode,
                    messageThreadListInfo.originalPointMessageId
            );
        }

        /**
         * Looks up by message id only; the three thread keys are null, so toJson's output leaves
         * them out.
         */
        public Request(@NonNull String accessToken, @NonNull String messageId) {
            this.accessToken = accessToken;
            this.corporationCode = null;
            this.windowCode = null;
            this.originalPointMessageId = null;
            this.messageId = messageId;
        }
    }
}
