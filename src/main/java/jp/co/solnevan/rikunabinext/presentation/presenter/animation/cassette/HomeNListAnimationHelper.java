/*
 * Adapts the normal job-list cassette animation for the home screen, sending the end of the
 * transition to the home fragment instead of the base callback. The base is given a null callback,
 * and callback3 carries the screen. keyword holds the text passed along when the job detail opens,
 * and reset clears it.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter.animation.cassette;

import android.content.Context;
import android.view.ViewGroup;

import java.util.Objects;

import jp.co.solnevan.rikunabinext.data.entity.CommonNListJobEntry;
import jp.co.solnevan.rikunabinext.fragment.home.HomeFragment;

/*
 * クラス説明
 * 　N求人情報リストのCassette用アニメーション制御を行う
 *   表示物はホーム画面用となる
 */
public class HomeNListAnimationHelper extends NormalNListAnimationHelper {
    public Callback   callback3;
    public String     keyword;

    /*
     * コンストラクタ
     */
    public HomeNListAnimationHelper(Context context, ViewGroup cassetteAnimationViewHolder, Callback callback3) {
        super(context, cassetteAnimationViewHolder, null);
        this.callback3 = callback3;
    }

    public interface Callback {
        /** The cassette animation ended and its views were removed. */
        void onAnimationFinished();
    }

    @Override
    public void onTransitionStart() {
        super.onTransitionStart();
        if (callback3 != null) {
            Objects.requireNonNull((HomeFragment) callback3);
        }
    }

    @Override
    public void onTransitionEnd(CommonNListJobEntry jobEntry) {
        // The job detail opens with the current keyword before the base class runs its own end
        // handling. When callback3 is null, only the base handling runs.
        if (callback3 != null) {
            String text = keyword;
            ((HomeFragment) callback3).openJobDetail(jobEntry, text, true);
        }
        super.onTransitionEnd(jobEntry);
    }

    @Override
    public void reset() {
        keyword = null;
        super.reset();
    }
}
