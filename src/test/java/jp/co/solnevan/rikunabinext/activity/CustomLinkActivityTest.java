package jp.co.solnevan.rikunabinext.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import androidx.test.ext.junit.runners.AndroidJUnit4;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

import history.HistoryTab;
import jp.co.solnevan.rikunabinext.activity.history.HistoryActivity;
import jp.co.solnevan.rikunabinext.activity.home.HomeActivity;

@RunWith(AndroidJUnit4.class)
public class CustomLinkActivityTest {

    /** Opens the link and returns the started intents, the screen the link names last. */
    private static List<Intent> open(String link) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        CustomLinkActivity activity =
                Robolectric.buildActivity(CustomLinkActivity.class, intent).setup().get();
        assertTrue(activity.isFinishing());
        List<Intent> started = new ArrayList<>();
        for (Intent next; (next = shadowOf(activity).getNextStartedActivity()) != null; ) {
            started.add(next);
        }
        return started;
    }

    private static Intent screen(List<Intent> started) {
        Intent target = null;
        for (Intent i : started) {
            if (i.getBooleanExtra("FROM_CUSTOM_LINK", false)) target = i;
        }
        return target;
    }

    @Test
    public void historyLinkOpensViewedHistoryTab() {
        Intent target = screen(open("rikunabinext://view_history_list"));
        assertEquals(HistoryActivity.class.getName(), target.getComponent().getClassName());
        assertEquals(HistoryTab.VIEWED, target.getSerializableExtra("initHistoryTab@HistoryActivity"));
    }

    @Test
    public void unknownLinkGoesHome() {
        Intent target = screen(open("rikunabinext://no_such_screen"));
        assertEquals(HomeActivity.class.getName(), target.getComponent().getClassName());
        assertTrue(target.getBooleanExtra("FROM_CUSTOM_LINK", false));
    }
}
