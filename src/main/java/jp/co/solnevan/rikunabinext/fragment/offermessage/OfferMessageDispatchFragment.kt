/*
 * Loads one offer message's details and shows a progress view while that load runs. onViewCreated
 * builds an OfferMessageDispatchPresenter around the inner event delegate, gives it the message id
 * from the fragment arguments, and connects an OfferDetailUseCase ViewModel to an observer.
 * onShown starts a load through loadOfferMessageDetail, which marks a FRAGMENT request as pending;
 * the delegate's onRefresh clears it. The pendingRequests set is the shared state: progress stays
 * visible while it is non-empty, and onShown starts no new load while a request is pending.
 */
package jp.co.solnevan.rikunabinext.fragment.offermessage

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import jp.co.solnevan.rikunabinext.R
import jp.co.solnevan.rikunabinext.activity.message.MessageDetailActivity
import jp.co.solnevan.rikunabinext.data.entity.api.api_0130.OfferMessageDetail
import jp.co.solnevan.rikunabinext.domain.usecase.offer.OfferDetailUseCase
import jp.co.solnevan.rikunabinext.fragment.CommonFragment
import jp.co.solnevan.rikunabinext.presentation.FragmentProgressInterface.Request
import jp.co.solnevan.rikunabinext.presentation.presenter.OfferMessageDispatchEventDelegate
import jp.co.solnevan.rikunabinext.presentation.presenter.OfferMessageDispatchObserver
import jp.co.solnevan.rikunabinext.presentation.presenter.OfferMessageDispatchPresenter
import jp.co.solnevan.rikunabinext.util.AbTestUtil.SearchResultHopeRegister
import jp.co.solnevan.rikunabinext.util.ArgumentsUtil.FragmentArgumentsInterface
import jp.co.solnevan.rikunabinext.util.MastersUtil
import jp.co.solnevan.rikunabinext.util.extension.getApplicationContext
import org.parceler.Parcel

class OfferMessageDispatchFragment : CommonFragment() {
    companion object {
        const val NO_REQUEST_CODE = 0
    }

    /**
     * The host provides this: onAttach keeps the context as the callback when it implements this
     * interface, and onMessageSelected forwards details to it.
     */
    interface Callback {
        fun onOfferMessageDetail(detail: OfferMessageDetail)
    }

    /**
     * Parceler needs the no-argument constructor and the public field; callers use the secondary
     * constructor to set messageId.
     */
    @Parcel
    class FragmentArguments() : FragmentArgumentsInterface {
        @JvmField
        var messageId: String = ""

        constructor(messageId: String) : this() {
            this.messageId = messageId
        }
    }

    /**
     * Because this is a set, adding FRAGMENT twice keeps one entry, so one removal clears it.
     */
    val pendingRequests: HashSet<Request> = HashSet()
    var callback: Callback? = null

    var progressView: View? = null

    lateinit var presenter: OfferMessageDispatchPresenter

    /**
     * Progress is hidden only when no request is left; with no progress view, only the set
     * changes.
     */
    fun removeProgressRequest(request: Request) {
        pendingRequests.remove(request)
        progressView?.run {
            if (pendingRequests.isEmpty()) {
                visibility = View.GONE
            }
        }
    }

    inner class OfferMessageDispatchEvents : OfferMessageDispatchEventDelegate {
        override fun onRefresh() {
            // 通信完了
            removeProgressRequest(Request.FRAGMENT)
        }

        override fun onMessageSelected(detail: OfferMessageDetail) {
            callback?.onOfferMessageDetail(detail)
        }

        /**
         * Returns without doing anything when there is no base activity. Otherwise it finishes the
         * current activity before starting MessageDetailActivity, so the detail screen does not
         * sit above it on the back stack.
         */
        override fun onUrlOpened(url: String) {
            val activity = getBaseActivity() ?: return
            activity.finish()
            activity.startActivity(Intent(activity, MessageDetailActivity::class.java).apply {
                SearchResultHopeRegister.putActivityArguments(this,
                        MessageDetailActivity.ActivityArguments(url, false, true))
            })
        }

        /**
         * loadOfferMessageDetail calls this right before loading; re-adding FRAGMENT leaves the
         * set unchanged.
         */
        override fun onBack() {
            pendingRequests.add(Request.FRAGMENT)
            progressView?.run {
                // 通信中
                visibility = View.VISIBLE
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_offer_message_dispatch, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        progressView = view.findViewById(R.id.progress)
        // The use case is scoped to this fragment via ViewModelProvider and is assigned only when
        // the base activity and its application are available.
        presenter = OfferMessageDispatchPresenter(OfferMessageDispatchEvents()).apply {
            messageId = SearchResultHopeRegister.getFragmentArguments(arguments,
                    FragmentArguments()).messageId
            getBaseActivity()?.application?.let { application ->
                val factory = ViewModelProvider.AndroidViewModelFactory(application)
                val offerDetailUseCase: OfferDetailUseCase = ViewModelProvider(this@OfferMessageDispatchFragment,
                        factory).get(OfferDetailUseCase::class.java).also {
                    // The observer gets both the presenter and this fragment, and it only receives
                    // status updates while the fragment's lifecycle is active.
                    it.observeStatus(this@OfferMessageDispatchFragment, OfferMessageDispatchObserver<OfferDetailUseCase.ApiStatus>(this, this@OfferMessageDispatchFragment))
                }
                this.offerDetailUseCase = offerDetailUseCase
            }
        }
        presenter.holder = OfferMessageDispatchPresenter.ViewHolder(view)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is Callback) {
            callback = context
        }
    }

    override fun onDestroyView() {
        // This drops the reference to the destroyed view, so the later ?. calls skip progress
        // updates.
        progressView = null
        super.onDestroyView()
    }

    /**
     * Returns early without an application context. If no member is logged in, FRAGMENT is added
     * and then removed at once, so progress flashes and nothing is requested.
     */
    fun loadOfferMessageDetail() {
        val context = getApplicationContext() ?: return
        // 各種Viewのリフレッシュ
        presenter.holder.run {
            dispatchErrorView?.visibility = View.GONE
            bottomNavigation?.visibility = View.GONE
            errorLayout?.visibility = View.GONE
        }
        pendingRequests.add(Request.FRAGMENT)
        progressView?.visibility = View.VISIBLE
        if (!MastersUtil.isMemberLoggedIn(context)) {
            removeProgressRequest(Request.FRAGMENT)
        } else {
            presenter.delegate.onBack()
            presenter.offerDetailUseCase.loadOfferDetail(presenter.messageId)
        }
    }

    /**
     * While a load is pending, showing the fragment again does not start a second request.
     */
    override fun onShown() {
        if (pendingRequests.contains(Request.FRAGMENT)) {
            return
        }
        loadOfferMessageDetail()
    }
}
