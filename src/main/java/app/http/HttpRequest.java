/*
 * Shared state and helpers for the GET and POST requests: the URL, untyped headers and params,
 * timeouts, error-result wrapping and stream reading.
 */
package app.http;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import app.oauth.SuccessResult;

public abstract
class HttpRequest {

    // リクエストヘッダ
    public
    Object headers;

    // リクエストパラメータ
    public
    Object params;

    // リクエストURL
    public final
    String url;

    // 読み取りタイムアウト
    public
    int readTimeout;

    // 接続タイムアウト
    public
    int connectTimeout;

    public
    HttpRequest(String url) {
        this.url = url;
        // Both timeouts default to 30 * 1000 = 30000 ms, that is 30 seconds.
        this.readTimeout = 30 * 1000;
        this.connectTimeout = 30 * 1000;
    }

    public static
    SuccessResult errorResult(Exception e) {
        // Failures are wrapped as an HttpExceptionResponse inside a SuccessResult, the same shape
        // execute returns for connection exceptions.
        return new SuccessResult(new HttpExceptionResponse(e));
    }

    public static
    String readStream(InputStream inputStream) throws IOException {
        String result;
        BufferedReader reader = null;
        // Returns null for a null stream. Lines are joined with no separator, so "a\nb\n" yields
        // "ab"; bytes are decoded with the platform default charset.
        if (inputStream == null) {
            return null;
        }
        try {
            reader = new BufferedReader(new InputStreamReader(inputStream));
            final StringBuilder buf = new StringBuilder();
            String str;
            while ((str = reader.readLine()) != null) {
                buf.append(str);
            }
            result = buf.toString();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException ignore) {
                }
            }
        }
        return result;
    }

}
