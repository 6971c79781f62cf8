/*
 * Refreshes a cached set of requirement IDs in SPUtil.PushPermission. While no activity is counted
 * as active, it only sets the get-request flag to true and returns; otherwise it sets the flag to
 * false and goes on. With a valid member it posts the access token as JSON and caches the returned
 * IDs. With no valid member, an error or a cancel, it caches an empty set instead.
 */
package jp.co.solnevan.rikunabinext.data.store.api;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.core.app.JobIntentService;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import jp.co.solnevan.rikunabinext.RikunabiNextApplication;
import jp.co.solnevan.rikunabinext.data.entity.api.api_0650.RecommendAdoptionExampleRequest;
import jp.co.solnevan.rikunabinext.data.entity.api.api_0650.RecommendAdoptionExampleResponse;
import jp.co.solnevan.rikunabinext.data.entity.db.appdata.MemberDto;
import jp.co.solnevan.rikunabinext.data.store.api.parser.RecommendAdoptionExampleParser;
import jp.co.solnevan.rikunabinext.data.store.db.appdata.dao.MemberDao;
import jp.co.solnevan.rikunabinext.util.MastersUtil;
import jp.co.solnevan.rikunabinext.util.SPUtil;

/**
 * レコメンド企業求人 採用事例APIコール用 IntentService
 */
public class RecommendAdoptionExampleIntentService extends JobIntentService  {

    public static final int JOB_ID = 0;

    @Override
    public void onHandleWork(@NonNull Intent intent) {
        // getApplication must return a RikunabiNextApplication, or the cast in
        // requestAdoptionExamples throws ClassCastException.
        requestAdoptionExamples(getApplication());
    }

    /**
     * Static and taking only the Application, so it can be called outside this job as well.
     */
    public static void requestAdoptionExamples(Application application) {

        RikunabiNextApplication app = (RikunabiNextApplication)application;

        final Context context = app.getApplicationContext();

        // Only an activityCount above 0 lets the request proceed; with 0 the flag records that
        // this run skipped the request.
        if (!(app.activityCount > 0)) {
            // 今回チェック無し
            SPUtil.PushPermission.setGetRequestFlag(context, true);
            return;
        }

        // 今回チェック済
        SPUtil.PushPermission.setGetRequestFlag(context, false);

        //会員処理
        MemberDao memberDao = new MemberDao(context);
        MemberDto memberDto = memberDao.getMember();
        // A member that is not valid gets an empty cached set, which replaces any IDs cached
        // earlier.
        if(!MastersUtil.isMemberValid(memberDto)){
            //ログインしていないときにはバルーン表示を出さない
            SPUtil.PushPermission.setCacheBalloonDto(context, Collections.<String>emptySet());
            return;
        }
        final String accessToken = memberDto.token;

        ApiTask.ApiTaskCallback<RecommendAdoptionExampleResponse> callback = new ApiTask.ApiTaskCallback<RecommendAdoptionExampleResponse>() {

            @Override
            public void onSuccess(RecommendAdoptionExampleResponse data) {
                // A HashSet drops duplicates; for example, rqmtData with IDs A, B, A caches {A,
                // B}.
                Set<String> idSet = new HashSet<String>();

                // A null response, or null or empty rqmtData, caches an empty set, the same as an
                // error.
                if (data != null) {
                    if (data.rqmtData != null && !data.rqmtData.isEmpty()) {
                        for (RecommendAdoptionExampleResponse.RqmtData rqmtData : data.rqmtData) {
                            idSet.add(rqmtData.rqmtId);
                        }
                    }
                }

                SPUtil.PushPermission.setCacheBalloonDto(context, idSet);
            }
            @Override
            public void onError(int errorCode, int httpStatus) {
                // Errors and cancels overwrite the cache with an empty set instead of keeping the
                // previous IDs.
                SPUtil.PushPermission.setCacheBalloonDto(context, Collections.<String>emptySet());
            }
            @Override
            public void onCancelled() {
                SPUtil.PushPermission.setCacheBalloonDto(context, Collections.<String>emptySet());
            }
        };

        RecommendAdoptionExampleRequest request = new RecommendAdoptionExampleRequest();
        request.accessToken = accessToken;
        // enqueue returns at once and the callbacks run later on the main thread, possibly after
        // this work has finished, which is why they use the application context captured above.
        WebApiService.createJsonParamTask(WebApiConstants.URLS.RECOMMEND_ADOPTION_EXAMPLE, request, new RecommendAdoptionExampleParser(context)).enqueue(callback);
    }
}
