/*
 * Writes a downloaded master-data response into the local master tables, then brings the user's
 * stored wish condition and search history into line with the server and ends with a Callback.
 * updateMasterTables is the entry point. After replacing the tables it takes one of two chains.
 * The sync chain uploads the condition and history: syncWishCondition, then updateSearchHistory,
 * then completeHistoryUpdate. The reset chain runs when a table changed: it wipes the stored
 * condition and history and downloads them again through fetchSearchCondition and then
 * saveMasterData. Each step starts the next from inside an asynchronous API callback, so the
 * member fields carry state between steps. Download errors report onError2. Upload errors are only
 * recorded in a failure flag, and that chain still completes.
 */
package jp.co.solnevan.rikunabinext.domain.usecase.master

import android.content.ContentValues
import android.content.Context
import android.text.TextUtils
import androidx.preference.PreferenceManager
import com.google.gson.Gson
import jp.co.solnevan.rikunabinext.ServerDefinitionKt.buildInClause
import jp.co.solnevan.rikunabinext.ServerDefinitionKt.deleteByQuery
import jp.co.solnevan.rikunabinext.ServerDefinitionKt.insertAndGetId
import jp.co.solnevan.rikunabinext.ServerDefinitionKt.queryList
import jp.co.solnevan.rikunabinext.ServerDefinitionKt.replaceAll
import jp.co.solnevan.rikunabinext.ServerDefinitionKt.splitTabSeparated
import jp.co.solnevan.rikunabinext.data.entity.SearchCondition
import jp.co.solnevan.rikunabinext.data.entity.api.GetSearchConditionRequest
import jp.co.solnevan.rikunabinext.data.entity.api.api_0740.UpdateWishConditionResponse
import jp.co.solnevan.rikunabinext.data.entity.api.api_0755.UpdateHistoryResponse
import jp.co.solnevan.rikunabinext.data.entity.api.api_0750.GetWishConditionResponse
import jp.co.solnevan.rikunabinext.data.entity.api.api_0765.GetHistoryResponse
import jp.co.solnevan.rikunabinext.data.entity.api.api_1110.MasterGetResponse
import jp.co.solnevan.rikunabinext.data.entity.db.appdata.MasterHashDto
import jp.co.solnevan.rikunabinext.data.entity.db.appdata.SearchHistoryDto
import jp.co.solnevan.rikunabinext.data.entity.sp.AppWishSearchCondition
import jp.co.solnevan.rikunabinext.data.repository.file.FileRepository
import jp.co.solnevan.rikunabinext.data.repository.sp.PreferenceKey
import jp.co.solnevan.rikunabinext.data.repository.sp.PreferenceRepository
import jp.co.solnevan.rikunabinext.data.store.api.ApiTask
import jp.co.solnevan.rikunabinext.data.store.api.WebApiConstants
import jp.co.solnevan.rikunabinext.data.store.api.WebApiService
import jp.co.solnevan.rikunabinext.data.store.api.`WebApiService$25`
import jp.co.solnevan.rikunabinext.data.store.api.`WebApiService$26`
import jp.co.solnevan.rikunabinext.data.store.api.parser.JsonCacheManager
import jp.co.solnevan.rikunabinext.data.store.api.parser.master.GetHistoryParser
import jp.co.solnevan.rikunabinext.data.store.api.parser.master.GetWishConditionParser
import jp.co.solnevan.rikunabinext.data.store.db.appdata.dao.MasterHashDao
import jp.co.solnevan.rikunabinext.data.store.db.appdata.dao.SearchHistoryDao
import jp.co.solnevan.rikunabinext.data.store.db.master.dao.JobTypeDao
import jp.co.solnevan.rikunabinext.data.store.db.master.dao.KodawariDao
import jp.co.solnevan.rikunabinext.data.store.db.master.dao.LargeJobTypeDao
import jp.co.solnevan.rikunabinext.data.store.db.master.dao.MiddleJobTypeDao
import jp.co.solnevan.rikunabinext.data.store.db.master.dao.SmallAreaDao
import jp.co.solnevan.rikunabinext.data.store.sp.BooleanPreferenceAccessor
import jp.co.solnevan.rikunabinext.data.store.sp.GsonPreferenceAccessor
import jp.co.solnevan.rikunabinext.domain.repository.IRepository
import jp.co.solnevan.rikunabinext.presentation.presenter.SearchConditionHelper
import jp.co.solnevan.rikunabinext.util.FeatureCache
import calvizo.pusna.rs.PusnaRsManager

/**
 * context is used for every preference file, DAO, asset and API task. callback may be null:
 * notifyCallback then does nothing, and saveMasterData also skips writing master hashes.
 */
class MasterUpdateUseCase(
    val context: Context,
    /** 完了通知コールバック. */
    var callback: Callback?,
) {
    companion object {
        /**
         * Passed as the step argument of onError2 when downloading the saved wish condition fails
         * in the reset chain.
         */
        const val ERROR_STEP_UPDATE_WISH_CONDITION = 2
        /**
         * Step value reported when downloading the search history fails in fetchSearchCondition.
         */
        const val ERROR_STEP_HISTORY = 3
    }

    /** 完了通知コールバックの処理内容。 */
    interface Callback {
        /**
         * errorCode is the errCd of the failed task, and step is one of the ERROR_STEP constants.
         * Only download failures in the reset chain reach here. Upload failures in the sync chain
         * still end in onComplete.
         */
        fun onError2(errorCode: Int, step: Int)
        /**
         * Reached through notifyCallback, from saveMasterData or completeHistoryUpdate.
         */
        fun onComplete()
    }

    val repository: IRepository = FileRepository()
    /**
     * Each task field keeps the task last started for its step. updateSearchHistory resets
     * updateWishConditionTask and completeHistoryUpdate resets updateHistoryTask when their step
     * is reached.
     */
    var wishConditionTask: ApiTask<*>? = null
    var updateWishConditionTask: ApiTask<*>? = null
    var historyTask: ApiTask<*>? = null
    var updateHistoryTask: ApiTask<*>? = null
    /**
     * Must be assigned before updateMasterTables or saveMasterData runs. Reading it uninitialised
     * throws UninitializedPropertyAccessException.
     */
    lateinit var masterResponse: MasterGetResponse
    /**
     * Condition stored by saveMasterData. If it is already set when the reset chain starts, the
     * GET_WISH_CONDITION download is skipped. Otherwise the download fills it.
     */
    var searchCondition: SearchCondition? = null
    /**
     * Histories inserted by saveMasterData. Any non-null value, even an empty list, makes
     * fetchSearchCondition skip the GET_HISTORY call.
     */
    var searchHistories: List<SearchHistoryDto>? = null
    /**
     * Condition uploaded by syncWishCondition. It is loaded from preferences when null, and its
     * conditionId is overwritten from the update response.
     */
    var currentCondition: SearchCondition? = null
    /**
     * Rows uploaded by updateSearchHistory. It is read from SearchHistoryDao when null, and its
     * entries get the returned condition IDs in place.
     */
    var historyList: List<SearchHistoryDto>? = null


    /**
     * Replaces each master table present in masterResponse, then picks the follow-up chain. A null
     * section is skipped. A section whose masterData is null replaces its table with an empty
     * list. result turns true when any block succeeds. Example: only ctyCd is present and its
     * replace reports true, so the dummy rows are merged and result is true. With requestUpdateApi
     * false, the reset chain then runs.
     */
    fun updateMasterTables() {

        var result = false
        // 大業種
        masterResponse.largeJbType?.run {
            val dao = LargeJobTypeDao(context)
            val values = masterData?.map {
                ContentValues().apply {
                    put("category_code", it.ctgryCd)
                    put("code", it.jbMergedCd)
                    put("name", it.ctgryNmSeo)
                    // seq is put only when a display order is present. A missing order leaves the
                    // column out of that row.
                    it.ctgryDispOrder?.also { seq -> put("seq", seq.toInt()) }
                }
            } ?: arrayListOf()
            if (replaceAll(context, values, LargeJobTypeDao.jobTypeUri)) {
                result = true
            }
        }

        // 中業種
        masterResponse.middleJbType?.run {
            val dao = MiddleJobTypeDao(context)
            val values = masterData?.map {
                ContentValues().apply {
                    put("category_code", it.ctgryCd)
                    put("middle_category_code", it.jbMergedSysCd)
                    put("code", it.jbMergedCd)
                    put("name", it.jbMergedNmSeo)
                    it.jbTypeSysDispOrder?.also { seq -> put("seq", seq.toInt()) }
                }
            } ?: arrayListOf()
            if (replaceAll(context, values, MiddleJobTypeDao.uri)) {
                result = true
            }
        }

        // 小業種
        masterResponse.smallJbType?.run {
            val dao = JobTypeDao(context)
            val values = masterData?.map {
                ContentValues().apply {
                    put("category_code", it.ctgryCd)
                    put("middle_category_code", it.jbMergedSysCd)
                    put("code", it.jbMergedCd)
                    put("name", it.jbMergedNmSeo)
                    it.jbTypeDispOrder?.also { seq -> put("seq", seq.toInt()) }
                }
            } ?: arrayListOf()
            if (replaceAll(context, values, JobTypeDao.contentUri)) {
                result = true
            }
        }

        // こだわり
        masterResponse.prfCnd?.run {
            val dao = KodawariDao(context)
            val values = masterData?.map {
                ContentValues().apply {
                    put("code", it.prfCndCd)
                    put("name", it.prfCndNmSeo)
                    put("div", it.prfDiv)
                    it.dispOrder?.also { seq -> put("seq", seq.toInt()) }
                    put("sys_code", it.prfCndSysCd)
                    put("sys_name", it.prfCndSysNm)
                    put("sys_name_seo", it.prfCndSysNmSeo)
                    // sys_seq likewise is written only when prfSysDispOrder is present.
                    it.prfSysDispOrder?.also { seq -> put("sys_seq", seq.toInt()) }
                }
            } ?: arrayListOf()
            if (replaceAll(context, values, KodawariDao.obsessTableUri)) {
                result = true
            }
        }

        // 都道府県-市区町村
        masterResponse.ctyCd?.run {
            val smallAreaDao = SmallAreaDao(context)
            val values = masterData?.map {
                ContentValues().apply {
                    put("large_area_code", it.wrkPlcAreaCd)
                    put("middle_area_code", it.wrkPlcCd)
                    put("city_code", it.ctyCd)
                    put("code", it.wrkPlcMergedCd)
                    put("name", it.indivDispNm)
                    it.dispOrder?.also { seq -> put("seq", seq.toInt()) }
                }
            } ?: arrayListOf()

            // The dummy merge runs only when the replace reports true. This block sets result
            // itself, at the end, after the merge.
            if (replaceAll(context, values, SmallAreaDao.contentUri)) {
                // ダミーの市区町村データのうち、未登録のものを追加
                val fileAreaDetailDummy =
                    runCatching {
                        val lines = mutableListOf<String>()
                        context.assets.open("master/small_area_dummy_table.tsv").use {
                            it.bufferedReader().forEachLine { line -> lines += line }
                        }
                        return@runCatching lines
                    }
                            .getOrNull()
                            ?.map { line -> splitTabSeparated(line) }
                            ?.map { record ->
                                ContentValues().apply {
                                    /**
                                     * Asset column order: large area, middle area, city, code,
                                     * name, seq.
                                     */
                                    put("large_area_code", record[0])
                                    put("middle_area_code", record[1])
                                    put("city_code", record[2])
                                    put("code", record[3])
                                    put("name", record[4])
                                    put("seq", record[5].toInt())
                                }
                            }
                            ?: arrayListOf()

                // Finds which dummy codes already exist, using an IN clause with one placeholder
                // per code.
                val codes = fileAreaDetailDummy.map { it.get("code").toString() }.toTypedArray()
                val currentValues = queryList(
                    smallAreaDao.createQueryParam()
                        .apply {
                            selection = buildInClause("code", codes.size)
                            selectionArgs = codes
                        })
                // A dummy row is inserted only when no row in currentValues has the same code.
                // currentValues is read once before this loop, so rows inserted here are not
                // compared with each other.
                for (contentValue in fileAreaDetailDummy) {
                    var match = false
                    for (currentValue in currentValues) {
                        if (TextUtils.equals(currentValue.code, contentValue.get("code").toString())) {
                            match = true
                            break
                        }
                    }
                    if (!match) {
                        insertAndGetId(smallAreaDao.createQueryParam(), contentValue)
                    }
                }
                result = true
            }
        }

        // requestUpdateApi takes precedence: when it is set, the condition is uploaded even if
        // tables changed, and the stored condition and history are not wiped.
        val requestUpdateApiPreference = PreferenceRepository.Setup(context).requestUpdateApi
        if (requestUpdateApiPreference.getValue()) {
            syncWishCondition()
        } else if (result) {
            // マスタが更新された場合は検索条件をリセットして検索履歴を全削除
            val spf1 = context.getSharedPreferences("search_condition", Context.MODE_PRIVATE)
            val defaultSpf = PreferenceManager.getDefaultSharedPreferences(context)
            val oldPref =
                GsonPreferenceAccessor(
                    PreferenceKey.SearchCondition.OldAppWishCondition,
                    defaultSpf,
                    AppWishSearchCondition()
                )
            val newKey = PreferenceKey.SearchCondition.AppWishCondition
            if (!spf1.contains(newKey.key) && oldPref.hasValue()) {
                spf1.edit()
                    .putString(newKey.key, Gson().toJson(oldPref.getValue()))
                    .apply()
                oldPref.remove()
            }
            spf1.edit()
                .remove(newKey.key)
                .apply()
            // Clears the feature cache, deletes every search history row and removes the
            // home_hope_job JSON cache before the condition is fetched again.
            FeatureCache.clearCache(context)
            deleteByQuery(SearchHistoryDao(context).createQueryParam())
            JsonCacheManager.remove(context, "home_hope_job")

            // A condition assigned beforehand skips the download and goes straight to the history
            // step.
            if (searchCondition != null) {
                fetchSearchCondition()
            } else {
                val spf2 = context.getSharedPreferences("search_condition", Context.MODE_PRIVATE)
                val defaultSpf2 = PreferenceManager.getDefaultSharedPreferences(context)
                val oldPref2 =
                    GsonPreferenceAccessor(
                        PreferenceKey.SearchCondition.OldAppWishCondition,
                        defaultSpf2,
                        AppWishSearchCondition()
                    )
                val newPref =
                    GsonPreferenceAccessor(
                        PreferenceKey.SearchCondition.AppWishCondition,
                        spf2,
                        AppWishSearchCondition()
                    )
                // Moves an old-key value into the new key only when the new key holds none.
                if (!newPref.hasValue() && oldPref2.hasValue()) {
                    newPref.setValue(oldPref2.getValue())
                    oldPref2.remove()
                }
                // The condition read from preferences is used only for its ID. A null or empty ID
                // sends conditionId as null instead of a one-element list.
                val condition = SearchCondition(newPref.getValue())
                val conditionId = condition.conditionId

                // 保存済みの検索条件をAPIから取得
                val request = GetSearchConditionRequest()
                request.clientId = "YOUR_CLIENT_ID"
                request.clientSecret = WebApiConstants.PARAMETERS.getClientSecret()
                request.deviceId = PusnaRsManager.getInstance(context).deviceId
                request.conditionId =
                    if (!conditionId.isNullOrEmpty()) arrayListOf(conditionId) else null
                // getCount asks for one condition.
                request.getCount = 1.toString()
                // The unchecked cast only gives the parser's raw type the parameter the factory
                // expects. Nothing is converted at runtime.
                val task = WebApiService.createJsonParamTask(
                    WebApiConstants.URLS.GET_WISH_CONDITION,
                    request,
                    // The parser implements ApiTask.Parser raw; it returns a GetWishConditionResponse.
                    @Suppress("UNCHECKED_CAST")
                    (GetWishConditionParser(context) as ApiTask.Parser<GetWishConditionResponse>)
                )
                // On success the parsed condition is stored and the chain continues in
                // fetchSearchCondition. An error reports ERROR_STEP_UPDATE_WISH_CONDITION and
                // stops the chain. Cancellation does nothing, so neither onComplete nor onError2
                // fires.
                task.enqueue(
                    `WebApiService$25`(
                        object : ApiTask.ApiTaskCallback<SearchCondition> {
                            override fun onSuccess(obj: SearchCondition?) {
                                searchCondition = obj
                                fetchSearchCondition()
                            }

                            override fun onError(errCd: Int, errSubCd: Int) {
                                callback?.onError2(errCd, ERROR_STEP_UPDATE_WISH_CONDITION)
                            }

                            override fun onCancelled() {}
                        }
                    )
                )
                wishConditionTask = task
            }
        } else {
            // No table changed and no upload was requested, so the stored condition is still
            // synced.
            syncWishCondition()
        }
    }

    /**
     * Last step of the reset chain. It stores the condition and histories gathered by
     * updateMasterTables and fetchSearchCondition, records each master's hash, then completes.
     */
    fun saveMasterData() {
        val spf1 = context.getSharedPreferences("search_condition", Context.MODE_PRIVATE)
        val defaultSpf = PreferenceManager.getDefaultSharedPreferences(context)
        val oldPref =
            GsonPreferenceAccessor(
                PreferenceKey.SearchCondition.OldAppWishCondition,
                defaultSpf,
                AppWishSearchCondition()
            )
        val newKey = PreferenceKey.SearchCondition.AppWishCondition
        // Same old-to-new key migration as in updateMasterTables, done before the new condition is
        // written.
        if (!spf1.contains(newKey.key) && oldPref.hasValue()) {
            spf1.edit()
                .putString(newKey.key, Gson().toJson(oldPref.getValue()))
                .apply()
            oldPref.remove()
        }

        // The condition is written only when searchCondition is non-null.
        searchCondition?.also { condition ->
            spf1.edit()
                .putString(
                    newKey.key,
                    Gson().toJson(
                        condition.toAppWishSearchCondition()
                    )
                )
                .apply()
        }
        // Cleared after the condition write, whether or not a condition was written.
        FeatureCache.clearCache(context)

        val searchHistoryDao = SearchHistoryDao(context)
        // Histories are inserted from the last index to the first. prevHistory is read once before
        // the loop, so the 300 check sees the count from before these inserts. With 300 stored
        // rows, every iteration deletes index 299 of that same snapshot.
        searchHistories?.also {
            if (it.isNotEmpty()) {
                val prevHistory = searchHistoryDao.all
                for (i in it.size - 1 downTo 0) {
                    if (300 == prevHistory.size) {
                        searchHistoryDao.delete(prevHistory[299])
                    }
                    with(searchHistoryDao) {
                        insertAndGetId(createQueryParam(), it[i].toContentValues())
                    }
                }
            }
        }

        // With no callback, no hashes are written and notifyCallback is not called.
        if (null != callback) {
            val body = masterResponse
            val dao = MasterHashDao(context)
            // One MasterHashDto is saved per master present in the response, named by a fixed key.
            // A master absent from the response writes no row.
            body.largeJbType?.also {
                var hashDto = MasterHashDto()
                hashDto.hashName = "large_jb_type"
                hashDto.hashValue = it.hashValue
                dao.save(hashDto)
            }
            body.middleJbType?.also {
                var hashDto = MasterHashDto()
                hashDto.hashName = "middle_jb_type"
                hashDto.hashValue = it.hashValue
                dao.save(hashDto)
            }
            body.smallJbType?.also {
                var hashDto = MasterHashDto()
                hashDto.hashName = "small_jb_type"
                hashDto.hashValue = it.hashValue
                dao.save(hashDto)
            }
            body.prfCnd?.also {
                var hashDto = MasterHashDto()
                hashDto.hashName = "prf_cnd"
                hashDto.hashValue = it.hashValue
                dao.save(hashDto)
            }
            body.ctyCd?.also {
                var hashDto = MasterHashDto()
                hashDto.hashName = "cty_cd"
                hashDto.hashValue = it.hashValue
                dao.save(hashDto)
            }
            notifyCallback()
        }
    }

    /**
     * Skips the download when searchHistories is already set. Otherwise it requests five histories
     * and continues in saveMasterData on success. An error reports ERROR_STEP_HISTORY.
     * Cancellation ends the chain silently.
     */
    fun fetchSearchCondition() {
        if (searchHistories != null) {
            saveMasterData()
        } else {
            // 検索履歴をAPIから取得
            val request = GetSearchConditionRequest()
            request.clientId = "YOUR_CLIENT_ID"
            request.clientSecret = WebApiConstants.PARAMETERS.getClientSecret()
            request.deviceId = PusnaRsManager.getInstance(context).deviceId
            request.conditionId = null
            request.getCount = 5.toString()
            val task = WebApiService.createJsonParamTask(
                WebApiConstants.URLS.GET_HISTORY,
                request,
                // The parser implements ApiTask.Parser raw; it returns a GetHistoryResponse.
                @Suppress("UNCHECKED_CAST")
                (GetHistoryParser(context) as ApiTask.Parser<GetHistoryResponse>)
            )
            task.enqueue(
                `WebApiService$26`(
                    object : ApiTask.ApiTaskCallback<List<SearchHistoryDto>> {
                        override fun onSuccess(obj: List<SearchHistoryDto>?) {
                            searchHistories = obj
                            saveMasterData()
                        }

                        override fun onError(errCd: Int, errSubCd: Int) {
                            callback?.onError2(errCd, ERROR_STEP_HISTORY)
                        }

                        override fun onCancelled() {}
                    }
                )
            )
            historyTask = task
        }
    }

    /**
     * Last step of the sync chain. It clears its task field, merges the history outcome into the
     * failure flag and fires onComplete. The flag can only turn on here. Example: a flag of true
     * with updated=true stays true, and a flag of false with updated=false becomes true.
     */
    fun completeHistoryUpdate(updated: Boolean) {
        this.updateHistoryTask = null

        val spf1 = context.getSharedPreferences("search_condition", Context.MODE_PRIVATE)
        val defaultSpf2 = PreferenceManager.getDefaultSharedPreferences(context)
        val oldPref =
            GsonPreferenceAccessor(
                PreferenceKey.SearchCondition.OldAppWishCondition,
                defaultSpf2,
                AppWishSearchCondition()
            )
        val newPref =
            GsonPreferenceAccessor(
                PreferenceKey.SearchCondition.AppWishCondition,
                spf1,
                AppWishSearchCondition()
            )
        val failurePref =
            BooleanPreferenceAccessor(
                PreferenceKey.SearchCondition.UpdateWishConditionFailureFlg,
                spf1,
                false
            )
        val updatedOncePref =
            BooleanPreferenceAccessor(
                PreferenceKey.SearchCondition.UpdatedOnceHopeCondition,
                spf1,
                false
            )
        // The failure flag keeps the wish-condition outcome stored by updateSearchHistory; a
        // failed history upload also sets it.
        // syncWishCondition reads it to decide whether a condition that already has an ID must
        // still be sent to the API.
        failurePref.setValue(failurePref.getValue() || !updated)

        notifyCallback()
    }

    /**
     * Records the outcome of the condition upload, then uploads the search history. updated=false
     * sets the failure flag and true clears it, before completeHistoryUpdate merges in the history
     * result.
     */
    fun updateSearchHistory(updated: Boolean) {
        this.updateWishConditionTask = null

        val spf1 = context.getSharedPreferences("search_condition", Context.MODE_PRIVATE)
        val defaultSpf2 = PreferenceManager.getDefaultSharedPreferences(context)
        val oldPref =
            GsonPreferenceAccessor(
                PreferenceKey.SearchCondition.OldAppWishCondition,
                defaultSpf2,
                AppWishSearchCondition()
            )
        val newPref =
            GsonPreferenceAccessor(
                PreferenceKey.SearchCondition.AppWishCondition,
                spf1,
                AppWishSearchCondition()
            )
        val failurePref =
            BooleanPreferenceAccessor(
                PreferenceKey.SearchCondition.UpdateWishConditionFailureFlg,
                spf1,
                false
            )
        val updatedOncePref =
            BooleanPreferenceAccessor(
                PreferenceKey.SearchCondition.UpdatedOnceHopeCondition,
                spf1,
                false
            )
        failurePref.setValue(!updated)

        // The database is read only when no list is kept from an earlier call.
        if (historyList == null) {
            historyList = SearchHistoryDao(context).all
        }
        // A missing or empty history skips the upload and completes as a success.
        if (historyList != null && historyList!!.isNotEmpty()) {
            updateHistoryTask = WebApiService.updateSearchHistory(
                context,
                historyList,
                object : ApiTask.ApiTaskCallback<UpdateHistoryResponse> {
                    override fun onSuccess(obj: UpdateHistoryResponse?) {
                        // 返却された条件IDで検索履歴を登録し直す
                        val response = obj
                        // A null response or an empty searchCondition list leaves the stored
                        // history untouched and still counts as success.
                        if (null != response) {
                            val conditions = response.searchCondition
                            if (null != conditions && conditions.size > 0) {
                                val dao = SearchHistoryDao(context)
                                // Every row is deleted, then the first conditions.size entries of
                                // historyList are re-added with their returned IDs, paired by
                                // index; each addHistory call is passed 5. historyList needs at
                                // least that many entries. Example: with 4 stored and 3 returned,
                                // 3 rows are re-added and the fourth is gone.
                                deleteByQuery(dao.createQueryParam())
                                for (c in conditions.indices) {
                                    historyList!![c].conditionId = conditions[c].conditionId
                                    dao.addHistory(historyList!![c], 5)
                                }
                            }
                        }
                        completeHistoryUpdate(true)
                    }

                    override fun onError(errCd: Int, errSubCd: Int) {
                        // Upload failure still ends the chain, with the failure flag set.
                        completeHistoryUpdate(false)
                    }

                    override fun onCancelled() {}
                }
            )
        } else {
            completeHistoryUpdate(true)
        }
    }

    /**
     * Uploads the stored wish condition when needed, then continues into updateSearchHistory,
     * except when the upload is cancelled.
     */
    fun syncWishCondition() {
        // （旧版アプリ内のデータを新セットアップへ移行）
        if (currentCondition == null) {
            val spf1 = context.getSharedPreferences("search_condition", Context.MODE_PRIVATE)
            val defaultSpf2 = PreferenceManager.getDefaultSharedPreferences(context)
            val oldPref =
                GsonPreferenceAccessor(
                    PreferenceKey.SearchCondition.OldAppWishCondition,
                    defaultSpf2,
                    AppWishSearchCondition()
                )
            val newPref =
                GsonPreferenceAccessor(
                    PreferenceKey.SearchCondition.AppWishCondition,
                    spf1,
                    AppWishSearchCondition()
                )
            val failurePref =
                BooleanPreferenceAccessor(
                    PreferenceKey.SearchCondition.UpdateWishConditionFailureFlg,
                    spf1,
                    false
                )
            val updatedOncePref =
                BooleanPreferenceAccessor(
                    PreferenceKey.SearchCondition.UpdatedOnceHopeCondition,
                    spf1,
                    false
                )
            // Moves an old-key value into the new key when the new key is empty.
            if (!newPref.hasValue() && oldPref.hasValue()) {
                newPref.setValue(oldPref.getValue())
                oldPref.remove()
            }

            // With no stored value, currentCondition stays null, and the elvis at the end goes to
            // updateSearchHistory(true).
            currentCondition =
                if (newPref.hasValue()) SearchCondition(newPref.getValue()) else null
        }

        currentCondition?.also {
            // 条件IDがあり、前回の更新に失敗していない場合は、APIリクエストせず、そのまま履歴更新処理へ
            if (!it.conditionId.isNullOrEmpty()) {
                val spf1 = context.getSharedPreferences("search_condition", Context.MODE_PRIVATE)
                val defaultSpf2 = PreferenceManager.getDefaultSharedPreferences(context)
                val oldPref =
                    GsonPreferenceAccessor(
                        PreferenceKey.SearchCondition.OldAppWishCondition,
                        defaultSpf2,
                        AppWishSearchCondition()
                    )
                val newPref =
                    GsonPreferenceAccessor(
                        PreferenceKey.SearchCondition.AppWishCondition,
                        spf1,
                        AppWishSearchCondition()
                    )
                val failurePref =
                    BooleanPreferenceAccessor(
                        PreferenceKey.SearchCondition.UpdateWishConditionFailureFlg,
                        spf1,
                        false
                    )
                val updatedOncePref =
                    BooleanPreferenceAccessor(
                        PreferenceKey.SearchCondition.UpdatedOnceHopeCondition,
                        spf1,
                        false
                    )
                // Example: with an ID and the flag false, no request is sent. With an ID and the
                // flag true from a failed upload, the code falls through and sends the condition
                // again.
                if (!failurePref.getValue()) {
                    updateSearchHistory(true)
                    return
                }
            }

            val requestUpdateApiPreference = PreferenceRepository.Setup(context).requestUpdateApi
            // With requestUpdateApi set, the condition is first rebuilt by
            // SearchConditionHelper.refreshConditionFromDb.
            if (requestUpdateApiPreference.getValue()) {
                currentCondition =
                    SearchConditionHelper.refreshConditionFromDb(context, currentCondition!!)
            }

            updateWishConditionTask =
                WebApiService.updateWishCondition(
                    context,
                    currentCondition,
                    object : ApiTask.ApiTaskCallback<UpdateWishConditionResponse> {
                        // Only the first returned condition is used. Its ID replaces the local
                        // one, and the condition is written back under the new key.
                        override fun onSuccess(obj: UpdateWishConditionResponse?) {
                            val response = obj
                            if (null != response) {
                                val conditions = response.searchCondition
                                if (null != conditions && conditions.size > 0) {
                                    // 返却された条件IDで検索条件を保存し直す
                                    currentCondition!!.conditionId = conditions[0].conditionId
                                    val spf1 =
                                        context.getSharedPreferences(
                                            "search_condition",
                                            Context.MODE_PRIVATE
                                        )
                                    val defaultSpf2 =
                                        PreferenceManager.getDefaultSharedPreferences(context)
                                    val oldPref =
                                        GsonPreferenceAccessor(
                                            PreferenceKey.SearchCondition.OldAppWishCondition,
                                            defaultSpf2,
                                            AppWishSearchCondition()
                                        )
                                    val newKey = PreferenceKey.SearchCondition.AppWishCondition
                                    if (!spf1.contains(newKey.key) && oldPref.hasValue()) {
                                        spf1.edit()
                                            .putString(newKey.key, Gson().toJson(oldPref.getValue()))
                                            .apply()
                                        oldPref.remove()
                                    }
                                    spf1.edit()
                                        .putString(
                                            newKey.key,
                                            Gson().toJson(currentCondition!!.toAppWishSearchCondition())
                                        )
                                        .apply()
                                    FeatureCache.clearCache(context)

                                    // API正常完了時のみリフレッシュスキップ
                                    requestUpdateApiPreference.setValue(false)
                                }
                            }
                            // Continues as success even when the response is null or empty. In
                            // that case requestUpdateApi stays set, so the next updateMasterTables
                            // takes the upload chain again.
                            updateSearchHistory(true)
                        }

                        override fun onError(errCd: Int, errSubCd: Int) {
                            // Continues with updated=false, which sets the failure flag, so the
                            // next sync resends even a condition that has an ID.
                            updateSearchHistory(false)
                        }

                        override fun onCancelled() {}
                    }
                )
        } ?: updateSearchHistory(true)
    }

    /**
     * Does nothing when callback is null.
     */
    fun notifyCallback() {
        callback?.also {
            it.onComplete()
        }
    }
}
