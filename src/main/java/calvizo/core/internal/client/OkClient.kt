package calvizo.core.internal.client

import okhttp3.Dispatcher
import okhttp3.HttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response

/**
 * The HTTP client of the calvizo SDKs: one shared OkHttpClient, created on first use.
 */
object OkClient {

    private val lock = Any()
    private var client: OkHttpClient? = null

    enum class Method {
        GET,
        PUT,
        POST,
        DELETE,
        PATCH,
    }

    /**
     * Executes the request on the shared client. Blocks; throws IOException on a network failure. The
     * caller closes the response.
     */
    @JvmStatic
    fun executeRequest(request: Request): Response {
        val shared = synchronized(lock) {
            client ?: OkHttpClient.Builder()
                .dispatcher(Dispatcher().apply { maxRequests = 8 })
                .retryOnConnectionFailure(true)
                .build()
                .also { client = it }
        }
        return shared.newCall(request).execute()
    }

    /**
     * A request to endpoint + path. Empty path segments are dropped ("/v1//devices/" gives v1/devices);
     * each query parameter is added as its toString() text and each header as given.
     */
    @JvmStatic
    @JvmOverloads
    fun newRequest(
        endpoint: String,
        path: String,
        headers: Map<String, String>?,
        queryParameters: Map<String, Any>?,
        method: Method,
        body: RequestBody? = null,
    ): Request {
        val urlBuilder = HttpUrl.get(endpoint).newBuilder()
        path.split("/").filter { it.isNotEmpty() }.forEach { urlBuilder.addPathSegment(it) }
        queryParameters?.forEach { (key, value) -> urlBuilder.addQueryParameter(key, value.toString()) }
        val builder = Request.Builder().url(urlBuilder.build())
        headers?.forEach { (key, value) -> builder.addHeader(key, value) }
        when (method) {
            Method.GET -> builder.get()
            Method.PUT -> builder.put(body!!)
            Method.POST -> builder.post(body!!)
            Method.DELETE -> builder.delete(body)
            Method.PATCH -> builder.patch(body!!)
        }
        return builder.build()
    }
}
