/*
 * Sends the user to a job's application form in one of two web-view screens. Both entry points
 * start OneOneEntryFormWebViewActivity when the one-one flag is set, passing the job fields
 * directly. Otherwise they build a Bundle and start DetailWebViewActivity for the fragment. The
 * Bundle holds the form URL run through MastersUtil.buildUrlWithVos, plus the job id, the
 * already-added flag, the welcome category and the open source. Nothing is launched when the host
 * activity or its application context is null.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter.entry

import android.os.Bundle
import androidx.fragment.app.Fragment
import jp.co.solnevan.rikunabinext.RikunabiNextConstants
import jp.co.solnevan.rikunabinext.activity.job.detail.OneOneEntryFormWebViewActivity
import jp.co.solnevan.rikunabinext.activity.search.DetailWebViewActivity
import jp.co.solnevan.rikunabinext.data.entity.CommonNListJobEntry
import jp.co.solnevan.rikunabinext.data.entity.api.api_0410.JobDetailResponse
import jp.co.solnevan.rikunabinext.fragment.CommonFragment
import jp.co.solnevan.rikunabinext.util.MastersUtil

object EntryFormSwitchPresenter {

    fun openEntryForm(
        fragment: Fragment,
        isOneOneEntry: Boolean,
        entity: CommonNListJobEntry,
        openFrom: String,
        requestCode: Int = 0
    ) {
        // A CommonFragment supplies its own base activity. Any other fragment falls back to its
        // host activity, which is null when the fragment is detached.
        val baseActivity = if (fragment is CommonFragment) {
            fragment.getBaseActivity()
        } else {
            fragment.activity
        }

        // Both checks must pass; if either fails, the call returns silently and no screen is
        // started.
        if (baseActivity != null && baseActivity.applicationContext != null) {
            if (isOneOneEntry)
                // requestCode is forwarded as given, so callers that leave it out pass 0.
                OneOneEntryFormWebViewActivity.launchFromFragment(
                    fragment,
                    entity.applicationFormUrl,
                    entity.jobId,
                    entity.examinationAlreadyAdd,
                    entity.applicationWelcomeCategoryCode,
                    openFrom,
                    entity.isOneTapEntry,
                    requestCode
                )
            else if (!isOneOneEntry) {
                // openDetailEntryForm builds the same five keys from the same kinds of values;
                // keep the two in step when changing either one.
                val b = Bundle()
                // On this path the raw form URL goes through buildUrlWithVos with ENTRY_VOS_CODE,
                // while the one-one branch passes applicationFormUrl unchanged.
                b.putString(
                    "ACTION_URL",
                    MastersUtil.buildUrlWithVos(
                        baseActivity.applicationContext,
                        entity.applicationFormUrl,
                        RikunabiNextConstants.VosType.ENTRY_VOS_CODE
                    )
                )
                b.putString("JOB_ID", entity.jobId)
                b.putBoolean(
                    "EXAM_ALREADY_ADD_KEY",
                    entity.examinationAlreadyAdd
                )
                b.putString(
                    "APPLY_WELCOME_CATEGORY_CODE",
                    entity.applicationWelcomeCategoryCode
                )
                b.putString(
                    "APPLY_PAGE_OPEN_FROM",
                    openFrom
                )
                DetailWebViewActivity.startForFragment(
                    baseActivity,
                    b,
                    fragment
                )
            }
        }
    }

    /**
     * Detail-screen variant. The branch is chosen by JobDetailResponse.isEnabledOneOneEntryForm,
     * and screenId and pageName are forwarded only to the one-one launch.
     */
    fun openDetailEntryForm(
        fragment: CommonFragment,
        response: JobDetailResponse,
        openFrom: String,
        requestCode: Int,
        screenId: String?,
        pageName: String?
    ) {
        // Returns early with no launch when the fragment has no base activity or that activity has
        // no application context.
        val baseActivity = fragment.getBaseActivity() ?: return
        val applicationContext = fragment.getBaseActivity()?.applicationContext ?: return
        if (response.isEnabledOneOneEntryForm) {
            OneOneEntryFormWebViewActivity.launchFromFragment(
                fragment,
                response.applicationFormUrl,
                response.jobId,
                response.examinationAlreadyAdd,
                response.applicationWelcomeCategoryCode,
                openFrom,
                response.isOneTapEntry,
                requestCode,
                screenId,
                pageName
            )
        } else if (!response.isEnabledOneOneEntryForm) {
            // requestCode, screenId and pageName are not used on this path.
            val b = Bundle()
            b.putString("ACTION_URL",
                MastersUtil.buildUrlWithVos(applicationContext,
                    response.applicationFormUrl,
                    RikunabiNextConstants.VosType.ENTRY_VOS_CODE))
            b.putString("JOB_ID", response.jobId)
            b.putBoolean("EXAM_ALREADY_ADD_KEY", response.examinationAlreadyAdd)
            b.putString("APPLY_WELCOME_CATEGORY_CODE", response.applicationWelcomeCategoryCode)
            b.putString("APPLY_PAGE_OPEN_FROM", openFrom)
            DetailWebViewActivity.startForFragment(baseActivity, b, fragment)
        }
    }
}
