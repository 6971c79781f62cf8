/*
 * Drives the considering selection opened from a member's Home on ten recommended jobs, shown in
 * pairs, so five pairs in all. A helper likes the first pair and dislikes the other four, with
 * api_0510 answered, to reach the finish screen. The tests then check the finish label and button,
 * and the label after the state goes through a Parcel and back. A further test checks that closing
 * after a recreate, with a pair chosen, shows the restart fragment instead of finishing.
 */
package jp.co.solnevan.rikunabinext.activity.torvano;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;
import android.os.Parcel;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;
import androidx.test.ext.junit.runners.AndroidJUnit4;
import androidx.test.platform.app.InstrumentationRegistry;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.ArrayList;
import java.util.List;

import jp.co.solnevan.rikunabinext.LocalApi;
import jp.co.solnevan.rikunabinext.LoggedInMember;
import jp.co.solnevan.rikunabinext.R;
import jp.co.solnevan.rikunabinext.activity.web.WebScreensTest;
import jp.co.solnevan.rikunabinext.data.entity.CommonNListJobEntry;
import jp.co.solnevan.rikunabinext.fragment.torvano.TorvanoSelectionRestartFragment;
import jp.co.solnevan.rikunabinext.presentation.presenter.torvano.TorvanoSelectionScreenPresenter;

/** The considering selection that Home's task chains open on recommended jobs (J9), in pairs. */
@RunWith(AndroidJUnit4.class)
public class TorvanoSelectionActivityTest {

    /** A member's Home opens the selection on ten recommended jobs. */
    private static Activity openSelection() throws Exception {
        // There is no @Before here, so each opening resets LocalApi and saves the member itself.
        LocalApi.reset();
        LoggedInMember.save(ApplicationProvider.getApplicationContext());
        // Each job gets only an id, job-1 to job-10.
        List<CommonNListJobEntry> jobs = new ArrayList<>();
        for (int n = 1; n <= 10; n++) {
            CommonNListJobEntry job = new CommonNListJobEntry();
            job.jobId = "job-" + n;
            jobs.add(job);
        }
        return WebScreensTest.openFromHome(home -> TorvanoSelectionActivity.Companion.start(
                home.requireActivity(), "layout_type_multiple", jobs, TorvanoSelectionScreenPresenter.Screen.SELECTION));
    }

    /** Both jobs of the first pair are considered, none of the other four pairs: the finish screen shows. */
    private static Activity finishWithTheFirstPair() throws Exception {
        Activity selection = openSelection();
        // Queued before the choices so the api_0510 call made on the way to the finish gets an
        // answer.
        LocalApi.respond("api_0510", "{}");
        selection.findViewById(R.id.bothLikeButton).performClick();
        WebScreensTest.idle();
        // Pairs 2 to 5 are the four remaining pairs out of ten jobs.
        for (int pair = 2; pair <= 5; pair++) {
            selection.findViewById(R.id.bothDislikeButton).performClick();
            WebScreensTest.idle();
        }
        return selection;
    }

    @Test
    public void afterTheLastPairItShowsTheCountAddedAndItsButtonCloses() throws Exception {
        Activity selection = finishWithTheFirstPair();

        assertTrue(LocalApi.calls().stream().anyMatch(path -> path.endsWith("/api_0510")));
        // The label is formatted with 2, the two jobs liked in the first pair.
        assertEquals(selection.getString(R.string.torvano_selection_finish_ok_label_1, 2),
                ((TextView) selection.findViewById(R.id.torvanoSelectionFinishLabel1)).getText().toString());
        selection.findViewById(R.id.torvanoSelectionFinishButton).performClick();
        assertTrue(selection.isFinishing());
    }

    @Test
    public void theFinishScreenRestoredAfterTheProcessDiedStillShowsTheCountAdded() throws Exception {
        Activity selection = finishWithTheFirstPair();
        Bundle state = new Bundle();
        // Writing the saved Bundle to a Parcel and reading it back from position 0 makes the
        // restored state hold only what was truly parceled, as after the process dies.
        InstrumentationRegistry.getInstrumentation().callActivityOnSaveInstanceState(selection, state);
        Parcel parcel = Parcel.obtain();
        state.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);

        // The restored screen uses the same intent as the finished one, so only the saved state
        // tells it to show the finish screen.
        Activity restored = Robolectric.buildActivity(TorvanoSelectionActivity.class, selection.getIntent())
                .setup(Bundle.CREATOR.createFromParcel(parcel)).get();
        WebScreensTest.idle();
        assertEquals(restored.getString(R.string.torvano_selection_finish_ok_label_1, 2),
                ((TextView) restored.findViewById(R.id.torvanoSelectionFinishLabel1)).getText().toString());
    }

    @Test
    public void closingAfterTheScreenIsRecreatedAsksWhetherToLeave() throws Exception {
        Activity opened = openSelection();
        // A second activity is built from the first one's intent, and the rest of the test works
        // on this controller's instance.
        ActivityController<TorvanoSelectionActivity> controller =
                Robolectric.buildActivity(TorvanoSelectionActivity.class, opened.getIntent()).setup();
        WebScreensTest.idle();

        // Turning the device recreates the screen; closing it then, with a pair chosen, asks first.
        controller.recreate();
        WebScreensTest.idle();
        TorvanoSelectionActivity selection = controller.get();
        selection.findViewById(R.id.bothLikeButton).performClick();
        WebScreensTest.idle();
        selection.findViewById(R.id.closeButton).performClick();
        WebScreensTest.idle();

        // Closing does not finish the screen; the restart fragment takes over the content frame
        // instead.
        assertFalse(selection.isFinishing());
        assertTrue(selection.getSupportFragmentManager().findFragmentById(R.id.common_content_frameLayout)
                instanceof TorvanoSelectionRestartFragment);
    }
}
