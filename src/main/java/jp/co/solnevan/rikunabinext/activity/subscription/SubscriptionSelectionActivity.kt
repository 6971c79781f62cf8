/*
 * Runs the subscription selection flow inside one content container, and is opened for a result
 * from a fragment through start. start wraps the job list and the form type as JobData in the
 * intent. onCreate unwraps that data, copies the form type and at most 20 jobs into the
 * SubscriptionSelectionUseCase ViewModel, and observes the screen LiveData of
 * SubscriptionSelectionScreenPresenter. Each Screen value either swaps the fragment in
 * common_content_frameLayout or ends the activity with a result code that tells the caller what to
 * open next. Both the header close action and the back key log an event before calling finish.
 */
package jp.co.solnevan.rikunabinext.activity.subscription

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.View

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import java.util.ArrayList

import jp.co.solnevan.rikunabinext.R
import jp.co.solnevan.rikunabinext.data.entity.CommonNListJobEntry
import jp.co.solnevan.rikunabinext.domain.usecase.SubscriptionSelectionUseCase
import jp.co.solnevan.rikunabinext.fragment.CommonFragment
import jp.co.solnevan.rikunabinext.fragment.subscription.SubscriptionSelectionFinishFragment
import jp.co.solnevan.rikunabinext.fragment.subscription.SubscriptionSelectionLoadingFragment
import jp.co.solnevan.rikunabinext.fragment.subscription.SubscriptionSelectionMultipleFragment
import jp.co.solnevan.rikunabinext.fragment.subscription.SubscriptionSelectionRestartFragment
import jp.co.solnevan.rikunabinext.presentation.presenter.entry.EntryFormType
import jp.co.solnevan.rikunabinext.presentation.presenter.subscription.SubscriptionSelectionHeaderPresenter
import jp.co.solnevan.rikunabinext.presentation.presenter.subscription.SubscriptionSelectionScreenPresenter
import jp.co.solnevan.rikunabinext.util.MastersUtil
import jp.co.solnevan.rikunabinext.util.log.SCEvents
import jp.co.solnevan.rikunabinext.util.log.SCLog

import org.parceler.Parcel
import org.parceler.Parcels

class SubscriptionSelectionActivity : AppCompatActivity() {
    /**
     * Both lateinit fields are assigned in onCreate. Reading them before that throws.
     */
    lateinit var screenPresenter: SubscriptionSelectionScreenPresenter
    lateinit var useCase: SubscriptionSelectionUseCase

    override fun finish() {
        // The exit animation is set here, so every normal close slides down.
        overridePendingTransition(0, R.anim.overlay_slide_out_down)
        super.finish()
    }

    override fun onBackPressed() {
        // Back always logs applyAtClose, whichever screen is showing. The header close in onCreate
        // picks its event by fragment instead.
        SCLog.i(this, SCEvents.SUBSCRIPTION.applyAtClose)
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        overridePendingTransition(R.anim.overlay_slide_in_up, 0)
        setContentView(R.layout.activity_subscription_selection)
        // If the intent is missing or unwrapping gives null, the activity closes before any
        // presenter or ViewModel is set up.
        val data = intent?.let {
            Parcels.unwrap<JobData>(it.getParcelableExtra<Parcelable>(EXTRAS_KEY_JOB_DATA))
        } ?: run {
            // super.finish is called rather than finish, so this early exit skips the slide-down
            // animation set in the override.
            super.finish()
            return
        }
        val view = findViewById<View>(android.R.id.content)
        SubscriptionSelectionHeaderPresenter(this, view) {
            // The event logged depends on which fragment currently fills the container. Any
            // fragment other than Multiple or Restart, including Finish and Loading, logs
            // applyCompleteAtClose.
            when (supportFragmentManager.findFragmentById(R.id.common_content_frameLayout)) {
                is SubscriptionSelectionMultipleFragment -> SCLog.i(this, SCEvents.SUBSCRIPTION.applyAtClose)
                is SubscriptionSelectionRestartFragment -> SCLog.i(this, SCEvents.SUBSCRIPTION.applyMoreAtClose)
                else -> SCLog.i(this, SCEvents.SUBSCRIPTION.applyCompleteAtClose)
            }
            finish()
        }
        // The provider is scoped to this activity, so the same presenter and its screen value
        // survive recreation.
        screenPresenter = ViewModelProvider(this).get(SubscriptionSelectionScreenPresenter::class.java)
        screenPresenter.screen.observe(this, Observer { screen ->
            when (screen) {
                SubscriptionSelectionScreenPresenter.Screen.Selection -> {
                    val current = supportFragmentManager
                        .findFragmentById(R.id.common_content_frameLayout)
                    // This check prevents a second identical fragment when LiveData redelivers the
                    // current Selection screen, for example after rotation.
                    if (current !is SubscriptionSelectionMultipleFragment) {
                        val fragment = SubscriptionSelectionMultipleFragment().also {
                            it.arguments = Bundle()
                        }
                        supportFragmentManager.beginTransaction().also {
                            it.setCustomAnimations(
                                R.anim.subscription_selection_fade_in,
                                R.anim.subscription_selection_fade_out
                            )
                            it.replace(R.id.common_content_frameLayout, fragment)
                        }.commit()
                    }
                }

                SubscriptionSelectionScreenPresenter.Screen.Restart -> {
                    val current = supportFragmentManager
                        .findFragmentById(R.id.common_content_frameLayout)
                    if (current !is SubscriptionSelectionRestartFragment) {
                        val fragment = SubscriptionSelectionRestartFragment().also {
                            it.arguments = Bundle()
                        }
                        supportFragmentManager.beginTransaction().also {
                            it.setCustomAnimations(
                                R.anim.subscription_selection_fade_in,
                                R.anim.subscription_selection_fade_out
                            )
                            it.replace(R.id.common_content_frameLayout, fragment)
                        }.commit()
                    }
                }

                SubscriptionSelectionScreenPresenter.Screen.Finish -> {
                    val current = supportFragmentManager
                        .findFragmentById(R.id.common_content_frameLayout)
                    if (current !is SubscriptionSelectionFinishFragment) {
                        // Finish is the only fragment here created without an arguments Bundle.
                        val fragment = SubscriptionSelectionFinishFragment()
                        supportFragmentManager.beginTransaction().also {
                            it.setCustomAnimations(
                                R.anim.subscription_selection_fade_in,
                                R.anim.subscription_selection_fade_out
                            )
                            it.replace(R.id.common_content_frameLayout, fragment)
                        }.commit()
                    }
                }

                SubscriptionSelectionScreenPresenter.Screen.Loading -> {
                    val current = supportFragmentManager
                        .findFragmentById(R.id.common_content_frameLayout)
                    if (current !is SubscriptionSelectionLoadingFragment) {
                        val fragment = SubscriptionSelectionLoadingFragment().also {
                            it.arguments = Bundle()
                        }
                        supportFragmentManager.beginTransaction().also {
                            it.setCustomAnimations(
                                R.anim.subscription_selection_fade_in,
                                R.anim.subscription_selection_fade_out
                            )
                            it.replace(R.id.common_content_frameLayout, fragment)
                        }.commit()
                    }
                }

                SubscriptionSelectionScreenPresenter.Screen.Home -> {
                    // Home returns RESULT_OK with no data.
                    setResult(RESULT_OK)
                    finish()
                }

                is SubscriptionSelectionScreenPresenter.Screen.HomeWithStartDetail -> {
                    // Both HomeWithStart cases use the same extra key. The caller tells them apart
                    // only by the code: 4015 here for the detail screen and 4016 below for the
                    // entry form.
                    setResult(4015,
                        Intent().also {
                            it.putExtra("nextJob@OneOneEntryFormWebViewActivity", Parcels.wrap(screen.job))
                        })
                    finish()
                }

                is SubscriptionSelectionScreenPresenter.Screen.HomeWithStartEntryForm -> {
                    setResult(4016,
                        Intent().also {
                            it.putExtra("nextJob@OneOneEntryFormWebViewActivity", Parcels.wrap(screen.job))
                        })
                    finish()
                }
            }
        })
        // Selection is set after the observer is attached, so the first screen goes through the
        // same replace path as the later ones.
        // A retained presenter that already holds a screen keeps it across recreation.
        if (screenPresenter.screen.value == null) {
            screenPresenter.setScreen(screen = SubscriptionSelectionScreenPresenter.Screen.Selection)
        }
        // The ViewModel outlives recreation, so its jobEntries list is cleared before refilling.
        // Without the clear, each onCreate would append the jobs again.
        useCase = ViewModelProvider(this).get(SubscriptionSelectionUseCase::class.java).also {
            it.formType = data.entryFormType
            it.jobEntries.clear()
            // only the first 20 jobs are taken over
            data.jobList.forEachIndexed { index, commonNListJobEntry ->
                if (index < 20) {
                    it.jobEntries.add(commonNListJobEntry)
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // This runs only on API 23 (M) and above, where a white status bar gets dark icons through
        // setLightStatusBar.
        if (Build.VERSION_CODES.M <= Build.VERSION.SDK_INT) {
            MastersUtil.setStatusBarColor2(this, R.color.white)
            val view = findViewById<View>(android.R.id.content)
            MastersUtil.setLightStatusBar(view)
        }
    }

    companion object {
        private const val EXTRAS_KEY_JOB_DATA: String = "extras_key_job_data"

        /**
         * `SubscriptionSelectionActivity$Companion$JobData$$Parcelable` reads and writes this class field by field. jobList has to be an
         * ArrayList.
         */
        @Parcel
        data class JobData(
            val jobList: ArrayList<CommonNListJobEntry>,
            val entryFormType: EntryFormType
        )

        /**
         * The list is copied into a new ArrayList because JobData and its parcel reader require
         * one. The caller's list is left untouched.
         */
        fun start(
            fragment: CommonFragment,
            jobList: List<CommonNListJobEntry>,
            type: EntryFormType
        ) {
            /**
             * If the fragment has no base activity, nothing is started.
             */
            fragment.getBaseActivity()?.let {
                // The result comes back to the fragment under request code 180, along with
                // RESULT_OK, 4015 or 4016 from the observer.
                fragment.startActivityForResult(Intent(it, SubscriptionSelectionActivity::class.java).also {
                    it.putExtra(EXTRAS_KEY_JOB_DATA, Parcels.wrap(
                        JobData(jobList = ArrayList(jobList),
                            entryFormType = type)
                    ))
                }, 180)
                // The slide-up is applied on the calling activity right after launching. onCreate
                // sets the same enter animation again.
                it.overridePendingTransition(R.anim.overlay_slide_in_up, 0)
            }
        }
    }
}
