package jp.co.solnevan.rikunabinext.activity;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.input.KeyEventHandler;
import app.fragment.MemberFragment;
import app.network.LifecycleAware;
import app.network.NetworkChangeReceiver;
import app.overlay.ClickDispatcher;
import app.overlay.MessageOverlayView;
import app.overlay.MessageState;
import app.dynamite.LoaderUtils;
import app.settings.ReviewPrefs;

import home.notification.BackGuardState;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

import jp.co.solnevan.rikunabinext.R;
import jp.co.solnevan.rikunabinext.fragment.home.ReproProgressDialogFragment;
import jp.co.solnevan.rikunabinext.data.entity.db.appdata.MemberDto;
import jp.co.solnevan.rikunabinext.domain.usecase.MultipleTapGuard;
import jp.co.solnevan.rikunabinext.fragment.BaseChildFragment;
import jp.co.solnevan.rikunabinext.fragment.BaseParentFragment;
import jp.co.solnevan.rikunabinext.util.FragmentUtil;

import member.storage.MemberRepository;

import provider.NotificationSettingsView;

/**
 * Base for fragment-stack screens. While stopped, fragment changes are deferred and replayed in
 * onStart.
 */
public abstract class BaseFragmentActivity extends AppCompatActivity implements FragmentManager.OnBackStackChangedListener, ViewTreeObserver.OnGlobalLayoutListener, LifecycleAware {
    /**
     * Static, so one gate is shared by every instance of every subclass.
     */
    public static final BackGuardState backPressGate;
    public View contentRootView;
    public boolean destroyed;
    public NetworkChangeReceiver networkChangeReceiver;
    public NotificationSettingsView errorNorenHolder;
    public Class pendingFragmentClass;
    public MemberFragment pendingFragment;
    /** Set by a screen from its activity result: false keeps the activity's pending request. */
    public boolean shouldClearRequest;
    public final LinkedList<MemberFragment> fragmentStack = new LinkedList<>();
    public KeyEventHandler keyEventDelegate = null;

    /**
     * Takes the activity's key events before it does, as keyEventDelegate does; true means the
     * event was consumed. The screens of the fragment package set customKeyEventHandler.
     */
    public interface CustomKeyEventHandler {
        boolean onKeyEvent(KeyEvent event);
    }

    public CustomKeyEventHandler customKeyEventHandler = null;
    public MemberFragment currentFragment;
    /** True while LikeTransitionAnimationHelper moves a copied view over this screen. */
    public boolean isTransitionAnimating;
    public boolean isStop;
    /** Set by the home screen when a screen it started has returned to it with a result. */
    public boolean resultReceived;
    public boolean skipNextResume;
    /** Set by a screen when it is returned to from another, so that entry states are checked again. */
    public boolean needsEntryStatusCheck;

    /**
     * Static, so one guard is shared by every screen: at most one tap per 300 ms gets through.
     */
    public static final MultipleTapGuard tapGuard = new MultipleTapGuard();

    static {
        BackGuardState state = new BackGuardState();
        state.lastTime = 0L;
        state.active = false;
        backPressGate = state;
    }

    /**
     * The root screen. The activities of the fragment package's screens name it
     * createParentFragment; the others override this.
     */
    public MemberFragment createRootFragment() {
        return createParentFragment();
    }

    /** The parent screen of an activity of the fragment package's screens; null for the others. */
    public BaseParentFragment createParentFragment() {
        return null;
    }

    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) {
        KeyEventHandler handler = this.keyEventDelegate;
        if (handler != null) {
            // The delegate gets the event first. The default dispatch runs only if the delegate
            // does not consume it.
            return handler.handle(event) || super.dispatchKeyEvent(event);
        }
        CustomKeyEventHandler customHandler = this.customKeyEventHandler;
        if (customHandler != null) {
            return customHandler.onKeyEvent(event) || super.dispatchKeyEvent(event);
        }
        // Back on key-up only re-shows the previous fragment and never pops here. Popping is left
        // to the default back handling.
        if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP
                && backPressGate.check()) {
            showPreviousOrFinish(false);
        }
        // While stopped every key event is reported as consumed.
        return this.isStop || super.dispatchKeyEvent(event);
    }

    /** True while the activity can still show things: it is neither finishing nor destroyed. */
    public final boolean isAvailable() {
        return !isFinishing() && !isDestroyed();
    }

    /**
     * True while another screen may be opened from this one: it is running and no transition
     * animation is playing over it.
     */
    public final boolean canTransition() {
        return isAvailable() && !isStop && !isTransitionAnimating;
    }

    /** True for the first tap, false for taps that follow it within 300 ms. */
    public static boolean isClickable() {
        return tapGuard.tryTap();
    }

    /**
     * Adds fragment over the screen on top of the content frame (hiding that screen when
     * isHideCurrentFragment is true); with addToBackStack, back returns to it. Does nothing while
     * stopped.
     */
    public final void showFragment(Fragment fragment, boolean addToBackStack, boolean isHideCurrentFragment) {
        if (this.isStop) {
            return;
        }
        FragmentManager fragmentManager = getSupportFragmentManager();
        Fragment current = fragmentManager.findFragmentById(R.id.common_content_frameLayout);
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        if (isHideCurrentFragment && current != null) {
            fragmentTransaction.hide(current);
        }
        fragmentTransaction.add(R.id.common_content_frameLayout, fragment, Integer.toHexString(fragment.getClass().getName().hashCode()));
        // As in addFragment, the entry is named after the outgoing screen's tag.
        if (addToBackStack && current != null) {
            fragmentTransaction.addToBackStack(current.getTag());
        }
        fragmentTransaction.commitAllowingStateLoss();
    }

    public boolean hasTransitionAnimation() {
        return this instanceof CommonWebViewActivity;
    }

    public MemberFragment getCurrentFragment() {
        return this.currentFragment;
    }

    /**
     * The screen fragment on top of the content frame when it is a BaseParentFragment, else null.
     */
    public BaseParentFragment getCurrentParentFragment() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.common_content_frameLayout);
        return (fragment instanceof BaseParentFragment) ? (BaseParentFragment) fragment : null;
    }

    /**
     * The screen fragment on top of the content frame when it is a BaseChildFragment, else null.
     */
    public BaseChildFragment getCurrentChildFragment() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.common_content_frameLayout);
        return (fragment instanceof BaseChildFragment) ? (BaseChildFragment) fragment : null;
    }

    /**
     * Entry names are the tags of the fragment that was current when the entry was pushed, so this
     * returns the hidden fragment beneath the one on screen. Returns null for an empty back stack.
     */
    public MemberFragment getTopFragment() {
        FragmentManager manager = getSupportFragmentManager();
        int count = manager.getBackStackEntryCount();
        if (count == 0) {
            return null;
        }
        Fragment fragment = manager.findFragmentByTag(manager.getBackStackEntryAt(count - 1).getName());
        if (fragment instanceof MemberFragment) {
            return (MemberFragment) fragment;
        }
        return null;
    }

    @Override
    public void finish() {
        super.finish();
        // Subclasses that animate their exit must make hasTransitionAnimation return true, or the
        // transition is zeroed here.
        if (!hasTransitionAnimation()) {
            overridePendingTransition(0, 0);
        }
    }

    public final void updateErrorVisibility() {
        NotificationSettingsView view = this.errorNorenHolder;
        // The overlay is hidden only when its visibility is 0, it is not SHOWING, and every child
        // of its inner layout also has visibility 0. Any other child state keeps it on screen.
        if (((MessageOverlayView) view.mView).getVisibility() == 0 && ((MessageOverlayView) view.mView).getStatus() != MessageState.SHOWING) {
            RelativeLayout relativeLayout = (RelativeLayout) ((MessageOverlayView) view.mView).getChildAt(0);
            if (relativeLayout != null && relativeLayout.getChildCount() > 0) {
                for (int i = 0; i < relativeLayout.getChildCount(); i++) {
                    if (relativeLayout.getChildAt(i).getVisibility() != 0) {
                        return;
                    }
                }
            }
            ((MessageOverlayView) view.mView).hide();
        }
    }

    /**
     * The error bar's overlay starts invisible (onCreate); it is made visible before a message is
     * put on it and shown.
     */
    public final void enableErrorNorenView() {
        ((MessageOverlayView) this.errorNorenHolder.mView).setVisibility(View.VISIBLE);
    }

    /** Closes the screen on top: the previous one shows again, or the activity finishes. */
    public final void closeFragment() {
        showPreviousOrFinish(true);
    }

    public final void popFragmentIfAllowed() {
        if (backPressGate.check()) {
            showPreviousOrFinish(true);
        }
    }

    /**
     * Does nothing while stopped. With an empty back stack it finishes the activity. If the top
     * entry cannot be resolved to a fragment, nothing happens.
     */
    public final void showPreviousOrFinish(boolean isPop) {
        if (!this.isStop) {
            if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
                FragmentManager fragmentManager = getSupportFragmentManager();
                MemberFragment topFragment = getTopFragment();
                if (topFragment == null) {
                    return;
                }
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.show(topFragment);
                fragmentTransaction.commitAllowingStateLoss();
                if (isPop) {
                    fragmentManager.popBackStack();
                    return;
                }
                return;
            }
            finish();
        }
    }

    /**
     * Rebuilds the stack from the fragment manager, bottom entry first. currentFragment is left
     * unchanged if the container holds no MemberFragment.
     */
    public final void refreshFragmentStack() {
        LinkedList<MemberFragment> linkedList = this.fragmentStack;
        linkedList.clear();
        FragmentManager fragmentManager = getSupportFragmentManager();
        Fragment fragment = fragmentManager.findFragmentById(R.id.common_content_frameLayout);
        if (fragment instanceof MemberFragment) {
            this.currentFragment = (MemberFragment) fragment;
        }
        for (int i = 0; i < fragmentManager.getBackStackEntryCount(); i++) {
            String tag = fragmentManager.getBackStackEntryAt(i).getName();
            Fragment fragment2 = fragmentManager.findFragmentByTag(tag);
            if (fragment2 instanceof MemberFragment) {
                linkedList.add((MemberFragment) fragment2);
            }
        }
    }

    /**
     * Reports this activity's own flag, which onDestroy sets before calling super.
     */
    @Override
    public final boolean isDestroyed() {
        return this.destroyed;
    }

    public final void showDialogFragment(FragmentManager fm, DialogFragment dialog, String tag) {
        if (!this.isStop) {
            dialog.show(fm, tag);
        }
    }

    /** The progress dialog shown over this activity; null while none is shown. */
    public DialogFragment progressDialog;

    /**
     * The screen's error dialog: callers set the message on its builder, then show it. Built in
     * onCreate; prepareErrorDialog starts it afresh.
     */
    public ErrorDialog errorDialog;

    /** An alert with one OK button; the caller sets its message on builder. */
    public static final class ErrorDialog {
        public final AlertDialog.Builder builder;

        public ErrorDialog(Context context) {
            this.builder = new AlertDialog.Builder(context).setPositiveButton(android.R.string.ok, null);
        }

        public void show() {
            builder.show();
        }
    }

    /** Starts the error dialog afresh, so nothing of an earlier error is left on it. */
    public final void prepareErrorDialog() {
        this.errorDialog = new ErrorDialog(this);
    }

    /** Hides the error bar (noren) at the top of the screen. */
    public final void hideErrorNoren() {
        ((MessageOverlayView) this.errorNorenHolder.mView).hide();
    }

    /**
     * Shows the activity-level progress dialog over the screen, unless one is already shown;
     * dismissProgressDialog closes it.
     */
    public final void startLoading() {
        if (progressDialog == null && !this.isStop) {
            progressDialog = new ReproProgressDialogFragment();
            showDialogFragment(progressDialog, "ReproProgressDialogFragment");
        }
    }

    /** Closes the progress dialog, if one is shown. */
    public final void dismissProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismissAllowingStateLoss();
            progressDialog = null;
        }
    }

    public final void showDialogFragment(DialogFragment dialog, String tag) {
        showDialogFragment(getSupportFragmentManager(), dialog, tag);
    }

    /** The fragment added under tag, when it is a clazz; else null. */
    public final <T extends Fragment> T findFragment(Class<T> clazz, String tag) {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(tag);
        return clazz.isInstance(fragment) ? clazz.cast(fragment) : null;
    }

    /**
     * Requires currentFragment to be non-null. While stopped only the last requested fragment is
     * kept. onStart replays it with the back stack and hide flags both true, whatever was asked
     * here.
     */
    public final void addFragment(MemberFragment fragment, boolean addToBackStack, boolean isHideCurrentFragment) {
        if (this.isStop) {
            this.pendingFragment = fragment;
            return;
        }
        this.currentFragment.onFragmentStop();
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        if (isHideCurrentFragment) {
            fragmentTransaction.hide(this.currentFragment);
        }
        fragmentTransaction.add(R.id.common_content_frameLayout, fragment, fragment.getClassNameHash());
        if (addToBackStack) {
            // The entry is named after the outgoing fragment's tag, which is what getTopFragment
            // and popToFragmentClass look up later.
            fragmentTransaction.addToBackStack(this.currentFragment.getClassNameHash());
        }
        fragmentTransaction.commitAllowingStateLoss();
        this.currentFragment = fragment;
        this.pendingFragmentClass = null;
        this.pendingFragment = null;
    }

    /**
     * Puts parent in place of the screen in the content frame, as the new current fragment. With
     * animate, a parent with its own animations (FragmentUtil.UseCustomAnimationImpl) runs them;
     * with addToBackStack, back returns to the replaced screen. Does nothing while stopped.
     */
    public final void replaceParentFragment(BaseParentFragment parent, boolean animate, boolean addToBackStack) {
        if (this.isStop) {
            return;
        }
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        if (animate && parent instanceof FragmentUtil.UseCustomAnimationImpl) {
            FragmentUtil.UseCustomAnimationImpl animation = (FragmentUtil.UseCustomAnimationImpl) parent;
            fragmentTransaction.setCustomAnimations(animation.getEnterAnimation(), animation.getExitAnimation());
        }
        fragmentTransaction.replace(R.id.common_content_frameLayout, parent, parent.getClassNameHash());
        if (addToBackStack && this.currentFragment != null) {
            fragmentTransaction.addToBackStack(this.currentFragment.getClassNameHash());
        }
        fragmentTransaction.commitAllowingStateLoss();
        this.currentFragment = parent;
        // Run at once (parent resumes as the current fragment), so that the next layout pass
        // (onGlobalLayout) finds it attached, as the root fragment is after onCreate.
        getSupportFragmentManager().executePendingTransactions();
    }

    /**
     * The search starts from the bottom of the back stack and needs an exact class match, so the
     * oldest instance wins and subclasses never match. Returns false while stopped, but the class
     * is kept and onStart retries it.
     */
    public final boolean popToFragmentClass(Class clazz) {
        if (this.isStop) {
            this.pendingFragmentClass = clazz;
            return false;
        }
        FragmentManager fragmentManager = getSupportFragmentManager();
        MemberFragment f = null;
        int i = 0;
        while (true) {
            if (i >= fragmentManager.getBackStackEntryCount()) {
                break;
            }
            Fragment fragment = fragmentManager.findFragmentByTag(fragmentManager.getBackStackEntryAt(i).getName());
            if (fragment != null && clazz == fragment.getClass()) {
                f = (MemberFragment) fragment;
                break;
            }
            i++;
        }
        if (f == null) {
            return false;
        }
        // Pops inclusively down to the entry named after f's tag, so f becomes the visible
        // fragment again.
        fragmentManager.popBackStack(f.getTag(), 1);
        this.pendingFragmentClass = null;
        this.pendingFragment = null;
        return true;
    }

    @Override
    public void onBackPressed() {
        MemberFragment memberFragment = this.currentFragment;
        if (memberFragment != null) {
            // The current fragment is told before the default back handling pops or finishes.
            memberFragment.onFragmentReady();
        }
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.isStop = false;
        this.destroyed = false;
        setContentView(R.layout.common_content);
        this.contentRootView = findViewById(R.id.content_root);
        View view = this.contentRootView;
        if (view != null) {
            view.getViewTreeObserver().addOnGlobalLayoutListener(this);
        }
        MessageOverlayView overlay = new MessageOverlayView(this);
        overlay.status = MessageState.NOTSHOW;
        overlay.pendingShow = false;
        View.inflate(this, R.layout.error_noren, overlay);
        overlay.findViewById(R.id.close).setOnClickListener(new ClickDispatcher(overlay, 0));
        NotificationSettingsView holder = new NotificationSettingsView();
        ViewGroup container = (ViewGroup) findViewById(R.id.noren_container);
        // The overlay is added only once, even if the container already holds one from an earlier
        // inflation.
        if (container.findViewById(R.id.error_noren) == null) {
            container.addView(overlay);
        }
        holder.mView = overlay;
        overlay.setVisibility(4);
        this.errorNorenHolder = holder;
        prepareErrorDialog();
        getSupportFragmentManager().addOnBackStackChangedListener(this);
        // A fresh start installs the root fragment. A restore relies on the fragment manager's
        // saved state and only rebuilds the local stack.
        if (savedInstanceState == null) {
            this.currentFragment = createRootFragment();
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.replace(R.id.common_content_frameLayout, this.currentFragment, this.currentFragment.getClassNameHash());
            fragmentTransaction.commitAllowingStateLoss();
            return;
        }
        refreshFragmentStack();
    }

    @Override
    public void onDestroy() {
        // Set before super so isDestroyed is already true during teardown.
        this.destroyed = true;
        getSupportFragmentManager().removeOnBackStackChangedListener(this);
        View view = this.contentRootView;
        if (view != null) {
            view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }
        super.onDestroy();
    }

    @Override
    public final void onGlobalLayout() {
        int screenHeight = this.contentRootView.getRootView().getHeight();
        int viewHeight = this.contentRootView.getHeight();
        int statusBarHeight = 0;
        int identifier = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (identifier > 0) {
            statusBarHeight = getResources().getDimensionPixelSize(identifier);
        }
        Resources resources = getResources();
        int navigationBarHeight = 0;
        int navigationIdentifier = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        if (navigationIdentifier > 0) {
            navigationBarHeight = resources.getDimensionPixelSize(navigationIdentifier);
        }
        // Root height not taken by this view and the system bars
        int heightDiff = screenHeight - (viewHeight + statusBarHeight + navigationBarHeight);
        // Example: root 2400, view 1400, status bar 80, navigation bar 120 gives a difference of
        // 800. A content top below 800 triggers onRefresh, otherwise onShown. A missing bar
        // resource counts as 0. The fragment package's screens name these keyboard hooks
        // onPageReady and onHidden; their onRefresh and onShown are pull-to-refresh and reconnection.
        if (getWindow().findViewById(16908290).getTop() < heightDiff) {
            if (this.currentFragment instanceof BaseChildFragment) {
                ((BaseChildFragment) this.currentFragment).onPageReady();
            } else {
                this.currentFragment.onRefresh();
            }
        } else if (this.currentFragment instanceof BaseChildFragment) {
            this.currentFragment.onHidden();
        } else {
            this.currentFragment.onShown();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The one-shot flag is turned into REAPPEAR on the stored intent, so later reads see a
        // returning screen and not a fresh navigation.
        if (intent.getBooleanExtra("FROM_GLONAVI", false)) {
            intent.putExtra("FROM_GLONAVI", false);
            intent.putExtra("REAPPEAR", true);
            setIntent(intent);
        }
    }

    @Override
    public void onPause() {
        // The receiver lives only between onResume and onPause. It is registered again on each
        // resume.
        if (this.networkChangeReceiver != null) {
            unregisterReceiver(this.networkChangeReceiver);
            this.networkChangeReceiver = null;
        }
        // On finish this class's name is dropped from the comma list. Only the first occurrence
        // goes: "A,B,C" minus B gives "A,C". An empty list is left alone.
        if (isFinishing()) {
            ReviewPrefs reviewPrefs = new ReviewPrefs(this);
            String sourceText = reviewPrefs.activityStack.readString();
            if (TextUtils.isEmpty(sourceText)) {
                super.onPause();
                return;
            }
            List<String> list = Arrays.asList(sourceText.split(","));
            int removeIndex = list.indexOf(getClass().getSimpleName());
            StringBuilder sb = new StringBuilder(128);
            for (int i = 0; i < list.size(); i++) {
                if (removeIndex != i) {
                    if (1 <= sb.length()) {
                        sb.append(",");
                    }
                    sb.append(list.get(i));
                }
            }
            reviewPrefs.activityStack.setString(sb.toString());
        }
        super.onPause();
    }

    @Override
    public final void onRestart() {
        super.onRestart();
        MemberRepository repository = new MemberRepository(getApplicationContext());
        MemberDto memberDto = repository.getMember();
        // An expired token logs the member out before the screen is shown again.
        if (memberDto != null && memberDto.isTokenExpired()) {
            repository.logout();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (this.networkChangeReceiver == null) {
            Context applicationContext = getApplicationContext();
            NetworkChangeReceiver receiver = new NetworkChangeReceiver();
            receiver.listener = this;
            ConnectivityManager connectivityManager = (ConnectivityManager) applicationContext.getSystemService("connectivity");
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            // The receiver starts from the current connectivity state, so only later changes are
            // reported as changes.
            receiver.connected = networkInfo != null && networkInfo.isConnected();
            this.networkChangeReceiver = receiver;
            registerReceiver(receiver, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
        }
        // One-shot skip of the transition override. The flag is cleared on both paths.
        if (this.skipNextResume) {
            this.skipNextResume = false;
            return;
        }
        if (!hasTransitionAnimation()) {
            overridePendingTransition(0, 0);
        }
        this.skipNextResume = false;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putString("WORKAROUND_FOR_BUG_19917_KEY", "WORKAROUND_FOR_BUG_19917_VALUE");
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onStart() {
        super.onStart();
        this.isStop = false;
        ReviewPrefs reviewPrefs = new ReviewPrefs(this);
        String sourceText = reviewPrefs.activityStack.readString();
        String name = getClass().getSimpleName();
        // Moves this class's name to the end of the list. For example, "A,B,C" for B becomes "A,C"
        // and then "A,C,B". contains is a substring test, so a name that is only part of another
        // entry finds no index and leaves the list as it was.
        if (sourceText.contains(name)) {
            List<String> list = Arrays.asList(sourceText.split(","));
            int removeIndex = list.indexOf(name);
            StringBuilder sb = new StringBuilder(128);
            for (int i = 0; i < list.size(); i++) {
                if (sb.length() > 0 && !sb.toString().endsWith(",")) {
                    sb.append(",");
                }
                if (removeIndex != i) {
                    sb.append(list.get(i));
                }
            }
            sourceText = sb.toString();
        }
        StringBuilder sb2 = new StringBuilder(sourceText);
        if (!TextUtils.isEmpty(sb2.toString()) && !sb2.toString().endsWith(",")) {
            sb2.append(",");
        }
        sb2.append(name);
        reviewPrefs.activityStack.setString(sb2.toString());
        // Deferred work runs in this order: the pending add first, then the pending pop.
        if (this.pendingFragment != null) {
            addFragment(this.pendingFragment, true, true);
        }
        if (this.pendingFragmentClass != null) {
            popToFragmentClass(this.pendingFragmentClass);
        }
    }

    @Override
    public final void onStop() {
        // Set before super, so calls made while stopping are already deferred.
        this.isStop = true;
        super.onStop();
    }

    @Override // androidx.fragment.app.FragmentManager.OnBackStackChangedListener
    public void onBackStackChanged() {
        int backupCount = this.fragmentStack.size();
        refreshFragmentStack();
        // Only a shrinking stack, meaning a pop, re-applies visibility and status bar styling to
        // the fragment now on top.
        if (this.fragmentStack.size() < backupCount) {
            this.currentFragment.onVisible();
            MemberFragment memberFragment = this.currentFragment;
            LoaderUtils.setStatusBarColor2(memberFragment.getBaseActivity(), memberFragment.getStatusBarColor());
            View view = memberFragment.getView();
            // Falls back to the fragment's stored view when getView returns null.
            if (view == null) {
                view = memberFragment.view;
            }
            LoaderUtils.setLightStatusBar(view);
        }
    }
}
