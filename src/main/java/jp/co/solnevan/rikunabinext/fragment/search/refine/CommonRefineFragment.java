/*
 * Base for the refine-search screens. onAttach keeps the host CommonFragmentActivity, onCreate and
 * onResume pull the current SearchCondition from the listener, and onCreateView builds the
 * subclass's content through createContentView, stores it in view and tints the status bar. While
 * an enter or exit animation runs, the host's tapGuard is locked so taps cannot act on the screen
 * mid-transition. Subclasses share the public fields, reading searchCondition and reporting edits
 * through listener.
 */
package jp.co.solnevan.rikunabinext.fragment.search.refine;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import jp.co.solnevan.rikunabinext.R;
import jp.co.solnevan.rikunabinext.activity.CommonFragmentActivity;
import jp.co.solnevan.rikunabinext.data.entity.SearchCondition;
import jp.co.solnevan.rikunabinext.util.MastersUtil;

/**
 * 絞り込みリストベースフラグメント
 */
abstract public class CommonRefineFragment extends Fragment {

    /**
     * Set from outside this class; while it is null, getSearchCondition hands back a fresh, empty
     * SearchCondition.
     */
    public CommonRefineListener listener;
    /**
     * Nothing here clears it on detach, so getHostActivity can still return it after getActivity
     * starts returning null.
     */
    public CommonFragmentActivity activity;
    public View view;
    public SearchCondition searchCondition;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof CommonFragmentActivity) {
            // ホストのアクティビティ参照を保持.
            activity = (CommonFragmentActivity) context;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        searchCondition = getSearchCondition();
    }

    /**
     * フラグメントのアニメーション表示・非表示時ロックタッチ処理
     * @param transit FragmentTransaction#setTransit()値
     * @param enter   要素変更が表示(入場)を意味するかどうか
     * @param nextAnim アニメーションリソースID
     * @return アニメーションオブジェクト
     */
    @Nullable
    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {

        // A zero resource id means no animation was requested, so returning null leaves the
        // transition unanimated and no lock is taken.
        if (nextAnim == 0) {
            return null;
        }

        Animation animation = AnimationUtils.loadAnimation(getActivity(), nextAnim);

        // Locking at start and unlocking at end keeps input blocked for the animation's whole run.
        animation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
                activity.tapGuard.lock();     // 操作ロック
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                activity.tapGuard.unlock();    // ロック解除
            }
        });

        return animation;
    }

    @CallSuper
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Stored in the shared view field first, so subclasses that call super before anything
        // else can look up their widgets in it.
        view = createContentView(inflater, container, savedInstanceState);

        // ステータスバーの背景色
        MastersUtil.setStatusBarColor2(getHostActivity(), R.color.background_base);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // 検索条件を反映.
        searchCondition = getSearchCondition();
    }

    /**
     * Falls back to a new SearchCondition rather than null, so callers can read its fields without
     * a null check.
     */
    public SearchCondition getSearchCondition() {
        return listener != null ? listener.getSearchCondition() : new SearchCondition();
    }

    public abstract View createContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState);

    public void refresh() {
    }

    public Activity getHostActivity() {
        // getActivity returns null once the fragment is detached; the activity kept in onAttach
        // covers that case.
        return getActivity() == null ? activity : getActivity();
    }
}
