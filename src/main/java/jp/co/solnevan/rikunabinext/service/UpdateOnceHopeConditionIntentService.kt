/*
 * Runs as background JobIntentService work that sends the saved wish search condition to the
 * wish-condition update API and records success in a flag. onHandleWork sets up preference
 * accessors over two stores: the default shared preferences (the old store) and the
 * "search_condition" file. If only the old store holds a condition, it is first copied to the new
 * store, and the request is then built from the new store's value. The migration must finish
 * before the call; otherwise a first run would send the new store's value without the migrated
 * condition. Only onSuccess changes state.
 */
package jp.co.solnevan.rikunabinext.service

import android.content.Context
import android.content.Intent
import androidx.core.app.JobIntentService
import androidx.preference.PreferenceManager
import jp.co.solnevan.rikunabinext.data.entity.SearchCondition
import jp.co.solnevan.rikunabinext.data.entity.api.api_0740.UpdateWishConditionResponse
import jp.co.solnevan.rikunabinext.data.entity.sp.AppWishSearchCondition
import jp.co.solnevan.rikunabinext.data.repository.sp.PreferenceKey
import jp.co.solnevan.rikunabinext.data.store.api.ApiTask
import jp.co.solnevan.rikunabinext.data.store.api.WebApiService
import jp.co.solnevan.rikunabinext.data.store.sp.BooleanPreferenceAccessor
import jp.co.solnevan.rikunabinext.data.store.sp.GsonPreferenceAccessor

/**
 * 希望条件更新APIを実行し、成功時に実行フラグを更新する。
 */
class UpdateOnceHopeConditionIntentService : JobIntentService() {

    override fun onHandleWork(intent: Intent) {

        val context = applicationContext

        // 旧個別管理型
        val oldAppWishConditionPref = PreferenceManager.getDefaultSharedPreferences(context)
        val oldAppWishConditionPrefAcc = GsonPreferenceAccessor(PreferenceKey.SearchCondition.OldAppWishCondition, oldAppWishConditionPref, AppWishSearchCondition())
        // 統一管理型
        val appWishConditionPref = context.getSharedPreferences("search_condition", Context.MODE_PRIVATE)
        val appWishConditionPrefAcc = GsonPreferenceAccessor(PreferenceKey.SearchCondition.AppWishCondition, appWishConditionPref, AppWishSearchCondition())
        // API通信異常フラグ
        val updateFailureFlgAcc = BooleanPreferenceAccessor(PreferenceKey.SearchCondition.UpdateWishConditionFailureFlg, appWishConditionPref, false)
        // 実行フラグ
        val updatedOnceHopeConditionAccessor = BooleanPreferenceAccessor(PreferenceKey.SearchCondition.UpdatedOnceHopeCondition, appWishConditionPref, false)

        // 旧個別管理型からMigration
        if (!appWishConditionPrefAcc.hasValue() && oldAppWishConditionPrefAcc.hasValue()) {
            // Copying happens only when the new store is empty, so an existing condition there is
            // never overwritten; the old entry is removed only after the copy, so the value is
            // never missing from both stores.
            appWishConditionPrefAcc.setValue(oldAppWishConditionPrefAcc.getValue())
            oldAppWishConditionPrefAcc.remove()
        }
        // 希望条件更新API実行
        WebApiService.updateWishCondition(context, SearchCondition(appWishConditionPrefAcc.getValue()), object : ApiTask.ApiTaskCallback<UpdateWishConditionResponse> {
            // On cancellation the executed flag keeps its earlier value.
            override fun onCancelled() {
            }

            // Writes the UpdatedOnceHopeCondition key straight through an editor on the
            // "search_condition" file with apply(), so the save is asynchronous; result is never
            // checked, so a null response still sets the flag.
            override fun onSuccess(result: UpdateWishConditionResponse?) {
                // 実行フラグを更新
                context.getSharedPreferences("search_condition", Context.MODE_PRIVATE)
                    .edit().putBoolean(PreferenceKey.SearchCondition.UpdatedOnceHopeCondition.key, true).apply()
            }

            // On error the executed flag is likewise left unchanged.
            override fun onError(errorCode: Int, errorType: Int) {
            }
        })
    }

    companion object {
        const val JOB_ID = 0
    }
}
