/*
 * Fits a collapsed preview of offer text and its "read more" label into a fragment's views, and
 * splits text into at most three display lines. ViewHolder looks up the views once from the
 * fragment's view. ellipsizeText uses the label's measured width to either pad the label after the
 * text or trim the text's end. It stores the untrimmed text in the preview's tag, where
 * CollapseClickListener reads it back when expanding. splitIntoLines works on strings alone and
 * touches no view.
 */
package jp.co.solnevan.rikunabinext.presentation.view

import android.view.View
import android.view.ViewGroup
import android.widget.Space
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import jp.co.solnevan.rikunabinext.R
import kotlin.math.roundToInt

class OpenOfferExpandableView(fragment: Fragment) {
    var collapsedLineCount = 0
    val viewHolder = ViewHolder(fragment)

    fun ellipsizeText(
        fullContent: String,
        readMoreText: String,
        lineCharCount: Int,
    ) {
        // If either view is missing, the method returns without changing any text, margin or tag.
        viewHolder.let { holder ->
            val collapseTextView = holder.collapseTextView ?: return
            val readMoreView = holder.readMoreView ?: return

            // This is zero while the label is unmeasured, which sends the call into the first
            // branch whenever maxCharPerLine is not negative.
            val maxCharCount = readMoreView.calculateMaxCharCount()
            val maxCharPerLine = lineCharCount - readMoreText.length
            // Example: lineCharCount 20 and a 5-char label give maxCharPerLine 15. A label worth
            // 10 chars takes this branch and, at textSize 40px, gets marginEnd 40 × (15 − 10) =
            // 200px. Otherwise the last maxCharCount chars of the text are cut before the ellipsis
            // is added.
            if (maxCharCount <= maxCharPerLine) {
                collapseTextView.text = fullContent.plus("…")
                // Push the "read more" label right after the end of the text
                (readMoreView.layoutParams as? ViewGroup.MarginLayoutParams)?.let {
                    val marginEnd = (collapseTextView.textSize * (maxCharPerLine - maxCharCount)).roundToInt()
                    it.setMargins(it.marginStart, it.topMargin, marginEnd, it.bottomMargin)
                }
            } else {
                collapseTextView.text =
                    fullContent.substring(0, fullContent.length - maxCharCount).plus("…")
            }
            // The full text, not the trimmed one, is kept so the click handler can restore it.
            collapseTextView.tag = fullContent
        }
    }

    // Number of text-size-wide characters needed to fill the view's content width
    fun TextView.calculateMaxCharCount() =
        if (this.measuredWidth == 0) 0
        else (this.measuredWidth - (this.paddingEnd + this.paddingStart)).takeIf { it > 0 }?.let { availableSpace ->
            var charCount = 1
            // Stops at the smallest count whose width reaches the space: 260px available at
            // textSize 40 gives 7, since 6 × 40 = 240 < 260 and 7 × 40 = 280.
            while ((textSize * charCount).roundToInt() < availableSpace) charCount++
            charCount
        } ?: 0

    /**
     * Splits only on CRLF, so a lone LF stays inside a line, and cuts longer lines into chunks of
     * perMaxWidthChar. A null input returns an empty list and 0.
     */
    fun splitIntoLines(fullContent: String?, perMaxWidthChar: Int): Pair<ArrayList<String>, Int> {
        return if (fullContent != null) {
            ArrayList<String>().let { res ->
                fullContent.split("\r\n").let { lines ->
                    var lineCount = 0
                    for ((index, item) in lines.withIndex()) {
                        if (item.length > perMaxWidthChar) {
                            for (chunk in item.chunked(perMaxWidthChar)) {
                                res.add(chunk)
                                if (++lineCount >= MAX_LINE_EXPANDABLE_COLLAPSE_MODE) break
                            }
                        } else {
                            res.add(item)
                            lineCount++
                        }
                        // Example: CRLF-separated a, b, c, d keeps a, b, c and returns count 4. A
                        // count above the cap therefore means source lines were dropped, while the
                        // list never holds more than three entries.
                        if (lineCount >= MAX_LINE_EXPANDABLE_COLLAPSE_MODE) {
                            // Count one more line when further lines follow
                            if (lines.lastIndex != index) lineCount++
                            break
                        }
                    }
                    res to lineCount
                }
            }
        } else ArrayList<String>() to 0
    }

    /**
     * Every lookup dereferences fragment.view with !!, so the holder must be built after the
     * fragment's view exists. The lookups run only once, so a recreated view needs a new holder.
     */
    class ViewHolder(fragment: Fragment) {
        val expandView: RecyclerView? = fragment.view!!.findViewById(R.id.offerDetailExpandView)
        val collapseView: View? = fragment.view!!.findViewById<ConstraintLayout>(R.id.offerDetailCollapse)
        val collapseTextView: TextView? = fragment.view!!.findViewById(R.id.offerDetailCollapseView)
        val collapseBottomSpace: View? = fragment.view!!.findViewById<Space>(R.id.offerDetailCollapseBottomSpace)
        val readMoreView: TextView? = fragment.view!!.findViewById(R.id.offerDetailCollapseReadMore)
    }

    companion object {
        /**
         * Caps how many lines splitIntoLines keeps.
         */
        const val MAX_LINE_EXPANDABLE_COLLAPSE_MODE = 3
    }
}

/**
 * Shows the expanded offer text (the list whose adapter holds it) in place of the collapsed one;
 * [onShown] runs once the list has been laid out, so the collapsed block is hidden only then.
 */
fun RecyclerView.setText(onShown: () -> Unit) {
    visibility = View.VISIBLE
    post { onShown() }
}
