/*
 * Prunes stored search history like the company variant, but also removes the saved conditions on
 * the server. Rows absent from the latest list are gathered, their non-empty condition ids are
 * sent to WebApiService.deleteSearchConditions, and the local rows are deleted only in the success
 * callback. Nothing runs without the list extra, offline, or with five or fewer stored rows.
 */
package jp.co.solnevan.rikunabinext.service;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.core.app.JobIntentService;

import java.util.ArrayList;
import java.util.List;

import jp.co.solnevan.rikunabinext.data.entity.db.appdata.SearchHistoryDto;
import jp.co.solnevan.rikunabinext.data.store.api.ApiTask;
import jp.co.solnevan.rikunabinext.data.store.api.WebApiService;
import jp.co.solnevan.rikunabinext.data.store.db.appdata.dao.SearchHistoryDao;

import calvizo.sds.util.IntrinsicsKt__IntrinsicsKt;

import org.parceler.Parcels;

/**
 * 検索履歴に登録された条件のうち、直近の履歴に無いものを削除
 */

public class DeleteOverHistoryIntentService extends JobIntentService {
    public static final int JOB_ID = 0;

    @Override
    public void onHandleWork(@NonNull Intent intent) {
        if(false == intent.hasExtra("extras_key_latest_history_list")) {
            return;
        }

        final Context appContext = getApplicationContext();
        if(!IntrinsicsKt__IntrinsicsKt.isNetworkConnected(appContext)) {
            // オフラインの場合は削除処理をスキップ
            return;
        }

        // ローカルDBに保存された履歴が6件以上だったら、直近の履歴に無い履歴を削除する。
        final SearchHistoryDao searchHistoryDao = new SearchHistoryDao(appContext);
        List<SearchHistoryDto> allDtoList = searchHistoryDao.getAll();
        if(allDtoList.size() <= 5) {
            return;
        }

        final ArrayList<SearchHistoryDto> latestHistoryDtoList = Parcels.unwrap(intent.getParcelableExtra(
                "extras_key_latest_history_list"));
        final ArrayList<SearchHistoryDto> deleteDtoList = new ArrayList<>();
        for(SearchHistoryDto eachSearchHistoryDto : allDtoList) {
            SearchHistoryDto dtoDuplicateLatest = eachSearchHistoryDto.getDuplicateHistory(latestHistoryDtoList);
            if(null != dtoDuplicateLatest) {
                continue;
            }
            deleteDtoList.add(eachSearchHistoryDto);
        }

        if(deleteDtoList.isEmpty()) {
            return;
        }

        // Rows whose condition id is null or empty are left out of the request, yet they stay in
        // deleteDtoList, so they are removed locally once the request succeeds. If no id is left,
        // the request is still sent with an empty list.
        final ArrayList<String> conditionIdList = new ArrayList<>();
        for(SearchHistoryDto eachDeleteDto : deleteDtoList) {
            final String conditionId = eachDeleteDto.getConditionId();
            if(!TextUtils.isEmpty(conditionId)) {
                conditionIdList.add(conditionId);
            }
        }

        // 本APIは成功時のみローカルDBの検索条件を削除する
        WebApiService.deleteSearchConditions(appContext, conditionIdList, new ApiTask.ApiTaskCallback<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                for(SearchHistoryDto eachDeleteDto : deleteDtoList) {
                    searchHistoryDao.delete(eachDeleteDto);
                }
            }
            @Override
            public void onError(int service, int errorCode) {
                // no op
            }
            @Override
            public void onCancelled() { }
        });
    }
}
