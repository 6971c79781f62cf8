/*
 * Home screen host: createRootFragment() builds HomeFragment from launch extras naming the first
 * tab and any Repro or Karte notification origin. needAuth comes from saved state or the intent
 * and is saved again for recreation. While it is true, onResume calls startFetch when status is 1,
 * and onStart clears it once handleActivityResult has put NEED_TO_AUTH_FIRST_HOME into
 * PairRegistry. onNewIntent moves the existing pager to a requested tab.
 */
package jp.co.solnevan.rikunabinext.activity.home;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;
import androidx.viewpager2.widget.ViewPager2;

import home.HomeFragment;
import app.common.AbTestKey;
import app.common.PairRegistry;
import app.fragment.MemberBaseFragment;

import bottomnav.NavigationRequest;

import setup.SetUpNameParser;

import notification.PostNotificationCallback;

import jp.co.solnevan.rikunabinext.activity.CommonFragmentActivity;

public class HomeActivity extends CommonFragmentActivity {
    public static final int DEFAULT_FLAG = 0;

    public Boolean needAuth = null;

    @Override
    public final MemberBaseFragment createRootFragment() {
        Intent intent = getIntent();
        if (intent == null) {
            return SetUpNameParser.newHomeFragmentWithDefaults(null, false, 15);
        }
        String stringExtra = intent.getStringExtra("firstTab@HomeActivity");
        // intentionTab selects page 0; with no extra, firstTab also stays null.
        Integer firstTab = null;
        if (stringExtra != null) {
            if (stringExtra.equals("intentionTab@HomeActivity")) {
                firstTab = 0;
            } else if (stringExtra.equals("quarovexTab@HomeActivity")) {
                // "quarovexTab" maps to HomeFragment.DEFAULT_TAB. Any other value leaves firstTab
                // null.
                firstTab = Integer.valueOf(HomeFragment.DEFAULT_TAB);
            }
        }
        boolean startedFromReproNotification = intent.getBooleanExtra("STARTED_FROM_REPRO_NOTIFICATION", false);
        boolean startedFromKarteNotification = intent.getBooleanExtra("STARTED_FROM_KARTE_NOTIFICATION", false);
        // Repro is checked first, so an intent flagged for both Repro and Karte is treated as a
        // Repro launch and forwards the Repro push type.
        if (startedFromReproNotification) {
            return SetUpNameParser.newHomeFragment(firstTab, false, true, intent.getStringExtra("reproPushType@HomeActivity"));
        }
        if (startedFromKarteNotification) {
            return SetUpNameParser.newHomeFragmentWithDefaults(firstTab, true, 8);
        }
        return SetUpNameParser.newHomeFragmentWithDefaults(firstTab, false, 12);
    }

    @Override
    public final void handleActivityResult(int requestCode, Intent data) {
        // The key is recorded before the base handling so that onStart, which checks the registry,
        // turns needAuth off.
        PairRegistry.add(AbTestKey.NEED_TO_AUTH_FIRST_HOME);
        super.handleActivityResult(requestCode, data);
    }

    @Override
    public final boolean interceptBackPressed(NavigationRequest request) {
        return navigateTo(request, HomeFragment.class);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        if (bundle != null) {
            // Saved state wins over the intent: after recreation the stored flag is used, and a
            // bundle lacking the key yields false.
            this.needAuth = Boolean.valueOf(bundle.getBoolean("NEED_TO_AUTH_FIRST_KEY"));
        }
        if (this.needAuth == null) {
            Intent intent = getIntent();
            if (intent != null) {
                this.needAuth = Boolean.valueOf(intent.getBooleanExtra("needAuth@HomeActivity", false));
            } else {
                this.needAuth = Boolean.FALSE;
            }
        }
        // POST_NOTIFICATIONS exists as a runtime permission only from API 33, so older devices
        // skip the request. The request is also skipped when the check returns 0. The launcher is
        // registered here in onCreate, before the activity is started, as
        // registerForActivityResult requires.
        if (Build.VERSION.SDK_INT >= 33 && ContextCompat.checkSelfPermission(this, "android.permission.POST_NOTIFICATIONS") != 0) {
            registerForActivityResult(new ActivityResultContracts.RequestPermission(), new PostNotificationCallback()).launch("android.permission.POST_NOTIFICATIONS");
        }
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        String stringExtra = intent.getStringExtra("firstTab@HomeActivity");
        if (stringExtra == null) {
            return;
        }
        // Unlike createRootFragment, a new intent never rebuilds the fragment. It only moves the
        // pager of a HomeFragment already in front, without smooth scrolling, and ignores unknown
        // tab names.
        MemberBaseFragment memberBaseFragment = (MemberBaseFragment) this.currentFragment;
        if (!(memberBaseFragment instanceof HomeFragment)) {
            return;
        }
        HomeFragment homeFragment = (HomeFragment) memberBaseFragment;
        if (stringExtra.equals("intentionTab@HomeActivity")) {
            ViewPager2 pager = homeFragment.viewPager;
            if (pager != null) {
                pager.setCurrentItem(0, false);
            }
        } else if (stringExtra.equals("quarovexTab@HomeActivity")) {
            ViewPager2 pager = homeFragment.viewPager;
            if (pager != null) {
                pager.setCurrentItem(HomeFragment.DEFAULT_TAB, false);
            }
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Status 1 with needAuth true triggers startFetch(false); skipNextResume is reset
        // afterwards whether or not a fetch ran.
        if (this.status == 1 && Boolean.TRUE.equals(this.needAuth)) {
            startFetch(false);
        }
        this.skipNextResume = false;
    }

    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        // needAuth is never null here because onCreate assigns it on every path.
        bundle.putBoolean("NEED_TO_AUTH_FIRST_KEY", this.needAuth.booleanValue());
        super.onSaveInstanceState(bundle);
    }

    @Override
    public final void onStart() {
        super.onStart();
        // While the registry holds the key, each start resets needAuth to false, so onResume skips
        // the fetch.
        if (PairRegistry.contains(AbTestKey.NEED_TO_AUTH_FIRST_HOME)) {
            this.needAuth = Boolean.FALSE;
        }
    }
}
