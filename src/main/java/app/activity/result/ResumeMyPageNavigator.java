/*
 * Opens the resume my-page screen from a fragment through its own ActivityLauncher, passing where
 * the navigation came from. The result is handled by an ActivityFlagSetter bound to the host
 * activity. The screen always slides in as an overlay.
 */
package app.activity.result;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import app.fragment.MemberBaseFragment;
import jp.co.solnevan.rikunabinext.R;
import jp.co.solnevan.rikunabinext.activity.CommonFragmentActivity;
import jp.co.solnevan.rikunabinext.activity.menu.resume.ResumeMyPageWebViewActivity;
import kotlin.jvm.internal.Intrinsics;

/**
 * レジュメのマイページ画面へ遷移する処理を行うクラス
 */
public final class ResumeMyPageNavigator {
    public final ActivityLauncher launcher;

    /**
     * Fragment用のコンストラクタ
     *
     * @param fragment 呼び出し元のFragment
     */
    public ResumeMyPageNavigator(Fragment fragment) {
        Intrinsics.checkNotNullParameter(fragment, "fragment");
        // Registers for results here, so the navigator must be constructed before the fragment
        // starts.
        this.launcher = new ActivityLauncher(fragment);
    }

    /**
     * レジュメのマイページ画面を表示する
     *
     * @param fragment 画面を開くMemberBaseFragment
     * @param from 遷移元
     */
    public final void openResumeMyPage(MemberBaseFragment fragment, ResumeMyPageWebViewActivity.TransitionSource from) {
        Intrinsics.checkNotNullParameter(fragment, "fragment");
        CommonFragmentActivity activity = fragment.getBaseActivity();
        if (activity == null) {
            // Returns without launching when the fragment has no base activity, so no result
            // callback is ever set up.
            return;
        }
        Intent intent = new Intent(activity, ResumeMyPageWebViewActivity.class);
        // The key is named url, but the value stored is the transition source, not a URL.
        intent.putExtra("url@ResumeMyPageWebViewActivity", from);
        ActivityFlagSetter callback = new ActivityFlagSetter(activity);
        this.launcher.launch(intent, callback);
        activity.overridePendingTransition(R.anim.overlay_slide_in_up, R.anim.overlay_fade_out);
    }
}
