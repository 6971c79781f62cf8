/*
 * Shows the completion screen after a subscription selection: it fills the title, image and button
 * of its layout, and a tap on the button asks a presenter shared with the activity to switch to
 * the Home screen. onCreate fetches that presenter before the view exists, onViewCreated wires the
 * button to it, and onResume sends page-view events each time the screen becomes visible.
 */
package jp.co.solnevan.rikunabinext.fragment.subscription

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import jp.co.solnevan.rikunabinext.R
import jp.co.solnevan.rikunabinext.presentation.presenter.subscription.SubscriptionSelectionFinishPresenter
import jp.co.solnevan.rikunabinext.presentation.presenter.subscription.SubscriptionSelectionScreenPresenter
import jp.co.solnevan.rikunabinext.util.SPUtil
import jp.co.solnevan.rikunabinext.util.log.ALUtil
import jp.co.solnevan.rikunabinext.util.log.SCEvents

/**
 * 定期購読選択完了画面の処理
 */
class SubscriptionSelectionFinishFragment : Fragment() {

    /**
     * ViewModelProvider scopes this to the activity, so other fragments of the same activity see
     * the screen change set here; it must be assigned in onCreate before the button can be tapped.
     */
    lateinit var screenPresenter: SubscriptionSelectionScreenPresenter
    lateinit var finishPresenter: SubscriptionSelectionFinishPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        activity?.let {
            // ActivityレベルでこのPresenterを共有
            screenPresenter =
                ViewModelProvider(it).get(SubscriptionSelectionScreenPresenter::class.java)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_subscription_selection_finish, container, false)
    }

    override fun onResume() {
        super.onResume()

        // ページ表示イベント送信
        val bundle = Bundle().apply {
            putString("page_name", "ap_2apply_complete")
        }
        // Any exception is caught here, so the push-permission page view below is still sent when
        // this tracking call fails.
        try {
            SCEvents.SUBSCRIPTION.applyDetailPage.track(requireContext(), bundle)
        } catch (e: Exception) {
            // 送信失敗は画面表示に影響させない
        }

        SPUtil.PushPermission.sendPageView(
            requireContext(),
            ALUtil.PAGE.SUBSCRIPTION_SELECTION_POSTFIX_COMPLETE
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // 初期化
        finishPresenter = SubscriptionSelectionFinishPresenter()

        // リスナー定義
        val callback: () -> Unit = {
            // ホーム画面へ遷移
            screenPresenter.setScreen(SubscriptionSelectionScreenPresenter.Screen.Home)
        }

        // レイアウト設定
        view.apply {
            // Each lookup uses a safe call, so an id missing from the layout skips that step
            // instead of throwing.
            findViewById<TextView>(R.id.subscriptionSelectionFinishLabel1)
                ?.setText(R.string.subscription_selection_finish_title)
            findViewById<ImageView>(R.id.subscriptionSelectionFinishImage)?.setImageDrawable(
                ContextCompat.getDrawable(
                    context, R.drawable.image_finish
                )
            )
            findViewById<Button>(R.id.subscriptionSelectionFinishButton)?.apply {
                setText(R.string.subscription_selection_finish_ng_button)
                // Routes the tap through callback, which sets Screen.Home on the shared presenter.
                setOnClickListener { callback() }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
