/*
 * Abstract controller for a job list screen. The constructor finds the list, message, progress and
 * error views inside a given root view. A search fills the list through its callback. jobIds holds
 * the ids of jobs that carry the list mark; the search, add, delete and animation callbacks all
 * read and change it, and each one passes it to adapter.updateExaminationState. Each *Task field
 * holds the request in flight, and its callback sets the field back to null. Row toggles only do
 * anything for a logged-in member. They send one add or delete request and keep the tapped view
 * unclickable until that request's callback runs.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import jp.co.solnevan.rikunabinext.R;
import jp.co.solnevan.rikunabinext.data.entity.CommonNListJobEntry;
import jp.co.solnevan.rikunabinext.data.entity.SearchCondition;
import jp.co.solnevan.rikunabinext.data.entity.TotalSearchResult;
import jp.co.solnevan.rikunabinext.data.entity.api.api_0510.TorvanoAdditionEntity;
import jp.co.solnevan.rikunabinext.data.entity.api.api_0510.TorvanoAdditionRequest;
import jp.co.solnevan.rikunabinext.data.entity.api.api_0520.TorvanoDeleteEntity;
import jp.co.solnevan.rikunabinext.data.entity.api.api_0520.TorvanoDeleteRequest;
import jp.co.solnevan.rikunabinext.data.entity.api.api_0555.ApplicationWelcomeInfoGetResponse;
import jp.co.solnevan.rikunabinext.data.repository.api.WebApiRepository;
import jp.co.solnevan.rikunabinext.data.store.api.ApiTask;
import jp.co.solnevan.rikunabinext.data.store.api.WebApiService;
import jp.co.solnevan.rikunabinext.data.store.api.WebApiTask;
import jp.co.solnevan.rikunabinext.fragment.torvano.PubmtListFragment;
import jp.co.solnevan.rikunabinext.presentation.presenter.animation.LikeTransitionAnimationHelper;
import jp.co.solnevan.rikunabinext.presentation.view.adapter.CommonNListItemEventCallback;
import jp.co.solnevan.rikunabinext.presentation.view.adapter.search.SimpleNListAdapter;
import jp.co.solnevan.rikunabinext.util.MastersUtil;

/**
 * 検索条件でさばく求人リスト
 */
public abstract class SimpleJobIdSpecifiedListHelper implements CommonNListItemEventCallback {


    public Context context;
    public ListView listView;
    public LinearLayout messageLayout;
    public ViewGroup progressView;
    public LinearLayout errorLayout;
    public TextView errorMessageView;

    /**
     * Set to true by a successful search and to false when a search fails or is cancelled.
     */
    public boolean loaded;
    /**
     * Passed to each new adapter. It starts as false and is not changed anywhere else in this
     * class.
     */
    public boolean favoriteEnabled;

    /**
     * Final, so callbacks change its contents in place and never swap the list itself.
     */
    public final List<String> jobIds =new ArrayList<>();
    /**
     * Replaced by a new instance after every successful search. It is null until the first search
     * succeeds.
     */
    public SimpleNListAdapter adapter;
    public ApiTask<TotalSearchResult> searchTask;
    public WebApiTask<Void> additionTask;
    public WebApiTask<Void> deleteTask;
    public Callback callback;
    public ApiTask<List<String>> jobIdListTask;
    public ApiTask<ApplicationWelcomeInfoGetResponse> welcomeInfoTask;

    /**
     * Marker type. onEntryClick casts a non-null callback to PubmtListFragment, so any other
     * implementation fails there.
     */
    public interface Callback {

    }

    /**
     * realView must contain every view id looked up below; the context is taken from realView.
     */
    public SimpleJobIdSpecifiedListHelper(View realView, Callback callback) {


        loaded = false;
        favoriteEnabled = false;


        this.context = realView.getContext();
        this.messageLayout = (LinearLayout) realView.findViewById(R.id.view_job_message_layout);
        this.listView = (ListView) realView.findViewById(R.id.view_job_listview);
        this.progressView = (ViewGroup) realView.findViewById(R.id.view_job_progress);
        this.errorLayout = (LinearLayout) realView.findViewById(R.id.common_error_linearlayout);
        this.errorMessageView = (TextView) realView.findViewById(R.id.common_error_message_textview);


        this.callback = callback;
    }

    /**
     * Static so that the callbacks can start a search for a given helper. The new task replaces
     * whatever searchTask held before.
     */
    public static void search(SimpleJobIdSpecifiedListHelper helper, SearchCondition condition) {
        helper.searchTask = WebApiService.searchJobsWithLimit(helper.context, condition, new SimpleJobIdSpecifiedListHelper$2(helper));
    }

    public static void hideProgress(SimpleJobIdSpecifiedListHelper helper) {
        helper.progressView.setVisibility(View.GONE);
    }

    @Override
    public void onEntryToggle(View view, CommonNListJobEntry entry, int position, boolean enabled) {

        // A member who is not logged in gets no request, and the view stays clickable.
        if (MastersUtil.isMemberLoggedIn(context)) {
            // Disabling the view blocks repeat taps until the request's callback runs.
            view.setClickable(false);


            // enabled true sends an add request and false sends a delete request; each request
            // carries a single entity built from the entry.
            if (enabled) {
                // 追加
                ArrayList<TorvanoAdditionEntity> additionEntities = new ArrayList<>();
                TorvanoAdditionEntity additionEntity = new TorvanoAdditionEntity(
                        entry.corpCode, entry.windowCode, entry.jobId,
                        entry.title.settingName, entry.title.employmentCode,
                        entry.title.welcomeNew, null);
                additionEntities.add(additionEntity);
                TorvanoAdditionRequest additionRequest = new TorvanoAdditionRequest(context, additionEntities);
                additionTask = WebApiRepository.addTorvano(context, additionRequest, new SimpleJobIdSpecifiedListHelper$4(this, view, entry, additionEntity));
            } else {
                // 削除
                ArrayList<TorvanoDeleteEntity> deleteEntities = new ArrayList<>();
                TorvanoDeleteEntity deleteEntity = new TorvanoDeleteEntity(entry.corpCode, entry.windowCode, entry.jobId);
                deleteEntities.add(deleteEntity);
                TorvanoDeleteRequest deleteRequest = new TorvanoDeleteRequest(context, deleteEntities);

                // The delete request is passed to the callback as well, because the callback uses
                // it for the page-view log.
                deleteTask = WebApiRepository.deleteTorvano(context, deleteRequest, new SimpleJobIdSpecifiedListHelper$5(this, view, entry, deleteRequest, deleteEntity));
            }

        }

    }

    @Override
    public void onEntryClick(View item, CommonNListJobEntry entry, int position) {
        // A null callback means a row click does nothing.
        if (callback != null) {
            LikeTransitionAnimationHelper animationHelper = ((PubmtListFragment) callback).mAnimationHelper;
            animationHelper.startFromLayout(item.findViewById(R.id.rcm_cassette_base_container), entry, R.layout.common_n_list_cassette_header_part);
        }

    }
}
