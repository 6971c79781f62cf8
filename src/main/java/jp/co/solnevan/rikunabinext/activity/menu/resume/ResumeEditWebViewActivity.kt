/*
 * Opens the resume editing web view as an overlay screen. start launches it for a result, and
 * createIntent builds the same intent for callers that start it themselves. Both pass the URL,
 * page-view log and action log of a ResumeType as extras, and createFragment reads them back into
 * the fragment's Arguments. On creation, the current ResumeDataStore data is moved into its
 * pending fields and the store is cleared. finish plays the reverse of the opening animation.
 */
package jp.co.solnevan.rikunabinext.activity.menu.resume

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle

import jp.co.solnevan.rikunabinext.R
import jp.co.solnevan.rikunabinext.activity.CommonFragmentActivity
import jp.co.solnevan.rikunabinext.data.store.session.ResumeDataStore
import jp.co.solnevan.rikunabinext.fragment.BaseParentFragment
import jp.co.solnevan.rikunabinext.fragment.CommonFragment
import jp.co.solnevan.rikunabinext.fragment.menu.resume.ResumeEditWebViewFragment
import jp.co.solnevan.rikunabinext.fragment.menu.resume.ResumeType
import jp.co.solnevan.rikunabinext.util.AbTestUtil
import jp.co.solnevan.rikunabinext.util.log.ALUtil

class ResumeEditWebViewActivity : CommonFragmentActivity() {

    /**
     * The parent fragment is the content fragment itself, so both come from the same extras.
     */
    override fun createParentFragment(): BaseParentFragment {
        return createFragment()
    }

    companion object {
        @JvmStatic
        fun start(activity: Activity?, resumeType: ResumeType) {
            // With a null activity, nothing is started.
            if(activity != null) {
                val intent = Intent(
                        activity.applicationContext,
                        ResumeEditWebViewActivity::class.java)
                intent.putExtra("resume_edit_url_key", resumeType.url)
                intent.putExtra("resume_edit_pv_log_key", resumeType.pvLog)
                intent.putExtra("resume_edit_action_log_key", resumeType.actionLog)
                // Request code 251 is the code under which the caller's onActivityResult receives
                // this screen's result.
                activity.startActivityForResult(intent, 251)
                // Set right after starting, so the overlay slides up over a fading caller.
                activity.overridePendingTransition(R.anim.overlay_slide_in_up, R.anim.overlay_fade_out)
            }
        }

        /**
         * Carries the same three extras as start but sets no request code and no animation.
         */
        @JvmStatic
        fun createIntent(context: Context, resumeType: ResumeType): Intent {
            return Intent(
                        context,
                        ResumeEditWebViewActivity::class.java).apply {
                        putExtra("resume_edit_url_key", resumeType.url)
                        putExtra("resume_edit_pv_log_key", resumeType.pvLog)
                        putExtra("resume_edit_action_log_key", resumeType.actionLog)
                    }
        }
    }

    override fun isOverlayMode() = true

    override fun finish() {
        // Mirrors the opening transition: the caller fades back in while this screen slides down.
        super.finish()
        this.overridePendingTransition(R.anim.overlay_fade_in, R.anim.overlay_slide_out_down)
    }

    override fun createFragment(): CommonFragment {
        // Missing extras give an empty URL and an empty page-view log.
        val url = intent?.extras?.getString("resume_edit_url_key") ?: ""
        val pvLog = intent?.extras?.getString("resume_edit_pv_log_key") ?: ""
        val actionLog = intent?.extras?.getSerializable("resume_edit_action_log_key") as ALUtil.PAGE
        val fragment = ResumeEditWebViewFragment()
        val bundle = Bundle()
        AbTestUtil.SearchResultHopeRegister.putFragmentArguments(
                bundle,
                ResumeEditWebViewFragment.Companion.Arguments(url, pvLog, actionLog)
        )
        fragment.arguments = bundle
        return fragment
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The current values are copied into the pending fields before clear, so they survive the
        // reset of the store.
        ResumeDataStore.pendingResumeDataInfo = ResumeDataStore.resumeDataInfo
        ResumeDataStore.pendingResumeHopeCondition = ResumeDataStore.resumeHopeCondition
        ResumeDataStore.clear()
    }
}
