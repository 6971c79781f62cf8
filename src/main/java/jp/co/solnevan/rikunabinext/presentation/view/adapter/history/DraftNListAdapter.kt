/*
 * Shows saved jobs as list rows through a BaseAdapter, picking one of two layouts for each row by
 * the context flag from isHistoryDeadlineEnabled. Each path inflates its layout only when no
 * recycled view is given and keeps a holder in the view's tag. It then rebinds the company name,
 * setting name, consideration heart, welcome badge, apply button and deadline display from the
 * entry at that position. Taps on the row, the heart and the apply button go to the shared
 * callback with the entry, and for the row and the heart also with the position. The jobs list is
 * public and mutable, so whoever changes it must call notifyDataSetChanged themselves.
 */
package jp.co.solnevan.rikunabinext.presentation.view.adapter.history

import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import androidx.core.content.ContextCompat
import jp.co.solnevan.rikunabinext.R
import jp.co.solnevan.rikunabinext.data.entity.CommonNListJobEntry
import jp.co.solnevan.rikunabinext.data.store.api.parser.getApplicationButtonLabelRes
import jp.co.solnevan.rikunabinext.data.store.api.parser.isHistoryDeadlineEnabled
import jp.co.solnevan.rikunabinext.presentation.view.holder.DraftCassetteEmphasisDeadlineItemHolder
import jp.co.solnevan.rikunabinext.presentation.view.holder.DraftCassetteItemHolder
import jp.co.solnevan.rikunabinext.presentation.view.holder.DraftCassetteJobClickListener
import jp.co.solnevan.rikunabinext.util.AbTestUtil.SearchResultHopeRegister
import jp.co.solnevan.rikunabinext.util.SPUtil.PushPermission
import unnamed.DraftCassetteClickListener
import unnamed.DraftEmphasisClickListener

/**
 * 保存済みＮ求人のカセット表示のアダプタ
 */
class DraftNListAdapter(
    val jobs: MutableList<CommonNListJobEntry>,
    private val callback: EntryNListItemEventCallback
) : BaseAdapter() {

    override fun getCount(): Int = jobs.size

    override fun getItem(position: Int): Any = jobs[position]

    /**
     * The id comes from the entry's hashCode, so it only stays stable as long as the fields used
     * by that entry's hashCode stay the same.
     */
    override fun getItemId(position: Int): Long = jobs[position].hashCode().toLong()

    /**
     * The flag is read again on every call, and each helper casts the recycled view's tag to its
     * own holder type, so convertView must come from the same helper.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        return if (parent.context.isHistoryDeadlineEnabled()) {
            emphasisDeadlineView(position, convertView, parent)
        } else {
            cassetteView(position, convertView, parent)
        }
    }

    /**
     * 強調期限表示対応のカセット表示
     */
    private fun emphasisDeadlineView(
        position: Int,
        convertView: View?,
        parent: ViewGroup
    ): View {
        // The view is inflated without a parent. The holder is stored in the tag so that a
        // recycled view skips the findViewById lookups.
        val view: View = (convertView
            ?: View.inflate(
                parent.context,
                R.layout.draft_n_list_cassette_emphasis_deadline,
                null
            ).also {
                // The deadline sub-views are bound through deadlineHolder and not as direct
                // fields, so the later deadline calls go through it.
                it.tag = DraftCassetteEmphasisDeadlineItemHolder().apply {
                    container = it
                    companyName = it.findViewById(R.id.rcm_company_name)
                    settingName = it.findViewById(R.id.rcm_setting_name)
                    exam = it.findViewById(R.id.rcm_switch_exam)
                    applyWelcome = it.findViewById(R.id.rcm_apply_welcome)
                    applicationButton = it.findViewById(R.id.n_action_application_button)
                    emphasisDeadlineDaysLabel = it.findViewById(R.id.rcm_emphasis_deadline_days_label)
                    deadlineHolder.bindViews(it)
                }
            })
        val entry = jobs[position]
        val holder = view.tag as DraftCassetteEmphasisDeadlineItemHolder

        holder.companyName.text = entry.title.officialCompanyName
        holder.settingName.text = entry.title.settingName
        // Both branches set an image so that a recycled row never keeps the previous entry's heart
        // state.
        if (entry.examinationAlreadyAdd) {
            holder.exam.setImageResource(R.drawable.heart_active8)
        } else {
            holder.exam.setImageResource(R.drawable.heart_active1)
        }

        holder.applyWelcome.bindJobEntry(entry)

        // The button is shown only when a form URL exists and the job is not yet entered.
        // TextUtils.isEmpty treats a null URL and an empty URL alike, so either one hides it.
        if (!TextUtils.isEmpty(entry.applicationFormUrl) && !entry.isEntered) {
            holder.applicationButton.visibility = View.VISIBLE
            holder.applicationButton.setText(holder.getContainerContext().getApplicationButtonLabelRes())
        } else {
            holder.applicationButton.visibility = View.GONE
        }
        val endDate = entry.title?.publishEndDate
        if (endDate != null) {
            holder.showEmphasisDeadline(
                holder.getContainerContext(),
                endDate,
                R.string.deadline_days_format,
                Integer.MAX_VALUE
            )
            // Colours are applied only when showEmphasisDeadline left the days layout visible.
            val daysLayout: View? = holder.getDaysLayout()
            if (daysLayout?.visibility == View.VISIBLE) {
                // 残り7日以内は警告色で表示する
                if (SearchResultHopeRegister.getDaysUntilEndOfDay(endDate) <= 7) {
                    holder.deadlineHolder.getDays()?.setTextColor(
                        ContextCompat.getColor(
                            holder.getContainerContext(),
                            R.color.warning
                        )
                    )
                    holder.emphasisDeadlineDaysLabel.setTextColor(
                        ContextCompat.getColor(
                            holder.getContainerContext(),
                            R.color.warning
                        )
                    )
                } else {
                    // The primary colour is set again here because a recycled row may still carry
                    // the warning colour from an earlier entry.
                    holder.deadlineHolder.getDays()?.setTextColor(
                        ContextCompat.getColor(
                            holder.getContainerContext(),
                            R.color.text_primary
                        )
                    )
                    holder.emphasisDeadlineDaysLabel.setTextColor(
                        ContextCompat.getColor(
                            holder.getContainerContext(),
                            R.color.text_primary
                        )
                    )
                }
            }
            // INVISIBLE keeps the layout's space while hiding it, so rows that show only the
            // wording keep the same alignment as rows that show days.
            if (holder.getDaysLayout()?.visibility == View.GONE) {
                val wordingView: TextView? = holder.deadlineHolder.getWordingView()
                if (wordingView?.visibility == View.VISIBLE) {
                    holder.getDaysLayout()?.visibility = View.INVISIBLE
                }
            }
        } else {
            // With no end date, the whole deadline block is hidden, so a recycled row does not
            // show a stale deadline.
            holder.deadlineHolder.hide()
        }

        // 第一引数はクリック対象の種別（0: カセット本体, 1: 検討中アイコン）
        holder.container.setOnClickListener(
            DraftEmphasisClickListener(
                0,
                position,
                callback,
                entry
            )
        )
        // This listener gets no position, only the callback and the entry.
        holder.applicationButton.setOnClickListener(
            DraftCassetteEmphasisDeadlineItemHolder.EntryJobClickListener(
                callback,
                entry
            )
        )
        holder.exam.setOnClickListener(
            DraftEmphasisClickListener(
                1,
                position,
                callback,
                entry
            )
        )

        return view
    }

    /**
     * 期限強調なしのカセット表示
     */
    private fun cassetteView(
        position: Int,
        convertView: View?,
        parent: ViewGroup
    ): View {
        // Same recycling scheme as the emphasis path, but the holder binds all its own views in
        // one bindViews call.
        val view: View = (convertView
            ?: View.inflate(
                parent.context,
                R.layout.draft_n_list_cassette,
                null
            ).also { it.tag = DraftCassetteItemHolder().apply { bindViews(it) } })
        val entry = jobs[position]
        val holder = view.tag as DraftCassetteItemHolder

        holder.companyName.text = entry.title.officialCompanyName
        holder.settingName.text = entry.title.settingName

        if (entry.examinationAlreadyAdd) {
            holder.examSwitch.setImageResource(R.drawable.heart_active8)
        } else {
            holder.examSwitch.setImageResource(R.drawable.heart_active1)
        }

        // This layout always hides the date and shows the countdown in endDateAlert instead.
        holder.deadlineDate.visibility = View.GONE

        // Worked cases: no end date gives an empty string, -2 gives the limit-over text, 0 gives
        // the today text, and 5 gives the countdown text formatted with 5.
        val days: Int? = entry.title.publishEndDate?.let { SearchResultHopeRegister.getDaysUntilEndOfDay(it) }
        val countdown: String = when {
            days == null -> ""
            days < 0 -> holder.getContext().getString(R.string.countdown_n_cassette_limit_over)
            days == 0 -> holder.getContext().getString(R.string.countdown_n_cassette_limit_today)
            else -> holder.getContext()
                .getString(R.string.countdown_n_cassette_limit_countdown, days)
        }
        // The chosen string is passed through PushPermission.fromHtmlCompat before it is shown,
        // and an empty countdown clears any old text on a recycled row.
        holder.endDateAlert.text = PushPermission.fromHtmlCompat(countdown)

        holder.applyWelcome.bindJobEntry(entry)

        if (!TextUtils.isEmpty(entry.applicationFormUrl) && !entry.isEntered) {
            holder.applyButton.visibility = View.VISIBLE
            holder.applyButton.setText(holder.getContext().getApplicationButtonLabelRes())
        } else {
            holder.applyButton.visibility = View.GONE
        }

        // 第一引数はクリック対象の種別（0: カセット本体, 1: 検討中アイコン）
        holder.container.setOnClickListener(
            DraftCassetteClickListener(
                0,
                position,
                callback,
                entry
            )
        )
        // The same visibility rule as in the emphasis path decides whether this button can be
        // tapped at all.
        holder.applyButton.setOnClickListener(
            DraftCassetteJobClickListener(
                callback,
                entry
            )
        )
        holder.examSwitch.setOnClickListener(
            DraftCassetteClickListener(
                1,
                position,
                callback,
                entry
            )
        )

        return view
    }
}
