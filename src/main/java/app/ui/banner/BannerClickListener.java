/*
 * Click listener whose action code picks the presenter call: 0 opens the presenter's current url,
 * 1 reports a banner click, and any other value reports a close click. Each click first asks
 * canHandleClick and does nothing when it returns false.
 */
package app.ui.banner;

import android.view.View;

public final class BannerClickListener implements View.OnClickListener {
    public final int action;
    public final BannerPresenter presenter;

    public BannerClickListener(BannerPresenter bannerPresenter, int i) {
        this.action = i;
        this.presenter = bannerPresenter;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                BannerPresenter bannerPresenter = this.presenter;
                if (bannerPresenter.canHandleClick()) {
                    // url is read at click time, so a change made by showGalvaNixLink applies to
                    // later clicks.
                    bannerPresenter.openUrl(bannerPresenter.url);
                    return;
                }
                return;
            case 1:
                BannerPresenter bannerPresenter2 = this.presenter;
                if (bannerPresenter2.canHandleClick()) {
                    bannerPresenter2.onBannerClick();
                    return;
                }
                return;
            default:
                BannerPresenter bannerPresenter3 = this.presenter;
                if (bannerPresenter3.canHandleClick()) {
                    bannerPresenter3.onCloseClick();
                    return;
                }
                return;
        }
    }
}
