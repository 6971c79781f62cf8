package jp.co.solnevan.rikunabinext.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.activity.result.ActivityNavigator;
import app.activity.result.IntentResultListener;
import app.base.PushNotificationUtils;
import app.common.FetchTask;
import app.dynamite.LoaderUtils;
import app.fragment.MemberBaseFragment;
import app.fragment.MemberFragment;
import app.settings.AppPreferences;

import bottomnav.NavigationRequest;

import jp.co.solnevan.rikunabinext.R;
import jp.co.solnevan.rikunabinext.activity.auth.SsoLoginActivity;
import jp.co.solnevan.rikunabinext.fragment.CommonFragment;
import jp.co.solnevan.rikunabinext.fragment.navigation.BottomNavigationFragment;
import jp.co.solnevan.rikunabinext.service.log.SendMemberInfoLogJobService;

/**
 * Every fragment this activity holds must be a MemberBaseFragment, because the getters and
 * callbacks cast to it unchecked.
 */
public abstract class CommonFragmentActivity extends BaseFragmentActivity {
    public FetchTask fetchTask;
    /**
     * Status 2 marks a fetch in progress and blocks new ones. A result sets it to 3. It survives
     * recreation through STATUS_KEY.
     */
    public int status = 1;
    public Fragment pendingResultFragment = null;
    public final ActivityNavigator activityResultHandler = new ActivityNavigator(this, 4);

    @Override
    public MemberBaseFragment createRootFragment() {
        return createParentFragment();
    }

    @Override
    public final MemberFragment getCurrentFragment() {
        return (MemberBaseFragment) this.currentFragment;
    }

    @Override
    public final MemberFragment getTopFragment() {
        return (MemberBaseFragment) super.getTopFragment();
    }

    public final MemberBaseFragment getTopBaseFragment() {
        return (MemberBaseFragment) super.getTopFragment();
    }

    public final void setPendingFragment(MemberBaseFragment fragment, boolean isForcedFetch) {
        this.pendingResultFragment = fragment;
        startFetch(isForcedFetch);
    }

    public boolean interceptBackPressed(NavigationRequest request) {
        return false;
    }

    /**
     * Set by a screen that must know the login state before it is used. The bottom navigation sets
     * transitionType to 1 before it starts another tab's activity.
     */
    public boolean needToAuthFirst;
    public int transitionType;

    /** The first screen of an activity of the fragment package's screens; null for the others. */
    public CommonFragment createFragment() {
        return null;
    }

    /** The bottom-navigation tab this activity selects; null selects none. */
    public BottomNavigationFragment.Item getNavigationItem() {
        return null;
    }

    /** Told when a bottom-navigation tab is tapped; true when the activity handled the tap. */
    public boolean onNavigationItemSelected(BottomNavigationFragment.Item item) {
        return false;
    }

    /** True for a screen that shows an up (back) arrow in its header. */
    public boolean isHomeUpEnabled() {
        return false;
    }

    /** True for a screen that shows the common header above its content. */
    public boolean shouldShowHeader() {
        return false;
    }

    /** True for a screen shown over the previous one, which slides in and out. */
    public boolean isOverlayMode() {
        return false;
    }

    /**
     * Closes this screen when it is shown over the previous one, sliding it out; a screen not in
     * overlay mode stays.
     */
    public final void closeOverlay() {
        if (!isOverlayMode()) {
            return;
        }
        finish();
        overridePendingTransition(R.anim.overlay_fade_in, R.anim.overlay_slide_out_down);
    }

    /**
     * Opens the SSO login screen. Its result comes back to handleActivityResult as request 3100,
     * which starts the session and delivers it to the pending fragment.
     */
    public final void startLogin() {
        Intent intent = new Intent(this, SsoLoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("NEED_CALLBACK", true);
        startActivityForResult(intent, 3100);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 3100) {
            handleActivityResult(requestCode, data);
        }
    }

    public void handleActivityResult(int requestCode, Intent data) {
        Fragment targetFragment;
        this.status = 3;
        // Request 3100 starts a session: it forgets the last member-info send, so the job it
        // schedules sends at once. Without an application context it returns before delivering,
        // leaving the pending fragment set.
        if (requestCode == 3100) {
            Context context = getApplicationContext();
            if (context != null) {
                AppPreferences prefs = new AppPreferences(context);
                prefs.lastSentMemberInfoLogDate.clearKey();
                SendMemberInfoLogJobService.jobId.schedule(context);
            } else {
                return;
            }
        }
        Fragment fragment = this.pendingResultFragment;
        // The result is delivered only if the fragment is still added. Either way the pending
        // reference is then dropped.
        if ((fragment instanceof IntentResultListener) && (targetFragment = fragment) != null && targetFragment.isAdded()) {
            ((IntentResultListener) this.pendingResultFragment).onResult(requestCode, data);
        }
        this.pendingResultFragment = null;
    }

    @Override
    public final void onBackStackChanged() {
        super.onBackStackChanged();
        // Any back stack change cancels the running fetch and refreshes the badge counts of the
        // new current fragment.
        FetchTask fetchTask2 = this.fetchTask;
        if (fetchTask2 != null) {
            fetchTask2.cancelled = true;
        }
        ((MemberBaseFragment) this.currentFragment).updateBadgeCounts();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            this.status = PushNotificationUtils.parseAuthState(savedInstanceState.getString("STATUS_KEY"));
        }
    }

    @Override
    public final void onPause() {
        FetchTask fetchTask2 = this.fetchTask;
        if (fetchTask2 != null) {
            fetchTask2.cancelled = true;
        }
        super.onPause();
    }

    /**
     * Told by a fragment in its onPause: the fetch started for a pending fragment is flagged
     * cancelled, as when the activity itself pauses.
     */
    public final void onFragmentPause() {
        FetchTask fetchTask2 = this.fetchTask;
        if (fetchTask2 != null) {
            fetchTask2.cancelled = true;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putString("STATUS_KEY", PushNotificationUtils.getAuthStateName(this.status));
        super.onSaveInstanceState(outState);
    }

    /**
     * Returns false only when the request targets another activity class. Otherwise it resets the
     * current fragment if it matches, pops to an existing instance, or clears the whole stack and
     * installs a new root.
     */
    public final boolean navigateTo(NavigationRequest request, Class clazz) {
        if (request.activityClass != getClass()) {
            return false;
        }
        if (((MemberBaseFragment) this.currentFragment).getClass() == clazz) {
            ((MemberBaseFragment) this.currentFragment).onDataReset();
        } else if (!popToFragmentClass(clazz)) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            fragmentManager.popBackStack((String) null, 1);
            this.currentFragment = createRootFragment();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.replace(R.id.common_content_frameLayout, this.currentFragment, this.currentFragment.getClassNameHash());
            fragmentTransaction.commitAllowingStateLoss();
        }
        return true;
    }

    /**
     * Skipped when logged in or already fetching. The previous task is only flagged cancelled, not
     * interrupted.
     */
    public final void startFetch(boolean isForcedFetch) {
        if (LoaderUtils.isLoggedIn(getApplicationContext()) || this.status == 2) {
            return;
        }
        this.status = 2;
        FetchTask fetchTask2 = this.fetchTask;
        if (fetchTask2 != null) {
            fetchTask2.cancelled = true;
        }
        this.fetchTask = new FetchTask(this);
        this.fetchTask.forceRefresh = isForcedFetch;
        new Thread(this.fetchTask).start();
    }
}
