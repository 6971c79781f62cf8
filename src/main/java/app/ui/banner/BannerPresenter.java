/*
 * Banner presenter that forwards every BannerListener call to the MainMenuCallback it wraps, and
 * keeps the banner's url and view holder. showGalvaNixLink swaps the banner content for a text
 * link and changes the url that BannerClickListener opens.
 */
package app.ui.banner;

import android.view.View;
import android.widget.TextView;

import app.menu3.MainMenuCallback;
import app.session.AboutAppButtons;
import app.viewmodel.ApiRequestViewModel;

import jp.co.solnevan.rikunabinext.data.store.api.ApiConstants;
import jp.co.solnevan.rikunabinext.data.store.api.ApiErrorType;

public final class BannerPresenter implements BannerListener {
    public final BannerListener listener;
    public boolean shown;
    public String url;
    public ApiRequestViewModel viewModel;
    public AboutAppButtons holder;

    /**
     * url starts empty and stays empty until showGalvaNixLink runs; holder is not set here, so it
     * must be assigned before that method is called.
     */
    public BannerPresenter(MainMenuCallback mainMenuCallback) {
        this.listener = mainMenuCallback;
        this.url = "";
    }

    @Override
    public final boolean canHandleClick() {
        return this.listener.canHandleClick();
    }

    /** Hides the banner content, shows the text link and points the URL at the NAVI_TEKI page. */
    public final void showGalvaNixLink() {
        ((View) this.holder.quataToItem).setVisibility(8);
        ((TextView) this.holder.jobChangeServiceText).setVisibility(0);
        // The values 8 and 0 passed to setVisibility above are View.GONE and View.VISIBLE.
        this.url = ApiConstants.NAVI_TEKI_URL;
    }

    @Override
    public final void openUrl(String str) {
        this.listener.openUrl(str);
    }

    @Override
    public final void onBannerClick() {
        this.listener.onBannerClick();
    }

    @Override
    public final void dismiss() {
        this.listener.dismiss();
    }

    @Override
    public final void onCloseClick() {
        this.listener.onCloseClick();
    }

    @Override
    public final void onError(ApiErrorType apiErrorType, jp.co.solnevan.rikunabinext.data.entity.api.Error error) {
        this.listener.onError(apiErrorType, error);
    }
}
