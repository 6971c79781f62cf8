/*
 * Gathers what the free-word history area needs: a nested ViewHolder finds the history layout and
 * its item container, and the helper keeps the free-word presenter and SC event passed in.
 * FreeWordHelper.submitFreeWord reads this freeWordPresenter for the word it saves and for the
 * Context of the history DAO.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter.search.freeword;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import jp.co.solnevan.rikunabinext.R;
import jp.co.solnevan.rikunabinext.util.log.SCEvent;

public class HistoryHelper {

    public static class ViewHolder {
        @NonNull
        public final View root;
        @NonNull
        public final LinearLayout container;

        public ViewHolder(View parent) {
            this.root = parent.findViewById(R.id.freeword_history_layout);
            // The container lookup is cast to LinearLayout, so that id must name one.
            this.container = (LinearLayout) parent.findViewById(R.id.freeword_history_container);
        }
    }

    public static class Presenter {
        @NonNull
        public final ViewHolder viewHolder;

        public Presenter(View parent) {
            this.viewHolder = new ViewHolder(parent);
        }
    }

    @NonNull
    public final Presenter presenter;
    @NonNull
    public final FreeWordHelper.Presenter freeWordPresenter;
    @NonNull
    public final SCEvent scEvent;

    public HistoryHelper(@NonNull View parent,
            @NonNull FreeWordHelper.Presenter freeWordPresenter,
            @NonNull SCEvent scEvent) {
        this.presenter = new Presenter(parent);
        this.freeWordPresenter = freeWordPresenter;
        this.scEvent = scEvent;
    }
}
