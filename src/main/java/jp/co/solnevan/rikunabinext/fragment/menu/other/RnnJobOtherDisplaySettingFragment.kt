/*
 * Shows a switch that controls whether mediation jobs are displayed. It keeps the switch state in
 * the private rnn_job_other_display_setting preferences under IsShowMediation, with a default of
 * true. onViewCreated builds the presenter around a RnnJobOtherDisplaySettingEvents delegate,
 * loads the stored value into the switch, and then attaches a checked-change listener holding the
 * presenter. onDisplaySettingChanged logs the choice, sends a campaign event with value 1 or 0,
 * and writes the new value to the same preference file.
 */
package jp.co.solnevan.rikunabinext.fragment.menu.other

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import jp.co.solnevan.rikunabinext.R
import jp.co.solnevan.rikunabinext.data.repository.sp.PreferenceKey
import jp.co.solnevan.rikunabinext.data.store.sp.BooleanPreferenceAccessor
import jp.co.solnevan.rikunabinext.fragment.CommonFragment
import jp.co.solnevan.rikunabinext.presentation.presenter.menu.other.RnnJobOtherDisplaySettingCheckedChangeListener
import jp.co.solnevan.rikunabinext.presentation.presenter.menu.other.RnnJobOtherDisplaySettingEventDelegate
import jp.co.solnevan.rikunabinext.presentation.presenter.menu.other.RnnJobOtherDisplaySettingPresenter
import jp.co.solnevan.rikunabinext.util.log.BaseEventTracker
import jp.co.solnevan.rikunabinext.util.log.SCEvents
import jp.co.solnevan.rikunabinext.util.log.SCLog

public class RnnJobOtherDisplaySettingFragment : CommonFragment() {
    
    lateinit var presenter: RnnJobOtherDisplaySettingPresenter
    
    override fun getStatusBarColor(): Int {
        return R.color.background_base
    }
    
    override fun onVisibilityUpdated(isVisible: Boolean) {
        super.onVisibilityUpdated(isVisible)
        // Logs the page on every visibility change, but only when an application context is
        // available.
        baseActivity?.applicationContext?.let { SCLog.i(it, SCEvents.MENU.mediationDisplayPage) }
    }
    
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_rnn_job_other_display_setting, container, false)
    }
    
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        
        // If the fragment has no context, nothing here runs and presenter stays unassigned.
        context?.let { ctx ->
            // コンポーネントの初期化
            presenter = RnnJobOtherDisplaySettingPresenter(RnnJobOtherDisplaySettingEvents())
            presenter.holder = RnnJobOtherDisplaySettingPresenter.ViewHolder(view)
            
            // The last argument is the default, so a user who never changed the setting sees the
            // switch on.
            val displaySetting = BooleanPreferenceAccessor(
                    PreferenceKey.RnnJobOtherDisplaySetting.IsShowMediation,
                    ctx.getSharedPreferences(
                            "rnn_job_other_display_setting",
                            Context.MODE_PRIVATE
                    ),
                    true
            )
            
            // 求人種別のスイッチ動作設定
            presenter.holder.mediationJobDisplaySwitch.isChecked = displaySetting.getValue()
            // Attached after isChecked is set, so loading the stored value does not trigger a save
            // or a tracking event.
            presenter.holder.mediationJobDisplaySwitch.setOnCheckedChangeListener(RnnJobOtherDisplaySettingCheckedChangeListener(presenter))
        }
    }
    
    override fun onDestroyView() {
        super.onDestroyView()
    }
    
    inner class RnnJobOtherDisplaySettingEvents : RnnJobOtherDisplaySettingEventDelegate {
        /**
         * Logs, then tracks, then persists. For example, turning the switch off logs
         * displaySettingOff, tracks mediation_display_value_key as "0" and stores false. With no
         * context, the change is not saved.
         */
        override fun onDisplaySettingChanged(isShowMediation: Boolean) {
            val preferenceKey = PreferenceKey.RnnJobOtherDisplaySetting.IsShowMediation
            val campaignEvent: BaseEventTracker = SCEvents.CONFIG.mediationDisplayButton
            context?.let { ctx ->
                // 斡旋求人を表示するかどうかを保存
                if (isShowMediation) {
                    SCLog.i(ctx, SCEvents.CONFIG.displaySettingOn)
                    val params = Bundle()
                    params.putString("mediation_display_value_key", "1")
                    // Any tracking failure is swallowed so that the preference below is still
                    // written.
                    try {
                        campaignEvent.track(ctx, params)
                    } catch (exception: Exception) {
                        // no-op
                    }
                    // A fresh accessor over the same file and key as in onViewCreated, so the next
                    // view creation reads this value.
                    BooleanPreferenceAccessor(
                            preferenceKey,
                            ctx.getSharedPreferences(
                                    "rnn_job_other_display_setting",
                                    Context.MODE_PRIVATE
                            ),
                            true
                    ).setValue(true)
                } else {
                    SCLog.i(ctx, SCEvents.CONFIG.displaySettingOff)
                    val params = Bundle()
                    params.putString("mediation_display_value_key", "0")
                    try {
                        campaignEvent.track(ctx, params)
                    } catch (exception: Exception) {
                        // no-op
                    }
                    BooleanPreferenceAccessor(
                            preferenceKey,
                            ctx.getSharedPreferences(
                                    "rnn_job_other_display_setting",
                                    Context.MODE_PRIVATE
                            ),
                            true
                    ).setValue(false)
                }
            }
        }
    }
}
