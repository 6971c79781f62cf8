/*
 * Drives the search result header's narrow-down and hope-setting buttons, passing taps to a
 * Callback and, for hope setting, opening a HopeSettingCompleteDialogFragment built from the
 * current condition. In init the presenter registers itself on the fragment's lifecycle, so
 * ON_PAUSE dismisses any open dialog and ON_DESTROY drops the fragment and callback references.
 * After destroy, taps no longer reach the callback and no dialog opens.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter.search

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import jp.co.solnevan.rikunabinext.R
import jp.co.solnevan.rikunabinext.data.entity.SearchCondition
import jp.co.solnevan.rikunabinext.fragment.CommonFragment
import jp.co.solnevan.rikunabinext.fragment.search.HopeSettingCompleteDialogFragment
import jp.co.solnevan.rikunabinext.util.AbTestUtil.SearchResultHopeRegister
import jp.co.solnevan.rikunabinext.util.log.SCEvents
import jp.co.solnevan.rikunabinext.util.log.SCLog

/**
 * 検索結果共通ヘッダーのプレゼンター
 */
class HopeSettingHeaderPresenter(
    fragment: CommonFragment,
    headerView: View,
    private var condition: SearchCondition?,
    private var callback: Callback?
) : LifecycleObserver {

    /**
     * Lookups are nullable; a button absent from headerView simply gets no listener.
     */
    private val narrowDownButton: View? = headerView.findViewById(R.id.narrow_down_button)

    private val narrowDownText: TextView? = headerView.findViewById(R.id.narrow_down_text)

    private val hopeSettingButton: View? = headerView.findViewById(R.id.hope_setting_button)

    private var dialogFragment: HopeSettingCompleteDialogFragment? = null

    private var fragment: CommonFragment? = fragment

    init {
        fragment.lifecycle.addObserver(this)

        headerView.visibility = View.VISIBLE

        narrowDownButton?.setOnClickListener(
            ButtonClickListener(ButtonClickListener.ButtonKind.NARROW_DOWN, this)
        )

        hopeSettingButton?.setOnClickListener(
            ButtonClickListener(ButtonClickListener.ButtonKind.HOPE_SETTING, this)
        )
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    private fun onDestroyFragment() {
        // Released so that the button listeners, which hold this presenter, no longer keep the
        // fragment or callback reachable after destroy.
        fragment = null
        callback = null
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    private fun onPauseFragment() {
        dialogFragment?.dismiss()
        dialogFragment = null
    }

    fun setConditionText(conditionText: String) {
        // Hope setting stays disabled when condition is null or isSpecified returns false.
        hopeSettingButton?.isEnabled = condition?.isSpecified() == true
        narrowDownText?.text = conditionText
    }

    class ButtonClickListener(private val kind: ButtonKind, private val presenter: HopeSettingHeaderPresenter) : View.OnClickListener {

        enum class ButtonKind {
            NARROW_DOWN,
            HOPE_SETTING
        }

        override fun onClick(view: View) {
            when (kind) {
                ButtonKind.NARROW_DOWN -> presenter.callback?.onNarrowDownClick()
                ButtonKind.HOPE_SETTING -> {
                    // With no callback, for example after ON_DESTROY, neither the callback nor the
                    // dialog runs, though the tap is still logged below.
                    presenter.callback?.let { callback ->
                        callback.onHopeSettingClick()

                        // A missing activity or condition ends the block after the callback has
                        // already been notified, so no dialog is shown.
                        val baseActivity = presenter.fragment?.baseActivity ?: return@let
                        val condition = presenter.condition ?: return@let

                        // Any dialog still held is dismissed first, so at most one tracked dialog
                        // exists for onPauseFragment to close.
                        presenter.dialogFragment?.dismiss()
                        HopeSettingCompleteDialogFragment().let {
                            it.arguments = Bundle().apply {
                                SearchResultHopeRegister.putFragmentArguments(this, HopeSettingCompleteDialogFragment.Companion.Arguments(condition))
                            }
                            presenter.dialogFragment = it
                            baseActivity.showDialogFragment(it, HopeSettingCompleteDialogFragment::class.java.name)
                        }
                    }
                    // 希望条件設定ボタンのタップを送信
                    SCLog.i(presenter.fragment?.context, SCEvents.HOPE_SETTING_BUTTON.hopeSettingButton)
                }
            }
        }
    }

    /**
     * onHopeSettingClick is called before the dialog is created.
     */
    interface Callback {
        fun onNarrowDownClick()
        fun onHopeSettingClick()
    }
}
