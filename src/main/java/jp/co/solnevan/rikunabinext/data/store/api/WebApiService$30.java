/*
 * Builds a OneTapEntryUrlCreateResponse only from response headers and never reads the body.
 */
package jp.co.solnevan.rikunabinext.data.store.api;

import jp.co.solnevan.rikunabinext.data.entity.api.api_b130.OneTapEntryUrlCreateResponse;

import okhttp3.Headers;
import okhttp3.Response;

public final class WebApiService$30
        implements ApiTask.Parser<OneTapEntryUrlCreateResponse> {
    @Override
    public int getErrorCode() {
        return 0;
    }

    @Override
    public OneTapEntryUrlCreateResponse parse(Response response, int err) {
        OneTapEntryUrlCreateResponse model = new OneTapEntryUrlCreateResponse();
        Headers header = response.headers();
        // Headers.get returns null for an absent header, so each missing header leaves its field
        // null. The value of header __f is stored as the secure token.
        model.setOneTapEntryUrlSP(header.get("oneTapEntryUrlSP"));
        model.setNaviId(header.get("naviId"));
        model.setSecureToken(header.get("__f"));
        return model;
    }
}
