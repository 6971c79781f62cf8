/*
 * Maps reason-code strings from an error response onto a fixed set of handling outcomes. Each
 * constant holds the codes it matches, whether a logout should follow, and a string resource to
 * show. getCodeSet satisfies WebApiBadRequest.BadRequestInterface, so callers can find which
 * constant a received code belongs to, then read isRequestLogout and getMessageId for the outcome.
 * Every constant here passes false for the logout flag.
 */
package jp.co.solnevan.rikunabinext.data.entity.api.api_0220;

import androidx.annotation.StringRes;

import java.util.Set;

import jp.co.solnevan.rikunabinext.R;
import jp.co.solnevan.rikunabinext.data.store.api.WebApiBadRequest;
import jp.co.solnevan.rikunabinext.util.log.ReproUtil;

import kotlin.collections.SetsKt;

public enum NotificationConfigBadRequest implements WebApiBadRequest.BadRequestInterface {

    /** セキュリティ認証NG */
    SECURITY(ReproUtil.singletonSetOf("api_0000_0001"),
            false, R.string.noren_error_api),
    /** アクセストークン関連NG(ログアウトを行わないもの) */
    ACCESS_TOKEN_NO_LOGOUT(SetsKt.setOf(new String[]{"api_0000_1002", "api_0000_1003",
            "api_0000_2006", "api_0000_2007"}),
            false, R.string.noren_error_api),
    /** リクエストパラメータ不正エラー */
    REQUEST_PARAM(SetsKt.setOf(new String[]{"api_0220_1001", "api_0220_2001", "api_0220_2002"}),
            false, R.string.noren_error_api),
    /** リクエストパラメータ不正エラー(デバイス) メッセージなし */
    REQUEST_PARAM_NO_DEVICE(ReproUtil.singletonSetOf("api_0220_2004"),
            false, 0),
    /** サーバエラー */
    SERVER(ReproUtil.singletonSetOf("api_0000_9999"),
            false, R.string.other_error);

    /** Reason Code */
    private final Set<String> codeSet;
    /** ログアウトのリクエスト有無 */
    private final boolean isRequestLogout;
    /** 判定に使用しているString.xmlのメッセージid */
    @StringRes
    private final int messageId;

    NotificationConfigBadRequest(final Set<String> codeSet,
                                 final boolean isRequestLogout,
                                 @StringRes final int messageId) {
        this.codeSet         = codeSet;
        this.isRequestLogout = isRequestLogout;
        this.messageId       = messageId;
    }

    @Override
    public Set<String> getCodeSet() {
        return codeSet;
    }

    public boolean isRequestLogout() {
        return isRequestLogout;
    }

    /**
     * For REQUEST_PARAM_NO_DEVICE this returns 0, an id Android never assigns to a resource, so a
     * caller must check for 0 before resolving the message.
     */
    public int getMessageId() {
        return messageId;
    }
}
