/*
 * Builds the card for the interested-jobs list cassette animation from an
 * ExaminationList.JobEntry. initView resolves the views and hides one of the two apply controls
 * according to an A/B test. bind marks the entry as already added, picks the welcome or deadline
 * layout, overwrites the company name with the official one and reapplies the same apply-control
 * split. Both steps stop early, leaving the views untouched, when the holder has no context.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter.animation.cassette;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import jp.co.solnevan.rikunabinext.R;
import jp.co.solnevan.rikunabinext.data.entity.api.api_0530.ExaminationList;
import jp.co.solnevan.rikunabinext.presentation.presenter.animation.LikeTransitionAnimationHelper;
import jp.co.solnevan.rikunabinext.presentation.view.adapter.TorvanoMyselfJobNListItemHolder;
import jp.co.solnevan.rikunabinext.util.AbTestUtil;
import jp.co.solnevan.rikunabinext.util.SPUtil;

/*
 * クラス説明
 * 　N求人情報リストのCassette用アニメーション制御を行う
 *   表示物は「気になるリスト」画面用となる
 */
public class TorvanoMyselfJobNListAnimationHelper extends NListAnimationHelper<ExaminationList.JobEntry, TorvanoMyselfJobNListAnimationHelper.AnimationViewHolder> {
    /*
     * コンストラクタ
     */
    public TorvanoMyselfJobNListAnimationHelper(Context context, ViewGroup cassetteAnimationViewHolder, LikeTransitionAnimationHelper.Callback<ExaminationList.JobEntry> callback) {
        super(context, cassetteAnimationViewHolder, callback);
    }

    @Override
    @NonNull
    public AnimationViewHolder createViewHolder() {
        return new AnimationViewHolder();
    }

    public static class AnimationViewHolder implements ViewHolder<ExaminationList.JobEntry> {
        public final TorvanoMyselfJobNListItemHolder itemHolder = new TorvanoMyselfJobNListItemHolder();

        @Override
        public void initView(@NonNull View rootView) {
            itemHolder.bindViews(rootView);
            Context context = itemHolder.getContext();
            // Without a context neither the A/B test nor the drawable can be resolved, so the view
            // keeps its background and both apply controls.
            if (context == null) {
                return;
            }
            // When isShortCvEnabled is true the label is hidden; otherwise the button is hidden.
            if (AbTestUtil.InterestedJobList.isShortCvEnabled(context)) {
                itemHolder.applyButtonLabel.setVisibility(View.INVISIBLE);
            } else {
                itemHolder.applyButton.setVisibility(View.INVISIBLE);
            }
            rootView.setBackground(ContextCompat.getDrawable(context, R.drawable.card_general_default));
        }

        @Override
        public void bind(@NonNull ExaminationList.JobEntry data) {
            ExaminationList.JobEntry jobEntry = data;
            Context context = itemHolder.getContext();
            if (context == null) {
                return;
            }
            // This writes to the entry object itself, so the caller's data also reads as already
            // added once the animation binds it.
            jobEntry.examinationAlreadyAdd = Boolean.TRUE;
            // The mediation (welcome) layout keeps the line limits of the layout. Only the
            // standard path expands the company name and title to full text.
            if (SPUtil.PushPermission.isMediation(jobEntry)) {
                itemHolder.bindWelcomeItem(jobEntry);
            } else {
                itemHolder.bindDeadlineItem(jobEntry);
                // 企業名・タイトルを省略せずに全文表示する
                itemHolder.companyName.setMaxLines(Integer.MAX_VALUE);
                itemHolder.companyName.setTextIsSelectable(true);
                itemHolder.companyName.setSingleLine(false);
                // settingName is only given text explicitly on this branch.
                itemHolder.settingName.setText(jobEntry.title.settingName);
                itemHolder.settingName.setMaxLines(Integer.MAX_VALUE);
                itemHolder.settingName.setMinLines(0);
                itemHolder.settingName.setTextIsSelectable(true);
                itemHolder.settingName.setSingleLine(false);
                // getDimensionPixelSize already returns pixels, so the size is applied in
                // COMPLEX_UNIT_PX to avoid scaling it a second time.
                itemHolder.settingName.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                        itemHolder.rootView.getContext().getResources().getDimensionPixelSize(R.dimen.text_size_sub_title));
            }
            // This runs after both branches, so the official company name replaces whatever
            // company text either bind method set.
            String officialCompanyName = jobEntry.getOfficialCompanyName();
            TextView companyNameText = itemHolder.companyName;
            if (companyNameText != null) {
                companyNameText.setText(officialCompanyName);
            }
            // ABテストの振り分けに応じて応募ボタン部分を非表示にする
            if (!AbTestUtil.InterestedJobList.isShortCvEnabled(context)) {
                itemHolder.applyButton.setVisibility(View.INVISIBLE);
            } else {
                itemHolder.applyButtonLabel.setVisibility(View.INVISIBLE);
            }
        }
    }
}
