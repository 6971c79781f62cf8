/*
 * Callbacks for a list of job entries. They report the result of adding or removing an entry,
 * changes to the set of selected strings and general API errors, and give access to the hosting
 * activity.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter.torvano;

import java.util.Set;

import jp.co.solnevan.rikunabinext.activity.CommonFragmentActivity;
import jp.co.solnevan.rikunabinext.data.entity.CommonNListJobEntry;
import jp.co.solnevan.rikunabinext.data.store.api.WebApiTask;

/**
 * 気になるの詳細フラグメントのVPデリゲート
 */
public interface TorvanoEventDelegate {

    void onEntryRemoved(CommonNListJobEntry job);

    void onEntryAdded(CommonNListJobEntry job);

    /**
     * The failure callbacks pass back the same entry together with the error code and the error
     * entity.
     */
    void onEntryRemoveFailed(CommonNListJobEntry job, WebApiTask.ErrorCode errorCode, jp.co.solnevan.rikunabinext.data.entity.api.Error error);

    void onEntryAddFailed(CommonNListJobEntry job, WebApiTask.ErrorCode errorCode, jp.co.solnevan.rikunabinext.data.entity.api.Error error);

    void onSelectionChanged(Set<String> selection);

    void onError(WebApiTask.ErrorCode errorCode, jp.co.solnevan.rikunabinext.data.entity.api.Error error);

    CommonFragmentActivity getCommonFragmentActivity();

}
