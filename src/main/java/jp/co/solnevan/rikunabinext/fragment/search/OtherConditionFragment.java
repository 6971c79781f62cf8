/*
 * A search-refinement screen that lists several optional job-search conditions, each as a row
 * showing a summary of the current choice plus a button that clears it, and an optional toggle
 * row. Tapping a row either hands a sub-screen to the inherited listener through attachFragment
 * or, for the toggle, flips a flag in place. Clearing a row wipes its value from the shared
 * searchCondition and reports the change through onSearchConditionChanged. onResume and refresh
 * reload searchCondition and then rewrite every summary, so the rows are rebuilt from the
 * condition object, not from the view state.
 */
package jp.co.solnevan.rikunabinext.fragment.search;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import jp.co.solnevan.rikunabinext.R;
import jp.co.solnevan.rikunabinext.fragment.search.refine.CommonRefineFragment;
import jp.co.solnevan.rikunabinext.fragment.search.refine.RefineEmploymentListFragment;
import jp.co.solnevan.rikunabinext.fragment.search.refine.RefineEstablishmentListFragment;
import jp.co.solnevan.rikunabinext.fragment.search.refine.RefineExcludeKeywordFragment;
import jp.co.solnevan.rikunabinext.fragment.search.refine.RefineLargeBizTypeListFragment;
import jp.co.solnevan.rikunabinext.fragment.search.refine.RefineLargeSkillListFragment;
import jp.co.solnevan.rikunabinext.presentation.presenter.SearchConditionHelper;
import jp.co.solnevan.rikunabinext.presentation.view.SingleTapDispatchListenerImpl;
import jp.co.solnevan.rikunabinext.util.MastersUtil;
import jp.co.solnevan.rikunabinext.util.log.BaseEventTracker;
import jp.co.solnevan.rikunabinext.util.log.SCEvents;

/**
 * その他の検索条件設定用の画面を実装したクラス。
 */
public class OtherConditionFragment extends CommonRefineFragment implements
        View.OnClickListener {
    // 雇用形態
    /** 雇用形態用レイアウト。 */
    public LinearLayout employmentLayout;
    /** 雇用形態用選択内容表示欄。 */
    public TextView employmentText;
    /** 雇用形態用クリアボタン。 */
    public LinearLayout employmentClearButton;

    // 設立年
    /** 設立年用レイアウト。 */
    public LinearLayout establishmentLayout;
    /** 設立年用選択内容表示欄。 */
    public TextView establishmentText;
    /** 設立年用クリアボタン。 */
    public LinearLayout establishmentClearButton;

    // 経験業種
    /** 経験業種選択用レイアウト。 */
    public LinearLayout bizTypeLayout;
    /** 経験業種選択用選択状況表示欄。 */
    public TextView bizTypeText;
    /** 経験業種選択用クリアボタン。 */
    public LinearLayout bizTypeClearButton;

    // 活かせる経験・能力・スキル
    /** 活かせる経験・能力・スキル選択用レイアウト。 */
    public LinearLayout skillLayout;
    /** 活かせる経験・能力・スキル選択用選択状況表示欄。 */
    public TextView skillText;
    /** 活かせる経験・能力・スキル選択用クリアボタン。 */
    public LinearLayout skillClearButton;

    // 除外キーワード
    /** 除外キーワード選択用レイアウト。 */
    public LinearLayout excludeKeywordLayout;
    /** 除外キーワード選択用選択状況表示欄。 */
    public TextView excludeKeywordText;
    /** 除外キーワード選択用クリアボタン。 */
    public View excludeKeywordClearButton;

    // 経験不問
    /** 経験不問用ボタン(原則、これは表示しない)。 */
    public LinearLayout inexperiencedLayout;
    /** 経験不問用選択状況表示用アイコン。 */
    public ImageView inexperiencedImage;

    // 引数からの更新
    /** 経験不問対応の要否(引数から渡される)。 */
    public Boolean showNoExp;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The superclass call comes first because every findViewById below reads the inherited
        // this.view field, not the local that is returned at the end.
        View view = super.onCreateView(inflater, container, savedInstanceState);

        Bundle param = getArguments();
        // Bundle.getBoolean yields false for a missing key, so when arguments exist showNoExp is
        // never null. It stays null only when there is no argument Bundle at all, which the next
        // check covers.
        if (param != null) {
            showNoExp = param.getBoolean("show_noexp");
        }
        if (showNoExp == null) {
            showNoExp = Boolean.FALSE;
        }

        // ヘッダー設定
        MastersUtil.setCommonHeaderText(this.view, getHostActivity().getString(R.string.refine_other_string));

        // 各種の条件設定用画面への切り替えボタン類
        // 雇用形態
        employmentLayout = (LinearLayout) this.view.findViewById(R.id.refine_employment_layout);
        // Each selectable row passes this fragment as the click target, so the single onClick
        // below must tell rows apart by comparing the clicked view against the stored fields.
        employmentLayout.setOnClickListener(new SingleTapDispatchListenerImpl(this));
        employmentText = (TextView) this.view.findViewById(R.id.refine_employment_text);
        employmentClearButton = (LinearLayout) this.view.findViewById(R.id.refine_employment_clear_img);
        // Each clear button gets its own anonymous listener, but they all call the same static
        // clearCondition, which works out which condition to wipe from the identity of the view
        // passed in.
        employmentClearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearCondition(OtherConditionFragment.this, v);
            }
        });

        // 設立年
        establishmentLayout = (LinearLayout) this.view.findViewById(R.id.refine_establishment_layout);
        establishmentLayout.setOnClickListener(new SingleTapDispatchListenerImpl(this));
        establishmentText = (TextView) this.view.findViewById(R.id.refine_establishment_text);
        establishmentClearButton = (LinearLayout) this.view.findViewById(R.id.refine_establishment_clear_img);
        establishmentClearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearCondition(OtherConditionFragment.this, v);
            }
        });

        // 経験業種
        bizTypeLayout = (LinearLayout) this.view.findViewById(R.id.refine_biztype_layout);
        bizTypeLayout.setOnClickListener(new SingleTapDispatchListenerImpl(this));
        bizTypeText = (TextView) this.view.findViewById(R.id.refine_biztype_text);
        bizTypeClearButton = (LinearLayout) this.view.findViewById(R.id.refine_biztype_clear_img);
        bizTypeClearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearCondition(OtherConditionFragment.this, v);
            }
        });

        // 活かせる経験・能力・スキル
        skillLayout = (LinearLayout) this.view.findViewById(R.id.refine_skill_layout);
        skillLayout.setOnClickListener(new SingleTapDispatchListenerImpl(this));
        skillText = (TextView) this.view.findViewById(R.id.refine_skill_text);
        skillClearButton = (LinearLayout) this.view.findViewById(R.id.refine_skill_clear_img);
        skillClearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearCondition(OtherConditionFragment.this, v);
            }
        });

        // 除外キーワード
        excludeKeywordLayout = (LinearLayout) this.view.findViewById(R.id.refine_exclude_keyword_layout);
        excludeKeywordLayout.setOnClickListener(new SingleTapDispatchListenerImpl(this));
        excludeKeywordText = (TextView) this.view.findViewById(R.id.refine_exclude_keyword_text);
        excludeKeywordClearButton = this.view.findViewById(R.id.refine_exclude_keyword_clear_img);
        excludeKeywordClearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearCondition(OtherConditionFragment.this, v);
            }
        });

        // 経験不問
        inexperiencedLayout = (LinearLayout) this.view.findViewById(R.id.refine_inexperienced_layout);
        inexperiencedLayout.setOnClickListener(new SingleTapDispatchListenerImpl(this));
        // The toggle row and its bottom border are shown or hidden together from showNoExp, so
        // with no arguments (false) both are GONE.
        inexperiencedLayout.setVisibility(showNoExp.booleanValue() ? View.VISIBLE : View.GONE);
        this.view.findViewById(R.id.refine_inexperienced_bottom_border).setVisibility(showNoExp.booleanValue() ? View.VISIBLE : View.GONE);
        inexperiencedImage = (ImageView) this.view.findViewById(R.id.refine_inexperienced_image);
        // The check image is seeded from the current flag here. onClick later keeps the image
        // state and the flag in step, and reads the image, not the flag, to decide which way to
        // flip.
        inexperiencedImage.setSelected(searchCondition.getNoExpFlag());

        // ステータスバー背景色設定
        MastersUtil.setStatusBarColor2(getHostActivity(), R.color.background_base);

        // Returns the view produced by super.onCreateView, so the layout from createContentView is
        // reached through the superclass, not returned directly.
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The condition is fetched again before the summaries are redrawn, so rows reflect
        // whatever getSearchCondition holds each time the screen resumes.
        searchCondition = getSearchCondition();
        updateConditionViews();
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false: container only supplies layout parameters, and attaching the
        // returned view is left to the caller.
        return inflater.inflate(R.layout.search_refine_other_cond, container, false);
    }

    @Override
    public void refresh() {
        // Same reload-then-redraw pair as onResume, without the lifecycle call, for callers that
        // need to refresh the screen on demand.
        searchCondition = getSearchCondition();
        updateConditionViews();
    }

    /**
     * 画面上のクリアボタン押下時。<br>
     * 各種条件のクリアを行う。
     * @param fragment 対象の画面
     * @param v 押下されたクリアボタン
     */
    public static void clearCondition(OtherConditionFragment fragment, View v) {
        // View does not override equals, so these checks are identity comparisons against the five
        // clear-button fields; only the first match is handled.
        if (v.equals(fragment.employmentClearButton)) {
            fragment.employmentText.setText(null);
            // Employment and establishment are cleared by nulling their lists directly, while
            // business types and skills go through SearchConditionHelper, and the exclude keyword
            // nulls a public field.
            fragment.searchCondition.setEmploymentList(null);
            // The button is hidden here by hand instead of calling updateConditionViews, so text,
            // condition and visibility are changed together in this branch.
            fragment.employmentClearButton.setVisibility(View.GONE);
        } else if (v.equals(fragment.establishmentClearButton)) {
            fragment.establishmentText.setText(null);
            fragment.searchCondition.setEstablishmentList(null);
            fragment.establishmentClearButton.setVisibility(View.GONE);
        } else if (v.equals(fragment.bizTypeClearButton)) {
            fragment.bizTypeText.setText(null);
            SearchConditionHelper.clearBizTypes(fragment.searchCondition);
            fragment.bizTypeClearButton.setVisibility(View.GONE);
        } else if (v.equals(fragment.skillClearButton)) {
            fragment.skillText.setText(null);
            SearchConditionHelper.clearSkills(fragment.searchCondition);
            fragment.skillClearButton.setVisibility(View.GONE);
        } else if (v.equals(fragment.excludeKeywordClearButton)) {
            fragment.excludeKeywordText.setText(null);
            fragment.searchCondition.excludeKeyword = null;
            fragment.excludeKeywordClearButton.setVisibility(View.GONE);
        }
        // The listener is told of a change even when v matched none of the buttons and nothing was
        // cleared.
        fragment.listener.onSearchConditionChanged(fragment.searchCondition);
    }

    /**
     * 条件選択画面切り替えのためのボタン押下時。<br>
     * ボタンに合わせて検索条件選択用画面に切り替える。
     * @param v View
     */
    @Override
    public void onClick(View v) {
        // This bundle carries only the "action_name" tracking key; it is not passed to the
        // sub-screens.
        Bundle bundle = new Bundle();
        if (v.equals(employmentLayout)) {
            // 雇用形態
            bundle.putString("action_name", "at_employment");
            // Each selection row attaches a new sub-screen instance and leaves the actual choice
            // to that screen. Its result is shown when this screen later runs onResume or refresh.
            listener.attachFragment(RefineEmploymentListFragment.newInstance(false));

        } else if (v.equals(establishmentLayout)) {
            // 設立年
            bundle.putString("action_name", "at_foundation");
            listener.attachFragment(RefineEstablishmentListFragment.newInstance(false));

        } else if (v.equals(bizTypeLayout)) {
            // 経験業種
            bundle.putString("action_name", "at_industry");
            listener.attachFragment(RefineLargeBizTypeListFragment.newInstance(false));
        } else if (v.equals(skillLayout)) {
            // 活かせる経験・能力・スキル
            bundle.putString("action_name", "at_skill");
            listener.attachFragment(RefineLargeSkillListFragment.newInstance(false));
        } else if (v.equals(excludeKeywordLayout)) {
            // 除外キーワード
            bundle.putString("action_name", "at_exclude");
            listener.attachFragment(RefineExcludeKeywordFragment.newInstance(false));
        } else if (v.equals(inexperiencedLayout)) {
            // 経験不問
            bundle.putString("action_name", "at_inexperienced");
            // The toggle reads the image state. For example, if the image is selected it becomes
            // unselected and the flag becomes FALSE; otherwise both become selected and TRUE.
            if (inexperiencedImage.isSelected()) {
                inexperiencedImage.setSelected(false);
                searchCondition.setNoExpFlag(Boolean.FALSE);
            } else {
                inexperiencedImage.setSelected(true);
                searchCondition.setNoExpFlag(Boolean.TRUE);
            }
            // Only the toggle branch reports a change directly, since it is the only branch that
            // edits searchCondition here.
            listener.onSearchConditionChanged(searchCondition);
        } else {
            // An unrecognised view returns before logging, so no tracking event is sent for it.
            return;
        }

        // ログを送信
        Activity activity = getHostActivity();
        // Every branch sends its event through the same tracker and tells actions apart only by
        // the "action_name" value.
        BaseEventTracker tracker = SCEvents.SEARCH_TOP.searchTopAction;
        try {
            // Tracking runs after the sub-screen is attached or the flag is flipped, and any
            // exception is swallowed, so a logging failure cannot undo or interrupt the user's
            // action.
            tracker.track(activity, bundle);
        } catch (Exception e) {
            // ログ送信の失敗は無視する
        }
    }

    /**
     * 画面上の各種検索条件表示欄を更新する。
     */
    public void updateConditionViews() {
        // 雇用形態
        String employmentSummary = SearchConditionHelper.getEmploymentSummary(searchCondition);
        // The summary is shown as is; the clear button appears only when it is non-empty. For
        // example, a null or "" summary hides the button, so there is nothing to clear.
        employmentText.setText(employmentSummary);
        employmentClearButton.setVisibility(TextUtils.isEmpty(employmentSummary) ? View.GONE : View.VISIBLE);
        // 設立年
        String establishmentSummary = SearchConditionHelper.getEstablishmentSummary(searchCondition);
        establishmentText.setText(establishmentSummary);
        establishmentClearButton.setVisibility(TextUtils.isEmpty(establishmentSummary) ? View.GONE : View.VISIBLE);
        // 経験業種
        String bizTypeSummary = SearchConditionHelper.getBizTypeSummary(getHostActivity(), searchCondition);
        // Business-type and skill summaries need the host activity, unlike employment and
        // establishment, and are otherwise handled the same way.
        bizTypeText.setText(bizTypeSummary);
        bizTypeClearButton.setVisibility(TextUtils.isEmpty(bizTypeSummary) ? View.GONE : View.VISIBLE);
        // 活かせる経験・能力・スキル
        String skillSummary = SearchConditionHelper.getSkillSummary(getHostActivity(), searchCondition);
        skillText.setText(skillSummary);
        // Both null and empty summaries hide this button.
        skillClearButton.setVisibility(TextUtils.isEmpty(skillSummary) ? View.GONE : View.VISIBLE);
        // 除外キーワード
        String excludeKeyword = searchCondition.excludeKeyword;
        // The exclude keyword is shown raw from the condition's field rather than through a helper
        // summary, and an empty or null keyword hides its clear button.
        excludeKeywordText.setText(excludeKeyword);
        excludeKeywordClearButton.setVisibility(TextUtils.isEmpty(excludeKeyword) ? View.GONE : View.VISIBLE);
    }
}
