/*
 * Shows one mediation job's detail screen: a header, a three-tab pager, a きになる toggle, an
 * entry-form launcher and promotion UI. newInstance packs a minimal job entry and flags into the
 * arguments, and onViewCreated builds every presenter, which must exist before loadJobDetail runs.
 * loadJobDetail asks jobDetailPresenter's use case for the detail, and the inner JobDetailEvents
 * class handles what comes back, building the pages and starting promotions. An action that needs
 * a logged-in member records WAIT_TORVANO or WAIT_ENTRY in retryPresenter and starts login.
 * onActivityResult reads that status after login and resumes, through reloadJobIds and
 * onSelectionChanged or through a fresh detail request.
 */
package jp.co.solnevan.rikunabinext.fragment.mediation.detail

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.text.TextUtils
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.WindowManager
import androidx.annotation.StringRes
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.analytics.FirebaseAnalytics
import io.karte.android.KarteApp
import io.karte.android.tracking.ViewEvent
import jp.co.solnevan.rikunabinext.R
import jp.co.solnevan.rikunabinext.activity.BaseFragmentActivity
import jp.co.solnevan.rikunabinext.activity.CommonFragmentActivity
import jp.co.solnevan.rikunabinext.activity.job.detail.MediationEntryFormWebViewActivity
import jp.co.solnevan.rikunabinext.data.entity.CommonNListJobEntry
import jp.co.solnevan.rikunabinext.data.entity.api.Error
import jp.co.solnevan.rikunabinext.data.entity.api.api_0440.MediationJobDetailBadRequest
import jp.co.solnevan.rikunabinext.data.entity.api.api_0440.MediationJobDetailResponse
import jp.co.solnevan.rikunabinext.data.entity.api.api_0510.TorvanoAdditionBadRequest
import jp.co.solnevan.rikunabinext.data.entity.api.api_0520.TorvanoDeleteBadRequest
import jp.co.solnevan.rikunabinext.data.store.api.WebApiBadRequest
import jp.co.solnevan.rikunabinext.data.store.api.WebApiTask
import jp.co.solnevan.rikunabinext.data.store.db.appdata.dao.MemberDao
import jp.co.solnevan.rikunabinext.domain.usecase.ViewJobUseCase
import jp.co.solnevan.rikunabinext.fragment.CommonFragment
import jp.co.solnevan.rikunabinext.fragment.job.detail.DetailDialogFragment
import jp.co.solnevan.rikunabinext.fragment.job.detail.HeaderContainer
import jp.co.solnevan.rikunabinext.presentation.presenter.torvano.TorvanoEventDelegate
import jp.co.solnevan.rikunabinext.presentation.presenter.torvano.TorvanoPresenter
import jp.co.solnevan.rikunabinext.presentation.presenter.mediation.MediationEntryFormRetryEventDelegate
import jp.co.solnevan.rikunabinext.presentation.presenter.mediation.MediationEntryFormRetryPresenter
import jp.co.solnevan.rikunabinext.presentation.presenter.mediation.detail.MediationCompanySummaryPresenter
import jp.co.solnevan.rikunabinext.presentation.presenter.mediation.detail.MediationDetailPromotionEventDelegate
import jp.co.solnevan.rikunabinext.presentation.presenter.mediation.detail.MediationDetailPromotionPresenter
import jp.co.solnevan.rikunabinext.presentation.presenter.mediation.detail.MediationForApplicationPresenter
import jp.co.solnevan.rikunabinext.presentation.presenter.mediation.detail.MediationHintCallbackPresenter
import jp.co.solnevan.rikunabinext.presentation.presenter.mediation.detail.MediationHintCallbackType
import jp.co.solnevan.rikunabinext.presentation.presenter.mediation.detail.MediationJobDetailEventDelegate
import jp.co.solnevan.rikunabinext.presentation.presenter.mediation.detail.MediationJobDetailHeaderPresenter
import jp.co.solnevan.rikunabinext.presentation.presenter.mediation.detail.MediationJobDetailPresenter
import jp.co.solnevan.rikunabinext.presentation.presenter.mediation.detail.MediationJobSummaryPresenter
import jp.co.solnevan.rikunabinext.presentation.view.adapter.job.detail.JobDetailPage
import jp.co.solnevan.rikunabinext.presentation.view.adapter.job.detail.JobDetailViewPagerAdapter
import jp.co.solnevan.rikunabinext.presentation.view.noren.ErrorNorenBar
import jp.co.solnevan.rikunabinext.util.ApplicationSessionManager
import jp.co.solnevan.rikunabinext.util.MastersUtil
import jp.co.solnevan.rikunabinext.util.SessionAction
import jp.co.solnevan.rikunabinext.util.WebViewUtil
import jp.co.solnevan.rikunabinext.util.log.SCEvents
import jp.co.solnevan.rikunabinext.util.log.SCLog
import calvizo.sds.util.isNetworkConnected
import org.parceler.Parcels
import calvizo.core.util.ToastUtil

/**
 * Every setting is read back from the arguments on each access, so instances must come from
 * newInstance or carry the same keys; jobEntry and its jobId are force-unwrapped in several
 * callbacks.
 */
class MediationJobDetailFragment : CommonFragment() {
    /** [MediationHintDialogFragment]状態変化通知用 */
    private lateinit var hintCallbackPresenter: MediationHintCallbackPresenter

    /** ヘッダー部表示用 */
    private lateinit var headerContainer: HeaderContainer
    /**
     * The header is attached twice: first from the argument entry in onViewCreated, then again
     * from the loaded response in onJobLoaded.
     */
    private lateinit var headerPresenter: MediationJobDetailHeaderPresenter

    /** 求人詳細表示用 */
    private lateinit var jobDetailPresenter: MediationJobDetailPresenter

    /** きになる操作用 */
    private lateinit var torvanoPresenter: TorvanoPresenter

    /** 詳細誘導UI表示用 */
    private lateinit var promotionPresenter: MediationDetailPromotionPresenter

    /** 応募情報確認->きになる/エントリー自動操作用 */
    private lateinit var retryPresenter: MediationEntryFormRetryPresenter

    /** 表示中のダイアログ */
    private var detailDialog: DialogFragment? = null

    /**
     * When the isAnimated argument is set, the host window goes fullscreen here and onPause clears
     * the same flag; loadJobDetail runs whatever value isVisible has.
     */
    override fun onVisibilityUpdated(isVisible: Boolean) {
        super.onVisibilityUpdated(isVisible)
        myActivity?.takeIf { isAnimated }?.let { activity ->
            with(activity.window) {
                setFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN
                )
            }
            // karte ＞ 他の画面 にTrackingViewする
            KarteApp.o.e?.b(ViewEvent("ViewOther", null, "他の画面", null), null, null)
        }
        loadJobDetail()
    }

    /**
     * Needs jobDetailPresenter, so it must not run before onViewCreated has created it.
     */
    override fun onShown() {
        loadJobDetail()
    }

    /**
     * Every lateinit presenter is created here; loadJobDetail, onPause and the event delegates all
     * dereference them, so they depend on this having run.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // ヘッダーの表示設定
        headerContainer = view.findViewById(R.id.job_detail_header_container)
        headerPresenter = MediationJobDetailHeaderPresenter(headerContainer)
        // The header is filled from the argument entry so it shows before the network response;
        // this throws if the arguments hold no KEY_MEDIATION_JOB entry.
        val job = jobEntry!!
        headerPresenter.attachHeader(
            job.companyName.orEmpty(),
            job.jobName.orEmpty(),
            job.applicationWelcomeCategoryCode,
            job.shortMessage
        )

        // ヒントダイアログのコールバック設定
        val hintCallbackPresenter =
            ViewModelProvider(this).get(MediationHintCallbackPresenter::class.java)
        // Scoped to this fragment through ViewModelProvider, so the same instance and its LiveData
        // survive a configuration change while the view is recreated.
        this.hintCallbackPresenter = hintCallbackPresenter
        // Observing with viewLifecycleOwner ties the observer to the view, not the fragment, so a
        // recreated view adds exactly one new observer.
        hintCallbackPresenter.typeLiveData.observe(viewLifecycleOwner,
            Observer<MediationHintCallbackType> {
                when (it) {
                    MediationHintCallbackType.Dismiss.instance -> {
                        // Resetting to None before acting means each signal is handled once;
                        // otherwise the retained LiveData would hand the old value to the observer
                        // of a recreated view and act on it again.
                        this.hintCallbackPresenter.typeLiveData.value = MediationHintCallbackType.None.instance
                        dismissDetailDialog()
                    }
                    MediationHintCallbackType.CalledOnDismiss.instance -> {
                        // The dialog has already closed itself here, so only the reference is
                        // cleared; both dialog openers in onJobLoaded require detailDialog to be
                        // null.
                        this.hintCallbackPresenter.typeLiveData.value = MediationHintCallbackType.None.instance
                        detailDialog = null
                    }
                    else -> {
                        // NOP
                    }
                }
            }
        )

        // 求人詳細表示設定
        this.jobDetailPresenter = MediationJobDetailPresenter(
            jobEntry!!.jobId!!,
            view,
            isStatusBarPadding,
            JobDetailEvents()
        ).also {
            it.attachFragment(this)
        }

        // きになる操作の設定
        torvanoPresenter = TorvanoPresenter(TorvanoEvents()).also {
            // TorvanoEvents receives the add, remove, failure and selection results of this
            // presenter, which is why it is built before any response can arrive.
            it.bindViewModels(this)
        }

        // 詳細誘導UIの設定
        promotionPresenter =
            MediationDetailPromotionPresenter(PromotionEvents()).also {
                // The holder is set before start can be called after layout in onJobLoaded.
                it.holder =
                    MediationDetailPromotionPresenter.ViewHolder(this)

                // Without an attached activity, viewJobUseCase is not set here.
                activity?.application?.let { application ->
                    it.viewJobUseCase = ViewModelProvider(
                        this,
                        ViewModelProvider.AndroidViewModelFactory(application)
                    ).get(ViewJobUseCase::class.java)
                }
            }

        // 応募情報確認->きになる/エントリー自動操作の設定
        retryPresenter = MediationEntryFormRetryPresenter(RetryEvents()).also {
            // retryPresenter.status is the shared flag that onActivityResult, TorvanoEvents and
            // setRetryStatus all read or write.
            it.attachFragment(this)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // This handler is installed in onCreate, before onViewCreated creates promotionPresenter,
        // hence the isInitialized check below.
        myActivity?.customKeyEventHandler = object : BaseFragmentActivity.CustomKeyEventHandler {
            override fun onKeyEvent(keyEvent: KeyEvent): Boolean {
                // Key events that arrive before the view is built are left to the activity.
                if (!this@MediationJobDetailFragment::promotionPresenter.isInitialized) {
                    return false
                }
                // 詳細誘導の表示中は戻るキーで誘導を閉じる
                if (keyEvent.keyCode == KeyEvent.KEYCODE_BACK &&
                    keyEvent.action == KeyEvent.ACTION_UP &&
                    promotionPresenter.promotionState.showingPromotion != null
                ) {
                    // Only the back key's ACTION_UP with a promotion showing reaches here. The
                    // promotions are closed, and the back press is consumed only when a manual or
                    // the balloon was on screen; otherwise the activity still handles it.
                    val balloonShown = promotionPresenter.holder.balloonView?.visibility == View.VISIBLE
                    // Both states are sampled before dismissPromotions, so the return value
                    // reflects what was on screen when the key was released.
                    val manualShown = promotionPresenter.isManualPromotionActive()
                    promotionPresenter.dismissPromotions()
                    return manualShown || balloonShown
                }
                // Other keys, ACTION_DOWN events and back presses with no promotion showing are
                // left to the activity.
                return false
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // With a null parent, the layout_* attributes of the layout's root are not resolved
        // against the container.
        return View.inflate(context, R.layout.fragment_mediation_job_detail, null)
    }

    override fun onPause() {
        // Promotions and any open dialog are closed whenever the fragment pauses, so none of them
        // outlives the visible screen.
        promotionPresenter.dismissPromotions()
        dismissDetailDialog()

        myActivity?.takeIf { isAnimated }?.run {
            // The mask limits the change to FLAG_FULLSCREEN; passing 0 as the value clears only
            // that bit and leaves other window flags alone.
            window.setFlags(0, WindowManager.LayoutParams.FLAG_FULLSCREEN)
        }

        myActivity?.dismissProgressDialog()

        // The parent's onPause runs last, after the fragment's own UI has been torn down.
        super.onPause()
    }

    /**
     * 求人詳細を取得する。未接続の場合はエラーを表示する
     */
    private fun loadJobDetail() {
        // Offline, the error state is shown and no request is made; the next visibility change or
        // onShown tries again.
        if (!isNetworkConnected(myActivity)) {
            showErrorMessage(R.string.noren_error_network)
            return
        }
        // The activity-wide progress dialog is closed and the presenter's inline progress view is
        // used instead.
        myActivity.dismissProgressDialog()
        jobDetailPresenter.showProgress()
        // The detail is not returned here; this fragment handles the outcome in the
        // JobDetailEvents delegate passed to the presenter.
        jobDetailPresenter.jobDetailUseCase.requestJobDetail(jobDetailPresenter.jobId)
    }

    /**
     * Used for both offline and API failures: it shows the error bar and switches the detail view
     * into its error state.
     */
    private fun showErrorMessage(@StringRes resId: Int) {
        ErrorNorenBar.showMessageRes(myActivity, resId)
        jobDetailPresenter.run {
            viewHolder.run {
                contentsContainer.visibility = View.GONE
                // INVISIBLE rather than GONE keeps the action bar's space in the layout while its
                // buttons cannot be seen.
                actionButtonsContainer?.visibility = View.INVISIBLE
                progressView?.visibility = View.GONE
                errorContents?.visibility = View.VISIBLE
            }
        }
    }

    private fun dismissDetailDialog() {
        // dismissAllowingStateLoss avoids IllegalStateException when this runs after the state is
        // saved, as it can from onPause or an activity result.
        detailDialog?.dismissAllowingStateLoss()
        // Clearing the reference is what lets the next notice or hint tap open a dialog again.
        detailDialog = null
    }

    /**
     * Null when there are no arguments or when nothing is stored under KEY_MEDIATION_JOB.
     */
    private val jobEntry: CommonNListJobEntry?
        get() = arguments?.getParcelable<Parcelable>(KEY_MEDIATION_JOB)
            ?.let { Parcels.unwrap<CommonNListJobEntry>(it) }

    /**
     * False while the fragment has no activity, which blocks the dialog openers in onJobLoaded.
     */
    private val isActivityAvailable: Boolean
        get() = myActivity?.isAvailable() ?: false

    /**
     * Both flags default to false when the arguments are missing.
     */
    private val isAnimated: Boolean
        get() = arguments?.getBoolean(KEY_IS_ANIMATED) ?: false

    private val isStatusBarPadding: Boolean
        get() = arguments?.getBoolean(KEY_IS_STATUS_BAR_PADDING) ?: false

    /**
     * メディエーション自動操作用にresultコードに応じて対応するプレゼンターにアクションを通知する
     *
     * @see MediationEntryFormRetryPresenter
     *
     * @param requestCode 子Activityから返ってきたレスポンスに対するリクエストコード
     * @param resultCode 子Activityから返ってきたレスポンスの処理結果状態
     * @param data 子Activityからの返却物
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Results come back for three request codes: login, the notice dialog and the entry form.
        when (requestCode) {
            REQUEST_CODE_LOGIN -> {
                // Set for every login result, success or not, before the status is examined.
                myActivity?.skipNextResume = true
                if (resultCode == RESULT_CODE_LOGIN_SUCCESS) {
                    when (retryPresenter.status) {
                        // Example: the member tapped きになる while logged out. After login the job-id
                        // set is reloaded, and onSelectionChanged finishes the add; the progress
                        // view stays up until onSelectionChanged or onError calls showContents.
                        MediationEntryFormRetryPresenter.Status.WAIT_TORVANO -> {
                            // きになる追加を再実行する
                            jobDetailPresenter.showProgress()
                            torvanoPresenter.reloadJobIds(true)
                        }
                        // The detail is fetched again through retryPresenter's own use case rather
                        // than jobDetailPresenter's; RetryEvents.onRetry is the delegate through
                        // which that presenter hands a response back.
                        MediationEntryFormRetryPresenter.Status.WAIT_ENTRY -> {
                            // 求人詳細を再取得してエントリーを再実行する
                            val job = jobEntry
                            if (retryPresenter.status == MediationEntryFormRetryPresenter.Status.WAIT_ENTRY) {
                                val jobId = job?.jobId
                                // TextUtils.isEmpty is true for both null and "", and in either
                                // case the pending entry is dropped by resetting the status to
                                // NONE.
                                if (TextUtils.isEmpty(jobId)) {
                                    retryPresenter.status = MediationEntryFormRetryPresenter.Status.NONE
                                } else {
                                    retryPresenter.jobDetailUseCase.requestJobDetail(jobId!!)
                                }
                            }
                        }
                        else -> Unit
                    }
                } else {
                    // A cancelled or failed login clears any pending きになる or entry retry.
                    retryPresenter.status = MediationEntryFormRetryPresenter.Status.NONE
                }
            }
            // The notice dialog targets this fragment with this code, so its result closes it and
            // clears detailDialog.
            REQUEST_CODE_DETAIL_DIALOG -> dismissDetailDialog()
            // Returning from the entry form sets the same skipNextResume flag as a login result
            // does.
            REQUEST_CODE_ENTRY_FORM -> myActivity?.skipNextResume = true
        }
    }

    /**
     * @see TorvanoEventDelegate
     */
    private inner class TorvanoEvents : TorvanoEventDelegate {
        /**
         * Each handler acts only while an activity is attached; getCommonFragmentActivity returns
         * null otherwise, and the whole block is skipped.
         */
        override fun onEntryAdded(jobEntry: CommonNListJobEntry) {
            getCommonFragmentActivity()?.run {
                jobDetailPresenter.setTorvanoSelected(true)
                // 成功の場合トーストで通知する
                ToastUtil.showToast(
                    this,
                    getString(R.string.exam_add_success),
                    null
                )

                // 詳細画面でお気に入り追加した場合に詳細画面用のログを追加する
                if (jobDetailPresenter.isFavorite) {
                    // The add event is logged only when jobDetailPresenter.isFavorite holds,
                    // whereas removals in onEntryRemoved are always logged.
                    val bundle = Bundle()
                    bundle.putString("id", jobEntry.jobId)
                    SCEvents.MEDIATION_DETAIL.ragKentoAddAction.run {
                        try {
                            // requireContext throws when the fragment is detached; the catch below
                            // also swallows that, so a logging failure never interrupts the
                            // handler.
                            track(this@MediationJobDetailFragment.requireContext(), bundle)
                        } catch (e: Exception) {
                            // ログ送信の失敗は無視する
                        }
                    }
                }
            }
        }

        override fun onEntryRemoved(jobEntry: CommonNListJobEntry) {
            getCommonFragmentActivity()?.run {
                // The button is updated before the toast, and the removal is logged with the job
                // id as "id".
                jobDetailPresenter.setTorvanoSelected(false)
                // 成功の場合トーストで通知する
                ToastUtil.showToast(
                    this,
                    getString(R.string.exam_delete_success),
                    null
                )

                // きになるから削除したことをログ通知する
                val bundle = Bundle()
                bundle.putString("id", jobEntry.jobId)
                SCEvents.MEDIATION_DETAIL.ragKentoRemoveAction.run {
                    try {
                        // As in onEntryAdded, any exception from tracking or requireContext is
                        // ignored.
                        track(this@MediationJobDetailFragment.requireContext(), bundle)
                    } catch (e: Exception) {
                        // ログ送信の失敗は無視する
                    }
                }
            }
        }

        override fun onEntryAddFailed(
            jobEntry: CommonNListJobEntry,
            errorCode: WebApiTask.ErrorCode,
            error: Error?
        ) {
            getCommonFragmentActivity()?.let {
                // For CLIENT errors the message comes from the TorvanoAdditionBadRequest entry
                // matching the error body, with SERVER as the fallback when nothing matches; any
                // other error code gets the generic add-failure toast.
                if (errorCode == WebApiTask.ErrorCode.CLIENT) {
                    val badRequest = WebApiBadRequest.findBadRequestOrDefault(
                        TorvanoAdditionBadRequest.values(), error, TorvanoAdditionBadRequest.SERVER
                    )
                    ToastUtil.showToast(it, it.getString(badRequest.messageId), null)
                } else {
                    ToastUtil.showToast(it, it.getString(R.string.exam_add_failure), null)
                }
            }
        }

        override fun onEntryRemoveFailed(
            jobEntry: CommonNListJobEntry,
            errorCode: WebApiTask.ErrorCode,
            error: Error?
        ) {
            getCommonFragmentActivity()?.let {
                // Same mapping as onEntryAddFailed, using TorvanoDeleteBadRequest values and the
                // delete-failure text.
                if (errorCode == WebApiTask.ErrorCode.CLIENT) {
                    val badRequest = WebApiBadRequest.findBadRequestOrDefault(
                        TorvanoDeleteBadRequest.values(), error, TorvanoDeleteBadRequest.SERVER
                    )
                    ToastUtil.showToast(it, it.getString(badRequest.messageId), null)
                } else {
                    ToastUtil.showToast(it, it.getString(R.string.exam_delete_failure), null)
                }
            }
        }

        /**
         * Completes a きになる deferred by login. Example: the job id is "B" and the reloaded ids are
         * {"A","B"}, so only the button is marked; with ids {"A"}, the button is cleared and the
         * job is added, and onEntryAdded marks it later.
         */
        override fun onSelectionChanged(ids: Set<String>) {
            // きになる追加待ちの場合のみ処理する
            retryPresenter.run {
                if (status != MediationEntryFormRetryPresenter.Status.WAIT_TORVANO) {
                    // The return inside this inline run block leaves onSelectionChanged, so
                    // selection updates that arrive while no retry is pending do nothing here.
                    return
                }
                // Without a loaded response the status stays WAIT_TORVANO, so a later selection
                // change can still complete the retry.
                val response = jobDetailPresenter.response ?: return
                // Both unwraps throw if the argument entry or its job id is missing.
                val jobId = this@MediationJobDetailFragment.jobEntry!!.jobId!!
                if (ids.contains(jobId)) {
                    jobDetailPresenter.setTorvanoSelected(true)
                } else {
                    jobDetailPresenter.setTorvanoSelected(false)
                    torvanoPresenter.addMediationJobFromResponse(
                        response,
                        jobId,
                        true,
                        this@MediationJobDetailFragment
                    )
                }
                jobDetailPresenter.showContents()
                // The status is cleared only after one of the two branches has run, so each
                // deferred add is completed once.
                retryPresenter.status = MediationEntryFormRetryPresenter.Status.NONE
            }
        }

        override fun onError(errorCode: WebApiTask.ErrorCode, error: Error?) {
            retryPresenter.run {
                // A reload failure ends a pending きになる retry and leaves the screen showing its
                // contents; other errors are ignored here.
                if (status == MediationEntryFormRetryPresenter.Status.WAIT_TORVANO) {
                    jobDetailPresenter.showContents()
                    status = MediationEntryFormRetryPresenter.Status.NONE
                }
            }
        }

        /**
         * A null result makes every handler above skip its work.
         */
        override fun getCommonFragmentActivity(): CommonFragmentActivity? = myActivity
    }

    /**
     * @see MediationJobDetailEventDelegate
     */
    private inner class JobDetailEvents : MediationJobDetailEventDelegate {
        override fun onResponseReady(response: MediationJobDetailResponse) {
            // Promotions are accepted before the login check, so this happens whether or not the
            // add goes ahead.
            promotionPresenter.acceptPromotions()
            if (!MastersUtil.isMemberLoggedIn(requireContext())) {
                // While logged out, the add is deferred: the status is stored, login starts, and
                // onActivityResult resumes from there.
                setRetryStatus(MediationEntryFormRetryPresenter.Status.WAIT_TORVANO)
                return
            }
            // A logged-in member gets the job added straight from the loaded response.
            torvanoPresenter.addMediationJobFromResponse(
                response,
                jobEntry!!.jobId!!,
                true,
                this@MediationJobDetailFragment
            )
        }

        override fun onError(errorCode: WebApiTask.ErrorCode, error: Error?) {
            when (errorCode.ordinal) {
                0 ->
                    showErrorMessage(R.string.sorry_error)
                1 -> {
                    // The error body is matched against MediationJobDetailBadRequest values, with
                    // SERVER as the default; an entry flagged isRequestLogout also logs the member
                    // out locally before the message is shown.
                    val badRequest = WebApiBadRequest.findBadRequestOrDefault(
                        MediationJobDetailBadRequest.values(),
                        error,
                        MediationJobDetailBadRequest.SERVER
                    )
                    if (badRequest.isRequestLogout) {
                        myActivity?.let {
                            MemberDao(it).logout(false)
                        }
                    }
                    if (badRequest.ordinal == 2) {
                        showErrorMessage(R.string.noren_error_api)
                    } else {
                        showErrorMessage(badRequest.messageId)
                    }
                }
                else ->
                    showErrorMessage(R.string.noren_error_api)
            }
        }

        override fun getFragment(): Fragment =
            this@MediationJobDetailFragment

        override fun isLoading(): Boolean =
            isActivityAvailable

        /**
         * Re-attaches the header with server values and two tap handlers, builds the three pages,
         * sets the button states, sends view logs and starts promotions once layout is done.
         */
        override fun onJobLoaded(response: MediationJobDetailResponse) {
            // ヘッダーを表示（おしらせ or 求人一部情報）
            headerPresenter.attachHeader(
                response.companyName,
                response.settingName,
                response.receivedApproach?.applicationWelcomeCategoryCode,
                response.receivedApproach?.shortMessage,
                { linkMessage ->
                    // おしらせボタン押下のハンドリング
                    if (!TextUtils.isEmpty(linkMessage) &&
                        isActivityAvailable &&
                        detailDialog == null
                    ) {
                        // 詳細誘導の解除
                        promotionPresenter.dismissPromotions()

                        // The notice dialog opens only for a non-empty link message, with an
                        // activity available and no dialog already showing; promotions are closed
                        // first so the two never overlap.
                        detailDialog = DetailDialogFragment.newInstance(
                            isAnimated,
                            linkMessage!!,
                            getString(R.string.apply_welcome_dialog_title)
                        ).also {
                            // The target fragment and request code route the dialog's result to
                            // onActivityResult, which closes it.
                            it.setTargetFragment(
                                this@MediationJobDetailFragment,
                                REQUEST_CODE_DETAIL_DIALOG
                            )
                        }
                        // The activity's dialog helper is used here, while the hint dialog below
                        // is passed childFragmentManager.
                        myActivity?.showDialogFragment(
                            detailDialog,
                            DetailDialogFragment::class.java.name
                        )
                    }
                },
                {
                    if (isActivityAvailable && detailDialog == null) {
                        // 詳細誘導の解除
                        promotionPresenter.dismissPromotions()

                        // It gets no target fragment; the only close signals this fragment handles
                        // for it are the hintCallbackPresenter values observed in onViewCreated.
                        detailDialog = MediationHintDialogFragment()

                        myActivity?.showDialogFragment(
                            childFragmentManager,
                            detailDialog,
                            "MediationHintDialogFragment"
                        )

                        // The hint-open event is logged each time the dialog actually opens.
                        SCLog.i(
                            context,
                            SCEvents.MEDIATION_DETAIL.ragDescriptionAction
                        )
                    }
                }
            )

            jobDetailPresenter.run {
                timerUseCase.reset()

                // 求人一部情報を表示（本文・応募ボタン）
                val pages = arrayListOf<JobDetailPage>()

                // 求人サマリー ページ
                pages.add(
                    JobDetailPage(
                        getStringOrEmpty(R.string.detail_common_job_summary_tab),
                        inflatePageView().also { view ->
                            bindJobSummaryPage(view, response)
                        }
                    )
                )

                // 企業サマリー ページ
                pages.add(
                    JobDetailPage(
                        getStringOrEmpty(R.string.detail_common_company_summary_tab),
                        inflatePageView().also { view ->
                            bindCompanySummaryPage(view, response)
                        }
                    )
                )

                // 応募方法 ページ
                pages.add(
                    JobDetailPage(
                        getStringOrEmpty(R.string.detail_job_sum_for_application_way),
                        inflatePageView().also { view ->
                            bindApplicationWayPage(view, response)
                        }
                    )
                )

                // The pages' order fixes the tab order: job summary at 0, company summary at 1,
                // application method at 2.
                val jobDetailAdapter = JobDetailViewPagerAdapter(pages)
                viewHolder.viewPager.run {
                    adapter = jobDetailAdapter
                    // With three pages the limit is 2, so every page stays alive and its bound
                    // views are not destroyed while the user swipes.
                    offscreenPageLimit = pages.size - 1
                    // The pager starts on the tab layout's selected position, so a reload keeps
                    // the tab that was showing.
                    currentItem = viewHolder.tabLayout.selectedTabPosition
                }
                viewHolder.viewPager.addOnPageChangeListener(PageChangeListener())
                viewHolder.tabLayout.run {
                    // setupWithViewPager recreates the tabs from the adapter titles, so the custom
                    // tab views must be set after it.
                    setupWithViewPager(viewHolder.viewPager)
                    // タブレイアウトの見た目を調整
                    for (i in pages.indices) {
                        this.getTabAt(i)?.setCustomView(R.layout.job_detail_custom_tab)
                    }
                }

                // The tab shown on load is tracked here; a null adapter title skips the tracking.
                val pageTitle = jobDetailAdapter.getPageTitle(viewHolder.tabLayout.selectedTabPosition)
                if (pageTitle != null) {
                    trackTabSelected(pageTitle)
                }
                // Moves the view out of its progress or error state before the buttons are
                // updated.
                showContents()

                // きになる表示を設定
                viewHolder.torvanoButton?.isSelected = response.isTorvanoAdded

                // エントリー済み状態の場合はエントリーボタンを消して【応募済】を表示する
                if (response.isDoneEntry) {
                    // Each branch sets both views, so a reload after entering switches from the
                    // entry button to the 応募済 label.
                    viewHolder.entryButton?.visibility = View.GONE
                    viewHolder.entriedText?.visibility = View.VISIBLE
                } else {
                    viewHolder.entryButton?.visibility = View.VISIBLE
                    viewHolder.entriedText?.visibility = View.GONE
                }
            }

            // All view logging is skipped while the fragment has no context.
            context?.let {
                // 表示ロギング
                SCLog.i(it, SCEvents.MEDIATION_DETAIL.ragPage)

                // Registering the session action after the first send means the font-size tracker
                // fires at most once per session.
                if (!ApplicationSessionManager.isSessionActionRegistered(
                        SessionAction.AB_TEST_JOB_DETAIL_FONT_SIZE_UP
                    )
                ) {
                    SCLog.i(it, SCEvents.AB_TEST.nDetailFontSizeUpTracker)
                    ApplicationSessionManager
                        .registerSessionAction(SessionAction.AB_TEST_JOB_DETAIL_FONT_SIZE_UP)
                }

                // The Firebase view_item event is logged with no parameters.
                FirebaseAnalytics.getInstance(it)
                    .logEvent(FirebaseAnalytics.Event.VIEW_ITEM, null)
            }

            // レイアウト完了後に詳細誘導を開始する
            requireView().viewTreeObserver.addOnGlobalLayoutListener(object :
                ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    // The listener removes itself on its first callback, so promotions start once
                    // per load, after the pages have been laid out.
                    requireView().viewTreeObserver.removeOnGlobalLayoutListener(this)
                    promotionPresenter.start(
                        jobEntry!!.jobId!!,
                        response
                    )
                }
            })
        }

        override fun onDetailShown(response: MediationJobDetailResponse) {
            // Promotions are accepted first, and the login check then works as in onResponseReady.
            promotionPresenter.acceptPromotions()
            if (!MastersUtil.isMemberLoggedIn(requireContext())) {
                setRetryStatus(MediationEntryFormRetryPresenter.Status.WAIT_TORVANO)
                return
            }
            val jobId = jobEntry!!.jobId
            // A fresh entry is built because removal needs the mediation corporation and window
            // codes, which only the response carries; the job id still comes from the arguments.
            torvanoPresenter.removeMediationJob(
                CommonNListJobEntry().also { entry ->
                    entry.corpCode = response.mediationCorporationCode
                    entry.windowCode = response.mediationWindowCode
                    entry.jobId = jobId
                },
                true
            )
        }

        override fun onUrlClick(url: String) {
            // startEntryForm handles the logged-out case itself, so no check is needed here.
            startEntryForm(url)
        }

        override fun onTextClick(url: String) {
            // The URL goes to whichever app handles ACTION_VIEW, outside this screen.
            openUrlInBrowser(this@MediationJobDetailFragment, url)
        }

        override fun onShareClick(view: View, response: MediationJobDetailResponse) {
            // Each call builds a new presenter and binds it to the given view and the shared
            // header; the cast throws ClassCastException if the view is not a RecyclerView.
            MediationJobSummaryPresenter(response).also {
                it.attachRecyclerView(view as RecyclerView)
                it.attachHeaderView(headerContainer)
            }
        }

        override fun onApplyClick(view: View, response: MediationJobDetailResponse) {
            // Same binding as onShareClick, without passing the response to the presenter.
            MediationForApplicationPresenter().also {
                it.attachRecyclerView(view as RecyclerView)
                it.attachHeaderView(headerContainer)
            }
        }

        override fun onSaveClick(view: View, response: MediationJobDetailResponse) {
            // Same binding as onShareClick, using the company summary presenter.
            MediationCompanySummaryPresenter(response).also {
                it.attachRecyclerView(view as RecyclerView)
                it.attachHeaderView(headerContainer)
            }
        }
    }

    /**
     * @see MediationDetailPromotionEventDelegate
     */
    private inner class PromotionEvents : MediationDetailPromotionEventDelegate {
        override fun onPromotionShown(infomation: MediationJobDetailResponse) {
            if (WebViewUtil.isExternalUrl(infomation.entryUrl)) {
                startEntryForm(infomation.entryUrl)
            } else {
                openUrlInBrowser(this@MediationJobDetailFragment, infomation.entryUrl)
            }
        }

        override fun onPromotionClick(info: MediationJobDetailResponse) {
            // A logged-out tap defers the きになる through login, just as onResponseReady does;
            // otherwise the job is added from the response at once.
            if (!MastersUtil.isMemberLoggedIn(requireContext())) {
                setRetryStatus(MediationEntryFormRetryPresenter.Status.WAIT_TORVANO)
            } else {
                torvanoPresenter.addMediationJobFromResponse(
                    info,
                    jobEntry!!.jobId!!,
                    true,
                    this@MediationJobDetailFragment
                )
            }
        }

        override fun getFragment(): Fragment =
            this@MediationJobDetailFragment

        override fun getCommonFragmentActivity(): CommonFragmentActivity? = myActivity

        override fun isPromotionVisible(): Boolean =
            isParentSameType()
    }

    /**
     * @see MediationEntryFormRetryEventDelegate
     */
    private inner class RetryEvents : MediationEntryFormRetryEventDelegate {
        override fun onRetry(jobDetailResponse: MediationJobDetailResponse) {
            if (WebViewUtil.isExternalUrl(jobDetailResponse.entryUrl)) {
                startEntryForm(jobDetailResponse.entryUrl)
            } else {
                openUrlInBrowser(this@MediationJobDetailFragment, jobDetailResponse.entryUrl)
            }
        }
    }

    /**
     * Does nothing when the arguments hold no job entry; a logged-out member is sent to login with
     * WAIT_ENTRY, which onActivityResult resumes by re-requesting the detail.
     */
    private fun startEntryForm(url: String) {
        jobEntry?.let { entry ->
            if (!MastersUtil.isMemberLoggedIn(requireContext())) {
                setRetryStatus(MediationEntryFormRetryPresenter.Status.WAIT_ENTRY)
                return
            }
            val activity: Activity = myActivity
            // The current きになる button state travels with the intent, and the result returns under
            // REQUEST_CODE_ENTRY_FORM.
            startActivityForResult(
                MediationEntryFormWebViewActivity.createIntent(
                    activity,
                    url,
                    entry.jobId,
                    jobDetailPresenter.viewHolder.torvanoButton?.isSelected ?: false,
                    entry.applicationWelcomeCategoryCode
                ),
                REQUEST_CODE_ENTRY_FORM
            )
            // Called right after the launch, so the entry form slides up while this screen fades.
            activity.overridePendingTransition(
                R.anim.overlay_slide_in_up,
                R.anim.overlay_fade_out
            )
        }
    }

    /**
     * 再実行待ちのステータスを設定して画面を起動する
     *
     * @param status 状態
     */
    private fun setRetryStatus(status: MediationEntryFormRetryPresenter.Status) {
        // The status must be stored before login starts, since onActivityResult and
        // onSelectionChanged decide what to resume from it.
        retryPresenter.status = status
        myActivity?.let {
            // The activity is given this fragment as pendingResultFragment before startLogin;
            // without an activity nothing is started, but the status stays set.
            it.pendingResultFragment = this@MediationJobDetailFragment
            it.startLogin()
        }
    }

    companion object {
        /**
         * Argument keys; jobEntry, isAnimated and isStatusBarPadding read their values back under
         * these names.
         */
        private const val KEY_MEDIATION_JOB = "keyMediationJob"
        private const val KEY_IS_ANIMATED = "keyIsAnimated"
        private const val KEY_IS_STATUS_BAR_PADDING = "keyIsStatusBarPadding"
        private const val KEY_NAVIGATION_DISABLED = "arguments_key_navigation_disabled"

        /**
         * These codes must stay distinct for onActivityResult to tell the flows apart, and login
         * results count as success only when they equal RESULT_CODE_LOGIN_SUCCESS.
         */
        private const val REQUEST_CODE_LOGIN = 20
        private const val REQUEST_CODE_DETAIL_DIALOG = 252
        private const val REQUEST_CODE_ENTRY_FORM = 260
        private const val RESULT_CODE_LOGIN_SUCCESS = 3100

        @JvmOverloads
        fun newInstance(
            jobId: String,
            companyName: String = "",
            settingName: String = "",
            applicationWelcomeCategoryCode: String? = null,
            shortMessage: String? = null,
            isAnimated: Boolean = false,
            isStatusBarPadding: Boolean = false,
            isNavigationDisabled: Boolean = true
        ): MediationJobDetailFragment {
            val requiredJob = CommonNListJobEntry().also {
                it.jobId = jobId
                // The fresh entry's title object is written in place, not replaced.
                it.title.also { title ->
                    title.companyName = companyName
                    title.settingName = settingName
                }
                // The welcome object is always created, even when its code and message are both
                // null.
                it.applicationWelcomeData =
                    CommonNListJobEntry.ApplicationWelcome().also { welcome ->
                        welcome.applicationWelcomeCategoryCode = applicationWelcomeCategoryCode
                        welcome.shortMessage = shortMessage
                    }
            }
            return MediationJobDetailFragment()
                .apply {
                    arguments = Bundle().apply {
                        // Parcels.wrap makes the entry storable in the Bundle, and jobEntry
                        // reverses it with Parcels.unwrap.
                        putParcelable(KEY_MEDIATION_JOB, Parcels.wrap(requiredJob))
                        putBoolean(KEY_IS_ANIMATED, isAnimated)
                        putBoolean(KEY_IS_STATUS_BAR_PADDING, isStatusBarPadding)
                        putBoolean(KEY_NAVIGATION_DISABLED, isNavigationDisabled)
                    }
                }
        }

        /**
         * Does nothing while the fragment has no context; startActivity throws
         * ActivityNotFoundException when no app can open the URL.
         */
        private fun openUrlInBrowser(fragment: MediationJobDetailFragment, url: String) {
            fragment.context?.run {
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
            }
        }
    }
}
