/*
 * Opens the subscription selection the way the one-on-one entry form does: from Home, through the
 * form's CommonFragment, with ten jobs. It then checks the screen that appears and a touch on a
 * card's APPLY button. openSelection resets LocalApi, saves a logged-in member, opens the form
 * from Home and builds the selection from the intent the form recorded.
 */
package jp.co.solnevan.rikunabinext.activity.subscription;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.test.core.app.ApplicationProvider;
import androidx.test.ext.junit.runners.AndroidJUnit4;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

import jp.co.solnevan.rikunabinext.LocalApi;
import jp.co.solnevan.rikunabinext.LoggedInMember;
import jp.co.solnevan.rikunabinext.R;
import jp.co.solnevan.rikunabinext.activity.job.detail.OneOneEntryFormWebViewActivity;
import jp.co.solnevan.rikunabinext.activity.web.WebScreensTest;
import jp.co.solnevan.rikunabinext.data.entity.CommonNListJobEntry;
import jp.co.solnevan.rikunabinext.fragment.CommonFragment;
import jp.co.solnevan.rikunabinext.fragment.subscription.SubscriptionSelectionMultipleFragment;
import jp.co.solnevan.rikunabinext.presentation.presenter.entry.EntryFormType;

/**
 * The subscription selection a screen opens with jobs to choose from (J10): it opens on the first pair of them, and a
 * card's APPLY opens that job's entry form.
 */
@RunWith(AndroidJUnit4.class)
public class SubscriptionSelectionActivityTest {

    /**
     * Sets only the id and company name; title is written into without being assigned, so a new
     * entry must already hold a title object.
     */
    private static CommonNListJobEntry job(String id, String company) {
        CommonNListJobEntry job = new CommonNListJobEntry();
        job.jobId = id;
        job.title.companyName = company;
        return job;
    }

    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        // The loop condition folds in the ViewGroup check, so a plain View that doesn't match ends
        // the search at once.
        for (int child = 0; view instanceof ViewGroup && child < ((ViewGroup) view).getChildCount(); child++) {
            if (shows(((ViewGroup) view).getChildAt(child), text)) {
                return true;
            }
        }
        return false;
    }

    /** The selection as a screen opens it (here the entry form, from Home) with a batch of ten jobs. */
    private static Activity openSelection() throws Exception {
        LocalApi.reset();
        LoggedInMember.save(ApplicationProvider.getApplicationContext());
        Activity form = WebScreensTest.openFromHome(home -> OneOneEntryFormWebViewActivity.Companion.launchFromFragment(
                home, "https://next.jobsite.example/form/1", "job-1", false, null, "ap_home", false, 0, null, null));
        // Keeps the last CommonFragment among the form's top-level fragments; host stays null if
        // there is none.
        CommonFragment host = null;
        for (Fragment added : ((FragmentActivity) form).getSupportFragmentManager().getFragments()) {
            if (added instanceof CommonFragment) {
                host = (CommonFragment) added;
            }
        }
        // The home chain hands the selection a batch of ten.
        List<CommonNListJobEntry> jobs = new ArrayList<>();
        // Jobs job-1 to job-10 belong to Company 1 to Company 10.
        for (int n = 1; n <= 10; n++) {
            jobs.add(job("job-" + n, "Company " + n));
        }

        // The start call goes through the host fragment, and the intent it starts is recorded on
        // the form activity.
        SubscriptionSelectionActivity.Companion.start(host, jobs, EntryFormType.ONEONE);
        Intent intent = shadowOf(form).getNextStartedActivity();
        Activity selection = Robolectric.buildActivity(SubscriptionSelectionActivity.class, intent).setup().get();
        WebScreensTest.idle();
        return selection;
    }

    @Test
    public void theSelectionOpensOnTheJobsItWasGiven() throws Exception {
        Activity selection = openSelection();

        assertFalse(selection.isFinishing());
        assertTrue(((FragmentActivity) selection).getSupportFragmentManager().findFragmentById(R.id.common_content_frameLayout)
                instanceof SubscriptionSelectionMultipleFragment);
        assertTrue(shows(selection.getWindow().getDecorView(), "Company 1"));
    }

    @Test
    public void aTapOnACardsApplyOpensThatJobsEntryForm() throws Exception {
        Activity selection = openSelection();
        // The test works inside the right-hand card of the stack.
        View card = selection.findViewById(R.id.rightCardStackView);
        View apply = card.findViewById(R.id.subscriptionEntryButton);
        // Window positions of the card and of its APPLY button; the difference is APPLY's offset
        // inside the card.
        int[] cardAt = new int[2];
        int[] applyAt = new int[2];
        card.getLocationInWindow(cardAt);
        apply.getLocationInWindow(applyAt);

        // The finger comes down on the card's APPLY.
        card.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN,
                applyAt[0] - cardAt[0] + apply.getWidth() / 2f, applyAt[1] - cardAt[1] + apply.getHeight() / 2f, 0));

        Intent form = shadowOf(selection).getNextStartedActivity();
        assertEquals(OneOneEntryFormWebViewActivity.class.getName(), form.getComponent().getClassName());
        // The right card holds the second job of the first pair, job-2, whose id travels under
        // "JOB_ID".
        assertEquals("job-2", form.getStringExtra("JOB_ID"));
    }
}
