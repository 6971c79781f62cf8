/*
 * Walks a template reply through the reply web view screen, the template screen and the date-time
 * screen. Each screen is built from the intent the previous one started (openNext), and its result
 * goes back through returnResult. LocalApi serves the member profile and the templates.
 * serveMemberAndTemplates also puts into ApiClientHolder an OkHttpClient that sends every request
 * to LocalApi's host, and forgetClient clears it after each test. Time passes by real sleeps plus
 * idling the main looper, and layOut gives the views a size so that RecyclerView rows exist to
 * click.
 */
package app.template;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;
import androidx.test.ext.junit.runners.AndroidJUnit4;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

import app.fragment.MessageDetailFragment;
import jp.co.solnevan.rikunabinext.LocalApi;
import jp.co.solnevan.rikunabinext.LoggedInMember;
import jp.co.solnevan.rikunabinext.R;
import jp.co.solnevan.rikunabinext.activity.CommonWebViewActivity;
import jp.co.solnevan.rikunabinext.activity.message.send.MessageInputDateTimeActivity;
import jp.co.solnevan.rikunabinext.activity.message.send.MessageInputTemplateActivity;
import jp.co.solnevan.rikunabinext.data.store.api.ApiClientHolder;
import jp.co.solnevan.rikunabinext.data.store.api.WebApiConstants;
import jp.co.solnevan.rikunabinext.presentation.view.RNNDatePicker;
import jp.co.solnevan.rikunabinext.presentation.view.RNNTimePicker;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

/** A reply by template, with a day and time picked on the date-time screen, reaches the reply form. */
@RunWith(AndroidJUnit4.class)
public class InputTemplateFragmentTest {

    /**
     * The member's last_name, Yamada, is what the template's ${lastName} is expected to become.
     */
    private static final String MEMBER = "{\"profile\":{\"mbr_no\":\"member-1\",\"last_name\":\"Yamada\",\"first_name\":\"Taro\",\"sex\":\"M\",\"age\":\"30\"}}";
    /**
     * One template with pre text, a date input and post text, which is why the template screen
     * first shows three rows.
     */
    private static final String TEMPLATES = "{\"template_list\":[{\"title\":\"Interview\",\"pre_message\":\"I am ${lastName}. I can come on:\","
            + "\"input_date\":true,\"post_message\":\"Regards\"}]}";

    @After
    public void forgetClient() {
        ApiClientHolder.client = null;
    }

    /**
     * Has no stop condition: it always runs 20 rounds of a 100 ms sleep plus one second of
     * main-looper time, about two seconds of real time, so background calls can answer and their
     * posted work can run.
     */
    private static void answerCalls() throws InterruptedException {
        for (int waited = 0; waited < 2000; waited += 100) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
    }

    /**
     * A RecyclerView creates its row views during layout, so without this pass getChildAt would
     * have no rows to return.
     */
    private static void layOut(Activity activity) {
        View screen = activity.getWindow().getDecorView();
        screen.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, 1080, 1920);
    }

    /**
     * Returns the first attached fragment of the type, or fails the test with the type's name.
     */
    private static <T extends Fragment> T fragment(Activity activity, Class<T> type) {
        for (Fragment fragment : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError(type.getName());
    }

    /** Opens the screen that the activity asked for, as Android would. */
    private static Activity openNext(Activity from, Class<? extends Activity> expected) throws InterruptedException {
        // peek leaves the request in the opener's queue, so returnResult can later take it with
        // getNextStartedActivityForResult.
        Intent intent = shadowOf(from).peekNextStartedActivityForResult().intent;
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        // Built from that same intent, so the extras the opener put in reach the new screen.
        Activity next = Robolectric.buildActivity(expected, intent).setup().get();
        answerCalls();
        layOut(next);
        return next;
    }

    /** Hands the finished screen's result back to the one that opened it. */
    private static void returnResult(Activity finished, Activity opener) {
        // Takes the request openNext only peeked at and delivers the finished screen's result code
        // and intent to the opener, then gives the opener a second of main-looper time to update.
        ShadowActivity.IntentForResult request = shadowOf(opener).getNextStartedActivityForResult();
        shadowOf(opener).receiveResult(request.intent, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** A logged-in member, the templates, and the site's mobile contents, all served by LocalApi. */
    private static void serveMemberAndTemplates() {
        LocalApi.reset();
        LoggedInMember.save(ApplicationProvider.getApplicationContext());
        LocalApi.respond("api_0030", MEMBER);
        LocalApi.respond("send_message_input_template.json", TEMPLATES);
        // The site's mobile contents are served by LocalApi too.
        HttpUrl local = HttpUrl.get(System.getProperty("rikunabinext.api.url"));
        // Keeps each request's path and query but changes scheme, host and port to those of the
        // rikunabinext.api.url system property, which must be set for HttpUrl.get to parse.
        ApiClientHolder.client = new OkHttpClient.Builder().addInterceptor(chain -> chain.proceed(chain.request().newBuilder()
                .url(chain.request().url().newBuilder().scheme("http").host(local.host()).port(local.port()).build()).build())).build();
    }

    /** Picks the first day that can be picked and is not picked yet. */
    private static void pickADay(Activity dateTime) {
        RNNDatePicker days = dateTime.findViewById(R.id.input_date_date_picker);
        for (int i = 0; i < days.getChildCount(); i++) {
            View day = days.getChildAt(i);
            // A day counts as pickable when it has a click listener, and as not picked while its
            // background view is not shown; the loop stops after the first such day.
            if (day.hasOnClickListeners() && !day.findViewById(R.id.rnn_cal_day_item_background).isShown()) {
                day.performClick();
                break;
            }
        }
    }

    @Test
    public void aTemplateWithAPickedDayAndTimeReachesTheReplyForm() throws Exception {
        serveMemberAndTemplates();

        // Opens the reply form as a reply to message m2.
        Intent form = new Intent(ApplicationProvider.getApplicationContext(), CommonWebViewActivity.class)
                .putExtra("url", WebApiConstants.getBaseUrl() + "/rnc/docs/cf_s06100.jsp")
                .putExtra("isReply", true)
                .putExtra("receivedMessageId", "m2");
        Activity reply = Robolectric.buildActivity(CommonWebViewActivity.class, form).setup().get();
        answerCalls();
        reply.findViewById(R.id.message_detail_reply_template).performClick();

        Activity template = openNext(reply, MessageInputTemplateActivity.class);
        RecyclerView rows = template.findViewById(R.id.input_template_message);
        // pre-text, the day-and-time input, post-text
        assertEquals(3, rows.getAdapter().getItemCount());
        // Row 1 is the day-and-time input; clicking it starts the date-time screen for a result.
        rows.getChildAt(1).performClick();

        Activity dateTime = openNext(template, MessageInputDateTimeActivity.class);
        pickADay(dateTime);
        ((RNNTimePicker) dateTime.findViewById(R.id.input_date_time_picker)).setValue(20);
        dateTime.findViewById(R.id.input_date_submit).performClick();
        returnResult(dateTime, template);

        // The picked day adds a fourth row to the three.
        assertEquals(4, rows.getAdapter().getItemCount());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        template.findViewById(R.id.input_template_submit).performClick();
        returnResult(template, reply);

        // The form's text field gets the member's name, the picked day at 10:00 and the template's end.
        String body = fragment(reply, MessageDetailFragment.class).webViewClient.pendingBody;
        // The doubled backslashes in these literals mean the body holds the two characters
        // backslash and n, not real line breaks.
        assertTrue(body, body.startsWith("I am Yamada. I can come on:\\n\\n"));
        assertTrue(body, body.contains(" 10:00"));
        assertTrue(body, body.endsWith("Regards\\n\\n"));
    }

    @Test
    public void aTemplatesCarriageReturnIsEscapedForTheReplyFormsScript() throws Exception {
        serveMemberAndTemplates();
        // The second reset drops the answers queued above, so the member and a template whose post
        // text carries \r\n escapes are queued again.
        LocalApi.reset();
        LocalApi.respond("api_0030", MEMBER);
        LocalApi.respond("send_message_input_template.json", TEMPLATES.replace("Regards", "Best\\r\\nRegards"));
        Activity template = Robolectric.buildActivity(MessageInputTemplateActivity.class).setup().get();
        answerCalls();
        template.findViewById(R.id.input_template_submit).performClick();
        // This screen is opened directly, so its result is read from its own result intent under
        // this key instead of through returnResult.
        String body = shadowOf(template).getResultIntent().getStringExtra("keyResultMessage@MessageInputTemplateActivity");
        // The carriage return and line feed are expected back as escaped text, as the template's
        // other line breaks are.
        assertTrue(body, body.endsWith("Best\\r\\nRegards\\n\\n"));
    }

    @Test
    public void aSecondTapOnAPickedDaysCloseWhileItIsBeingRemovedIsIgnored() throws Exception {
        serveMemberAndTemplates();
        Activity template = Robolectric.buildActivity(MessageInputTemplateActivity.class).setup().get();
        answerCalls();
        layOut(template);
        RecyclerView rows = template.findViewById(R.id.input_template_message);
        rows.getChildAt(1).performClick();

        Activity dateTime = openNext(template, MessageInputDateTimeActivity.class);
        pickADay(dateTime);
        dateTime.findViewById(R.id.input_date_submit).performClick();
        returnResult(dateTime, template);
        // The fourth row must be laid out before its close button can be found.
        layOut(template);
        assertEquals(4, rows.getAdapter().getItemCount());

        // Both taps land before the removal is laid out, so the row has no adapter position for the second.
        View close = rows.findViewById(R.id.input_template_item_close);
        close.performClick();
        close.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Only the first tap removes a row, so the count goes from 4 back to 3.
        assertEquals(3, rows.getAdapter().getItemCount());
    }
}
