/*
 * Sends a POST and sorts the reply the way HttpGetRequest.executeGet does: an HttpSuccessResponse
 * from the input stream, an HttpErrorResponse from the error stream, or an HttpExceptionResponse
 * on failure. Request properties come from the headers field as a Map, and the body is the params
 * map passed through d_2.D.
 */
package app.http;

import android.text.TextUtils;

import java.io.DataOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;
import java.util.Map;

public final
class HttpPostRequest
        extends HttpRequest {

    public
    HttpPostRequest(String url) {
        super(url);
    }

    /**
     * POSTでHTTP post送信
     */
    public final
    HttpResponse executePost() throws MalformedURLException {
        HttpResponse responseResult = null;
        DataOutputStream outputStream = null;
        // The URL is built before the try, so a malformed url is thrown to the caller instead of
        // becoming an HttpExceptionResponse.
        URL requestUrl = new URL(url);
        HttpURLConnection urlConnection = null;
        try {
            urlConnection = (HttpURLConnection) requestUrl.openConnection();
            urlConnection.setUseCaches(false);
            urlConnection.setInstanceFollowRedirects(false);
            urlConnection.setReadTimeout(readTimeout);
            urlConnection.setConnectTimeout(connectTimeout);
            urlConnection.setRequestMethod("POST");
            urlConnection.setDoInput(true);
            // setDoOutput(true) is required for getOutputStream below to be allowed.
            urlConnection.setDoOutput(true);

            // Request properties must be added before getOutputStream, which connects; they cannot
            // be changed once connected. Empty keys or values are skipped.
            if ((headers != null) && (((Map) headers).size() > 0)) {
                Map<String, String> headerMap = (Map<String, String>) headers;
                for (String key : headerMap.keySet()) {
                    String value = headerMap.get(key);
                    if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                        urlConnection.addRequestProperty(key, value);
                    }
                }
            }
            // The body is written only when params has entries; with none, the request goes out
            // without a body when getInputStream connects.
            if ((params != null) && (((Map) params).size() > 0)) {
                outputStream = new DataOutputStream(urlConnection.getOutputStream());
                outputStream.writeBytes(com.bumptech.glide.d_2.D((Map) params));
                outputStream.close();
            }
            // レスポンス取得
            String body = HttpRequest.readStream(urlConnection.getInputStream());
            urlConnection.getResponseCode();
            Map<String, List<String>> headers = urlConnection.getHeaderFields();
            responseResult = new HttpSuccessResponse(body, headers);
        } catch (FileNotFoundException e) {
            if (urlConnection == null) {
                responseResult = new HttpExceptionResponse(e);
            } else {
                // others
                try {
                    InputStream errorStream = urlConnection.getErrorStream();
                    if (errorStream != null) {
                        String body = HttpRequest.readStream(errorStream);
                        int respCode = urlConnection.getResponseCode();
                        Map<String, List<String>> headers = urlConnection.getHeaderFields();
                        responseResult = new HttpErrorResponse(respCode, body, headers);
                    }
                } catch (IOException ioException) {
                    responseResult = new HttpExceptionResponse(ioException);
                }
                if (responseResult == null) {
                    responseResult = new HttpExceptionResponse(e);
                }
            }
        } catch (IOException e) {
            responseResult = new HttpExceptionResponse(e);
        } finally {
            // Closes the stream if writing failed before the close inside the try; errors from
            // closing are ignored.
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException ignore) {
                }
            }
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }
        return responseResult;
    }

}
