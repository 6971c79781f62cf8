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
 * 希望条件ヘッダのコールバック
 */
class HopeSettingCallback(val fragment: SearchResultListFragment) : HopeSettingHeaderPresenter.Callback {
    override fun onNarrowDownClick() {
        fragment.onNarrowDownClick()
    }

    /*----------------------------------------------------------------------------------------*/
    //  希望条件の保存
    /*----------------------------------------------------------------------------------------*/
    override fun onHopeSettingClick() {
        fragment.apply {
            if (!isActivityAvailable()) {
                return
            }
            tapGuard.reset()

            val manualContext = commonActivity ?: throw NullPointerException("context")
            // Records in the separate "manual" preferences file that the hope-setting button has
            // been used.
            manualContext.getSharedPreferences("manual", Context.MODE_PRIVATE).edit().putBoolean("hope_setting_button_flag", true).apply()

            val context = commonActivity ?: throw NullPointerException("context")
            val sharedPref = context.getSharedPreferences("search_condition", Context.MODE_PRIVATE)

            val defaultPref = PreferenceManager.getDefaultSharedPreferences(context)
            val oldPref = PreferenceKey.SearchCondition.OldAppWishCondition

            val oldAppWishCondition = GsonPreferenceAccessor(oldPref, defaultPref, AppWishSearchCondition())
            val searchCondition = AppWishSearchCondition()

            val gson = Gson()
            //古いappWishConditionをコピー
            if (!sharedPref.contains("app_wish_condition") && oldAppWishCondition.hasValue()) {
                sharedPref.edit().putString("app_wish_condition", gson.toJson(oldAppWishCondition.value)).apply()
                oldAppWishCondition.remove()
            }
            val wishCondition = condition.toAppWishSearchCondition()

            // Written after the copy step, so the current condition always replaces anything just
            // copied from the old entry.
            sharedPref.edit().putString("app_wish_condition", gson.toJson(wishCondition)).apply()

            // The local copy is saved first; the server update gets a null callback, so its result
            // is not handled here.
            WebApiService.updateWishCondition(commonActivity, condition, null)
        }
    }

}
