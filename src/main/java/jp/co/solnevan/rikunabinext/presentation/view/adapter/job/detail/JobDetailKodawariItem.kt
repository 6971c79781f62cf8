/*
 * Describes the rows of the kodawari tag list. Each row is either a tag with nullable text or a
 * show-all row, and each comes in a normal and a SIZE_UP form that differ here only in the layout
 * their ViewType names.
 */
package jp.co.solnevan.rikunabinext.presentation.view.adapter.job.detail

import androidx.annotation.LayoutRes
import jp.co.solnevan.rikunabinext.R

sealed class JobDetailKodawariItem(val viewType: ViewType) {
    enum class ViewType(
        @LayoutRes val layoutRes: Int
    ) {
        UNDEFINED(0),
        TAG(R.layout.item_job_detail_kodawari_tag),
        SHOW_ALL(R.layout.item_job_detail_kodawari_show_all),
        TAG_SIZE_UP(R.layout.item_job_detail_kodawari_tag_size_up),
        SHOW_ALL_SIZE_UP(R.layout.item_job_detail_kodawari_show_all_size_up)
    }

    class Tag(val text: String?) : JobDetailKodawariItem(ViewType.TAG)

    class ShowAll() : JobDetailKodawariItem(ViewType.SHOW_ALL)

    class TagSizeUp(val text: String?) : JobDetailKodawariItem(ViewType.TAG_SIZE_UP)

    class ShowAllSizeUp() : JobDetailKodawariItem(ViewType.SHOW_ALL_SIZE_UP)
}
