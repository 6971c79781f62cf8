/*
 * Base constructor that only works for ScrollFullListViewHelper. It casts itself to that type,
 * resets its scroll state, and, when a view is given, registers itself as that ListView's scroll
 * listener.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter;

import android.view.View;
import android.widget.ListView;

public class ViewHelper<T extends View> {

    public Callback callback;
    public T view;
    public boolean enabled;


    public ViewHelper(T view, Callback callback) {
        this.view = view;
        this.callback = callback;
        // Constructing any other subclass throws ClassCastException here. The view must also be a
        // ListView whenever it is not null.
        ScrollFullListViewHelper helper = (ScrollFullListViewHelper) this;
        helper.enabled = true;
        helper.endReached = false;
        helper.lastItemCount = 0;

        // スクロール位置を監視する
        if (view != null) {
            ((ListView) view).setOnScrollListener(helper);
        }
    }

    public interface Callback {

    }

}
