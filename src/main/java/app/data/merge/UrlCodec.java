package app.data.merge;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * URL-encodes names (UTF-8) so that they can stand in a file path.
 */
public final class UrlCodec {

    private UrlCodec() {
    }

    public static String encode(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
