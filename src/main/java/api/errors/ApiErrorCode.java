/*
 * Maps groups of API error code strings to how the app reacts to them. Each constant holds a set
 * of codes, a logout flag and a string resource for the message to show. Matching against a code
 * goes through getCodeSet from ErrorCodeSet.
 */
package api.errors;

import androidx.annotation.StringRes;

import java.util.Set;

import app.analytics3.AppLogger;
import kotlin.enums.EnumEntries;
import app.common.AppUrlUtil;
import jp.co.solnevan.rikunabinext.R;
import jp.co.solnevan.rikunabinext.data.store.api.ErrorCodeSet;

public enum ApiErrorCode implements ErrorCodeSet {
    SECURITY(AppLogger.singletonSet("api_0000_0001"), false, R.string.noren_error_api),
    /**
     * Four token-related codes share one constant. As with all five constants here, the logout
     * flag is false.
     */
    ACCESS_TOKEN_NO_LOGOUT(AppLogger.setOfAll(new String[]{"api_0000_1002", "api_0000_1003", "api_0000_2006", "api_0000_2007"}), false, R.string.noren_error_api),
    REQUEST_PARAM(AppLogger.setOfAll(new String[]{"api_0220_1001", "api_0220_2001", "api_0220_2002"}), false, R.string.noren_error_api),
    /**
     * Passes 0 instead of a string resource, so callers reading getMessageId get no usable message
     * id for this code.
     */
    REQUEST_PARAM_NO_DEVICE(AppLogger.singletonSet("api_0220_2004"), false, 0),
    SERVER(AppLogger.singletonSet("api_0000_9999"), false, R.string.other_error);

    private static final EnumEntries $ENTRIES = AppUrlUtil.enumEntries(values());
    private final Set<String> codeSet;
    private final boolean isRequestLogout;
    private final int messageId;

    ApiErrorCode(Set<String> codeSet, boolean isRequestLogout, @StringRes int messageId) {
        this.codeSet = codeSet;
        this.isRequestLogout = isRequestLogout;
        this.messageId = messageId;
    }

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }

    @Override // jp.co.solnevan.rikunabinext.data.store.api.ErrorCodeSet
    public Set<String> getCodeSet() {
        return this.codeSet;
    }

    public int getMessageId() {
        return this.messageId;
    }

    public boolean isRequestLogout() {
        return this.isRequestLogout;
    }
}
