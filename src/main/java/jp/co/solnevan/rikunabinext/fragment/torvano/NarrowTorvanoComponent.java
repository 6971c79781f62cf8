/*
 * Drives the shared narrowing panel of a SlidingUpPanelLayout: the constructor caches the host and
 * row views and wires up the fade area and the three option rows, showNarrowDialog opens the panel
 * and hidePanel closes it. Opening installs a back-key handler on the activity and a slide
 * listener on the panel, and that listener removes both again on its closing state change. A row
 * tap leaves that row as the only selected and checked one, then after 250 ms applies the chosen
 * type on the callback and hides the panel. Both the row handler and hidePanel cast mCallback to
 * ExaminationListFragment.
 */
package jp.co.solnevan.rikunabinext.fragment.torvano;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.annotation.NonNull;

import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import jp.co.solnevan.rikunabinext.activity.BaseFragmentActivity;

import jp.co.solnevan.rikunabinext.R;
import jp.co.solnevan.rikunabinext.presentation.presenter.torvano.TorvanoNarrowType;

/** 絞り込みの共通部分を処理するコンポーネント */
public class NarrowTorvanoComponent {

    /** 絞り込みパネルの表示状態 */
    public boolean mNarrowVisible = false;

    // 絞り込み結果を通知するコールバック
    public final NarrowCallback mCallback;
    // ホスト View のラッパ
    @NonNull
    public final SlideUpHostViewHolder mHostViews;
    // SlideUpPanel の子となる View のラッパ
    @NonNull
    public final SlideUpChildViewHolder mChildViews;

    public NarrowTorvanoComponent(@NonNull View hostBase, @NonNull NarrowCallback callback) {
        // コールバック
        mCallback = callback;
        // View の参照をキャッシュする
        mHostViews = new SlideUpHostViewHolder(hostBase);
        // A tap on the faded area outside the panel closes it through the same hidePanel path as
        // the back key.
        mHostViews.slidingPanel.setFadeOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hidePanel();
            }
        });
        mChildViews = new SlideUpChildViewHolder(hostBase);

        // リスナを設定
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TorvanoNarrowType narrowType = null;

                // Each case selects its own row and check mark and clears the other two, so
                // exactly one option shows as chosen; for any other view id narrowType stays null.
                switch (v.getId()) {
                    case R.id.dialog_torvano_list_narrow_layout_all:
                        // 選択状態の変更
                        mChildViews.allLayout.setSelected(true);
                        mChildViews.welcomeLayout.setSelected(false);
                        mChildViews.commitmentLayout.setSelected(false);
                        mChildViews.allCheck.setVisibility(View.VISIBLE);
                        mChildViews.welcomeCheck.setVisibility(View.INVISIBLE);
                        mChildViews.commitmentCheck.setVisibility(View.INVISIBLE);
                        narrowType = TorvanoNarrowType.ALL;
                        break;
                    case R.id.dialog_torvano_list_narrow_layout_welcome:
                        mChildViews.allLayout.setSelected(false);
                        mChildViews.welcomeLayout.setSelected(true);
                        mChildViews.commitmentLayout.setSelected(false);
                        mChildViews.allCheck.setVisibility(View.INVISIBLE);
                        mChildViews.welcomeCheck.setVisibility(View.VISIBLE);
                        mChildViews.commitmentCheck.setVisibility(View.INVISIBLE);
                        narrowType = TorvanoNarrowType.WELCOME;
                        break;
                    case R.id.dialog_torvano_list_narrow_layout_commitment:
                        mChildViews.allLayout.setSelected(false);
                        mChildViews.welcomeLayout.setSelected(false);
                        mChildViews.commitmentLayout.setSelected(true);
                        mChildViews.allCheck.setVisibility(View.INVISIBLE);
                        mChildViews.welcomeCheck.setVisibility(View.INVISIBLE);
                        mChildViews.commitmentCheck.setVisibility(View.VISIBLE);
                        narrowType = TorvanoNarrowType.COMMITMENT;
                        break;
                }

                // Copied into a final local so the delayed Runnable can read it.
                final TorvanoNarrowType clickedType = narrowType;

                if (narrowType != null) {
                    // 少し遅延してから絞り込みを反映してパネルを閉じる
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // mCallback must be an ExaminationListFragment. Any other
                            // NarrowCallback fails here with ClassCastException.
                            ExaminationListFragment fragment = (ExaminationListFragment) mCallback;
                            fragment.applyNarrowType(clickedType);
                            fragment.narrowComponent.hidePanel();
                        }
                    }, 250L);
                } else {
                    // With no type, null is applied and the panel hides at once, with no delay.
                    ExaminationListFragment fragment = (ExaminationListFragment) mCallback;
                    fragment.applyNarrowType(null);
                    fragment.narrowComponent.hidePanel();
                }
            }
        };

        // 各レイアウトにリスナを設定
        mChildViews.allLayout.setOnClickListener(listener);
        mChildViews.welcomeLayout.setOnClickListener(listener);
        mChildViews.commitmentLayout.setOnClickListener(listener);
    }

    /**
     * 絞り込みパネルを開く。開いている間は戻るキーでパネルを閉じ、パネルの開閉に合わせてステータスバーの表示を切り替える。
     *
     * @param activity パネルを表示する Activity
     * @param rootView ステータスバーの表示を切り替える View
     */
    public void showNarrowDialog(BaseFragmentActivity activity, View rootView) {
        // Each call installs a fresh key handler and adds a new slide listener; that listener
        // removes itself and the handler once the panel reaches the state with ordinal 1.
        mNarrowVisible = true;
        activity.customKeyEventHandler = new NarrowTorvanoComponent$3(this);
        // The animation copy of the filter view is shown while the panel moves; the slide listener
        // hides it again on its state changes.
        mHostViews.filterNarrowForAnimation.setVisibility(View.VISIBLE);
        mHostViews.slidingPanel.addPanelSlideListener(new NarrowTorvanoComponent$4(this, rootView, activity));
        mHostViews.slidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
    }

    /**
     * 絞り込みパネルを閉じ、表示中のタブ名を通知する。
     */
    public void hidePanel() {
        // Setting HIDDEN only starts the close; the key handler and slide listener are removed
        // later, in the listener's state callback, not here.
        mHostViews.slidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN);

        // Every close path comes through here (fade tap, back key, row tap), so each close reports
        // the tab shown by viewPager at currentPage. This also needs mCallback to be an
        // ExaminationListFragment.
        ExaminationListFragment fragment = (ExaminationListFragment) mCallback;
        String tabName = fragment.pagerAdapter.getPageKey(fragment.viewPager, fragment.getCurrentPage());
        fragment.trackTabView(tabName);
    }

    /**
     * 選択状態を変更する。
     *
     * @param target 状態を変更する {@link View}
     * @param updated 更新後のステート
     */
    public final void updateSelection(View target, boolean updated) {
        // A selected view is made unclickable, so tapping an option that is already chosen does
        // nothing; deselecting makes it clickable again.
        target.setSelected(updated);
        target.setClickable(!updated);
    }

    /**
     * SlideUp の要素へのアクセスを提供するホルダ。
     */
    public static class SlideUpHostViewHolder {

        @NonNull
        public final SlidingUpPanelLayout slidingPanel;
        @NonNull
        public final View filterNarrow, filterNarrowForAnimation;

        public SlideUpHostViewHolder(View hostBase) {
            // Looked up once from hostBase; the layout must contain these ids, because the final
            // fields are used later without null checks.
            slidingPanel = (SlidingUpPanelLayout) hostBase.findViewById(R.id.examination_slide_up);
            filterNarrow = hostBase.findViewById(R.id.filter_narrow);
            filterNarrowForAnimation = hostBase.findViewById(R.id.filter_narrow_for_animation);
        }
    }

    /**
     * SlideUp の子となる要素へのアクセスを提供するホルダ。
     */
    public static class SlideUpChildViewHolder {

        @NonNull
        public final View allLayout, welcomeLayout, commitmentLayout;
        /**
         * The check marks are switched between VISIBLE and INVISIBLE, so a hidden mark still takes
         * up its space and the rows keep their size.
         */
        public final View allCheck, welcomeCheck, commitmentCheck;

        public SlideUpChildViewHolder(View hostBase) {
            allLayout = hostBase.findViewById(R.id.dialog_torvano_list_narrow_layout_all);
            welcomeLayout = hostBase
                    .findViewById(R.id.dialog_torvano_list_narrow_layout_welcome);
            commitmentLayout = hostBase
                    .findViewById(R.id.dialog_torvano_list_narrow_layout_commitment);
            allCheck = hostBase.findViewById(R.id.dialog_torvano_list_narrow_check_all);
            welcomeCheck = hostBase.findViewById(R.id.dialog_torvano_list_narrow_check_welcome);
            commitmentCheck = hostBase.findViewById(R.id.dialog_torvano_list_narrow_check_commitment);
        }
    }


    /**
     * 絞り込み結果の通知先を表すインタフェース。
     */
    public interface NarrowCallback {
    }
}
