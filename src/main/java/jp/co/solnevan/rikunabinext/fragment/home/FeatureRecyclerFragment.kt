/*
 * Shows the home tab's feature list. It fetches the features, keeps those whose wish condition
 * matches the user's saved search condition and career settings, then fills the adapter with one
 * feature's jobs at a time. onContentShown queues the matched features in the adapter's
 * pendingFeatures. loadFeatureJobs then gets one feature's jobs from FeatureCache or a job search,
 * and populateAdapter inserts them, polls the next feature and calls loadFeatureJobs again until
 * the queue is empty. The adapter and executor are created in onResume, and onPause cancels the
 * API tasks and shuts the executor down.
 */
package jp.co.solnevan.rikunabinext.fragment.home

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.RecyclerView
import java.text.ParseException
import java.util.Date
import java.util.concurrent.Executors
import java.util.concurrent.ThreadPoolExecutor
import jp.co.solnevan.rikunabinext.R
import jp.co.solnevan.rikunabinext.data.entity.CommonNListJobEntry
import jp.co.solnevan.rikunabinext.data.entity.SearchCondition
import jp.co.solnevan.rikunabinext.data.entity.TotalSearchResult
import jp.co.solnevan.rikunabinext.data.entity.api.qass.QassRewriterParameterDto
import jp.co.solnevan.rikunabinext.data.entity.mp.feature.Feature
import jp.co.solnevan.rikunabinext.data.entity.sp.AppWishSearchCondition
import jp.co.solnevan.rikunabinext.data.repository.sp.PreferenceKey
import jp.co.solnevan.rikunabinext.data.repository.sp.PreferenceRepository
import jp.co.solnevan.rikunabinext.data.store.api.ApiTask
import jp.co.solnevan.rikunabinext.data.store.api.WebApiConstants
import jp.co.solnevan.rikunabinext.data.store.api.WebApiService
import jp.co.solnevan.rikunabinext.data.store.api.`WebApiService$11`
import jp.co.solnevan.rikunabinext.data.store.api.parser.SearchedJobListParser
import jp.co.solnevan.rikunabinext.data.store.session.MediationShuffleRatioDataStore
import jp.co.solnevan.rikunabinext.data.store.sp.GsonPreferenceAccessor
import jp.co.solnevan.rikunabinext.presentation.presenter.SearchConditionHelper
import jp.co.solnevan.rikunabinext.presentation.view.adapter.home.feature.FeatureRecyclerAdapter
import jp.co.solnevan.rikunabinext.presentation.view.adapter.home.feature.OnFeatureItemClickListener
import jp.co.solnevan.rikunabinext.presentation.view.adapter.home.feature.item.FeatureComponents
import jp.co.solnevan.rikunabinext.presentation.view.adapter.home.feature.item.FeatureItem
import jp.co.solnevan.rikunabinext.presentation.view.adapter.home.feature.item.FeatureType
import jp.co.solnevan.rikunabinext.util.FeatureCache
import jp.co.solnevan.rikunabinext.util.MastersUtil
import jp.co.solnevan.rikunabinext.util.DateFormatUtil
import jp.co.solnevan.rikunabinext.util.extension.applicationContext
import jp.co.solnevan.rikunabinext.util.log.BaseEventTracker
import jp.co.solnevan.rikunabinext.util.log.SCEvents

class FeatureRecyclerFragment : HomeRecycleFragment(), OnFeatureItemClickListener {

    /**
     * Both lateinit fields are assigned in onResume, so any method that touches them before the
     * first onResume throws UninitializedPropertyAccessException.
     */
    private lateinit var adapter: FeatureRecyclerAdapter
    private lateinit var executor: ThreadPoolExecutor
    /**
     * The running tasks are kept here so that onPause can cancel them; featureTask is also reset
     * to null whenever its callback finishes.
     */
    private var featureTask: ApiTask<List<Feature>>? = null
    private var searchTask: ApiTask<TotalSearchResult>? = null

    override fun getPageName(): String {
        return "feature"
    }

    override val recyclerAdapter: RecyclerView.Adapter<*>?
        get() = adapter

    /**
     * Counts only CASSETTE rows, so two features with three jobs each give 6, while header,
     * subtitle, progress and footer rows count for nothing; loadFeatureJobs treats 0 as "nothing
     * to show".
     */
    override fun getResultCount(): Int? {
        return adapter.items.count { it.type == FeatureType.CASSETTE }
    }

    override fun onItemClicked(job: CommonNListJobEntry) {
        // Do nothing.
    }

    override fun onItemRemoved(job: CommonNListJobEntry) {
        // Do nothing.
    }

    override fun onContentShown() {
        // Without an application context nothing is cleared or requested, and the list keeps
        // whatever it showed before.
        if (applicationContext != null) {
            // Rows and queued features from an earlier load are dropped before the request so that
            // stale content is not mixed with the new response.
            adapter.items.clear()
            adapter.pendingFeatures.clear()
            adapter.notifyDataSetChanged()

            val callback = object : ApiTask.ApiTaskCallback<List<Feature>> {

                override fun onSuccess(responseData: List<Feature>?) {
                    val featureList = responseData
                    featureTask = null
                    if (!featureList.isNullOrEmpty()) {
                        // Numbering follows the response order before filtering, so if the second
                        // of three features is filtered out, the remaining ones keep indexes 1 and
                        // 3.
                        var index = 1
                        featureList.forEach { feature ->
                            feature.featureIndex = index++
                        }
                        val matchedFeatureList = ArrayList<Feature>()
                        featureList.forEach { feature ->
                            if (isMatchedCondition(feature)) {
                                matchedFeatureList.add(feature)
                            }
                        }

                        // Despite its name, the run block yields the first matched feature taken
                        // off the queue, or null when no feature matched.
                        val cassetteCount = adapter.run {
                            items.clear()
                            pendingFeatures.clear()

                            // The list starts as header, progress and footer; populateAdapter
                            // later replaces the progress row with the first feature's jobs.
                            if (!matchedFeatureList.isNullOrEmpty()) {
                                pendingFeatures.addAll(matchedFeatureList)
                                items.add(FeatureItem.HEADER)
                                items.add(FeatureItem.PROGRESS)
                                items.add(FeatureItem.FOOTER)
                                notifyDataSetChanged()
                                // poll removes the head of the queue, so only that feature is
                                // loaded now and the rest wait for populateAdapter to poll them
                                // one by one.
                                pendingFeatures.poll()
                            } else {
                                null
                            }
                        }
                        // A null argument makes loadFeatureJobs show the not-found message,
                        // because no CASSETTE rows exist yet.
                        loadFeatureJobs(cassetteCount)
                        if (recyclerView!!.adapter == null) {
                            recyclerView!!.adapter = adapter
                        }
                        adapter.notifyDataSetChanged()
                        showEmptyState()
                    } else {
                        // A null or empty feature list gets the same not-found message as a 404
                        // response.
                        showErrorMessage(R.string.home_accident_feature_not_found_title)
                    }
                }

                override fun onError(errorType: Int, statusCode: Int) {
                    featureTask = null
                    // Only 404 is treated as "no features"; every other failure shows the generic
                    // network error.
                    if (statusCode == 404) {
                        showErrorMessage(R.string.home_accident_feature_not_found_title)
                    } else {
                        showNetworkError()
                    }
                    onPageSelected()
                }

                override fun onCancelled() {
                    featureTask = null
                    hideProgress()
                    onPageSelected()
                }
            }

            val url = "/rnn-api/contents/pub/sp_app/feature3_mediation.js"
            featureTask = WebApiService.createListTask(url, null, `WebApiService$11`())
                .apply { enqueue(callback) }
        }
    }

    /**
     * Reads the user's wish condition from the "search_condition" preferences, first moving a
     * value still stored in the default preferences there when the new key is empty, so later
     * calls read it only from the new location.
     */
    private fun loadAppWishCondition(context: Context): AppWishSearchCondition {
        val sharedPreferences = context.getSharedPreferences("search_condition", Context.MODE_PRIVATE)
        val defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
        val oldAccessor = GsonPreferenceAccessor(
            PreferenceKey.SearchCondition.OldAppWishCondition,
            defaultSharedPreferences,
            AppWishSearchCondition()
        )
        val accessor = GsonPreferenceAccessor(
            PreferenceKey.SearchCondition.AppWishCondition,
            sharedPreferences,
            AppWishSearchCondition()
        )
        // Move a wish condition still kept in the default preferences to its own preferences
        if (!accessor.hasValue() && oldAccessor.hasValue()) {
            accessor.setValue(oldAccessor.getValue())
            oldAccessor.remove()
        }
        return accessor.getValue()
    }

    /**
     * A feature matches when every criterion it sets is met; a criterion left empty in the
     * feature's wish condition always passes, and a null wish condition matches everyone. The
     * user's condition and setup are re-read from preferences on every call, once per feature.
     */
    private fun isMatchedCondition(feature: Feature): Boolean {
        val context = commonActivity
        val wishCondition = feature.wishCondition
        val setup = PreferenceRepository.Setup(context)
        val myCondition = SearchCondition(loadAppWishCondition(context))
        val myJobCareer = setup.changeJobCareer.getValue().value
        val myTargetUpdateDate = setup.changeJobSeason.getValue()

        var myTargetDate: Date? = null
        // An empty season or one of the two fixed values leaves myTargetDate null, as does a
        // string that fails to parse as yyyyMM.
        if (!TextUtils.isEmpty(myTargetUpdateDate)
            && !TextUtils.equals(myTargetUpdateDate, "000000")
            && !TextUtils.equals(myTargetUpdateDate, "999999")) {
            try {
                myTargetDate = DateFormatUtil.parseDate("yyyyMM", myTargetUpdateDate)
            } catch (e: ParseException) {
                // ignore
            }
        }

        if (wishCondition == null) {
            return true
        }

        var areaMatched = true
        // Passes only if the feature's area code is among the codes of the user's large areas; an
        // empty user list therefore fails any feature that sets an area.
        if (!TextUtils.isEmpty(wishCondition.areaCode)) {
            val myAreaSet = HashSet<String>()
            myCondition.largeAreaList.forEach { area -> myAreaSet.add(area.code) }
            areaMatched = myAreaSet.contains(wishCondition.areaCode)
        }

        var jobTypeMatched = true
        if (!TextUtils.isEmpty(wishCondition.jobTypeCode)) {
            val myJobTypeSet = HashSet<String>()
            myCondition.largeJobTypeList.forEach { jobType -> myJobTypeSet.add(jobType.code) }
            jobTypeMatched = myJobTypeSet.contains(wishCondition.jobTypeCode)
        }

        var careerMatched = true
        // Compared as plain strings against the career value from the setup preferences, so the
        // two must use the same format.
        if (!TextUtils.isEmpty(wishCondition.careerHopeCount)) {
            careerMatched = TextUtils.equals(wishCondition.careerHopeCount, myJobCareer)
        }

        var hopeTargetDate: Date? = null
        // If the feature's month fails to parse, hopeTargetDate stays null and the time criterion
        // below is skipped entirely.
        if (!TextUtils.isEmpty(wishCondition.careerHopeTime)) {
            try {
                hopeTargetDate = DateFormatUtil.parseDate("yyyyMM", wishCondition.careerHopeTime)
            } catch (e: ParseException) {
                // ignore
            }
        }
        var careerTimeMatched = true
        if (hopeTargetDate != null && !TextUtils.isEmpty(wishCondition.careerHopeTimeInequality)) {
            careerTimeMatched = if (myTargetDate != null) {
                val diff = myTargetDate.compareTo(hopeTargetDate)
                // "0" needs the same month, "1" passes when the user's month is the same or
                // earlier, "2" when it is the same or later, and any other code passes.
                when (wishCondition.careerHopeTimeInequality) {
                    "0" -> diff == 0
                    "1" -> diff <= 0
                    "2" -> diff >= 0
                    else -> true
                }
            } else {
                // A feature that sets a time rule never matches a user without a parseable target
                // month.
                false
            }
        }
        return areaMatched && jobTypeMatched && careerMatched && careerTimeMatched
    }

    override fun sendResultCountLog(resultCount: Int?) {
        val bundle = Bundle().apply { putString("tab_name", "feature") }
        val activity = commonActivity
        val tracker: BaseEventTracker = SCEvents.HOME.homeTabPageView
        try {
            // Any exception from tracking is caught so the page-view event cannot break the tab.
            tracker.track(activity, bundle)
        } catch (e: Exception) {
            // Logging failures must not affect the screen
        }
    }

    private fun loadFeatureJobs(feature: Feature?) {
        // A null feature ends the load chain. The not-found message appears only if no job rows
        // were added by earlier features, and the page is then marked as selected.
        if (feature == null) {
            if ((getResultCount() == null || getResultCount() == 0)) {
                showErrorMessage(R.string.home_accident_feature_not_found_title)
            }
            onPageSelected()
            isReloading = true
            return
        }

        val context: Context = commonActivity
        val callback = object : ApiTask.ApiTaskCallback<TotalSearchResult> {

            override fun onSuccess(responseData: TotalSearchResult?) {
                val resultJobs: List<CommonNListJobEntry>? = responseData?.jobs
                // At most three jobs are kept: a response with five jobs shows the first three,
                // one with two shows both, and null stays null.
                val cassetteJobs = if (resultJobs == null || resultJobs.size <= 3) resultJobs else resultJobs.subList(0, 3)
                // needSave is true, so these network results are written to FeatureCache in the
                // background.
                populateAdapter(this@FeatureRecyclerFragment, context, feature, cassetteJobs, true)
            }

            override fun onError(errorType: Int, statusCode: Int) {
                onPageSelected()
            }

            override fun onCancelled() {
                onPageSelected()
            }
        }

        // Return cache content
        if (FeatureCache.hasCache(context, feature)) {
            val runnable = Runnable {
                val activity = commonActivity
                if (activity != null) {
                    val cassetteJobs: List<CommonNListJobEntry>? = FeatureCache.loadCache(activity, feature)
                    activity.runOnUiThread {
                        // Checked again on the UI thread because onPause may have shut the
                        // executor down while the cache was being read.
                        if (!executor.isShutdown) {
                            populateAdapter(this@FeatureRecyclerFragment, activity, feature, cassetteJobs, false)
                        }
                    }
                }
            }
            if (!executor.isShutdown) {
                executor.execute {
                    // The second check stops a task that was queued before shutdown from running
                    // after a pause.
                    if (!executor.isShutdown) {
                        runnable.run()
                    }
                }
            }
            return
        }

        // Each feature's search asks for three jobs sorted by NEW, matching the three-job trim in
        // onSuccess.
        val searchCondition = FeatureListAdapter.buildSearchCondition(context, feature).apply {
            dispNumber = 3
            sort = SearchCondition.FindJobSort.NEW
        }
        // Features with a condition or wish condition go through the rewriter-parameter search
        // below; all others use the plain searchJobs call.
        if (feature.condition != null || feature.wishCondition != null) {
            // Feature or wish condition filter
            val activity = commonActivity
            val url = WebApiConstants.URLS.SEARCH_JOB_LIST
            // The copy is taken before the parameter list exists, which is why the list is
            // assigned to both conditions further down.
            val transactionCondition = searchCondition.copyMyself()
            val parameterDtoList = ArrayList<QassRewriterParameterDto>()

            // args
            val args = StringBuilder()
            // For example, no keyword, sort ordinal 2, a logged-out user and no A/B parameter give
            // "nw_new_qr_default".
            args.append(if (TextUtils.isEmpty(transactionCondition.keyword)) "nw" else "fw")
                .append("_")
            // Ordinals other than 0, 2, 3 and 4 append nothing, leaving two underscores in a row.
            when (transactionCondition.sort.ordinal) {
                0 -> args.append("topic")
                2 -> args.append("new")
                3 -> args.append("alert")
                4 -> args.append("count")
            }
            args.append("_").append(if (MastersUtil.isMemberLoggedIn(activity)) "qrl" else "qr")
                .append("_").append(MediationShuffleRatioDataStore.qassResponse?.qassAbParam ?: "default")
            parameterDtoList.add(QassRewriterParameterDto().apply {
                qrPrmKey = "qass_rewriter"
                qrPrmValue = args.toString()
            })

            val myCondition = SearchCondition(loadAppWishCondition(activity))

            // area
            val areaCodes = SearchConditionHelper.getAreaCodes(myCondition)
            // Codes are joined with single spaces: each is prefixed with a space and the leading
            // one is cut off, so codes A and B become "A B". The job type and income blocks below
            // follow the same pattern.
            if (areaCodes.isNotEmpty()) {
                val areaArgs = StringBuilder()
                areaCodes.forEach { code ->
                    areaArgs.append(" ").append(code)
                }
                parameterDtoList.add(QassRewriterParameterDto().apply {
                    qrPrmKey = "qass_rewriter_wrkplcmergedcd"
                    qrPrmValue = areaArgs.toString().substring(1)
                })
            }

            // job type
            val jobTypeCodes = SearchConditionHelper.getJobTypeCodes(myCondition)
            if (jobTypeCodes.isNotEmpty()) {
                val jobTypeArgs = StringBuilder()
                jobTypeCodes.forEach { code ->
                    jobTypeArgs.append(" ").append(code)
                }
                parameterDtoList.add(QassRewriterParameterDto().apply {
                    qrPrmKey = "qass_rewriter_jbmergedcd"
                    qrPrmValue = jobTypeArgs.toString().substring(1)
                })
            }

            // income
            val incomeCodes = SearchConditionHelper.getIncomeCodes(myCondition)
            if (incomeCodes.isNotEmpty()) {
                val incomeArgs = StringBuilder()
                incomeCodes.forEach { code ->
                    incomeArgs.append(" ").append(code)
                }
                parameterDtoList.add(QassRewriterParameterDto().apply {
                    qrPrmKey = "qass_rewriter_srchanninccd"
                    qrPrmValue = incomeArgs.toString().substring(1)
                })
            }

            // Both conditions share the same list instance, but only transactionCondition is
            // passed to the request.
            searchCondition.qassRewriterParameterList = parameterDtoList
            transactionCondition.qassRewriterParameterList = parameterDtoList
            val serviceParser = SearchedJobListParser(activity, transactionCondition, true)
            searchTask = WebApiService.createJsonTask(activity, url, transactionCondition, serviceParser as ApiTask.Parser<TotalSearchResult>)
                .apply { enqueue(callback) }
        } else {
            // Plain search with the feature's own condition; results arrive through the same
            // callback as the other branch.
            searchTask = WebApiService.searchJobs(context, searchCondition, callback)
        }
    }

    override fun refreshList() {
    }

    override fun onPause() {
        // Cancels both requests and stops the executor, so callbacks and background cache work
        // started before the pause do not touch the adapter afterwards.
        MastersUtil.cancelApiTask(featureTask)
        featureTask = null
        MastersUtil.cancelApiTask(searchTask)
        searchTask = null
        executor.shutdownNow()
        super.onPause()
    }

    override fun onResume() {
        // A fresh three-thread pool and an empty adapter are created on every resume, because the
        // previous executor cannot be reused after shutdownNow.
        executor = Executors.newFixedThreadPool(3) as ThreadPoolExecutor
        adapter = FeatureRecyclerAdapter(this)
        super.onResume()
    }

    companion object {
        private const val DEFAULT_INDEX = 0

        /**
         * Puts one feature's jobs into the adapter, optionally saves them to the cache, then
         * starts loading the next queued feature, so features appear strictly one after another.
         */
        private fun populateAdapter(fragment: FeatureRecyclerFragment, context: Context, feature: Feature, cassetteJobs: List<CommonNListJobEntry>?, needSave: Boolean) {
            if (needSave) {
                // The save runs on the executor and is skipped if the fragment was paused in the
                // meantime.
                val saveFeatureCache = Runnable { FeatureCache.saveCache(context, feature, cassetteJobs) }
                if (!fragment.executor.isShutdown) {
                    fragment.executor.execute {
                        if (!fragment.executor.isShutdown) {
                            saveFeatureCache.run()
                        }
                    }
                }
            }

            val nextFeature = fragment.adapter.run {
                // OFFSET, COUNT
                val offset = indexOfType(FeatureType.PROGRESS)
                val count = items.size

                // REMOVE PROGRESS & FOOTER
                var index = indexOfType(FeatureType.PROGRESS)
                if (index != -1) {
                    items.removeAt(index)
                }
                index = indexOfType(FeatureType.FOOTER)
                if (index != -1) {
                    items.removeAt(index)
                }

                // INSERT SUBTITLE
                if (!cassetteJobs.isNullOrEmpty()) {
                    // A feature whose search found nothing adds no subtitle or rows and simply
                    // passes on to the next feature.
                    items.add(FeatureItem(FeatureType.SUB_TITLE, FeatureComponents.SubTitleComponents(feature)))
                    cassetteJobs.indices.forEach { i ->
                        items.add(FeatureItem(
                            FeatureType.CASSETTE,
                            FeatureComponents.CassetteComponents(cassetteJobs[i], feature.featureIndex)
                        ))
                    }
                }

                // PRE-LOAD NEXT PROGRESS & FOOTER
                val pendingFeature = pendingFeatures.poll()
                if (pendingFeature != null) {
                    items.add(FeatureItem.PROGRESS)
                }
                // The footer is always re-added last so it stays below every feature's rows.
                items.add(FeatureItem.FOOTER)

                // NOTIFY
                notifyItemRangeChanged(offset, count - offset)
                notifyItemRangeInserted(count, items.size - count)
                pendingFeature
            }

            // START LOADING
            fragment.loadFeatureJobs(nextFeature)
        }
    }
}
