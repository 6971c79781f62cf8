/*
 * Callbacks for a list screen that deliver the loaded ExaminationList or the API error code and
 * error entity, and expose the hosting activity.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter.torvano;

import jp.co.solnevan.rikunabinext.activity.CommonFragmentActivity;
import jp.co.solnevan.rikunabinext.data.entity.api.api_0530.ExaminationList;
import jp.co.solnevan.rikunabinext.data.store.api.WebApiTask;

/**
 * 気になるの自分からのフラグメントのVPデリゲート
 */
public interface TorvanoMyselfListEventDelegate {

    CommonFragmentActivity getCommonFragmentActivity();

    void onExaminationsLoaded(ExaminationList examinations);

    void onError(WebApiTask.ErrorCode errorCode, jp.co.solnevan.rikunabinext.data.entity.api.Error error);
}
