/*
 * Callbacks for a job entry list screen that deliver the loaded entries or the API error code and
 * error entity, and expose the hosting activity.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter.torvano;

import java.util.ArrayList;

import jp.co.solnevan.rikunabinext.activity.CommonFragmentActivity;
import jp.co.solnevan.rikunabinext.data.entity.CommonNListJobEntry;
import jp.co.solnevan.rikunabinext.data.store.api.WebApiTask;

/**
 * 気になるの送信一覧フラグメントのVPデリゲート
 */
public interface TorvanoFromCompanyListEventDelegate {

    CommonFragmentActivity getCommonFragmentActivity();

    void onListLoaded(ArrayList<CommonNListJobEntry> items);

    void onError(WebApiTask.ErrorCode errorCode, jp.co.solnevan.rikunabinext.data.entity.api.Error error);
}
