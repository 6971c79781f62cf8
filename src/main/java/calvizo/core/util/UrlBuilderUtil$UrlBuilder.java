package calvizo.core.util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import calvizo.core.exception.R2SystemException;

/**
 * Simple url parameter string builder.
 *
 */
public class UrlBuilderUtil$UrlBuilder {

    public final String encoding;

    public final StringBuilder urlBuf;

    public boolean isFirstParam;

    /**
     * Creates this instance.
     *
     * @param url base url
     * @param encoding encoding for key and value
     */
    public UrlBuilderUtil$UrlBuilder(String url, String encoding) {
        // Reserves 100 chars beyond the base url so a few appended parameters fit before the
        // buffer has to grow.
        this.urlBuf = new StringBuilder(url.length() + 100);
        this.urlBuf.append(url);
        this.encoding = encoding;
        // check if url already contains parameters
        isFirstParam = !(url.indexOf('?') >= 0);
    }

    /**
     * Appends a parameter.
     *
     * <p>
     * The key and the value will be encoded by given encoding.
     * </p>
     *
     * @param key
     *            key to append
     * @param value
     *            value to append
     * @return this instance
     */
    public UrlBuilderUtil$UrlBuilder append(String key, String value) throws R2SystemException {
        try {
            // The first parameter opens the query with '?' and later ones use '&'. A base url that
            // already holds '?' starts in the '&' branch. For example, "a?x=1" plus ("y", "2 3")
            // gives "a?x=1&y=2+3".
            if (isFirstParam) {
                urlBuf.append('?');
                urlBuf.append(URLEncoder.encode(key, encoding));
                urlBuf.append('=');
                urlBuf.append(URLEncoder.encode(value, encoding));
                isFirstParam = false;
            } else {
                urlBuf.append('&');
                urlBuf.append(URLEncoder.encode(key, encoding));
                urlBuf.append('=');
                urlBuf.append(URLEncoder.encode(value, encoding));
            }
        } catch (UnsupportedEncodingException e) {
            // An unknown encoding name is reported here on an append, not in the constructor.
            throw new R2SystemException("Unsupported encoding: " + encoding, e);
        }
        return this;
    }
}
