/*
 * Sends a GET request built from the fields of HttpRequest and turns every outcome into an
 * HttpResponse instead of throwing, except a malformed URL. Parameters are appended to the URL,
 * headers with an empty key or value are skipped, and the connection is disconnected in finally on
 * every path.
 */
package jp.co.prilelor.ridsso.internal.net;

import android.annotation.TargetApi;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import jp.co.prilelor.ridsso.utils.UriUtils;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class HttpGetRequest extends HttpRequest {

  public HttpGetRequest(@NonNull final String url) {
    super(url);
  }

  @SuppressWarnings({"unused"})
  @NonNull
  public HttpResponse execute() throws MalformedURLException {
    URL requestUrl;
    if (params != null && params.size() > 0) {
      // With parameters the URL is rebuilt through UriUtils; with none, the string is used as
      // given.
      requestUrl = new URL(UriUtils.buildUriWithParams(url, params).toString());
    } else {
      requestUrl = new URL(url);
    }

    HttpURLConnection con = null;
    try {
      con = (HttpURLConnection) requestUrl.openConnection();
      con.setUseCaches(false);
      // Redirects are not followed, so a 3xx response is read through readSuccess like any other
      // status.
      con.setInstanceFollowRedirects(false);
      con.setReadTimeout(readTimeout);
      con.setConnectTimeout(connectTimeout);
      con.setRequestMethod("GET");

      if (headers != null && headers.size() > 0) {
        for (String key : headers.keySet()) {
          final String value = headers.get(key);
          if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
            con.addRequestProperty(key, value);
          }
        }
      }

      con.connect();
      return readSuccess(con);
    } catch (FileNotFoundException e) {
      // Prefer the server's error body when one is available.
      try {
        // HttpURLConnection raises FileNotFoundException from getInputStream for error statuses
        // such as 404; readError then wraps the error body, and Failure is used when there is no
        // body or reading it fails.
        if (con == null) {
          return new HttpResponse.Failure(e);
        } else {
          final HttpResponse.Error error = readError(con);
          return error != null ? error: new HttpResponse.Failure(e);
        }
      } catch (IOException e2) {
        return new HttpResponse.Failure(e2);
      }
    } catch (IOException e) {
      // Other I/O problems, such as timeouts or refused connections, become Failure.
      return new HttpResponse.Failure(e);
    } finally {
      if (con != null) {
        con.disconnect();
      }
    }
  }
}
