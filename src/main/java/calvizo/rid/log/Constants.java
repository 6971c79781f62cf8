/*
 * Holds one shared OkHttp media type: JSON with a UTF-8 charset.
 */
package calvizo.rid.log;

import com.squareup.okhttp.MediaType;

public final class Constants {

    public static final MediaType LOG_REQUEST_ENC = MediaType.parse("application/json; charset=utf-8");
}
