/*
 * Maps the error codes returned when fetching job details to a fixed set of seven cases. Each case
 * gives the codes it covers, whether the app should log the user out, and the string resource to
 * show. Only ACCESS_TOKEN requests logout, while ACCESS_TOKEN_NO_LOGOUT covers the other access
 * token codes without it. Only SERVER shows other_error, and every other case shows
 * noren_error_api. No code appears in two sets, so a given code belongs to at most one case.
 * Lookup goes through findByError and the shared WebApiBadRequest helper.
 */
package jp.co.solnevan.rikunabinext.data.entity.api.api_0410

import androidx.annotation.StringRes

import jp.co.solnevan.rikunabinext.R
import jp.co.solnevan.rikunabinext.data.entity.api.Error
import jp.co.solnevan.rikunabinext.data.store.api.WebApiBadRequest

/**
 * 求人詳細取得時にリクエスト不正だった場合のエラーセットです。
 *
 */
enum class JobDetailBadRequest(
        /** request不正エラーで判定するエラーコードの定義  */
        override val codeSet: Set<String>,
        /** アプリ側でログアウトさせるかどうか  */
        val isRequestLogout: Boolean,
        /** エラーを表示する際のテキストID  */
        @param:StringRes
        val messageId: Int
) : WebApiBadRequest.BadRequestInterface {

    /**
     * セキュリティエラー
     */
    SECURITY(
            codeSet = setOf("api_0000_0001"),
            isRequestLogout = false,
            messageId = R.string.noren_error_api
    ),

    /**
     * ログアウト不要のアクセストークンエラー
     */
    ACCESS_TOKEN_NO_LOGOUT(
            codeSet = setOf(
                    "api_0000_1002",
                    "api_0000_1003",
                    "api_0000_2006",
                    "api_0000_2007"
            ),
            isRequestLogout = false,
            messageId = R.string.noren_error_api
    ),

    /**
     * アクセストークンエラー
     */
    ACCESS_TOKEN(
            codeSet = setOf(
                    "api_0000_2001",
                    "api_0000_2002",
                    "api_0000_2003",
                    "api_0000_2004"
            ),
            isRequestLogout = true,
            messageId = R.string.noren_error_api
    ),

    /**
     * 不正な求人IDエラー
     */
    INVALID_JOB_ID(
            codeSet = setOf(
                    "api_0410_2001",
                    "api_0410_2002"
            ),
            isRequestLogout = false,
            messageId = R.string.noren_error_api
    ),

    /**
     * 求人が見つからない場合のエラー
     */
    NOT_FOUND_JOB(
            codeSet = setOf("api_0410_2003"),
            isRequestLogout = false,
            messageId = R.string.noren_error_api
    ),

    /**
     * 不正なメッセージIDエラー
     */
    INVALID_MESSAGE_ID(
            codeSet = setOf(
                    "api_0410_2006",
                    "api_0410_2007",
                    "api_0410_2008"
            ),
            isRequestLogout = false,
            messageId = R.string.noren_error_api
    ),

    /**
     * サーバーエラー
     */
    SERVER(
            codeSet = setOf("api_0000_9999"),
            isRequestLogout = false,
            messageId = R.string.other_error
    );

    companion object {
        /**
         * 渡されたエラーから対応するエラーを取得します。
         *
         * @param error 対応するエラーを取得したいエラーです。
         * @return 対応するBadRequestです。
         */
        @JvmStatic
        fun findByError(error: Error?): JobDetailBadRequest? {
            // All constants are passed in declaration order to WebApiBadRequest.findBadRequest,
            // which does the matching against the given error. The result is nullable, so callers
            // must allow for no case being returned.
            return WebApiBadRequest.findBadRequest(values(), error)
        }
    }
}
