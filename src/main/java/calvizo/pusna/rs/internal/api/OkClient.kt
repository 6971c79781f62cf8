/*
 * Builds and runs OkHttp requests through one lazily created, shared client with a 2 MiB response
 * cache. newRequest turns an endpoint, a slash-separated path, a method and a cache choice into a
 * Request, returning null instead of throwing. executeRequest runs that request synchronously and
 * returns the Response. The client and the cache are guarded by separate locks, and only the
 * Context of the first call decides the cache directory.
 */
package calvizo.pusna.rs.internal.api

import android.content.Context

import java.io.File
import java.util.concurrent.TimeUnit

import okhttp3.Cache
import okhttp3.CacheControl
import okhttp3.Dispatcher
import okhttp3.HttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response

object OkClient {

    private val syncClient: Any = Any()
    private val syncCache: Any = Any()
    private var client: OkHttpClient? = null
    private var cache: Cache? = null

    /**
     * Executes the request with a shared OkHttpClient object.
     *
     * @param context context used for the response cache directory.
     */
    fun executeRequest(context: Context, request: Request): Response {
        // Only creation is locked: the block returns the client, and newCall and execute run after
        // the lock is released, so concurrent requests do not wait on each other.
        return synchronized(syncClient) {
            if (client == null) {
                val builder: OkHttpClient.Builder = OkHttpClient.Builder()
                    .dispatcher(Dispatcher().apply { maxRequests = 8 })

                builder.retryOnConnectionFailure(true)
                builder.cache(synchronized(syncCache) {
                    if (cache == null) {

                        var dir: File = File(context.cacheDir, "ResponseCache")
                        // 2 * 1024 * 1024 = 2,097,152 bytes, stored under ResponseCache in the app
                        // cache directory.
                        cache = Cache(dir, (2 * 1024 * 1024).toLong())
                    }
                    cache!!
                })

                client = builder.build()
            }
            client!!
        }.newCall(request).execute()
    }

    enum class Method {
        GET,
        PUT,
        POST,
        DELETE,
        PATCH,
    }

    enum class DoCache {
        YES,
        NO,
    }

    fun newRequest(
        endpoint: String,
        path: String,
        headers: MutableMap<String, String>?,
        param: MutableMap<String, String>?,
        cache: DoCache,
        method: Method,
        body: RequestBody?
    ): Request? {
        return try {
            // Empty pieces are dropped, so "/v1//devices/" becomes ["v1", "devices"], and each
            // piece is added as an encoded path segment.
            val paths: List<String> = path.split("/").filter { it.isNotEmpty() }

            // If endpoint does not parse, httpUrl is null and its toString() is "null", which
            // Request.Builder rejects. The catch then returns null.
            val httpUrl: HttpUrl? = HttpUrl.parse(endpoint)?.newBuilder().apply {
                paths.forEach { path ->
                    if (path.isNotEmpty()) this?.addPathSegment(path)
                }
            }?.build()

            when (method) {
                Method.GET -> Request.Builder().url(httpUrl.toString()).get()
                Method.PUT -> Request.Builder().url(httpUrl.toString()).put(body)
                Method.POST -> Request.Builder().url(httpUrl.toString()).post(body)
                Method.DELETE -> Request.Builder().url(httpUrl.toString()).delete(body)
                Method.PATCH -> Request.Builder().url(httpUrl.toString()).patch(body)
            }.apply {
                // YES sends no directives, so normal cache rules apply. NO sets max-age 0, which
                // makes any cached response need revalidation.
                if (cache == DoCache.YES) {
                    cacheControl(CacheControl.Builder().build())
                } else {
                    cacheControl(CacheControl.Builder().maxAge(0, TimeUnit.MILLISECONDS).build())
                }
                // Every request built here carries the same tag object.
                tag("CancelAsyncRequest")
            }.build()

        } catch (exception: Exception) {
            // Any builder error, such as a null body for PUT, POST or PATCH, yields null rather
            // than an exception.
            null
        }
    }
}
