/*
 * Lists the pick screens as a sealed hierarchy, each carrying a title string resource and a depth
 * level. Level 1 screens take no argument, while levels 2 and 3 carry the code of the parent
 * selection they drill into. None, Finish and Cancel use title 0 and level 0, and Finish carries
 * the resulting condition, which may be null.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter.search.pick

import jp.co.solnevan.rikunabinext.R
import jp.co.solnevan.rikunabinext.data.entity.SearchCondition

sealed class SearchPickScreen(
    val titleResId: Int,
    val level: Int = 0
) {
    object None : SearchPickScreen(0)

    class Employment : SearchPickScreen(R.string.refine_employment_string, 1)

    class Income : SearchPickScreen(R.string.refine_income_string, 1)

    class LargeArea : SearchPickScreen(R.string.refine_area_string, 1)

    class MiddleArea(val largeAreaCode: String) : SearchPickScreen(R.string.refine_area_string, 2)

    class SmallArea(val middleAreaCode: String) : SearchPickScreen(R.string.refine_area_string, 3)

    class LargeJobType : SearchPickScreen(R.string.refine_job_string, 1)

    class MiddleJobType(val categoryCode: String) : SearchPickScreen(R.string.refine_job_string, 2)

    class SmallJobType(val middleJobTypeCode: String) : SearchPickScreen(R.string.refine_job_string, 3)

    class LargeKodawari : SearchPickScreen(R.string.refine_kodawari_string, 1)

    class Kodawari(val kodawariCode: String?) : SearchPickScreen(R.string.refine_kodawari_string, 2)

    class Finish(val condition: SearchCondition?) : SearchPickScreen(0)

    object Cancel : SearchPickScreen(0)
}
