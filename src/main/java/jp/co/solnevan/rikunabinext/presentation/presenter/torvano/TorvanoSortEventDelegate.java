/*
 * Receives the chosen sort type, dismissal and the sorted entries, and supplies the current sort
 * label.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter.torvano;

import java.util.List;

import jp.co.solnevan.rikunabinext.data.entity.CommonNListJobEntry;

/**
 * 並べ替えVPデリゲート
 */
public interface TorvanoSortEventDelegate {

    void onSortTypeSelected(TorvanoSortType value);

    String getSortLabel();

    void onSortDismissed();

    void onJobsSorted(List<? extends CommonNListJobEntry> items);
}
