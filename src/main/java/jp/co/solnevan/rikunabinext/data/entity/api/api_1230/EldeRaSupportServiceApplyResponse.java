/*
 * Response for the support-service application. It carries the interview booking URL, a plain Gson
 * factory and the BadRequestType table. The table maps server error codes to a logout flag and a
 * message string resource. Each enum constant owns its own set of codes and exposes it through the
 * BadRequestInterface getter. No code appears in more than one constant, so a returned code
 * matches at most one type.
 */
package jp.co.solnevan.rikunabinext.data.entity.api.api_1230;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.SerializedName;

import java.util.HashSet;
import java.util.Set;

import jp.co.solnevan.rikunabinext.R;
import jp.co.solnevan.rikunabinext.data.store.api.WebApiBadRequest;

/**
 * 転職サポートサービス申し込みのレスポンスデータ
 */
public class EldeRaSupportServiceApplyResponse {

    /**
     * 面談予約URL
     */
    @SerializedName("itv_rsv_url")
    public String itvRsvUrl = "";

    @NonNull
    public static Gson createGson() {
        // This Gson has no naming policy. Only the @SerializedName annotation binds itv_rsv_url to
        // itvRsvUrl.
        return new GsonBuilder().create();
    }

    public enum BadRequestType implements WebApiBadRequest.BadRequestInterface {
        /**
         * Each double-brace initializer builds its code set as an anonymous HashSet subclass.
         */
        ACCESS(new HashSet<String>() {{ add("api_0000_0001"); }}, false, R.string.noren_error_api),
        ACCESS_TOKEN(new HashSet<String>() {{
            // ACCESS_TOKEN groups six common api_0000 codes with one code specific to this
            // endpoint, and all seven request logout.
            add("api_0000_1001"); add("api_0000_2001"); add("api_0000_2002"); add("api_0000_2003"); add("api_0000_2004"); add("api_0000_2005");
            add("api_1230_1002");
        }}, true, R.string.noren_error_api),
        MEMBER_INFO_GET(new HashSet<String>() { {add("api_0000_3001"); }}, true, R.string.error_member_info_get),
        MEMBER_EXPIRATION_DATE(new HashSet<String>() { {add("api_0000_3002"); }}, true, R.string.error_member_expiration_date),
        ACCOUNT_LOCK(new HashSet<String>() { {add("api_0000_3008"); }}, true, R.string.error_account_lock),
        ADDRESS_LOCK(new HashSet<String>() { {add("api_0000_3010"); }}, true, R.string.error_address_lock),
        /**
         * The missing-parameter and server errors do not request logout, matching ACCESS.
         */
        NOT_SET_REQUIRE_PARAM(new HashSet<String>() {{ add("api_1230_1003"); }}, false, R.string.error_not_set_require_param),
        SERVER(new HashSet<String>() { {add("api_0000_9999"); }}, false, R.string.other_error),
        ;

        @NonNull
        private Set<String> codeSet;
        private boolean isRequestLogout;
        @StringRes private final int messageId;

        BadRequestType(@NonNull Set<String> codeSet, boolean isRequestLogout, @StringRes int messageId) {
            this.codeSet = codeSet;
            this.isRequestLogout = isRequestLogout;
            this.messageId = messageId;
        }

        @Override
        public Set<String> getCodeSet() {
            // Returns the stored set itself, not a copy, so a caller that changes it alters the
            // constant for the whole process.
            return codeSet;
        }

        @StringRes
        public int getMessageId() {
            return messageId;
        }

        /**
         * True for ACCESS_TOKEN, MEMBER_INFO_GET, MEMBER_EXPIRATION_DATE, ACCOUNT_LOCK and
         * ADDRESS_LOCK. False for ACCESS, NOT_SET_REQUIRE_PARAM and SERVER.
         */
        public boolean isRequestLogout() {
            return isRequestLogout;
        }
    }
}
