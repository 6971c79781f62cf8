/*
 * Drives a free-word suggestion panel made of a hot-word button row and a free-word history list.
 * It builds the panel's view holder and the hot-word and history helpers from one base view. When
 * the hot-word helper calls onHotWordsFinished, the listener rebuilds the buttons from hotWords
 * and reloads the history list from the database. The panel is shown if either section has entries
 * and hidden if both are empty. Showing the panel resets its scroll positions and hides the
 * free-word presenter's suggestLayout.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter.search.freeword;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import java.util.List;

import jp.co.solnevan.rikunabinext.R;
import jp.co.solnevan.rikunabinext.activity.BaseFragmentActivity;
import jp.co.solnevan.rikunabinext.data.entity.db.appdata.FreeWordHistoryDto;
import jp.co.solnevan.rikunabinext.data.store.db.appdata.dao.FreeWordHistoryDao;
import jp.co.solnevan.rikunabinext.domain.usecase.MultipleTapGuard;
import jp.co.solnevan.rikunabinext.presentation.view.holder.FreeWordHistoryItemHolder;
import jp.co.solnevan.rikunabinext.presentation.view.holder.FreeWordHistoryItemHolder$1;
import jp.co.solnevan.rikunabinext.presentation.view.scroll.HoldableScrollView;
import jp.co.solnevan.rikunabinext.util.MastersUtil;
import jp.co.solnevan.rikunabinext.util.log.SCEvent;

public class ExpandSuggestHelper {
    @NonNull
    public final Presenter suggestPresenter;
    @NonNull
    public final FreeWordHelper.Presenter freeWordPresenter;
    @NonNull
    public final HotWordHelper hotWordHelper;
    @NonNull
    public final HistoryHelper historyHelper;

    public ExpandSuggestHelper(
            @NonNull View baseView,
            @NonNull FreeWordHelper.Presenter freeWordPresenter,
            final SCEvent hotWordScEvent,
            SCEvent historyScEvent) {
        suggestPresenter = new Presenter(baseView);
        this.freeWordPresenter = freeWordPresenter;
        // historyHelper is assigned before hotWordHelper is constructed; the listener reads both
        // through the outer instance when it runs, not when it is created.
        historyHelper = new HistoryHelper(baseView, freeWordPresenter, historyScEvent);
        hotWordHelper = new HotWordHelper(
                baseView,
                freeWordPresenter,
                hotWordScEvent,
                new HotWordHelper.OnFinishGetHotWordListener() {
                    @Override
                    public void onHotWordsFinished() {
                        // These are read at call time. If the listener were invoked while
                        // HotWordHelper's constructor was still running, hotWordHelper would still
                        // be null, and the null checks below cover that case.
                        ExpandSuggestHelper helper = ExpandSuggestHelper.this;
                        Presenter suggestPresenter = helper.suggestPresenter;
                        FreeWordHelper.Presenter freeWordPresenter = helper.freeWordPresenter;
                        HotWordHelper hotWordHelper = helper.hotWordHelper;
                        HistoryHelper historyHelper = helper.historyHelper;

                        // Rebuild the hot word buttons
                        boolean hasHotWords;
                        if (hotWordHelper != null) {
                            HotWordHelper.Presenter hotWordPresenter = hotWordHelper.presenter;
                            List<String> hotWords = hotWordHelper.hotWords;
                            FreeWordHelper.Presenter ownerPresenter = hotWordHelper.freeWordPresenter;
                            SCEvent event = hotWordHelper.scEvent;
                            // An empty list hides the hot-word row and drops any buttons left from
                            // an earlier run.
                            if (hotWords.size() == 0) {
                                hotWordPresenter.viewHolder.root.setVisibility(View.GONE);
                                hotWordPresenter.viewHolder.container.removeAllViews();
                            } else {
                                Context context = ownerPresenter.getContext();
                                Resources resources = context.getResources();
                                hotWordPresenter.viewHolder.root.setVisibility(View.VISIBLE);
                                // Old buttons are removed first, so running the callback again
                                // does not stack duplicate buttons.
                                hotWordPresenter.viewHolder.container.removeAllViews();
                                for (String hotWord : hotWords) {
                                    TextView view = new TextView(context);
                                    view.setText(hotWord.trim());
                                    view.setTextColor(ContextCompat.getColorStateList(context,
                                            R.color.selector_btn_hot_word_text_color));
                                    // Unit 0 is TypedValue.COMPLEX_UNIT_PX, which matches
                                    // getDimension because it returns pixels.
                                    view.setTextSize(0, resources.getDimension(R.dimen.text_size_contents));
                                    view.setBackgroundResource(R.drawable.selector_btn_hot_word_bg);
                                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                            LinearLayout.LayoutParams.WRAP_CONTENT,
                                            LinearLayout.LayoutParams.WRAP_CONTENT);
                                    // The child count before addView is the index of the current
                                    // word. With three words, index 0 gets the start-end margin on
                                    // the left and the middle margin on the right. Index 2 matches
                                    // size 3 == 2 + 1 and gets the start-end margin on the right.
                                    // Index 1 gets only the middle right margin. A single word
                                    // takes the first-item branch, so its right margin is the
                                    // middle one.
                                    if (hotWordPresenter.viewHolder.container.getChildCount() == 0) {
                                        // first item
                                        params.setMargins(resources.getDimensionPixelSize(R.dimen.margin_hot_word_start_end), 0,
                                                resources.getDimensionPixelSize(R.dimen.margin_hot_word_middle), 0);
                                    } else if (hotWords.size() == hotWordPresenter.viewHolder.container.getChildCount() + 1) {
                                        // last item
                                        params.setMargins(0, 0,
                                                resources.getDimensionPixelSize(R.dimen.margin_hot_word_start_end), 0);
                                    } else {
                                        params.setMargins(0, 0,
                                                resources.getDimensionPixelSize(R.dimen.margin_hot_word_middle), 0);
                                    }
                                    view.setLayoutParams(params);
                                    view.setOnClickListener(new HotWordHelper$Presenter$1(hotWordPresenter, event, ownerPresenter));
                                    hotWordPresenter.viewHolder.container.addView(view);
                                }
                            }
                            // Taken from the container, so it is true exactly when at least one
                            // button was added.
                            hasHotWords = hotWordPresenter.viewHolder.container.getChildCount() > 0;
                        } else {
                            hasHotWords = false;
                        }

                        // Rebuild the free word history list
                        boolean hasHistories;
                        if (historyHelper != null) {
                            // History is read fresh from FreeWordHistoryDao each time the callback
                            // runs; the helper does not cache it.
                            List<FreeWordHistoryDto> histories =
                                    new FreeWordHistoryDao(historyHelper.freeWordPresenter.getContext()).getAll();
                            HistoryHelper.Presenter historyPresenter = historyHelper.presenter;
                            FreeWordHelper.Presenter ownerPresenter = historyHelper.freeWordPresenter;
                            SCEvent event = historyHelper.scEvent;
                            if (histories.size() == 0) {
                                historyPresenter.viewHolder.root.setVisibility(View.GONE);
                                historyPresenter.viewHolder.container.removeAllViews();
                            } else {
                                Context context = ownerPresenter.getContext();
                                // A tap guard is passed to the row clicks only when
                                // MastersUtil.findFragmentActivity finds an activity for the
                                // free-word root view; otherwise each row gets null.
                                MultipleTapGuard guard = MastersUtil.findFragmentActivity(ownerPresenter.viewHolder.root) == null
                                        ? null : BaseFragmentActivity.tapGuard;
                                historyPresenter.viewHolder.root.setVisibility(View.VISIBLE);
                                historyPresenter.viewHolder.container.removeAllViews();
                                for (FreeWordHistoryDto dto : histories) {
                                    FreeWordHistoryItemHolder holder = new FreeWordHistoryItemHolder();
                                    holder.context = context;
                                    // The row is inflated with a null parent, so it takes default
                                    // layout params when added to the container.
                                    View view = View.inflate(context, R.layout.search_refine_company_history_list_item, null);
                                    holder.view = view;
                                    holder.titleView = (TextView) view.findViewById(R.id.refine_company_detailed_cond_freeword);
                                    view.findViewById(R.id.refine_company_detailed_cond_freeword_divider)
                                            .setBackgroundColor(ContextCompat.getColor(holder.context,
                                                    R.color.divider_background_base));
                                    // One line with an end ellipsis keeps a long free word from
                                    // wrapping.
                                    holder.titleView.setLines(1);
                                    holder.titleView.setEllipsize(TextUtils.TruncateAt.END);
                                    String freeWord = dto.freeWord;
                                    // A null freeWord leaves the title with the layout's default
                                    // text.
                                    if (freeWord != null) {
                                        holder.titleView.setText(freeWord);
                                    }
                                    holder.view.setOnClickListener(new FreeWordHistoryItemHolder$1(holder, guard, dto));
                                    // Each row's listener carries the whole histories list, not
                                    // just its own entry.
                                    holder.listener = new HistoryHelper$Presenter$1(historyPresenter, ownerPresenter, event, histories);
                                    historyPresenter.viewHolder.container.addView(holder.view);
                                }
                            }
                            hasHistories = historyPresenter.viewHolder.container.getChildCount() > 0;
                        } else {
                            hasHistories = false;
                        }

                        // The panel hides only when both sections are empty; one non-empty section
                        // is enough to show it.
                        if (!hasHotWords && !hasHistories) {
                            suggestPresenter.hide();
                        } else {
                            suggestPresenter.viewHolder.layout.setVisibility(View.VISIBLE);
                            // Showing the panel scrolls it back to the top, and the hot-word row
                            // scrolls back to its start only when that row is visible.
                            suggestPresenter.viewHolder.scrollView.setScrollY(0);
                            if (hotWordHelper != null) {
                                HotWordHelper.Presenter hotWordPresenter = hotWordHelper.presenter;
                                if (hotWordPresenter.viewHolder.root.getVisibility() == View.VISIBLE) {
                                    hotWordPresenter.viewHolder.scrollView.setScrollX(0);
                                }
                            }
                            // The free-word presenter's own suggestLayout is set to GONE whenever
                            // this panel is shown.
                            freeWordPresenter.viewHolder.suggestLayout.setVisibility(View.GONE);
                        }
                    }
                });
    }

    /**
     * Wraps the panel's view holder; hide sets the whole panel to GONE, while the listener above
     * shows it by setting viewHolder.layout directly.
     */
    public static class Presenter {
        @NonNull
        public final ViewHolder viewHolder;

        public Presenter(View baseView) {
            viewHolder = new ViewHolder(baseView);
        }

        public void hide() {
            viewHolder.layout.setVisibility(View.GONE);
        }
    }

    public static class ViewHolder {
        @NonNull
        public final View layout;
        @NonNull
        public final HoldableScrollView scrollView;

        public ViewHolder(View baseView) {
            layout = MastersUtil.findViewOrThrow(baseView, R.id.freeword_layout);
            // The cast requires the view with this id to be a HoldableScrollView, or construction
            // fails with a ClassCastException.
            scrollView = (HoldableScrollView) MastersUtil.findViewOrThrow(baseView, R.id.freeword_layout_scrollview);
        }
    }
}
