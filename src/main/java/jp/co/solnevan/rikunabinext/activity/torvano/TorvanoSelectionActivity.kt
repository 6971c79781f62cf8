/*
 * Runs an overlay activity that steps a user through choosing among a list of jobs. The current
 * step is a Screen value held in the LiveData of a ViewModel presenter, and each value swaps the
 * matching fragment into the content frame. onCreate reads the layout type, the job data and the
 * start screen from the intent that start() builds. It then registers the screen observer and
 * loads at most 20 jobs into the use-case ViewModel. The overridden finish() closes the activity
 * only once finishRequested is set; otherwise it switches to the ESCAPE screen. The SUBMIT screen
 * submits the selection, and either callback sets a result code and closes.
 */
package jp.co.solnevan.rikunabinext.activity.torvano

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import jp.co.solnevan.rikunabinext.R
import jp.co.solnevan.rikunabinext.data.entity.CommonNListJobEntry
import jp.co.solnevan.rikunabinext.domain.usecase.TorvanoSelectionUseCase
import jp.co.solnevan.rikunabinext.fragment.torvano.TorvanoSelectionFinishFragment
import jp.co.solnevan.rikunabinext.fragment.torvano.TorvanoSelectionLoadingFragment
import jp.co.solnevan.rikunabinext.fragment.torvano.TorvanoSelectionMultipleFragment
import jp.co.solnevan.rikunabinext.fragment.torvano.TorvanoSelectionRestartFragment
import jp.co.solnevan.rikunabinext.fragment.torvano.TorvanoSelectionSingleFragment
import jp.co.solnevan.rikunabinext.fragment.torvano.TorvanoSelectionStartFragment
import jp.co.solnevan.rikunabinext.presentation.presenter.torvano.TorvanoSelectionScreenPresenter
import jp.co.solnevan.rikunabinext.util.AbTestUtil.SearchResultHopeRegister
import jp.co.solnevan.rikunabinext.util.MastersUtil
import jp.co.solnevan.rikunabinext.util.log.ReproUtil
import org.parceler.Parcel
import org.parceler.ParcelConstructor
import org.parceler.Parcels

class TorvanoSelectionActivity : AppCompatActivity() {
    /**
     * Defaults to "layout_type_multiple" when absent; SELECTION uses it to choose the multiple or
     * single fragment, and START passes it on as an argument.
     */
    lateinit var layoutType: String

    internal lateinit var selectionUseCase: TorvanoSelectionUseCase
    lateinit var screenPresenter: TorvanoSelectionScreenPresenter

    /**
     * While false, finish() shows the ESCAPE screen instead of closing. It is set by close() when
     * nothing is selected, by FINISH_REQUEST and by both submit callbacks.
     */
    var finishRequested = false
    /**
     * Reassigned whenever the observer handles a screen that shows a fragment; close() checks
     * isInitialized because no screen may have been handled yet.
     */
    lateinit var fragment: TorvanoSelectionFragmentInterface

    /**
     * Does nothing until a fragment has been set. With no selection, finish() closes at once; with
     * a selection, finish() switches to the ESCAPE screen instead.
     */
    fun close() {
        if (!::fragment.isInitialized) return
        fragment.bindContext(this)
        if (!fragment.hasSelection()) { finishRequested = true }
        finish()
    }

    override fun finish() {
        if (finishRequested) {
            overridePendingTransition(0, R.anim.overlay_slide_out_down)
            super.finish()
        } else {
            // This also covers FINISH and HOME: if either arrives while finishRequested is false,
            // the ESCAPE screen is shown and the activity stays open.
            screenPresenter.setScreen(TorvanoSelectionScreenPresenter.Screen.ESCAPE)
        }
    }

    /**
     * Back press goes through the same close() path as the close button.
     */
    override fun onBackPressed() {
        close()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Matches the slide-in that start() applies on the caller, and pairs with the slide-out in
        // finish().
        overridePendingTransition(R.anim.overlay_slide_in_up, 0)

        setContentView(R.layout.activity_torvano_selection)

        layoutType = intent?.getStringExtra("extras_key_layout_type") ?: "layout_type_multiple"

        // If there is no intent or no unwrapped job data, super.finish() is called directly. This
        // skips the ESCAPE redirect, and the return happens before the presenter or observer is
        // set up.
        val jobData = intent?.let { Parcels.unwrap<JobData>(it.getParcelableExtra("extras_key_job_data")) } ?: run {
            super.finish()
            return
        }

        findViewById<View>(android.R.id.content).run {
            val closeButton = findViewById<View>(R.id.closeButton)
            val titleView = findViewById<TextView>(R.id.title)

            closeButton?.setOnClickListener { close() }
        }

        val torvanoSelectionFragment = supportFragmentManager.findFragmentById(R.id.common_content_frameLayout)
        // A selection fragment already in the container is reused, and only the initial screen
        // below is skipped.
        if (torvanoSelectionFragment is TorvanoSelectionFragmentInterface) {
            fragment = torvanoSelectionFragment
        }
        run {
            // The presenter comes from ViewModelProvider, so its current screen survives activity
            // recreation.
            screenPresenter = ViewModelProvider(this)[TorvanoSelectionScreenPresenter::class.java]
            screenPresenter.screenLiveData.observe(this, Observer { screen ->
                screen ?: return@Observer
                when (screen) {
                    TorvanoSelectionScreenPresenter.Screen.START -> {
                        // Like the other branches, this reuses the matching fragment already in
                        // the frame and only creates and commits a new one when the type differs.
                        fragment = supportFragmentManager.findFragmentById(R.id.common_content_frameLayout) as? TorvanoSelectionStartFragment ?: run {
                            val fragment = TorvanoSelectionStartFragment()
                            val args = Bundle().apply {
                                putString("arguments_key_layout_type", layoutType)
                            }
                            fragment.arguments = args
                            supportFragmentManager.beginTransaction().apply {
                                replace(R.id.common_content_frameLayout, fragment)
                                commit()
                            }
                            fragment
                        }
                    }
                    TorvanoSelectionScreenPresenter.Screen.SELECTION -> {
                        val currentFragment: Fragment? = supportFragmentManager.findFragmentById(R.id.common_content_frameLayout)
                        // Either selection fragment is kept whatever layoutType now says.
                        fragment = if (currentFragment is TorvanoSelectionSingleFragment || currentFragment is TorvanoSelectionMultipleFragment) {
                            currentFragment as TorvanoSelectionFragmentInterface
                        } else {
                            // Any value other than "layout_type_multiple" gets the single
                            // fragment.
                            when (layoutType) {
                                "layout_type_multiple" -> TorvanoSelectionMultipleFragment()
                                else -> TorvanoSelectionSingleFragment()
                            }.apply newFragment@{
                                arguments = Bundle()
                                supportFragmentManager.beginTransaction().apply {
                                    setCustomAnimations(R.anim.torvano_selection_fade_in, R.anim.torvano_selection_fade_out)
                                    replace(R.id.common_content_frameLayout, this@newFragment)
                                    commit()
                                }
                            }
                        }
                    }
                    // ESCAPE and RESTART both show the restart fragment.
                    TorvanoSelectionScreenPresenter.Screen.ESCAPE, TorvanoSelectionScreenPresenter.Screen.RESTART -> {
                        fragment = supportFragmentManager.findFragmentById(R.id.common_content_frameLayout) as? TorvanoSelectionRestartFragment ?: run {
                            TorvanoSelectionRestartFragment().apply newFragment@{
                                arguments = Bundle()
                                supportFragmentManager.beginTransaction().apply {
                                    setCustomAnimations(R.anim.torvano_selection_fade_in, R.anim.torvano_selection_fade_out)
                                    replace(R.id.common_content_frameLayout, this@newFragment)
                                    commit()
                                }
                            }
                        }
                    }
                    TorvanoSelectionScreenPresenter.Screen.FINISH_REQUEST -> {
                        // Set first so that a later FINISH or HOME screen actually closes instead
                        // of redirecting to ESCAPE.
                        finishRequested = true
                        fragment = supportFragmentManager.findFragmentById(R.id.common_content_frameLayout) as? TorvanoSelectionFinishFragment ?: run {
                            // The submitted flag and selected count are read once, when the finish
                            // fragment is first created, and passed in its arguments.
                            val submitted = selectionUseCase.selectionSubmitted
                            val selected = selectionUseCase.selectedCount
                            TorvanoSelectionFinishFragment().apply newFragment@{
                                val args = Bundle()
                                SearchResultHopeRegister.putFragmentArguments(args, TorvanoSelectionFinishFragment.Companion.Arguments(submitted, selected))
                                arguments = args
                                supportFragmentManager.beginTransaction().apply {
                                    setCustomAnimations(R.anim.torvano_selection_fade_in, R.anim.torvano_selection_fade_out)
                                    replace(R.id.common_content_frameLayout, this@newFragment)
                                    commit()
                                }
                            }
                        }
                    }
                    TorvanoSelectionScreenPresenter.Screen.SUBMIT -> {
                        // LOADING is posted first so the loading fragment shows while the
                        // submission runs.
                        screenPresenter.setScreen(TorvanoSelectionScreenPresenter.Screen.LOADING)
                        selectionUseCase.submitSelection(
                            applicationContext,
                            { additions ->
                                val intent = Intent().apply {
                                    putExtra("result_data_key_addition_count", additions)
                                }
                                // 256 equals ResultCode.ESCAPE_OK, and the extra carries the
                                // addition count from the success callback.
                                setResult(256, intent)
                                finishRequested = true
                                finish()
                            },
                            {
                                // 255 equals ResultCode.ESCAPE_NG, and no result data is attached.
                                setResult(255)
                                finishRequested = true
                                finish()
                            }
                        )
                    }
                    TorvanoSelectionScreenPresenter.Screen.LOADING -> {
                        fragment = supportFragmentManager.findFragmentById(R.id.common_content_frameLayout) as? TorvanoSelectionLoadingFragment ?: run {
                            TorvanoSelectionLoadingFragment().apply newFragment@{
                                arguments = Bundle()
                                supportFragmentManager.beginTransaction().apply {
                                    setCustomAnimations(R.anim.torvano_selection_fade_in, R.anim.torvano_selection_fade_out)
                                    replace(R.id.common_content_frameLayout, this@newFragment)
                                    commit()
                                }
                            }
                        }
                    }
                    // finish() here closes only if finishRequested was set earlier; otherwise it
                    // leads to ESCAPE.
                    TorvanoSelectionScreenPresenter.Screen.FINISH, TorvanoSelectionScreenPresenter.Screen.HOME -> finish()
                }
            })

            // Falls back to START when the extra is missing or is not a Screen.
            val startScreen = intent?.getSerializableExtra("extras_key_start_screen") as? TorvanoSelectionScreenPresenter.Screen
                ?: TorvanoSelectionScreenPresenter.Screen.START

            // Skipped when a selection fragment was found in the frame, so a recreated activity
            // keeps its current screen.
            if (torvanoSelectionFragment !is TorvanoSelectionFragmentInterface) screenPresenter.setScreen(startScreen)
        }

        selectionUseCase = ViewModelProvider(this)[TorvanoSelectionUseCase::class.java]
        // Cleared first because the ViewModel outlives recreation, and re-adding would duplicate
        // entries.
        selectionUseCase.jobList.clear()
        // Only the first 20 jobs are kept
        jobData.jobList.forEachIndexed { index, entry ->
            if (index < 20) {
                // Example: with 35 entries, indexes 0 to 19 are added and the other 15 are
                // skipped.
                selectionUseCase.jobList.add(entry)
            }
        }

        ReproUtil.setTorvanoSwipeProfile(this)
    }

    override fun onResume() {
        super.onResume()
        // ステータスバーの色変更はAPI23以降
        if (Build.VERSION_CODES.M <= Build.VERSION.SDK_INT) {
            MastersUtil.setStatusBarColor2(this, R.color.white)
            MastersUtil.setLightStatusBar(findViewById(android.R.id.content))
        }
    }

    /**
     * Result codes of TorvanoSelectionActivity
     * @param code result code value
     */
    enum class ResultCode(val code: Int) {
        FINISH(0),
        /**
         * These two codes match the values set by the SUBMIT callbacks.
         */
        ESCAPE_OK(256),
        ESCAPE_NG(255),
        UNDEFINED(Int.MAX_VALUE);

        companion object
    }

    companion object {
        /**
         * Starts the activity for result with request code 170, so the caller receives 256 or 255
         * under that code. The job list is copied into a new ArrayList and sent as one
         * Parcels-wrapped JobData extra.
         */
        fun start(activity: Activity, layoutType: String, jobList: List<CommonNListJobEntry>, startScreen: TorvanoSelectionScreenPresenter.Screen) {
            Intent(activity.applicationContext, TorvanoSelectionActivity::class.java).apply {
                putExtra("extras_key_layout_type", layoutType)
                putExtra("extras_key_job_data", Parcels.wrap(JobData(ArrayList(jobList))))
                putExtra("extras_key_start_screen", startScreen)
            }.run {
                activity.startActivityForResult(this, 170)
                activity.overridePendingTransition(R.anim.overlay_slide_in_up, 0)
            }
        }

        /**
         * Holds the list so it can be wrapped and unwrapped as one extra; onCreate reads jobList
         * from it.
         */
        @Parcel
        data class JobData @ParcelConstructor constructor(
            val jobList: ArrayList<CommonNListJobEntry>
        )
    }
}
