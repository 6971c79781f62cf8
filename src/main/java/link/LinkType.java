package link;

/**
 * Pages a web screen hands over to the native screens through com.bumptech.glide.d_2.a_3, which the
 * home screen opens on its next show.
 */
public enum LinkType {
    /** A job search list: the home screen opens the search top on this URL. */
    SEARCH_LIST;

    /** The request the home screen reads: the URL to open. */
    public String toRequest(String url) {
        return url;
    }
}
