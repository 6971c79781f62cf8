/*
 * A chain task that shows the schedule button according to the member session and an
 * interview-plan check request. attach stores the fragment. start either completes at once or
 * calls showOverlay, and prepare tears things down. showOverlay caches the button views, hides the
 * button for an invalid session, and otherwise sends the member's token to the interview-plan
 * endpoint. Results go through BellInfoCallback to InterviewPlanBellHandler, both built around
 * this task. The main-thread handler and pendingRunnable let a posted callback be cancelled on
 * teardown.
 */
package app.home

import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import app.balloon.BalloonView
import app.posted.PostedRunnable
import app.draft.AccessTokenJson
import app.dynamite.LoaderUtils
import app.fragment.MemberBaseFragment
import app.tracking2.TrackActionTracker
import app.tracking2.TrackingEvents
import com.bumptech.glide.manager.ScheduleOverlayViews
import jp.co.solnevan.rikunabinext.R
import jp.co.solnevan.rikunabinext.activity.CommonFragmentActivity
import jp.co.solnevan.rikunabinext.data.store.api.ApiCall
import jp.co.solnevan.rikunabinext.data.store.api.ApiConstants
import jp.co.solnevan.rikunabinext.data.store.api.ApiJsonParser
import jp.co.solnevan.rikunabinext.data.store.api.ApiRequests
import member.storage.MemberRepository

class ScheduleOverlayController : BaseTask(), TaskFactory {

    @JvmField
    var fragment: MemberBaseFragment? = null

    @JvmField
    var viewHolder: ScheduleOverlayViews? = null

    @JvmField
    var apiCall: ApiCall? = null

    @JvmField
    val handler = Handler(Looper.getMainLooper())

    @JvmField
    var pendingRunnable: PostedRunnable? = null

    @JvmField
    var trackAction: TrackActionTracker = TrackingEvents.DEFAULT_ACTION

    override fun attach(fragment: MemberBaseFragment): BaseTask {
        this.fragment = fragment
        return this
    }

    override fun start() {
        val frag = fragment
        // With no attached fragment there is nothing to show, so the task completes at once and
        // the chain does not wait.
        if (frag == null) {
            complete()
        } else {
            showOverlay(frag, true)
        }
    }

    override fun prepare() {
        // removeOverlay must run before fragment is cleared, because it reaches the activity
        // through the fragment.
        removeOverlay()
        fragment = null
    }

    fun removeOverlay() {
        val runnable = pendingRunnable
        if (runnable != null) {
            handler.removeCallbacks(runnable)
        }
        pendingRunnable = null
        // Without a fragment only the pending callback is cancelled, and an overlay that is still
        // showing is not dismissed.
        val frag = fragment ?: return
        val activity = frag.baseActivity
        if (activity != null) {
            val overlay = findScheduleOverlay(activity)
            overlay?.dismiss()
        }
    }

    fun showOverlay(fragment: MemberBaseFragment, showCheckAttendance: Boolean) {
        // Views are looked up only once. Later calls reuse the cached holder, falling back to
        // contentView when the fragment has no view.
        if (viewHolder == null) {
            val holder = ScheduleOverlayViews()
            val view = fragment.view ?: fragment.contentView
            holder.scheduleButton = view.findViewById<View>(R.id.schedule_fab)
            holder.manualBlock = view.findViewById<View>(R.id.manual_block)
            viewHolder = holder
        }

        val holder = viewHolder!!
        val activity = fragment.baseActivity
        val memberInfo = MemberRepository(activity).getMember()

        if (!LoaderUtils.isSessionValid(memberInfo)) {
            (holder.scheduleButton as View).visibility = View.GONE
            // Only the call from start (showCheckAttendance true) completes the task, so other
            // callers can hide the button without ending it.
            if (showCheckAttendance) {
                complete()
            }
            return
        }

        val accessToken = memberInfo!!.token
        // The request result is handled there, with the holder, the flag and the activity captured
        // for later.
        val handler = InterviewPlanBellHandler(this, holder, showCheckAttendance, activity)
        val callback = BellInfoCallback(this, handler)
        val apiCall = ApiRequests.buildJsonRequest(
            ApiConstants.INTERVIEW_PLAN_CHECK,
            AccessTokenJson(accessToken, 2),
            ApiJsonParser(activity, 0)
        )
        apiCall.execute(callback)
        this.apiCall = apiCall
    }

    companion object {
        // Returns the first balloon overlay attached to the decor view if it shows the schedule image
        @JvmStatic
        fun findScheduleOverlay(activity: CommonFragmentActivity?): BalloonView? {
            if (activity == null) return null
            val decorView = activity.window.decorView as ViewGroup
            val childCount = decorView.childCount
            var found: BalloonView? = null
            // Only the first BalloonView child is checked. If it lacks the schedule image, the
            // result is null even when a later balloon has it.
            for (i in 0 until childCount) {
                val child = decorView.getChildAt(i)
                if (child is BalloonView) {
                    found = child
                    break
                }
            }
            if (found != null && found.findViewById<View>(R.id.manual_home_schedule_image) != null) {
                return found
            }
            return null
        }
    }
}
