/*
 * Builds a refine-selection list from each ChangeJobCareer constant and takes the fragment in as
 * both owner and selection listener, so choices made in the list reach ChangeJobCareerFragment.
 */
package changejob;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.eventstore.KarteUtilsKt;
import app.search.refine.RefineSelectionAdapter;
import refine.RefineSelectionListener;
import jp.co.solnevan.rikunabinext.data.store.db.appdata.dao.SetUpDataDao.ChangeJobCareer;

/**
 * Lists every ChangeJobCareer constant; the owning fragment receives the selection callbacks.
 */
public final class ChangeJobCareerAdapter extends RefineSelectionAdapter {
    public final ChangeJobCareerFragment fragment;
    public final RefineSelectionListener selectionListener;

    public ChangeJobCareerAdapter(ChangeJobCareerFragment changeJobCareerFragment, Context context) {
        this.fragment = changeJobCareerFragment;
        this.context = context;
        this.items = new ArrayList();
        ChangeJobCareer[] values = ChangeJobCareer.values();
        // The constants are copied into a list; only a non-empty result is added to items and
        // announced with notifyDataSetChanged.
        List list = KarteUtilsKt.asListOrEmpty(Arrays.copyOf(values, values.length));
        if (!list.isEmpty()) {
            this.items.addAll(list);
            notifyDataSetChanged();
        }
        this.selectionListener = changeJobCareerFragment;
    }
}
