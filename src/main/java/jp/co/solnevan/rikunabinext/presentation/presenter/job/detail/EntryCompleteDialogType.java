/*
 * Lists the three variants of the entry-complete dialog that showDialog is asked to show.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter.job.detail;

public enum EntryCompleteDialogType {
    DEFAULT("A"), VARIABLE_BUTTON("B"), CASSETTE_LIST("C");

    // 引数の識別文字列は保持しない
    EntryCompleteDialogType(final String groupType) {
    }
}
