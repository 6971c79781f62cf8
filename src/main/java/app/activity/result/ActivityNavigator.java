/*
 * Opens one of many screens through an ActivityLauncher, choosing the target from the mode fixed
 * at construction. Each open method switches on that mode, and any unmatched value falls to a
 * default target. Most branches wrap the host activity and a distinct integer in a
 * ResultFlagSetter as the result callback. Others use ResultCallbackWrapper, TrackingCallback or
 * CallbackAction. Methods that take a MemberBaseFragment do nothing, and never call back, when it
 * has no base activity. Because the launcher is registered in the constructor, a navigator must be
 * created while the host can still register for results.
 */
package app.activity.result;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.activity.result.ActivityResult;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import app.data.merge.CallbackAction;
import app.fragment.MemberBaseFragment;
import app.wrapper.TrackingCallback;
import home.notification.ResultCallbackWrapper;
import jp.co.solnevan.rikunabinext.R;
import jp.co.solnevan.rikunabinext.activity.CommonFragmentActivity;
import jp.co.solnevan.rikunabinext.activity.CrossResumeMigrateWebViewActivity;
import jp.co.solnevan.rikunabinext.activity.GalvaNixWebViewActivity;
import jp.co.solnevan.rikunabinext.activity.RegisterMemberWebViewActivity;
import jp.co.solnevan.rikunabinext.activity.auth.SsoLoginActivity;
import jp.co.solnevan.rikunabinext.activity.home.alert.SchedulesWebViewActivity;
import jp.co.solnevan.rikunabinext.activity.job.detail.RoJobDetailActivity;
import jp.co.solnevan.rikunabinext.activity.job.detail.RoJobEntryActivity;
import jp.co.solnevan.rikunabinext.activity.job.detail.RoMediationJobEntryActivity;
import jp.co.solnevan.rikunabinext.activity.menu.MenuActivity;
import jp.co.solnevan.rikunabinext.activity.menu.quarovex.QuarovexWebViewActivity;
import jp.co.solnevan.rikunabinext.activity.menu.quatato.QuataToWebViewActivity;
import jp.co.solnevan.rikunabinext.activity.message.MessageListActivity;
import jp.co.solnevan.rikunabinext.activity.offer.RoOfferModalActivity;
import jp.co.solnevan.rikunabinext.activity.ro.RoModalActivity;
import member.storage.MemberRepository;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

/**
 * Activity / Fragment から各画面への遷移を行うクラス<br>
 * 遷移先は生成時に渡す mode によって切り替わる
 */
public final class ActivityNavigator {
    /**
     * Selects the target in every open method, but each method checks its own values. For example,
     * openJobScreen handles 12, 13 and the rest, while openWebScreen handles 3, 9, 11, 15, 16 and
     * the rest.
     */
    public final int mode;
    public final ActivityLauncher launcher;

    /**
     * Activity用のコンストラクタ
     *
     * @param activity 呼び出し元のActivity
     * @param mode 遷移先を切り替える値
     */
    public ActivityNavigator(AppCompatActivity activity, int mode) {
        this.mode = mode;
        Intrinsics.checkNotNullParameter(activity, "activity");
        // Registration happens here, so this constructor must run before the activity is started.
        launcher = new ActivityLauncher(activity);
    }

    /**
     * Fragment用のコンストラクタ
     *
     * @param fragment 呼び出し元のFragment
     * @param mode 遷移先を切り替える値
     */
    public ActivityNavigator(Fragment fragment, int mode) {
        this.mode = mode;
        Intrinsics.checkNotNullParameter(fragment, "fragment");
        launcher = new ActivityLauncher(fragment);
    }

    /**
     * mode が 1 の場合はレジュメ移行画面、それ以外は会員登録画面を開く
     *
     * @param activity 画面を開くActivityインスタンス
     * @param onResult 画面から戻ってきた時にコールバックしたいLambda
     * @param isOverlay 画面遷移時にオーバーレイするかどうか
     */
    public final void openMigrateOrRegister(AppCompatActivity activity, Function1 onResult, boolean isOverlay) {
        // Only mode 1 opens the migration screen; every other value, for example 0 or 5, takes the
        // registration branch.
        switch (this.mode) {
            case 1: {
                Intrinsics.checkNotNullParameter(activity, "activity");
                Intent intent = new Intent(activity, CrossResumeMigrateWebViewActivity.class);
                // Passes the overlay choice to the opened screen as well as using it for this
                // activity's transition below.
                intent.putExtra("hasTransitionAnimation@CrossResumeMigrateWebViewActivity", isOverlay);
                this.launcher.launch(intent, new ResultCallbackWrapper(8, onResult));
                break;
            }
            default: {
                Intrinsics.checkNotNullParameter(activity, "activity");
                // Logs the stored member out through MemberRepository, using the application
                // context, before the registration screen opens.
                preloadSetUpData(activity.getApplicationContext());

                var launchIntent = new Intent(activity, RegisterMemberWebViewActivity.class);
                // TrackingCallback is given this navigator, the host activity, the caller's lambda
                // and 3, so the result does not go straight to onResult.
                this.launcher.launch(launchIntent, new TrackingCallback(this, activity, onResult, 3));
                break;
            }
        }
        // When isOverlay is false, both animations are 0, which overridePendingTransition takes as
        // no custom animation. This call must follow the launch to apply to that transition.
        int enterAnim = isOverlay ? R.anim.overlay_slide_in_up : 0;
        int exitAnim = isOverlay ? R.anim.overlay_fade_out : 0;
        activity.overridePendingTransition(enterAnim, exitAnim);
    }

    /**
     * サインイン・サインアップ画面を開く
     *
     * @param activity 画面を開くActivityインスタンス
     * @param needCallback NEED_CALLBACK として渡す値
     * @param isSuppress dallavioSuppression として渡す値
     * @param onResult 画面から戻ってきた時にコールバックしたいLambda
     */
    public final void openSsoLogin(AppCompatActivity activity, boolean needCallback, boolean isSuppress, Function1 onResult) {
        Intent intent = new Intent(activity, SsoLoginActivity.class);
        // FLAG_ACTIVITY_CLEAR_TOP
        intent.addFlags(67108864);
        intent.putExtra("NEED_CALLBACK", needCallback);
        intent.putExtra("dallavioSuppression@SsoLoginActivity", isSuppress);
        // Passes onResult directly, and this method sets no transition animation, unlike the other
        // open methods.
        this.launchIntent(intent, onResult);
    }

    /**
     * レジュメ移行画面を開く（Fragment用）
     *
     * @param fragment 呼び出し元のFragment
     * @param onResult 画面から戻ってきた時にコールバックしたいLambda
     */
    public final void openCrossResume(Fragment fragment, Function1 onResult) {
        Intrinsics.checkNotNullParameter(fragment, "fragment");
        Activity activity = fragment.getActivity();
        // A fragment that is not attached has no activity, so nothing is launched and onResult is
        // never called.
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, CrossResumeMigrateWebViewActivity.class);
        // Uses 9 here, whereas the mode-1 branch of openMigrateOrRegister wraps its callback with
        // 8, so the two entry points can be told apart when the result arrives.
        ResultCallbackWrapper callback = new ResultCallbackWrapper(9, onResult);
        this.launcher.launch(intent, callback);
        activity.overridePendingTransition(R.anim.overlay_slide_in_up, R.anim.overlay_fade_out);
    }

    /**
     * mode に応じてメニュー画面、メッセージ一覧画面、スケジュール画面のいずれかを開く
     *
     * @param fragment 画面を開くFragment
     */
    public final void openMainScreen(MemberBaseFragment fragment) {
        Intrinsics.checkNotNullParameter(fragment, "fragment");
        CommonFragmentActivity activity = fragment.getBaseActivity();
        if (activity == null) {
            return;
        }
        // Mode 5 opens the menu and mode 8 the message list; anything else opens schedules. The
        // ResultFlagSetter values are 2, 3 and 11 respectively.
        switch (this.mode) {
            case 5: {
                Intent intent = new Intent(activity, MenuActivity.class);
                // FLAG_ACTIVITY_REORDER_TO_FRONT
                intent.addFlags(131072);
                this.launchIntent(intent, new ResultFlagSetter(activity, 2));
                break;
            }
            case 8: {
                Intent intent = new Intent(activity, MessageListActivity.class);
                // FLAG_ACTIVITY_REORDER_TO_FRONT
                intent.addFlags(131072);
                this.launchIntent(intent, new ResultFlagSetter(activity, 3));
                break;
            }
            default:
                // No reorder flag is added here, so each call starts a new
                // SchedulesWebViewActivity.
                this.launchIntent(new Intent(activity, SchedulesWebViewActivity.class), new ResultFlagSetter(activity, 11));
                break;
        }
        activity.overridePendingTransition(R.anim.overlay_slide_in_up, R.anim.overlay_fade_out);
    }

    /**
     * mode に応じて各WebView画面を開く
     *
     * @param fragment 画面を開くFragment
     * @param url 開く画面のURL
     */
    public final void openWebScreen(MemberBaseFragment fragment, String url) {
        CommonFragmentActivity activity;
        Intent intent;
        // Each branch repeats the null checks and uses its own extra key for the URL, because each
        // target activity reads a different key. For example, mode 9 puts the URL under
        // bundle_key_url for GalvaNixWebViewActivity.
        switch (this.mode) {
            case 3:
                Intrinsics.checkNotNullParameter(fragment, "fragment");
                Intrinsics.checkNotNullParameter(url, "url");
                activity = fragment.getBaseActivity();
                if (activity == null) {
                    return;
                }
                intent = new Intent(activity, QuarovexWebViewActivity.class);
                intent.putExtra("url", url);
                this.launchIntent(intent, new ResultFlagSetter(activity, 1));
                break;
            case 9:
                Intrinsics.checkNotNullParameter(fragment, "fragment");
                Intrinsics.checkNotNullParameter(url, "url");
                activity = fragment.getBaseActivity();
                if (activity == null) {
                    return;
                }
                intent = new Intent(activity, GalvaNixWebViewActivity.class);
                intent.putExtra("bundle_key_url", url);
                this.launchIntent(intent, new ResultFlagSetter(activity, 4));
                break;
            case 11:
                Intrinsics.checkNotNullParameter(fragment, "fragment");
                activity = fragment.getBaseActivity();
                if (activity == null) {
                    return;
                }
                // As in openMigrateOrRegister, the stored member is logged out before the
                // registration screen opens.
                preloadSetUpData(activity.getApplicationContext());

                intent = new Intent(activity, RegisterMemberWebViewActivity.class);
                // Only this branch accepts a null url; it then omits the extra, while every other
                // branch throws on null through checkNotNullParameter.
                if (url != null) {
                    intent.putExtra("firstLoadUrl@RegisterMemberWebViewActivity", url);
                }

                // CallbackAction receives 6 together with this navigator and the activity, and
                // goes to the launcher directly rather than through launchIntent.
                CallbackAction callbackAction = new CallbackAction(6, this, activity);
                this.launcher.launch(intent, callbackAction);
                break;
            case 15:
                Intrinsics.checkNotNullParameter(fragment, "fragment");
                // The name loadUrl only labels the exception message; the value checked is still
                // url.
                Intrinsics.checkNotNullParameter(url, "loadUrl");
                activity = fragment.getBaseActivity();
                if (activity == null) {
                    return;
                }
                intent = new Intent(activity, RoModalActivity.class);
                intent.putExtra("loadUrl@RoModalActivity", url);
                this.launchIntent(intent, new ResultFlagSetter(activity, 9));
                break;
            case 16:
                Intrinsics.checkNotNullParameter(fragment, "fragment");
                Intrinsics.checkNotNullParameter(url, "loadUrl");
                activity = fragment.getBaseActivity();
                if (activity == null) {
                    return;
                }
                intent = new Intent(activity, RoOfferModalActivity.class);
                intent.putExtra("loadUrl@RoOfferModalActivity", url);
                this.launchIntent(intent, new ResultFlagSetter(activity, 10));
                break;
            default:
                Intrinsics.checkNotNullParameter(fragment, "fragment");
                Intrinsics.checkNotNullParameter(url, "url");
                activity = fragment.getBaseActivity();
                if (activity == null) {
                    return;
                }
                intent = new Intent(activity, QuataToWebViewActivity.class);
                intent.putExtra("top_linda_url_key", url);
                this.launchIntent(intent, new ResultFlagSetter(activity, 12));
                break;
        }
        // Each branch that reaches this line has assigned activity, because a null base activity
        // returns before the switch ends.
        activity.overridePendingTransition(R.anim.overlay_slide_in_up, R.anim.overlay_fade_out);
    }

    /**
     * mode に応じて求人詳細画面、応募画面、あっせん求人の応募画面のいずれかを開く
     *
     * @param fragment 画面を開くFragment
     * @param uri 開く画面のURI
     */
    public final void openJobScreen(MemberBaseFragment fragment, Uri uri) {
        Intrinsics.checkNotNullParameter(fragment, "fragment");
        CommonFragmentActivity activity = fragment.getBaseActivity();
        if (activity == null) {
            return;
        }
        switch (this.mode) {
            case 12: {
                Intent intent = new Intent(activity, RoJobDetailActivity.class);
                // String.valueOf turns a null uri into the text "null", so a null uri still
                // launches with that string as the initial URL.
                intent.putExtra("initUrl@RoJobDetailActivity", String.valueOf(uri));
                this.launchIntent(intent, new ResultFlagSetter(activity, 6));
                break;
            }
            case 13: {
                Intent intent = new Intent(activity, RoJobEntryActivity.class);
                intent.putExtra("initUrl@RoJobEntryActivity", String.valueOf(uri));
                this.launchIntent(intent, new ResultFlagSetter(activity, 7));
                break;
            }
            default: {
                Intent intent = new Intent(activity, RoMediationJobEntryActivity.class);
                intent.putExtra("initUrl@RoMediationJobEntryActivity", String.valueOf(uri));
                this.launchIntent(intent, new ResultFlagSetter(activity, 8));
                break;
            }
        }
        activity.overridePendingTransition(R.anim.overlay_slide_in_up, R.anim.overlay_fade_out);
    }

    /**
     * @param context 参照するアプリのContext
     */
    public static void preloadSetUpData(Context context) {
        // A null context is skipped silently; otherwise a new MemberRepository is built on each
        // call just to run logout.
        if (context != null) {
            (new MemberRepository(context)).logout();
        }
    }

    /**
     * Intentを起動する<br>
     * @param intent 起動するIntent
     * @param onResult 遷移先から戻ってきた時のcallback
     */
    public final void launchIntent(Intent intent, Function1<? super ActivityResult, ?> onResult) {
        // Goes through ActivityLauncher.launch, so it replaces any callback still waiting from an
        // earlier launch.
        this.launcher.launch(intent, onResult);
    }

}
