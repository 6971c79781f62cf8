/*
 * Holds the views of one search-history row. initViews looks up and configures the row's views and
 * prepares slide and fade animations. bind fills the row from a SearchHistoryDto, and
 * updateClickState switches between the normal layout and the delete layout according to selected.
 * initViews has to run before bind, since bind dereferences the views it finds. Once released is
 * true, bind, initViews, the layout callback and onAnimationEnd all return without touching views.
 */
package jp.co.solnevan.rikunabinext.presentation.view.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import jp.co.solnevan.rikunabinext.R;
import jp.co.solnevan.rikunabinext.data.entity.db.appdata.SearchHistoryDto;
import jp.co.solnevan.rikunabinext.domain.usecase.MultipleTapGuard;
import jp.co.solnevan.rikunabinext.presentation.view.animation.HeightAnimation;
import jp.co.solnevan.rikunabinext.util.AbTestUtil;
import jp.co.solnevan.rikunabinext.util.MastersUtil;
import jp.co.solnevan.rikunabinext.util.SPUtil;

/**
 * Implements Animation.AnimationListener so onAnimationEnd can tell its four animations apart by
 * reference.
 */
public class JobSearchHistoryItemHolder implements Animation.AnimationListener {

    /**
     * Used for building the condition strings, dp conversion and the A/B test check in initViews.
     */
    public Context context;

    /**
     * Not set anywhere in this class; once true, every entry point here and in the listeners
     * returns early.
     */
    public boolean released;

    /**
     * The entry last passed to bind; the click listeners read it at tap time.
     */
    public SearchHistoryDto searchHistory;

    /**
     * May be null, in which case the click listeners let every tap through.
     */
    public MultipleTapGuard tapGuard;

    public View itemView;
    /**
     * Built by the layout listener in initViews from the row's measured height; null until the
     * first layout.
     */
    public AnimationSet enterAnimationSet;

    /**
     * Each condition has a container view, a text view and a spacer that bind shows only when an
     * earlier condition is visible; noConditionView is for entries with no condition at all.
     */
    public View noConditionView;
    public View freeWordView;
    public View inexperienceView;
    public View areaView;
    public View jobView;
    public View incomeView;
    public View kodawariView;
    public View otherView;
    public View excludeKeywordView;
    public TextView areaText;
    public TextView jobText;
    public TextView incomeText;
    public TextView kodawariText;
    public TextView otherText;
    public TextView freeWordText;
    public TextView excludeKeywordText;
    public View inexperienceSpaceTop;
    public View areaSpaceTop;
    public View jobSpaceTop;
    public View incomeSpaceTop;
    public View kodawariSpaceTop;
    public View otherSpaceTop;
    public View excludeKeywordSpaceTop;

    /**
     * updateClickState toggles these two views opposite each other.
     */
    public View parentSpaceLeft;
    public View deleteLayout;

    // 選択状態か
    public boolean selected;

    /**
     * onAnimationEnd compares against these fields by reference, so the instances started on views
     * must be these same objects.
     */
    public Animation fadeInAnimation;
    public Animation fadeOutAnimation;
    public Animation slideInAnimation;
    public Animation slideOutAnimation;

    /**
     * selected starts false, and all view fields stay null until initViews runs.
     */
    public JobSearchHistoryItemHolder(Context context) {
        super();
        this.context = context;
        selected = false;
    }

    /**
     * Fills the row in a fixed order: free word, inexperience, area, job, income, kodawari, other,
     * exclude keyword. Each spacer is shown only if some section above it is already visible, so
     * moving a block changes the spacing checks. For example, with free word and inexperience not
     * visible and an entry with only area and income, areaSpaceTop is left untouched and
     * incomeSpaceTop becomes visible.
     */
    public void bind(SearchHistoryDto searchHistory,
            MultipleTapGuard tapGuard, boolean selected) {
        // A released holder ignores the call and keeps its previous entry, tap guard and selected
        // state.
        if (released) return;
        this.searchHistory = searchHistory;
        this.tapGuard = tapGuard;
        this.selected = selected;

        // Any non-null keyword shows the row, even an empty one, unlike area and job, which use
        // TextUtils.isEmpty.
        if (searchHistory.getKeyword() != null) {
            freeWordView.setVisibility(View.VISIBLE);
            freeWordText.setText(searchHistory.getKeyword());
        }

        // Needs both the A/B switch stored by initViews through setEnabled and a TRUE noExpFlag; a
        // null flag counts as false. This is the only section that bind also hides explicitly.
        if (inexperienceView.isEnabled() && Boolean.TRUE.equals(searchHistory.getNoExpFlag())) {
            inexperienceView.setVisibility(View.VISIBLE);
            if (freeWordView.getVisibility() == View.VISIBLE) {
                inexperienceSpaceTop.setVisibility(View.VISIBLE);
            }
        } else {
            inexperienceView.setVisibility(View.GONE);
            inexperienceSpaceTop.setVisibility(View.GONE);
        }

        final String area = searchHistory.buildAreaCondition(context);
        if (!TextUtils.isEmpty(area)) {
            areaView.setVisibility(View.VISIBLE);
            areaText.setText(area);
            if (freeWordView.getVisibility() == View.VISIBLE ||
                    inexperienceView.getVisibility() == View.VISIBLE) {
                areaSpaceTop.setVisibility(View.VISIBLE);
            }
        }

        final String job = searchHistory.buildJobTypeCondition(context);
        if (!TextUtils.isEmpty(job)) {
            jobView.setVisibility(View.VISIBLE);
            jobText.setText(job);
            if (freeWordView.getVisibility() == View.VISIBLE ||
                    inexperienceView.getVisibility() == View.VISIBLE ||
                    areaView.getVisibility() == View.VISIBLE) {
                jobSpaceTop.setVisibility(View.VISIBLE);
            }
        }

        // Like the free word, income is shown for any non-null name.
        if (searchHistory.getIncomeName() != null) {
            incomeView.setVisibility(View.VISIBLE);
            incomeText.setText(searchHistory.getIncomeName());
            if (freeWordView.getVisibility() == View.VISIBLE ||
                    inexperienceView.getVisibility() == View.VISIBLE ||
                    areaView.getVisibility() == View.VISIBLE ||
                    jobView.getVisibility() == View.VISIBLE) {
                incomeSpaceTop.setVisibility(View.VISIBLE);
            }
        }

        final String kodawari = searchHistory.buildKodawariCondition(context);
        if (!TextUtils.isEmpty(kodawari)) {
            kodawariView.setVisibility(View.VISIBLE);
            kodawariText.setText(kodawari);
            if (freeWordView.getVisibility() == View.VISIBLE ||
                    inexperienceView.getVisibility() == View.VISIBLE ||
                    areaView.getVisibility() == View.VISIBLE ||
                    jobView.getVisibility() == View.VISIBLE ||
                    incomeView.getVisibility() == View.VISIBLE) {
                kodawariSpaceTop.setVisibility(View.VISIBLE);
            }
        }

        final String other;
        // 未経験者OK有効
        if (inexperienceView.isEnabled()) {
            other = searchHistory.buildOtherConditionString(context);
        }
        // 未経験者OK無効
        else {
            other = searchHistory.buildNameNoExpAndOtherConditionString(context);
        }
        if (!TextUtils.isEmpty(other)) {
            otherView.setVisibility(View.VISIBLE);
            otherText.setText(other);
            if (freeWordView.getVisibility() == View.VISIBLE ||
                    inexperienceView.getVisibility() == View.VISIBLE ||
                    areaView.getVisibility() == View.VISIBLE ||
                    jobView.getVisibility() == View.VISIBLE ||
                    incomeView.getVisibility() == View.VISIBLE ||
                    kodawariView.getVisibility() == View.VISIBLE) {
                otherSpaceTop.setVisibility(View.VISIBLE);
            }
        }

        if (searchHistory.getExcludeKeyword() != null) {
            excludeKeywordView.setVisibility(View.VISIBLE);
            excludeKeywordText.setText(searchHistory.getExcludeKeyword());
            // The exclude-keyword spacer checks all seven sections above it.
            if (freeWordView.getVisibility() == View.VISIBLE ||
                    inexperienceView.getVisibility() == View.VISIBLE ||
                    areaView.getVisibility() == View.VISIBLE ||
                    jobView.getVisibility() == View.VISIBLE ||
                    incomeView.getVisibility() == View.VISIBLE ||
                    kodawariView.getVisibility() == View.VISIBLE ||
                    otherView.getVisibility() == View.VISIBLE) {
                excludeKeywordSpaceTop.setVisibility(View.VISIBLE);
            }
        }

        // hasCondition is asked of the entry itself, so this view depends only on the data, not on
        // which rows became visible above.
        if (!searchHistory.hasCondition(context)) {
            noConditionView.setVisibility(View.VISIBLE);
        }

        // Applies selected last, after the content is in place.
        updateClickState();
    }

    /**
     * Finds every view and sets the inexperience row's enabled state from the A/B test. It also
     * builds the four animations and registers a layout listener. It must run once per row view
     * before bind.
     */
    public void initViews(View v) {
        if (released) return;
        itemView = v;
        noConditionView = v.findViewById(R.id.history_listitem_linear_no_condition);
        freeWordView = v.findViewById(R.id.history_listitem_linear_freeword);
        inexperienceView = v.findViewById(R.id.history_listitem_linear_inexperience);
        // The enabled flag serves as the A/B switch: bind and the column-width loop below both
        // read inexperienceView.isEnabled().
        inexperienceView.setEnabled(AbTestUtil.GalvaNixDialogDesign.isReviveInexperience(context));
        areaView = v.findViewById(R.id.history_listitem_linear_area);
        jobView = v.findViewById(R.id.history_listitem_linear_job);
        incomeView = v.findViewById(R.id.history_listitem_linear_income);
        kodawariView = v.findViewById(R.id.history_listitem_linear_kodawari);
        otherView = v.findViewById(R.id.history_listitem_linear_other);
        excludeKeywordView = v.findViewById(R.id.history_listitem_linear_exclude_keyword);

        areaText = (TextView) v.findViewById(R.id.refine_detailed_cond_area);
        jobText = (TextView) v.findViewById(R.id.refine_detailed_cond_job);
        incomeText = (TextView) v.findViewById(R.id.refine_detailed_cond_income);
        kodawariText = (TextView) v.findViewById(R.id.refine_detailed_cond_kodawari);
        otherText = (TextView) v.findViewById(R.id.refine_detailed_cond_other);
        freeWordText = (TextView) v.findViewById(R.id.refine_detailed_cond_freeword);
        excludeKeywordText = (TextView) v.findViewById(R.id.refine_detailed_cond_exclude_keyword);

        inexperienceSpaceTop = v.findViewById(R.id.refine_search_history_inexperience_space_top);
        areaSpaceTop = v.findViewById(R.id.refine_search_history_area_space_top);
        jobSpaceTop = v.findViewById(R.id.refine_search_history_job_space_top);
        incomeSpaceTop = v.findViewById(R.id.refine_search_history_income_space_top);
        kodawariSpaceTop = v.findViewById(R.id.refine_search_history_kodawari_space_top);
        otherSpaceTop = v.findViewById(R.id.refine_search_history_other_space_top);
        excludeKeywordSpaceTop = v.findViewById(R.id.refine_search_history_exclude_keyword_space_top);

        parentSpaceLeft = v.findViewById(R.id.refine_search_history_parent_space_left);
        deleteLayout = v.findViewById(R.id.refine_search_history_delete_layout);

        // スライドインアニメーション
        // アニメーションは0.2秒
        // 位置は-35dp→0dp
        // 透明度は0%→100%,開始0.1秒後で0.1秒かける
        TranslateAnimation slideInAnim = new TranslateAnimation(
                Animation.ABSOLUTE, -MastersUtil.dpToPx(context, 35), Animation.ABSOLUTE, 0,
                Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0);
        // 200 ms linear slide; the fade-in below starts after 100 ms and lasts 100 ms, so both end
        // together at 200 ms.
        slideInAnim.setDuration(200);
        slideInAnim.setInterpolator(new LinearInterpolator());
        // The holder is its own listener, so onAnimationEnd receives each of these four
        // animations.
        slideInAnim.setAnimationListener(JobSearchHistoryItemHolder.this);
        slideInAnimation = slideInAnim;

        AlphaAnimation fadeInAnim = new AlphaAnimation(0f, 1f);
        fadeInAnim.setStartOffset(100);
        fadeInAnim.setDuration(100);
        fadeInAnim.setInterpolator(new LinearInterpolator());
        fadeInAnim.setAnimationListener(JobSearchHistoryItemHolder.this);
        fadeInAnimation = fadeInAnim;

        // スライドアウトアニメーション
        // アニメーションは0.2秒
        // 位置は0dp→-35dp
        // 透明度は100%→0%,0.1秒かける
        TranslateAnimation slideOutAnim = new TranslateAnimation(
                Animation.ABSOLUTE, 0, Animation.ABSOLUTE, -MastersUtil.dpToPx(context, 35),
                Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0);
        slideOutAnim.setDuration(200);
        slideOutAnim.setInterpolator(new LinearInterpolator());
        slideOutAnim.setAnimationListener(JobSearchHistoryItemHolder.this);
        slideOutAnimation = slideOutAnim;

        AlphaAnimation fadeOutAnim = new AlphaAnimation(1f, 0f);
        // Fade-out has no offset, so it ends at 100 ms, halfway through the 200 ms slide-out.
        fadeOutAnim.setDuration(100);
        fadeOutAnim.setInterpolator(new LinearInterpolator());
        fadeOutAnim.setAnimationListener(JobSearchHistoryItemHolder.this);
        fadeOutAnimation = fadeOutAnim;

        // 開始直後はまだViewが描画されていないので高さを取得できない
        // リストに表示されてViewが描画されたタイミングで
        // 削除時に隠れるアニメーションを用意
        itemView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        if (released) return;
                        // The listener stays registered while the height is 0 and is removed on
                        // the first layout with a real height. The set is rebuilt on every call,
                        // so enterAnimationSet ends up built from the last height measured.
                        if (itemView.getHeight() != 0) {
                            itemView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        }
                        // AnimationSet(true) applies the set's 200 ms duration and linear
                        // interpolator to both the fade and the HeightAnimation, which runs from
                        // the measured height down to 0.
                        AnimationSet animationSet = new AnimationSet(true);
                        animationSet.setDuration(200);
                        animationSet.setInterpolator(new LinearInterpolator());
                        AlphaAnimation fadeOut = new AlphaAnimation(1f, 0f);
                        animationSet.addAnimation(fadeOut);
                        HeightAnimation heightAnimation = new HeightAnimation(itemView,
                                itemView.getHeight(), 0);
                        animationSet.addAnimation(heightAnimation);
                        enterAnimationSet = animationSet;
                    }
                }
        );

        // 未経験者OK有効か無効かで項目表示範囲の幅を変更
        TableLayout table = (TableLayout)itemView.findViewById(R.id.refine_search_history_table);
        // Walks the table's direct children; only TableRows that have a child tagged
        // search_history_item_title are resized. The width is 76 dp when the inexperience row is
        // enabled and 50 dp otherwise.
        for(int i = 0; i < table.getChildCount(); i++) {
    		View view = table.getChildAt(i);
    		if(view instanceof TableRow) {
    			// 項目表示部分のViewを拾い、レイアウトを更新
    			TableRow tableRow = (TableRow)view;
                View titleView = tableRow.findViewWithTag("search_history_item_title");
                if(titleView != null) {
                	TableRow.LayoutParams lp = (TableRow.LayoutParams) titleView.getLayoutParams();
                    if(inexperienceView.isEnabled()) {
                    	lp.width = SPUtil.PushPermission.dpToPx(76);
                    } else {
                    	lp.width = SPUtil.PushPermission.dpToPx(50);
                    }
                }
    		}
    	}
    }

   //----------------------------------------------------------------------------------------------
    // View更新
    public final void updateClickState() {
        // A selected row is not clickable as a whole and shows deleteLayout in place of
        // parentSpaceLeft; an unselected row does the reverse. Needs the views from initViews.
        if (selected) {
            itemView.setClickable(false);
            parentSpaceLeft.setVisibility(View.GONE);
            deleteLayout.setVisibility(View.VISIBLE);
        } else {
            itemView.setClickable(true);
            parentSpaceLeft.setVisibility(View.VISIBLE);
            deleteLayout.setVisibility(View.GONE);
        }
    }

    //----------------------------------------------------------------------------------------------
    // アニメーション

    // 開始時
    @Override
    public void onAnimationStart(Animation animation) {
    }

    // 繰り返し時
    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    // 終了時
    @Override
    public void onAnimationEnd(Animation animation) {
        // A released holder ignores animation ends.
        if (released) return;

        if (animation == slideInAnimation || animation == slideOutAnimation) {
            itemView.clearAnimation();
        }

        // Fade-in leaves deleteLayout VISIBLE, and fade-out leaves it INVISIBLE so it keeps its
        // space. Any other animation, such as either slide, calls updateClickState only when the
        // row is not selected. For example, slideOut ending on an unselected row hides
        // deleteLayout and shows parentSpaceLeft.
        if (animation == fadeInAnimation) {
            deleteLayout.setVisibility(View.VISIBLE);
            deleteLayout.clearAnimation();
        } else if (animation == fadeOutAnimation) {
            deleteLayout.setVisibility(View.INVISIBLE);
            deleteLayout.clearAnimation();
        } else if (!selected) {
            updateClickState();
        }
    }

    //----------------------------------------------------------------------------------------------
    // コールバック

    public interface Callback {

     }
}
