/*
 * Base for GET and POST requests: holds the URL, optional headers and parameters, and the
 * timeouts, and turns a finished HttpURLConnection into a Success or Error. Subclasses configure
 * the connection from these fields, call readSuccess, and fall back to readError when the input
 * stream throws FileNotFoundException.
 */
package jp.co.prilelor.ridsso.internal.net;

import android.annotation.TargetApi;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.util.List;
import java.util.Map;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public abstract class HttpRequest {
  @NonNull
  public final String url;
  @Nullable
  public Map<String, String> headers;
  /**
   * GET appends these to the URL; POST writes them as the request body.
   */
  @Nullable
  public Map<String, String> params;
  public int readTimeout;
  public int connectTimeout;

  public HttpRequest(@NonNull final String url) {
    this.url = url;
    // Both timeouts default to 30000 ms, that is 30 seconds, and can be changed through the public
    // fields before execute.
    readTimeout = 30000;
    connectTimeout = 30000;
  }

  @Nullable
  public HttpResponse.Error readError(@NonNull final HttpURLConnection conn) throws IOException {
    // A null error stream means the server sent no error body, and the caller then returns Failure
    // instead.
    final InputStream input = conn.getErrorStream();
    if (input == null) {
      return null;
    }

    final String body = readString(input);
    final int statusCode = conn.getResponseCode();
    final Map<String, List<String>> headers = conn.getHeaderFields();

    return new HttpResponse.Error(statusCode, body, headers);
  }

  @NonNull
  public HttpResponse.Success readSuccess(@NonNull final HttpURLConnection conn) throws IOException {
    // For error statuses this throws, which the subclasses catch to call readError.
    final InputStream is = conn.getInputStream();
    final String body = readString(is);
    final int statusCode = conn.getResponseCode();
    final Map<String, List<String>> headers = conn.getHeaderFields();

    return new HttpResponse.Success(statusCode, body, headers);
  }

  @Nullable
  public final String readString(@Nullable final InputStream input) throws IOException {
    if (input == null) {
      return null;
    }

    BufferedReader reader = null;

    try {
      // The reader uses the platform default charset, and readLine strips line endings, so a body
      // of "a\nb" comes back as "ab".
      reader = new BufferedReader(new InputStreamReader(input));
      final StringBuilder response = new StringBuilder();
      String line;
      while ((line = reader.readLine()) != null) {
        response.append(line);
      }
      return response.toString();
    } finally {
      // Closing the reader also closes the connection stream it wraps.
      if (reader != null) {
        try {
          reader.close();
        } catch (IOException ignored) {
          // NO OP.
        }
      }
    }
  }
}
