/*
 * Calls the callback's onReachedBottom with the list's id when a scrolling list shows its last
 * item, once per visit to the bottom; idle, disabled and empty lists get no call, and neither do
 * callbacks that are not this Callback type.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter;

import android.widget.AbsListView;
import android.widget.ListView;

public class ScrollFullListViewHelper extends ViewHelper<ListView> implements AbsListView.OnScrollListener {

	public interface Callback extends ViewHelper.Callback {		

		void onReachedBottom(int viewId);
	}
		
	/**
	 * Starts at 0, which is SCROLL_STATE_IDLE, so onScroll ignores the list until the first scroll
	 * state change.
	 */
	public int scrollState;
	/** True once onReachedBottom has fired for the current visit to the bottom. */
	public boolean endReached;
	/** Item count the list had when it was set up. */
	public int lastItemCount;
	
	public ScrollFullListViewHelper(ListView view, Callback callback) {
		
		super(view, callback);		
	}
		
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				
		if ((null == this.view) || (0 == this.view.getChildCount())) {
			
			return;
		}
		
		if (this.scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
			
			return;
		}
		
		if (!this.enabled) {
			
			return;
		}		
		
		// Example: 20 items, first visible 15, 5 visible gives 15 + 5 = 20, which fires once and
		// sets endReached; showing items 14 to 18 gives 19 and clears it.
		if (totalItemCount == (firstVisibleItem + visibleItemCount)) {
			
			if (!this.endReached) {
				
				if (null != this.view) {
					
					Callback devCallback = null;
					
					if ((null != this.callback) && (this.callback instanceof Callback)) {

						devCallback = (Callback) this.callback;
					}
					
					if (null != devCallback) {						
						
						devCallback.onReachedBottom(this.view.getId());
						
						this.endReached = true;
					}
				}
			}
			
		} else {
			
			this.endReached = false;
		}				
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

		this.scrollState = scrollState;
	}
}
