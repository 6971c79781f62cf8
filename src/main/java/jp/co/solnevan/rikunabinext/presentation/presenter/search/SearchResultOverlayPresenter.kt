/*
 * Shows a one-time tutorial overlay pointing at the hope setting button on a search result screen.
 * It observes the fragment's lifecycle: pausing dismisses any open overlay and turns off showing,
 * and destruction drops the fragment reference so later calls do nothing. updateShowFlag decides
 * from a saved preference whether the overlay is still owed. showHopeSettingButton consumes that
 * decision once and writes the preference so the overlay is not offered again.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter.search

import android.content.Context
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import jp.co.solnevan.rikunabinext.R
import jp.co.solnevan.rikunabinext.data.repository.sp.PreferenceKey
import jp.co.solnevan.rikunabinext.data.store.sp.BooleanPreferenceAccessor
import jp.co.solnevan.rikunabinext.fragment.CommonFragment
import jp.co.solnevan.rikunabinext.presentation.view.manual.HopeSettingButtonManualLayout
import jp.co.solnevan.rikunabinext.presentation.view.manual.arrow.ArrowPoint
import jp.co.solnevan.rikunabinext.util.MastersUtil
import jp.co.solnevan.rikunabinext.util.log.SCEvents
import jp.co.solnevan.rikunabinext.util.log.SCLog

class SearchResultOverlayPresenter(fragment: CommonFragment) : LifecycleObserver {

    /**
     * Nullable so that ON_DESTROY can release it; every use goes through a null check.
     */
    private var fragment: CommonFragment? = fragment
    /**
     * Starts true, so showHopeSettingButton can act even if updateShowFlag returned early because
     * there was no activity.
     */
    private var shouldShow = true
    private var hopeSettingLayout: HopeSettingButtonManualLayout? = null

    init {
        fragment.lifecycle.addObserver(this)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    private fun onDestroyFragment() {
        this.fragment = null
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    private fun onPauseFragment() {
        // After a pause, nothing is shown until updateShowFlag turns showing back on.
        this.shouldShow = false
        hopeSettingLayout?.let { layout ->
            layout.dismiss()
            hopeSettingLayout = null
        }
    }

    /**
     * Returns true only when an open overlay was dismissed. In every case it also blocks any
     * pending show.
     */
    fun dismissLayout(): Boolean {
        shouldShow = false
        hopeSettingLayout?.let { layout ->
            layout.dismiss()
            hopeSettingLayout = null
            return true
        }
        return false
    }

    fun updateShowFlag(enabled: Boolean, hopeActivated: Boolean) {
        // Without an activity, the flag is left unchanged.
        val nonNullActivity = fragment?.baseActivity ?: return

        var show = false
        if (enabled && hopeActivated) {
            val manualPrefs = nonNullActivity.getSharedPreferences("manual", Context.MODE_PRIVATE)
            BooleanPreferenceAccessor(
                PreferenceKey.Manual.ShortMessageFlag,
                manualPrefs,
                false
            )
            BooleanPreferenceAccessor(
                PreferenceKey.Manual.TorvanoFlag,
                manualPrefs,
                false
            )
            BooleanPreferenceAccessor(
                PreferenceKey.Manual.TemplateFlag,
                manualPrefs,
                false
            )
            val resultHopeSetting = BooleanPreferenceAccessor(
                PreferenceKey.Manual.HopeSettingButtonFlag,
                manualPrefs,
                false
            ).getValue()
            // Example: with enabled and hopeActivated both true and HopeSettingButtonFlag still
            // false, show is true. Once showHopeSettingButton has stored true, the same call gives
            // false.
            show = !resultHopeSetting
        }
        shouldShow = show
    }

    fun showHopeSettingButton() {
        if (shouldShow) {
            val act = fragment?.baseActivity
            if (act != null && act.applicationContext != null) {
                val context = fragment?.baseActivity
                var layout: HopeSettingButtonManualLayout? = null
                var layout2: HopeSettingButtonManualLayout? = null
                if (context != null) {
                    fragment?.rootView?.let { view ->
                        layout2 = HopeSettingButtonManualLayout(activity = context, 
                            anchorView = view.findViewById<View>(R.id.hope_setting_button), 
                            layoutRes = R.layout.manual_hope_setting_button, 
                            anchorViewId = R.id.manual_hope_setting_button_anchor).apply {
                            setClippingPadding(MastersUtil.dpToPx(context, -5).toFloat())
                            setClippingRound(MastersUtil.dpToPx(context, 5).toFloat())
                            setArrowOffsets(
                                left = MastersUtil.dpToPx(context, 150).toFloat(),
                                top = null,
                                right = null,
                                bottom = null
                            )
                            setArrowStart(ArrowPoint.TOP)
                            setArrowEnd(ArrowPoint.BOTTOM)
                            setArrowAngle(80)
                            setArrowRadius(40)
                        }
                    }
                }
                // layout2 is null when the fragment has no root view; in that case nothing is
                // shown and hopeSettingLayout ends up null.
                layout2?.let {
                    it.show()
                    act.applicationContext?.let { context ->
                        SCLog.i(context, SCEvents.HOPE_SETTING_BUTTON.tutorialHopeSettingButton)
                        // Storing the flag here is what makes updateShowFlag return false on later
                        // calls.
                        context.getSharedPreferences("manual", Context.MODE_PRIVATE)
                            .edit().putBoolean(
                                PreferenceKey.Manual.HopeSettingButtonFlag.key, true
                            ).apply()
                    }
                    layout = it
                }
                hopeSettingLayout = layout
            }
            // Cleared whether or not an overlay appeared, so each updateShowFlag allows at most
            // one attempt.
            shouldShow = false
        }
    }
}
