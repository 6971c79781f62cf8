/*
 * Interprets results coming back from the entry form screen and decides how the next job detail
 * appears. Result 4015 builds a detail fragment through the delegate, keeps it in detailFragment
 * and stamps its arguments with a stack count one higher than the count returned. Result 4016 asks
 * the delegate to show the job at once and sets pendingDetail. handleBackPress later consumes this
 * state: it shows the kept fragment, or just clears the pending flag, and reports whether the back
 * press was handled.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter.entry;

import android.content.Intent;
import android.os.Bundle;

import jp.co.solnevan.rikunabinext.activity.CommonFragmentActivity;
import jp.co.solnevan.rikunabinext.data.entity.CommonNListJobEntry;
import jp.co.solnevan.rikunabinext.fragment.job.detail.DetailFragment;

import org.parceler.Parcels;

public final class EntryFormResultPresenter implements EntryFormResultEventDelegate {
    public final EntryFormResultEventDelegate delegate;

    /**
     * Set by queueNextJob and cleared by handleBackPress; while it is true, a back press is
     * consumed even when no fragment is kept.
     */
    public boolean pendingDetail;
    public DetailFragment detailFragment;

    public EntryFormResultPresenter(EntryFormResultEventDelegate eventDelegate) {
        delegate = eventDelegate;
    }

    /**
     * Reads the stack count saved under this presenter's key, giving 0 when there is no saved
     * state or no such entry.
     */
    public final int getDetailStackCount(Bundle savedInstanceState) {
        return savedInstanceState != null
                ? savedInstanceState.getInt("detailStackCount@EntryFormResultPresenter", 0)
                : 0;
    }

    /**
     * Returns true only when the request and result codes match and the intent yields a job; every
     * other combination returns false so the caller can handle it itself.
     */
    public final boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        boolean result = false;

        // 210: entry form request; 4015: open next job; 4016: queue next job
        switch (requestCode) {
            case 210:
                switch (resultCode) {
                    case 4015:
                        result = openNextJob(data);
                        break;

                    case 4016:
                        result = queueNextJob(data);
                        break;
                }
                break;
        }

        return result;
    }

    /**
     * Returns true when pending state was consumed. A kept fragment is shown and both fields are
     * reset, so the next back press falls through to false.
     */
    public final boolean handleBackPress(CommonFragmentActivity activity) {
        if (detailFragment != null) {
            activity.showFragment(detailFragment, true, true);
            detailFragment = null;
            pendingDetail = false;
        } else if (pendingDetail) {
            detailFragment = null;
            pendingDetail = false;
        } else {
            return false;
        }

        return true;
    }

    /**
     * Returns false when no job is unwrapped. It still returns true when the delegate yields no
     * fragment or the fragment has no arguments.
     */
    public final boolean openNextJob(Intent data) {
        CommonNListJobEntry jobEntry = Parcels.unwrap(data != null
                ? data.getParcelableExtra("nextJob@OneOneEntryFormWebViewActivity")
                : null);
        if (jobEntry != null) {
            detailFragment = delegate.createDetailFragment(jobEntry);
            if (detailFragment != null) {
                Bundle b = detailFragment.getArguments();
                if (b != null) {
                    // The new depth is the incoming count plus one. For example, a returned count
                    // of 2 is stored as 3, and a missing count extra becomes 1.
                    b.putInt("detailStackCount@EntryFormResultPresenter",
                            1 + (data != null
                                    ? data.getIntExtra("detailStackCount@OneOneEntryFormWebViewActivity", 0)
                                    : 0));
                }
            }

            return true;
        }

        return false;
    }

    /**
     * Shows the job right away with the incoming stack count unchanged, unlike openNextJob, which
     * adds one. It then marks pendingDetail so the next back press is swallowed.
     */
    public final boolean queueNextJob(Intent data) {
        CommonNListJobEntry jobEntry = Parcels.unwrap(data != null
                ? data.getParcelableExtra("nextJob@OneOneEntryFormWebViewActivity")
                : null);
        if (jobEntry != null) {
            int detailStackCount = data != null
                    ? data.getIntExtra("detailStackCount@OneOneEntryFormWebViewActivity", 0)
                    : 0;
            this.delegate.showDetailFragment(jobEntry, detailStackCount);
            pendingDetail = true;

            return true;
        }

        return false;
    }

    /**
     * Pass-through to the wrapped delegate, so the presenter can stand in wherever an
     * EntryFormResultEventDelegate is expected.
     */
    @Override
    public DetailFragment createDetailFragment(CommonNListJobEntry jobEntry) {
        return this.delegate.createDetailFragment(jobEntry);
    }

    @Override
    public void showDetailFragment(CommonNListJobEntry jobEntry, int detailStackCount) {
        this.delegate.showDetailFragment(jobEntry, detailStackCount);
    }
}
