/*
 * Checks that EnteredListFragment passes its presenter's load status on to its parent fragment's
 * HistoryEventListener. A recording Parent fragment is hosted in an AppCompatActivity, and the
 * list is added as Parent's child. The test then sets status values on the presenter's LiveData,
 * idling the main looper after each so observers run before it reads what Parent recorded.
 */
package jp.co.solnevan.rikunabinext.fragment.history;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.test.ext.junit.runners.AndroidJUnit4;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import jp.co.solnevan.rikunabinext.R;
import jp.co.solnevan.rikunabinext.data.entity.CommonNListJobEntry;
import jp.co.solnevan.rikunabinext.data.entity.api.Error;
import jp.co.solnevan.rikunabinext.data.store.api.WebApiTask;
import jp.co.solnevan.rikunabinext.presentation.presenter.history.EnteredJobListPresenter.Status;

/** The applied-job list tells its parent how a load ended. */
@RunWith(AndroidJUnit4.class)
public class EnteredListFragmentTest {

    /**
     * Records only the most recent of onApiError, onLoaded, onRetry and onEmpty as a word in last;
     * the other callbacks do nothing. It is public static so the fragment manager can instantiate
     * it.
     */
    public static class Parent extends Fragment implements HistoryListFragment.HistoryEventListener {
        String last;
        public void onItemClick(View v, CommonNListJobEntry e, HistoryListFragment f) {}
        public void onItemAction(CommonNListJobEntry e, HistoryListFragment f, Boolean front) {}
        public void onPageChanged(int page, int size) {}
        public void onEntryUpdated(CommonNListJobEntry e, boolean changed) {}
        public void onApiError(WebApiTask.ErrorCode code, Error error) { last = "error"; }
        public void onMessage(String title, String message) {}
        public void onLoaded() { last = "loaded"; }
        public void onRetry() { last = "retry"; }
        public void onEmpty() { last = "empty"; }
    }

    @Test
    public void aFinishedLoadReportsLoadedAndOfflineReportsRetry() {
        ActivityController<AppCompatActivity> host = Robolectric.buildActivity(AppCompatActivity.class);
        // The theme is set before setup because AppCompatActivity's views require an AppCompat
        // theme when the activity is created.
        host.get().setTheme(R.style.AppTheme);
        AppCompatActivity activity = host.setup().get();
        Parent parent = new Parent();
        activity.getSupportFragmentManager().beginTransaction().add(parent, "parent").commitNow();
        EnteredListFragment list = new EnteredListFragment();
        // Added through Parent's child fragment manager, so Parent is the list's parent fragment:
        // the listener whose last value the assertions read.
        parent.getChildFragmentManager().beginTransaction().add(list, "list").commitNow();

        // setValue is used because the test runs on the main thread; observers are notified only
        // once the looper runs.
        list.getEnteredJobListPresenter().getStatusLiveData().setValue(Status.FinishLoad.INSTANCE);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("loaded", parent.last);
        // Set after "loaded" was recorded, so "retry" can only have come from this OfflineError
        // status.
        list.getEnteredJobListPresenter().getStatusLiveData().setValue(Status.OfflineError.INSTANCE);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("retry", parent.last);
    }
}
