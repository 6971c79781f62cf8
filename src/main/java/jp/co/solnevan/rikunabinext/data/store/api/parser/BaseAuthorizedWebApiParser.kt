/*
 * Turns an authorized web API HTTP response into a value of type T and reports failures as
 * ApiTaskException with numeric codes. parse reads the body, maps 503 to code 2000, checks a 400
 * body's "error" array, and otherwise hands the body as a JSONObject to the subclass's parseJson.
 * For a non-ignorable 400 error code it forces a push setting on for auto-login members, sends a
 * diagnostic report, by default logs the member out, and returns null. The errorCode field is
 * reset at the start of each parse and set by the exception builders, so getErrorCode reflects the
 * last parse on this instance.
 */
package jp.co.solnevan.rikunabinext.data.store.api.parser

import android.content.Context
import android.text.TextUtils
import androidx.preference.PreferenceManager
import jp.co.solnevan.rikunabinext.RNNRuntimeException
import jp.co.solnevan.rikunabinext.data.entity.db.appdata.MemberDto
import jp.co.solnevan.rikunabinext.data.repository.sp.PreferenceKey.PushSettings.PermitPushOnFirstBoot
import jp.co.solnevan.rikunabinext.data.repository.sp.PreferenceKey.PushSettings.TurnedOnForcibly
import jp.co.solnevan.rikunabinext.data.store.api.ApiTask
import jp.co.solnevan.rikunabinext.data.store.api.ApiTaskException
import jp.co.solnevan.rikunabinext.data.store.api.WebApiService
import jp.co.solnevan.rikunabinext.data.store.db.appdata.dao.MemberDao
import jp.co.solnevan.rikunabinext.data.store.sp.BooleanPreferenceAccessor
import jp.co.solnevan.rikunabinext.util.SPUtil
import jp.co.solnevan.rikunabinext.util.SPUtil.PushPermission.compressToBase64
import okhttp3.Response
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import calvizo.pusna.rs.PusnaRsManager
import calvizo.sds.util.ExceptionUtil
import java.io.IOException

/**
 * 認証済WebAPIレスポンスの基本Parser処理
 */
abstract class BaseAuthorizedWebApiParser<T>(@JvmField var context: Context?) : ApiTask.Parser<T> {

    companion object {
        // 400応答でもサーバーエラーとして扱わないエラーコード
        @JvmField
        val IGNORABLE_ERROR_CODES = arrayOf(
                "api_0220_2004",
                "api_0000_9999",
                "api_0130_2001",
                "api_0520_2008",
                "server_error")

        /**
         * A list view of the array, used for the contains lookup in parse.
         */
        @JvmField
        val ignorableErrorCodeList: List<String> = IGNORABLE_ERROR_CODES.asList()
    }

    /**
     * 0 means no error. 3000 marks a non-ignorable 400 code. Other values come from
     * buildApiException and newApiException.
     */
    @JvmField
    var errorCode: Int = 0

    /**
     * Builds a message of the form "type (request id): [compressed body]", wraps it in
     * RNNRuntimeException and passes it to ExceptionUtil.send tagged with type. It records
     * errorCode and returns the exception without throwing it, so the caller must throw it.
     */
    fun buildApiException(responseBody: String,
                          type: String,
                          errorCode: Int,
                          cause: Exception?): ApiTaskException {
        val message = StringBuilder()
                .append(type)
                .append(" (")
                .append(WebApiService.requestIdLocal.get())
                .append("): [")
                .append(responseBody.compressToBase64())
                .append("]")
                .toString()
        // A null cause selects the one-argument constructor, so no null cause is passed on.
        val ex: Exception = when (cause) {
            null -> RNNRuntimeException(message)
            else -> RNNRuntimeException(message, cause)
        }.also { e ->
            ExceptionUtil.send(context, e, type)
        }
        // Set before returning, so getErrorCode matches the code inside the returned exception.
        this.errorCode = errorCode
        return ApiTaskException(errorCode, ex)
    }

    /**
     * Like buildApiException, but with no message and no report sent.
     */
    fun newApiException(errorCode: Int, cause: Exception?): ApiTaskException {
        this.errorCode = errorCode
        return ApiTaskException(errorCode, cause)
    }

    /**
     * Sends one tab-separated line: class name, request id, compressed access token, device id,
     * member id and compressed body. With a null context the device id field is appended as
     * "null".
     */
    fun sendDiagnosticReport(responseBody: String, member: MemberDto?) {
        val message = StringBuilder()
                .append(this.javaClass.name)
                .append('\t')
                .append(WebApiService.requestIdLocal.get())
                .append('\t')
                .append(WebApiService.accessTokenLocal.get().let {
                    // A missing thread-local token is written as a fixed placeholder instead of
                    // failing.
                    if (it != null) it.compressToBase64() else "no request parameter."
                })
                .append('\t')
                .append(context?.let { PusnaRsManager.getInstance(it).deviceId })
                .append('\t')
                .apply {
                    // The null check must come first. The else branch is reached only when
                    // memberId is non-empty, so the !! there does not see null.
                    when {
                        member == null -> append("null_member...")
                        TextUtils.isEmpty(member.memberId) -> append("no_member_id...")
                        else -> append(member.memberId!!.compressToBase64())
                    }
                }
                .append('\t')
                .append(responseBody.compressToBase64())
        // Every diagnostic report uses the same "RNN_ALL_REMOVE" tag.
        ExceptionUtil.send(context, RNNRuntimeException(message.toString()), "RNN_ALL_REMOVE")
    }

    override fun getErrorCode(): Int = errorCode

    @Throws(ApiTaskException::class)
    override fun parse(response: Response, httpStatus: Int): T? {
        // Cleared so that a code from an earlier parse on this instance does not carry over.
        errorCode = 0
        val responseBody = try {
            response.body()!!.string()
        } catch (e: IOException) {
            // A failed body read is reported as -3 before any status check.
            throw newApiException(-3, e)
        }

        // The body is read first, so a 503 still consumes it.
        if (503 == httpStatus) {
            // Maintenance. Server was not ready or not available.
            throw newApiException(2000, null)
        }

        if (400 == httpStatus) {
            // Client error.
            try {
                val errJson: JSONObject = JSONObject(responseBody)
                // Null when "error" is missing or not an array. That case falls through to the
                // lenient check below.
                val errorList = errJson.optJSONArray("error")

                if (errorList != null) {
                    // The first non-ignorable code decides the outcome. For example, with
                    // ["api_0000_9999", "x"] the first code is skipped and "x" sets 3000 and
                    // returns null.
                    for (i in 0 until errorList.length()) {
                        // A missing "error_cd" or a non-object entry throws JSONException, which
                        // is reported as -2003.
                        val errorCd: String = errorList.getJSONObject(i).getString("error_cd")
                        if (ignorableErrorCodeList.contains(errorCd)) {
                            continue
                        }
                        errorCode = 3000

                        //会員情報をDBから取得
                        val context = this.context ?: return null
                        val memberDao = MemberDao(context)
                        val member = memberDao.getMember()

                        if (member != null && member.isAutoLogin) {
                            // 自動ログイン中はプッシュ通知を強制ONにする
                            val defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
                            val turnedOnForcibly = BooleanPreferenceAccessor(TurnedOnForcibly, defaultSharedPreferences, false)
                            BooleanPreferenceAccessor(PermitPushOnFirstBoot, defaultSharedPreferences, false)
                            turnedOnForcibly.setValue(true)
                        }
                        // The member read before logout is passed in, so the report can include
                        // its id.
                        sendDiagnosticReport(responseBody, member)
                        // Subclasses override shouldClearMemberCache to keep member data after a
                        // rejected request.
                        if (shouldClearMemberCache()) {
                            memberDao.logout(false)
                        }
                        // The failure is signalled by a null result plus errorCode 3000, not by an
                        // exception.
                        return null
                    }
                }

                // Reached when there is no error array or every code was ignorable. The
                // ApiTaskException thrown here is not caught by the JSONException handler.
                if (!isLenientClientError()) {
                    throw buildApiException(responseBody, "CLIENT_ERROR", -2002, null)
                }

                // In lenient mode the array, which may be null, goes to the hook, and the same
                // body is then parsed normally below.
                handleErrorArray(errorList)
            } catch (e: JSONException) {
                // A 400 body that is not valid JSON ends up here.
                throw buildApiException(responseBody, "UNEXPECTED", -2003, e)
            }
        }

        try {
            val body = when {
                // A body that is empty, or made only of whitespace or control characters (<= ' '),
                // becomes "{}", so parseJson gets an empty object.
                TextUtils.isEmpty(responseBody) || TextUtils.isEmpty(responseBody.trim { it <= ' ' }) -> "{}"
                else -> responseBody
            }
            val json = JSONObject(body)
            @Suppress("UNCHECKED_CAST")
            return parseJson(json) as T?
        } catch (e: Exception) {
            // Any exception from building the JSONObject or from the subclass's parseJson is
            // wrapped as -2001.
            throw buildApiException(responseBody, "APP_PARSER", -2001, e)
        }
    }

    /** trueの場合、400応答でもエラー配列を処理して解析を続ける */
    open fun isLenientClientError(): Boolean = false

    /** デフォルトでは会員情報もクリアされる */
    open fun shouldClearMemberCache(): Boolean = true

    /**
     * Hook for the lenient 400 path only. The argument is null when the body had no "error" array.
     */
    open fun handleErrorArray(jsonArray: JSONArray?) {}

    /**
     * Gets the parsed body, which is never null. The result is cast to T by parse.
     */
    abstract fun parseJson(json: JSONObject): Any?
}
