/*
 * Describes the rows of a search condition picker, where each subclass fixes the row's layout
 * (viewType) and its level in the hierarchy (categoryType). Employment, income and the All row are
 * flat check rows. Areas and jobs form three levels: large and middle rows carry a clear button,
 * while small rows are indented checks. Kodawari has a large level that also shows the selected
 * text, and a small level drawn as a full-width check. Space is a blank separator. selected and
 * selectedText are mutable; the adapter reads them at bind time, and the onClick and onClearClick
 * lambdas hand the row itself back to the caller.
 */
package jp.co.solnevan.rikunabinext.presentation.view.adapter.search.pick

import androidx.annotation.LayoutRes

import jp.co.solnevan.rikunabinext.R

sealed class SearchPickItem(
    open val viewType: ViewType = ViewType.UNDEFINED,
    open val categoryType: CategoryType,
    open val label: String? = null,
    open var selectedText: String? = null,
    open var selected: Boolean = false,
    open val onClick: (SearchPickItem) -> Unit = {},
    open val onClearClick: (SearchPickItem) -> Unit = {}
) {
    // The adapter uses each constant's ordinal as the RecyclerView view type and maps it back the
    // same way, so both sides follow this declaration order. UNDEFINED has no layout (0).
    enum class ViewType(@LayoutRes val layoutRes: Int) {
        UNDEFINED(0),
        SPACE(R.layout.item_search_pick_space),
        CHECK_FULL(R.layout.item_search_pick_check_full),
        CHECK_INDENT(R.layout.item_search_pick_check_indent),
        CLEAR_FULL(R.layout.item_search_pick_clear_full),
        CLEAR_INDENT(R.layout.item_search_pick_clear_indent),
        CLEAR_TEXT(R.layout.item_search_pick_clear_full_with_text);

        companion object
    }

    // Like the other subclasses, the name is passed on as the label, and the code stays on the
    // subclass for the caller's lookups.
    class Employment(
        val code: String,
        name: String,
        onClick: (SearchPickItem) -> Unit
    ) : SearchPickItem(ViewType.CHECK_FULL, CategoryType.NONE, name, onClick = onClick)

    class Income(
        val code: String,
        name: String,
        onClick: (SearchPickItem) -> Unit
    ) : SearchPickItem(ViewType.CHECK_FULL, CategoryType.NONE, name, onClick = onClick)

    // Large and middle levels get a clear button, and onClearClick is wired to it. Check-style
    // rows keep the no-op default.
    class LargeArea(
        val code: String,
        name: String,
        onClick: (SearchPickItem) -> Unit,
        onClearClick: (SearchPickItem) -> Unit
    ) : SearchPickItem(
        ViewType.CLEAR_FULL, CategoryType.LARGE, name,
        onClick = onClick, onClearClick = onClearClick
    )

    class MiddleArea(
        val code: String,
        name: String,
        onClick: (SearchPickItem) -> Unit,
        onClearClick: (SearchPickItem) -> Unit
    ) : SearchPickItem(
        ViewType.CLEAR_INDENT, CategoryType.MIDDLE, name,
        onClick = onClick, onClearClick = onClearClick
    )

    class SmallArea(
        val code: String,
        name: String,
        onClick: (SearchPickItem) -> Unit
    ) : SearchPickItem(ViewType.CHECK_INDENT, CategoryType.SMALL, name, onClick = onClick)

    class LargeJob(
        val code: String,
        name: String,
        onClick: (SearchPickItem) -> Unit,
        onClearClick: (SearchPickItem) -> Unit
    ) : SearchPickItem(
        ViewType.CLEAR_FULL, CategoryType.LARGE, name,
        onClick = onClick, onClearClick = onClearClick
    )

    class MiddleJob(
        val code: String,
        name: String,
        onClick: (SearchPickItem) -> Unit,
        onClearClick: (SearchPickItem) -> Unit
    ) : SearchPickItem(
        ViewType.CLEAR_INDENT, CategoryType.MIDDLE, name,
        onClick = onClick, onClearClick = onClearClick
    )

    class SmallJob(
        val code: String,
        name: String,
        onClick: (SearchPickItem) -> Unit
    ) : SearchPickItem(ViewType.CHECK_INDENT, CategoryType.SMALL, name, onClick = onClick)

    // This is the only row type laid out with CLEAR_TEXT, which also shows selectedText while the
    // row is selected.
    class LargeKodawari(
        val code: String,
        name: String,
        onClick: (SearchPickItem) -> Unit,
        onClearClick: (SearchPickItem) -> Unit
    ) : SearchPickItem(
        ViewType.CLEAR_TEXT, CategoryType.LARGE, name,
        onClick = onClick, onClearClick = onClearClick
    )

    class Kodawari(
        val code: String,
        name: String,
        onClick: (SearchPickItem) -> Unit
    ) : SearchPickItem(ViewType.CHECK_FULL, CategoryType.SMALL, name, onClick = onClick)

    // parentCode holds the code of the parent group this row selects as a whole, rather than a
    // code of its own.
    class All(
        val parentCode: String,
        name: String,
        onClick: (SearchPickItem) -> Unit
    ) : SearchPickItem(ViewType.CHECK_FULL, CategoryType.NONE, name, onClick = onClick)

    // Has no label, and its click handlers are the no-op defaults.
    class Space : SearchPickItem(ViewType.SPACE, CategoryType.NONE)
}
