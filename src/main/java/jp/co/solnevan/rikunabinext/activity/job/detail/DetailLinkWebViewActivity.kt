/*
 * Opens a web page URL in a full-screen overlay that slides up from the bottom and slides back
 * down when it closes. The static start call stores the URL as the ACTION_URL extra.
 * createFragment reads it back and hands it to a DetailLinkWebViewFragment through
 * SearchResultHopeRegister.putFragmentArguments. finish plays the reverse animation.
 */
package jp.co.solnevan.rikunabinext.activity.job.detail

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import jp.co.solnevan.rikunabinext.R
import jp.co.solnevan.rikunabinext.activity.CommonFragmentActivity
import jp.co.solnevan.rikunabinext.fragment.BaseParentFragment
import jp.co.solnevan.rikunabinext.fragment.CommonFragment
import jp.co.solnevan.rikunabinext.fragment.job.detail.DetailLinkWebViewFragment
import jp.co.solnevan.rikunabinext.util.AbTestUtil.SearchResultHopeRegister

class DetailLinkWebViewActivity : CommonFragmentActivity() {

    companion object {

        const val DEFAULT_CODE = 0

        fun start(
            activity: Activity?,
            url: String
        ) {
            // A null caller is ignored, so nothing is launched and no animation runs.
            if (activity != null) {
                val extras = Bundle()
                    .apply {
                        putString("ACTION_URL", url)
                    }
                val intent = Intent(activity, DetailLinkWebViewActivity::class.java)
                intent.putExtras(extras)
                // Request code 220 lets the calling activity recognise this screen's result in its
                // onActivityResult.
                activity.startActivityForResult(intent, 220)

                activity.overridePendingTransition(
                    R.anim.overlay_slide_in_up,
                    R.anim.overlay_fade_out
                )
            }
        }
    }

    override fun createFragment(): CommonFragment {
        val extras = intent?.extras
        // A missing intent, missing extras or missing key all fall back to an empty URL rather
        // than null.
        val actionUrl = extras?.getString("ACTION_URL") ?: ""
        val fragment: CommonFragment = DetailLinkWebViewFragment()
        val args = Bundle()
        SearchResultHopeRegister.putFragmentArguments(
            args,
            DetailLinkWebViewFragment.Companion.Arguments(actionUrl)
        )
        fragment.arguments = args
        return fragment
    }

    override fun createParentFragment(): BaseParentFragment = createFragment()

    override fun shouldShowHeader(): Boolean = true

    override fun finish() {
        super.finish()
        overridePendingTransition(
            R.anim.overlay_fade_in,
            R.anim.overlay_slide_out_down
        )
    }
}
