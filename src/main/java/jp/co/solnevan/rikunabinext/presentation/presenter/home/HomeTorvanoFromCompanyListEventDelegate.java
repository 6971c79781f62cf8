/*
 * Callback contract for a job list load: onJobsLoaded receives a non-null list of entries, and
 * onError receives an error code with an optional API error body.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter.home;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;

import jp.co.solnevan.rikunabinext.data.entity.CommonNListJobEntry;
import jp.co.solnevan.rikunabinext.data.store.api.WebApiTask;

/**
 * 企業からの気になる求人リスト取得イベント通知デリゲート
 */
public interface HomeTorvanoFromCompanyListEventDelegate {
    void onJobsLoaded(@NonNull ArrayList<CommonNListJobEntry> jobs);
    void onError(@NonNull WebApiTask.ErrorCode errorCode,
                 @Nullable jp.co.solnevan.rikunabinext.data.entity.api.Error error);
}
