/*
 * Builds and starts one WebApiTask per server call. Each method serialises its request to JSON,
 * picks an endpoint URL and a parser, adds a random TRANSACTION-ID header and a JSON Content-Type
 * header, calls execute and returns the task. Results reach the caller through the
 * WebApiTaskCallback it passes in. The torvano add and delete methods wrap that callback, so after
 * the caller hears of success they also fire analytics events, a SwitchTorvano user action and an
 * analyser job. getJobDetail swaps in a lazily built shared client that does not follow redirects,
 * and searchRecommendSortJobs first fills the condition's QASS rewriter parameters from the search
 * mode, login state, a stored AB parameter and the saved wish condition.
 */
package jp.co.solnevan.rikunabinext.data.repository.api

import android.content.Context
import jp.co.solnevan.rikunabinext.data.entity.api.api_0575.MediationKininiaruRemovalRequest
import android.preference.PreferenceManager
import android.text.TextUtils
import com.google.firebase.analytics.FirebaseAnalytics
import io.repro.android.Repro
import java.security.SecureRandom
import java.util.concurrent.TimeUnit
import jp.co.solnevan.rikunabinext.data.entity.SearchCondition
import jp.co.solnevan.rikunabinext.data.entity.SearchCondition.FindJobSort
import jp.co.solnevan.rikunabinext.data.entity.TotalSearchResult
import jp.co.solnevan.rikunabinext.data.entity.api.Error
import jp.co.solnevan.rikunabinext.data.entity.api.JsonizeableParameter
import jp.co.solnevan.rikunabinext.data.entity.api.api_0130.OfferMessageDetail
import jp.co.solnevan.rikunabinext.data.entity.api.api_0130.OfferMessageDetailRequest
import jp.co.solnevan.rikunabinext.data.entity.api.api_0210.NotificationConfigUpdateRequest
import jp.co.solnevan.rikunabinext.data.entity.api.api_0210.NotificationConfigUpdateResponse
import jp.co.solnevan.rikunabinext.data.entity.api.api_0410.JobDetailRequest
import jp.co.solnevan.rikunabinext.data.entity.api.api_0410.JobDetailResponse
import jp.co.solnevan.rikunabinext.data.entity.api.api_0510.TorvanoAdditionRequest
import jp.co.solnevan.rikunabinext.data.entity.api.api_0520.TorvanoDeleteRequest
import jp.co.solnevan.rikunabinext.data.entity.api.api_0660.HopeConditionRecommendJobListRequest
import jp.co.solnevan.rikunabinext.data.entity.api.api_0660.HopeConditionRecommendJobListResponse
import jp.co.solnevan.rikunabinext.data.entity.api.api_0670.RecommendSortJobListRequest
import jp.co.solnevan.rikunabinext.data.entity.api.qass.QassRewriterParameterDto
import jp.co.solnevan.rikunabinext.data.entity.sp.AppWishSearchCondition
import jp.co.solnevan.rikunabinext.data.repository.sp.PreferenceKey
import jp.co.solnevan.rikunabinext.data.store.api.WebApiConstants
import jp.co.solnevan.rikunabinext.data.store.api.WebApiTask
import jp.co.solnevan.rikunabinext.data.store.api.WebApiTaskCallback
import jp.co.solnevan.rikunabinext.data.store.api.parser.EmptyResponseParser
import jp.co.solnevan.rikunabinext.data.store.api.parser.GenericAuthorizedVoidParser
import jp.co.solnevan.rikunabinext.data.store.api.parser.HopeConditionRecommendJobListParser
import jp.co.solnevan.rikunabinext.data.store.api.parser.JobDetailParser
import jp.co.solnevan.rikunabinext.data.store.api.parser.NotificationConfigUpdateResponseParser
import jp.co.solnevan.rikunabinext.data.store.api.parser.OfferMessageDetailResponseParser
import jp.co.solnevan.rikunabinext.data.store.api.parser.RecommendSortJobListParser
import jp.co.solnevan.rikunabinext.data.store.session.MediationShuffleRatioDataStore
import jp.co.solnevan.rikunabinext.data.store.sp.GsonPreferenceAccessor
import jp.co.solnevan.rikunabinext.ServerDefinitionKt.getHttpClient
import jp.co.solnevan.rikunabinext.ServerDefinitionKt.httpClient
import jp.co.solnevan.rikunabinext.presentation.presenter.SearchConditionHelper
import jp.co.solnevan.rikunabinext.service.action.HandleUserActionIntentService
import jp.co.solnevan.rikunabinext.service.action.Home
import jp.co.solnevan.rikunabinext.util.AbTestUtil
import jp.co.solnevan.rikunabinext.util.JobComponent
import jp.co.solnevan.rikunabinext.util.MastersUtil
import okhttp3.OkHttpClient

/**
 * APIリポジトリ
 */
object WebApiRepository {

    /**
     * 気になるリストに保存
     */
    @JvmStatic
    fun addTorvano(context: Context, request: TorvanoAdditionRequest, callback: WebApiTaskCallback<Void?>): WebApiTask<Void?> {
        // GenericAuthorizedVoidParser reads the response and success is reported as Void?. The
        // body is the request's JSON, sent with the media type application/json.
        val task = WebApiTask(WebApiConstants.URLS.EXAM_ADD_URL, GenericAuthorizedVoidParser(), request.toJson(), "application/json")
        // トランザクションID: "RNNand-" + ランダム英数字16桁
        val random = SecureRandom()
        // Each of the 16 draws picks one of the 36 characters, digits first and then A to Z. The
        // header value is therefore "RNNand-" followed by 16 characters, 23 characters in all, and
        // it is built again on every call.
        val sb = StringBuilder(16)
        for (i in 0 until 16) {
            sb.append("0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ"[random.nextInt(36)])
        }
        // Both headers go on the task's requestBuilder before execute is called further down.
        task.requestBuilder.header("TRANSACTION-ID", "RNNand-" + sb.toString())
        // Content-Type is set here as a header as well as being passed to the constructor as the
        // media type.
        task.requestBuilder.header("Content-Type", "application/json")

        // This callback sits between the task and the caller. Cancel and error are only forwarded,
        // while success also runs the steps below.
        task.execute(object : WebApiTaskCallback<Void?> {

            override fun onCancelled() {
                callback.onCancelled()
            }

            override fun onError(code: WebApiTask.ErrorCode, error: Error?) {
                callback.onError(code, error)
            }

            override fun onSuccess(result: Void?) {
                // The caller is told first, so its onSuccess runs before any tracking. If it
                // throws, none of the steps below run.
                callback.onSuccess(result)
                Repro.track("AddConsiderList")
                FirebaseAnalytics.getInstance(context).logEvent("torvano_add", null)
                // Stores the last-torvano date. Only the add paths call this.
                MastersUtil.setLastTorvanoDate(context)

                // The add paths send SwitchTorvano(true) and the delete paths send false.
                HandleUserActionIntentService.sendUserAction(context, Home.SwitchTorvano(true))
                // Queues the ExaminationListAnalyser job through the SearchResultHopeRegister
                // helper. Every add and delete path in this object, including
                // removeTorvanoForMediation through its callback class, ends with this call.
                AbTestUtil.SearchResultHopeRegister.enqueueJobComponent(context, JobComponent.ExaminationListAnalyser)
            }

        })
        // Returns the task after execute has been called on it.
        return task
    }

    /**
     * 気になるリストに保存
     */
    @JvmStatic
    fun addTorvanoWithEmptyResponse(context: Context, request: TorvanoAdditionRequest, callback: WebApiTaskCallback<Unit>): WebApiTask<Unit> {
        // This sends the same request and has the same success side effects as addTorvano. The
        // response goes through EmptyResponseParser and is reported as Unit instead of Void?.
        val task = WebApiTask(WebApiConstants.URLS.EXAM_ADD_URL, EmptyResponseParser(), request.toJson(), "application/json")
        // トランザクションID: "RNNand-" + ランダム英数字16桁
        val random = SecureRandom()
        // The transaction ID is built the same way as in addTorvano, with 16 fresh random
        // characters on each call.
        val sb = StringBuilder(16)
        for (i in 0 until 16) {
            sb.append("0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ"[random.nextInt(36)])
        }
        task.requestBuilder.header("TRANSACTION-ID", "RNNand-" + sb.toString())
        task.requestBuilder.header("Content-Type", "application/json")

        // The Unit-typed wrapper only forwards cancel and error, as addTorvano does.
        task.execute(object : WebApiTaskCallback<Unit> {

            override fun onCancelled() {
                callback.onCancelled()
            }

            override fun onError(code: WebApiTask.ErrorCode, error: Error?) {
                callback.onError(code, error)
            }

            // After the caller is told, the order is the same as in addTorvano: Repro, Firebase
            // "torvano_add", last date, SwitchTorvano(true), then the analyser job.
            override fun onSuccess(result: Unit) {
                callback.onSuccess(result)
                Repro.track("AddConsiderList")
                FirebaseAnalytics.getInstance(context).logEvent("torvano_add", null)
                MastersUtil.setLastTorvanoDate(context)

                HandleUserActionIntentService.sendUserAction(context, Home.SwitchTorvano(true))
                AbTestUtil.SearchResultHopeRegister.enqueueJobComponent(context, JobComponent.ExaminationListAnalyser)
            }

        })
        return task
    }

    /**
     * 気になるリストから削除
     */
    @JvmStatic
    fun deleteTorvano(context: Context, request: TorvanoDeleteRequest, callback: WebApiTaskCallback<Void?>): WebApiTask<Void?> {
        // Unlike adding, success here sends no Repro event and does not update the last-torvano
        // date.
        val task = WebApiTask(WebApiConstants.URLS.EXAM_DELETE_URL, GenericAuthorizedVoidParser(), request.toJson(), "application/json")
        // トランザクションID: "RNNand-" + ランダム英数字16桁
        val random = SecureRandom()
        // The delete request gets its own random ID, independent of any earlier add.
        val sb = StringBuilder(16)
        for (i in 0 until 16) {
            sb.append("0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ"[random.nextInt(36)])
        }
        task.requestBuilder.header("TRANSACTION-ID", "RNNand-" + sb.toString())
        task.requestBuilder.header("Content-Type", "application/json")

        // Cancel and error are passed straight through to the caller.
        task.execute(object : WebApiTaskCallback<Void?> {

            override fun onCancelled() {
                callback.onCancelled()
            }

            override fun onError(code: WebApiTask.ErrorCode, error: Error?) {
                callback.onError(code, error)
            }

            override fun onSuccess(result: Void?) {
                // After the caller, only three steps run: the Firebase "torvano_del" event, the
                // user action and the analyser job.
                callback.onSuccess(result)
                FirebaseAnalytics.getInstance(context).logEvent("torvano_del", null)

                HandleUserActionIntentService.sendUserAction(context, Home.SwitchTorvano(false))
                AbTestUtil.SearchResultHopeRegister.enqueueJobComponent(context, JobComponent.ExaminationListAnalyser)
            }
        })
        return task
    }

    /**
     * 気になるリストから削除
     */
    @JvmStatic
    fun deleteTorvanoWithEmptyResponse(context: Context, request: TorvanoDeleteRequest, callback: WebApiTaskCallback<Unit>): WebApiTask<Unit> {
        // This sends the same request and has the same success side effects as deleteTorvano,
        // reported as Unit through EmptyResponseParser.
        val task = WebApiTask(WebApiConstants.URLS.EXAM_DELETE_URL, EmptyResponseParser(), request.toJson(), "application/json")
        // トランザクションID: "RNNand-" + ランダム英数字16桁
        val random = SecureRandom()
        // A new random ID is made for this request.
        val sb = StringBuilder(16)
        for (i in 0 until 16) {
            sb.append("0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ"[random.nextInt(36)])
        }
        task.requestBuilder.header("TRANSACTION-ID", "RNNand-" + sb.toString())
        task.requestBuilder.header("Content-Type", "application/json")

        task.execute(object : WebApiTaskCallback<Unit> {

            override fun onCancelled() {
                callback.onCancelled()
            }

            override fun onError(code: WebApiTask.ErrorCode, error: Error?) {
                callback.onError(code, error)
            }

            // The success steps are the same as in deleteTorvano, in the same order.
            override fun onSuccess(result: Unit) {
                callback.onSuccess(result)
                FirebaseAnalytics.getInstance(context).logEvent("torvano_del", null)

                HandleUserActionIntentService.sendUserAction(context, Home.SwitchTorvano(false))
                AbTestUtil.SearchResultHopeRegister.enqueueJobComponent(context, JobComponent.ExaminationListAnalyser)
            }
        })
        return task
    }

    /**
     * 受信メッセージ詳細取得
     */
    @JvmStatic
    fun getOfferMessageDetail(request: OfferMessageDetailRequest, callback: WebApiTaskCallback<OfferMessageDetail>): WebApiTask<OfferMessageDetail> {
        // OfferMessageDetailResponseParser turns the response into OfferMessageDetail.
        val task = WebApiTask(WebApiConstants.URLS.RECEIVED_MESSAGE_DETAIL_URL, OfferMessageDetailResponseParser(), request.toJson(), "application/json")
        // トランザクションID: "RNNand-" + ランダム英数字16桁
        val random = SecureRandom()
        // A fresh 16-character random ID is built for the header.
        val sb = StringBuilder(16)
        for (i in 0 until 16) {
            sb.append("0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ"[random.nextInt(36)])
        }
        task.requestBuilder.header("TRANSACTION-ID", "RNNand-" + sb.toString())
        task.requestBuilder.header("Content-Type", "application/json")

        // The caller's callback goes straight to execute with no wrapper, so success has no side
        // effects here.
        task.execute(callback)
        return task
    }

    /**
     * 求人詳細取得
     */
    @JvmStatic
    fun getJobDetail(request: JobDetailRequest, callback: WebApiTaskCallback<JobDetailResponse>): WebApiTask<JobDetailResponse> {
        // JobDetailParser produces the JobDetailResponse that is handed to the callback.
        val task = WebApiTask(WebApiConstants.URLS.JOB_DETAIL_URL, JobDetailParser(), request.toJson(), "application/json")
        // トランザクションID: "RNNand-" + ランダム英数字16桁
        val random = SecureRandom()
        // A fresh 16-character random ID is built for this request.
        val sb = StringBuilder(16)
        for (i in 0 until 16) {
            sb.append("0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ"[random.nextInt(36)])
        }
        task.requestBuilder.header("TRANSACTION-ID", "RNNand-" + sb.toString())
        task.requestBuilder.header("Content-Type", "application/json")

        // リダイレクトしない版のHTTPクライアントを使う
        val client = synchronized(WebApiRepository::class.java) {
            // The lock on the WebApiRepository class makes the null check and the creation a
            // single step. Two calls through here therefore cannot both see null and each build a
            // client.
            if (httpClient == null) {
                val timeUnit = TimeUnit.SECONDS
                // The connect timeout is 7 seconds, and the read and write timeouts are 30 seconds
                // each. followRedirects(false) makes OkHttp hand back 3xx responses instead of
                // following them.
                httpClient = OkHttpClient().newBuilder()
                        .connectTimeout(7L, timeUnit)
                        .readTimeout(30L, timeUnit)
                        .writeTimeout(30L, timeUnit)
                        .followRedirects(false)
                        .build()
            }
            // httpClient is a shared nullable property, so !! reads it as non-null after the check
            // above, inside the same lock.
            httpClient!!
        }
        // The non-redirecting client is set on the task only for the execute call. Afterwards the
        // task's client is set to whatever getHttpClient returns.
        task.client = client
        task.execute(callback)
        task.client = getHttpClient()
        return task
    }

    /**
     * 推薦ソート・リスト取得
     */
    @JvmStatic
    fun searchRecommendSortJobs(context: Context, condition: SearchCondition, callback: WebApiTaskCallback<TotalSearchResult>, jisCd: String? = null, isQassAbtest: Boolean = false, isFirstCall: Boolean = false): WebApiTask<TotalSearchResult> {

        // The key has the form "<fw|nw>_<sort>_<qrl|qr>_<ab param>". For example, a keyword,
        // NEW, a logged-in member and no QASS response give "fw_new_qrl_default".
        val queryKey = StringBuilder()
        // TextUtils.isEmpty treats a null keyword and "" alike, and both give "nw".
        if (!TextUtils.isEmpty(condition.keyword)) { // フリーワードが有
            queryKey.append("fw")
        } else {
            queryKey.append("nw")
        }

        queryKey.append("_") // 区切り文字

        // TOPIC_SHUFFLE shares the "topic" segment with TOPIC. Any other sort appends nothing,
        // which leaves two separators in a row, as in "nw__qr_default".
        when (condition.sort) {
            FindJobSort.TOPIC -> queryKey.append("topic")
            FindJobSort.NEW -> queryKey.append("new")
            FindJobSort.ALERT -> queryKey.append("alert")
            FindJobSort.COUNT -> queryKey.append("count")
            FindJobSort.TOPIC_SHUFFLE -> queryKey.append("topic")
            else -> {
            }
        }


        queryKey.append("_") // 区切り文字

        // Login state decides "qrl" for a logged-in member and "qr" otherwise.
        if (MastersUtil.isMemberLoggedIn(context)) { // ログイン済み
            queryKey.append("qrl")
        } else {
            queryKey.append("qr")
        }

        queryKey.append("_") // 区切り文字
        // The last segment is the AB parameter from the stored QASS response. It is "default" when
        // that response or its parameter is null. For example, no keyword, TOPIC_SHUFFLE, logged
        // out and AB parameter "b" give "nw_topic_qr_b".
        queryKey.append(MediationShuffleRatioDataStore.qassResponse?.qassAbParam ?: "default")

        // The list always starts with the "qass_rewriter" entry. The area, job type and income
        // entries follow only when their code lists are non-empty.
        var qassRewriterParamList = ArrayList<QassRewriterParameterDto>()
        var qassRewriterParameterDto = QassRewriterParameterDto()
        qassRewriterParameterDto.qrPrmKey = "qass_rewriter"
        qassRewriterParameterDto.qrPrmValue = queryKey.toString()
        qassRewriterParamList.add(qassRewriterParameterDto)

        // The private "search_condition" store holds the current wish condition, and the default
        // preferences may still hold the old one.
        val pref = context.getSharedPreferences(SEARCH_CONDITION_PREFERENCE_NAME, Context.MODE_PRIVATE)
        val defaultPref = PreferenceManager.getDefaultSharedPreferences(context)
        val oldAppWishConditionAccessor = GsonPreferenceAccessor(PreferenceKey.SearchCondition.OldAppWishCondition, defaultPref, AppWishSearchCondition())
        val appWishSearchAccessor = GsonPreferenceAccessor(PreferenceKey.SearchCondition.AppWishCondition, pref, AppWishSearchCondition())
        // This is a one-time move. When the new store has no wish condition but the old key has
        // one, the old one is copied over and removed. Later calls then read only the new store.
        if (!appWishSearchAccessor.hasValue() && oldAppWishConditionAccessor.hasValue()) {
            appWishSearchAccessor.setValue(oldAppWishConditionAccessor.getValue())
            oldAppWishConditionAccessor.remove()
        }
        val appWishSearchCondition = appWishSearchAccessor.getValue()
        // The codes below come from this saved wish condition rather than from the condition
        // argument.
        val searchCondition = SearchCondition(appWishSearchCondition)

        var paramValueSb: StringBuilder
        // qass_rewriter_wrkplcmergedcd
        val areaCodes = SearchConditionHelper.getAreaCodes(searchCondition)
        // Each code is prefixed with a space and substring(1) drops the first one, so codes 13 and
        // 14 give " 13 14", then "13 14". The isNotEmpty check means there is always a leading
        // space for substring(1) to drop.
        if (areaCodes.isNotEmpty()) {
            paramValueSb = StringBuilder()
            for (code in areaCodes) {
                paramValueSb.append(" ").append(code)
            }

            qassRewriterParameterDto = QassRewriterParameterDto()
            qassRewriterParameterDto.qrPrmKey = "qass_rewriter_wrkplcmergedcd"
            qassRewriterParameterDto.qrPrmValue = paramValueSb.toString().substring(1)
            qassRewriterParamList.add(qassRewriterParameterDto)
        }
        // qass_rewriter_jbmergedcd
        val jobTypeCodes = SearchConditionHelper.getJobTypeCodes(searchCondition)
        // Job type codes are joined the same way, space separated, under
        // "qass_rewriter_jbmergedcd".
        if (jobTypeCodes.isNotEmpty()) {
            paramValueSb = StringBuilder()
            for (code in jobTypeCodes) {
                paramValueSb.append(" ").append(code)
            }

            qassRewriterParameterDto = QassRewriterParameterDto()
            qassRewriterParameterDto.qrPrmKey = "qass_rewriter_jbmergedcd"
            qassRewriterParameterDto.qrPrmValue = paramValueSb.toString().substring(1)
            qassRewriterParamList.add(qassRewriterParameterDto)
        }
        // qass_rewriter_srchanninccd
        val incomeCodes = SearchConditionHelper.getIncomeCodes(searchCondition)
        // Income codes are joined the same way under "qass_rewriter_srchanninccd".
        if (incomeCodes.isNotEmpty()) {
            paramValueSb = StringBuilder()
            for (code in incomeCodes) {
                paramValueSb.append(" ").append(code)
            }

            qassRewriterParameterDto = QassRewriterParameterDto()
            qassRewriterParameterDto.qrPrmKey = "qass_rewriter_srchanninccd"
            qassRewriterParameterDto.qrPrmValue = paramValueSb.toString().substring(1)
            qassRewriterParamList.add(qassRewriterParameterDto)
        }

        // This replaces any parameter list already on the caller's SearchCondition object. The
        // request and the parser below both receive this same condition.
        condition.qassRewriterParameterList = qassRewriterParamList

        val findJobSort = condition.sort
        // TOPIC and TOPIC_SHUFFLE both count as topic for the request, just as both give the
        // "topic" key segment.
        val isTopic = findJobSort == FindJobSort.TOPIC || findJobSort == FindJobSort.TOPIC_SHUFFLE
        val param: JsonizeableParameter = RecommendSortJobListRequest(context, condition, jisCd, isTopic, isQassAbtest, isFirstCall)
        // The JSON body is serialised here, after the parameter list has been set, so it includes
        // the rewriter parameters built above.
        val task = WebApiTask(WebApiConstants.URLS.RECOMMEND_SORT_N_LIST_URL, RecommendSortJobListParser(context, condition), param.toJson(), "application/json")
        // トランザクションID: "RNNand-" + ランダム英数字16桁
        val random = SecureRandom()
        // A fresh 16-character random ID is built for the header.
        val sb = StringBuilder(16)
        for (i in 0 until 16) {
            sb.append("0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ"[random.nextInt(36)])
        }
        task.requestBuilder.header("TRANSACTION-ID", "RNNand-" + sb.toString())
        task.requestBuilder.header("Content-Type", "application/json")

        // The caller's callback is passed straight to execute with no extra side effects.
        task.execute(callback)
        return task
    }

    /**
     * 希望条件に基づく求人求人リストを取得
     */
    @JvmStatic
    fun getHopeConditionRecommendJobList(request: HopeConditionRecommendJobListRequest, callback: WebApiTaskCallback<HopeConditionRecommendJobListResponse>): WebApiTask<HopeConditionRecommendJobListResponse> {
        // HopeConditionRecommendJobListParser reads the hope-condition list response.
        val task = WebApiTask(WebApiConstants.URLS.RECOMMEND_HOPE_CONDITION_N_LIST_URL, HopeConditionRecommendJobListParser(), request.toJson(), "application/json")
        // トランザクションID: "RNNand-" + ランダム英数字16桁
        val random = SecureRandom()
        // The ID is random per call, built the same way as in the other methods.
        val sb = StringBuilder(16)
        for (i in 0 until 16) {
            sb.append("0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ"[random.nextInt(36)])
        }
        task.requestBuilder.header("TRANSACTION-ID", "RNNand-" + sb.toString())
        task.requestBuilder.header("Content-Type", "application/json")

        // The callback is not wrapped, so success goes only to the caller.
        task.execute(callback)
        return task
    }

    /**
     * 通知設定更新
     */
    @JvmStatic
    fun updateNotificationConfig(request: NotificationConfigUpdateRequest, callback: WebApiTaskCallback<NotificationConfigUpdateResponse>): WebApiTask<NotificationConfigUpdateResponse> {
        // NotificationConfigUpdateResponseParser produces the NotificationConfigUpdateResponse for
        // the callback.
        val task = WebApiTask(WebApiConstants.URLS.NOTIFICATION_CONFIG_UPDATE_URL, NotificationConfigUpdateResponseParser(), request.toJson(), "application/json")
        // トランザクションID: "RNNand-" + ランダム英数字16桁
        val random = SecureRandom()
        // A fresh 16-character random ID is built for the header.
        val sb = StringBuilder(16)
        for (i in 0 until 16) {
            sb.append("0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ"[random.nextInt(36)])
        }
        task.requestBuilder.header("TRANSACTION-ID", "RNNand-" + sb.toString())
        task.requestBuilder.header("Content-Type", "application/json")

        // The caller's callback is used as is.
        task.execute(callback)
        return task
    }

    /**
     * 斡旋求人を気になるから削除
     */
    @JvmStatic
    fun removeTorvanoForMediation(context: Context, request: MediationKininiaruRemovalRequest, callback: WebApiTaskCallback<Unit>): WebApiTask<Unit> {
        // EmptyResponseParser is used with the mediation removal URL, so success is reported as
        // Unit.
        val task = WebApiTask(WebApiConstants.URLS.MEDIATION_TORVANO_REMOVAL_URL, EmptyResponseParser(), request.toJson(), "application/json")
        // トランザクションID: "RNNand-" + ランダム英数字16桁
        val random = SecureRandom()
        // The ID is random per request, built as in the methods above.
        val sb = StringBuilder(16)
        for (i in 0 until 16) {
            sb.append("0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ"[random.nextInt(36)])
        }
        task.requestBuilder.header("TRANSACTION-ID", "RNNand-" + sb.toString())
        task.requestBuilder.header("Content-Type", "application/json")

        // RemoveTorvanoMediationCallback calls the caller's onSuccess first, then logs
        // "torvano_del" and queues the analyser job. Unlike deleteTorvano, it sends no
        // SwitchTorvano user action.
        task.execute(RemoveTorvanoMediationCallback(callback, context))
        return task
    }

    /**
     * This is the name of the private preferences file that searchRecommendSortJobs reads the wish
     * condition from, and moves the old one into.
     */
    private const val SEARCH_CONDITION_PREFERENCE_NAME = "search_condition"
}
