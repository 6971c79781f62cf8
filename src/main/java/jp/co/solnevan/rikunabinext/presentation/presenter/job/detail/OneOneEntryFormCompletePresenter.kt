/*
 * Drives the dialogs shown when an entry form reaches its completion page. isCompletePage
 * recognises that page by URL, and OneOneEntryFormCompleteLayoutAction then picks a flow.
 * Listeners either call showCassetteList or showApplicationCompleteDialog, or, for the
 * variable-button case, set the same fields themselves. Each shown dialog is kept in currentDialog
 * so resetEntryState can dismiss it before the next flow, and its type is reported through the
 * delegate's showDialog. The lateinit use cases and the A/B case must be assigned before the
 * layout action runs.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter.job.detail

import android.os.Bundle
import android.view.View
import android.webkit.JavascriptInterface
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import jp.co.solnevan.rikunabinext.data.entity.CommonNListJobEntry
import jp.co.solnevan.rikunabinext.data.entity.SearchCondition
import jp.co.solnevan.rikunabinext.domain.usecase.ViewJobUseCase
import jp.co.solnevan.rikunabinext.domain.usecase.job.detail.EntryCompleteCassetteListUseCase
import jp.co.solnevan.rikunabinext.domain.usecase.job.detail.EntryCompleteVariableButtonUseCase
import jp.co.solnevan.rikunabinext.domain.usecase.torvano.TorvanoJobIdListUseCase
import jp.co.solnevan.rikunabinext.fragment.job.detail.ApplicationCompleteDialogFragment
import jp.co.solnevan.rikunabinext.fragment.job.detail.EntryCompleteCassetteListDialogFragment
import jp.co.solnevan.rikunabinext.util.AbTestUtil
import jp.co.solnevan.rikunabinext.util.log.ReproUtil

/**
 * Presenter for the entry-form completion page. Members of EntryFormCompleteEventDelegate
 * (commonFragmentActivity, showDialog, prepareForDialog and the rest) are forwarded to eventDelegate.
 */
class OneOneEntryFormCompletePresenter(private val eventDelegate: EntryFormCompleteEventDelegate) : LifecycleObserver, EntryFormCompleteEventDelegate by eventDelegate {

    /**
     * Built lazily on first use through ReproUtil.createSynchronizedLazy; it matches any URL
     * containing the page name, since both ends are wildcards.
     */
    private val completePageRegex: Regex by ReproUtil.createSynchronizedLazy { Regex(".*(cf_s01580.jsp).*") }
    /**
     * Selects the flow in OneOneEntryFormCompleteLayoutAction; only "B" and "C" start a load, and
     * any other value shows the default dialog at once.
     */
    internal lateinit var optimizationAbTestCase: String
    internal lateinit var variableButtonUseCase: EntryCompleteVariableButtonUseCase
    internal lateinit var cassetteListUseCase: EntryCompleteCassetteListUseCase

    /**
     * Must be assigned before the completion page is handled.
     */
    internal lateinit var viewJobUseCase: ViewJobUseCase

    /** False until the fragment assigns viewJobUseCase. */
    internal val isViewJobUseCaseInitialized: Boolean
        get() = ::viewJobUseCase.isInitialized
    /**
     * Set by showCassetteList and by the variable-button listener, and cleared at the start of
     * each layout action.
     */
    internal var searchCondition: SearchCondition? = null
    internal var currentDialog: DialogFragment? = null
    internal var torvanoJobIdListUseCase: TorvanoJobIdListUseCase? = null
    /**
     * Written by OneOneEntryFormCompleteTorvanoObserver and passed to the default dialog as
     * TORVANO_JOB_EXIST; it stays false until a successful status arrives.
     */
    internal var torvanoJobExists = false

    internal var dialogCallbackPresenter: EntryCompleteDialogCallbackPresenter? = null


    fun isCompletePage(url: String?): Boolean {
        // A null URL counts as not the completion page.
        return url?.matches(completePageRegex) ?: false
    }

    internal fun showApplicationCompleteDialog() {
        val fragment = ApplicationCompleteDialogFragment()
        val arguments = Bundle().apply {
            // The source key is added only when fromSource is non-null.
            fromSource?.let { putString("APPLY_PAGE_OPEN_FROM", it) }
            putBoolean("TORVANO_JOB_EXIST", torvanoJobExists)
        }
        fragment.arguments = arguments
        commonFragmentActivity?.showDialogFragment(
                fragment,
                "APPLICATION_COMPLETION")
        // Recorded so resetEntryState can dismiss it before the next flow.
        this.currentDialog = fragment
        showDialog(EntryCompleteDialogType.DEFAULT)
    }

    internal fun showCassetteList(list: ShowListType, jobList: List<CommonNListJobEntry>, lastSearchCondition: SearchCondition?) {
        prepareForDialog()
        this.searchCondition = lastSearchCondition
        val cassetteListData = CassetteListData(list, jobList)
        val fragment = EntryCompleteCassetteListDialogFragment()
        val arguments = Bundle().apply {
            AbTestUtil.SearchResultHopeRegister.putFragmentArguments(this, EntryCompleteCassetteListDialogFragment.Companion.Arguments(cassetteListData))
        }
        fragment.arguments = arguments
        commonFragmentActivity?.showDialogFragment(
                fragment,
                "EntryCompleteCassetteListDialogFragment"
        )
        this.currentDialog = fragment
        showDialog(EntryCompleteDialogType.CASSETTE_LIST)
    }

    /**
     * Closes a dialog left from an earlier completion before a new completion flow starts.
     */
    internal fun resetEntryState() {
        currentDialog?.dismissAllowingStateLoss()
        currentDialog = null
    }

    /**
     * Hands the type chosen in a completion dialog on to the delegate, which navigates.
     */
    fun handleDialogCallback(type: EntryCompleteDialogCallbackType) {
        setDialogCallback(type)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onDestroyFragment() {

    }

    class EntryFormCompleteJsInterface(var view: View?, val callback: () -> Unit) {
        @JavascriptInterface
        fun showApplyCompleteDialog() {
            // JavaScript calls arrive on a background thread, so the callback is posted to the
            // view's thread; if view is null, the call does nothing.
            view?.post(callback)
        }
    }
}
