/*
 * Drives the job-search history panel. loadHistory queries SearchHistoryDao, onQueryComplete
 * copies the result into histories, and rebuildHistoryViews inflates one row per entry, tagging
 * each with its JobSearchHistoryItemHolder; the first completed load also gives the fragment its
 * starting search condition. The delete button toggles delete mode on every tagged row. After a
 * server delete, animateRemoveItem animates that row or cross-fades to the empty view, and
 * onAnimationEnd tears down and rebuilds the rows.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import jp.co.solnevan.rikunabinext.R;
import jp.co.solnevan.rikunabinext.data.entity.SearchCondition;
import jp.co.solnevan.rikunabinext.data.entity.api.api_0760.DeleteHistoryResponse;
import jp.co.solnevan.rikunabinext.data.entity.db.appdata.SearchHistoryDto;
import jp.co.solnevan.rikunabinext.data.store.api.ApiTask;
import jp.co.solnevan.rikunabinext.data.store.db.appdata.dao.SearchHistoryDao;
import jp.co.solnevan.rikunabinext.domain.usecase.MultipleTapGuard;
import jp.co.solnevan.rikunabinext.fragment.search.TopJobSearchFragment;
import jp.co.solnevan.rikunabinext.presentation.view.SingleTapDispatchListenerImpl;
import jp.co.solnevan.rikunabinext.presentation.view.holder.JobSearchHistoryItemHolder;
import jp.co.solnevan.rikunabinext.presentation.view.holder.JobSearchHistoryItemHolder$2;
import jp.co.solnevan.rikunabinext.presentation.view.holder.JobSearchHistoryItemHolder$3;
import jp.co.solnevan.rikunabinext.presentation.view.holder.JobSearchHistoryItemHolder$4;

import calvizo.core.ds.DaoAsyncQueryHandler;

public class JobSearchHistoryPresenter implements DaoAsyncQueryHandler.OnQueryCompleteListener, View.OnClickListener, Animation.AnimationListener {

	/**
	 * Declares nothing; a non-null callback is cast to TopJobSearchFragment wherever it is used.
	 */
	public interface Callback {
	}

	public Context context;

	public MultipleTapGuard tapGuard;

	public Callback callback;

	public View rootView;

	public ViewGroup historyContainer;

	public View emptyView;

	public TextView deleteButton;

	/**
	 * Entries from the last query in the order the dao returned them; index 0 seeds the fragment's
	 * search condition.
	 */
	public ArrayList<SearchHistoryDto> histories;

	public SearchHistoryDao dao;

	/**
	 * When true, loading, delete-mode changes, clicks, query and delete results and animation ends
	 * return early.
	 */
	public boolean isDestroyed;
	public boolean isDeleteMode;
	/**
	 * isLoading blocks a second query while one runs; isLoaded blocks further queries once one has
	 * completed.
	 */
	public boolean isLoading;
	public boolean isLoaded;

	public Animation fadeInAnimation;
	public Animation fadeOutAnimation;

	public ApiTask<DeleteHistoryResponse> deleteHistoryTask;

	public JobSearchHistoryPresenter(Context context, View view, MultipleTapGuard guard, Callback callback) {

		this.context = context;
		this.rootView = view;
		this.tapGuard = guard;
		this.callback = callback;

		this.historyContainer = (ViewGroup) view.findViewById(R.id.refine_history_container);
		this.emptyView = view.findViewById(R.id.refine_search_history_empty);

		this.deleteButton = (TextView) view.findViewById(R.id.refine_search_delete_history_button);
		this.deleteButton.setOnClickListener(new SingleTapDispatchListenerImpl(this));

		this.histories = new ArrayList<SearchHistoryDto>();

		this.dao = new SearchHistoryDao(context);

		this.isDestroyed = false;
		this.isDeleteMode = false;
		this.isLoading = false;
		this.isLoaded = false;

		// Both fades run 200 ms linearly and report to this presenter; the animation callbacks
		// tell them apart by reference, not by target view.
		AlphaAnimation animIn = new AlphaAnimation(0.0f, 1.0f);
		animIn.setDuration(200);
		animIn.setInterpolator(new LinearInterpolator());
		animIn.setAnimationListener(this);

		this.fadeInAnimation = animIn;

		AlphaAnimation animOut = new AlphaAnimation(1.0f, 0.0f);
		animOut.setDuration(200);
		animOut.setInterpolator(new LinearInterpolator());
		animOut.setAnimationListener(this);

		this.fadeOutAnimation = animOut;
	}

	/**
	 * @param animate true - 履歴アイテムのアニメーション付きで削除モードを終了
	 */
	public void exitDeleteMode(boolean animate) {

		// Leaves everything unchanged when destroyed, without a container or rows, or when delete
		// mode is already off.
		if (isDestroyed) {

			return;
		}

		if (historyContainer == null) {

			return;
		}

		if (0 == historyContainer.getChildCount()) {

			return;
		}

		if (isDeleteMode == false) {

			return;
		}

		isDeleteMode = false;
		deleteButton.setText(R.string.search_delete_history_button_label);

		for (int idx = 0; idx < historyContainer.getChildCount(); idx++) {

			View itemView = historyContainer.getChildAt(idx);
			Object tag = itemView.getTag();

			if (tag instanceof JobSearchHistoryItemHolder) {

				JobSearchHistoryItemHolder holder = (JobSearchHistoryItemHolder) tag;

				// Every tagged row is deselected; with animate it slides out and its delete layout
				// fades out, otherwise the holder applies its click state at once.
				holder.selected = false;

				if (animate) {

					holder.itemView.startAnimation(holder.slideOutAnimation);
					holder.deleteLayout.startAnimation(holder.fadeOutAnimation);

				} else {

					holder.updateClickState();
				}
			}
		}
	}

	/**
	 * Detaches every row: each holder is marked released, loses its tap guard, has its animations
	 * cancelled and its click listeners removed; every tag is cleared and the container emptied,
	 * while histories is left unchanged.
	 */
	public final void clearHistoryViews() {

		int count = historyContainer.getChildCount();

		if (0 == count) {

			return;
		}

		for (int idx = 0; idx < count; idx++) {

			View view = historyContainer.getChildAt(idx);
			Object tag = view.getTag();

			if (tag instanceof JobSearchHistoryItemHolder) {

				JobSearchHistoryItemHolder holder = (JobSearchHistoryItemHolder) tag;

				holder.released = true;
				holder.tapGuard = null;

				holder.slideInAnimation.cancel();
				holder.slideOutAnimation.cancel();
				holder.fadeInAnimation.cancel();
				holder.fadeOutAnimation.cancel();

				AnimationSet removeAnimation = holder.enterAnimationSet;

				if (removeAnimation != null) {

					removeAnimation.cancel();
				}

				holder.itemView.clearAnimation();
				holder.deleteLayout.clearAnimation();

				holder.itemView.setOnClickListener(null);
				holder.deleteLayout.setOnClickListener(null);
			}

			view.setTag(null);
		}

		historyContainer.removeAllViews();
	}

	public void loadHistory() {

		if (isDestroyed) {

			return;
		}

		if (isLoaded) {

			return;
		}

		if (isLoading) {

			return;
		}

		isLoading = true;

		// Passes 5 and this presenter, which receives the result in onQueryComplete.
		dao.getRecent(5, this);
	}

	@Override
	public void onQueryComplete(int token, Object cookie) {

		// cookie is taken as the result list; a null cookie leaves histories empty.
		@SuppressWarnings("unchecked")
		List<SearchHistoryDto> histories = (List<SearchHistoryDto>) cookie;

		if (isDestroyed) {

			return;
		}

		this.histories.clear();

		if (null != histories) {

			this.histories.addAll(histories);
		}

		rebuildHistoryViews();

		isLoading = false;
		isLoaded = true;

		if (null != callback) {

			TopJobSearchFragment fragment = (TopJobSearchFragment) callback;

			// Initial search condition comes from the most recent history entry
			if (fragment.getReady()) {

				// Example: with histories [A, B] the fragment gets a SearchCondition built from A;
				// with no entries it gets a default one. Either way the condition is applied and a
				// search executed.
				if (null != this.histories && !this.histories.isEmpty()) {

					fragment.setSearchCondition(new SearchCondition(this.histories.get(0), this.context));

				} else {

					fragment.setSearchCondition(new SearchCondition());
				}

				fragment.applyCondition(false);
				fragment.executeSearch();
			}

			// ready is cleared whether or not a search ran.
			fragment.setReady(false);
		}
	}

	/**
	 * Expects the entry to be removed from histories already, as DeleteConditionListener does,
	 * because the emptiness check below depends on it.
	 */
	public final void animateRemoveItem(SearchHistoryDto history) {

		// No entries left: hide the delete button and cross-fade the container out and the empty
		// view in; onAnimationEnd finishes the change.
		if (histories.isEmpty()) {

			deleteButton.setVisibility(View.INVISIBLE);

			historyContainer.startAnimation(fadeOutAnimation);
			emptyView.startAnimation(fadeInAnimation);

		} else if (0 != historyContainer.getChildCount()) {

			for (int idx = 0; idx < historyContainer.getChildCount(); idx++) {

				View itemView = historyContainer.getChildAt(idx);
				Object tag = itemView.getTag();

				if (tag instanceof JobSearchHistoryItemHolder) {

					JobSearchHistoryItemHolder holder = (JobSearchHistoryItemHolder) tag;
					SearchHistoryDto current = holder.searchHistory;

					// Rows are matched by id and the loop stops at the first match.
					if (current.getId() == history.getId()) {

						// Released rows, and holders without an enterAnimationSet, do not animate;
						// the set gets a JobSearchHistoryItemHolder$4 listener before it starts.
						if (!holder.released) {

							AnimationSet removeAnimation = holder.enterAnimationSet;

							if (removeAnimation != null) {

								removeAnimation.setAnimationListener(new JobSearchHistoryItemHolder$4(holder, this));
								holder.itemView.startAnimation(holder.enterAnimationSet);
							}
						}

						break;
					}
				}
			}
		}
	}

	/**
	 * Appends one row per entry without removing existing ones, so callers clear first, as
	 * onAnimationEnd does. With no entries it shows only the empty view and adds nothing.
	 */
	public final void rebuildHistoryViews() {

		if (histories.isEmpty()) {

			deleteButton.setVisibility(View.INVISIBLE);
			historyContainer.setVisibility(View.GONE);
			emptyView.setVisibility(View.VISIBLE);

			return;
		}

		for (SearchHistoryDto history : histories) {

			View itemView = View.inflate(context, R.layout.search_refine_search_history_list_item, null);
			JobSearchHistoryItemHolder holder = new JobSearchHistoryItemHolder(context);

			holder.initViews(itemView);
			holder.bind(history, tapGuard, isDeleteMode);

			// Each row gets its own callback, shared by both of its click listeners.
			JobSearchHistoryPresenter$3 itemCallback = new JobSearchHistoryPresenter$3(this);

			if (!holder.released) {

				holder.itemView.setOnClickListener(new JobSearchHistoryItemHolder$2(holder, itemCallback));

				if (holder.selected) {

					holder.itemView.setClickable(false);
				}

				holder.deleteLayout.setOnClickListener(new JobSearchHistoryItemHolder$3(holder, itemCallback));
			}

			// The tag is how the other loops in this presenter find each row's holder.
			itemView.setTag(holder);

			historyContainer.addView(itemView);
		}

		deleteButton.setVisibility(View.VISIBLE);
		historyContainer.setVisibility(View.VISIBLE);
		emptyView.setVisibility(View.GONE);
	}

	@Override
	public void onClick(View view) {

		if (isDestroyed) {

			return;
		}

		if (tapGuard.tryTap() == false) {

			return;
		}

		switch (view.getId()) {

			case R.id.refine_search_delete_history_button: {

				// In delete mode this exits with animation; otherwise guards mirroring
				// exitDeleteMode's checks run before entering.
				if (isDeleteMode) {

					exitDeleteMode(true);

				} else {

					if (isDestroyed) {

						break;
					}

					if (historyContainer == null) {

						break;
					}

					if (0 == historyContainer.getChildCount()) {

						break;
					}

					if (isDeleteMode == true) {

						break;
					}

					isDeleteMode = true;
					deleteButton.setText(R.string.search_delete_history_button_label_finish);

					for (int idx = 0; idx < historyContainer.getChildCount(); idx++) {

						View itemView = historyContainer.getChildAt(idx);
						Object tag = itemView.getTag();

						if (tag instanceof JobSearchHistoryItemHolder) {

							JobSearchHistoryItemHolder holder = (JobSearchHistoryItemHolder) tag;

							// Entering selects each tagged row, applies its click state, then
							// slides it in and fades in its delete layout.
							holder.selected = true;
							holder.updateClickState();

							holder.itemView.startAnimation(holder.slideInAnimation);
							holder.deleteLayout.startAnimation(holder.fadeInAnimation);
						}
					}
				}
			}
			break;
		}
	}

	@Override
	public void onAnimationStart(Animation animation) {

		tapGuard.lock();
		
		// Making the target visible when the fade starts lets the fade show; the empty view may be
		// GONE at that point.
		if (animation == fadeOutAnimation) {

			historyContainer.setVisibility(View.VISIBLE);

		} else if (animation == fadeInAnimation) {

			emptyView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onAnimationEnd(Animation animation) {

		// The guard locked in onAnimationStart is unlocked before the destroyed check, so a
		// destroyed presenter still releases it.
		tapGuard.unlock();

		if (isDestroyed) {

			return;
		}

		// Fade-in end only clears the empty view's animation; fade-out end hides the container,
		// leaves delete mode, resets the label and falls through to the rebuild.
		if ((animation == fadeOutAnimation) || (animation == fadeInAnimation)) {

			if (animation == fadeOutAnimation) {

				historyContainer.clearAnimation();
				historyContainer.setVisibility(View.GONE);

				isDeleteMode = false;
				deleteButton.setText(R.string.search_delete_history_button_label);

			} else {

				emptyView.clearAnimation();

				return;
			}
		}

		// post defers clearing and rebuilding to a later turn of the UI message queue, outside
		// this callback; with histories empty the rebuild shows the empty view.
		historyContainer.post(new Runnable() {

			@Override
			public void run() {

				clearHistoryViews();
				rebuildHistoryViews();
			}
		});
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	/**
	 * Handles the result of deleting one history item; each path returns early when the presenter
	 * is destroyed, leaving deleteHistoryTask unchanged.
	 */
	public static class DeleteConditionListener implements ApiTask.ApiTaskCallback<Void> {
		public final JobSearchHistoryPresenter presenter;
		public final SearchHistoryDto item;

		public DeleteConditionListener(JobSearchHistoryPresenter presenter, SearchHistoryDto item) {
			this.presenter = presenter;
			this.item = item;
		}

		@Override
		public void onCancelled() {
			if (this.presenter.isDestroyed)
				return;
			if (this.presenter.callback != null)
				((TopJobSearchFragment) this.presenter.callback).handleDeleteResult(false);
			this.presenter.deleteHistoryTask = null;
		}

		@Override
		public void onError(int errorType, int statusCode) {
			if (this.presenter.isDestroyed)
				return;
			if (this.presenter.callback != null)
				((TopJobSearchFragment) this.presenter.callback).handleDeleteResult(false);
			this.presenter.deleteHistoryTask = null;
		}

		@Override
		public void onSuccess(Void result) {
			if (this.presenter.isDestroyed)
				return;
			// Order matters: the entry leaves the dao and histories before animateRemoveItem,
			// which checks whether histories is empty, and only then is the delete tracked.
			this.presenter.dao.delete(this.item);
			this.presenter.histories.remove(this.presenter.histories.indexOf(this.item));
			this.presenter.animateRemoveItem(this.item);
			if (this.presenter.callback != null)
				((TopJobSearchFragment) this.presenter.callback).trackDeleteHistory();
			this.presenter.deleteHistoryTask = null;
		}
	}
}
