/*
 * Wraps one of many unrelated actions in a zero-argument function object, picking the action by
 * the integer kind and applying it to the untyped target given at construction. The caller must
 * pair each kind with a target of the type that branch casts to; a mismatch throws
 * ClassCastException when the object is invoked, not when it is built. Most branches drive a
 * fragment, presenter or activity and return Unit. Kinds 0, 2 and 3 return a computed value, and
 * any other kind returns the target unchanged. Kinds 4 and 5 also clear fields of the shared
 * SessionCache before publishing a new state.
 */
package app.dispatch2

import android.app.Activity

import com.bumptech.glide.manager.ChainCallApiManager
import com.google.firebase.messaging.FirebaseMessaging

import jp.co.solnevan.rikunabinext.presentation.presenter.AboutAppPresenter
import jp.co.solnevan.rikunabinext.presentation.presenter.CrossResumeExplainWebViewPresenter
import jp.co.solnevan.rikunabinext.presentation.presenter.CrossResumeMigrateWebViewPresenter
import jp.co.solnevan.rikunabinext.util.chain.home.QuataToSupportTaskChain

import kotlin.jvm.internal.Lambda

import home.notification.MailPermissionViewModel
import app.mailpermission.MailPermissionGranted

import app.analytics2.PendingEvent

import app.tracking2.MessageTempEvents
import app.tracking2.TrackingEvents

import org.json.JSONObject

import app.offerpermission.OfferPermissionGranted
import app.connection.ConnectionViewModel

import app.fragment.CrossResumeExplainWebViewFragment
import app.fragment.OnBoardingWebViewFragment
import app.fragment.RegisterMemberWebViewFragment

import app.eldera.HomeIntentionFragment

import app.callbacks.CallbackDispatcher
import app.notification.KarteRegistrar
import app.resume.sync.SessionCache
import app.history2.HistoryFragment
import history.HistoryTab
import history.HistoryTabAdapter
import app.log.Logger
import app.analytics3.AppLogger
import app.nornelio.RoJobDetailFragment
import app.nornelio.NorneLioFormFragment
import app.nornelio.RoMediationEntryFragment
import torvano.top.TorvanoTopFragment
import app.menu3.WithdrawalWebViewFragment
import talroNia.TalroNiaFragment
import app.template.InputTemplateFragment
import app.offer2.OfferListFragment
import app.offer2.OfferModalFragment
import app.search.SearchTopFragment
import app.modal.RoModalFragment
import attributes.AttributesParser
import karte.KarteConfig
import listener.CompletionListener

/**
 * Extending Lambda with arity 0 and implementing Function0 lets this object be passed wherever a
 * () -> Any? is expected; target and kind are fixed for its lifetime.
 */
class DispatchLambda(
    val target: Any?,
    val kind: Int,
) : Lambda<Any?>(0), Function0<Any?> {

    /**
     * Nothing is cached between calls, so invoking the same instance twice repeats the branch's
     * side effects, such as finishing an activity or sending a tracking event.
     */
    override fun invoke(): Any? = when (kind) {
        // Builds a new Helper on every call instead of acting on the target directly.
        0 -> Helper(target as HelperOwner)
        1 -> {
            val registrar = target as KarteRegistrar
            // The dispatcher receives this object and the value 3, and it travels with the
            // completion listener attached below.
            val r = CallbackDispatcher(this, 3)
            // runCatching covers only getting the messaging instance and attaching the listener; a
            // token failure reported later through the task goes to the listener, not to the
            // warning below.
            runCatching {
                val messaging = FirebaseMessaging.getInstance()
                messaging.token.addOnCompleteListener(CompletionListener(1, "FirebaseMessaging.getToken", registrar, r))
            }.exceptionOrNull()?.let { ex ->
                Logger.warn("Karte.Notifications.TokenRegistrar", KarteRegistrar.buildMessage("FirebaseMessaging.getToken", "Failed to get", ex.message))
            }
            // Unit is returned whether or not the token request could be started.
            Unit
        }
        2 -> {
            val config = target as KarteConfig
            // The nullable cast turns a missing key into null, but a non-string value under the
            // key throws here, outside runCatching.
            val raw = config.attributes["krt_attributes"] as String?
            if (raw != null) {
                // Malformed JSON or a parser exception becomes null, so the caller gets the same
                // result for bad input as for an absent attribute.
                runCatching {
                    val parser = AttributesParser()
                    parser.parse(JSONObject(raw))
                    parser
                }.getOrNull()
            } else {
                null
            }
        }
        3 -> {
            val event = target as PendingEvent
            // Unlike the nullable cast in kind 2, this cast throws when the entry is missing or
            // null.
            val encoded = event.params["event"] as String
            // Returns the summed lengths of the four strings; for example ids of 10, 8 and 8
            // characters and a 20-character event give 46.
            event.visitorId.length + event.originalPvId.length + event.pvId.length + encoded.length
        }
        4 -> {
            val viewModel = target as MailPermissionViewModel
            // The task, the cached value and the loader are all cleared before the granted state is
            // posted, so observers never see it while old data is still cached.
            viewModel.task = null
            SessionCache.mailPermission = null
            // Cancelling before the reference is dropped stops the pending load; setting the field
            // to null alone would leave it running.
            SessionCache.tokenLoader?.cancel()
            SessionCache.tokenLoader = null
            viewModel.stateLiveData.value = MailPermissionGranted()
        }
        5 -> {
            // Mirrors kind 4 for the user info cache, with the same clear-then-publish order, but
            // it posts OfferPermissionGranted.
            val viewModel = target as ConnectionViewModel
            viewModel.subscription = null
            SessionCache.userInfo = null
            SessionCache.userInfoLoader?.cancel()
            SessionCache.userInfoLoader = null
            viewModel.stateLiveData.value = OfferPermissionGranted()
        }
        6 -> {
            val fragment = target as CrossResumeExplainWebViewFragment
            // When suppression is enabled the dialog is shown and the screen stays open; otherwise
            // the host activity finishes, and nothing happens if baseActivity is null.
            if (fragment.dialogPresenter.isSuppressionEnabled()) {
                fragment.dialogPresenter.showDialog()
            } else {
                fragment.baseActivity?.finish()
            }
            Unit
        }
        7 -> {
            val fragment = target as OnBoardingWebViewFragment
            // Nothing happens while the dialog presenter is not set up yet
            val presenter = try {
                fragment.dallavioPresenter
            } catch (e: UninitializedPropertyAccessException) {
                null
            }
            presenter?.run {
                if (isSuppressionEnabled()) {
                    showDialog()
                } else {
                    fragment.baseActivity?.finish()
                }
            }
            Unit
        }
        8 -> {
            val fragment = target as RegisterMemberWebViewFragment
            // Follows the same flow as kind 6, but unlike kind 7 it reads dialogPresenter without
            // a guard, so the presenter must already be set.
            if (fragment.dialogPresenter.isSuppressionEnabled()) {
                fragment.dialogPresenter.showDialog()
            } else {
                fragment.baseActivity?.finish()
            }
            Unit
        }
        9 -> {
            val fragment = target as HistoryFragment
            // Fails when the pager adapter has not been set up yet
            fragment.pagerAdapter
            // Each tab is looked up separately in the order viewed, draft, entry; a tab whose
            // fragment is not found returns null and is skipped.
            HistoryTabAdapter.findFragmentForTab(fragment, HistoryTab.VIEWED.index)?.refreshHistory()
            HistoryTabAdapter.findFragmentForTab(fragment, HistoryTab.DRAFT.index)?.refreshHistory()
            HistoryTabAdapter.findFragmentForTab(fragment, HistoryTab.ENTRY.index)?.refreshHistory()
            Unit
        }
        10 -> {
            val fragment = target as HomeIntentionFragment
            // A detached fragment has no context, so the intention screen is not shown at all.
            fragment.context?.let { context ->
                val pushType = fragment.arguments?.getString("reproPushType@RoHomeIntentionFragment")
                fragment.intentionPresenter.showHomeIntention(context, pushType)
            }
            Unit
        }
        11 -> {
            val fragment = target as RoJobDetailFragment
            // Kinds 11 to 21, except 15 and 17, share this shape: get a context through AppLogger,
            // read one string argument, hand both to the presenter; a null context skips the load,
            // while a missing argument passes null.
            AppLogger.contextOf(fragment)?.let { context ->
                val initUrl = fragment.arguments?.getString("initUrl@RoJobDetailFragment")
                fragment.webViewPresenter.let { presenter ->
                    presenter.loadUrl(context, initUrl)
                }
            }
            Unit
        }
        12 -> {
            val fragment = target as NorneLioFormFragment
            AppLogger.contextOf(fragment)?.let { context ->
                val initUrl = fragment.arguments?.getString("initUrl@RoJobEntryFragment")
                fragment.webViewPresenter.let { presenter ->
                    presenter.loadUrl(context, initUrl)
                }
            }
            Unit
        }
        13 -> {
            val fragment = target as RoMediationEntryFragment
            AppLogger.contextOf(fragment)?.let { context ->
                val initUrl = fragment.arguments?.getString("initUrl@RoMediationJobEntryFragment")
                fragment.webViewPresenter.let { presenter ->
                    presenter.loadUrl(context, initUrl)
                }
            }
            Unit
        }
        14 -> {
            val fragment = target as TorvanoTopFragment
            AppLogger.contextOf(fragment)?.let { context ->
                val initUrl = fragment.arguments?.getString("initTorvanoUrl@ExaminationListActivity")
                fragment.roTorvanoWebViewPresenter.let { presenter ->
                    presenter.loadTorvanoPage(context, initUrl)
                }
            }
            Unit
        }
        15 -> {
            val fragment = target as WithdrawalWebViewFragment
            // Finishes the activity directly, with no suppression check as in kinds 6 to 8.
            fragment.baseActivity?.finish()
            Unit
        }
        16 -> {
            val fragment = target as TalroNiaFragment
            AppLogger.contextOf(fragment)?.let { context ->
                val loadUrl = fragment.arguments?.getString("loadUrl@TalroNiaFragment")
                fragment.webViewPresenter.let { presenter ->
                    presenter.showRoPage(context, loadUrl)
                }
            }
            Unit
        }
        17 -> {
            val fragment = target as InputTemplateFragment
            // The close event is sent before finishing, while the fragment's context is still
            // available.
            TrackingEvents.sendEvent(fragment.context, MessageTempEvents.messageTempCloseDialog)
            // baseActivity is dereferenced here without a null check, unlike kinds 6, 8 and 15.
            fragment.baseActivity.finish()
            Unit
        }
        18 -> {
            val fragment = target as OfferListFragment
            AppLogger.contextOf(fragment)?.let { context ->
                val reproPushType = fragment.arguments?.getString("reproPushType@RoOfferListFragment")
                fragment.offerListPresenter.let { presenter ->
                    presenter.loadPage(context, reproPushType)
                }
            }
            Unit
        }
        19 -> {
            val fragment = target as OfferModalFragment
            AppLogger.contextOf(fragment)?.let { context ->
                val loadUrl = fragment.arguments?.getString("loadUrl@RoOfferModalFragment")
                fragment.modalPresenter.let { presenter ->
                    presenter.loadPage(context, loadUrl)
                }
            }
            Unit
        }
        20 -> {
            val fragment = target as RoModalFragment
            AppLogger.contextOf(fragment)?.let { context ->
                val loadUrl = fragment.arguments?.getString("loadUrl@RoModalFragment")
                fragment.modalPresenter.let { presenter ->
                    presenter.loadUrl(context, loadUrl)
                }
            }
            Unit
        }
        21 -> {
            val fragment = target as SearchTopFragment
            AppLogger.contextOf(fragment)?.let { context ->
                val initSearchUrl = fragment.arguments?.getString("initSearchUrl@OfferSearchTopActivity")
                fragment.roSearchWebViewPresenter.let { presenter ->
                    presenter.loadUrl(context, initSearchUrl)
                }
            }
            Unit
        }
        22 -> {
            // Records the about-app link click.
            (target as AboutAppPresenter).showProgress()
            Unit
        }
        23 -> {
            // The page asks to go back to the app.
            (target as CrossResumeExplainWebViewPresenter).onDismissed()
            Unit
        }
        24 -> {
            (target as CrossResumeMigrateWebViewPresenter).close()
            Unit
        }
        25 -> {
            // The nullable cast accepts a null target, in which case nothing is finished.
            val activity = target as Activity?
            activity?.finish()
            Unit
        }
        26 -> {
            (target as ChainCallApiManager).runNext()
            Unit
        }
        27 -> {
            // The subscription failed: the chain moves on.
            (target as QuataToSupportTaskChain).complete()
            Unit
        }
        else -> target
    }
}
