/*
 * Handles the two header button callbacks of the hope-setting presenter for a
 * SearchResultListFragment. A narrow-down click is passed straight to the fragment. A hope-setting
 * click first clears the fragment's tap guard and records a manual flag in the "manual"
 * preferences. It then moves any wish condition still held under the old default-preferences key
 * into the "search_condition" preferences. Finally it overwrites that entry with the fragment's
 * current condition and sends the condition to the server through WebApiService.
 */
package jp.co.solnevan.rikunabinext.fragment.search

import android.content.Context
import androidx.preference.PreferenceManager
import com.google.gson.Gson
import jp.co.solnevan.rikunabinext.data.entity.sp.AppWishSearchCondition
import jp.co.solnevan.rikunabinext.data.repository.sp.PreferenceKey
import jp.co.solnevan.rikunabinext.data.store.api.WebApiService
import jp.co.solnevan.rikunabinext.data.store.sp.GsonPreferenceAccessor
import jp.co.solnevan.rikunabinext.presentation.presenter.search.HopeSettingHeaderPresenter
import jp.co.solnevan.rikunabinext.util.extension.isActivityAvailable

/**
 * 希望設定コールバック
 *
 * @property fragment Fragment
 */
class HopeSettingCallback(
    private val fragment: SearchResultListFragment
) : HopeSettingHeaderPresenter.Callback {
    override fun onNarrowDownClick() {
        fragment.onNarrowDownClick()
    }

    override fun onHopeSettingClick() {
        // Stops early when the fragment's activity is unavailable, since every later step needs
        // getCommonActivity.
        if (!fragment.isActivityAvailable()) {
            return
        }

        fragment.tapGuard.reset()
        val baseContext: Context = fragment.getCommonActivity()
        val pref = baseContext.getSharedPreferences("manual", Context.MODE_PRIVATE)
        pref.edit().putBoolean(MANUAL_HOPE_SETTING_BUTTON_FLAG_KEY, true).apply()


        val baseContext2: Context = fragment.getCommonActivity()
        val appWishPref = baseContext2.getSharedPreferences("search_condition", Context.MODE_PRIVATE)
        val spPref = PreferenceManager.getDefaultSharedPreferences(baseContext2)
        val oldPreferenceAccessor = GsonPreferenceAccessor(
            PreferenceKey.SearchCondition.OldAppWishCondition,
            spPref,
            AppWishSearchCondition()
        )

        val appWishCondition = AppWishSearchCondition()
        val gson = Gson()
        // 旧保存先にのみ値がある場合は新しい保存先へ移す
        if (!appWishPref.contains("app_wish_condition") && oldPreferenceAccessor.hasValue()) {
            val copied = oldPreferenceAccessor.getValue()
            appWishPref.edit().putString("app_wish_condition", gson.toJson(copied)).apply()
            oldPreferenceAccessor.remove()
        }

        // Whether or not the migration above ran, the stored entry is now replaced by the
        // fragment's current condition, so a migrated value lasts only until this write.
        val copied = fragment.condition.toAppWishSearchCondition()
        appWishPref.edit().putString("app_wish_condition", gson.toJson(copied)).apply()
        WebApiService.updateWishCondition(fragment.getCommonActivity(), fragment.condition, null)
    }

    companion object {
        const val MANUAL_HOPE_SETTING_BUTTON_FLAG_KEY: String = "hope_setting_button_flag"
    }
}
