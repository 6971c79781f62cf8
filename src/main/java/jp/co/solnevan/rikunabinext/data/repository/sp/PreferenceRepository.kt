package jp.co.solnevan.rikunabinext.data.repository.sp

import android.content.Context
import android.content.SharedPreferences
import androidx.preference.PreferenceManager
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import jp.co.solnevan.rikunabinext.data.entity.api.api_0510.TorvanoAdditionEntity
import jp.co.solnevan.rikunabinext.data.store.sp.BooleanPreferenceAccessor
import jp.co.solnevan.rikunabinext.data.store.sp.DateLongPreferenceAccessor
import jp.co.solnevan.rikunabinext.data.store.sp.FocusPointListAccessorForSetup
import jp.co.solnevan.rikunabinext.data.store.sp.PreferenceAccessorWithEmpty
import jp.co.solnevan.rikunabinext.data.store.sp.StringPreferenceAccessor
import jp.co.solnevan.rikunabinext.data.store.sp.StringPreferenceValueAccessor

/**
 * The app's shared-preference values, grouped the way PreferenceKey groups their keys. Every group reads the
 * default shared preferences.
 */
object PreferenceRepository {

    class Setup(context: Context) {
        private val preferences: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)

        @JvmField
        val setUpComplete = BooleanPreferenceAccessor(PreferenceKey.Setup.SetUpComplete, preferences, false)

        @JvmField
        val setUpCompleteDate = DateLongPreferenceAccessor(PreferenceKey.Setup.SetUpCompleteDate, preferences, 0L)

        /** Set when the set-up answers still have to be sent to the server. */
        @JvmField
        val requestUpdateApi = BooleanPreferenceAccessor(PreferenceKey.Setup.RequestUpdateApi, preferences, false)

        /** At least two points; HOLIDAY and WORK_TIME fill in for the ones not chosen. */
        @JvmField
        val focusPoints = FocusPointListAccessorForSetup(PreferenceKey.Setup.FocusPoints, preferences,
                Pair(PreferenceValues.Setup.FocusPoint.HOLIDAY, PreferenceValues.Setup.FocusPoint.WORK_TIME))

        @JvmField
        val changeJobSeason = StringPreferenceAccessor(PreferenceKey.Setup.ChangeJobSeason, preferences, "")

        @JvmField
        val changeJobCareer = StringPreferenceValueAccessor(PreferenceKey.Setup.ChangeJobCareer, preferences,
                PreferenceValues.Setup.Career.EMPTY)
    }

    class Torvano(context: Context) {
        private val preferences: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)

        private val selectionCompletableAccessor =
                BooleanPreferenceAccessor(PreferenceKey.Torvano.SelectionCompletable, preferences, false)

        var selectionCompletable: Boolean
            get() = selectionCompletableAccessor.getValue()
            set(value) = selectionCompletableAccessor.setValue(value)

        /** The considering-list additions kept while offline, to be sent again later. */
        @JvmField
        val additionTargets = AdditionTargets(PreferenceKey.Torvano.AdditionTargets, preferences)

        /** Whether the notice that leads to the history has been shown. */
        @JvmField
        val noticeToHistoryShown = BooleanPreferenceAccessor(PreferenceKey.Torvano.NoticeToHistoryFlag, preferences, false)
    }

    /**
     * A list of considering-list additions, kept as JSON.
     */
    class AdditionTargets(preferenceKey: PreferenceKey, preferences: SharedPreferences)
        : PreferenceAccessorWithEmpty<ArrayList<TorvanoAdditionEntity>>(preferenceKey, preferences) {

        /** A copy of the kept targets; empty when none are kept. */
        val duplication: ArrayList<TorvanoAdditionEntity>
            get() = preferences.getString(preferenceKey.key, null)
                    ?.let { Gson().fromJson<ArrayList<TorvanoAdditionEntity>>(it, object : TypeToken<ArrayList<TorvanoAdditionEntity>>() {}.type) }
                    ?: ArrayList()

        fun save(targets: List<TorvanoAdditionEntity>) {
            preferences.edit().putString(preferenceKey.key, Gson().toJson(targets)).apply()
        }

        fun delete() = remove()

        fun clear() = remove()
    }
}
