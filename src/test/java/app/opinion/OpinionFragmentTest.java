package app.opinion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;
import androidx.test.ext.junit.runners.AndroidJUnit4;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import calvizo.sds.SdsServer;
import calvizo.sds.internal.data.persistence.SdsDatabase;
import jp.co.solnevan.rikunabinext.R;
import jp.co.solnevan.rikunabinext.activity.menu.opinion.OpinionActivity;

/**
 * Feedback: the opinion form hands the text to the SDS SDK (FeedbackUtil), which keeps it in its database and sends it
 * (OpinionWorker), dropping each one the server took.
 */
@RunWith(AndroidJUnit4.class)
public class OpinionFragmentTest {

    static final String TAKEN = "{\"results\":{\"api_version\":\"1.0\",\"results_available\":\"1\",\"results_returned\":\"1\","
            + "\"results_start\":\"1\",\"status\":\"OK\",\"message\":\"\"}}";
    static final String REFUSED = TAKEN.replace("\"OK\"", "\"ERROR\"");

    private final Context context = ApplicationProvider.getApplicationContext();
    private SdsServer server;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        server = new SdsServer(context);
        activity = Robolectric.buildActivity(OpinionActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.close();
    }

    /** Types the text, picks the category and taps send. (The dialog that thanks for it stays open: closing it resets
     * the category, which Robolectric's spinner reports with no view.) */
    private void send(String text, int category) {
        // A person types for a while (the send button ignores a tap within half a second of the last).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ((Spinner) activity.findViewById(R.id.opinion_category_spinner)).setSelection(category, false);
        ((EditText) activity.findViewById(R.id.opinion_text)).setText(text);
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.opinion_send_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private int kept() {
        return SdsDatabase.Companion.create(context).feedback().count();
    }

    @Test
    public void anOpinionIsSentAndDropped() throws Exception {
        server.respond("opinion", TAKEN);

        send("保存した条件を並べ替えたい", 1);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.opinion_dialog_message),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        SdsServer.waitFor(() -> server.calls("opinion").size() == 1 && kept() == 0);

        SdsServer.Call call = server.calls("opinion").get(0);
        assertEquals("保存した条件を並べ替えたい", call.fields.get("opinionInfo"));
        assertEquals(activity.getResources().getStringArray(R.array.opinion_category)[1], call.fields.get("exItems(category)"));
        assertEquals(context.getPackageName(), call.fields.get("appIdText"));
        // No rating is asked for, so none is sent.
        assertFalse(call.fields.containsKey("rate"));
        assertEquals(0, kept());
    }

    /** An opinion the server refused is kept, and goes again with the next one. */
    @Test
    public void aRefusedOpinionGoesAgainWithTheNext() throws Exception {
        server.respond("opinion", REFUSED);
        send("first", 1);
        SdsServer.waitFor(() -> server.calls("opinion").size() == 1);
        Thread.sleep(500);
        assertEquals(1, kept());

        server.respond("opinion", TAKEN);
        server.respond("opinion", TAKEN);
        send("second", 2);
        SdsServer.waitFor(() -> server.calls("opinion").size() == 3 && kept() == 0);

        assertEquals("first", server.calls("opinion").get(1).fields.get("opinionInfo"));
        assertEquals("second", server.calls("opinion").get(2).fields.get("opinionInfo"));
        assertEquals(0, kept());
    }
}
