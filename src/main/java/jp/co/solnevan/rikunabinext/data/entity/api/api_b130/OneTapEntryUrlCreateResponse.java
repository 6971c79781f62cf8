/*
 * Holds the navi ID, SP one-tap entry URL and secure token of a one-tap entry URL response, each
 * read and written through plain getters and setters.
 */
package jp.co.solnevan.rikunabinext.data.entity.api.api_b130;

public final class OneTapEntryUrlCreateResponse {
    //SPモードの一発応募用URL
    private String oneTapEntryUrlSP = "";

    //ナビID
    private String naviId = "";

    //ワンタップ応募データ作成用のキー値
    private String secureToken = "";

    public OneTapEntryUrlCreateResponse() {
    }

    public final String getNaviId() {
        return this.naviId;
    }

    public final String getOneTapEntryUrlSP() {
        return this.oneTapEntryUrlSP;
    }

    public final String getSecureToken() {
        return this.secureToken;
    }

    /**
     * Fields start as empty strings, but the setters store any value, null included, so the
     * getters may then return null.
     */
    public final void setNaviId(String naviId) {
        this.naviId = naviId;
    }

    public final void setOneTapEntryUrlSP(String oneTapEntryUrlSP) {
        this.oneTapEntryUrlSP = oneTapEntryUrlSP;
    }

    public final void setSecureToken(String secureToken) {
        this.secureToken = secureToken;
    }
}
