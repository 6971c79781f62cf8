/*
 * A home page that lists welcome jobs for a logged-in member, built on HomeRecommendListFragment.
 * onViewCreated creates the presenter and attaches two fragment-scoped use cases, whose observers
 * are built from that presenter. onContentShown starts a load by requesting welcome info, and
 * onJobsLoaded appends the delivered jobs, then shows them or an empty state. checkAndRefresh
 * gates loading and resuming on login, showing the not-logged-in view instead. resetLoadState
 * cancels both tasks and clears the cached results. Item callbacks either send analytics events or
 * hand the toggle to the parent HomeFragment.
 */
package jp.co.solnevan.rikunabinext.fragment.home

import android.os.Bundle
import android.view.View

import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider

import jp.co.solnevan.rikunabinext.R
import jp.co.solnevan.rikunabinext.data.entity.CommonNListJobEntry
import jp.co.solnevan.rikunabinext.data.entity.api.Error
import jp.co.solnevan.rikunabinext.data.store.api.WebApiTask
import jp.co.solnevan.rikunabinext.domain.usecase.WelcomeInfoUseCase
import jp.co.solnevan.rikunabinext.domain.usecase.search.IdSpecifiedJobListUseCase
import jp.co.solnevan.rikunabinext.presentation.presenter.home.HomeTorvanoFromCompanyListEventDelegate
import jp.co.solnevan.rikunabinext.presentation.presenter.home.HomeTorvanoFromCompanyListPresenter
import jp.co.solnevan.rikunabinext.presentation.presenter.home.HomeTorvanoFromCompanyListPresenterAttachFragment2
import jp.co.solnevan.rikunabinext.presentation.presenter.home.HomeTorvanoFromCompanyListPresenterAttachFragment1
import jp.co.solnevan.rikunabinext.presentation.view.adapter.CommonNListItemEventCallback
import jp.co.solnevan.rikunabinext.util.`RNNDialogUtil$1`
import jp.co.solnevan.rikunabinext.util.MastersUtil
import jp.co.solnevan.rikunabinext.util.SPUtil.PushPermission
import jp.co.solnevan.rikunabinext.util.extension.applicationContext
import jp.co.solnevan.rikunabinext.util.log.SCEvents.HOME

open class WelcomeNListFragment : HomeRecommendListFragment(), CommonNListItemEventCallback {

    private lateinit var presenter: HomeTorvanoFromCompanyListPresenter
    /**
     * Collects delivered jobs across onJobsLoaded calls; onContentShown clears it before each new
     * request.
     */
    private var jobEntries = mutableListOf<CommonNListJobEntry>()

    companion object {
        const val DEFAULT_COUNT = 0
    }

    /**
     * presenter is lateinit, so this must not run before onViewCreated has assigned it.
     */
    override fun resetLoadState() {
        super.resetLoadState()
        presenter.run {

            welcomeInfoUseCase.run {
                // Both in-flight tasks are cancelled and their references cleared.
                welcomeInfoTask?.cancel()
                welcomeInfoTask = null
            }
            jobListUseCase.run {
                task?.cancel()
                task = null
            }

            // Clearing the cached list, code and error makes the next load start empty instead of
            // reusing the previous response or error.
            jobList = null
            code = null
            apiErrorData = null
        }
        onPageSelected()
        hideProgress()
    }

    override fun onContentShown() {
        // When no member is logged in, checkAndRefresh has already shown the not-logged-in view,
        // and no request is made.
        if (checkAndRefresh()) {
            return
        }
        // Cleared here because onJobsLoaded appends rather than replaces; without this a reload
        // would show duplicate entries.
        jobEntries.clear()

        presenter.welcomeInfoUseCase.requestWelcomeInfo()
    }

    override fun onItemClicked(entry: CommonNListJobEntry) {
        (applicationContext ?: return).let {

            // With no application context the click returns without logging. The job id is sent as
            // the "id" parameter.
            val bundle = Bundle().apply {
                putString("id", entry.jobId)
            }
            // 計測の送信失敗は無視する
            if (PushPermission.run { entry.isMediation() }) {
                try {
                    HOME.kentoComRagKentoAdd.track(it, bundle)
                } catch (e: Exception) {
                }
            } else {
                try {
                    HOME.kentoComKentoAdd.track(it, bundle)
                } catch (e: Exception) {
                }
            }
        }
    }

    /**
     * Follows the same rules as onItemClicked, but with the remove events.
     */
    override fun onItemRemoved(entry: CommonNListJobEntry) {
        (applicationContext ?: return).let {
            val bundle = Bundle().apply {
                putString("id", entry.jobId)
            }
            // 計測の送信失敗は無視する
            if (PushPermission.run { entry.isMediation() }) {
                try {
                    HOME.kentoComRagKentoRemove.track(it, bundle)
                } catch (e: Exception) {
                }
            } else {
                try {
                    HOME.kentoComKentoRemove.track(it, bundle)
                } catch (e: Exception) {
                }
            }
        }
    }

    override fun onEntryToggle(view: View, entry: CommonNListJobEntry, position: Int, isChecked: Boolean) {
        // Checking is applied at once. The listener must be a HomeFragment, or the cast throws.
        if (isChecked) {
            listener?.run {
                (this as HomeFragment).toggleExamination(view, entry, true)
            }
            return
        }
        // Unchecking asks for confirmation first. Only the positive button toggles the job off;
        // the negative button just closes the dialog.
        val builder = AlertDialog.Builder(commonActivity)
        builder.setTitle(getString(R.string.home_dialog_message_welcome_hidden_title))
        builder.setMessage(getString(R.string.home_dialog_message_welcome_hidden_message))
        builder.setPositiveButton(getString(R.string.home_dialog_message_welcome_hidden_positive)) { _, _ ->
            listener?.run {
                (this as HomeFragment).toggleExamination(view, entry, false)
            }
        }
        builder.setNegativeButton(getString(R.string.home_dialog_message_welcome_hidden_negative)) { dialog, _ ->
            dialog.dismiss()
        }
        val activity = commonActivity
        val dialog = builder.create()
        dialog.setOnShowListener(`RNNDialogUtil$1`(dialog, activity))
        dialog.show()
    }

    override val headerTitle: String?
        get() = commonActivity.getString(R.string.home_list_header_welcome_message)

    /**
     * When a member is logged in, returns false and changes nothing. Otherwise it shows the
     * not-logged-in view, selects the page, sets isReloading and returns true, so that callers
     * stop.
     */
    fun checkAndRefresh(): Boolean {
        if (MastersUtil.isMemberLoggedIn(commonActivity)) {
            return false
        }
        showNotLoggedIn()
        onPageSelected()
        isReloading = true
        return true
    }

    override fun onResume() {
        super.onResume()
        // The result is ignored here; on resume only the not-logged-in side effects matter.
        checkAndRefresh()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Both use cases come from a ViewModelProvider scoped to this fragment with an
        // AndroidViewModelFactory. Each is observed with this fragment and an observer built from
        // the new presenter.
        presenter = HomeTorvanoFromCompanyListPresenter(TorvanoFromCompanyListEvents()).apply {
            // Throws if the fragment is not attached to an activity.
            activity!!.application!!.let { application ->
                welcomeInfoUseCase = ViewModelProvider(
                        this@WelcomeNListFragment,
                        ViewModelProvider.AndroidViewModelFactory(application)
                ).get(WelcomeInfoUseCase::class.java)
                welcomeInfoUseCase.observeStatus(
                        this@WelcomeNListFragment,
                        HomeTorvanoFromCompanyListPresenterAttachFragment1(this)
                )

                jobListUseCase = ViewModelProvider(
                        this@WelcomeNListFragment,
                        ViewModelProvider.AndroidViewModelFactory(application)
                ).get(IdSpecifiedJobListUseCase::class.java)
                jobListUseCase.observe(
                        this@WelcomeNListFragment,
                        HomeTorvanoFromCompanyListPresenterAttachFragment2(this)
                )
            }
        }
    }

    override fun shouldShowHeader(): Boolean = true

    override fun shouldShowFooterButton(): Boolean = false

    override val listPaddingDp: Int
        get() = 5

    override fun shouldShowNotLoginView(): Boolean = true

    override fun getPageName(): String = "kento_com"

    /**
     * 求人取得結果のコールバック
     */
    private inner class TorvanoFromCompanyListEvents : HomeTorvanoFromCompanyListEventDelegate {
        override fun onError(
                errorCode: WebApiTask.ErrorCode,
                errorHolder: Error?
        ) {
            // Every error code shows the same network-error view; the error code and details are
            // not used.
            showNetworkError()
            onPageSelected()
        }

        override fun onJobsLoaded(recommendEntries: ArrayList<CommonNListJobEntry>) {
            // Appends, so an empty delivery after earlier entries were collected still shows those
            // entries.
            jobEntries.addAll(recommendEntries)
            // The list is empty only when nothing has been collected since the last clear, for
            // example when the first load returns zero jobs.
            if (jobEntries.isEmpty()) {
                showErrorWithButton(
                    R.string.home_accident_welcome_not_found_title,
                    R.drawable.empty_resume,
                    R.string.home_accident_welcome_not_found_title_message
                )
            } else {
                setRecommendJobs(jobEntries)
            }
            onPageSelected()
            // Set on both the empty and the filled outcome, as checkAndRefresh also does.
            isReloading = true
        }
    }
}
