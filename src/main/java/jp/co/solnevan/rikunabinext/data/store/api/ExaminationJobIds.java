/*
 * Keeps job IDs fetched through WebApiService.getTorvanoJobIds in a static list shared across the
 * process. load first checks the stored member. With no member or an expired token it empties the
 * list, hands it to the listener at once and returns null. Otherwise it starts the request:
 * success replaces the list, an error clears it, and a cancel leaves it unchanged.
 */
package jp.co.solnevan.rikunabinext.data.store.api;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import jp.co.solnevan.rikunabinext.data.entity.db.appdata.MemberDto;
import jp.co.solnevan.rikunabinext.data.store.db.appdata.dao.MemberDao;

/**
 * Abstract and made only of static members, so it is used without instances.
 */
public abstract class ExaminationJobIds {

    /**
     * 求人ID群
     */
    public static List<String> jobIds = new ArrayList<>();

    /**
     * 求人ID取得
     *
     * @param context Context
     * @param loadListener LoadListener
     */
    public synchronized static ApiTask<List<String>> load(Context context, final ExaminationJobIdLoadListener loadListener) {

        //会員処理
        MemberDao memberDao = new MemberDao(context.getApplicationContext());
        MemberDto memberDto = memberDao.getMember();

        if (memberDto == null || memberDto.isTokenExpired()) {
            // ログイン前

            jobIds.clear();

            //Listener
            if (loadListener != null) {
                // The listener receives the shared list itself, now empty.
                loadListener.onLoaded(jobIds);
            }
            // The lock held by synchronized covers only starting the request; the callbacks below
            // run later, outside it.
            return null;
        }

        //通信
        return WebApiService.getTorvanoJobIds(context.getApplicationContext(), memberDto.token, new ApiTask.ApiTaskCallback<List<String>>() {
            @Override
            public void onSuccess(List<String> loadedJobIds) {
                // The loaded list replaces the field rather than being copied, so jobIds and the
                // listener's argument are the same object.
                jobIds = loadedJobIds;

                //Listener
                if (loadListener != null) {
                    loadListener.onLoaded(loadedJobIds);
                }
            }

            @Override
            public void onError(int errorCode, int httpStatus) {
                // clear empties the current list object, which may be the one a previous success
                // handed to a listener.
                jobIds.clear();

                //Listener
                if (loadListener != null) {
                    loadListener.onFailed();
                }
            }

            @Override
            public void onCancelled() {

                //Listener
                if (loadListener != null) {
                    // A cancel reports failure but leaves jobIds as it was.
                    loadListener.onFailed();
                }
            }
        });
    }

    public interface ExaminationJobIdLoadListener {

        void onLoaded(List<String> jobIds);

        void onFailed();

    }

}
