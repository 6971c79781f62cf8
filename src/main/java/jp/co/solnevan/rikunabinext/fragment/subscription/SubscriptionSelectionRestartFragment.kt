/*
 * Shows the screen between card slices. Each resume sends a page view to two trackers. The restart
 * button logs an event and tells the activity-scoped screen presenter to switch back to the
 * Selection screen. Because the presenter comes from the activity's ViewModelProvider in onCreate,
 * it is the same instance the selection fragments use, and it must be set before the button is
 * tapped.
 */
package jp.co.solnevan.rikunabinext.fragment.subscription

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import jp.co.solnevan.rikunabinext.R
import jp.co.solnevan.rikunabinext.presentation.presenter.subscription.SubscriptionSelectionScreenPresenter
import jp.co.solnevan.rikunabinext.util.SPUtil
import jp.co.solnevan.rikunabinext.util.log.ALUtil
import jp.co.solnevan.rikunabinext.util.log.SCEvents
import jp.co.solnevan.rikunabinext.util.log.SCLog

class SubscriptionSelectionRestartFragment : Fragment() {

    private lateinit var screenPresenter: SubscriptionSelectionScreenPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activity?.let {
            screenPresenter =
                ViewModelProvider(it).get(SubscriptionSelectionScreenPresenter::class.java)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(
            R.layout.fragment_subscription_selection_restart,
            container,
            false
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()

        val bundle = Bundle()
        bundle.putString("page_name", "ap_2apply_more")
        // A tracking failure is swallowed so the following page-view call still runs.
        try {
            SCEvents.SUBSCRIPTION.applyListPage.track(requireContext(), bundle)
        } catch (e: Exception) {
        }

        SPUtil.PushPermission.sendPageView(requireContext(), ALUtil.PAGE.SUBSCRIPTION_SELECTION_POSTFIX_MORE)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<Button>(R.id.subscriptionSelectionRestartButton)
            .setOnClickListener {
                SCLog.logEvent(activity, SCEvents.SUBSCRIPTION.applyMoreAtContinue)
                // Switching through the shared presenter lets the activity rebuild the selection
                // screen, which then reads the use case state already advanced by selectNextCards.
                screenPresenter.setScreen(SubscriptionSelectionScreenPresenter.Screen.Selection)
            }
    }
}
