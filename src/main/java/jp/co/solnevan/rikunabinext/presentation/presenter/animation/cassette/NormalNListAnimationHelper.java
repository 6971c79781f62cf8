/*
 * Builds the card for the standard job-list cassette animation from a CommonNListJobEntry.
 * createViewHolder returns a new AnimationViewHolder on each call. initView resolves the item
 * views through CommonNListItemHolder and sets the default card background, and bind fills them
 * with the entry and the login state. HomeNListAnimationHelper extends this class.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter.animation.cassette;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import jp.co.solnevan.rikunabinext.R;
import jp.co.solnevan.rikunabinext.data.entity.CommonNListJobEntry;
import jp.co.solnevan.rikunabinext.presentation.presenter.animation.LikeTransitionAnimationHelper;
import jp.co.solnevan.rikunabinext.presentation.view.holder.CommonNListItemHolder;
import jp.co.solnevan.rikunabinext.util.MastersUtil;

/*
 * クラス説明
 * 　N求人情報リストのCassette用アニメーション制御を行う
 *   表示物は一般的なN求人情報となる
 */
public class NormalNListAnimationHelper extends NListAnimationHelper<CommonNListJobEntry, NormalNListAnimationHelper.AnimationViewHolder> {
    /*
     * コンストラクタ
     */
    public NormalNListAnimationHelper(Context context, ViewGroup cassetteAnimationViewHolder, LikeTransitionAnimationHelper.Callback<CommonNListJobEntry> callback) {
        super(context, cassetteAnimationViewHolder, callback);
    }

    @Override
    @NonNull
    public AnimationViewHolder createViewHolder() {
        return new AnimationViewHolder();
    }

    public static final class AnimationViewHolder implements ViewHolder<CommonNListJobEntry> {
        /**
         * There is one item holder per animation holder, and initView and bind both go through it,
         * so the same AnimationViewHolder must receive both calls.
         */
        public CommonNListItemHolder itemHolder = new CommonNListItemHolder();

        @Override
        public void initView(@NonNull View rootView) {
            itemHolder.findViews(rootView);
            rootView.setBackground(ContextCompat.getDrawable(itemHolder.getContext(),
                    R.drawable.card_general_default));
        }

        @Override
        public void bind(@NonNull CommonNListJobEntry data) {
            // The login flag is read again on every bind and passed to bindDetailItem together
            // with the entry.
            CommonNListJobEntry jobEntry = data;
            //共通アイテムホルダーの初期化
            itemHolder.bindDetailItem(jobEntry, MastersUtil.isMemberLoggedIn(itemHolder.getContext()));
        }
    }
}
