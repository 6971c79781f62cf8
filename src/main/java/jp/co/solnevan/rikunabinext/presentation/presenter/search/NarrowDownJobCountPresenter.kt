/*
 * Shows the job count for a narrowed-down search, either on a count button or as text inside a
 * container, as chosen by setTargetType. attachFragment binds the count presenter to the fragment
 * and looks up the views. update gives a condition to the count presenter along with a handler
 * that writes results back here. targetType is lateinit, so setTargetType must run before reset
 * and before any count result arrives. It should also run after attachFragment: before that the
 * view fields are null, and countView would be set to null.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter.search

import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import jp.co.solnevan.rikunabinext.R
import jp.co.solnevan.rikunabinext.data.entity.SearchCondition
import jp.co.solnevan.rikunabinext.presentation.view.JobCountButton

class NarrowDownJobCountPresenter(private val delegate: NarrowDownJobCountEventDelegate) :
    NarrowDownJobCountEventDelegate by delegate {

    enum class TargetType {
        BUTTON,
        TEXT,
    }

    /**
     * Read by reset and by the status handler to decide which view gets the enabled state and
     * which error handling applies.
     */
    internal lateinit var targetType: TargetType
    var jobCountButton: JobCountButton? = null
    var container: View? = null
    var countText: TextView? = null

    private val countPresenter = JobCountPresenter()

    val countAnimationPresenter = JobCountAnimationPresenter()

    /**
     * Needs the fragment's view: counts come through the fragment's JobCountUseCase, and the view
     * holds the count button, the count text and its container. A tap on the button starts the
     * search.
     */
    fun attachFragment(fragment: Fragment) {
        countPresenter.attachFragment(fragment)
        val view = fragment.view
        // The lookups are null-safe, so if the fragment has no view yet, all three fields stay
        // null and later writes to them do nothing.
        jobCountButton = view?.findViewById(R.id.countAnimationView)
        container = view?.findViewById(R.id.narrow_down_count_container)
        countText = view?.findViewById(R.id.narrow_down_count_text)
        countAnimationPresenter.setup(view, NarrowDownJobCountPresenterAttachFragment1(this))
        jobCountButton?.setOnClickListener(NarrowDownJobCountPresenterAttachFragment2(this))
    }

    /** Counts the jobs of condition; the result reaches the views and the delegate. */
    fun update(condition: SearchCondition) {
        // The condition must be stored before fetchJobCount, which counts for the count
        // presenter's current searchCondition.
        countPresenter.searchCondition = condition
        countPresenter.fetchJobCount(NarrowDownJobCountPresenterUpdate1(this))
    }

    fun reset() {
        when (targetType) {
            TargetType.BUTTON -> {
                setJobCount(0)
                jobCountButton?.isEnabled = false
            }
            TargetType.TEXT -> {
                // -1 makes setCountText clear the text instead of showing a number.
                setCountText(-1)
                container?.visibility =  View.GONE
            }
        }
    }

    fun setTargetType(targetType: TargetType) {
        when (targetType) {
            TargetType.BUTTON -> {
                jobCountButton?.visibility = View.VISIBLE
                container?.visibility = View.GONE
                // The animation presenter's countView follows the shown target, so it points at
                // the button in BUTTON mode and at the text in TEXT mode.
                countAnimationPresenter.countView = jobCountButton
            }
            TargetType.TEXT -> {
                jobCountButton?.visibility = View.GONE
                container?.visibility = View.VISIBLE
                countAnimationPresenter.countView = countText
            }
        }

        // Stored after the views are switched, so reset and the status handler act on the same
        // target that is now visible.
        this.targetType = targetType
    }

    fun setJobCount(count: Int) {
        jobCountButton?.jobCount = count
    }

    // -1 のときは件数表示を消す
    fun setCountText(count: Int) {
        // A null text clears the TextView, so -1 stands for "no count" and never shows as a
        // number.
        countText?.text = if (count != -1) {
            count.toString()
        } else {
            null
        }
    }
}
