/*
 * Maps the error codes of one job detail API to a logout flag and a string resource, with one enum
 * constant for each group of codes. getCodeSet comes from WebApiBadRequest.BadRequestInterface, so
 * code that holds the interface can match a returned code against each constant's set.
 * getMessageId and isRequestLogout are declared only on this enum. The code sets do not overlap,
 * so a code matches at most one constant.
 */
package jp.co.solnevan.rikunabinext.data.entity.api.api_0440;

import androidx.annotation.StringRes;

import java.util.Set;

import jp.co.solnevan.rikunabinext.R;
import jp.co.solnevan.rikunabinext.data.store.api.WebApiBadRequest;
import jp.co.solnevan.rikunabinext.util.log.ReproUtil;

import kotlin.collections.SetsKt;

public enum MediationJobDetailBadRequest implements WebApiBadRequest.BadRequestInterface {

    /**
     * セキュリティエラー
     */
    SECURITY(
        ReproUtil.singletonSetOf("api_0000_0001"),
        false,
        R.string.noren_error_api
    ),

    /**
     * アクセストークンが正しくないが、
     * ログアウト処理なし
     */
    ACCESS_TOKEN_NO_LOGOUT(
        SetsKt.setOf(new String[]{
            "api_0000_1002",
            "api_0000_1003",

            "api_0000_2006",
            "api_0000_2007"
        }),
        false,
        R.string.noren_error_api
    ),

    /**
     * アクセストークンの不正
     * ログアウト処理起動
     */
    ACCESS_TOKEN(
        SetsKt.setOf(new String[]{
            "api_0000_2001",
            "api_0000_2002",
            "api_0000_2003",
            "api_0000_2004"
        }),
        true,
        R.string.noren_error_api
    ),

    /**
     * This single code comes from this API's own api_0440 range. It shows the generic API error
     * message and does not log out.
     */
    NOT_FOUND_JOB(
            ReproUtil.singletonSetOf("api_0440_1001"),
            false,
            R.string.noren_error_api
    ),

    /**
     * These three api_0440 codes are handled like NOT_FOUND_JOB: the same message and no logout.
     */
    INVALID_JOB_ID(
            SetsKt.setOf(new String[]{
                    "api_0440_2001",
                    "api_0440_2002",
                    "api_0440_2003"
            }),
            false,
            R.string.noren_error_api
    ),

    /**
     * サーバエラー
     */
    SERVER(
        ReproUtil.singletonSetOf("api_0000_9999"),
        false,
        R.string.other_error
    );

    /**
     * These are the codes that select this constant. Each set is fixed once, when the enum class
     * is initialised.
     */
    private final Set<String> codeSet;

    /**
     * リクエスト後にログアウト処理を起動するか否か
     */
    private final boolean isRequestLogout;

    /**
     * エラーメッセージのリソースID
     */
    @StringRes
    private final int messageId;

    MediationJobDetailBadRequest(Set<String> codeSet, boolean isRequestLogout, @StringRes int messageId) {
        this.codeSet = codeSet;
        this.isRequestLogout = isRequestLogout;
        this.messageId = messageId;
    }

    @Override
    public Set<String> getCodeSet() { return codeSet; }

    public int getMessageId() { return messageId; }

    public boolean isRequestLogout() { return isRequestLogout; }

}
