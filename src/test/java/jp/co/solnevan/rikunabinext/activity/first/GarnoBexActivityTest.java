package jp.co.solnevan.rikunabinext.activity.first;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.TextSwitcher;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;
import androidx.test.ext.junit.runners.AndroidJUnit4;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import com.adobe.marketing.mobile.Event;
import com.adobe.marketing.mobile.MobileCore;

import app.sso.SsoUtils;
import app.sso2.LoginState;
import jp.co.prilelor.ridsso.RIDSSO;
import jp.co.prilelor.ridsso.SsoServer;
import jp.co.prilelor.ridsso.view.addaccount.RSOAddAccountActivity;
import jp.co.prilelor.ridsso.view.chooseaccount.RSOChooseAccountActivity;
import jp.co.solnevan.rikunabinext.LocalApi;
import jp.co.solnevan.rikunabinext.R;
import jp.co.solnevan.rikunabinext.StartHost;
import jp.co.solnevan.rikunabinext.activity.CrossResumeMigrateWebViewActivity;
import jp.co.solnevan.rikunabinext.activity.RegisterMemberWebViewActivity;
import jp.co.solnevan.rikunabinext.activity.auth.SsoLoginActivity;
import jp.co.solnevan.rikunabinext.activity.home.HomeActivity;
import jp.co.solnevan.rikunabinext.activity.setup.SetupActivity;
import jp.co.solnevan.rikunabinext.data.store.api.ApiClientHolder;
import jp.co.solnevan.rikunabinext.data.store.api.ApiConstants;
import jp.co.solnevan.rikunabinext.data.store.api.WebApiConstants;
import jp.co.solnevan.rikunabinext.data.store.db.appdata.dao.MemberDao;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

/** The first screen of a fresh install: skip, log in or register, as a new user taps. */
@RunWith(AndroidJUnit4.class)
public class GarnoBexActivityTest {

    /** A user's tap, a second after the last (the app's tap guard lets through taps 500 ms apart). */
    private static void tap(View view) {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        view.performClick();
    }

    /** The tutorial's current list: its rows, measured as the screen lays them out. */
    private static RecyclerView shownList(Activity activity) {
        RecyclerView list = (RecyclerView) ((FragmentActivity) activity).getSupportFragmentManager()
                .findFragmentById(R.id.common_content_frameLayout).getChildFragmentManager()
                .findFragmentById(R.id.list_area).getView();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    /** The tutorial's title, as its current step shows it. */
    private static String shownTitle(Activity activity) {
        return ((TextView) ((TextSwitcher) activity.findViewById(R.id.title)).getCurrentView()).getText().toString();
    }

    @Test
    public void skipRunsTheTutorialEachStepUnderItsTitleStoresThePicksAndEndsAtHome() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        tap(StartHost.launch().findViewById(R.id.skipButton));
        Activity setup = StartHost.next();
        assertEquals(SetupActivity.class, setup.getClass());
        tap(setup.findViewById(R.id.setupStartButton));
        StartHost.next();
        // Job type: no selection (the last row); a large area, then no middle area of it; a kodawari; an income.
        int[] titles = {R.string.setup_job_type_title, R.string.setup_area_title, R.string.setup_middle_area_title,
                R.string.setup_kodawari_title, R.string.setup_income_title};
        boolean[] picks = {false, true, false, true, true};
        for (int step = 0; step < titles.length; step++) {
            assertEquals(setup.getString(titles[step]), shownTitle(setup));
            RecyclerView list = shownList(setup);
            if (step == 3) {
                // The six kodawari that the step names (assets/master/obsess_table.tsv), then "No preference".
                assertEquals(7, list.getChildCount());
                assertEquals("土日祝休み", ((TextView) list.getChildAt(0).findViewById(R.id.setup_wish_text)).getText().toString());
            }
            tap(picks[step] ? list.getChildAt(0) : list.getChildAt(list.getChildCount() - 1).findViewById(R.id.wish_text));
            StartHost.next();
        }
        tap(setup.findViewById(R.id.setup_end_button));

        assertEquals(HomeActivity.class, StartHost.next().getClass());
        String stored = context.getSharedPreferences("search_condition", Context.MODE_PRIVATE)
                .getString("app_wish_condition", "");
        assertTrue(stored, stored.contains("\"income\":[{\"code\":\"01\""));
        assertTrue(stored, stored.contains("\"kodawari\":[{\"code\":\"19\""));
    }

    /** A page load's request, as the web engine reports it to the page's client. */
    public static WebResourceRequest pageRequest(String url) {
        return new WebResourceRequest() {
            @Override public Uri getUrl() { return Uri.parse(url); }
            @Override public boolean isForMainFrame() { return true; }
            @Override public boolean isRedirect() { return true; }
            @Override public boolean hasGesture() { return false; }
            @Override public String getMethod() { return "GET"; }
            @Override public Map<String, String> getRequestHeaders() { return new HashMap<>(); }
        };
    }

    /** Lets the app's background requests answer, as time passes, until the condition holds. */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
    }

    /** The next screen of this class that the app starts, once its background work has started it. */
    private static Intent started(Class<? extends Activity> screen) throws InterruptedException {
        Intent[] next = new Intent[1];
        await(() -> (next[0] = shadowOf((Application) ApplicationProvider.getApplicationContext())
                .getNextStartedActivity()) != null && screen.getName().equals(next[0].getComponent().getClassName()));
        return next[0];
    }

    /** The web engine loading the page's last URL (from the SSO stand-in) and reporting the page's redirect. */
    private static void followRedirect(WebView web) throws IOException {
        HttpURLConnection page = (HttpURLConnection) new URL(shadowOf(web).getLastLoadedUrl()).openConnection();
        page.setInstanceFollowRedirects(false);
        String location = page.getHeaderField("Location");
        page.disconnect();
        assertTrue(location, shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, pageRequest(location)));
        ShadowLooper.idleMainLooper();
    }

    @After
    public void forgetClient() {
        ApiClientHolder.client = null;
    }

    @Test
    public void aCompletedLogInGoesOnToHome() throws Exception {
        LocalApi.reset();
        // The site's session page is served by LocalApi too.
        HttpUrl local = HttpUrl.get(System.getProperty("rikunabinext.api.url"));
        ApiClientHolder.client = new OkHttpClient.Builder().addInterceptor(chain -> chain.proceed(chain.request().newBuilder()
                .url(chain.request().url().newBuilder().scheme("http").host(local.host()).port(local.port()).build()).build())).build();
        try (SsoServer sso = new SsoServer()) {
            Activity first = StartHost.launch();
            SsoUtils.getConfig().apiGateUri = sso.uri();
            RIDSSO.getConfig().apiGateUri = sso.uri();
            SsoUtils.getConfig().frontUri = sso.uri();
            RIDSSO.getConfig().frontUri = sso.uri();
            Application application = ApplicationProvider.getApplicationContext();
            shadowOf(application).grantPermissions(SsoUtils.ssoPermissions);
            tap(first.findViewById(R.id.loginButton));
            Intent opened = shadowOf(first).peekNextStartedActivityForResult().intent;
            SsoLoginActivity login = (SsoLoginActivity) StartHost.next();
            assertEquals(LoginState.RUNNING_FIRST_URL_CHECK, login.loginStatus);

            // The login URL's page redirects to the SSO front's OIDC login with its authorization request, as the web
            // engine reports it: the screen checks permissions and opens the account chooser, which (no account on
            // the device) sends the login on to the SSO flow, and the app's authenticator opens its add-account screen.
            WebView page = login.findViewById(R.id.ssoFlowWebView);
            shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, pageRequest(sso.uri()
                    + "/member/OIDCLogin/?client_id=" + WebApiConstants.PARAMETERS.CLIENT_ID
                    + "&response_type=code&scope=openid&state=" + UUID.randomUUID() + "&nonce=" + UUID.randomUUID()
                    + "&redirect_uri=" + Uri.encode(ApiConstants.LOGIN_URL)));
            Intent chooser = shadowOf(login).getNextStartedActivityForResult().intent;
            Activity choose = Robolectric.buildActivity(RSOChooseAccountActivity.class, chooser).setup().get();
            shadowOf(login).receiveResult(chooser, shadowOf(choose).getResultCode(), shadowOf(choose).getResultIntent());
            Intent addAccount = started(RSOAddAccountActivity.class);
            assertEquals(LoginState.RUNNING_SSO_FLOW, login.loginStatus);

            // The add-account screen, as the system starts it, loads the login page with the device key's
            // thumbprint; the member signs in there, the page asks the authenticator for a self-issued ID token,
            // and the verify page sends the code on to the client: the screen exchanges it for the SSO's ID token,
            // checks that against the SSO's keys, adds the account and answers the client flow.
            Activity add = Robolectric.buildActivity(RSOAddAccountActivity.class, addAccount).setup().get();
            WebView web = add.findViewById(R.id.ridsso_add_account_webview);
            followRedirect(web);
            followRedirect(web);
            await(add::isFinishing);
            assertEquals(Collections.singletonList(new Account(SsoServer.MEMBER, "jp.co.solnevan")),
                    Arrays.asList(AccountManager.get(application).getAccounts()));

            // The client flow goes on with the account: its login hint and the key's thumbprint from the authenticator,
            // then its own authorization request at the login page, whose ID token request the device answers; the
            // SSO sends its code to the site's login page, which the screen opens for the site's login.
            await(() -> shadowOf(page).getLastLoadedUrl().startsWith(sso.uri().toString()));
            followRedirect(page);
            followRedirect(page);
            await(() -> login.loginStatus == LoginState.RUNNING_RNN_FLOW);
            WebView site = login.rnnLoginAfterSdkPresenter.webView;
            Uri siteLogin = Uri.parse(shadowOf(site).getLastLoadedUrl());
            assertEquals(ApiConstants.LOGIN_URL, siteLogin.buildUpon().clearQuery().build().toString());

            // The site's page redirects to the app's callback with its code: the token, the member's info, the site's
            // session and the push settings follow; a first login offers the cross-resume migration, and once that
            // screen closes the login is complete.
            LocalApi.respond("api_0020", "{\"access_token\":\"token-2\",\"expires_in\":3600,\"auto_login\":\"1\"}");
            LocalApi.respond("api_0030", "{\"profile\":{\"mbr_no\":\"member-2\",\"last_name\":\"Yamada\","
                    + "\"first_name\":\"Taro\",\"sex\":\"M\",\"age\":\"30\",\"prefectures_code\":\"13\"}}");
            LocalApi.respond("cp_s00910.jsp", "{}");
            LocalApi.respond("api_0210", "{}");
            shadowOf(site).getWebViewClient().shouldOverrideUrlLoading(site, pageRequest(
                    "jp.co.solnevan.rikunabinext.auth://callback?code=" + UUID.randomUUID()));
            Intent migrate = started(CrossResumeMigrateWebViewActivity.class);
            shadowOf(login).receiveResult(migrate, Activity.RESULT_OK, null);
            assertEquals("member-2", new MemberDao(application).getMember().memberId);
            shadowOf(first).receiveResult(opened, shadowOf(login).getResultCode(), null);
            ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);

            assertEquals(HomeActivity.class, StartHost.next().getClass());
        }
    }

    @Test
    public void registerOpensTheRegistrationPageWhichKeepsTheSitesNextPage() throws Exception {
        tap(StartHost.launch().findViewById(R.id.registerMemberButton));
        Activity register = StartHost.next();
        assertEquals(RegisterMemberWebViewActivity.class, register.getClass());
        WebView page = register.findViewById(R.id.registerMemberWebView);
        assertEquals(WebApiConstants.URLS.MEMBER_REGISTRATION_URL, shadowOf(page).getLastLoadedUrl());
        // The registration's next page, on the site's own host, loads in the registration page.
        assertFalse(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, pageRequest(ApiConstants.MY_PAGE_URL)));
    }

    @Test
    public void theSkipTapsTrackingEventIsSent() throws Exception {
        Activity first = StartHost.launch();
        int before = MobileCore.getDispatchedEvents().size();
        tap(first.findViewById(R.id.skipButton));
        List<Event> sent = MobileCore.getDispatchedEvents();
        assertEquals(before + 1, sent.size());
        assertEquals("ap_setuplogin_to_ap_tutorial", sent.get(before).e.get("action"));
    }
}
