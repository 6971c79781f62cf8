package app.menu.resume;

/**
 * What the resume my-page screen does for its web view: open a link that leaves the resume site,
 * and close once the site's top page is reached.
 */
public interface ResumeMyPageCallback {
    /** Opens a URL that does not load in the web view. */
    void forwardMessage(String url);

    /** The site's top page was reached: the screen closes. */
    void forwardRefresh();
}
