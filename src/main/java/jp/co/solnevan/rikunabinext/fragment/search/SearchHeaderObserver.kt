/*
 * Reacts to header clicks on the search results screen by opening SearchPickActivity at the picker
 * screen that matches the clicked item. Each click type logs its own pick event and sets the first
 * screen. For area and job type, the screen depends on how many large and middle groups the
 * fragment's current condition covers, and a parent code is passed when the picker should start
 * below its top level. Nothing launches when the fragment's activity or context is unavailable, or
 * when the click type matches none of the five handled cases.
 */
package jp.co.solnevan.rikunabinext.fragment.search

import androidx.lifecycle.Observer
import jp.co.solnevan.rikunabinext.activity.search.SearchPickActivity
import jp.co.solnevan.rikunabinext.data.entity.db.master.JobTypeDto
import jp.co.solnevan.rikunabinext.data.entity.db.master.LargeAreaDto
import jp.co.solnevan.rikunabinext.data.entity.db.master.LargeJobTypeDto
import jp.co.solnevan.rikunabinext.data.entity.db.master.MiddleAreaDto
import jp.co.solnevan.rikunabinext.data.entity.db.master.MiddleJobTypeDto
import jp.co.solnevan.rikunabinext.data.entity.db.master.SmallAreaDto
import jp.co.solnevan.rikunabinext.presentation.presenter.SearchConditionHelper
import jp.co.solnevan.rikunabinext.presentation.presenter.search.SeepHeaderCallbackType
import jp.co.solnevan.rikunabinext.util.extension.getApplicationContext
import jp.co.solnevan.rikunabinext.util.extension.isActivityAvailable
import jp.co.solnevan.rikunabinext.util.log.SCEvents
import jp.co.solnevan.rikunabinext.util.log.SCLog

/**
 * ヘッダー検索条件observer
 *
 * @property fragment Fragment
 */
class SearchHeaderObserver(private val fragment: SearchResultListFragment) :
    Observer<SeepHeaderCallbackType> {
    override fun onChanged(it: SeepHeaderCallbackType) {
        if (!fragment.isActivityAvailable()) {
            return
        }

        val activity = fragment.getCommonActivity()
        val context = fragment.getApplicationContext()
        // Both values are needed: the activity for launching, and the context for the helper
        // lookups and logging.
        if (activity == null || context == null) {
            return
        }

        fragment.tapGuard.reset()

        // Both stay null for unhandled click types, so the final block launches nothing.
        var screenType: SearchPickActivity.FirstScreenType? = null
        var codeForExtraParam: String? = null

        if (it is SeepHeaderCallbackType.EmploymentClicked) {
            screenType =
                SearchPickActivity.FirstScreenType.EMPLOYMENT
            SCLog.i(context, SCEvents.SEARCH_PICK.AT_PICK.employmentPick)
        }
        if (it is SeepHeaderCallbackType.AreaClicked) {
            val largeAreaUniqueList: ArrayList<LargeAreaDto> = SearchConditionHelper.getLargeAreaUniqueList(
                context,
                fragment.condition
            )
            val middleAreaUniqueList: ArrayList<MiddleAreaDto> = SearchConditionHelper.getMiddleAreaUniqueList(
                context,
                fragment.condition
            )
            val smallAreaList: List<SmallAreaDto> =
                fragment.condition.smallAreaList
            // LARGE_AREA is chosen when the condition spans two or more large areas or has no area
            // at all. For example, selections in two large areas give a size of 2 and open the top
            // level. Because && binds tighter than ||, the three emptiness checks form one group.
            if (largeAreaUniqueList.size > 1 || largeAreaUniqueList.isEmpty() && middleAreaUniqueList.isEmpty() && smallAreaList.isEmpty()) {
                screenType =
                    SearchPickActivity.FirstScreenType.LARGE_AREA
            } else if (middleAreaUniqueList.size > 1 || largeAreaUniqueList.size == 1 && middleAreaUniqueList.isEmpty() && smallAreaList.isEmpty()) {
                // Opens the middle-area level under the first large area. Examples are one large
                // area with nothing finer selected, or selections spread across several middle
                // areas.
                codeForExtraParam =
                    largeAreaUniqueList[0].largeAreaCode
                screenType =
                    SearchPickActivity.FirstScreenType.MIDDLE_AREA
            } else {
                // Otherwise the small-area picker opens under the first middle area, for example
                // when one middle area is selected with small areas inside it.
                codeForExtraParam =
                    middleAreaUniqueList[0].middleAreaCode
                screenType =
                    SearchPickActivity.FirstScreenType.SMALL_AREA
            }
            SCLog.i(context, SCEvents.SEARCH_PICK.AT_PICK.locationPick)
        }
        if (it is SeepHeaderCallbackType.IncomeClicked) {
            screenType =
                SearchPickActivity.FirstScreenType.INCOME
            SCLog.i(context, SCEvents.SEARCH_PICK.AT_PICK.incomePick)
        }
        if (it is SeepHeaderCallbackType.KodawariClicked) {
            screenType =
                SearchPickActivity.FirstScreenType.LARGE_KODAWARI
            SCLog.i(context, SCEvents.SEARCH_PICK.AT_PICK.preferencePick)
        }
        if (it is SeepHeaderCallbackType.JobTypeClicked) {
            val largeJobUniqueList: ArrayList<LargeJobTypeDto> = SearchConditionHelper.getLargeJobUniqueList(
                context,
                fragment.condition
            )
            val middleJobUniqueList: ArrayList<MiddleJobTypeDto> = SearchConditionHelper.getMiddleJobUniqueList(
                context,
                fragment.condition
            )
            val smallJobTypeList: List<JobTypeDto> =
                fragment.condition.smallJobTypeList
            // Job type follows the same three-level choice as area, using the large, middle and
            // small job type lists and their codes.
            if (largeJobUniqueList.size > 1 || largeJobUniqueList.isEmpty() && middleJobUniqueList.isEmpty() && smallJobTypeList.isEmpty()) {
                screenType =
                    SearchPickActivity.FirstScreenType.LARGE_JOB_TYPE
            } else if (middleJobUniqueList.size > 1 || largeJobUniqueList.size == 1 && middleJobUniqueList.isEmpty() && smallJobTypeList.isEmpty()) {
                codeForExtraParam =
                    largeJobUniqueList[0].categoryCode
                screenType =
                    SearchPickActivity.FirstScreenType.MIDDLE_JOB_TYPE
            } else {
                codeForExtraParam =
                    middleJobUniqueList[0].middleJobTypeCode
                screenType =
                    SearchPickActivity.FirstScreenType.SMALL_JOB_TYPE
            }
            SCLog.i(context, SCEvents.SEARCH_PICK.AT_PICK.occupationPick)
        }
        if (screenType != null) {
            // A code means the picker starts below its top level, so the options variant passes
            // that code; otherwise the plain launch is used.
            if (codeForExtraParam != null) {
                SearchPickActivity.launchWithOptions(
                    activity,
                    fragment.condition,
                    screenType,
                    codeForExtraParam
                )
            } else {
                SearchPickActivity.launch(
                    activity,
                    fragment.condition,
                    screenType
                )
            }
        }
    }
}
