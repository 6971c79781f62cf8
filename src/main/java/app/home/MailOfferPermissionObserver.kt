/*
 * Reacts to permission status events for a mail/offer permission chain. Kind 0 casts each event to
 * a mail status and any other kind casts it to an offer status. Events count only while
 * chain.state is 3. In-progress statuses just read the other use case. A grant hides the skip
 * button, shows a register (mail) or login (offer) button, posts a delayed hide task and sends a
 * tracking event. A failure hides the skip button, resets the chain and completes the group.
 */
package app.home

import android.os.Bundle
import android.view.View
import app.mailpermission.MailPermissionFailed
import app.mailpermission.MailPermissionGranted
import app.mailpermission.MailPermissionPending
import app.mailpermission.MailPermissionRequesting
import app.mailpermission.MailPermissionStatus
import app.offerpermission.OfferPermissionFailed
import app.offerpermission.OfferPermissionGranted
import app.offerpermission.OfferPermissionIdle
import app.offerpermission.OfferPermissionPending
import app.offerpermission.OfferPermissionRequesting
import app.offerpermission.OfferPermissionStatus
import app.tracking2.PermissionEvents
import app.tracking2.TrackingEvents
import jp.co.solnevan.rikunabinext.util.chain.home.MailOfferPermissionTaskChain

class MailOfferPermissionObserver(
    @JvmField val chain: MailOfferPermissionTaskChain,
    @JvmField val kind: Int
) : Function1<Any, Unit> {

    override fun invoke(event: Any) {
        // The cast depends on kind, so an event of the other status family throws
        // ClassCastException.
        when (kind) {
            0 -> {
                val status = event as MailPermissionStatus
                // A status that arrives while the chain is in any other state is ignored and
                // leaves the views unchanged.
                if (chain.state == 3) {
                    if (status is MailPermissionPending || status is MailPermissionRequesting) {
                        // Fails when the use case has not been initialized
                        chain.offerPermissionUseCase
                    } else if (status is MailPermissionGranted) {
                        // On grant, progress is hidden, the done view is shown and a hide task is
                        // posted after 3000 ms. The task is kept in chain.pendingHideRunnable as the
                        // handle to that pending post.
                        chain.holder.skipButton.visibility = View.GONE
                        chain.holder.registerButton.visibility = View.VISIBLE
                        val task = HolderHideTask(chain, 0)
                        chain.pendingHideRunnable = task
                        chain.mainHandler.postDelayed(task, 3000L)
                        // The tracking event goes out only while the host fragment exists and has
                        // a context. Without one, the view changes and the delayed task still
                        // happen but nothing is tracked.
                        val fragment = chain.hostFragment
                        if (fragment != null) {
                            val context = fragment.context
                            if (context != null) {
                                val trackingEvent = PermissionEvents.getPermission
                                val bundle = Bundle()
                                // The value "1" under mail_permission_status marks the grant. The
                                // offer branch sends the same event under offer_permission_status.
                                bundle.putString("mail_permission_status", "1")
                                TrackingEvents.sendEventWithBundle(context, trackingEvent, bundle)
                            }
                        }
                    } else if (status is MailPermissionFailed) {
                        chain.holder.skipButton.visibility = View.GONE
                        // A failure posts no hide task. The chain is reset before its group is
                        // completed.
                        chain.reset()
                        chain.completeGroup()
                    }
                }
            }
            else -> {
                val status = event as OfferPermissionStatus
                if (chain.state == 3) {
                    // Unlike the mail branch, Idle also counts as in progress here.
                    if (status is OfferPermissionIdle || status is OfferPermissionPending || status is OfferPermissionRequesting) {
                        // Fails when the use case has not been initialized
                        chain.mailPermissionUseCase
                    } else if (status is OfferPermissionGranted) {
                        chain.holder.skipButton.visibility = View.GONE
                        // An offer grant shows the login button instead of the register button. It
                        // builds the hide task with kind 1 and uses the same 3000 ms delay and
                        // pendingHideRunnable handle.
                        chain.holder.loginButton.visibility = View.VISIBLE
                        val task = HolderHideTask(chain, 1)
                        chain.pendingHideRunnable = task
                        chain.mainHandler.postDelayed(task, 3000L)
                        val fragment = chain.hostFragment
                        if (fragment != null) {
                            val context = fragment.context
                            if (context != null) {
                                val trackingEvent = PermissionEvents.getPermission
                                val bundle = Bundle()
                                bundle.putString("offer_permission_status", "1")
                                TrackingEvents.sendEventWithBundle(context, trackingEvent, bundle)
                            }
                        }
                    } else if (status is OfferPermissionFailed) {
                        // Offer failure follows the same order as mail failure: hide skip, reset,
                        // then complete the group.
                        chain.holder.skipButton.visibility = View.GONE
                        chain.reset()
                        chain.completeGroup()
                    }
                }
            }
        }
    }
}
