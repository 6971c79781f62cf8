/*
 * Shows the subscription selection title in the overlay header and opens a help dialog when the
 * help icon is tapped, both tied to the hosting activity's lifecycle. The constructor sets the
 * title, wires the icon and registers this presenter as an observer. On pause any open help dialog
 * is dismissed; on destroy the activity reference is cleared, after which icon taps do nothing.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter.subscription

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import jp.co.solnevan.rikunabinext.R
import jp.co.solnevan.rikunabinext.fragment.job.detail.DetailDialogFragment
import jp.co.solnevan.rikunabinext.fragment.subscription.SubscriptionSelectionHelpDialogFragment
import jp.co.solnevan.rikunabinext.presentation.presenter.OverlayHeaderPresenter

class SubscriptionSelectionHeaderPresenter(
    activity: AppCompatActivity,
    v: View,
    onClose: () -> Unit
) : OverlayHeaderPresenter(v, onClose), LifecycleObserver {

    /**
     * Nullable lookup: if the layout has no help_icon view, the click wiring below is skipped.
     */
    private val helpIcon = v.findViewById<View>(R.id.help_icon)

    private var helpDialog: SubscriptionSelectionHelpDialogFragment? = null

    /**
     * Kept nullable so onDestroy can clear it; the click handler reads this field, not the
     * constructor argument, so it stops working once the activity is destroyed.
     */
    private var activity: AppCompatActivity? = activity

    init {
        val title = activity.getString(R.string.subscription_selection_header_title)
        // title is the inherited header view and may be null, so both calls are skipped when it is
        // absent.
        this.title?.text = title
        this.title?.visibility = View.VISIBLE

        helpIcon?.setOnClickListener {
            // 破棄後は表示しない
            val activity = this.activity ?: return@setOnClickListener

            helpDialog = SubscriptionSelectionHelpDialogFragment().also {
                it.arguments = Bundle()
                it.show(activity.supportFragmentManager, DetailDialogFragment::class.java.name)
            }
        }

        activity.lifecycle.addObserver(this)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    private fun dismissHelpDialog() {
        // A later tap creates a fresh dialog fragment, so dropping the reference here loses
        // nothing.
        helpDialog?.dismiss()
        helpDialog = null
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    private fun onDestroy() {
        activity = null
    }
}
