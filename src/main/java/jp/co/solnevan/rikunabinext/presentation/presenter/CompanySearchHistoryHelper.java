/*
 * Shows up to five recent company-search keywords read from the local database and lets the user
 * switch the rows into a delete mode. loadHistory starts one asynchronous query, and
 * onQueryComplete receives its result as the cookie. It copies the result into histories, builds a
 * row view and holder per entry through refreshHistoryViews, and pushes the newest keyword into
 * the owning fragment. onClick on the delete button enters delete mode by sliding and fading each
 * row's holder, and exitDeleteMode reverses it. loadHistory, onQueryComplete, onClick and
 * exitDeleteMode return early once destroyed is set.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import jp.co.solnevan.rikunabinext.R;
import jp.co.solnevan.rikunabinext.ServerDefinitionKt;
import jp.co.solnevan.rikunabinext.data.DaoUtil;
import jp.co.solnevan.rikunabinext.data.entity.db.appdata.CompanyHistoryDto;
import jp.co.solnevan.rikunabinext.data.store.db.appdata.dao.CompanyHistoryDao;
import jp.co.solnevan.rikunabinext.domain.usecase.MultipleTapGuard;
import jp.co.solnevan.rikunabinext.fragment.search.TopCompanySearchFragment;
import jp.co.solnevan.rikunabinext.presentation.view.SingleTapDispatchListenerImpl;
import jp.co.solnevan.rikunabinext.presentation.view.holder.CompanySearchHistoryItemHolder;
import jp.co.solnevan.rikunabinext.presentation.view.holder.CompanySearchHistoryItemHolder$1;
import jp.co.solnevan.rikunabinext.presentation.view.holder.CompanySearchHistoryItemHolder$2;
import jp.co.solnevan.rikunabinext.presentation.view.holder.CompanySearchHistoryItemHolder$3;
import jp.co.solnevan.rikunabinext.util.MastersUtil;

import calvizo.core.ds.DaoAsyncQueryHandler;

public class CompanySearchHistoryHelper implements DaoAsyncQueryHandler.OnQueryCompleteListener, View.OnClickListener, Animation.AnimationListener {
	
	/**
	 * Declares nothing, but onQueryComplete casts the callback to TopCompanySearchFragment, so any
	 * non-null value passed in must be that fragment.
	 */
	public interface Callback {}

	public Context context;
	public Callback callback;
	public View rootView;

	public ViewGroup historyContainer;
	public View emptyView;
	public TextView deleteButton;
	public Animation showAnimation;
	public Animation hideAnimation;

	public CompanyHistoryDao historyDao;
	/**
	 * Holds the latest query result, with index 0 the most recently searched entry; it is cleared
	 * and refilled on each completion.
	 */
	public ArrayList<CompanyHistoryDto> histories;

	public MultipleTapGuard tapGuard;
	public boolean destroyed;
	/**
	 * Also read by refreshHistoryViews, so rows rebuilt while this is true start out expanded.
	 */
	public boolean deleteMode;

	/**
	 * With queryDone, this lets loadHistory issue at most one query for the helper's lifetime.
	 */
	public boolean queryInProgress;
	public boolean queryDone;

	public CompanySearchHistoryHelper(Context context,
			View rootView, MultipleTapGuard tapGuard, Callback callback) {
		this.context = context;
		this.rootView = rootView;
		this.tapGuard = tapGuard;
		this.callback = callback;

		historyContainer = (ViewGroup)rootView.findViewById(R.id.company_refine_history_container);
		emptyView = rootView.findViewById(R.id.company_refine_history_empty);
		deleteButton = (TextView)rootView.findViewById(R.id.company_refine_delete_history_button);
		// Taps are routed through SingleTapDispatchListenerImpl and end in this helper's onClick.
		deleteButton.setOnClickListener(new SingleTapDispatchListenerImpl(this));

		histories = new ArrayList<CompanyHistoryDto>();

		historyDao = new CompanyHistoryDao(context);
		destroyed = false;
		deleteMode = false;
		queryInProgress = false;
		queryDone = false;

		// フェードアウト
		Animation showAnim = new AlphaAnimation(1.0f, 0.0f);
		showAnim.setDuration(200L);
		showAnim.setInterpolator(new LinearInterpolator());
		// Both fades report to this helper, so onAnimationStart locks the tap guard and
		// onAnimationEnd unlocks it.
		showAnim.setAnimationListener(this);
		this.showAnimation = showAnim;

		// フェードイン
		Animation hideAnim = new AlphaAnimation(0.0f, 1.0f);
		hideAnim.setDuration(200L);
		hideAnim.setInterpolator(new LinearInterpolator());
		hideAnim.setAnimationListener(this);
		this.hideAnimation = hideAnim;
	}

	/**
	 * Does nothing when destroyed, when the container has no rows, or when delete mode is already
	 * off. With animates true, each live row slides its content back by exitAnimation and fades
	 * out its delete area. With animates false, updateVisibility applies the collapsed state at
	 * once.
	 */
	public void exitDeleteMode(boolean animates) {
		if (destroyed) return;

		if (historyContainer == null || historyContainer.getChildCount() == 0) return;

		if (!deleteMode) return;
		deleteMode = false;

		deleteButton.setText(R.string.search_delete_history_button_label);

		for (int i = 0; i < historyContainer.getChildCount(); i++) {
			Object tag = historyContainer.getChildAt(i).getTag();
			if (tag instanceof CompanySearchHistoryItemHolder) {
				CompanySearchHistoryItemHolder itemHolder =
					(CompanySearchHistoryItemHolder)tag;

				// Detached holders belong to rows already torn down by clearItemViews, whose
				// listeners and animations were removed.
				if (itemHolder.detached) continue;

				itemHolder.expanded = false;

				if (animates) {
					itemHolder.contentView.startAnimation(itemHolder.exitAnimation);
					itemHolder.expandedView.startAnimation(itemHolder.hideItemAnimation);

				} else {
					itemHolder.updateVisibility();
				}
			}
		}
	}
	
	/**
	 * Tears down every row before it is removed: it marks its holder detached, drops the holder's
	 * context, cancels all four animations and any animationSet, clears view animations and click
	 * listeners, and removes the tag. Callers such as the posted runnable in onAnimationEnd call
	 * this before refreshHistoryViews.
	 */
	public final void clearItemViews() {
		if(historyContainer.getChildCount() == 0) return;
		for(int i = 0; i < historyContainer.getChildCount(); i++) {
			View itemView = historyContainer.getChildAt(i);
			Object tag = itemView.getTag();
			if(tag instanceof CompanySearchHistoryItemHolder) {
				CompanySearchHistoryItemHolder holder = (CompanySearchHistoryItemHolder)tag;
				// デタッチ状態に
				holder.detached = true;
				holder.context = null;
				// すべてのアニメーションをキャンセル
				holder.enterAnimation.cancel();
				holder.exitAnimation.cancel();
				holder.showItemAnimation.cancel();
				holder.hideItemAnimation.cancel();
				if(holder.animationSet != null) holder.animationSet.cancel();
				// アニメーションをクリア
				holder.contentView.clearAnimation();
				holder.expandedView.clearAnimation();
				// リスナーをクリア
				holder.contentView.setOnClickListener(null);
				holder.expandedView.setOnClickListener(null);
			}
			// タグをクリア
			itemView.setTag(null);
		}
		// すべてのViewを削除
		historyContainer.removeAllViews();
	}
	
	/**
	 * Appends one row per history entry without removing existing rows, so it must follow
	 * clearItemViews to avoid duplicates. With an empty list, the delete button goes INVISIBLE
	 * (keeping its layout space), and the container is replaced by the empty view.
	 */
	public final void refreshHistoryViews() {
		// ローカルの履歴リストから、表示を更新
		if(histories.isEmpty()) {
			deleteButton.setVisibility(View.INVISIBLE);
			historyContainer.setVisibility(View.GONE);
			emptyView.setVisibility(View.VISIBLE);
		} else {
			for(CompanyHistoryDto history : histories) {
				CompanySearchHistoryItemHolder holder =
					new CompanySearchHistoryItemHolder(context);
				View item = View.inflate(
					context,
					R.layout.search_refine_company_history_list_item,
					null
				);
				// ビューとアニメーションを初期化
				if (!holder.detached) {
					holder.contentView = item;
					holder.titleView = (TextView)item.findViewById(R.id.refine_company_detailed_cond_freeword);
					holder.defaultView = item.findViewById(R.id.refine_company_history_parent_space_left);
					holder.expandedView = item.findViewById(R.id.refine_company_history_delete_layout);

					// Slides the row content from 35dp to the left back to its resting position
					// over 200 ms; the dp value is converted with the holder's context.
					TranslateAnimation enterAnim = new TranslateAnimation(
						Animation.ABSOLUTE, -MastersUtil.dpToPx(holder.context, 35),
						Animation.ABSOLUTE, 0.0f,
						Animation.ABSOLUTE, 0.0f,
						Animation.ABSOLUTE, 0.0f);
					enterAnim.setDuration(200L);
					enterAnim.setInterpolator(new LinearInterpolator());
					enterAnim.setAnimationListener(holder);
					holder.enterAnimation = enterAnim;

					// Fades the delete area in over 100 ms after a 100 ms delay, so it finishes at
					// 200 ms together with the 200 ms slide.
					AlphaAnimation showItemAnim = new AlphaAnimation(0.0f, 1.0f);
					showItemAnim.setStartOffset(100L);
					showItemAnim.setDuration(100L);
					showItemAnim.setInterpolator(new LinearInterpolator());
					showItemAnim.setAnimationListener(holder);
					holder.showItemAnimation = showItemAnim;

					// Mirror of the enter slide: moves content from rest to 35dp left over 200 ms.
					TranslateAnimation exitAnim = new TranslateAnimation(
						Animation.ABSOLUTE, 0.0f,
						Animation.ABSOLUTE, -MastersUtil.dpToPx(holder.context, 35),
						Animation.ABSOLUTE, 0.0f,
						Animation.ABSOLUTE, 0.0f);
					exitAnim.setDuration(200L);
					exitAnim.setInterpolator(new LinearInterpolator());
					exitAnim.setAnimationListener(holder);
					holder.exitAnimation = exitAnim;

					// Fades the delete area out over 100 ms with no delay, so it is gone halfway
					// through the 200 ms exit slide.
					AlphaAnimation hideItemAnim = new AlphaAnimation(1.0f, 0.0f);
					hideItemAnim.setDuration(100L);
					hideItemAnim.setInterpolator(new LinearInterpolator());
					hideItemAnim.setAnimationListener(holder);
					holder.hideItemAnimation = hideItemAnim;

					holder.contentView.getViewTreeObserver()
						.addOnGlobalLayoutListener(new CompanySearchHistoryItemHolder$1(holder));
				}
				// 履歴データをセット
				if (!holder.detached) {
					holder.history = history;
					holder.tapGuard = tapGuard;
					// New rows take the helper's current mode, so a rebuild during delete mode
					// keeps the delete controls shown.
					holder.expanded = deleteMode;
					String keyword = history.keyword;
					if (keyword != null) {
						holder.titleView.setText(keyword);
					}
					holder.updateVisibility();
				}
				// リスナーをセット
				CompanySearchHistoryHelper$2 itemCallback = new CompanySearchHistoryHelper$2(this);
				if (!holder.detached) {
					holder.contentView.setOnClickListener(new CompanySearchHistoryItemHolder$2(holder, itemCallback));
					if (holder.expanded) {
						// While expanded, the row body does not react to taps; this line only ever
						// sets clickable to false.
						holder.contentView.setClickable(false);
					}
					holder.expandedView.setOnClickListener(new CompanySearchHistoryItemHolder$3(holder, itemCallback));
				}
				// The tag is how exitDeleteMode, onClick and clearItemViews find each row's holder
				// again.
				item.setTag(holder);
				historyContainer.addView(item);
			}
			deleteButton.setVisibility(View.VISIBLE);
			historyContainer.setVisibility(View.VISIBLE);
			emptyView.setVisibility(View.GONE);
		}
	}
	
	/**
	 * 最新の履歴を取得します
	 */
	/** Removes every history row from the container. */
	public void clearHistoryViews() {
		// Unlike clearItemViews, this leaves the holders undetached with their animations and
		// listeners still set.
		historyContainer.removeAllViews();
	}

	/**
	 * Returns early if destroyed, already loaded or still loading, so repeated calls issue only
	 * one query.
	 */
	public void loadHistory() {
		if (destroyed) return;
		if (queryDone) return;
		if (queryInProgress) return;
		queryInProgress = true;

		// The sort order below carries both newest-first ordering and the row limit, so histories
		// ends with at most five entries, with the latest at index 0.
		DaoUtil.QueryParam param = historyDao.createQueryParam();

		// 最大5件の履歴を取得します。
		param.sortOrder = "search_date desc limit 5";
		param.projection = CompanyHistoryDao.projection;

		// This helper is the completion listener; the result list comes back as the cookie of
		// onQueryComplete.
		ServerDefinitionKt.queryAsync(param, this, CompanyHistoryDao.loaderTaskHandler);
	}

	@Override
	public void onQueryComplete(int token, Object cookie) {
		if (destroyed) return;
		
		// ローカルの履歴コレクションを更新
		histories.clear();
		// The cookie is cast unchecked; a null result leaves histories empty, which shows the
		// empty view.
		List<CompanyHistoryDto> queryResult = (List<CompanyHistoryDto>)cookie;
		if (queryResult != null) {
			for (int i = 0; i < queryResult.size(); i++) {
				histories.add(queryResult.get(i));
			}
		}
		// 履歴表示を更新
		refreshHistoryViews();
		// フラグを更新
		queryInProgress = false;
		// From here on, loadHistory returns immediately, so the list is not reloaded by this
		// helper.
		queryDone = true;
		// コールバックを実行
		if (callback != null) {
			// A callback of any other type throws ClassCastException here.
			final TopCompanySearchFragment fragment = (TopCompanySearchFragment)callback;
			// This is the same list object as histories, not a copy.
			final List<CompanyHistoryDto> historiesForCallback = histories;
			// With at least one entry and a freshly created fragment view, the newest keyword
			// (index 0) fills the edit field and triggers a count search. Otherwise, the fragment
			// keeps its own keyword, and an empty keyword gets the no-input label on the search
			// button.
			if((historiesForCallback.isEmpty() == false) && (fragment.viewCreated)) {
				fragment.keyword = historiesForCallback.get(0).keyword;
				// キーワードをセット
				fragment.keywordEdit.setText(fragment.keyword);
				fragment.updateClearButton();
				fragment.searchCompanyCount();
			} else {
				if (TextUtils.isEmpty(fragment.keyword)) {
					fragment.searchButton.setText(fragment.getCommonActivity().getString(R.string.search_no_input_company_name));
				}
				fragment.keywordEdit.setText(fragment.keyword);
			}

			// キーワードがあれば検索ボタンを使用可能にします。
			if (!TextUtils.isEmpty(fragment.keyword)) {
				// The button is only ever enabled here; an empty keyword leaves its current state
				// unchanged.
				fragment.searchButton.setEnabled(true);
			}
            fragment.viewCreated = false;
		}
	}

	@Override
	public void onClick(View view) {
		if (destroyed) return;
		// 誤タップ対策
		if(!tapGuard.tryTap()) return;
		
		switch(view.getId()) {
		case R.id.company_refine_delete_history_button:
			// Entering delete mode repeats the guards of exitDeleteMode: with no rows, nothing
			// changes and the label stays as is. Each live row is expanded first, then its content
			// slides in and its delete area fades in.
			if (!deleteMode) {
				if (destroyed) return;
				if (historyContainer == null || !(historyContainer.getChildCount() != 0)) return;
				if (deleteMode) return;

				deleteMode = true;

				deleteButton.setText(R.string.search_delete_history_button_label_finish);

				for (int i = 0; i < historyContainer.getChildCount(); i++) {
					Object tag = historyContainer.getChildAt(i).getTag();
					if (tag instanceof CompanySearchHistoryItemHolder) {
						CompanySearchHistoryItemHolder itemHolder =
							(CompanySearchHistoryItemHolder)tag;

						if (itemHolder.detached) continue;

						itemHolder.expanded = true;
						itemHolder.updateVisibility();
						itemHolder.contentView.startAnimation(itemHolder.enterAnimation);
						itemHolder.expandedView.startAnimation(itemHolder.showItemAnimation);
					}
				}

			} else {
				// Leaving delete mode always animates when triggered by the button.
				exitDeleteMode(true);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onAnimationStart(Animation animation) {
		// Every animation this listener receives locks taps until onAnimationEnd unlocks them.
		tapGuard.lock();

		// The faded view is made visible at the start so the fade can be seen.
		if (animation == showAnimation) {
			historyContainer.setVisibility(View.VISIBLE);
		} else if (animation == hideAnimation) {
			emptyView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// The unlock comes before the destroyed check, so the guard is released even after
		// destruction.
		tapGuard.unlock();
		if (destroyed) return;

		// At the end of showAnimation, the container is hidden, delete mode and the button label
		// are reset, and the rows are rebuilt. At the end of hideAnimation, only the empty view's
		// animation is cleared, with no rebuild. Any other animation reaching this listener falls
		// through to the rebuild.
		if (animation == showAnimation || animation == hideAnimation) {
			if (animation == showAnimation) {
				historyContainer.clearAnimation();
				historyContainer.setVisibility(View.GONE);
				deleteMode = false;
				deleteButton.setText(R.string.search_delete_history_button_label);

			} else {
				emptyView.clearAnimation();
				return;
			}
		}
		// Posting runs the teardown and rebuild after the current animation callback returns, on
		// the container's message queue.
		historyContainer.post(new Runnable() {
			@Override
			public void run() {
				clearItemViews();
				refreshHistoryViews();
			}
		});
	}


	@Override
	public void onAnimationRepeat(Animation animation) {
		// Do Nothing.
	}
}
