package jp.co.solnevan.rikunabinext.data.repository.sp

/**
 * Values kept in shared preferences, each stored as its [PreferenceValuesInterface.value].
 */
object PreferenceValues {

    interface PreferenceValuesInterface<T> {
        /** The stored form. */
        val value: T

        /** The constant stored as value; EMPTY when none is. */
        fun fromValue(value: T): PreferenceValuesInterface<T>
    }

    object Setup {
        /**
         * The points a member cares about most. The values are the set-up codes of SetUpDataDao.FocusPoint.
         */
        enum class FocusPoint(val value: String) {
            SALARY("focus_salary"),
            HOLIDAY("focus_holiday"),
            WORK_TIME("focus_work_time"),
            WELFARE("focus_benefits"),
            ESTB_YEAR_MONTH("focus_estb_year_month"),
            EMP_NUM("focus_emp_num"),
            EMPTY("");

            companion object {
                /** The point stored as value; EMPTY for an unknown value. */
                @JvmStatic
                fun fromValue(value: String?): FocusPoint = values().firstOrNull { it.value == value } ?: EMPTY
            }
        }

        /**
         * How often the member has changed jobs. The values are the set-up codes of SetUpDataDao.ChangeJobCareer.
         */
        enum class Career(override val value: String) : PreferenceValuesInterface<String> {
            FIRST("0"),
            AT_LEAST_ONCE("1"),
            AT_LEAST_SECOND_OR_HIGHER("2"),
            EMPTY("");

            override fun fromValue(value: String): Career = values().firstOrNull { it.value == value } ?: EMPTY
        }
    }
}
