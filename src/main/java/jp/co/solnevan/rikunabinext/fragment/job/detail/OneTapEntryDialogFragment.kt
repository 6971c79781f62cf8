/*
 * Shows a full-screen dialog with a transparent background for a one-tap entry flow, and passes
 * its lifecycle events and taps to a callback presenter taken from the parent fragment's ViewModel
 * store. newInstance packs a page id and a status-bar flag into the arguments, and onCreateDialog
 * reads that flag to decide whether the window goes fullscreen. onViewCreated builds a
 * OneTapEntryDialogPresenter around the inflated view and gives seven views click listeners, each
 * with its own index and the presenter. The presenter reports back through the inner
 * OneTapEntryDialogEvents, which turns each event into a OneTapEntryCallbackType and posts it to
 * callbackPresenter. callbackPresenter is assigned in onViewCreated, so onResume, onCancel and
 * every event callback depend on that step having run first.
 */
package jp.co.solnevan.rikunabinext.fragment.job.detail

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import jp.co.solnevan.rikunabinext.R
import jp.co.solnevan.rikunabinext.presentation.presenter.job.detail.OneTapEntryCallbackType
import jp.co.solnevan.rikunabinext.presentation.presenter.job.detail.OneTapEntryDialogCallbackPresenter
import jp.co.solnevan.rikunabinext.presentation.presenter.job.detail.OneTapEntryDialogEventDelegate
import jp.co.solnevan.rikunabinext.presentation.presenter.job.detail.OneTapEntryDialogPresenter
import jp.co.solnevan.rikunabinext.util.AbTestUtil.SearchResultHopeRegister
import jp.co.solnevan.rikunabinext.util.ArgumentsUtil.FragmentArgumentsInterface
import org.parceler.Parcel
import unnamed.OneTapEntryClickListener

class OneTapEntryDialogFragment : DialogFragment() {
    /**
     * Comes from ViewModelProvider scoped to the parent fragment, so the parent and this dialog
     * share one instance through which results travel; it is set only when parentFragment is
     * non-null.
     */
    private lateinit var callbackPresenter: OneTapEntryDialogCallbackPresenter
    /**
     * This private copy, captured in onAttach, hides Fragment's own context property;
     * onActivityCreated skips all window styling while it is null.
     */
    private var context: Context? = null
    /**
     * Keeps the presenter, which owns the view holder, referenced for the fragment's lifetime; the
     * click listeners are also handed this same object.
     */
    private var presenter: OneTapEntryDialogPresenter? = null

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        context?.let { c ->
            dialog?.let { dialog ->
                val window = dialog.window
                window ?: return
                // Width and height are written onto the window's existing LayoutParams object, so
                // the dialog fills the screen in both directions.
                val newAttr: WindowManager.LayoutParams = window.attributes
                newAttr.width = WindowManager.LayoutParams.MATCH_PARENT
                newAttr.height = WindowManager.LayoutParams.MATCH_PARENT
                window.setBackgroundDrawableResource(android.R.color.transparent)
                // The window must draw system bar backgrounds itself for the status bar color set
                // below to take effect.
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                val statusBarColor =
                    ContextCompat.getColor(
                        c,
                        android.R.color.transparent
                    )
                window.statusBarColor = statusBarColor
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        this.context = context
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        // A back press or outside touch posts the same CancelTap as the cancel button does through
        // onCancelTap, so the receiver gets one event for both.
        callbackPresenter.postCallback(OneTapEntryCallbackType.CancelTap)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        val window = dialog.window
        // requestFeature has to run before the dialog's content is set, which is why the title is
        // removed here rather than in a later callback.
        if (window != null) {
            // タイトル非表示
            window.requestFeature(Window.FEATURE_NO_TITLE)
            /**
             * ダイアログフルスクリーン時にステータスバーが消えないための処理 */
            val fragmentArguments = SearchResultHopeRegister.getFragmentArguments(arguments, Arguments())
            // For example, newInstance("p", true) leaves the flags alone and the status bar stays,
            // while false adds FLAG_FULLSCREEN and hides it.
            if (!fragmentArguments.isShowStatusBar)
                window.setFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN
                )
        }
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.dialog_one_tap_entry, container, false)
    }

    override fun onResume() {
        super.onResume()
        // Posted on each resume, so coming back to this dialog from another screen posts
        // ShowDialog again.
        callbackPresenter.postCallback(OneTapEntryCallbackType.ShowDialog)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        parentFragment?.let {
            callbackPresenter = ViewModelProvider(it).get(OneTapEntryDialogCallbackPresenter::class.java)
        }
        presenter = OneTapEntryDialogPresenter(OneTapEntryDialogEvents()).also {
            it.viewHolder = OneTapEntryDialogPresenter.ViewHolder(view).also { holder ->
                holder.agreeButton.setOnClickListener(OneTapEntryClickListener(0, it))
                holder.resumeButton.setOnClickListener(OneTapEntryClickListener(1, it))
                holder.cancelButton.setOnClickListener(OneTapEntryClickListener(2, it))
                holder.privacyPolicyLink.setOnClickListener(OneTapEntryClickListener(3, it))
                holder.revisionNoticeLink.setOnClickListener(OneTapEntryClickListener(4, it))
                holder.ridTermsLink.setOnClickListener(OneTapEntryClickListener(5, it))
                holder.rnnMemberLink.setOnClickListener(OneTapEntryClickListener(6, it))
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        /**
         * Stores the arguments with SearchResultHopeRegister.putFragmentArguments; onCreateDialog
         * reads them back with the matching getFragmentArguments call.
         */
        fun newInstance(pageId: String, isShowStatusBar: Boolean): OneTapEntryDialogFragment {
            val ret = OneTapEntryDialogFragment()
            val bundle = Bundle()
            val arguments = Arguments(
                pageId,
                isShowStatusBar
            )
            SearchResultHopeRegister.putFragmentArguments(bundle, arguments)
            ret.arguments = bundle
            return ret
        }

        /**
         * Every parameter has a default, so Kotlin also emits a no-argument constructor, which
         * Parceler's BEAN mode needs to rebuild the object.
         */
        @Parcel(Parcel.Serialization.BEAN)
        data class Arguments constructor(
            val pageId: String = "",
            val isShowStatusBar: Boolean = false
        ) : FragmentArgumentsInterface
    }

    /**
     * Maps each delegate callback one to one onto a OneTapEntryCallbackType; link taps forward the
     * url the presenter supplies unchanged.
     */
    private inner class OneTapEntryDialogEvents : OneTapEntryDialogEventDelegate {
        override fun onCancelTap() {
            callbackPresenter.postCallback(OneTapEntryCallbackType.CancelTap)
        }

        override fun onRnnMemberLinkTap(url: String) {
            callbackPresenter.postCallback(
                OneTapEntryCallbackType.RnnMemberLinkTap(
                    url
                )
            )
        }

        override fun onPrivacyPolicyLinkTap(url: String) {
            callbackPresenter.postCallback(
                OneTapEntryCallbackType.PrivacyPolicyLinkTap(
                    url
                )
            )
        }

        override fun onPrivacyPolicyNoticeRevisionLinkTap(url: String) {
            callbackPresenter.postCallback(
                OneTapEntryCallbackType.PrivacyPolicyNoticeRevisionLinkTap(
                    url
                )
            )
        }

        override fun onRidTermsLinkTap(url: String) {
            callbackPresenter.postCallback(
                OneTapEntryCallbackType.RidTermsLinkTap(
                    url
                )
            )
        }

        override fun onAgreeEntryTap() {
            callbackPresenter.postCallback(OneTapEntryCallbackType.AgreeEntryTap)
        }

        override fun onResumeTap() {
            callbackPresenter.postCallback(OneTapEntryCallbackType.ResumeTap)
        }
    }
}
