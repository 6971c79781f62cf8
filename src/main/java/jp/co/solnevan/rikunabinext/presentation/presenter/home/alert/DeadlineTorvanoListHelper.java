/*
 * Works like DeadlineDraftListHelper but reports through SCEvents.DEADLINE_TORVANO trackers. Each
 * addition or removal sends a tracker event keyed by job id, then a page view to
 * ADD_EXAMINATION_LIST or DEL_EXAMINATION_LIST. The context and callback it uses are fields
 * inherited from IdSpecifiedResultListHelper and filled by the constructor, so the helper keeps no
 * state of its own.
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

/**
 * Helper for torvano entries near their deadline. It logs add and remove actions under the
 * "ap_dead_favorite" source and passes entry clicks to the caller.
 */
public class DeadlineTorvanoListHelper extends IdSpecifiedResultListHelper implements EntryNListItemEventCallback {

    /**
     * This is a different type from DeadlineDraftListHelper.Callback, so an object that implements
     * only that one receives no clicks here.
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
            // Each entry must have a non-null title, and the raw casts above throw
            // ClassCastException for any other element type.
            boolean isBeforeToday = AbTestUtil.SearchResultHopeRegister.isBeforeToday(commonNListJobEntry.title.publishEndDate);
            boolean isBeforeToday2 = AbTestUtil.SearchResultHopeRegister.isBeforeToday(commonNListJobEntry2.title.publishEndDate);
            if (isBeforeToday && isBeforeToday2) {
                return 0;
            }
            // A first entry that is not yet past sorts before a past second one; two entries that
            // are not past are ordered by their day counts.
            if (!isBeforeToday) {
                if (isBeforeToday2) {
                    return -1;
                }
                // With day counts of 7 and 2 the difference is 5, so the method returns 1 and the
                // first entry goes after the second.
                long daysFromToday = AbTestUtil.SearchResultHopeRegister.getDaysFromToday(commonNListJobEntry.title.publishEndDate) - AbTestUtil.SearchResultHopeRegister.getDaysFromToday(commonNListJobEntry2.title.publishEndDate);
                if (daysFromToday == 0) {
                    return 0;
                }
                if (daysFromToday < 0) {
                    return -1;
                }
            }
            // Also covers a past first entry against a second entry that is not past, which places
            // the past entry last.
            return 1;
        }
    }

    public DeadlineTorvanoListHelper(BaseFragmentActivity baseFragmentActivity, Callback callback) {
        super(baseFragmentActivity, callback);
    }

    @Override
    public void onJobAdded(TorvanoAdditionEntity torvanoAdditionEntity) {
        Context context = this.context;
        Bundle bundle = new Bundle();
        bundle.putString("id", torvanoAdditionEntity.jobId);
        BaseEventTracker tracker = SCEvents.DEADLINE_TORVANO.deadlineFavoriteKentoAdd;
        // Any exception from the tracker is swallowed, so the page view still goes out.
        try {
            tracker.track(context, bundle);
        } catch (Exception unused) {
        }
        SPUtil.PushPermission.sendPageViewWithParams(context, ALUtil.PAGE.ADD_EXAMINATION_LIST, "rqmt_id=" + torvanoAdditionEntity.jobId, "ap_dead_favorite");
    }

    @Override
    public void onJobRemoved(CommonNListJobEntry commonNListJobEntry) {
        Bundle bundle = new Bundle();
        bundle.putString("id", commonNListJobEntry.jobId);
        Context context = this.context;
        BaseEventTracker tracker = SCEvents.DEADLINE_TORVANO.deadlineFavoriteKentoRemove;
        try {
            tracker.track(context, bundle);
        } catch (Exception unused) {
        }
        // buildTrackingParams derives the parameters from the removed entry, instead of the plain
        // rqmt_id string used when adding.
        SPUtil.PushPermission.sendPageViewWithParams(this.context, ALUtil.PAGE.DEL_EXAMINATION_LIST, SPUtil.PushPermission.buildTrackingParams(commonNListJobEntry), "ap_dead_favorite");
    }

    @Override
    public void onEntryJobClick(CommonNListJobEntry commonNListJobEntry) {
        IdSpecifiedResultListHelper.Callback callback = this.callback;
        // With any other callback type the click is silently ignored.
        if (callback instanceof Callback) {
            ((Callback) callback).onEntrySelected(commonNListJobEntry);
        }
    }
}
