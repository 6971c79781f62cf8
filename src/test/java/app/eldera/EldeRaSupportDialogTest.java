package app.eldera;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.DialogFragment;
import androidx.test.core.app.ApplicationProvider;
import androidx.test.ext.junit.runners.AndroidJUnit4;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import app.settings.ReviewPrefs;
import calvizo.sds.SdsServer;
import calvizo.sds.util.NotificationUtil;
import jp.co.solnevan.rikunabinext.LocalApi;
import jp.co.solnevan.rikunabinext.LoggedInMember;
import jp.co.solnevan.rikunabinext.R;
import jp.co.solnevan.rikunabinext.StartHost;
import jp.co.solnevan.rikunabinext.activity.home.HomeActivity;
import jp.co.solnevan.rikunabinext.activity.web.WebScreensTest;

/**
 * The career-change support dialog that Home's dialog chain opens for a member who uses the service: its apply
 * (api_1230) opens the interview reservation page that the answer names.
 */
@RunWith(AndroidJUnit4.class)
public class EldeRaSupportDialogTest {

    private final Context context = ApplicationProvider.getApplicationContext();
    private SdsServer server;

    @Before
    public void logIn() throws Exception {
        LocalApi.reset();
        // The chain's first step asks the SDS server for the app's notices (none), once in five minutes a process.
        server = new SdsServer(context);
        server.respond("application", "{\"results\":{\"status\":\"OK\",\"application\":{\"version\":[],\"notification\":[]}}}");
        NotificationUtil.clearCheckTimeStamp();
        LoggedInMember.save(context);
        // The member came back from the resume migration, which asks for the dialog.
        new ReviewPrefs(context).showEldeRaSupportService.setValue(true);
    }

    @After
    public void tearDown() {
        server.close();
    }

    @Test
    public void applyingOpensTheInterviewReservationPage() throws Exception {
        // The dialog's timing, and the member's service state with its promotion shown to all.
        LocalApi.respond("api_1210", "{\"next_display_day\":0}");
        LocalApi.respond("api_1210", "{\"jb_chng_sprt_srvc_prmt_f\":\"1\",\"jb_chng_sprt_srvc_prmt_disp_prcnt\":\"100\"}");
        HomeActivity home = (HomeActivity) StartHost.launch(new Intent(context, HomeActivity.class).putExtra("FROM_SPLASH", true));
        SdsServer.waitFor(() -> home.getCurrentFragment().getChildFragmentManager()
                .findFragmentByTag("EldeRaSupportServiceFragment") != null);
        DialogFragment dialog = (DialogFragment) home.getCurrentFragment().getChildFragmentManager()
                .findFragmentByTag("EldeRaSupportServiceFragment");

        String page = "https://next.jobsite.example/rnc/docs/itv_rsv.jsp";
        LocalApi.respond("api_1230", "{\"itv_rsv_url\":\"" + page + "\"}");
        dialog.requireView().findViewById(R.id.career_change_support_button).performClick();
        SdsServer.waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);

        WebScreensTest.showsPage(StartHost.next(), R.id.galvaNixWebView, page);
    }
}
