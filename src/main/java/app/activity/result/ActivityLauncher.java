/*
 * Wraps one StartActivityForResult launcher, registered on either an AppCompatActivity or a
 * Fragment, with a slot for the callback of the next launch. The registration callback object is
 * built with this instance and a different integer per constructor (1 for an Activity, 0 for a
 * Fragment). launch stores the caller's Function1 in pendingCallback and only then starts the
 * Intent. There is one slot, so a second launch before the first result arrives replaces the
 * earlier callback.
 */
package app.activity.result;

import android.content.Intent;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

/**
 * {@code RegisterForActivityResult}を利用したActivityの起動を行うラッパークラス<br>
 */
public final class ActivityLauncher {
    /**
     * Registered once in a constructor. Because registerForActivityResult must run before the
     * owner reaches STARTED, instances have to be created during the host's setup.
     */
    public final ActivityResultLauncher launcher;
    /**
     * Overwritten by every launch and never cleared here, so it always holds the callback of the
     * most recent launch.
     */
    public CallbackResultListener pendingCallback;  //回调操作

    /**
     * ActivityのContextと結びつけるコンストラクタ<br>
     *
     * @param activity 画面を開くActivityインスタンス
     */
    public ActivityLauncher(AppCompatActivity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        var registered = activity.registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                (new androidx.constraintlayout.core.state.a_2(this, 1)));
        Intrinsics.checkNotNullExpressionValue(registered, "registerForActivityResult(...)");
        this.launcher = registered;
    }

    /**
     * FragmentのContextと結びつけるコンストラクタ<br>
     *
     * @param fragment 画面を開くFragmentインスタンス
     */
    public ActivityLauncher(Fragment fragment) {
        Intrinsics.checkNotNullParameter(fragment, "fragment");
        var registered = fragment.registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                (new androidx.constraintlayout.core.state.a_2(this, 0)));
        Intrinsics.checkNotNullExpressionValue(registered, "registerForActivityResult(...)");
        this.launcher = registered;
    }

    /**
     * Activity / Fragmentを起動する<br>
     *
     * @param intent 起動対象を指定するIntent
     * @param callback 遷移先から戻ってきた時のcallback
     */
    public final void launch(Intent intent, Function1<? super ActivityResult, ?> callback) {
        Intrinsics.checkNotNullParameter(intent, "intent");
        Intrinsics.checkNotNullParameter(callback, "callback");
        // Stored before launching so that the callback is already in place when the result is
        // delivered.
        this.pendingCallback = new CallbackResultListener(callback);
        this.launcher.launch(intent);
    }
}
