/*
 * Receives Firebase push messages and decides whether and how to show a notification. It picks one
 * of three paths from the payload: Karte, then Repro, then the app's own "message" JSON. Karte
 * payloads get a default channel id filled in and are dropped when that channel is disabled.
 * Otherwise they go to KartePushNotifier with a dispatcher intent. Repro payloads with an alert
 * build a PushDispatcherActivity intent whose extras name the target screen according to the
 * "type" key. Own messages are parsed first as a free-style broadcast, then matched against every
 * NotificationKind. They are shown only if the kind's channel, login and extra-info rules pass.
 * New tokens are also handed to Repro.
 */
package jp.co.solnevan.rikunabinext.service.push

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.TextUtils

import app.dynamite.LoaderUtils

import app.base.PushNotificationUtils

import com.google.firebase.messaging.RemoteMessage
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException

import app.common.AppUrlUtil
import app.common.NotificationHelper
import app.common.NotificationType
import app.common.RandomIdGenerator
import app.common.WebUrls

import history.HistoryTab

import io.repro.android.Repro

import jp.co.solnevan.rikunabinext.RNNRuntimeException
import jp.co.solnevan.rikunabinext.activity.CommonWebViewActivity
import jp.co.solnevan.rikunabinext.activity.KartePushDispatcherActivity
import jp.co.solnevan.rikunabinext.activity.PushDispatcherActivity
import jp.co.solnevan.rikunabinext.activity.history.HistoryActivity
import jp.co.solnevan.rikunabinext.activity.home.HomeActivity
import jp.co.solnevan.rikunabinext.activity.torvano.ExaminationListActivity
import jp.co.solnevan.rikunabinext.activity.menu.MenuActivity
import jp.co.solnevan.rikunabinext.activity.menu.diagnose.DiagnoseWebViewActivity
import jp.co.solnevan.rikunabinext.activity.menu.other.OtherMenuSettingsActivity
import jp.co.solnevan.rikunabinext.activity.offer.OfferListActivity
import jp.co.solnevan.rikunabinext.activity.ro.RoModalActivity
import jp.co.solnevan.rikunabinext.activity.search.OfferSearchTopActivity
import jp.co.solnevan.rikunabinext.data.store.api.ApiConstants
import jp.co.solnevan.rikunabinext.service.push.PusnaRSPushHandler.Companion.FreeStyleDto
import jp.co.solnevan.rikunabinext.service.push.PusnaRSPushHandler.Companion.NotificationDto

import karte.KartePushNotifier

import app.log.Logger

import message.Helper

import notification.IntentCreator
import notification.NotificationKind

import org.json.JSONException
import org.json.JSONObject

import app.push2.PushEvent

import app.query.ReproPushType

import calvizo.pusna.rs.LegacyMessagingService
import calvizo.sds.util.ExceptionUtil

import app.analytics.AnalyticsUtils

/**
 * プッシュ通知のメッセージを受け取るためのサービスクラスです。
 */
class RNNMessagingService : LegacyMessagingService() {

    /**
     * The order of the checks decides the path. A payload that Helper sees as Karte takes the
     * Karte branch even if it also has a "repro" key. Only data with neither marker reaches the
     * "message" parser.
     */
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        // Karte Push通知, Repro Push通知, 通常の通知 のいずれかで送られてくる
        val helper = Helper(remoteMessage.data)
        if (helper.isKarteMessage) {
            // Karte SDK
            val defaultIntent = Intent(this, KartePushDispatcherActivity::class.java)
            // A missing or empty krt_attributes value drops the Karte message without showing
            // anything. A malformed value makes JSONObject throw out of this method.
            remoteMessage.data["krt_attributes"]
                .takeUnless { TextUtils.isEmpty(it) }
                ?.let { krtAttribute ->
                    val json = JSONObject(krtAttribute)
                    // A missing channel id defaults to "otherContents", so the lookup below always
                    // has a string to compare.
                    if (!json.has("android_channel_id")) {
                        json.put("android_channel_id", "otherContents")
                    }
                    val channelId = json.getString("android_channel_id")
                    // Starts at 7, the same argument given to AnalyticsUtils.values, and keeps
                    // that value when no data id's channel matches. Otherwise the first matching
                    // id wins and the loop stops.
                    var notificationDataId = 7
                    for (dataId in AnalyticsUtils.values(7)) {
                        if (TextUtils.equals(PushNotificationUtils.getChannelId(dataId), channelId)) {
                            notificationDataId = dataId
                            break
                        }
                    }
                    // This return leaves onMessageReceived itself, not just the let block. So an
                    // empty channel id, or a disabled channel for the chosen data id, means no
                    // notification at all.
                    if (TextUtils.isEmpty(channelId) || !PushNotificationUtils.isChannelEnabled(notificationDataId, this)) {
                        return
                    }
                    // Replaces the attributes with the JSON that now holds the channel id, so the
                    // notifier built from this map sees the defaulted value.
                    remoteMessage.data.remove("krt_attributes")
                    remoteMessage.data.put("krt_attributes", json.toString())
                    val data = remoteMessage.data
                    val helper = Helper(data)
                    // The Karte check is repeated on a Helper built from the updated map. Any
                    // exception while building or showing the Karte notification is logged and the
                    // message is dropped.
                    if (helper.isKarteMessage) {
                        try {
                            Logger.info(
                                "Karte.MessageHandler",
                                "handleMessage() context: $this, defaultIntent: $defaultIntent, data: $data"
                            )
                            val karteNotifier = KartePushNotifier(this, data)
                            KartePushNotifier.show(karteNotifier, defaultIntent)
                        } catch (exception: Exception) {
                            Logger.error(
                                "Karte.MessageHandler",
                                "Failed to show notification. $exception",
                                exception
                            )
                        }
                    }
                }
        } else if (remoteMessage.data.containsKey("repro")) {
            // repro SDK
            val data = remoteMessage.data

            // Repro messages without a non-empty "alert" are ignored, since the alert becomes the
            // notification body.
            if (data!= null && data.containsKey("alert") && !TextUtils.isEmpty(data["alert"])) {
                val type = data["type"]
                var intent: Intent? = null
                // Without a "type" key the intent stays null, and the check further down skips
                // showing anything.
                if (type != null) {
                    // Every typed Repro push opens PushDispatcherActivity. The screen to reach
                    // travels as the PUSH_ACTIVITY class extra, alongside whatever extras that
                    // screen reads.
                    intent = Intent(applicationContext, PushDispatcherActivity::class.java)
                    intent.putExtra("STARTED_FROM_REPRO_NOTIFICATION", true)
                    // PUSH_LOG marks a push as rich when it carries a non-empty imageUrl, and as
                    // plain Repro otherwise.
                    if (!TextUtils.isEmpty(data["imageUrl"])) {
                        intent.putExtra("PUSH_LOG", PushEvent.REPRO_RICH)
                    } else {
                        intent.putExtra("PUSH_LOG", PushEvent.REPRO)
                    }
                    intent.setClass(this, PushDispatcherActivity::class.java)
                    // Maps each known type string to a target screen and its start extras, and
                    // unknown types fall back to HomeActivity. For example, "history_draft" sets
                    // HistoryActivity with the DRAFT tab, and an unlisted "foo" sets only
                    // HomeActivity.
                    when (type) {
                        "history_applied" -> {
                            intent.putExtra(
                                "initHistoryTab@HistoryActivity",
                                HistoryTab.ENTRY
                            )
                            intent.putExtra(
                                "PUSH_ACTIVITY",
                                HistoryActivity::class.java
                            )
                        }
                        "history_draft" -> {
                            intent.putExtra(
                                "initHistoryTab@HistoryActivity",
                                HistoryTab.DRAFT
                            )
                            intent.putExtra(
                                "PUSH_ACTIVITY",
                                HistoryActivity::class.java
                            )
                        }
                        "history_viewed" -> {
                            intent.putExtra(
                                "initHistoryTab@HistoryActivity",
                                HistoryTab.VIEWED
                            )
                            intent.putExtra(
                                "PUSH_ACTIVITY",
                                HistoryActivity::class.java
                            )
                        }
                        "menu_other_setting" -> intent.putExtra(
                            "PUSH_ACTIVITY",
                            OtherMenuSettingsActivity::class.java
                        )
                        "menu_top" -> intent.putExtra(
                            "PUSH_ACTIVITY",
                            MenuActivity::class.java
                        )
                        "tekishoku_shindan" -> intent.putExtra(
                            "PUSH_ACTIVITY",
                            DiagnoseWebViewActivity::class.java
                        )
                        "consider_requirement_from_own" -> {
                            intent.putExtra(
                                "initTorvanoUrl@ExaminationListActivity",
                                ApiConstants.URL_PATH_TORVANO_MY_REQUIREMENT
                            )
                            intent.putExtra(
                                "PUSH_ACTIVITY",
                                ExaminationListActivity::class.java
                            )
                        }
                        "consider_from_company" -> {
                            intent.putExtra(
                                "initTorvanoUrl@ExaminationListActivity",
                                ApiConstants.URL_PATH_TORVANO_MY_PROFILE
                            )
                            intent.putExtra(
                                "PUSH_ACTIVITY",
                                ExaminationListActivity::class.java
                            )
                        }
                        "consider_company_from_own" -> {
                            intent.putExtra(
                                "initTorvanoUrl@ExaminationListActivity",
                                ApiConstants.URL_PATH_TORVANO_EXAMINATION
                            )
                            intent.putExtra(
                                "PUSH_ACTIVITY",
                                ExaminationListActivity::class.java
                            )
                        }
                        "search_company", "search_requirement" -> intent.putExtra(
                            "PUSH_ACTIVITY",
                            OfferSearchTopActivity::class.java
                        )
                        "offer_company" -> {
                            // Both offer types open the same list and forward the raw type string
                            // as an extra.
                            intent.putExtra("PUSH_ACTIVITY", OfferListActivity::class.java)
                            intent.putExtra("reproPushType@OfferListActivity", type)
                        }
                        "offer_agent" -> {
                            intent.putExtra("PUSH_ACTIVITY", OfferListActivity::class.java)
                            intent.putExtra("reproPushType@OfferListActivity", type)
                        }
                        "home_quarovex" -> {
                            intent.putExtra(
                                "firstTab@HomeActivity",
                                "quarovexTab@HomeActivity"
                            )
                            intent.putExtra(
                                "PUSH_ACTIVITY",
                                HomeActivity::class.java
                            )
                        }
                        "home_i2a_sunday", "home_i2a_wednesday",
                        "home_hope", "home_like_resume" -> {
                            // These four types share the intention tab of HomeActivity and forward
                            // the raw type string.
                            intent.putExtra("reproPushType@HomeActivity", type)
                            intent.putExtra(
                                "firstTab@HomeActivity",
                                "intentionTab@HomeActivity"
                            )
                            intent.putExtra(
                                "PUSH_ACTIVITY",
                                HomeActivity::class.java
                            )
                        }
                        "n_list_noexp" -> {
                            // The URL is the app base URL plus a fixed list path, passed through
                            // the matching ReproPushType.buildUrl, and is shown in
                            // RoModalActivity.
                            val nListNoexpUrl =
                                ReproPushType.REPRO_PUSH_N_LIST_NOEXP.buildUrl(AppUrlUtil.baseUrl() + "/lst_noexp/")
                            intent.putExtra("loadUrl@RoModalActivity", nListNoexpUrl)
                            intent.putExtra(
                                "PUSH_ACTIVITY",
                                RoModalActivity::class.java
                            )
                        }
                        "n_list_prf18" -> {
                            val nListPrf18Url =
                                ReproPushType.REPRO_PUSH_N_LIST_PRF18.buildUrl(AppUrlUtil.baseUrl() + "/lst_prf18/")
                            intent.putExtra("loadUrl@RoModalActivity", nListPrf18Url)
                            intent.putExtra(
                                "PUSH_ACTIVITY",
                                RoModalActivity::class.java
                            )
                        }
                        "webview" -> {
                            // The optional target URL sits under "url" inside the JSON string in
                            // "data". Malformed JSON is rethrown as RNNRuntimeException, which
                            // ends handling of this message with that exception.
                            val pushData = data["data"]
                            val url: String?
                            if (!TextUtils.isEmpty(pushData)) {
                                try {
                                    val pushDataJson = JSONObject(pushData)
                                    url = if (pushDataJson.has("url")) pushDataJson.getString("url") else null
                                } catch (jsonException: JSONException) {
                                    throw RNNRuntimeException(
                                        String.format(
                                            "error occurred while parsing Repro push data. %s",
                                            jsonException.message
                                        ), jsonException
                                    )
                                }
                            } else {
                                url = null
                            }
                            // Only the URL's path is tested against the quarovex pattern. A match,
                            // such as a URL whose path finds the pattern, opens the quarovex tab
                            // natively. Anything else, including a null url, goes to
                            // CommonWebViewActivity with the url extra.
                            val path =
                                if (TextUtils.isEmpty(url)) null else Uri.parse(url).path
                            val isQuaroVexUrl = !TextUtils.isEmpty(path) && WebUrls.quarovexPathPattern.matcher(
                                path
                            ).find()
                            if (isQuaroVexUrl) {
                                intent.putExtra(
                                    "firstTab@HomeActivity",
                                    "quarovexTab@HomeActivity"
                                )
                                intent.putExtra(
                                    "PUSH_ACTIVITY",
                                    HomeActivity::class.java
                                )
                            } else {
                                intent.putExtra("url", url)
                                intent.putExtra("STARTED_FROM_REPRO_NOTIFICATION", true)
                                intent.putExtra(
                                    "PUSH_ACTIVITY",
                                    CommonWebViewActivity::class.java
                                )
                            }
                        }
                        else -> intent.putExtra(
                            "PUSH_ACTIVITY",
                            HomeActivity::class.java
                        )
                    }
                    // setFlags replaces any earlier flags, so NEW_TASK is the only flag on this
                    // intent.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                if (intent != null) {
                    // Each Repro notification gets a fresh id from RandomIdGenerator.create(6).
                    // The title and image come straight from the payload and may be null.
                    NotificationHelper.show(
                        this,
                        intent,
                        null,
                        data["alert"],
                        RandomIdGenerator.create(6),
                        data["title"],
                        data["imageUrl"]
                    )
                }
            }
        } else {
            val applicationContext: Context = applicationContext

            // Own-format messages without a non-empty "message" string are ignored.
            remoteMessage.data["message"]
                ?.takeUnless { TextUtils.isEmpty(it) }
                ?.let { apnsSMessage ->
                    // allが立っているフリースタイル通知か判定する
                    val freeStyle = try {
                        // Gson leaves all as false when the key is absent, so takeIf yields null
                        // unless the JSON sets all to true. Malformed JSON is reported through
                        // ExceptionUtil and treated as not free-style. It then fails again in the
                        // kind parse below, which reports it a second time.
                        Gson()
                            .fromJson(apnsSMessage, FreeStyleDto::class.java)
                            .takeIf(FreeStyleDto::all)
                    } catch (syntaxException: JsonSyntaxException) {
                        ExceptionUtil.send(
                            applicationContext,
                            RNNRuntimeException(syntaxException)
                        )
                        null
                    }

                    if (freeStyle != null) {
                        // The same new id goes to the free-style intent and to the notification.
                        // The title and message come from the parsed payload.
                        val idTemp =
                            RandomIdGenerator.create(6)
                        val intent = IntentCreator.FREE_STYLE.createIntent(
                            applicationContext,
                            idTemp,
                            null
                        )

                        NotificationHelper.show(
                            applicationContext,
                            intent,
                            freeStyle.title,
                            freeStyle.message,
                            idTemp,
                            null,
                            null
                        )
                    } else {
                        // 一致する通知種別を探し、見つからなければ通知しない
                        val notificationDto = try {
                            // Picks the first NotificationKind in declaration order whose isMatch
                            // accepts the dto, so enum order settles cases where several kinds
                            // match. An IllegalArgumentException from one kind counts as no match,
                            // and the search goes on.
                            Gson().fromJson(apnsSMessage, NotificationDto::class.java)
                                .let { dto ->
                                    val type = NotificationKind.values()
                                        .firstOrNull {
                                            try {
                                                it.isMatch(applicationContext, dto)
                                            } catch (e: IllegalArgumentException) {
                                                // 例外の場合は一致しないものとして扱う
                                                false
                                            }
                                        }
                                    if (type == null) {
                                        return@let null
                                    }
                                    // The matched kind and the extra info it derives from the data
                                    // field are stored on the dto. The channel, login and
                                    // extra-info checks and the intent below read them from there.
                                    dto.notificationType = type
                                    dto.additionalInfo = type.getAdditionalInfo(dto.data)
                                    dto
                                }
                        } catch (syntaxException: JsonSyntaxException) {
                            ExceptionUtil.send(
                                applicationContext,
                                RNNRuntimeException(syntaxException)
                            )
                            null
                        }

                        // notificationType is set whenever notificationDto is non-null, because
                        // unmatched payloads became null above. The channel check then uses the
                        // kind's channel, and a disabled channel shows nothing.
                        notificationDto
                            ?.let { notification ->
                                val rnnNotificationData = notification.notificationType ?: return@let

                                // チャンネル設定が無効の場合は通知をしない
                                if (PushNotificationUtils.isChannelEnabled(
                                        rnnNotificationData.idInterface.channel(),
                                        applicationContext)
                                ) {
                                    // 通知を表示できない条件にどれか一つでも入ったら帰る
                                    if (rnnNotificationData.requireLogin
                                        && !LoaderUtils.isLoggedIn(applicationContext)) {
                                        return@let //ログインが必要なのにログインがされていない
                                    } else if (rnnNotificationData.requireAdditionalInfo
                                        && TextUtils.isEmpty(notification.additionalInfo)) {
                                        // 追加情報不足の場合
                                        return@let
                                    }

                                    // When the kind's id object is already a NotificationType,
                                    // that same object is the id for every push of this kind.
                                    // Otherwise a new id is made from the kind's channel on each
                                    // push.
                                    val idTemp = if (
                                        rnnNotificationData.idInterface is NotificationType
                                    ) {
                                        rnnNotificationData.idInterface
                                    } else {
                                        RandomIdGenerator.create(
                                            rnnNotificationData
                                                .idInterface
                                                .channel()
                                        )
                                    }

                                    // The intent comes from the kind's own creator and carries the
                                    // extra info when present. The notification text and title
                                    // come from the payload's alert and title.
                                    NotificationHelper.show(
                                        applicationContext,
                                        rnnNotificationData.intentCreator
                                            .createIntent(
                                                applicationContext,
                                                idTemp,
                                                // 追加で送るデータがあるなら送る
                                                notification.additionalInfo
                                            ),
                                        null,
                                        notification.alert,
                                        idTemp,
                                        notification.title,
                                        null
                                    )
                                }
                            }
                    }
                }
        }
    }

    /**
     * Keeps the parent's token handling, then hands the same token to Repro as its push
     * registration id.
     */
    override fun onNewToken(token: String) {
        super.onNewToken(token)

        Repro.setPushRegistrationID(token)
    }
}
