/*
 * Callbacks a banner needs: a click gate, URL opening, banner and close clicks, dismissal and API
 * error reporting.
 */
package app.ui.banner;

import jp.co.solnevan.rikunabinext.data.store.api.ApiErrorType;

public interface BannerListener {
    boolean canHandleClick();

    void openUrl(String url);

    void onBannerClick();

    void dismiss();

    void onCloseClick();

    void onError(ApiErrorType errorCode, jp.co.solnevan.rikunabinext.data.entity.api.Error error);
}
