/*
 * Maps groups of server error code strings to how the app reacts. Each constant carries its code
 * set, a flag for whether the error should trigger a logout, and the string resource for the
 * message to show. Through ErrorCodeSet, each constant exposes its codes via getCodeSet; callers
 * then read isRequestLogout and getMessageId. As declared, no constant requests logout, and only
 * SERVER uses other_error.
 */
package app.api;

import androidx.annotation.StringRes;

import java.util.Set;

import app.analytics3.AppLogger;
import kotlin.enums.EnumEntries;

import app.enums.EnumEntriesList;

import jp.co.solnevan.rikunabinext.R;
import jp.co.solnevan.rikunabinext.data.store.api.ErrorCodeSet;

public enum ApiErrorType implements ErrorCodeSet {
    SECURITY(AppLogger.setOf("api_0000_0001"), false, R.string.noren_error_api),
    ACCESS_TOKEN_NO_LOGOUT(AppLogger.setOfAll(new String[]{"api_0000_1002", "api_0000_1003", "api_0000_2006", "api_0000_2007"}), false, R.string.noren_error_api),
    REQUEST_PARAM(AppLogger.setOfAll(new String[]{"api_0210_1001", "api_0210_2001", "api_0210_2002", "api_0210_1002", "api_0210_2003", "api_0210_1003", "api_0210_2004", "api_0210_1004", "api_0210_2005", "api_0210_2006", "api_0210_2007", "api_0210_2008", "api_0210_2009", "api_0210_2010", "api_0210_2011", "api_0210_2012", "api_0210_2013", "api_0210_2014", "api_0210_2015", "api_0210_2016"}), false, R.string.noren_error_api),
    SERVER(AppLogger.setOf("api_0000_9999"), false, R.string.other_error);

    /**
     * Built once from values(), so getEntries gives every caller the same list in declaration
     * order.
     */
    private static final EnumEntries $ENTRIES = new EnumEntriesList(values());

    private final Set<String> codeSet;
    private final boolean isRequestLogout;
    /**
     * Resource id of the message shown to the user for this error group.
     */
    @StringRes
    private final int messageId;

    ApiErrorType(Set<String> codeSet, boolean isRequestLogout, int messageId) {
        this.codeSet = codeSet;
        this.isRequestLogout = isRequestLogout;
        this.messageId = messageId;
    }

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }

    @Override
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
