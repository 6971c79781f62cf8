/*
 * Keeps the search-result list's loading state and request handles. search asks for jobs and shows
 * the fragment's filtered part, updateQueries reloads the consider-list job ids into
 * considerJobIds and highlights them, and the row callbacks open a job or add it to or remove it
 * from the consider list. Every outcome of search and of updateQueries clears isLoading. The
 * constructor's callback is cast to OmitNListFragment in search, updateQueries, onEntryClick and
 * onEntryToggle, so it has to be that fragment, or null where a null check guards the cast.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter;

import android.content.Context;
import android.os.AsyncTask;
import android.view.View;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import jp.co.solnevan.rikunabinext.R;
import jp.co.solnevan.rikunabinext.data.entity.CommonNListJobEntry;
import jp.co.solnevan.rikunabinext.data.entity.SearchCondition;
import jp.co.solnevan.rikunabinext.data.entity.TotalSearchResult;
import jp.co.solnevan.rikunabinext.data.entity.api.api_0510.TorvanoAdditionEntity;
import jp.co.solnevan.rikunabinext.data.entity.api.api_0510.TorvanoAdditionRequest;
import jp.co.solnevan.rikunabinext.data.entity.api.api_0520.TorvanoDeleteEntity;
import jp.co.solnevan.rikunabinext.data.entity.api.api_0520.TorvanoDeleteRequest;
import jp.co.solnevan.rikunabinext.data.entity.db.appdata.MemberDto;
import jp.co.solnevan.rikunabinext.data.repository.api.WebApiRepository;
import jp.co.solnevan.rikunabinext.data.store.api.ApiTask;
import jp.co.solnevan.rikunabinext.data.store.api.WebApiService;
import jp.co.solnevan.rikunabinext.data.store.api.WebApiTask;
import jp.co.solnevan.rikunabinext.data.store.api.WebApiTaskCallback;
import jp.co.solnevan.rikunabinext.data.store.db.appdata.dao.MemberDao;
import jp.co.solnevan.rikunabinext.fragment.search.OmitNListFragment;
import jp.co.solnevan.rikunabinext.presentation.view.adapter.CommonNListItemEventCallback;
import jp.co.solnevan.rikunabinext.util.MastersUtil;

/**
 * 検索結果一覧の読み込みと検討リストの追加・削除の状態を持つヘルパー。
 * 応答を受ける各コールバック(SearchResultListHelper$N)が destroyed を見て、破棄後の応答を捨てる。
 */
public class SearchResultListHelper implements CommonNListItemEventCallback {

    /** 検索結果一覧の並び順(タブ) */
    public enum Sort {
        TOPIC(R.string.search_result_sort_topic, SearchCondition.FindJobSort.TOPIC),
        NEW(R.string.search_result_sort_new, SearchCondition.FindJobSort.NEW),
        ALERT(R.string.search_result_sort_alert, SearchCondition.FindJobSort.ALERT);

        public final int titleResId;
        public final SearchCondition.FindJobSort searchParam;

        /**
         * Each tab pairs a title string resource with the sort sent to the search API; for
         * example, NEW shows search_result_sort_new and searches with FindJobSort.NEW.
         */
        Sort(int titleResId, SearchCondition.FindJobSort searchParam) {
            this.titleResId = titleResId;
            this.searchParam = searchParam;
        }

        public String getTitle(@NonNull Context context) {
            return context.getString(titleResId);
        }

        /** 検索APIに渡す並び順 */
        public SearchCondition.FindJobSort toSearchParam() {
            return searchParam;
        }

        /** 一覧の並べ替え順。どの組も等しいとみなすので、安定ソートは受け取った順を保つ */
        public Comparator<CommonNListJobEntry> getComparator() {
            return (o1, o2) -> 0;
        }
    }

    /** 検索結果一覧への遷移元(アクセスログの種別) */
    public enum From {
        SEARCH_TOP,
        HOME,
        APPINDEXING
    }

    /** 読み込みに失敗した対象 */
    public enum LoadType {
        TORVANO_JOB_ID_LIST
    }

    /** 読み込み結果を受け取る画面 */
    public interface Callback {
        void onLoadError(LoadType type);
    }

    public Context context;
    public Callback callback;
    /**
     * Set from outside this class; updateQueries' reply handlers still clear jobIdListTask and
     * isLoading first, then pass nothing on while it is true.
     */
    public boolean destroyed;
    public boolean hasNextPage = true;

    /** Set while the search or the consider-list ids load; cleared when they end. */
    public boolean isLoading;

    /**
     * Each handle holds the latest request of its kind and is overwritten by the next one: task by
     * search, addTask and deleteTask by onEntryToggle; jobIdListTask is set by updateQueries and
     * nulled in each of its outcomes.
     */
    public WebApiTask task;
    public WebApiTask addTask;
    public WebApiTask deleteTask;
    public ApiTask<List<String>> jobIdListTask;
    public AsyncTask queryTask;
    public WebApiTask jobDetailListTask;

    /** 検討リストに登録済みの求人ID */
    public final List<String> considerJobIds = new ArrayList<>();

    public SearchResultListHelper(Context context, Callback callback) {
        this.context = context;
        this.callback = callback;
    }

    /**
     * Searches with the condition (the fragment sets 100 jobs a page). The jobs of the fragment's
     * list type among them, at most 30 as in the recommended list, are shown; no hit at all asks
     * for the recommended jobs instead ($5).
     */
    public void search(SearchCondition condition) {
        // Set before the request starts; onSuccess, onError and onCancelled each clear it,
        // whichever one ends the request.
        isLoading = true;
        task = WebApiRepository.searchRecommendSortJobs(context, condition,
                new SearchResultListHelper$5(this, new WebApiTaskCallback<TotalSearchResult>() {
                    @Override
                    public void onSuccess(TotalSearchResult result) {
                        isLoading = false;
                        OmitNListFragment fragment = (OmitNListFragment) callback;
                        if (fragment != null && fragment.arguments != null) {
                            // filterJobs keeps the jobs of the fragment's list type, at most 30;
                            // with no fragment or no arguments the result is dropped, though
                            // isLoading was already cleared.
                            fragment.showJobList(fragment.arguments.type.filterJobs(result.jobs, 30));
                        }
                    }

                    @Override
                    public void onError(WebApiTask.ErrorCode errorCode, jp.co.solnevan.rikunabinext.data.entity.api.Error error) {
                        isLoading = false;
                    }

                    @Override
                    public void onCancelled() {
                        isLoading = false;
                    }
                }), null, false, false);
    }

    /**
     * Reloads the ids of the jobs on the member's consider list, which the list highlights, and
     * hands them to callback. Without a valid member nothing is requested.
     */
    public void updateQueries(final ApiTask.ApiTaskCallback callback) {
        MemberDto memberDto = new MemberDao(context).getMember();
        // An invalid member returns here before isLoading is set and without calling callback, so
        // the caller hears nothing at all.
        if (!MastersUtil.isMemberValid(memberDto)) {
            return;
        }
        isLoading = true;
        // The parameter callback shadows the field: inside the handlers
        // SearchResultListHelper.this.callback is the screen and plain callback is the caller.
        jobIdListTask = WebApiService.getTorvanoJobIds(context, memberDto.token, new ApiTask.ApiTaskCallback<List<String>>() {
            @Override
            public void onSuccess(List<String> ids) {
                // Request bookkeeping is cleared before the destroyed check, so a destroyed helper
                // still ends up not loading.
                jobIdListTask = null;
                isLoading = false;
                if (destroyed) {
                    return;
                }
                // Refilled in place rather than replaced, so setHighlightKeywords always receives
                // the same list object; ids [A, B] arriving after [C] leave it holding exactly A
                // and B.
                considerJobIds.clear();
                considerJobIds.addAll(ids);
                if (SearchResultListHelper.this.callback != null) {
                    ((OmitNListFragment) SearchResultListHelper.this.callback).setHighlightKeywords(considerJobIds);
                }
                callback.onSuccess(ids);
            }

            @Override
            public void onError(int errorCode, int httpStatus) {
                jobIdListTask = null;
                isLoading = false;
                if (!destroyed) {
                    callback.onError(errorCode, httpStatus);
                }
            }

            @Override
            public void onCancelled() {
                jobIdListTask = null;
                isLoading = false;
                if (!destroyed) {
                    callback.onCancelled();
                }
            }
        });
    }

    /** Tapping a row runs the like-transition animation of the fragment, which then opens the detail. */
    @Override
    public void onEntryClick(View item, CommonNListJobEntry entry, int position) {
        // Without a callback the tap does nothing; otherwise the animation starts from the row's
        // rcm_cassette_base_container view together with the header part layout.
        if (callback != null) {
            ((OmitNListFragment) callback).animationHelper.startFromLayout(
                    item.findViewById(R.id.rcm_cassette_base_container), entry,
                    R.layout.common_n_list_cassette_header_part);
        }
    }

    /**
     * Adds the job to the consider list (enabled) or removes it, for a logged-in member. The view
     * stays unclickable until the reply ($8 for adding, $7 for removing).
     */
    @Override
    public void onEntryToggle(View view, CommonNListJobEntry entry, int position, boolean enabled) {
        // A member who is not logged in returns before the view is made unclickable, so the toggle
        // stays tappable.
        if (!MastersUtil.isMemberLoggedIn(context)) {
            return;
        }
        // Done before the request is sent so a second tap cannot start a parallel one.
        view.setClickable(false);
        // No null check here: callback must be an OmitNListFragment with arguments, and its sort
        // is handed to the reply handler.
        Sort sort = ((OmitNListFragment) callback).arguments.sort;
        if (enabled) {
            ArrayList<TorvanoAdditionEntity> additionEntities = new ArrayList<>();
            // The request carries a one-element list built from the row's entry, with null as the
            // last argument; the same entity object goes to $8 along with the view and sort.
            TorvanoAdditionEntity additionEntity = new TorvanoAdditionEntity(
                    entry.corpCode, entry.windowCode, entry.jobId,
                    entry.title.settingName, entry.title.employmentCode,
                    entry.title.welcomeNew, null);
            additionEntities.add(additionEntity);
            TorvanoAdditionRequest additionRequest = new TorvanoAdditionRequest(context, additionEntities);
            addTask = WebApiRepository.addTorvano(context, additionRequest,
                    new SearchResultListHelper$8(this, view, entry, additionEntity, sort));
        } else {
            ArrayList<TorvanoDeleteEntity> deleteEntities = new ArrayList<>();
            // Removal identifies the job by corp code, window code and job id only; $7 gets both
            // the request and this entity.
            TorvanoDeleteEntity deleteEntity = new TorvanoDeleteEntity(entry.corpCode, entry.windowCode, entry.jobId);
            deleteEntities.add(deleteEntity);
            TorvanoDeleteRequest deleteRequest = new TorvanoDeleteRequest(context, deleteEntities);
            deleteTask = WebApiRepository.deleteTorvano(context, deleteRequest,
                    new SearchResultListHelper$7(this, view, entry, deleteRequest, deleteEntity, sort));
        }
    }
}
