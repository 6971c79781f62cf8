/*
 * Handles taps on draft list rows and holds the state shared with the draft loading callbacks.
 * Toggling a row's check adds the job to Torvano, or deletes it, through the fragment's
 * TorvanoUpdateHelper, with one request of each kind at a time. Tapping the row or its apply
 * action logs an event and forwards to the history event listener. draftTask, searchTask and
 * oneOneEntryEnabled are written by DraftListHelperCallback and DraftListHelper$2 and read here.
 * Every handler does nothing without a callback and casts it to DraftListFragment, so the callback
 * must be that fragment.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter.history;

import android.text.TextUtils;
import android.view.View;

import io.repro.android.Repro;

import java.util.ArrayList;

import jp.co.solnevan.rikunabinext.R;
import jp.co.solnevan.rikunabinext.activity.BaseFragmentActivity;
import jp.co.solnevan.rikunabinext.data.entity.CommonNListJobEntry;
import jp.co.solnevan.rikunabinext.data.entity.TotalSearchResult;
import jp.co.solnevan.rikunabinext.data.entity.api.api_0510.TorvanoAdditionEntity;
import jp.co.solnevan.rikunabinext.data.entity.api.api_0510.TorvanoAdditionRequest;
import jp.co.solnevan.rikunabinext.data.entity.api.api_0520.TorvanoDeleteEntity;
import jp.co.solnevan.rikunabinext.data.entity.api.api_0520.TorvanoDeleteRequest;
import jp.co.solnevan.rikunabinext.data.entity.api.api_0810.Draft;
import jp.co.solnevan.rikunabinext.data.entity.db.appdata.MemberDto;
import jp.co.solnevan.rikunabinext.data.repository.api.WebApiRepository;
import jp.co.solnevan.rikunabinext.data.store.api.ApiTask;
import jp.co.solnevan.rikunabinext.data.store.db.appdata.dao.MemberDao;
import jp.co.solnevan.rikunabinext.fragment.history.DraftListFragment;
import jp.co.solnevan.rikunabinext.fragment.history.HistoryListFragment;
import jp.co.solnevan.rikunabinext.presentation.presenter.TorvanoUpdateHelper;
import jp.co.solnevan.rikunabinext.presentation.presenter.TorvanoUpdateHelper$1;
import jp.co.solnevan.rikunabinext.presentation.presenter.TorvanoUpdateHelper$2;
import jp.co.solnevan.rikunabinext.presentation.view.adapter.history.EntryNListItemEventCallback;
import jp.co.solnevan.rikunabinext.util.log.SCEvents;
import jp.co.solnevan.rikunabinext.util.log.SCLog;

import calvizo.sds.util.IntrinsicsKt__IntrinsicsKt;

import calvizo.core.util.ToastUtil;

public final class DraftListHelper implements EntryNListItemEventCallback {
    /**
     * Empty marker type; the code casts any instance to DraftListFragment before use.
     */
    public interface Callback {

    }

    /**
     * Running draft load, which DraftListHelperCallback clears when the load ends in any way.
     */
    public ApiTask<Draft> draftTask;
    /**
     * Running job search; DraftListHelperCallback starts one only while this is null, and
     * DraftListHelper$2 clears it, so at most one search runs at a time.
     */
    public ApiTask<TotalSearchResult> searchTask;
    public Callback callback;
    /**
     * Taken from the last search result and handed to the listener when the apply action is
     * tapped; set to false when the search yields no result.
     */
    public boolean oneOneEntryEnabled;

    public DraftListHelper(Callback cb) {
        this.callback = cb;
    }

    @Override
    public void onEntryToggle(View v, CommonNListJobEntry jobEntry, int position, boolean isChecked) {
        if (this.callback != null) {
            final DraftListFragment callback = (DraftListFragment)this.callback;
            // Proceeds only when the fragment's tapGuard accepts the tap; otherwise the toggle is
            // ignored.
            if (callback.tapGuard.tryTap()) {
                boolean state = isChecked;
                // A checked toggle adds the job, and an unchecked one deletes it.
                if (state) {
                    TorvanoUpdateHelper updateHelper = callback.getTorvanoUpdateHelper();
                    BaseFragmentActivity activity = callback.getBaseActivity();
                    MemberDto member = new MemberDao(activity).getMember();
                    // A non-null additionTask means an addition is still outstanding, so this tap
                    // sends nothing.
                    if (updateHelper.additionTask == null) {
                        // When offline, only a failure toast is shown and the view stays
                        // clickable.
                        if (!IntrinsicsKt__IntrinsicsKt.isNetworkConnected(activity)) {
                            ToastUtil.showToast(activity, activity.getString(R.string.exam_add_failure), null);
                        } else {
                            // The toggle is made unclickable before sending, and the view is
                            // handed to TorvanoUpdateHelper$2 together with the activity, member
                            // and job.
                            v.setClickable(false);
                            ArrayList<TorvanoAdditionEntity> entities = new ArrayList<>();
                            String corpCode = jobEntry.corpCode;
                            String windowCode = jobEntry.windowCode;
                            String jobId = jobEntry.jobId;
                            CommonNListJobEntry.Title title = jobEntry.title;
                            String settingName = title.settingName;
                            String employmentCode = title.employmentCode;
                            boolean welcomeNew = title.welcomeNew;
                            TextUtils.isEmpty(null);
                            // One entity per request, built from the job's codes and title fields,
                            // with null as its last argument.
                            entities.add(new TorvanoAdditionEntity(corpCode, windowCode, jobId, settingName,
                                    employmentCode, welcomeNew, null));
                            updateHelper.additionTask = WebApiRepository.addTorvano(activity,
                                    new TorvanoAdditionRequest(activity, entities),
                                    new TorvanoUpdateHelper$2(updateHelper, v, activity, member, jobEntry));
                        }
                    }
                } else {
                    TorvanoUpdateHelper updateHelper = callback.getTorvanoUpdateHelper();
                    BaseFragmentActivity activity = callback.getBaseActivity();
                    // Deletion follows the same one-at-a-time rule, keyed on deleteTask.
                    if (updateHelper.deleteTask == null) {
                        if (!IntrinsicsKt__IntrinsicsKt.isNetworkConnected(activity)) {
                            ToastUtil.showToast(activity, activity.getString(R.string.exam_delete_failure), null);
                        } else {
                            // Deletion needs only the corp, window and job identifiers.
                            ArrayList<TorvanoDeleteEntity> entities = new ArrayList<>();
                            entities.add(new TorvanoDeleteEntity(jobEntry.corpCode, jobEntry.windowCode,
                                    jobEntry.jobId));
                            v.setClickable(false);
                            updateHelper.deleteTask = WebApiRepository.deleteTorvano(activity,
                                    new TorvanoDeleteRequest(activity, entities),
                                    new TorvanoUpdateHelper$1(updateHelper, v, activity, jobEntry));
                        }
                    }
                }
            }
        }
    }

    /**
     * Row tap: after the tap guard, logs draftToJob and passes the view, job and fragment to the
     * listener's onItemClick.
     */
    @Override
    public void onEntryClick(View v, CommonNListJobEntry jobEntry, int position) {
        if (this.callback != null) {
            final DraftListFragment callback = (DraftListFragment)this.callback;
            if (callback.tapGuard.tryTap()) {
                SCLog.sendEvent(callback.getContext(), SCEvents.HISTORY.DRAFT.draftToJob);
                HistoryListFragment.HistoryEventListener eventListener = callback.getEventListener();
                if (eventListener != null) {
                    eventListener.onItemClick(v, jobEntry, callback);
                }
            }
        }
    }

    /**
     * Apply action tap: logs draftToAppForm and records a Repro event before forwarding to the
     * listener.
     */
    @Override
    public void onEntryJobClick(CommonNListJobEntry jobEntry) {
        if (this.callback != null) {
            final DraftListFragment callback = (DraftListFragment)this.callback;
            if (callback.tapGuard.tryTap()) {
                SCLog.sendEvent(callback.getContext(), SCEvents.HISTORY.DRAFT.draftToAppForm);
                // Repro対応(下書き　＞　エントリー)
                Repro.track("ApplyButtonDraft");
                HistoryListFragment.HistoryEventListener eventListener = callback.getEventListener();
                if (eventListener != null) {
                    // The flag is read from the fragment's own helper, not from this instance; the
                    // two are the same only if the fragment returns this helper.
                    boolean enabled = callback.getDraftListHelper().oneOneEntryEnabled;
                    eventListener.onItemAction(jobEntry, callback, enabled);
                }
            }
        }
    }
}
