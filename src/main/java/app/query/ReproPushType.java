package app.query;

import android.net.Uri;

/**
 * Where a page was opened from (a push, the menu, the login), sent to the site as the "vos" query
 * parameter of the page's URL.
 */
public enum ReproPushType {
    LOGIN("nrnnandroidapp00020"),
    DIAGNOSE("nrnnandroidapp00021"),
    TOP_LINDA("nrnnandroidapp00022"),
    CAREER_CHANGE_SUPPORT_SERVICE("nrnnandroidapp00023"),
    REPRO_PUSH_HOME_HOPE("nrnnandroidapp00024"),
    REPRO_PUSH_HOME_I2A_SUNDAY("nrnnandroidapp00025"),
    REPRO_PUSH_HOME_I2A_WEDNESDAY("nrnnandroidapp00026"),
    REPRO_PUSH_OFFER_COMPANY("nrnnandroidapp00027"),
    REPRO_PUSH_N_LIST_NOEXP("nrnnandroidapp00028"),
    REPRO_PUSH_N_LIST_PRF18("nrnnandroidapp00029");

    public final String vosCode;

    ReproPushType(String vosCode) {
        this.vosCode = vosCode;
    }

    /**
     * The URL with this type's vos parameter appended after any query it already has.
     */
    public String buildUrl(String url) {
        return Uri.parse(url).buildUpon().appendQueryParameter("vos", vosCode).build().toString();
    }
}
