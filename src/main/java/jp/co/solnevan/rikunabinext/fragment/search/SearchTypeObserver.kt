/*
 * Turns each header callback value into a launch of SearchPickActivity, opened at a first screen
 * that matches the tapped condition. SearchTypeObserver maps each SeepHeaderCallbackType to a
 * FirstScreenType. For area and job type it also works out an optional parent code from how deep
 * the fragment's current condition goes. Before any launch, the fragment's tap guard is reset and
 * a log event is sent. Nothing happens if the fragment's activity is unavailable, if
 * commonActivity or the application context is null, or if the callback type is not one of the
 * five matched here.
 */
package jp.co.solnevan.rikunabinext.fragment.search

import androidx.lifecycle.Observer
import jp.co.solnevan.rikunabinext.activity.search.SearchPickActivity
import jp.co.solnevan.rikunabinext.activity.search.SearchPickActivity.FirstScreenType
import jp.co.solnevan.rikunabinext.presentation.presenter.SearchConditionHelper
import jp.co.solnevan.rikunabinext.presentation.presenter.search.SeepHeaderCallbackType
import jp.co.solnevan.rikunabinext.util.extension.getApplicationContext
import jp.co.solnevan.rikunabinext.util.extension.isActivityAvailable
import jp.co.solnevan.rikunabinext.util.log.SCEvents
import jp.co.solnevan.rikunabinext.util.log.SCLog

/**
 * Reads commonActivity, tapGuard and condition from the given fragment when each value arrives,
 * not when the observer is built, so it always works from the fragment's latest condition.
 */
class SearchTypeObserver(val fragment: SearchResultListFragment) : Observer<SeepHeaderCallbackType> {
    override fun onChanged(it: SeepHeaderCallbackType) {
        fragment.apply {
            if (!isActivityAvailable())
                return

            val currentActivity = commonActivity
            if (currentActivity != null) {
                val context = getApplicationContext() ?: return
                // The guard is reset before the callback type is checked, so it is cleared even
                // when the type ends up launching nothing.
                tapGuard.reset()
                val firstScreenType: FirstScreenType?
                var parentCode: String? = null
                when (it) {
                    //雇用形態
                    is SeepHeaderCallbackType.EmploymentClicked -> {
                        firstScreenType = FirstScreenType.EMPLOYMENT
                        SCLog.i(context, SCEvents.SEARCH_PICK.AT_PICK.employmentPick)
                    }
                    //勤務地
                    is SeepHeaderCallbackType.AreaClicked -> {
                        val largeAreas = SearchConditionHelper.getLargeAreaUniqueList(context, condition)
                        val middleAreas = SearchConditionHelper.getMiddleAreaUniqueList(context, condition)
                        val smallAreas = condition.smallAreaList

                        // Chooses the deepest level the current selection narrows to. Example: one
                        // large area, one middle area and two small areas reach the else branch
                        // and open SMALL_AREA under that middle area's code. Two large areas open
                        // LARGE_AREA with no parent code, whatever the lower lists hold.
                        when {
                            // An empty selection at all three levels also starts from the top
                            // list.
                            largeAreas.size > 1 || (largeAreas.isEmpty() && middleAreas.isEmpty() && smallAreas.isEmpty()) -> {
                                firstScreenType = FirstScreenType.LARGE_AREA
                            }
                            middleAreas.size > 1 -> {
                                firstScreenType = FirstScreenType.MIDDLE_AREA
                                parentCode = largeAreas[0].largeAreaCode
                            }
                            // A single large area with nothing below it opens that area's middle
                            // list, the same screen as the case above.
                            largeAreas.size == 1 && middleAreas.isEmpty() && smallAreas.isEmpty() -> {
                                firstScreenType = FirstScreenType.MIDDLE_AREA
                                parentCode = largeAreas[0].largeAreaCode
                            }
                            else -> {
                                //小エリアの最初
                                firstScreenType = FirstScreenType.SMALL_AREA
                                parentCode = middleAreas[0].middleAreaCode
                            }
                        }
                        SCLog.i(context, SCEvents.SEARCH_PICK.AT_PICK.locationPick)
                    }
                    //年収
                    is SeepHeaderCallbackType.IncomeClicked -> {
                        firstScreenType = FirstScreenType.INCOME
                        SCLog.i(context, SCEvents.SEARCH_PICK.AT_PICK.incomePick)
                    }
                    //こだわり
                    is SeepHeaderCallbackType.KodawariClicked -> {
                        firstScreenType = FirstScreenType.LARGE_KODAWARI
                        SCLog.i(context, SCEvents.SEARCH_PICK.AT_PICK.preferencePick)
                    }
                    //職種
                    is SeepHeaderCallbackType.JobTypeClicked -> {
                        val largeJobTypes = SearchConditionHelper.getLargeJobUniqueList(context, condition)
                        val middleJobTypes = SearchConditionHelper.getMiddleJobUniqueList(context, condition)
                        val smallJobTypes = condition.smallJobTypeList

                        // Follows the same level rules as the area case, with categoryCode and
                        // middleJobTypeCode as the parent codes. Example: large job types [X] with
                        // no middle or small entries open MIDDLE_JOB_TYPE under X's categoryCode.
                        when {
                            largeJobTypes.size > 1 || (largeJobTypes.isEmpty() && middleJobTypes.isEmpty() && smallJobTypes.isEmpty()) -> {
                                firstScreenType = FirstScreenType.LARGE_JOB_TYPE
                            }
                            middleJobTypes.size > 1 -> {
                                firstScreenType = FirstScreenType.MIDDLE_JOB_TYPE
                                parentCode = largeJobTypes[0].categoryCode
                            }
                            largeJobTypes.size == 1 && middleJobTypes.isEmpty() && smallJobTypes.isEmpty() -> {
                                firstScreenType = FirstScreenType.MIDDLE_JOB_TYPE
                                parentCode = largeJobTypes[0].categoryCode
                            }
                            else -> {
                                //小職種の最初
                                firstScreenType = FirstScreenType.SMALL_JOB_TYPE
                                parentCode = middleJobTypes[0].middleJobTypeCode
                            }
                        }
                        SCLog.i(context, SCEvents.SEARCH_PICK.AT_PICK.occupationPick)
                    }
                    else -> {
                        // Any other callback type leaves firstScreenType null, so no log event is
                        // sent and no screen is launched.
                        firstScreenType = null
                    }
                }

                // Both launch paths pass the fragment's condition, so the picker receives the
                // current selection.
                if (firstScreenType != null) {
                    if (parentCode != null) {
                        SearchPickActivity.launchWithOptions(currentActivity, condition, firstScreenType, parentCode)
                    } else {
                        SearchPickActivity.launch(currentActivity, condition, firstScreenType)
                    }
                }
            }
        }
    }
}
