/*
 * Sends one POST request through OkHttp and turns the outcome into a single call on a
 * WebApiTaskCallback on the main thread. The init block builds the request from the url, body and
 * media type. execute stores the callback, creates the Call and enqueues it with this object as
 * OkHttp's Callback. onFailure and onResponse choose an ErrorCode or parsed data from the status
 * code and post the result through mainHandler. Each posted block reads the cancelled flag when it
 * runs, so setting the flag before then yields onCancelled instead.
 */
package jp.co.solnevan.rikunabinext.data.store.api

import android.annotation.SuppressLint
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import com.google.gson.Gson
import java.io.IOException
import jp.co.solnevan.rikunabinext.data.entity.api.Error
import jp.co.solnevan.rikunabinext.data.store.api.parser.WebApiParser
import jp.co.solnevan.rikunabinext.ServerDefinitionKt.getHttpClient
import jp.co.solnevan.rikunabinext.util.log.ReproUtil
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response

/**
 * Web APIの接続クラス
 *
 */
class WebApiTask<T> @SuppressLint("LogNotTimber") constructor(url: String, private var parser: WebApiParser<T>, param: String, mediaType: String?) : Callback {
    /**
     * The mapping below is as follows: an IOException gives NETWORK, 2xx parse failures give PARSE
     * or OTHER, 400 gives CLIENT, 303 gives REDIRECT, 503 gives MAINTENANCE, and any other status
     * gives OTHER.
     */
    enum class ErrorCode {
        MAINTENANCE, CLIENT, PARSE, NETWORK, REDIRECT, OTHER
    }

    val requestBuilder: Request.Builder = Request.Builder()
    var client: OkHttpClient = getHttpClient()
    var callback: WebApiTaskCallback<T>? = null
    var call: Call? = null
    private val mainHandler = Handler(Looper.getMainLooper())
    var cancelled: Boolean = false

    /**
     * Webにアクセスするコンストラクタ.
     *
     * @param url   ApiのURL
     * @param parser  Apiの戻り値をパースするパーサー
     * @param param POST.bodyの文字列
     * @param mediaType POST.bodyのメディアタイプ
     */
    init {
        val body = RequestBody.create(MediaType.parse(mediaType), param)
        requestBuilder.url(url)
        requestBuilder.post(body)
    }

    /**
     * 通信の実行.
     *
     * @param callback 通信結果のコールバック
     */
    fun execute(callback: WebApiTaskCallback<T>) {
        this.callback = callback
        val request = requestBuilder.build()
        val call = client.newCall(request)
        this.call = call
        // OkHttp delivers onFailure or onResponse on one of its own threads. That is why every
        // callback below is posted to the main looper.
        call?.enqueue(this)
    }

    override fun onFailure(call: Call, e: IOException) {
        // ネットワークに失敗してもキャンセルできるようにする
        if (cancelled) {
            // A canceled OkHttp Call fails with an IOException, so a cancel arrives here.
            mainHandler.post { callback?.onCancelled() }
            return
        }

        val code = ErrorCode.NETWORK
        callback?.let {
            mainHandler.post { if (cancelled) it.onCancelled() else it.onError(code, null) }
        }
    }

    override fun onResponse(call: Call, response: Response) {
        val parseCode = ErrorCode.PARSE
        val otherCode = ErrorCode.OTHER

        // 200番台
        val code = response.code()
        if (code in 200..299) {
            try {
                if (response.body() != null) {
                    // string() reads the whole body into memory and closes it, so the body cannot
                    // be read a second time.
                    val data = parser.parseJson(response.body()!!.string())
                    callback?.let {
                        mainHandler.post { if (cancelled) it.onCancelled() else it.onSuccess(data) }
                    }
                }
            } catch (e: ApiTaskException) {
                // The parser's code -3 (ApiTask.ERROR_CODE_PARSE) is a parse failure; other codes end as OTHER.
                val errorCode = if (e.code == ApiTask.ERROR_CODE_PARSE) parseCode else otherCode
                callback?.let {
                    mainHandler.post { if (cancelled) it.onCancelled() else it.onError(errorCode, null) }
                }
            } catch (e: Exception) {
                callback?.let {
                    mainHandler.post { if (cancelled) it.onCancelled() else it.onError(parseCode, null) }
                }
            }

            return
        }

        // バリデーションエラー
        if (code == 400) {
            try {
                val clientCode = ErrorCode.CLIENT
                val gson = Gson()
                // A null body reaches Gson as null and yields a null Error, so onError still gets
                // CLIENT. The resulting Error is the shape that WebApiBadRequest.findBadRequest
                // matches against code sets.
                val error = gson.fromJson(
                    response.body()?.string(),
                    Error::class.java
                )
                callback?.let {
                    mainHandler.post { if (cancelled) it.onCancelled() else it.onError(clientCode, error) }
                }
            } catch (e: Exception) {
                callback?.let {
                    mainHandler.post { if (cancelled) it.onCancelled() else it.onError(parseCode, null) }
                }
            }

            return
        }

        // 303: リダイレクト
        response.close()
        if (code == 303) {
            val url = response.header("Location")
            if (!TextUtils.isEmpty(url)) {
                val redirectCode = ErrorCode.REDIRECT
                // The Location URL is passed as the url of a single ErrorDetail, so the callback
                // reads it from error.error.
                val errorDetail = ReproUtil.singletonListOf(Error.ErrorDetail(url = url!!))
                val error = Error(errorDetail)
                callback?.let {
                    mainHandler.post { if (cancelled) it.onCancelled() else it.onError(redirectCode, error) }
                }
            } else {
                callback?.let {
                    mainHandler.post { if (cancelled) it.onCancelled() else it.onError(otherCode, null) }
                }
            }
            return
        }

        // 503: メンテナンス
        if (code == 503) {
            val maintenanceCode = ErrorCode.MAINTENANCE

            callback?.let {
                mainHandler.post { if (cancelled) it.onCancelled() else it.onError(maintenanceCode, null) }
            }
        } else {
            // その他、異常
            callback?.let {
                // For example, 404 or 500 ends here as OTHER.
                mainHandler.post { if (cancelled) it.onCancelled() else it.onError(otherCode, null) }
            }
        }
    }

    companion object {

        private val TAG = ApiTask::class.java.simpleName
    }
}
