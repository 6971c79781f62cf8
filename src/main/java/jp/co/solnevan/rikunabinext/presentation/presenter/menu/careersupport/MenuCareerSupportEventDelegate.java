/*
 * Callbacks that let a career support menu presenter ask whether it may act, and report clicks,
 * web API results and URLs to open.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter.menu.careersupport;

import jp.co.solnevan.rikunabinext.data.store.api.WebApiTask;

public interface MenuCareerSupportEventDelegate {

    boolean isAvailable();

    void onCareerSupportClicked();

    void onError(WebApiTask.ErrorCode errorCode, jp.co.solnevan.rikunabinext.data.entity.api.Error error);

    void onSuccess();

    void openUrl(String url);

}
