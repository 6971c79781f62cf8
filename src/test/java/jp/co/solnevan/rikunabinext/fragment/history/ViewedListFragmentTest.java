package jp.co.solnevan.rikunabinext.fragment.history;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;
import androidx.test.core.app.ApplicationProvider;
import androidx.test.ext.junit.runners.AndroidJUnit4;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import jp.co.solnevan.rikunabinext.LocalApi;
import jp.co.solnevan.rikunabinext.LoggedInMember;
import jp.co.solnevan.rikunabinext.activity.history.HistoryActivity;
import jp.co.solnevan.rikunabinext.data.entity.CommonNListJobEntry;

/** The viewed-jobs list tells the member when a job could not be taken off the interested list. */
@RunWith(AndroidJUnit4.class)
public class ViewedListFragmentTest {

    @Test
    public void aFailedRemoveSaysTheJobCouldNotBeRemoved() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        LocalApi.reset();
        LoggedInMember.save(context);
        // The history screen's activity holds the list, as its tab host (out of the build) did.
        FragmentActivity activity = Robolectric.buildActivity(HistoryActivity.class).setup().get();
        ViewedListFragment list = new ViewedListFragment();
        activity.getSupportFragmentManager().beginTransaction().add(list, "viewed").commitNow();
        shadowOf(Looper.getMainLooper()).idle();

        // The member unticks a row's 気になる; nothing is queued, so the remove API answers 404.
        CommonNListJobEntry entry = new CommonNListJobEntry();
        entry.corpCode = "C1";
        entry.windowCode = "W1";
        entry.jobId = "V1";
        ShadowToast.reset();
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        list.adapter.getCallback().onEntryToggle(new ImageView(activity), entry, 0, false);
        for (int waited = 0; waited < 5000 && ShadowToast.getLatestToast() == null; waited += 50) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }
        assertEquals("Could not remove the job from your interested list.", ShadowToast.getTextOfLatestToast());
    }
}
