/*
 * Hosts a one-to-one entry form web page as a slide-up overlay and sends the user elsewhere when
 * the form asks. Callers build the launch intent through createIntent or the two
 * launchFromFragment helpers, which store the form URL and logging values as activity extras;
 * createFragment copies them into OneOneEntryFormWebViewFragment arguments. In onCreate the
 * activity observes two activity-scoped presenters: screen events decide where to go and which
 * result code to return, while dialog events drive a close-confirmation dialog. The
 * escapeRequested and closeDialogFragment fields link the two, because finish shows that dialog
 * instead of closing when an escape was requested.
 */
package jp.co.solnevan.rikunabinext.activity.job.detail

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import jp.co.solnevan.rikunabinext.R
import jp.co.solnevan.rikunabinext.RikunabiNextConstants
import jp.co.solnevan.rikunabinext.activity.CommonFragmentActivity
import jp.co.solnevan.rikunabinext.activity.history.HistoryActivity
import jp.co.solnevan.rikunabinext.activity.home.HomeActivity
import jp.co.solnevan.rikunabinext.activity.torvano.ExaminationListActivity
import jp.co.solnevan.rikunabinext.activity.search.OfferSearchTopActivity
import jp.co.solnevan.rikunabinext.data.entity.CommonNListJobEntry
import jp.co.solnevan.rikunabinext.fragment.BaseParentFragment
import jp.co.solnevan.rikunabinext.fragment.CommonFragment
import jp.co.solnevan.rikunabinext.fragment.job.detail.OneOneEntryFormCloseDialogFragment
import jp.co.solnevan.rikunabinext.fragment.job.detail.OneOneEntryFormWebViewFragment
import jp.co.solnevan.rikunabinext.presentation.presenter.job.detail.OneOneEntryFormDialogCallbackPresenter
import jp.co.solnevan.rikunabinext.presentation.presenter.job.detail.OneOneEntryFormDialogCallbackType
import jp.co.solnevan.rikunabinext.presentation.presenter.job.detail.OneOneEntryFormScreenPresenter
import jp.co.solnevan.rikunabinext.util.AbTestUtil.InterestedJobList
import jp.co.solnevan.rikunabinext.util.AbTestUtil.SearchResultHopeRegister
import jp.co.solnevan.rikunabinext.util.MastersUtil
import jp.co.solnevan.rikunabinext.util.log.SCEvents.WEB_VIEW
import jp.co.solnevan.rikunabinext.util.log.SCLog

import org.parceler.Parcels

import calvizo.core.util.ToastUtil

class OneOneEntryFormWebViewActivity : CommonFragmentActivity() {

    /**
     * The close-confirmation dialog currently shown, kept so that a second escape does not stack
     * another dialog; the presenter's Dismiss event clears it.
     */
    var closeDialogFragment: OneOneEntryFormCloseDialogFragment? = null

    /**
     * Set only by the Escape screen event just before it calls finish, and reset at the end of
     * every finish call, so it affects that one call only.
     */
    var escapeRequested: Boolean = false

    override fun createFragment() = OneOneEntryFormWebViewFragment().apply {
        // Bundle.EMPTY is the fallback, so without extras every string is null and every boolean
        // false.
        arguments = (intent?.extras ?: Bundle.EMPTY)
            .let { bundle ->
                bundle.getString("ACTION_URL") to bundle.getString("JOB_ID") to bundle.getBoolean("EXAM_ALREADY_ADD_KEY") to bundle.getString("APPLY_WELCOME_CATEGORY_CODE") to bundle.getBoolean("isOneTapEntry@OneOneEntryFormWebViewActivity") to bundle.getString("APPLY_PAGE_OPEN_FROM") to bundle.getBoolean("isSentPvLog@OneOneEntryFormWebViewActivity") to bundle.getString("remainingItemsLog@OneOneEntryFormWebViewActivity") to bundle.getString("remainingDaysLog@OneOneEntryFormWebViewActivity")
            }.let { (bundle8, remainingDaysLog) ->
                val (bundle7, remainingItemsLog) = bundle8
                // The nine values were chained with to, which groups from the left, so each step
                // peels the last value off the outer pair: remainingDaysLog first, then
                // remainingItemsLog, sendPvLog and so on down to url and jobId.
                val (bundle6, sendPvLog) = bundle7

                val (bundle5, openFrom) = bundle6
                val (bundle4, isOneOneEntranceExecution) = bundle5
                val (bundle3, applicationWelcomeCategoryCode) = bundle4
                val (bundle2, isTorvanoAdded) = bundle3
                val (url, jobId) = bundle2

                // Each activity extra is copied to a matching @OneOneEntryFormWebViewFragment key;
                // for example, APPLY_PAGE_OPEN_FROM becomes from@OneOneEntryFormWebViewFragment
                // and EXAM_ALREADY_ADD_KEY becomes isTorvanoAdded.
                Bundle().apply {

                    // url is the value already built by buildUrlWithVos in createIntent.
                    url?.let {
                        putString(
                            "formUrl@OneOneEntryFormWebViewFragment",
                            it
                        )
                    }
                    jobId?.let {
                        putString(
                            "jobId@OneOneEntryFormWebViewFragment",
                            it
                        )
                    }
                    // getBoolean returns a non-null Boolean, so this, isOneOneEntranceExecution
                    // and sendPvLog are always written, as false when the extra was absent; only
                    // string values can be skipped.
                    isTorvanoAdded?.let {
                        putBoolean(
                            "isTorvanoAdded@OneOneEntryFormWebViewFragment",
                            it
                        )
                    }
                    applicationWelcomeCategoryCode?.let {
                        putString(
                            "applicationWelcomeCategoryCode@OneOneEntryFormWebViewFragment",
                            it
                        )
                    }
                    isOneOneEntranceExecution?.let {
                        putBoolean(
                            "isOneTapEntry@OneOneEntryFormWebViewFragment",
                            it
                        )
                    }
                    openFrom?.let {
                        putString(
                            "from@OneOneEntryFormWebViewFragment",
                            it
                        )
                    }
                    sendPvLog?.let {
                        putBoolean(
                            "isSendPvLog@OneOneEntryFormWebViewFragment",
                            it
                        )
                    }
                    // The two log strings exist only when the caller passed them, because
                    // createIntent omits their keys on null.
                    remainingItemsLog?.let {
                        putString(
                            "remainingItemsLog@OneOneEntryFormWebViewFragment",
                            it
                        )
                    }
                    remainingDaysLog?.let {
                        putString(
                            "remainingDaysLog@OneOneEntryFormWebViewFragment",
                            it
                        )
                    }
                }
            }
    }

    override fun createParentFragment(): BaseParentFragment = createFragment()

    override fun shouldShowHeader(): Boolean = true

    override fun finish() {
        // When an escape was requested, the screen stays open and a confirmation dialog is shown
        // instead; the result code set by the Escape branch stays in place until the user
        // confirms.
        if (escapeRequested) {
            // With a dialog already tracked, a repeated escape does nothing except clear the flag
            // below.
            if (closeDialogFragment == null) {
                val fragment = OneOneEntryFormCloseDialogFragment()
                showDialogFragment(fragment, "CloseDialogTag")
                // The secessionDialogView event is logged once for each dialog actually shown.
                SCLog.sendEvent(
                    applicationContext,
                    WEB_VIEW.secessionDialogView
                )
                closeDialogFragment = fragment
            }
        } else {
            super.finish()
            overridePendingTransition(
                R.anim.overlay_fade_in,
                R.anim.overlay_slide_out_down
            )
        }
        // Clearing the flag here makes the next finish, such as the one from CloseClicked,
        // actually close the activity.
        escapeRequested = false
    }

    // 次の求人を結果に載せて画面を閉じる
    fun finishWithNextJob(resultCode: Int, nextJob: CommonNListJobEntry) {
        // Reads the stack count this screen was launched with; createIntent stores the key only
        // when it is not zero, so an absent key and zero both give 0.
        val stackCount =
            intent
                ?.takeIf { it.hasExtra("detailStackCount@OneOneEntryFormWebViewActivity") }
                ?.getIntExtra(
                    "detailStackCount@OneOneEntryFormWebViewActivity",
                    0
                )
                ?: 0
        // The next job is wrapped with Parcels and returned with the unchanged stack count, so the
        // caller receives both in the result intent under the @OneOneEntryFormWebViewActivity
        // keys.
        val result = Intent().apply {
            putExtra(
                "nextJob@OneOneEntryFormWebViewActivity",
                Parcels.wrap(nextJob)
            )
            putExtra(
                "detailStackCount@OneOneEntryFormWebViewActivity",
                stackCount
            )
        }
        setResult(resultCode, result)
        // Calls the overridden finish, which closes the screen with the slide-down animation as
        // long as no escape is pending.
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The presenter is scoped to this activity; each value posted to screenLiveData is handled
        // by the callback below while the activity is at least started.
        ViewModelProvider(this).get(OneOneEntryFormScreenPresenter::class.java)
            .apply {
                // Most branches follow one order: start the target screen, set the screen's result
                // code, then finish, so the caller receives the code after the new screen has been
                // started. JobDetail and EntryForm instead return the next job through
                // finishWithNextJob.
                val callback: (OneOneEntryFormScreenPresenter.Screen) -> Unit = { screen ->
                    when (screen) {
                        // None leaves the screen open and sets no result.
                        OneOneEntryFormScreenPresenter.Screen.None -> Unit
                        OneOneEntryFormScreenPresenter.Screen.Escape -> {
                            // The flag must be set before finish so that finish shows the
                            // confirmation dialog rather than closing.
                            escapeRequested = true
                            setResult(screen.screenCode)
                            finish()
                        }
                        OneOneEntryFormScreenPresenter.Screen.Home -> {
                            // ホーム画面
                            val screenCode = screen.screenCode
                            val intent = Intent(this@OneOneEntryFormWebViewActivity, HomeActivity::class.java)
                            startActivity(intent)
                            setResult(screenCode)
                            finish()
                        }
                        OneOneEntryFormScreenPresenter.Screen.DraftList -> {
                            // 下書き一覧画面
                            val screenCode = screen.screenCode
                            val intent = Intent(this@OneOneEntryFormWebViewActivity, HistoryActivity::class.java).apply {
                                putExtras(HistoryActivity.createDraftListExtras())
                            }
                            startActivity(intent)
                            setResult(screenCode)
                            finish()
                        }
                        OneOneEntryFormScreenPresenter.Screen.TorvanoList -> {
                            // 気になる一覧画面
                            val screenCode = screen.screenCode
                            val intent = Intent(this@OneOneEntryFormWebViewActivity, ExaminationListActivity::class.java)
                            startActivity(intent)
                            setResult(screenCode)
                            finish()
                        }
                        is OneOneEntryFormScreenPresenter.Screen.LastSearchResultList -> {
                            // 前回の検索結果一覧画面
                            val screenCode = screen.screenCode
                            val searchCondition = screen.searchCondition
                            Intent(this@OneOneEntryFormWebViewActivity, OfferSearchTopActivity::class.java).let { intent ->
                                intent.putExtra("searchCondition", searchCondition)
                                intent.putExtra("isNListFirst@OfferSearchTopActivity", true)
                                // When InterestedJobList.isLpoSearch holds, hope_setting_header is
                                // set to true and isEnableHopeRegisterAb@SearchResultListFragment
                                // to false; otherwise neither extra is added.
                                if (InterestedJobList.isLpoSearch(applicationContext)) {
                                    intent.putExtra("hope_setting_header", true)
                                    intent.putExtra("isEnableHopeRegisterAb@SearchResultListFragment", false)
                                }
                                startActivity(intent)
                                setResult(screenCode)
                                finish()
                            }
                        }
                        OneOneEntryFormScreenPresenter.Screen.HomeIntention -> {
                            // ホーム画面の指定ページ
                            val screenCode = screen.screenCode
                            val intent = Intent(this@OneOneEntryFormWebViewActivity, HomeActivity::class.java)
                            // A fixed page id is handed to HomeActivity as
                            // firstPageId@HomeActivity.
                            val pageId: String = "0002"
                            intent.putExtra("firstPageId@HomeActivity", pageId)
                            startActivity(intent)
                            setResult(screenCode)
                            finish()
                        }
                        OneOneEntryFormScreenPresenter.Screen.ViewedList -> {
                            // 閲覧履歴一覧画面
                            val screenCode = screen.screenCode
                            val intent = Intent(this@OneOneEntryFormWebViewActivity, HistoryActivity::class.java).apply {
                                //閲覧履歴仕事情報リストの場合
                                putExtras(HistoryActivity.createViewedListExtras())
                            }
                            startActivity(intent)
                            setResult(screenCode)
                            finish()
                        }
                        is OneOneEntryFormScreenPresenter.Screen.JobDetail -> {
                            // 仕事詳細画面
                            finishWithNextJob(screen.screenCode, screen.job)
                        }
                        is OneOneEntryFormScreenPresenter.Screen.EntryForm -> {
                            // 1-1応募フォーム画面
                            finishWithNextJob(screen.screenCode, screen.job)
                        }
                        is OneOneEntryFormScreenPresenter.Screen.Browser -> {
                            // ブラウザ表示
                            val browseActivityUrl = screen.url
                            // When no app can open the URL, a toast reports the failure; either
                            // way this screen stays open and no result is set.
                            if (!SearchResultHopeRegister.openUrlWithChooser(this@OneOneEntryFormWebViewActivity, browseActivityUrl)) {
                                ToastUtil.showToast(
                                    this@OneOneEntryFormWebViewActivity,
                                    getString(R.string.failure_start_browser),
                                    null
                                )
                            }
                            Unit
                        }
                        else -> {
                            // Any other screen only returns its code and closes, without starting
                            // a new screen.
                            setResult(screen.screenCode)
                            finish()
                        }
                    }.let {}
                }
                // Observer wraps the callback so every emitted Screen, including None, passes
                // through the when above.
                screenLiveData.observe(this@OneOneEntryFormWebViewActivity, Observer { callback(it) })
            }

        ViewModelProvider(this).get(OneOneEntryFormDialogCallbackPresenter::class.java)
            .apply {
                // Dialog button and dismiss events arrive here from a second activity-scoped
                // presenter; a null value is ignored.
                callbackLiveData.observe(this@OneOneEntryFormWebViewActivity, Observer { type ->
                    type ?: return@Observer
                    when (type) {
                        OneOneEntryFormDialogCallbackType.ContinueClicked -> {
                            // Only dismisses the dialog; the activity and its pending Escape
                            // result code stay in place.
                            closeDialogFragment?.dismiss()
                            SCLog.sendEvent(
                                applicationContext,
                                WEB_VIEW.secessionDialogContinue
                            )
                        }
                        OneOneEntryFormDialogCallbackType.CloseClicked -> {
                            // escapeRequested was cleared by the finish that opened the dialog, so
                            // this call really closes the activity and returns the Escape result
                            // code set earlier.
                            finish()
                            SCLog.sendEvent(
                                applicationContext,
                                WEB_VIEW.secessionDialogClose
                            )
                        }
                        OneOneEntryFormDialogCallbackType.Dismiss -> {
                            // Clearing the reference lets a later escape show a fresh dialog,
                            // since finish only shows one while this is null.
                            closeDialogFragment = null
                        }
                    }
                })
            }
    }

    companion object {

        /**
         * Only builds the intent; the launch helpers add the request code and animation.
         * ACTION_URL is passed through MastersUtil.buildUrlWithVos with the entry code, and the
         * other values are stored under the keys that createFragment and finishWithNextJob read
         * back.
         */
        fun createIntent(
            context: Context,
            formUrl: String?,
            jobId: String?,
            examAlreadyAdd: Boolean,
            welcomeCategoryCode: String?,
            isOneTapEntry: Boolean,
            from: String?,
            isSentPvLog: Boolean,
            detailStackCount: Int,
            searchRemainingItems: String?,
            searchRemainingDays: String?

        ): Intent {
            return Intent(
                context,
                OneOneEntryFormWebViewActivity::class.java
            ).apply {
                putExtras(Bundle().apply {
                    putString(
                        "ACTION_URL", MastersUtil.buildUrlWithVos(
                            context,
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
                    putBoolean(
                        "isOneTapEntry@OneOneEntryFormWebViewActivity",
                        isOneTapEntry
                    )
                    putString("APPLY_PAGE_OPEN_FROM", from)
                    putBoolean("isSentPvLog@OneOneEntryFormWebViewActivity", isSentPvLog)
                    // A zero stack count is not stored; finishWithNextJob treats the missing key
                    // as 0, so the result is the same.
                    if (detailStackCount != 0) {
                        putInt(
                            "detailStackCount@OneOneEntryFormWebViewActivity",
                            detailStackCount
                        )
                    }
                    // Unlike the other strings, which are stored even when null, the two log
                    // strings get no key at all when null.
                    if (searchRemainingItems != null) {
                        putString("remainingItemsLog@OneOneEntryFormWebViewActivity",
                            searchRemainingItems)
                    }
                    if (searchRemainingDays != null) {
                        putString("remainingDaysLog@OneOneEntryFormWebViewActivity",
                            searchRemainingDays)
                    }
                })
            }
        }

        /**
         * Launches from a fragment with isSentPvLog always false. Here from comes before
         * isOneTapEntry, but in createIntent it comes after, and the call below passes them in
         * createIntent's order.
         */
        fun launchFromFragment(
            fragment: Fragment,
            formUrl: String?,
            jobId: String?,
            examAlreadyAdd: Boolean,
            welcomeCategoryCode: String?,
            from: String,
            isOneTapEntry: Boolean,
            detailStackCount: Int = 0,
            searchRemainingItems: String? = null,
            searchRemainingDays: String? = null
            ) {

            // A CommonFragment resolves its activity through getBaseActivity and any other
            // fragment through its activity property; with no activity, nothing is launched.
            val activity: Activity? = if (fragment is CommonFragment) {
                fragment.getBaseActivity()
            } else {
                fragment.activity
            }

            if (activity != null) {
                // Starting from the fragment rather than the activity delivers the result, with
                // request code 210, to the fragment's onActivityResult.
                fragment.startActivityForResult(
                    createIntent(
                        activity,
                        formUrl,
                        jobId,
                        examAlreadyAdd,
                        welcomeCategoryCode,
                        isOneTapEntry,
                        from,
                        false,
                        detailStackCount,
                        searchRemainingItems,
                        searchRemainingDays
                    ),
                    210
                )
                // The slide-in transition is applied on the activity, because
                // overridePendingTransition belongs to Activity.
                activity.overridePendingTransition(R.anim.overlay_slide_in_up, R.anim.overlay_fade_out)
            }
        }

        /**
         * Same launch as launchFromFragment, except that the caller sets the isSentPvLog flag,
         * every value must be passed, and formUrl and jobId cannot be null.
         */
        fun launchFromFragmentWithPvLog(
            fragment: Fragment,
            formUrl: String,
            jobId: String,
            examAlreadyAdd: Boolean,
            welcomeCategoryCode: String?,
            isOneTapEntry: Boolean,
            from: String,
            isSendPvLog: Boolean,
            detailStackCount: Int,
            searchRemainingItems: String?,
            searchRemainingDays: String?
            ) {

            val activity: Activity? = if (fragment is CommonFragment) {
                fragment.getBaseActivity()
            } else {
                fragment.activity
            }

            if (activity != null) {
                fragment.startActivityForResult(
                    createIntent(
                        activity,
                        formUrl,
                        jobId,
                        examAlreadyAdd,
                        welcomeCategoryCode,
                        isOneTapEntry,
                        from,
                        isSendPvLog,
                        detailStackCount,
                        searchRemainingItems,
                        searchRemainingDays
                        ),
                    210
                )
                // The transition matches launchFromFragment, and so does request code 210, so the
                // caller cannot tell the two launches apart by code.
                activity.overridePendingTransition(R.anim.overlay_slide_in_up, R.anim.overlay_fade_out)
            }
        }
    }
}
