/*
 * Drives the job detail screen under Robolectric against LocalApi, a local server that answers
 * each API name with the response queued for it and answers 404 to anything not queued. setUp
 * resets LocalApi and stores a logged-in member before each test. A test opens a job through
 * DeepLinkDetailActivity or a result list, then polls with await until the asynchronous work
 * lands. Assertions read the fragment's views and fields, the paths LocalApi recorded, toasts,
 * started intents, pending JobScheduler jobs and the viewed-job rows in the app database. detail
 * and applicable build the detail API (api_0410) responses, and openOneTapDialog shares the
 * A/B-test setup of the one-tap tests.
 */
package jp.co.solnevan.rikunabinext.fragment.job.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcel;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.test.core.app.ApplicationProvider;
import androidx.test.ext.junit.runners.AndroidJUnit4;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.parceler.Parcels;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import calvizo.sds.R2AbtestHandler;
import calvizo.sds.SdsServer;
import jp.co.solnevan.rikunabinext.LoggedInMember;
import jp.co.solnevan.rikunabinext.LocalApi;
import jp.co.solnevan.rikunabinext.R;
import jp.co.solnevan.rikunabinext.StartHost;
import jp.co.solnevan.rikunabinext.activity.auth.SsoLoginActivity;
import jp.co.solnevan.rikunabinext.activity.search.AppindexSearchResultListActivity;
import jp.co.solnevan.rikunabinext.activity.search.DeepLinkDetailActivity;
import jp.co.solnevan.rikunabinext.activity.search.DetailWebViewActivity;
import jp.co.solnevan.rikunabinext.activity.search.SearchResultListTest;
import jp.co.solnevan.rikunabinext.data.entity.SearchCondition;
import jp.co.solnevan.rikunabinext.data.entity.api.api_0320.AddEntryInfoRequest;
import jp.co.solnevan.rikunabinext.data.entity.api.api_0680.WishSkillJobListResponse;
import jp.co.solnevan.rikunabinext.data.entity.api.api_0910.CommonNListJobRankingRequest;
import jp.co.solnevan.rikunabinext.data.entity.api.api_b130.OneTapEntryUrlCreateRequest;
import jp.co.solnevan.rikunabinext.data.entity.db.appdata.ViewJobDto;
import jp.co.solnevan.rikunabinext.data.store.api.ExaminationJobIds;
import jp.co.solnevan.rikunabinext.data.store.db.appdata.dao.MemberDao;
import jp.co.solnevan.rikunabinext.data.store.db.appdata.dao.ViewJobDao;
import jp.co.solnevan.rikunabinext.presentation.presenter.job.detail.EntryFormRetryPresenter;
import jp.co.solnevan.rikunabinext.service.AddEntryInfoIntentService;
import ssologin.SsoResultCode;

/** The job detail opened as a deep link or a result list opens it: the detail API, the viewed-jobs record, 気になる and applying. */
@RunWith(AndroidJUnit4.class)
public class DetailFragmentTest {

    /**
     * Builds a minimal detail response for jobId with corp C1 and window W1. listed fills
     * kc_listed_add_f, which sets the 気になる button's starting state in these tests: "1" opens it
     * selected and "0" does not.
     */
    public static String detail(String jobId, String listed) {
        return "{\"rqmt_data\":{\"rqmt_id\":\"" + jobId + "\",\"corp_cd\":\"C1\",\"cntct_pnt_cd\":\"W1\","
                + "\"kc_listed_add_f\":\"" + listed + "\","
                + "\"jb_title\":{\"cmpny_nm\":\"Sample Works\",\"cmpny_set_jb_type_nm\":\"Android engineer\","
                + "\"employ_frm_cd\":\"01\",\"no_exp_wlcm_f\":\"1\",\"pubmt_end_dy\":\"2027/01/31\"},"
                + "\"cmpny_summ\":{\"indus_nm\":[\"IT\"]},"
                + "\"hire_guid\":{\"jb_summ\":\"Builds the app\",\"wrk_plc_nm\":[\"Tokyo\"]}}}";
    }

    /**
     * The application context; the DAOs and LoggedInMember use it to reach the same app database
     * that the screens use.
     */
    private final Context context = ApplicationProvider.getApplicationContext();

    @Before
    public void setUp() {
        LocalApi.reset();
        LoggedInMember.save(context);
    }

    /**
     * Polls every 50 ms of real time, for up to 100 rounds (5000 ms), while also advancing the
     * main looper by 500 ms each round. The sleep lets background network threads progress, and
     * the idle runs what they post and any delayed messages. It never fails on timeout; the
     * assertions that follow do.
     */
    static void await(BooleanSupplier done) throws InterruptedException {
        for (int waited = 0; waited < 5000 && !done.getAsBoolean(); waited += 50) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }
        // Runs after the loop whether or not done held, so work posted in reaction to the awaited
        // change also completes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** A job open for applying through its form, with the given fields of the detail API besides. */
    static String applicable(String jobId, String fields) {
        // Inserts app_frm_url and fields right after rqmt_data's opening brace, so a non-empty
        // fields string must end with a comma. For example, applicable("A1",
        // "\"required_item\":\"3\",") gives
        // {"app_frm_url":".../form/A1?p=1","required_item":"3","rqmt_id":"A1",...
        return detail(jobId, "0").replace("\"rqmt_data\":{", "\"rqmt_data\":{\"app_frm_url\":\"https://next.jobsite.example/form/"
                + jobId + "?p=1\"," + fields);
    }

    /**
     * setup() takes the activity through create, start and resume, so the detail request is
     * already under way when the fragment is returned; callers await its result themselves.
     */
    static DetailFragment open(String jobId) {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), DeepLinkDetailActivity.class)
                .putExtra("job_id", jobId);
        DeepLinkDetailActivity activity = Robolectric.buildActivity(DeepLinkDetailActivity.class, intent).setup().get();
        // The detail fragment is the one placed in common_content_frameLayout.
        return (DetailFragment) activity.getSupportFragmentManager().findFragmentById(R.id.common_content_frameLayout);
    }

    private static String text(DetailFragment fragment, int id) {
        // Reads the TextView's text from the fragment's rootView.
        return ((TextView) fragment.rootView.findViewById(id)).getText().toString();
    }

    private static View content(DetailFragment fragment) {
        return fragment.rootView.findViewById(R.id.search_detail_scroll_container);
    }

    @Test
    public void openingAJobShowsItRecordsTheViewAndMarkingItListsIt() throws Exception {
        // Queued before open because the detail request goes out during the activity's setup.
        LocalApi.respond("api_0410", detail("J1", "0"));
        DetailFragment fragment = open("J1");
        await(() -> content(fragment).getVisibility() == View.VISIBLE);

        // calls() holds the request paths LocalApi received, so endsWith matches the API name
        // regardless of host and prefix.
        assertTrue(LocalApi.calls().stream().anyMatch(path -> path.endsWith("/api_0410")));
        assertEquals(View.VISIBLE, content(fragment).getVisibility());
        assertEquals(View.GONE, fragment.rootView.findViewById(R.id.job_detail_progress).getVisibility());
        assertEquals("Sample Works", text(fragment, R.id.rcm_company_name));
        assertEquals("Android engineer", text(fragment, R.id.rcm_setting_name));
        View examination = fragment.rootView.findViewById(R.id.search_detail_float_action_examination_button);
        assertFalse(examination.isSelected());
        ViewJobDto viewed = new ViewJobDao(context).findByJobId("J1");
        // The first open of J1 records one view with a time set.
        assertEquals(1, viewed.viewCount);
        assertNotNull(viewed.lastViewTime);

        // 気になる: a tap sends the job to the add API and the button shows it once added; the detail
        // then re-reads the considered ids.
        LocalApi.respond("api_0510", "{}");
        // The tap waits on api_0510, queued just above; await then runs until the button turns
        // selected.
        examination.performClick();
        await(examination::isSelected);
        assertEquals("Added to your interested list.", ShadowToast.getTextOfLatestToast());
        LocalApi.respond("api_0540", "{\"cnsdr_rqmt_data\":[{\"rqmt_id\":\"J9\"},{\"rqmt_id\":\"J1\"}]}");
        // Triggers the re-read of the considered ids. The api_0540 response lists J9 and J1, so J1
        // appears in ExaminationJobIds.jobIds.
        fragment.entryFormRetryPresenter.notifyUpdated();
        await(() -> ExaminationJobIds.jobIds.contains("J1"));

        assertTrue(LocalApi.calls().stream().anyMatch(path -> path.endsWith("/api_0510")));
        assertTrue(LocalApi.calls().stream().anyMatch(path -> path.endsWith("/api_0540")));
        assertTrue(examination.isSelected());
        assertTrue(ExaminationJobIds.jobIds.contains("J1"));
    }

    @Test
    public void tappingAMarkedJobRemovesItAndAFailedAddLeavesItUnmarked() throws Exception {
        // kc_listed_add_f "1" makes the job open already marked.
        LocalApi.respond("api_0410", detail("K1", "1"));
        DetailFragment fragment = open("K1");
        await(() -> fragment.jobDetail != null);
        View examination = fragment.rootView.findViewById(R.id.search_detail_float_action_examination_button);
        assertTrue(examination.isSelected());

        LocalApi.respond("api_0520", "{}");
        // Tapping a marked job calls the remove API api_0520 and unselects the button.
        examination.performClick();
        await(() -> !examination.isSelected());
        assertFalse(examination.isSelected());
        assertTrue(LocalApi.calls().stream().anyMatch(path -> path.endsWith("/api_0520")));

        // Nothing queued: the add API answers 404, the button stays unmarked and the user is told.
        ShadowToast.reset();
        // The button is now unmarked, so this tap tries to add again. With nothing queued for
        // api_0510, the add fails with 404.
        examination.performClick();
        await(() -> ShadowToast.getLatestToast() != null);
        assertFalse(examination.isSelected());
        // The failed add leaves examinationAlreadyAdd false in the detail as well as in the
        // button.
        assertFalse(fragment.jobDetail.examinationAlreadyAdd);
        assertEquals("Could not add the job to your interested list.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theApplyButtonTellsTheItemsLeftAndOpensTheEntryForm() throws Exception {
        // required_item "3" becomes the argument of the remaining-items label, so the expected
        // text is built from the same string resource with 3.
        LocalApi.respond("api_0410", applicable("A1", "\"required_item\":\"3\","));
        DetailFragment fragment = open("A1");
        await(() -> fragment.jobDetail != null);
        View apply = fragment.rootView.findViewById(R.id.search_detail_float_action_application_button_with_remaining_items);
        assertEquals(View.VISIBLE, apply.getVisibility());
        assertEquals(fragment.getString(R.string.detail_action_application_label_with_remaining_items, 3),
                text(fragment, R.id.search_detail_float_action_remaining_items_text));

        apply.performClick();
        // getNextStartedActivity removes and returns the oldest intent the activity started.
        Intent form = shadowOf(fragment.requireActivity()).getNextStartedActivity();
        assertEquals(DetailWebViewActivity.class.getName(), form.getComponent().getClassName());
        // The form URL keeps its own "?p=1" and gets "&vos=" added. Only the prefix is checked
        // because the value follows it.
        assertTrue(form.getStringExtra("ACTION_URL").startsWith("https://next.jobsite.example/form/A1?p=1&vos="));
    }

    @Test
    public void aGuestsApplyGoesOnAfterTheLoginToTheJobsFormAndACancelledLoginLeavesApplyUsable() throws Exception {
        // A guest (the member that setUp stored is logged out) opens a job from a search's result list, as app
        // indexing opens the list.
        new MemberDao(context).logout(false);
        // The result list's search API (api_0670) returns one job, G1.
        LocalApi.respond("api_0670", "{\"srch_rqmt_data\":{\"srch_cnt\":1,\"rqmt_data\":["
                + SearchResultListTest.job("G1", "Android engineer") + "]}}");
        LocalApi.respond("api_0410", applicable("G1", ""));
        // A result-list activity for a default SearchCondition, launched as app indexing would
        // launch it.
        FragmentActivity results = (FragmentActivity) StartHost.launch(new Intent(context, AppindexSearchResultListActivity.class)
                .putExtra("search_condition", new SearchCondition()));
        ListView rows = results.findViewById(R.id.search_result_listview);
        await(() -> rows.getAdapter().getCount() > 0);
        // A ListView makes its row views only in a layout pass, so it is measured and laid out at
        // 1080×1920 to give getChildAt(0) a row to click.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 1920);
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        rows.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The row tap shows the detail fragment in the result activity's own content frame.
        DetailFragment fragment = (DetailFragment) results.getSupportFragmentManager().findFragmentById(R.id.common_content_frameLayout);
        await(() -> fragment.jobDetail != null);
        View apply = fragment.rootView.findViewById(R.id.search_detail_float_action_application_button_with_remaining_items);

        // Apply opens the login; the guest closes it: the detail stays usable, and Apply opens the login again.
        apply.performClick();
        // The login is started for a result, so its intent comes from the started-for-result list.
        Intent login = shadowOf(results).getNextStartedActivityForResult().intent;
        assertEquals(SsoLoginActivity.class.getName(), login.getComponent().getClassName());
        // Delivers the login screen's CANCEL result to the activity, as closing the login would.
        shadowOf(results).receiveResult(login, SsoResultCode.CANCEL.getCode(), null);
        // NONE shows that no apply is left waiting to be resumed, which is why the next tap opens
        // the login again.
        assertEquals(EntryFormRetryPresenter.Status.NONE, fragment.entryFormRetryPresenter.status);
        apply.performClick();
        login = shadowOf(results).getNextStartedActivityForResult().intent;
        assertEquals(SsoLoginActivity.class.getName(), login.getComponent().getClassName());

        // The login ends as the login screen ends it: the member's detail is loaded and the apply goes on to its form.
        LoggedInMember.save(context);
        // A second detail response with ?p=2. The form URL then shows which response the apply
        // used, proving the detail was reloaded after login.
        LocalApi.respond("api_0410", applicable("G1", "").replace("?p=1", "?p=2"));
        // Delivering OK reloads the detail, and the apply then goes on to the form.
        shadowOf(results).receiveResult(login, SsoResultCode.OK.getCode(), null);
        Intent[] form = new Intent[1];
        // Each poll removes one started intent, so intents started before the form are passed
        // over. The array lets the lambda keep the intent it matched.
        await(() -> (form[0] = shadowOf(results).getNextStartedActivity()) != null
                && DetailWebViewActivity.class.getName().equals(form[0].getComponent().getClassName()));

        // Two detail calls in all: one before login and one after.
        assertEquals(2, LocalApi.calls().stream().filter(path -> path.endsWith("/api_0410")).count());
        assertEquals(DetailWebViewActivity.class.getName(), form[0].getComponent().getClassName());
        assertTrue(form[0].getStringExtra("ACTION_URL").startsWith("https://next.jobsite.example/form/G1?p=2&vos="));
        assertEquals(EntryFormRetryPresenter.Status.NONE, fragment.entryFormRetryPresenter.status);
    }

    /** Opens a one-tap job (A/B case B) and taps apply, up to the one-tap dialog. */
    private DetailFragment openOneTapDialog() throws Exception {
        // try-with-resources closes the SDS server once the handler reports case B for
        // ONE_TAP_ENTRY; the later steps rely on the handler still returning B.
        try (SdsServer sds = new SdsServer(context)) {
            sds.respond("abtest", "{\"results\":{\"status\":\"OK\",\"write_flg\":\"1\",\"abtests\":["
                    + "{\"test_id\":\"ONE_TAP_ENTRY\",\"abtest_version_id\":\"1\",\"testcase_name\":\"B\"}]}}");
            R2AbtestHandler.init(context, null, false);
            SdsServer.waitFor(() -> "B".equals(R2AbtestHandler.getTestcase(context, "ONE_TAP_ENTRY")));
        }
        // onetap_app_f "1" marks the job as one-tap. ultra_c and api_b130 get empty responses so
        // the calls the dialog flow makes succeed.
        LocalApi.respond("api_0410", applicable("T1", "\"onetap_app_f\":\"1\","));
        LocalApi.respond("ultra_c", "{}");
        LocalApi.respond("api_b130", "{}");
        DetailFragment fragment = open("T1");
        await(() -> fragment.jobDetail != null);

        fragment.rootView.findViewById(R.id.search_detail_float_action_application_button_with_remaining_items).performClick();
        // Waits until the dialog exists and its view is built, so callers can find its agree
        // button.
        await(() -> fragment.dialogFragment != null && fragment.dialogFragment.getView() != null);
        return fragment;
    }

    @Test
    public void aOneTapJobAppliesThroughTheOneTapDialogAndSendsTheEntryInfo() throws Exception {
        DetailFragment fragment = openOneTapDialog();
        // api_b130 was already called when the dialog opened, before the agree button was tapped.
        assertTrue(LocalApi.calls().stream().anyMatch(path -> path.endsWith("/api_b130")));
        fragment.dialogFragment.requireView().findViewById(R.id.one_tap_dialog_agree_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent form = shadowOf(fragment.requireActivity()).getNextStartedActivity();
        assertEquals(DetailWebViewActivity.class.getName(), form.getComponent().getClassName());
        // The one-tap form URL carries oneTapOffer=fm_new in place of the vos parameter that the
        // regular apply adds.
        assertEquals("https://next.jobsite.example/form/T1?p=1&oneTapOffer=fm_new", form.getStringExtra("ACTION_URL"));
        boolean queued = false;
        // The entry info is sent through a scheduled job, so the test looks for a pending job
        // whose service is AddEntryInfoIntentService.
        for (JobInfo job : context.getSystemService(JobScheduler.class).getAllPendingJobs()) {
            queued |= job.getService().getClassName().equals(AddEntryInfoIntentService.class.getName());
        }
        assertTrue(queued);
    }

    @Test
    public void aOneTapApplyIsNotRepeatedWhenTheDetailsViewIsBuiltAgain() throws Exception {
        DetailFragment fragment = openOneTapDialog();
        fragment.dialogFragment.requireView().findViewById(R.id.one_tap_dialog_agree_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Removes the form intent from the first apply, so the later check sees only what the
        // rebuild starts.
        assertNotNull(shadowOf(fragment.requireActivity()).getNextStartedActivity());

        // The page's view is built again later (as a pager does on coming back to it): no new tap, no second form.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(5));
        LocalApi.respond("api_0410", applicable("T1", "\"onetap_app_f\":\"1\","));
        // Detaching and attaching destroys and rebuilds the fragment's view with no tap, as
        // returning to a pager page does.
        fragment.getParentFragmentManager().beginTransaction().detach(fragment).commitNow();
        fragment.getParentFragmentManager().beginTransaction().attach(fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        // Null means no second form was started by the rebuild.
        assertNull(shadowOf(fragment.requireActivity()).getNextStartedActivity());
    }

    /**
     * Wraps the value with Parceler and writes it. The data position is rewound to 0 before
     * reading, because reading starts where writing ended.
     */
    private static Object throughParcel(Object value) {
        Parcel parcel = Parcel.obtain();
        parcel.writeParcelable(Parcels.wrap(value), 0);
        parcel.setDataPosition(0);
        return Parcels.unwrap(parcel.readParcelable(DetailFragmentTest.class.getClassLoader()));
    }

    @Test
    public void requestsAndArgumentsKeepTheirFieldsThroughAParcel() {
        Object[] values = {new MessageDetailWebViewFragment.Companion.Arguments("http://localhost/m1", "J1", true),
                new OneTapEntryUrlCreateRequest("D1", "J1", "M1", "T1"), new AddEntryInfoRequest("J1", "N1", "T1"),
                new CommonNListJobRankingRequest(Collections.singletonList(new CommonNListJobRankingRequest.RequirementIdInfo("J1", "C1")))};
        for (Object value : values) {
            // Passes only if each type's equals compares the fields that the parcel carried.
            assertEquals(value, throughParcel(value));
        }
        // The response is parsed with the class's own Gson. app_form_trans_judg "1" makes
        // isEnabledOneOneEntryForm true after the parcel round trip.
        WishSkillJobListResponse response = (WishSkillJobListResponse) throughParcel(WishSkillJobListResponse.Companion.createGson()
                .fromJson("{\"app_form_trans_judg\":\"1\",\"rqmt_data\":[{\"rqmt_id\":\"J1\"}]}", WishSkillJobListResponse.class));
        assertTrue(response.isEnabledOneOneEntryForm());
        assertEquals("J1", response.getJobList().get(0).jobId);
    }

    @Test
    public void anErrorResponseLeavesTheDetailHiddenAndRecordsNoView() throws Exception {
        // Nothing queued: the detail API answers 404.
        DetailFragment fragment = open("J404");
        // jobDetail stays null on an error, so the test waits for the progress view to be hidden
        // instead.
        await(() -> fragment.rootView.findViewById(R.id.job_detail_progress).getVisibility() == View.GONE);

        assertTrue(LocalApi.calls().stream().anyMatch(path -> path.endsWith("/api_0410")));
        // The content is INVISIBLE, not GONE, and no viewed-job row is written for J404.
        assertEquals(View.INVISIBLE, content(fragment).getVisibility());
        assertNull(fragment.jobDetail);
        assertNull(new ViewJobDao(context).findByJobId("J404"));
    }

    @Test
    public void theViewedHistoryKeepsOneRowPerJobCountsReopensAndListsNewestFirst() throws Exception {
        LocalApi.respond("api_0410", detail("H1", "0"));
        DetailFragment first = open("H1");
        await(() -> first.jobDetail != null);
        // The pause gives the views of H1 and H2 different view times, so the newest-first order
        // checked below is well defined.
        Thread.sleep(20);
        LocalApi.respond("api_0410", detail("H2", "0"));
        DetailFragment second = open("H2");
        await(() -> second.jobDetail != null);
        Thread.sleep(20);
        // The reopen of H1 finds it on the considered list (listed "1"), unlike its first open.
        LocalApi.respond("api_0410", detail("H1", "1"));
        DetailFragment again = open("H1");
        await(() -> again.jobDetail != null);

        ViewJobDto j1 = new ViewJobDao(context).findByJobId("H1");
        // A second open updates H1's single row to a count of 2 instead of adding a row.
        assertEquals(2, j1.viewCount);
        // Only the open that found the job on the considered list counts as a considered view.
        assertEquals(1, j1.consideredViewCount);
        List<ViewJobDto> history = new ArrayList<>();
        List<ViewJobDto> all = new ArrayList<>();
        // The rows arrive in the callback's cookie, so the test awaits the list filling.
        new ViewJobDao(context).queryViewedJobs((token, cookie) -> all.addAll((List<ViewJobDto>) cookie));
        await(() -> !all.isEmpty());
        // The app's database stays open across the tests of a run, so other tests' rows are left out.
        all.stream().filter(job -> job.jobId.startsWith("H")).forEach(history::add);
        assertEquals(2, history.size());
        // H1 comes first because it was reopened after H2 was opened.
        assertEquals("H1", history.get(0).jobId);
        assertEquals("H2", history.get(1).jobId);
    }

    @Test
    public void aFormForAJobNotInTheViewedHistoryReachesItsCompletionPage() throws Exception {
        // The form as EntryFormSwitchPresenter opens it for a job that was never opened on this device: the member
        // sends it, and the form's completion page loads.
        Bundle params = new Bundle();
        // The activity is opened directly with ACTION_URL and JOB_ID, without opening any detail,
        // so F1 has no viewed-job row.
        params.putString("ACTION_URL", "https://next.jobsite.example/form/F1?p=1");
        params.putString("JOB_ID", "F1");
        Activity form = Robolectric.buildActivity(DetailWebViewActivity.class,
                new Intent(context, DetailWebViewActivity.class).putExtras(params)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        WebView page = form.findViewById(R.id.search_detail_webview);
        // Robolectric's WebView loads no pages, so the client's page callbacks are called by hand
        // with the completion page's URL.
        WebViewClient client = shadowOf(page).getWebViewClient();
        String complete = "https://next.jobsite.example/rnc/docs/cf_s01580.jsp";
        client.onPageStarted(page, complete, null);
        client.onPageFinished(page, complete);
        shadowOf(Looper.getMainLooper()).idle();

        // Reaching the completion page neither adds F1 to the viewed history nor finishes the form
        // activity.
        assertNull(new ViewJobDao(context).findByJobId("F1"));
        assertFalse(form.isFinishing());
    }
}
