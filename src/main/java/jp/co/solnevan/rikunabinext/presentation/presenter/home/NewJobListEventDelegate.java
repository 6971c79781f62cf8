package jp.co.solnevan.rikunabinext.presentation.presenter.home;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;

import jp.co.solnevan.rikunabinext.data.entity.CommonNListJobEntry;
import jp.co.solnevan.rikunabinext.data.store.api.WebApiTask;

/**
 * 新着求人リスト取得イベント通知デリゲート
 */
public interface NewJobListEventDelegate {
    /**
     * Signals the end of loading, separately from the jobs or error callbacks.
     */
    void onLoadingFinished();
    /**
     * Jobs arrive with the page ID they belong to, so the receiver can match them to a page.
     */
    void onJobsLoaded(@NonNull ArrayList<CommonNListJobEntry> jobs,
                      @NonNull String pageId);
    void onError(@NonNull WebApiTask.ErrorCode errorCode,
                 @Nullable jp.co.solnevan.rikunabinext.data.entity.api.Error error);
}
