/*
 * Manages a job's 気になる state by passing add and remove requests to five use-case ViewModels and
 * sending their results back to the delegate. bindViewModels must run first, because it is the
 * only place the lateinit use cases are assigned and their status streams are observed. Each add
 * or remove method first resolves the activity and a valid member, then does one of three things:
 * start login, report failure with ErrorCode.OTHER, or queue the job. Status results come back
 * through onAddResult or onRemoveResult, which update the cached jobIds set before notifying the
 * delegate. The job ID list use case fills that cache and loadJobIds reads it.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter.torvano

import android.os.Build
import android.text.TextUtils
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import java.util.Collections
import jp.co.solnevan.rikunabinext.activity.CommonFragmentActivity
import jp.co.solnevan.rikunabinext.data.entity.CommonNListJobEntry
import jp.co.solnevan.rikunabinext.data.entity.api.Error
import jp.co.solnevan.rikunabinext.data.entity.api.api_0440.MediationJobDetailResponse
import jp.co.solnevan.rikunabinext.data.store.api.WebApiTask
import jp.co.solnevan.rikunabinext.domain.usecase.torvano.TorvanoAddUseCase
import jp.co.solnevan.rikunabinext.domain.usecase.torvano.TorvanoJobIdListUseCase
import jp.co.solnevan.rikunabinext.domain.usecase.torvano.TorvanoRemoveUseCase
import jp.co.solnevan.rikunabinext.domain.usecase.mediation.MediationTorvanoAddUseCase
import jp.co.solnevan.rikunabinext.domain.usecase.mediation.MediationTorvanoRemoveUseCase
import jp.co.solnevan.rikunabinext.util.MastersUtil
import jp.co.solnevan.rikunabinext.data.store.db.appdata.dao.MemberDao

/**
 * 気になるに関するロジックを担うPresenterです。
 * @param delegate イベントコールバックを受け取るデリゲート
 */
class TorvanoPresenter(private val delegate: TorvanoEventDelegate) : TorvanoEventDelegate {

    /**
     * Assigned only in bindViewModels; reaching any of these use cases before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var torvanoAddUseCase: TorvanoAddUseCase
    private lateinit var torvanoRemoveUseCase: TorvanoRemoveUseCase
    private lateinit var torvanoJobIdListUseCase: TorvanoJobIdListUseCase
    private lateinit var mediationTorvanoAddUseCase: MediationTorvanoAddUseCase
    private lateinit var mediationTorvanoRemoveUseCase: MediationTorvanoRemoveUseCase
    /**
     * Null means the ID list has not been loaded, so loadJobIds fetches it; a non-null set is the
     * cache that add and remove results edit in place.
     */
    var jobIds: MutableSet<String>? = null

    /**
     * 気になる成功時・失敗時の共通処理
     * @param status 結果のステータス
     */
    private fun TorvanoPresenter.onAddResult(status: TorvanoAddUseCase.Status) {
        // Both the plain and the mediation add use cases report through this status type; any
        // other status is ignored.
        when (status) {
            is TorvanoAddUseCase.Status.Success -> {
                val entry = status.entry
                // If the set was never loaded, it stays unloaded so loadJobIds fetches the full
                // list.
                if (jobIds != null) {
                    jobIds?.add(entry.jobId.orEmpty())
                }
                // The delegate is told about the added entry even when the cache is unloaded and
                // nothing was recorded.
                delegate.onEntryAdded(entry)
            }

            is TorvanoAddUseCase.Status.Failure -> {
                // Goes through this class's own override, which forwards to the delegate
                // unchanged.
                onEntryAddFailed(status.job, status.errorCode, status.error)
            }

            else -> {}
        }
    }

    /**
     * 気になる解除成功時・失敗時の共通処理
     * @param status 結果のステータス
     */
    private fun TorvanoPresenter.onRemoveResult(status: TorvanoRemoveUseCase.Status) {
        when (status) {
            is TorvanoRemoveUseCase.Status.Success -> {
                // A success always names the removed job.
                val job = status.job!!
                jobIds?.let {
                    // Set.removeIf needs API 24 (N), so older devices use an explicit iterator
                    // instead; both branches remove every ID that TextUtils.equals matches, and
                    // that comparison accepts nulls.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        it.removeIf { item -> TextUtils.equals(item, job.jobId) }
                    } else {
                        val iterator = it.iterator()
                        while (iterator.hasNext()) {
                            val item = iterator.next()
                            if (TextUtils.equals(item, job.jobId)) {
                                iterator.remove()
                            }
                        }
                    }
                }
                // The delegate is notified even when jobIds is null and there was nothing to
                // remove.
                delegate.onEntryRemoved(job)
            }

            is TorvanoRemoveUseCase.Status.Failure -> {
                onEntryRemoveFailed(status.job, status.errorCode, status.error)
            }

            else -> {}
        }
    }

    /**
     * MediationJobDetailを起点に案件を「気になる」状態にします。
     * @param api0440 MediationJobDetailデータ
     * @param jobId 案件ID
     * @param logging 未ログイン時にログインを促すか
     * @param from ログイン前にActivityへ渡すFragment
     */
    fun addMediationJobFromResponse(api0440: MediationJobDetailResponse, jobId: String, logging: Boolean, from: Fragment?) {
        // The entry carries only the corporation code and window code from the response plus the
        // given job ID.
        val entry = CommonNListJobEntry().apply {
            corpCode = api0440.mediationCorporationCode
            windowCode = api0440.mediationWindowCode
            this.jobId = jobId
        }
        addMediationJob(entry, logging, from)
    }

    /**
     * 案件を「気になる」状態にします。
     * @param entry CommonNListJobEntryデータ
     * @param logging 未ログイン時にログインを促すか
     * @param from ログイン前にActivityへ渡すFragment
     */
    fun addMediationJob(entry: CommonNListJobEntry, logging: Boolean, from: Fragment?) {
        // Without an activity the request is dropped silently, with no success or failure
        // callback.
        val activity = delegate.getCommonFragmentActivity() ?: return
        // A stored member that fails MastersUtil.isMemberValid is treated the same as having no
        // member.
        val member = MemberDao(activity).getMember().takeIf { MastersUtil.isMemberValid(it) }
        if (member == null && logging) {
            // The fragment is stored on the activity before login starts, so the activity has it
            // when the login result comes back.
            activity.pendingResultFragment = from
            activity.startLogin()
        } else if (member == null) {
            onEntryAddFailed(entry, WebApiTask.ErrorCode.OTHER, null)
        } else {
            val useCase = mediationTorvanoAddUseCase
            try {
                // The lock covers both the duplicate check and the insert, so two callers holding
                // queueLock cannot both queue the same job ID; processNext also runs while the
                // lock is held.
                useCase.queueLock.lock()
                // 同じ案件IDがまだキューにない場合のみ追加して処理を開始する
                val queued = useCase.pendingEntries.firstOrNull { TextUtils.equals(entry.jobId, it.jobId) }
                // Example: if job "A" is still pending, a second request for "A" is ignored and
                // produces no callback of any kind.
                if (queued == null) {
                    useCase.pendingEntries.add(entry)
                    useCase.processNext()
                }
            } finally {
                useCase.queueLock.unlock()
            }
        }
    }

    /**
     * 案件の「気になる」状態を解除します。
     * @param job CommonNListJobEntryデータ
     * @param logging 未ログイン時にログインを促すか
     */
    fun removeMediationJob(job: CommonNListJobEntry, logging: Boolean) {
        val activity = delegate.getCommonFragmentActivity() ?: return
        val member = MemberDao(activity).getMember().takeIf { MastersUtil.isMemberValid(it) }
        if (member == null && logging) {
            // Unlike the add paths, no pendingResultFragment is set before starting login here.
            activity.startLogin()
        } else if (member == null) {
            onEntryRemoveFailed(job, WebApiTask.ErrorCode.OTHER, null)
        } else {
            // Same queueing rule as addMediationJob: a job ID already waiting in pendingEntries is
            // not queued again.
            val useCase = mediationTorvanoRemoveUseCase
            try {
                useCase.queueLock.lock()
                // 同じ案件IDがまだキューにない場合のみ追加して処理を開始する
                val queued = useCase.pendingEntries.firstOrNull { TextUtils.equals(job.jobId, it.jobId) }
                if (queued == null) {
                    useCase.pendingEntries.add(job)
                    useCase.processNext()
                }
            } finally {
                useCase.queueLock.unlock()
            }
        }
    }

    /**
     * 保持している案件IDを破棄して再取得します。
     * @param forceRefresh 取得処理に渡すフラグ
     */
    fun reloadJobIds(forceRefresh: Boolean) {
        // Clearing first means loadJobIds fetches again while this request is running, and add
        // results that arrive before the reply are not recorded in the cache.
        jobIds = null
        torvanoJobIdListUseCase.fetchJobIds(forceRefresh)
    }

    /**
     * 案件を「気になる」状態にします。
     * @param entry CommonNListJobEntryデータ
     */
    fun addJob(entry: CommonNListJobEntry) {
        // With the defaults, a user who is not logged in gets onEntryAddFailed with
        // ErrorCode.OTHER rather than a login prompt.
        addJobWithOptions(entry)
    }

    /**
     * 案件の「気になる」状態を解除します。
     * @param entry CommonNListJobEntryデータ
     * @param logging 未ログイン時にログインを促すか
     */
    fun removeJob(entry: CommonNListJobEntry, logging: Boolean) {
        val activity = delegate.getCommonFragmentActivity() ?: return
        val member = MemberDao(activity).getMember().takeIf { MastersUtil.isMemberValid(it) }
        if (member == null && logging) {
            activity.startLogin()
        } else if (member == null) {
            onEntryRemoveFailed(entry, WebApiTask.ErrorCode.OTHER, null)
        }
        else {
            // Unlike the mediation path, this method checks for nothing itself; it hands the entry
            // straight to the use case's enqueueJob.
            torvanoRemoveUseCase.enqueueJob(entry)
        }
    }

    /**
     * 案件を「気になる」状態にします。
     * @param entry CommonNListJobEntryデータ
     * @param MethodName 気になる追加処理に渡す文字列
     * @param logging 未ログイン時にログインを促すか
     * @param from ログイン前にActivityへ渡すFragment
     */
    fun addJobWithOptions(entry: CommonNListJobEntry, MethodName: String? = null, logging: Boolean = false, from: Fragment? = null) {
        val activity = delegate.getCommonFragmentActivity() ?: return
        val member = MemberDao(activity).getMember().takeIf { MastersUtil.isMemberValid(it) }
        when {
            member == null && logging -> {
                activity.pendingResultFragment = from
                activity.startLogin()
            }
            member == null -> {
                onEntryAddFailed(entry, WebApiTask.ErrorCode.OTHER, null)
            }
            else -> {
                // MethodName is passed to the use case as is and may be null.
                torvanoAddUseCase.enqueue(entry, MethodName)
            }
        }
    }

    /**
     * 初期化時：ViewModel と Lifecycle をバインドします。
     * @param fragment ViewModelの取得と監視に使うFragment
     */
    fun bindViewModels(fragment: Fragment) {
        // If the fragment has no activity, binding stops here and every use case stays unassigned.
        val application = fragment.activity?.application ?: return

        // ViewModelProvider scoped to the fragment returns the same instance for that fragment
        // each time, so a use case and its queue outlive a re-bind of the same fragment.
        ViewModelProvider(fragment, ViewModelProvider.AndroidViewModelFactory(application))
            .get(TorvanoJobIdListUseCase::class.java).apply {
                observeStatus(fragment) { result ->
                    when (result) {
                        is TorvanoJobIdListUseCase.Status.Success -> {
                            // The list is copied into a new mutable HashSet that replaces the
                            // cache, and a null list becomes an empty set.
                            jobIds = HashSet<String>().apply { addAll(result.jobIds.orEmpty()) }
                            // The delegate gets a read-only view, so it cannot change the set
                            // itself, but the view reflects later add and remove edits to the same
                            // set.
                            onSelectionChanged(Collections.unmodifiableSet(jobIds))
                        }
                        is TorvanoJobIdListUseCase.Status.Failure -> {
                            delegate.onError(result.errorCode, result.error)
                        }
                        else -> {}
                    }
                }
            }.also { torvanoJobIdListUseCase = it }

        ViewModelProvider(fragment, ViewModelProvider.AndroidViewModelFactory(application))
            .get(TorvanoAddUseCase::class.java).apply {
                // Null results are skipped; non-null ones go to the shared add handler.
                observeStatus(fragment) { result ->
                    result?.let { onAddResult(it) }
                }
            }.also { torvanoAddUseCase = it }

        ViewModelProvider(fragment, ViewModelProvider.AndroidViewModelFactory(application))
            .get(TorvanoRemoveUseCase::class.java).apply {
                // viewLifecycleOwner throws if the fragment has no view yet, so binding must
                // happen after the view is created, and observation ends when the view is
                // destroyed.
                statusLiveData.observe(fragment.viewLifecycleOwner) { result ->
                    result?.let { onRemoveResult(it) }
                }
            }.also { torvanoRemoveUseCase = it }

        ViewModelProvider(fragment, ViewModelProvider.AndroidViewModelFactory(application))
            .get(MediationTorvanoAddUseCase::class.java).apply {
                // The mediation add results go through the same onAddResult, so they update the
                // same jobIds cache as ordinary adds.
                statusData.observe(fragment.viewLifecycleOwner) { result ->
                    result?.let { onAddResult(it) }
                }
            }.also { mediationTorvanoAddUseCase = it }

        ViewModelProvider(fragment, ViewModelProvider.AndroidViewModelFactory(application))
            .get(MediationTorvanoRemoveUseCase::class.java).apply {
                // The mediation remove results go through the same onRemoveResult as ordinary
                // removes.
                statusData.observe(fragment.viewLifecycleOwner) { result ->
                    result?.let { onRemoveResult(it) }
                }
            }.also { mediationTorvanoRemoveUseCase = it }
    }

    /**
     * 保持している案件IDがあれば通知し、なければ取得します。
     * @param forceRefresh 取得処理に渡すフラグ
     */
    fun loadJobIds(forceRefresh: Boolean = false) {
        // Example: with the cache holding {"A","B"}, the delegate receives that set at once and
        // forceRefresh is ignored; with a null cache, forceRefresh is passed to fetchJobIds and
        // the answer arrives later through the observer set up in bindViewModels.
        jobIds?.let {
            onSelectionChanged(Collections.unmodifiableSet(it))
        } ?: torvanoJobIdListUseCase.fetchJobIds(forceRefresh)
    }

    /**
     * Each override below forwards to the delegate unchanged, so this presenter can stand in
     * wherever a TorvanoEventDelegate is expected.
     */
    override fun onError(errorCode: WebApiTask.ErrorCode, error: Error?) {
        delegate.onError(errorCode, error)
    }

    /**
     * 「気になる」解除失敗時の共通処理
     * @param job CommonNListJobEntry
     * @param code ErrorCode
     * @param errors API エラー情報
     */
    override fun onEntryRemoveFailed(job: CommonNListJobEntry, code: WebApiTask.ErrorCode, errors: Error?) {
        delegate.onEntryRemoveFailed(job, code, errors)
    }

    /**
     * 「気になる」登録失敗時の共通処理
     * @param job CommonNListJobEntry
     * @param code ErrorCode
     * @param errors API エラー情報
     */
    override fun onEntryAddFailed(job: CommonNListJobEntry, code: WebApiTask.ErrorCode, errors: Error?) {
        delegate.onEntryAddFailed(job, code, errors)
    }

    /**
     * Forwards an added-entry notice unchanged.
     */
    override fun onEntryAdded(job: CommonNListJobEntry) {
        delegate.onEntryAdded(job)
    }

    override fun onEntryRemoved(job: CommonNListJobEntry) {
        delegate.onEntryRemoved(job)
    }

    /**
     * Whatever set is given here reaches the delegate; the calls in this class always pass an
     * unmodifiable view.
     */
    override fun onSelectionChanged(jobIds: Set<String>) {
        delegate.onSelectionChanged(jobIds)
    }

    /**
     * Every add, remove and login path starts from this activity, and a null return turns those
     * calls into silent no-ops.
     */
    override fun getCommonFragmentActivity(): CommonFragmentActivity? {
        return delegate.getCommonFragmentActivity()
    }
}
