/*
 * Sends the app's JSON description to the endpoint's "/device" path and turns the HTTP outcome
 * into a Result: register uses POST and unregister uses DELETE. Both methods build a JSON body,
 * build a request through OkClient and run it. A 2xx response gives SUCCESS, and any other
 * response goes to inspectError, which logs the error body and maps the status code. A null
 * request, a null response or an IOException all end in FAILED.
 */
package calvizo.pusna.rs.internal.data.api

import android.annotation.SuppressLint
import java.io.IOException
import okhttp3.MediaType
import okhttp3.RequestBody
import okhttp3.Response
import calvizo.core.internal.client.OkClient
import calvizo.core.internal.log.SdkLog
import calvizo.pusna.rs.AppInfo

private const val TAG = "R2PusnaRs"

internal class Api(private val endpoint: String) {
    /**
     * SERVER_ERROR comes only from a 503 and INVALID_REQUEST only from a 403. Every other non-2xx
     * code is FAILED, and so are transport failures.
     */
    enum class Result {
        SUCCESS, FAILED, INVALID_REQUEST, SERVER_ERROR
    }

    @SuppressLint("BinaryOperationInTimber")
    fun register(appInfo: AppInfo): Result {
        val body = RequestBody.create(MediaType.parse("application/json"), appInfo.toJson())
        SdkLog.d(TAG, "[api] request: " + appInfo.toJson())

        val request = OkClient.newRequest(endpoint, "/device", null, null, OkClient.Method.POST, body)

        // When newRequest returns null, nothing is sent and the method falls through to FAILED.
        if (request != null) {
            SdkLog.d(TAG, "[api] invoke: " + request.url() + " <" + request.method() + ">")
            val response: Response?

            try {
                response = OkClient.executeRequest(request)
                SdkLog.d(TAG, "[api] result: ${response?.request()?.url()} [${response?.code()}]")

                // use closes the response before the value is returned, and a null response skips
                // the block. Example: a 204 gives SUCCESS, a 403 gives INVALID_REQUEST and a 500
                // gives FAILED.
                response?.use { return if (it.isSuccessful) Result.SUCCESS else inspectError(it) }
            } catch (e: IOException) {
                SdkLog.w(TAG, e)
            }
        }

        return Result.FAILED
    }

    @SuppressLint("BinaryOperationInTimber")
    fun unregister(appInfo: AppInfo): Result {
        val body = RequestBody.create(MediaType.parse("application/json"), appInfo.toJson())
        SdkLog.d(TAG, "[api] request: " + appInfo.toJson())

        val request = OkClient.newRequest(endpoint, "/device", null, null, OkClient.Method.DELETE, body)

        if (request != null) {
            SdkLog.d(TAG, "[api] invoke: " + request.url() + " <" + request.method() + ">")
            val response: Response?

            try {
                response = OkClient.executeRequest(request)
                SdkLog.d(TAG, "[api] result: ${response?.request()?.url()} [${response?.code()}]")

                // Same handling as register, so the same codes map to the same results.
                response?.use { return if (it.isSuccessful) Result.SUCCESS else inspectError(it) }
            } catch (e: IOException) {
                SdkLog.w(TAG, e)
            }
        }

        return Result.FAILED
    }

    private fun inspectError(response: Response): Result {
        try {
          // string() reads the whole body and consumes it, so the body is read only here and only
          // for the log.
          response.body()?.let { SdkLog.d(TAG, "[api] error: ${it.string()}") }
        } catch (e: Exception) {
            // the error body is only logged, so a failure reading it is ignored
        }

        return when (response.code()) {
            503 -> Result.SERVER_ERROR
            403 -> Result.INVALID_REQUEST
            else -> Result.FAILED
        }
    }

}
