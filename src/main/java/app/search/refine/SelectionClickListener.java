/*
 * Handles a tap on one row of the career selection list. Tapping a row that was unselected at bind
 * time replaces the fragment's careerSetting with a new AppGlobals built from the item's first
 * setup code. Tapping a row that was already selected only null-checks the item and leaves the
 * setting unchanged. In every case the adapter is then refreshed, so each row recomputes its
 * selected state.
 */
package app.search.refine;

import android.view.View;

import changejob.ChangeJobCareerAdapter;
import changejob.ChangeJobCareerFragment;
import app.settings.AppGlobals;
import jp.co.solnevan.rikunabinext.data.store.db.appdata.dao.SetUpDataDao.ChangeJobCareer;
import refine.RefineSelectionListener;
import kotlin.jvm.internal.Intrinsics;

public final class SelectionClickListener implements View.OnClickListener {
    public final ChangeJobCareerAdapter owner;
    public final Object item;
    public final boolean selected;

    public SelectionClickListener(ChangeJobCareerAdapter owner, boolean selected, Object item) {
        this.owner = owner;
        this.selected = selected;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        ChangeJobCareerAdapter adapter = this.owner;
        RefineSelectionListener listener = adapter.selectionListener;
        // With no listener set, nothing is changed, but the list is still refreshed below.
        if (listener != null) {
            Object it = this.item;
            if (this.selected) {
                Intrinsics.checkNotNullParameter((ChangeJobCareer) it, "item");
            } else {
                // Assumes the selection listener is the fragment itself; any other implementation
                // fails this cast.
                ChangeJobCareerFragment fragment = (ChangeJobCareerFragment) listener;
                ChangeJobCareer setUpItem = (ChangeJobCareer) it;

                Intrinsics.checkNotNullParameter(setUpItem, "item");
                String id = setUpItem.setUpCodes[0];
                Intrinsics.checkNotNullExpressionValue(id, "get(...)");
                // Example: an item whose first code is "A" sets careerSetting to the instance
                // built from "A", and on the next bind only that row matches.
                fragment.careerSetting = (AppGlobals) AppGlobals.EMPTY.newInstance(id);
            }
        }

        // Runs on every click, so rows rebind and pick up the new selection.
        adapter.notifyDataSetChanged();
    }
}
