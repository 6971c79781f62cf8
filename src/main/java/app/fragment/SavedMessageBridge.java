/*
 * Exposes the currently held draft to page script through two JavascriptInterface getters. Each
 * getter returns null while no draft is set, and otherwise returns the draft's message or title.
 */
package app.fragment;

import android.webkit.JavascriptInterface;

import app.parser.SetUpNameParser;
import jp.co.solnevan.rikunabinext.data.entity.api.api_0162.LoadMessageDraftResponse;

public final class SavedMessageBridge {
    public static final SetUpNameParser config = new SetUpNameParser(9, 0);
    /**
     * Assigned from outside this class and read on the WebView's JavaScript bridge thread; this
     * class has no synchronization.
     */
    public LoadMessageDraftResponse.LoadMessageDraftInfo draft;

    @JavascriptInterface
    public final String getSavedMessage() {
        LoadMessageDraftResponse.LoadMessageDraftInfo loadMessageDraftInfo = this.draft;
        if (loadMessageDraftInfo != null) {
            return loadMessageDraftInfo.getMessage();
        }
        return null;
    }

    @JavascriptInterface
    public final String getSavedTitle() {
        LoadMessageDraftResponse.LoadMessageDraftInfo loadMessageDraftInfo = this.draft;
        if (loadMessageDraftInfo != null) {
            return loadMessageDraftInfo.getTitle();
        }
        return null;
    }
}
