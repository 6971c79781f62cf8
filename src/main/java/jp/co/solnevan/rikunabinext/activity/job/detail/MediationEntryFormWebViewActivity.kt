/*
 * Shows a mediation entry form web page as a slide-up overlay screen. Callers either launch it for
 * a result with launchForResult or build the same intent with createIntent. Both store four
 * activity extras: the form URL, passed through MastersUtil.buildUrlWithVos with the entry code, a
 * job id, a boolean flag and a welcome category code. createFragment then renames those extras to
 * the key-prefixed arguments given to MediationEntryFormWebViewFragment, and finish plays the
 * slide-down animation.
 */
package jp.co.solnevan.rikunabinext.activity.job.detail

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import jp.co.solnevan.rikunabinext.R
import jp.co.solnevan.rikunabinext.RikunabiNextConstants
import jp.co.solnevan.rikunabinext.activity.CommonFragmentActivity
import jp.co.solnevan.rikunabinext.fragment.BaseParentFragment
import jp.co.solnevan.rikunabinext.fragment.mediation.MediationEntryFormWebViewFragment
import jp.co.solnevan.rikunabinext.util.MastersUtil

class MediationEntryFormWebViewActivity : CommonFragmentActivity() {

    override fun createFragment() = MediationEntryFormWebViewFragment().apply {
        // Falls back to an empty Bundle when the activity was started without extras, so every
        // getString returns null and the boolean is false.
        arguments = (intent?.extras ?: Bundle())
            .let { bundle ->
                bundle.getString("ACTION_URL") to bundle.getString("JOB_ID") to bundle.getBoolean("EXAM_ALREADY_ADD_KEY") to bundle.getString("APPLY_WELCOME_CATEGORY_CODE")

            }.let { (bundle3, welcomeCategoryCode) ->
                val (bundle2, defaultTorvanoTabSelected) = bundle3
                // The chain a to b to c to d groups as ((a to b) to c) to d. The outer
                // destructuring yields welcomeCategoryCode, the next yields the boolean, and this
                // one yields url and jobId.
                val (url, jobId) = bundle2

                val fragmentArgumentsBundle = Bundle().apply {
                    // Null strings are left out rather than stored, so the fragment sees an absent
                    // key both for a missing extra and for one stored as null.
                    url?.let {
                        putString("keyFormUrl", it)
                    }

                    jobId?.let {
                        putString("keyJobId", it)
                    }

                    // getBoolean never returns null, so keyTorvanoAdded is always written, false
                    // when EXAM_ALREADY_ADD_KEY was absent.
                    defaultTorvanoTabSelected?.let {
                        putBoolean("keyTorvanoAdded", it)
                    }

                    welcomeCategoryCode?.let {
                        putString("keyApplicationWelcomeCategoryCode", it)
                    }
                }

                fragmentArgumentsBundle
            }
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

    companion object {
        /**
         * Starts the screen from an activity; welcomeCategoryCode may be null and is then stored
         * as a null extra, which createFragment skips.
         */
        fun launchForResult(
            activity: Activity,
            formUrl: String,
            jobId: String,
            examAlreadyAdd: Boolean,
            welcomeCategoryCode: String?
        ) {
            val intent = Intent(activity, MediationEntryFormWebViewActivity::class.java)
            val extras = Bundle().apply {
                putString(
                    "ACTION_URL",
                    MastersUtil.buildUrlWithVos(activity, formUrl, RikunabiNextConstants.VosType.ENTRY_VOS_CODE)
                )
                putString("JOB_ID", jobId)
                putBoolean("EXAM_ALREADY_ADD_KEY", examAlreadyAdd)
                putString(
                    "APPLY_WELCOME_CATEGORY_CODE",
                    welcomeCategoryCode
                )
            }
            intent?.putExtras(extras)
            // Request code 260 identifies this screen's result to the calling activity.
            activity.startActivityForResult(
                intent,
                260
            )
            activity.overridePendingTransition(
                R.anim.overlay_slide_in_up,
                R.anim.overlay_fade_out
            )
        }

        /**
         * Builds the same extras as launchForResult but starts nothing and sets no animation,
         * leaving the launch, request code and transition to the caller. Unlike launchForResult,
         * it accepts a null form URL and job id.
         */
        fun createIntent(
            activity: Activity,
            formUrl: String?,
            jobId: String?,
            examAlreadyAdd: Boolean,
            welcomeCategoryCode: String?
        ): Intent {
            return Intent(activity, MediationEntryFormWebViewActivity::class.java).apply {
                putExtras(Bundle().apply {
                    putString(
                        "ACTION_URL",
                        MastersUtil.buildUrlWithVos(
                            activity,
                            formUrl,
                            RikunabiNextConstants.VosType.ENTRY_VOS_CODE
                        )
                    )
                    putString("JOB_ID", jobId)
                    putBoolean("EXAM_ALREADY_ADD_KEY", examAlreadyAdd)
                    putString(
                        "APPLY_WELCOME_CATEGORY_CODE",
                        welcomeCategoryCode
                    )
                })
            }
        }
    }
}
