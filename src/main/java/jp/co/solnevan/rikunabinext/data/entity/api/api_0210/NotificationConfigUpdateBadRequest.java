/*
 * Maps error codes from the notification settings update API to a string resource to show and a
 * logout flag. Each constant owns a fixed set of codes, exposed through getCodeSet for the
 * BadRequestInterface contract. All four constants set isRequestLogout to false. SERVER alone uses
 * other_error, while the rest use noren_error_api.
 */
package jp.co.solnevan.rikunabinext.data.entity.api.api_0210;

import androidx.annotation.StringRes;

import java.util.Set;

import jp.co.solnevan.rikunabinext.R;
import jp.co.solnevan.rikunabinext.data.store.api.WebApiBadRequest;
import jp.co.solnevan.rikunabinext.util.log.ReproUtil;

import kotlin.collections.SetsKt;

public enum NotificationConfigUpdateBadRequest implements WebApiBadRequest.BadRequestInterface {
    SECURITY(ReproUtil.singletonSetOf("api_0000_0001"), false, R.string.noren_error_api),

    /**
     * These four shared api_0000 codes form their own set. No code appears in more than one
     * constant's set.
     */
    ACCESS_TOKEN_NO_LOGOUT(SetsKt.setOf(new String[]{"api_0000_1002", "api_0000_1003"
            , "api_0000_2006", "api_0000_2007"}), false, R.string.noren_error_api),

    /**
     * Covers the codes specific to this API, all prefixed api_0210. A new code of that kind must
     * be added here, or it belongs to no constant.
     */
    REQUEST_PARAM(SetsKt.setOf(new String[]{"api_0210_1001", "api_0210_2001", "api_0210_2002"
            , "api_0210_1002", "api_0210_2003"
            , "api_0210_1003", "api_0210_2004"
            , "api_0210_1004", "api_0210_2005", "api_0210_2006", "api_0210_2007"
            , "api_0210_2008", "api_0210_2009"
            , "api_0210_2010", "api_0210_2011"
            , "api_0210_2012", "api_0210_2013"
            , "api_0210_2014", "api_0210_2015"
            , "api_0210_2016"}), false, R.string.noren_error_api),

    SERVER(ReproUtil.singletonSetOf("api_0000_9999"), false, R.string.other_error)
    ;
    private final Set<String> codeSet;
    private final boolean isRequestLogout;
    private final int messageId;

    NotificationConfigUpdateBadRequest(Set<String> codeSet, boolean isRequestLogout, @StringRes int messageId) {
        this.codeSet = codeSet;
        this.isRequestLogout = isRequestLogout;
        this.messageId = messageId;
    }

    @Override
    public Set<String> getCodeSet() {
        return codeSet;
    }

    public int getMessageId() {
        return messageId;
    }

    public boolean isRequestLogout() {
        return isRequestLogout;
    }
}
