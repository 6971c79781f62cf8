/*
 * ViewModel that decides whether to show a recommended job list and publishes the outcome through
 * status. load cancels earlier work, registers a resume listener with ResumeDataStore and starts
 * its load. When resume data arrives, the listener checks employment status, builds a search
 * condition from the saved wish areas plus a kodawari looked up by the load type's code, and runs
 * GetRecommendJobList. Fetched jobs are filtered and mapped to Empty, one of two Visible statuses,
 * or Gone, while cancelLoad detaches the listener and cancels the running task.
 */
package jp.co.solnevan.rikunabinext.domain.usecase

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager
import android.text.TextUtils

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

import jp.co.solnevan.rikunabinext.RikunabiNextApplication
import jp.co.solnevan.rikunabinext.data.entity.CommonNListJobEntry
import jp.co.solnevan.rikunabinext.data.entity.SearchCondition
import jp.co.solnevan.rikunabinext.data.entity.api.Error
import jp.co.solnevan.rikunabinext.data.entity.api.api_1010.ResumeInfo
import jp.co.solnevan.rikunabinext.data.entity.api.api_1025.ResumeHopeCondition
import jp.co.solnevan.rikunabinext.data.entity.api.api_1030.ResumeDataInfo
import jp.co.solnevan.rikunabinext.data.entity.sp.AppWishSearchCondition
import jp.co.solnevan.rikunabinext.data.repository.sp.PreferenceKey
import jp.co.solnevan.rikunabinext.data.store.api.WebApiTask
import jp.co.solnevan.rikunabinext.data.store.db.master.dao.KodawariDao
import jp.co.solnevan.rikunabinext.data.store.session.ResumeDataStore
import jp.co.solnevan.rikunabinext.data.store.sp.GsonPreferenceAccessor
import jp.co.solnevan.rikunabinext.util.AbTestUtil
import jp.co.solnevan.rikunabinext.util.chain.api.GetRecommendJobList

class UnemploymentCommunicationUseCase(application: Application) :
    AndroidViewModel(application) {

    /**
     * Outcomes of a load; both Visible variants carry the area flag, the search condition before
     * sort and count were applied, and the filtered jobs.
     */
    sealed class Status {
        object None : Status()
        class VisibleUrgentRecruitmentJobList(
            val visible: Boolean,
            val ucCondition: SearchCondition,
            val jobs: List<CommonNListJobEntry>
        ) : Status()

        class VisibleInterviewOnlyOnceJobList(
            val visible: Boolean,
            val ucCondition: SearchCondition,
            val jobs: List<CommonNListJobEntry>
        ) : Status()

        /**
         * Empty means the search ran but no job survived the filters; Gone means nothing should be
         * shown, posted on missing context, a non-matching employment status, no kodawari, an
         * unmatched load type or an API failure.
         */
        class Empty : Status()
        class Gone : Status()
    }

    /**
     * Assigned through value, which LiveData allows only on the main thread, so every callback
     * below that sets it must run there.
     */
    val status: MutableLiveData<Status> = MutableLiveData()

    /**
     * Calls the callback with each status posted while the owner is active.
     */
    fun observe(owner: LifecycleOwner, callback: (Status) -> Unit) {
        status.observe(owner, Observer { callback(it) })
    }

    /**
     * Set by each load before the listener is registered; the callbacks read it through this@, so
     * they see the type from the latest load.
     */
    private lateinit var loadType: UnemploymentCommunicationLoadType

    /**
     * Fixed key, so cancelLoad removes whatever listener this model registered without holding a
     * reference to it.
     */
    private val listenerKey: ResumeDataStore.ListenerKey = ResumeDataStore.ListenerKey.HOME_UNEMPLOYMENT

    private var onGetInfoListener: ResumeDataStore.OnGetInfoListener? = null

    private var maxJobCount: Int? = null

    /**
     * Running recommendation task, kept so cancelLoad can cancel it; cleared again on success or
     * error.
     */
    private var recommendJobList: GetRecommendJobList? = null

    fun load(
        loadType: UnemploymentCommunicationLoadType = UnemploymentCommunicationLoadType.URGENT_RECRUITMENT,
        maxJobCount: Int? = null
    ) {

        // Without a context the method returns before cancelling, so any earlier load stays
        // active.
        val context: Context =
            getApplication<RikunabiNextApplication>().applicationContext ?: return

        // Cancels first so an earlier listener or task cannot post a status computed with the
        // previous type and count.
        cancelLoad()
        this.loadType = loadType
        this.maxJobCount = maxJobCount

        onGetInfoListener =
            object : ResumeDataStore.OnGetInfoListener {
                // Only resume data info drives the status; resume info and hope condition are
                // ignored.
                override fun onResumeInfo(info: ResumeInfo) {
                }

                override fun onResumeDataInfo(info: ResumeDataInfo) {

                    val context: Context =
                        getApplication<RikunabiNextApplication>().applicationContext
                            ?: run {
                                status.value = Status.Gone()
                                return
                            }

                    // 就業状況
                    if (!TextUtils.equals(info.employmentStatus, "1")) {
                        // Any employment status other than "1", including null, hides the list.
                        status.value = Status.Gone()
                        return
                    }

                    // マイ条件
                    val sharedPreferences: SharedPreferences =
                        context.getSharedPreferences("search_condition", Context.MODE_PRIVATE)
                    // The wish condition may live in default preferences under the old key or in
                    // the search_condition file under the current key.
                    val defaultSharedPreferences: SharedPreferences =
                        PreferenceManager.getDefaultSharedPreferences(context)
                    val oldAppWishConditionModel: GsonPreferenceAccessor<AppWishSearchCondition> =
                        GsonPreferenceAccessor(
                            PreferenceKey.SearchCondition.OldAppWishCondition,
                            defaultSharedPreferences,
                            AppWishSearchCondition()
                        )
                    val spAppWishConditionModel: GsonPreferenceAccessor<AppWishSearchCondition> =
                        GsonPreferenceAccessor(
                            PreferenceKey.SearchCondition.AppWishCondition,
                            sharedPreferences,
                            AppWishSearchCondition()
                        )
                    // Move a condition saved under the old key to the current one
                    if (!spAppWishConditionModel.hasValue() && oldAppWishConditionModel.hasValue()) {
                        // Runs only when the current key is empty and the old one holds a value;
                        // removing the old entry keeps the move from repeating.
                        spAppWishConditionModel.setValue(oldAppWishConditionModel.getValue())
                        oldAppWishConditionModel.remove()
                    }
                    val appWishCondition: AppWishSearchCondition = spAppWishConditionModel.getValue()

                    // マイ条件：エリア
                    var visible = false
                    // True if any area level is set, e.g. a single small area alone; it does not
                    // stop the load and is only passed on in the Visible statuses.
                    if (appWishCondition.largeAreaList.isNotEmpty()
                        || appWishCondition.middleAreaList.isNotEmpty()
                        || appWishCondition.smallAreaList.isNotEmpty()
                    ) {
                        visible = true
                    }

                    val condition: SearchCondition =
                        SearchCondition().apply {
                            setLargeAreaList(appWishCondition.largeAreaList)
                            setMiddleAreaList(appWishCondition.middleAreaList)
                            setSmallAreaList(appWishCondition.smallAreaList)
                            // Any failure of the lookup is swallowed and leaves kodawari unset, as
                            // does a null result.
                            val kodawariDao =
                                try {
                                    KodawariDao(context).getByCode(this@UnemploymentCommunicationUseCase.loadType.code)
                                } catch (e: Throwable) {
                                    null
                                }
                            if (kodawariDao != null) {
                                setKodawari(
                                    kodawariDao
                                )
                            }
                        }

                    // 求人のこだわりが一つも選択されてなかったら、処理終了
                    if (condition.getKodawariList().isEmpty()) {
                        status.value = Status.Gone()
                        return
                    }

                    // The copy receives the new-arrival sort and display count, while condition
                    // itself is what goes into the Visible status.
                    val newCondition: SearchCondition = condition.copyMyself()

                    // マイ条件でソートは新着順
                    newCondition.sort = SearchCondition.FindJobSort.NEW

                    // マイ条件で表示件数は指定可能
                    newCondition.dispNumber = maxJobCount

                    // Stored before execute so cancelLoad can cancel the task while it runs; a
                    // null maxJobCount is passed on as a null dispNumber.
                    val task = GetRecommendJobList(context, newCondition)
                    recommendJobList = task
                    // Jobs already entered and jobs whose publish end date is before today are
                    // dropped, and a missing result counts as no jobs; e.g. 5 jobs with 2 entered
                    // and 1 expired leave 2.
                    task.execute(
                        onSuccess = {
                            val jobList =
                                task.result?.jobs
                                    ?.filter { !it.isEntered }
                                    ?.filter { !AbTestUtil.SearchResultHopeRegister.isBeforeToday(it.title.publishEndDate) }
                                    ?: emptyList()
                            status.value = when {
                                // Tested first, so an empty list yields Empty for either load
                                // type.
                                jobList.isEmpty() ->
                                    Status.Empty()
                                this@UnemploymentCommunicationUseCase.loadType
                                        == UnemploymentCommunicationLoadType.URGENT_RECRUITMENT ->
                                    Status.VisibleUrgentRecruitmentJobList(
                                        visible,
                                        condition,
                                        jobList
                                    )
                                this@UnemploymentCommunicationUseCase.loadType
                                        == UnemploymentCommunicationLoadType.INTERVIEW_ONLY_ONCE ->
                                    Status.VisibleInterviewOnlyOnceJobList(
                                        visible,
                                        condition,
                                        jobList
                                    )
                                else -> Status.Gone()
                            }
                            recommendJobList = null
                        },
                        onError = {
                            status.value = Status.Gone()
                            recommendJobList = null
                        }
                    )
                }

                override fun onResumeHopeCondition(info: ResumeHopeCondition) {
                }

                override fun onError(
                    type: ResumeDataStore.CalledApiType,
                    errorCode: WebApiTask.ErrorCode,
                    error: Error?
                ) {
                    // Only a failed resume data info call posts Gone; other API failures leave
                    // status unchanged.
                    when (type) {
                        ResumeDataStore.CalledApiType.GET_RESUME_DATA_INFO -> status.value = Status.Gone()
                        else -> {
                        }
                    }
                }
            }

        // Registered before ResumeDataStore.load so the listener is already in place when results
        // are delivered.
        onGetInfoListener?.let {
            ResumeDataStore.addListener(listenerKey, it)
        }

        ResumeDataStore.load(context)
    }

    /**
     * Can be called with nothing running: the task reference is null-checked and the listener is
     * removed by key.
     */
    fun cancelLoad() {
        ResumeDataStore.removeListener(listenerKey)
        recommendJobList?.cancel()
        recommendJobList = null
    }

    override fun onCleared() {
        cancelLoad()
    }
}
