/*
 * Result of an HTTP request in one of three shapes: Success with body and headers after a normal
 * read, Error with status, body and headers when the server sent an error body, and Failure
 * holding the exception when no response could be read.
 */
package jp.co.prilelor.ridsso.internal.net;

import android.annotation.TargetApi;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;
import java.util.Map;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public interface HttpResponse {

  class Success implements HttpResponse {
    @Nullable
    public final String body;
    @NonNull
    public Map<String, List<String>> headers;

    // The status code is accepted but not stored.
    public Success(final int statusCode, @Nullable final String body, @NonNull final Map<String, List<String>> headers) {
      this.body = body;
      this.headers = headers;
    }
  }

  class Failure implements HttpResponse {
    /**
     * Holds the I/O exception raised while connecting, writing or reading.
     */
    @NonNull
    public final Throwable cause;

    public Failure(@NonNull final Throwable cause) {
      this.cause = cause;
    }
  }

  class Error implements HttpResponse {
    @NonNull
    public final int statusCode;
    @Nullable
    public final String body;
    @NonNull
    public Map<String, List<String>> headers;

    public Error(final int statusCode, @Nullable final String body, @NonNull final Map<String, List<String>> headers) {
      this.statusCode = statusCode;
      this.body = body;
      this.headers = headers;
    }
  }
}
