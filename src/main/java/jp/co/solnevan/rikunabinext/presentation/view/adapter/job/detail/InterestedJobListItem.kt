/*
 * Models the rows of the interested-jobs list as a sealed hierarchy, where each subclass fixes its
 * ViewType and through it the layout to inflate. JobCassette carries a job and two callbacks that
 * the adapter calls with the job's index.
 */
package jp.co.solnevan.rikunabinext.presentation.view.adapter.job.detail

import androidx.annotation.LayoutRes
import jp.co.solnevan.rikunabinext.R
import jp.co.solnevan.rikunabinext.data.entity.CommonNListJobEntry

sealed class InterestedJobListItem(val viewType: ViewType) {
    enum class ViewType(
        @LayoutRes val layoutRes: Int
    ) {
        /**
         * The adapter falls back to UNDEFINED when a view type int matches no ordinal.
         */
        UNDEFINED(0),
        TITLE(R.layout.item_job_detail_interested_jobs_title),
        JOB_CASSETTE(R.layout.common_n_list_cassette_viewed),
        SPACE(R.layout.recycler_common_item_space),
    }

    class Title : InterestedJobListItem(ViewType.TITLE)

    class JobCassette(
        val job: CommonNListJobEntry,
        val doOnClickCassette: (index: Int, job: CommonNListJobEntry) -> Unit,
        val doOnClickTorvano: (index: Int, job: CommonNListJobEntry) -> Unit
    ) : InterestedJobListItem(ViewType.JOB_CASSETTE)

    class Space(val height: Int) : InterestedJobListItem(ViewType.SPACE)
}
