/*
 * Finds and fills the views of one job row, with two bind paths. One path shows a publish-end
 * deadline; the other shows a welcome category with the mediation mark. Both set the company and
 * setting names and then the apply and favorite buttons. The group from getShortCvGroup, read in
 * bindViews, decides which apply-button views exist and how the remaining-items tag is shown. The
 * deadline path also reads its own A/B test case to set the last flag of the deadline view setup.
 */
package jp.co.solnevan.rikunabinext.presentation.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import jp.co.solnevan.rikunabinext.R;
import jp.co.solnevan.rikunabinext.abtest.pattern.TorvanoRemainingItemsPattern;
import jp.co.solnevan.rikunabinext.data.entity.api.api_0530.ExaminationList;
import jp.co.solnevan.rikunabinext.data.store.api.parser.WebApiParserKt;
import jp.co.solnevan.rikunabinext.presentation.view.ApplyWelcomeView;
import jp.co.solnevan.rikunabinext.util.AbTestUtil;
import jp.co.solnevan.rikunabinext.util.MastersUtil;
import jp.co.solnevan.rikunabinext.util.SPUtil;

import calvizo.sds.R2AbtestHandler;

/**
 * Holds the views of one row in the torvano job list. bindViews must run before any bind method,
 * because getContext reads rootView.
 */
public class TorvanoMyselfJobNListItemHolder {
    public TextView companyName;
    /** <!-- 気になるボタン --> */
    public ImageView heartImage;
    /** <!-- 気になるボタンタップ無効時に存在する場所を保持するダミー View --> */
    public View dummyView;
    public TextView settingName;
    public TextView endDateAlert;

    /** 「応募ボタンラベル」：長方形のボタンのラベル View */
    public View applyButtonLabel;
    public TextView applyButton;
    public TextView applyButtonTag;
    public View applyButtonSpace;

    public View rootView;
    /**
     * Group from getShortCvGroup, read once in bindViews; bindApplyButton switches on it again.
     */
    public String sectionType;

    /** 応募歓迎表示 */
    public ApplyWelcomeView welcomeView;
    public View        deadlineView;
    /** 応募期限 */
    public View        deadlineAfterDay;
    public TextView    deadlineDays;
    public TextView deadlineDaysText;
    public TextView    deadlineType;
    /** 仲介マーク */
    public View           mediationIcon;

    public TorvanoMyselfJobNListItemHolder(){
    }

    public void bindViews(View parentView){
        rootView = parentView;
        companyName = (TextView)parentView.findViewById(R.id.rcm_company_name);
        heartImage  = (ImageView)parentView.findViewById(R.id.rcm_switch_exam);
        dummyView = parentView.findViewById(R.id.rcm_exam_button_dummy_view);
        settingName = (TextView)parentView.findViewById(R.id.rcm_setting_name);
        endDateAlert = (TextView)parentView.findViewById(R.id.rcm_end_date_alert);
        welcomeView = (ApplyWelcomeView)parentView.findViewById(R.id.rcm_apply_welcome);
        deadlineView = parentView.findViewById(R.id.rcm_date_deadline);
        deadlineAfterDay = parentView.findViewById(R.id.rcm_deadline_after_day);
        deadlineDays = (TextView)parentView.findViewById(R.id.rcm_deadline_days);
        deadlineDaysText = (TextView)parentView.findViewById(R.id.rcm_deadline_days_text);
        deadlineType = (TextView)parentView.findViewById(R.id.rcm_deadline_type);
        mediationIcon   = parentView.findViewById(R.id.rcm_mediation_icon);

        sectionType = AbTestUtil.InterestedJobList.getShortCvGroup(getContext());

        // Group B uses the upper label with a separate space view, and group C uses the inner
        // label; both find the button and tag inside the label. Any other group finds only the
        // plain button, so applyButtonLabel, applyButtonTag and applyButtonSpace stay null for it,
        // and applyButtonSpace also stays null for C.
        switch (sectionType) {
            case "B":
                applyButtonLabel = parentView.findViewById(R.id.n_action_application_button_upper_label);
                applyButtonSpace = parentView.findViewById(R.id.apply_button_space);
                applyButton = (TextView)applyButtonLabel.findViewById(R.id.torvano_apply_button);
                applyButtonTag = (TextView)applyButtonLabel.findViewById(R.id.torvano_apply_button_tag);
                break;
            case "C":
                applyButtonLabel = parentView.findViewById(R.id.n_action_application_button_inner_label);
                applyButton = (TextView)applyButtonLabel.findViewById(R.id.torvano_apply_button);
                applyButtonTag = (TextView)applyButtonLabel.findViewById(R.id.torvano_apply_button_tag);
                break;
            default:
                applyButton = (TextView)parentView.findViewById(R.id.n_action_application_button);
        }
    }

    /**
     * 応募ボタンの表示をセットする<br>
     * 応募フォームURLが無い場合や応募済みの場合は非表示<br>
     * B/C仕様で出し分け<br>
     */
    public final void bindApplyButton(final ExaminationList.JobEntry entry) {
        Context context = getContext();
        if (context == null) {
            return;
        }

        // An entry without a form URL, or one already entered, gets no apply button; the label is
        // hidden as well when isShortCvEnabled is true.
        if (TextUtils.isEmpty(entry.applicationFormUrl) || entry.isEntered) {
            // ABテストの対象であればラベルを非表示とする
            if (AbTestUtil.InterestedJobList.isShortCvEnabled(context)) {
                applyButtonLabel.setVisibility(View.GONE);
            }
            // ボタンを非表示
            applyButton.setVisibility(View.GONE);
            return;
        }

        // B/C仕様：バッジ出し分け
        switch (sectionType) {
            case "B":
                // The strategy decides the tag's visibility from remainingItemCount, and the space
                // view then copies that visibility.
                TorvanoRemainingItemsPattern.resolveStrategy(context).bindRemainingView(context, applyButtonTag, entry.remainingItemCount);
                if (applyButtonTag.getVisibility() == View.VISIBLE) {
                    // タグ表示時はスペースも表示する
                    applyButtonSpace.setVisibility(View.VISIBLE);
                } else {
                    applyButtonSpace.setVisibility(View.GONE);
                }
                applyButtonLabel.setVisibility(View.VISIBLE);
                break;
            case "C":
                // Only the exact string "0" shows the tag: "0" shows it, while "3" or null hides
                // it.
                if (TextUtils.equals(entry.remainingItemCount, "0")) {
                    // 残り0件のときタグを表示する
                    applyButtonTag.setText(R.string.exam_apply_button_label_with_remaining_items_zero);
                    applyButtonTag.setVisibility(View.VISIBLE);
                } else {
                    applyButtonTag.setVisibility(View.GONE);
                }
                applyButtonLabel.setVisibility(View.VISIBLE);
                break;
        }
        // Groups other than B and C reach this line with only the button shown.
        applyButton.setVisibility(View.VISIBLE);

        // A mediation entry gets its own label; otherwise the label resource comes from
        // getApplicationButtonLabelRes.
        if (SPUtil.PushPermission.isMediation(entry)) {
            // 仲介あり
            applyButton.setText(R.string.exam_action_mediation_application_label);
        } else {
            applyButton.setText(WebApiParserKt.getApplicationButtonLabelRes(rootView.getContext()));
        }
    }

    /**
     * 掲載終了日の期限表示付きで求人情報をセットする
     */
    public final void bindDeadlineItem(final ExaminationList.JobEntry entry) {
        // Shows the deadline block and hides the end-date alert.
        deadlineView.setVisibility(View.VISIBLE);
        endDateAlert.setVisibility(View.GONE);

        // 期限表示の下マージンを0にする
        ViewGroup.MarginLayoutParams t = (ViewGroup.MarginLayoutParams) deadlineView.getLayoutParams();
        // Keeps the left, top and right margins and sets only the bottom margin to 0.
        t.setMargins(t.leftMargin, t.topMargin, t.rightMargin, 0);
        deadlineView.setLayoutParams(t);

        Context context = getContext();

        String deadlineGroup = R2AbtestHandler.getTestcase(getContext(), "TORVANO_LIST_LIMIT_DEADLINE");
        // An empty test case, or one equal to this fixed marker, falls back to group A.
        if (TextUtils.equals(deadlineGroup, "\u306c\u308b\u307d") || TextUtils.isEmpty(deadlineGroup)) {
            deadlineGroup = "A";
        }

        // The last argument is true for every group except B, so A and any unknown group pass
        // true.
        MastersUtil.setDeadlineView(context,
                entry.title.publishEndDate,
                deadlineAfterDay,
                deadlineType,
                deadlineDays,
                deadlineDaysText,
                deadlineView,
                !TextUtils.equals(deadlineGroup, "B"));

        endDateAlert.setVisibility(View.GONE);

        companyName.setText(entry.getOfficialCompanyName());
        // 設定名をセット
        settingName.setText(entry.title.settingName);
        // 応募ボタンラベルの情報をセット
        bindApplyButton(entry);
        // 気になるボタンの情報をセット
        bindFavoriteButton(entry);

        // This path binds the whole entry to the welcome view, while bindWelcomeItem binds only
        // its category code and short message.
        welcomeView.bindJobEntry(entry);

        // 仲介マーク非表示
        mediationIcon.setVisibility(View.GONE);
    }


    /**
     * 応募歓迎情報付きで求人情報をセットする
     */
    public final void bindWelcomeItem(final ExaminationList.JobEntry entry) {
        // Hides the deadline block and the end-date alert. A row reused from bindDeadlineItem
        // keeps its zero bottom margin, since only that path touches the margins.
        deadlineView.setVisibility(View.GONE);
        endDateAlert.setVisibility(View.GONE);
        companyName.setText(entry.getOfficialCompanyName());
        // 設定名をセット
        settingName.setText(entry.title.settingName);
        // 応募ボタンラベルの情報をセット
        bindApplyButton(entry);
        // 気になるボタンの情報をセット
        bindFavoriteButton(entry);
        // 応募歓迎カテゴリとメッセージをセット
        welcomeView.bindCategory(entry.getApplicationWelcomeCategoryCode(), entry.getShortMessage());
        // 仲介マーク表示
        mediationIcon.setVisibility(View.VISIBLE);
    }

    /**
     * 気になるボタンの状態をセットする
     */
    public final void bindFavoriteButton(final ExaminationList.JobEntry entry) {

        // 気になる状態
        if (entry.examinationAlreadyAdd) {
            // The heart drawable is chosen only from examinationAlreadyAdd.
            heartImage.setImageResource(R.drawable.heart_active8);
        } else {
            heartImage.setImageResource(R.drawable.heart_active1);
        }
        // The heart and its placeholder view are shown, and the heart is made clickable, on every
        // bind, so a recycled row never keeps them hidden.
        heartImage.setVisibility(View.VISIBLE);
        dummyView.setVisibility(View.VISIBLE);

        // 通常状態
        heartImage.setClickable(true);
    }

    public Context getContext(){
        return rootView.getContext();
    }
}
