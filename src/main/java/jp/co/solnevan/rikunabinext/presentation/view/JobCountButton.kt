/*
 * Button that shows a job count followed by two label strings, with the first label drawn at about
 * 12sp whatever the button's own text size.
 */
package jp.co.solnevan.rikunabinext.presentation.view

import android.content.Context
import android.content.res.Resources
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.RelativeSizeSpan
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatButton
import jp.co.solnevan.rikunabinext.R

class JobCountButton(context: Context, attrs: AttributeSet?) : AppCompatButton(context, attrs) {

    /** 求人数 */
    var jobCount: Int = -1
        set(value) {
            context?.let {
                // Converts the current text size from pixels to sp so that rate scales the span to
                // 12sp. At 16sp text, rate is 12 / 16 = 0.75; at 12sp it is 1.0.
                val nowTextSize = textSize / Resources.getSystem().displayMetrics.scaledDensity
                // 単位部分を12spで表示するための比率
                val rate = 12.0 / nowTextSize
                // スパンを無理やり作る
                SpannableStringBuilder().let { sb ->
                    sb.append(value.toString())
                    val start = sb.length
                    sb.append(it.getString(R.string.search_show_matched_job_label_abtest_seep_enable_count))
                    // The span covers only the first label, from just after the number to its end;
                    // the space and the second label keep the full size.
                    sb.setSpan(RelativeSizeSpan(rate.toFloat()), start, sb.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    sb.append(" ")
                    sb.append(it.getString(R.string.search_show_matched_job_label_abtest_seep_enable_see))
                    // セット
                    text = sb
                }

                // The stored value changes only when context is non-null; it stays -1 until the
                // count is first set.
                field = value
            }
        }
}
