/*
 * Reacts to each callback from the one-tap entry dialog by branching on its
 * OneTapEntryCallbackType subtype. Every callback must first pass multipleTapGuard, and needs both
 * an application context and the oneTapEntryResponse set by OneTapEntryDelegate. ShowDialog
 * records the view and sends page-view analytics. AgreeEntryTap and ResumeTap open the entry form.
 * CancelTap clears the dialog flags. The link taps open their URL in an external browser. Each of
 * the four form and cancel branches ends by dismissing the dialog.
 */
package jp.co.solnevan.rikunabinext.fragment.job.detail

import android.os.Bundle
import android.text.TextUtils
import androidx.lifecycle.Observer
import com.facebook.appevents.AppEventsLogger
import com.google.firebase.analytics.FirebaseAnalytics
import io.repro.android.Repro
import jp.co.solnevan.rikunabinext.data.store.db.appdata.dao.MemberDao
import jp.co.solnevan.rikunabinext.presentation.presenter.job.detail.OneTapEntryCallbackType
import jp.co.solnevan.rikunabinext.service.AddEntryInfoIntentService
import jp.co.solnevan.rikunabinext.util.MastersUtil
import jp.co.solnevan.rikunabinext.util.SPUtil
import jp.co.solnevan.rikunabinext.util.extension.getApplicationContext
import jp.co.solnevan.rikunabinext.util.log.ALUtil
import jp.co.solnevan.rikunabinext.util.log.KarteConstants
import jp.co.solnevan.rikunabinext.util.log.KarteUtil
import jp.co.solnevan.rikunabinext.util.log.SCEvents

/**
 * ワンタップエントリーのコールバックを処理するObserver
 */
class OneTapEntryObserver(val fragment: DetailFragment) : Observer<Any> {

    override fun onChanged(oneTapEntryCallbackType: Any) {
        // The observed data must emit only OneTapEntryCallbackType values; anything else throws
        // ClassCastException here.
        oneTapEntryCallbackType as OneTapEntryCallbackType

        // When tryTap returns false the callback is dropped entirely, whatever its type.
        if (!fragment.multipleTapGuard.tryTap()) {
            return
        }

        val context = fragment.getApplicationContext()
        // The !! uses of oneTapEntryResponse below rely on this early return.
        if (context == null || fragment.oneTapEntryResponse == null) {
            return
        }

        if (oneTapEntryCallbackType is OneTapEntryCallbackType.ShowDialog) {
            // The job is marked viewed only when the dialog was not opened through the external
            // browser flow.
            if (!fragment.isShowExternalBrowser) {
                fragment.viewJobDao!!.markViewed(fragment.jobDetail!!.jobId)
            }
            val fragmentContext = fragment.context
            if (fragmentContext != null && fragment.jobDetail != null) {
                val screenName = Bundle()
                // The favourite state is sent as "1" when the job is already added and "0"
                // otherwise.
                screenName.putString("torvano_add_flg", if (fragment.jobDetail!!.examinationAlreadyAdd) "1" else "0")
                screenName.putString("apply_welcome_category_code", fragment.jobDetail!!.applicationWelcomeCategoryCode)
                screenName.putString("one_tap_fm_open", "oneTap_FM_new")

                val applyFormTracker = SCEvents.ENTRY.entrySp800PageView
                // A failing tracker must not stop the later analytics calls, so its exception is
                // ignored.
                try {
                    applyFormTracker.track(fragmentContext, screenName)
                } catch (e: Exception) {
                    // アプリクラッシュを防ぐため、Exceptionを吐いたときはログを握りつぶす
                }
                KarteUtil.trackView(KarteConstants.Event.View.APPLY_FORM)

                SPUtil.PushPermission.sendPageView(fragmentContext, ALUtil.PAGE.ENTRY_FORM)

                // Repro
                Repro.track("WebApply")

                SPUtil.PushPermission.trackCriteoEvent(fragmentContext, "YOUR_EVENT_TOKEN", fragment.jobDetail!!.jobId)

                val jobId = fragment.jobDetail!!.jobId
                val appEventLogger = AppEventsLogger.newLogger(fragmentContext)
                // The app event is logged only when a member record exists; CustomerId is the
                // memberId run through convertNumericCode.
                val memberDto = MemberDao(fragmentContext).getMember()
                if (memberDto != null) {
                    val params = Bundle()
                    params.putString("CustomerId",
                            MastersUtil.convertNumericCode(memberDto.memberId))
                    params.putString("ProductId", jobId)
                    appEventLogger.logEvent("ViewWebApply", params)
                }

                val firebaseAnalytics = FirebaseAnalytics.getInstance(fragmentContext)
                firebaseAnalytics.logEvent("app_form", null)
            }
            // Set even when fragmentContext or jobDetail was null and no analytics were sent.
            fragment.isSendPvLog = true
        }
        else if (oneTapEntryCallbackType is OneTapEntryCallbackType.AgreeEntryTap) {
            // The entry info is queued with the job ID, naviId and secureToken before the form
            // opens.
            AddEntryInfoIntentService.enqueueAddEntryInfo(context,
                    fragment.jobDetail!!.jobId,
                    fragment.oneTapEntryResponse!!.naviId,
                    fragment.oneTapEntryResponse!!.secureToken)

            // An empty oneTapEntryUrlSP falls back to applicationFormUrl with
            // "&oneTapOffer=fm_new" appended, for example "...?id=1" becomes
            // "...?id=1&oneTapOffer=fm_new". When that URL is also empty, "" is passed. A
            // non-empty SP path is used after the fixed scheme and host.
            fragment.startEntryForm(
                    if (TextUtils.isEmpty(fragment.oneTapEntryResponse!!.oneTapEntryUrlSP)) {
                        if (!TextUtils.isEmpty(fragment.jobDetail!!.applicationFormUrl)) {
                            fragment.jobDetail!!.applicationFormUrl + "&oneTapOffer=fm_new"
                        }
                        else {
                            ""
                        }
                    }
                    else {
                        "https://" + "portal.example" + fragment.oneTapEntryResponse!!.oneTapEntryUrlSP
                    })
            fragment.dismissDialog()
        }
        else if (oneTapEntryCallbackType is OneTapEntryCallbackType.ResumeTap) {
            // An empty form URL opens nothing, but the dialog is still dismissed.
            if (!TextUtils.isEmpty(fragment.jobDetail!!.applicationFormUrl)) {
                fragment.startEntryForm(fragment.jobDetail!!.applicationFormUrl + "&oneTapOffer=fm_new")
            }
            fragment.dismissDialog()
        }
        else if (oneTapEntryCallbackType is OneTapEntryCallbackType.CancelTap) {
            // Both flags are also saved and restored by DetailFragment$$Icepick, so clearing them
            // holds across state restore.
            fragment.showOneTapEntryDialog = false
            fragment.isShowExternalBrowser = false
            fragment.dismissDialog()
        }
        else if (oneTapEntryCallbackType is OneTapEntryCallbackType.PrivacyPolicyLinkTap) {
            // The four link types below differ only in which URL they carry, and each opens it in
            // an external browser.
            fragment.openExternalBrowser(oneTapEntryCallbackType.url)
        }
        else if (oneTapEntryCallbackType is OneTapEntryCallbackType.PrivacyPolicyNoticeRevisionLinkTap) {
            fragment.openExternalBrowser(oneTapEntryCallbackType.url)
        }
        else if (oneTapEntryCallbackType is OneTapEntryCallbackType.RidTermsLinkTap) {
            fragment.openExternalBrowser(oneTapEntryCallbackType.url)
        }
        else if (oneTapEntryCallbackType is OneTapEntryCallbackType.RnnMemberLinkTap) {
            fragment.openExternalBrowser(oneTapEntryCallbackType.url)
        }
    }
}
