/*
 * Declares the dialog operations: show, dismiss, reload, refresh, open a link by URL and id, read
 * the recent entity, handle spotter and notification clicks, and start or stop loading.
 */
package app.util.dispatch;

import androidx.annotation.NonNull;

import jp.co.solnevan.rikunabinext.data.entity.sp.AldeRaRecentEntity;

/**
 * AldeRaDialog implements this by forwarding every call to another presenter.
 */
public
interface
AldeRaPresenter {

    void show();

    void dismiss();

    void reload();

    void refresh();

    void openLink(@NonNull String url, @NonNull String id);

    AldeRaRecentEntity getRecentEntity();

    void onSpotterClick();

    void onNotificationClick();

    void startLoading();

    void stopLoading();
}
