/*
 * Models the message-thread list response with Gson. fromJson turns the body's msg_thrd_list array
 * into MessageThreadListInfo items, each holding a company, an optional job/seminar pair, the
 * latest message, a read flag and a message count. One private createGson supplies the adapters
 * for both the whole DTO and each single item, so an item written with toJson reads back through
 * MessageThreadListInfo.fromJson with the same Boolean, MessageType and DetailDate handling.
 * BadRequestType maps API error codes to a string resource and to whether the user must be logged
 * out.
 */
package jp.co.solnevan.rikunabinext.data.entity.api.api_0125;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.SerializedName;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import jp.co.solnevan.rikunabinext.R;
import jp.co.solnevan.rikunabinext.data.entity.api.JsonizeableParameter;
import jp.co.solnevan.rikunabinext.data.entity.ui.MessageType;
import jp.co.solnevan.rikunabinext.data.store.api.WebApiBadRequest;
import jp.co.solnevan.rikunabinext.util.BooleanDeserializer;
import jp.co.solnevan.rikunabinext.util.BooleanSerializer;
import jp.co.solnevan.rikunabinext.util.DetailDateDeserializer;
import jp.co.solnevan.rikunabinext.util.DetailDateSerializer;
import jp.co.solnevan.rikunabinext.util.JSONUtil;

/**
 * API:メッセージスレッド一覧取得APIの詳細データ
 */
public class MessageThreadListDto {

    /**
     * Company key of a thread; MessageThreadDetailDto.Request sends corporationCode and
     * windowCode, together with originalPointMessageId, to fetch that thread's detail.
     */
    public static class CompanyInfo {

        /** 法人企業コード */
        @SerializedName("corp_cd")
        @NonNull
        public String corporationCode = "";

        /** 窓口企業コード */
        @SerializedName("cntct_pnt_cd")
        @NonNull
        public String windowCode = "";

        /** 正式企業名 */
        @SerializedName("ofcl_cmpny_nm")
        @NonNull
        public String officialCompanyName = "";

    }

    /**
     * The whole object stays null in MessageThreadListInfo when the jb_sem key is absent, and each
     * field here may also be null on its own.
     */
    public static class JobSeminarInfo {
        /** 求人就職セミナーID */
        @SerializedName("jb_sem_id")
        @Nullable
        public String jobSeminarId = null;

        /** 求人就職セミナータイトル */
        @SerializedName("jb_sem_title")
        @Nullable
        public String jobSeminarTitle = null;
    }

    /**
     * Preview of the newest message; Gson builds it through the no-arg constructor, so the
     * empty-string and UNKNOWN defaults remain for any key the JSON omits.
     */
    public static class LatestMessageInfo {

        /** 送信受信日時 */
        @SerializedName("snd_rcv_dt")
        @NonNull
        public JSONUtil.DetailDate date = new JSONUtil.DetailDate();

        /** 採用用件名 */
        @SerializedName("matter_nm")
        @NonNull
        public String title = "";

        /** メッセージ本文 */
        @SerializedName("txt")
        @Nullable
        public String message = null;

        /** 送信受信フラグ */
        @SerializedName("snd_rcv_div")
        @NonNull
        public MessageType messageType = MessageType.UNKNOWN;
    }

    /** メッセージスレッド詳細情報 */
    public static class MessageThreadListInfo implements JsonizeableParameter {

        /** 会社情報 */
        @SerializedName("cmpny_info")
        @NonNull
        public CompanyInfo companyInfo = new CompanyInfo();

        /** 求人就職セミナー情報 */
        @SerializedName("jb_sem")
        @Nullable
        public JobSeminarInfo jobSeminarInfo = null;

        /** 最新メッセージ情報 */
        @SerializedName("latest_message")
        @NonNull
        public LatestMessageInfo latestMessageInfo = new LatestMessageInfo();

        /** 未読フラグ */
        @SerializedName("read_f")
        @NonNull
        public Boolean unreadFlag = false;

        /** 元点メッセージID */
        @SerializedName("orgn_pt_msg_id")
        @NonNull
        public String originalPointMessageId = "";

        /** メッセージ件数 */
        @SerializedName("msg_num")
        public int messageNumber = 0;

        /**
         * Reads one item with the same adapters as toJson, so text produced by toJson comes back
         * with its Boolean and DetailDate fields in the form they were written.
         */
        public static MessageThreadListInfo fromJson(String json) {
            return createGson().fromJson(json, MessageThreadListInfo.class);
        }

        @Override
        public String toJson() {
            // The output uses the @SerializedName keys, such as read_f and msg_num, so it has the
            // API's shape rather than the Java field names.
            return createGson().toJson(this);
        }

    }

    /**
     * Builds a fresh Gson on every call; each registration applies to its type wherever it appears
     * in the tree, so the Boolean adapters reach unreadFlag and the DetailDate adapters reach
     * latestMessageInfo.date.
     */
    private static Gson createGson() {
        GsonBuilder builder = new GsonBuilder();
        builder.registerTypeAdapter(Boolean.class, new BooleanSerializer());
        builder.registerTypeAdapter(MessageType.class, new JSONUtil.MessageTypeSerializer());
        builder.registerTypeAdapter(JSONUtil.DetailDate.class, new DetailDateSerializer());
        // The serializers above only write; these read the same forms back.
        builder.registerTypeAdapter(Boolean.class, new BooleanDeserializer());
        builder.registerTypeAdapter(JSONUtil.DetailDate.class, new DetailDateDeserializer());

        return builder.create();
    }

    /** メッセージスレッド一覧情報 */
    @SerializedName("msg_thrd_list")
    public List<MessageThreadListInfo> messageThreadInfoList;

    /**
     * messageThreadInfoList has no initializer, so it stays null, not empty, when msg_thrd_list is
     * missing from the body.
     */
    public static MessageThreadListDto fromJson(String json) {
        return createGson().fromJson(json, MessageThreadListDto.class);
    }

    /** Bad Request エラー種別 */
    public enum BadRequestType implements WebApiBadRequest.BadRequestInterface {
        /**
         * Each constant's code set is an anonymous HashSet subclass filled by its initializer
         * block; the boolean becomes isRequestLogout and the last argument becomes getMessageId.
         */
        SECURITY(
                new HashSet<String>() {{
                    add("api_0000_0001");
                }},
                false,
                R.string.noren_error_api
        ),
        /**
         * Six token-related codes share one constant, so any of them yields the same message and a
         * logout request.
         */
        ACCESS_TOKEN(
                new HashSet<String>() {{
                    add("api_0000_1001");
                    add("api_0000_2001");
                    add("api_0000_2002");
                    add("api_0000_2003");
                    add("api_0000_2004");
                    add("api_0000_2005");
                }},
                true,
                R.string.noren_error_api
        ),
        MEMBER_INFO_GET(
                new HashSet<String>() {{
                    add("api_0000_3001");
                }},
                true,
                R.string.error_member_info_get
        ),
        MEMBER_EXPIRATION_DATE(
                new HashSet<String>() {{
                    add("api_0000_3002");
                }},
                true,
                R.string.error_member_expiration_date
        ),
        ACCOUNT_LOCK(
                new HashSet<String>() {{
                    add("api_0000_3008");
                }},
                true,
                R.string.error_account_lock
        ),
        ADDRESS_LOCK(
                new HashSet<String>() {{
                    add("api_0000_3010");
                }},
                true,
                R.string.error_address_lock
        ),
        SERVER(
                new HashSet<String>() {{
                    add("api_0000_9999");
                }},
                false,
                R.string.other_error
        ),
        /** No threads: the message list shows its empty view. No code of this API is known for it yet. */
        NOT_FOUND(
                new HashSet<String>(),
                false,
                R.string.other_error
        );

        @NonNull
        private Set<String> codeSet;
        private boolean isRequestLogout;
        @StringRes
        private final int messageId;

        BadRequestType(@NonNull Set<String> codeSet, boolean isRequestLogout, @StringRes final int messageId) {
            this.codeSet = codeSet;
            this.isRequestLogout = isRequestLogout;
            this.messageId = messageId;
        }

        /**
         * Returns the stored set itself, not a copy; for NOT_FOUND the set is empty and contains
         * no code at all.
         */
        @Override
        public Set<String> getCodeSet() {
            return codeSet;
        }

        @StringRes
        public int getMessageId() {
            return messageId;
        }

        /**
         * True for ACCESS_TOKEN, MEMBER_INFO_GET, MEMBER_EXPIRATION_DATE, ACCOUNT_LOCK and
         * ADDRESS_LOCK; false for SECURITY, SERVER and NOT_FOUND.
         */
        public boolean isRequestLogout() {
            return isRequestLogout;
        }
    }
}
