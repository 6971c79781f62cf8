/*
 * Reacts to add, remove and click events on CommonNListJobEntry items. An addition or removal is
 * logged twice: first through an SCEvents.DEADLINE_DRAFT tracker with the job id in a Bundle, then
 * as a page view tagged "ap_dead_draft". A click goes to the caller's Callback. The nested
 * Comparator sorts entries by title.publishEndDate. The context and callback fields come from
 * IdSpecifiedResultListHelper and are filled by the constructor.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter.home.alert;

import android.content.Context;
import android.os.Bundle;

import jp.co.solnevan.rikunabinext.activity.BaseFragmentActivity;
import jp.co.solnevan.rikunabinext.data.entity.CommonNListJobEntry;
import jp.co.solnevan.rikunabinext.data.entity.api.api_0510.TorvanoAdditionEntity;
import jp.co.solnevan.rikunabinext.presentation.presenter.IdSpecifiedResultListHelper;
import jp.co.solnevan.rikunabinext.presentation.view.adapter.history.EntryNListItemEventCallback;
import jp.co.solnevan.rikunabinext.util.AbTestUtil;
import jp.co.solnevan.rikunabinext.util.SPUtil;
import jp.co.solnevan.rikunabinext.util.log.ALUtil;
import jp.co.solnevan.rikunabinext.util.log.BaseEventTracker;
import jp.co.solnevan.rikunabinext.util.log.SCEvents;

public class DeadlineDraftListHelper extends IdSpecifiedResultListHelper implements EntryNListItemEventCallback {

    /**
     * To receive entry clicks, callers pass an implementation of this interface; an object that is
     * only an IdSpecifiedResultListHelper.Callback gets no clicks.
     */
    public interface Callback extends IdSpecifiedResultListHelper.Callback {
        void onEntrySelected(CommonNListJobEntry commonNListJobEntry);
    }

    /** Orders entries by deadline, the soonest first; entries already past their deadline go last. */
    public static class Comparator implements java.util.Comparator {
        @Override
        public int compare(Object obj, Object obj2) {
            CommonNListJobEntry commonNListJobEntry = (CommonNListJobEntry) obj;
            CommonNListJobEntry commonNListJobEntry2 = (CommonNListJobEntry) obj2;
            boolean isBeforeToday = AbTestUtil.SearchResultHopeRegister.isBeforeToday(commonNListJobEntry.title.publishEndDate);
            boolean isBeforeToday2 = AbTestUtil.SearchResultHopeRegister.isBeforeToday(commonNListJobEntry2.title.publishEndDate);
            // Two past entries count as equal, so a stable sort keeps them in their current order.
            if (isBeforeToday && isBeforeToday2) {
                return 0;
            }
            if (!isBeforeToday) {
                if (isBeforeToday2) {
                    return -1;
                }
                // The method compares signs instead of returning the long difference, so the
                // difference is never narrowed to int; day counts of 3 and 5 give -2, and the
                // first entry sorts ahead.
                long daysFromToday = AbTestUtil.SearchResultHopeRegister.getDaysFromToday(commonNListJobEntry.title.publishEndDate) - AbTestUtil.SearchResultHopeRegister.getDaysFromToday(commonNListJobEntry2.title.publishEndDate);
                if (daysFromToday == 0) {
                    return 0;
                }
                if (daysFromToday < 0) {
                    return -1;
                }
            }
            // Reached when the first entry is past and the second is not, or when the first
            // entry's day count is larger.
            return 1;
        }
    }

    public DeadlineDraftListHelper(BaseFragmentActivity baseFragmentActivity, Callback callback) {
        super(baseFragmentActivity, callback);
    }

    @Override
    public void onJobAdded(TorvanoAdditionEntity torvanoAdditionEntity) {
        Bundle bundle = new Bundle();
        bundle.putString("id", torvanoAdditionEntity.jobId);
        Context context = this.context;
        BaseEventTracker tracker = SCEvents.DEADLINE_DRAFT.deadlineDraftKentoAdd;
        // A failing tracker is ignored, so the page view below is still sent.
        try {
            tracker.track(context, bundle);
        } catch (Exception unused) {
        }
        // The added job id goes in as a single rqmt_id parameter; a removal instead builds its
        // parameters from the whole entry.
        SPUtil.PushPermission.sendPageViewWithParams(this.context, ALUtil.PAGE.ADD_EXAMINATION_LIST, "rqmt_id=" + torvanoAdditionEntity.jobId, "ap_dead_draft");
    }

    @Override
    public void onJobRemoved(CommonNListJobEntry commonNListJobEntry) {
        Bundle bundle = new Bundle();
        bundle.putString("id", commonNListJobEntry.jobId);
        Context context = this.context;
        BaseEventTracker tracker = SCEvents.DEADLINE_DRAFT.deadlineDraftKentoRemove;
        try {
            tracker.track(context, bundle);
        } catch (Exception unused) {
        }
        SPUtil.PushPermission.sendPageViewWithParams(this.context, ALUtil.PAGE.DEL_EXAMINATION_LIST, SPUtil.PushPermission.buildTrackingParams(commonNListJobEntry), "ap_dead_draft");
    }

    @Override
    public void onEntryJobClick(CommonNListJobEntry commonNListJobEntry) {
        IdSpecifiedResultListHelper.Callback callback = this.callback;
        // Clicks are dropped unless the stored callback implements this class's own Callback.
        if (callback instanceof Callback) {
            ((Callback) callback).onEntrySelected(commonNListJobEntry);
        }
    }
}
