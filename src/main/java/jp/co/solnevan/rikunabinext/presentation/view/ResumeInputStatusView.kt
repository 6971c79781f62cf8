/*
 * Shows up to three résumé prompts (work history, Elq and hope conditions), each visible only
 * while its section is reported as not filled in, with spacers between them. The companion
 * functions turn nullable API entities into a ResumeInputState: null data gives ERROR, a flag
 * equal to "0" gives DO_NOT, and any other value gives DONE. Each bind call maps that state to
 * visibility, attaches the click callback and recomputes both spacers from all three prompts, so
 * binds may come in any order. The init block inflates the layout and applies an optional shared
 * top margin from XML.
 */
package jp.co.solnevan.rikunabinext.presentation.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.annotation.VisibleForTesting
import androidx.core.view.isGone
import androidx.core.view.isVisible
import jp.co.solnevan.rikunabinext.R
import jp.co.solnevan.rikunabinext.data.entity.api.api_1025.ResumeHopeCondition
import jp.co.solnevan.rikunabinext.data.entity.api.api_1030.ResumeDataInfo

class ResumeInputStatusView constructor(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    @VisibleForTesting
    internal lateinit var risWorkHistory: View

    @VisibleForTesting
    internal lateinit var risElq: View

    @VisibleForTesting
    internal lateinit var risHopeCondition: View

    @VisibleForTesting
    internal lateinit var risSpaceWhAndElq: View

    @VisibleForTesting
    internal lateinit var risSpaceElqAndHc: View

    companion object {
        @JvmStatic
        fun resolveJobCareerState(resumeDataInfo: ResumeDataInfo?): ResumeInputState =
            if (resumeDataInfo == null) ResumeInputState.ERROR
            else if (TextUtils.equals(resumeDataInfo.jobCareerInputAllFlag, "0")) {
                ResumeInputState.DO_NOT
            } else ResumeInputState.DONE

        @JvmStatic
        fun resolveDataInputState(resumeDataInfo: ResumeDataInfo?): ResumeInputState = when {
            resumeDataInfo == null -> ResumeInputState.ERROR
            TextUtils.equals(resumeDataInfo.educationInputAllFlag, "0") -> ResumeInputState.DO_NOT
            TextUtils.equals(resumeDataInfo.languageInputAllFlag, "0") -> ResumeInputState.DO_NOT
            TextUtils.equals(resumeDataInfo.qualificationInputAllFlag, "0") -> ResumeInputState.DO_NOT
            else -> ResumeInputState.DONE
        }

        @JvmStatic
        fun resolveHopeConditionState(resumeHopeCondition: ResumeHopeCondition?): ResumeInputState =
            if (resumeHopeCondition == null) ResumeInputState.ERROR
            else if (TextUtils.equals(resumeHopeCondition.hopeConditionInputJudge, "0")) {
                ResumeInputState.DO_NOT
            } else ResumeInputState.DONE
    }

    /**
     * Inflates view_resume_input_status into this layout only when the lookup for
     * resumeInputStatusView returns null. Each child lookup is asserted with !!, so a layout
     * missing any of the five ids throws during construction.
     */
    init {
        (findViewById(R.id.resumeInputStatusView) ?: View.inflate(context, R.layout.view_resume_input_status, this)).let {
            risWorkHistory = it.findViewById<View>(R.id.risWorkHistory)!!
            risElq = it.findViewById<View>(R.id.risElq)!!
            risHopeCondition = it.findViewById<View>(R.id.risHopeCondition)!!
            risSpaceWhAndElq = it.findViewById<View>(R.id.risSpaceWhAndElq)!!
            risSpaceElqAndHc = it.findViewById<View>(R.id.risSpaceElqAndHc)!!
        }
        attrs?.let {
            // A failing attribute read is swallowed and leaves the layout's margins unchanged.
            runCatching {
                context.obtainStyledAttributes(attrs, R.styleable.ResumeInputStatusView, 0, 0)
            }.getOrNull()?.apply {
                // Reads index 0 of the styleable. When that attribute is absent, the default 0
                // clears the top margins of all three prompts.
                val marginTop = getDimensionPixelSize(0, 0)
                (risWorkHistory.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin = marginTop
                (risElq.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin = marginTop
                (risHopeCondition.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin = marginTop
                // Returns the TypedArray for reuse, so it must not be read after this call.
                recycle()
            }
        }
    }

    fun bindWorkHistory(resumeDataInfo: ResumeDataInfo?, doOnClick: (View) -> Unit) {
        val state = resolveJobCareerState(resumeDataInfo)
        // Only DO_NOT shows the prompt; ERROR hides it just like DONE, so missing data shows
        // nothing.
        risWorkHistory.visibility = when (state) {
            ResumeInputState.DO_NOT -> View.VISIBLE
            ResumeInputState.DONE -> View.GONE
            ResumeInputState.ERROR -> View.GONE
        }
        // The listener is attached even when the prompt is hidden, and it replaces any earlier
        // one.
        risWorkHistory.setOnClickListener { doOnClick(it) }
        // This must run after the visibility change above, since it reads the current visibility
        // of every prompt.
        updateSpaceVisibility()
    }

    fun bindElqSection(resumeDataInfo: ResumeDataInfo?, doOnClick: (View) -> Unit) {
        val state = resolveDataInputState(resumeDataInfo)
        risElq.visibility = when (state) {
            ResumeInputState.DO_NOT -> View.VISIBLE
            ResumeInputState.DONE -> View.GONE
            ResumeInputState.ERROR -> View.GONE
        }
        risElq.setOnClickListener { doOnClick(it) }
        updateSpaceVisibility()
    }

    fun bindHopeCondition(resumeHopeCondition: ResumeHopeCondition?, doOnClick: (View) -> Unit) {
        val state = resolveHopeConditionState(resumeHopeCondition)
        risHopeCondition.visibility = when (state) {
            ResumeInputState.DO_NOT -> View.VISIBLE
            ResumeInputState.DONE -> View.GONE
            ResumeInputState.ERROR -> View.GONE
        }
        risHopeCondition.setOnClickListener { doOnClick(it) }
        updateSpaceVisibility()
    }

    @VisibleForTesting
    fun updateSpaceVisibility() {
        // isVisible is true only for VISIBLE, so a prompt set INVISIBLE counts as hidden here.
        val whVisible = risWorkHistory.isVisible
        val elqVisible = risElq.isVisible
        val hcVisible = risHopeCondition.isVisible
        // risSpaceWhAndElq shows when work history is shown together with Elq or hope conditions.
        // risSpaceElqAndHc shows when Elq is shown and either hope conditions are shown or work
        // history is hidden. Example: with only work history and hope conditions visible, the
        // first spacer shows and the second is gone. Work history alone, hope conditions alone, or
        // no prompt hides both spacers.
        when {
            // true-true-true
            whVisible && elqVisible && hcVisible -> {
                risSpaceWhAndElq.visibility = View.VISIBLE
                risSpaceElqAndHc.visibility = View.VISIBLE
            }
            // true-true-false
            whVisible && elqVisible && !hcVisible -> {
                risSpaceWhAndElq.visibility = View.VISIBLE
                risSpaceElqAndHc.visibility = View.GONE
            }
            // true-false-true
            whVisible && !elqVisible && hcVisible -> {
                risSpaceWhAndElq.visibility = View.VISIBLE
                risSpaceElqAndHc.visibility = View.GONE
            }
            // false-true-true
            !whVisible && elqVisible && hcVisible -> {
                risSpaceWhAndElq.visibility = View.GONE
                risSpaceElqAndHc.visibility = View.VISIBLE
            }
            // false-true-false
            !whVisible && elqVisible && !hcVisible -> {
                risSpaceWhAndElq.visibility = View.GONE
                risSpaceElqAndHc.visibility = View.VISIBLE
            }
            else -> {
                risSpaceWhAndElq.visibility = View.GONE
                risSpaceElqAndHc.visibility = View.GONE
            }
        }
    }

    fun isAllHidden(): Boolean {
        // Views not bound yet count as hidden
        return when (this::risWorkHistory.isInitialized && this::risElq.isInitialized && this::risHopeCondition.isInitialized) {
            // isGone is true only for GONE, so a prompt set INVISIBLE makes this false.
            true -> risWorkHistory.isGone && risElq.isGone && risHopeCondition.isGone
            false -> true
        }
    }
}
