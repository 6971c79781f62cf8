/*
 * Callbacks a refine list uses to read the SearchCondition, clear everything, refine, check
 * whether refining is enabled and get a Context.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter.search.refine;

import android.content.Context;

import jp.co.solnevan.rikunabinext.data.entity.SearchCondition;

public interface RefineAllKodawariListEventDelegate {

    SearchCondition getSearchCondition();

    void onClearAll();

    void onRefine();

    boolean isRefineEnabled();

    Context getContext();
}
