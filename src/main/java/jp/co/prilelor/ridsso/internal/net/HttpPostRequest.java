/*
 * Sends a POST request built from the fields of HttpRequest and turns every outcome into an
 * HttpResponse instead of throwing, except a malformed URL. Parameters go into the body as a query
 * string from UriUtils, headers with an empty key or value are skipped, and no content type is set
 * here, so any must come through headers.
 */
package jp.co.prilelor.ridsso.internal.net;

import android.annotation.TargetApi;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.io.DataOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import jp.co.prilelor.ridsso.internal.net.HttpResponse.Failure;
import jp.co.prilelor.ridsso.utils.UriUtils;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class HttpPostRequest extends HttpRequest {

  public HttpPostRequest(@NonNull final String url) {
    super(url);
  }

  @SuppressWarnings({"unused"})
  @NonNull
  public HttpResponse execute() throws MalformedURLException {
    URL requestUrl = new URL(url);
    HttpURLConnection con = null;
    DataOutputStream out = null;
    try {
      con = (HttpURLConnection) requestUrl.openConnection();
      con.setUseCaches(false);
      con.setInstanceFollowRedirects(false);
      con.setReadTimeout(readTimeout);
      con.setConnectTimeout(connectTimeout);
      con.setRequestMethod("POST");
      con.setDoInput(true);
      // Output must be enabled before getOutputStream can be used; with no parameters no body is
      // written.
      con.setDoOutput(true);

      if (headers != null && headers.size() > 0) {
        for (String key : headers.keySet()) {
          final String value = headers.get(key);
          if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
            con.addRequestProperty(key, value);
          }
        }
      }

      if (params != null && params.size() > 0) {
        out = new DataOutputStream(con.getOutputStream());
        // writeBytes keeps only the low eight bits of each char, so the query string has to be
        // plain ASCII to arrive intact.
        out.writeBytes(UriUtils.toQueryString(params));
        out.close();
      }

      // No explicit connect is needed: getOutputStream or getInputStream opens the connection and
      // sends the request.
      return readSuccess(con);
    } catch (FileNotFoundException e) {
      // Prefer the server's error body when one is available.
      try {
        if (con == null) {
          return new Failure(e);
        } else {
          // Same handling as GET: an error body becomes Error, and without one the exception
          // becomes Failure.
          final HttpResponse.Error error = readError(con);
          return error != null ? error: new Failure(e);
        }
      } catch (IOException e2) {
        return new Failure(e2);
      }
    } catch (IOException e) {
      return new Failure(e);
    } finally {
      // This close covers the path where writing threw before the inline close; any IOException
      // from it is ignored.
      if (out != null) {
        try {
          out.close();
        } catch (IOException ignored) {
          // NO OP.
        }
      }
      if (con != null) {
        con.disconnect();
      }
    }
  }
}
