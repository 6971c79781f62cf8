/*
 * Shows a job detail page as a RecyclerView list built from JobDetailPageItem rows.
 * getItemViewType returns each item's ViewType ordinal. onCreateViewHolder maps that number back
 * to the enum, inflates the enum's layout and builds the matching holder. onBindViewHolder casts
 * the holder and the item to the pair for that type, then fills text and images or wires click
 * callbacks. itemList is public and is read again on every bind, so a change to it must be
 * followed by a notify call to stay in step with the screen. After each branch runs, the holder at
 * the last index also gets onBindLastItem if it implements LastItem.
 */
package jp.co.solnevan.rikunabinext.presentation.view.adapter.job.detail

import android.content.Context
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.squareup.picasso.Picasso

import jp.co.solnevan.rikunabinext.R
import jp.co.solnevan.rikunabinext.presentation.view.adapter.job.detail.JobDetailPageViewHolder.*

class JobDetailPageRecyclerAdapter(
		private val context: Context,
		val itemList: ArrayList<JobDetailPageItem>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

	override fun getItemCount(): Int = itemList.size

	// The ordinal is the only link between an item and its holder, and onCreateViewHolder turns it
	// back into the enum.
	override fun getItemViewType(position: Int): Int
			= itemList[position].viewType.ordinal

	override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
		// The holder was built in onCreateViewHolder from this item's view type, so the paired
		// casts in each branch below line up.
		val viewHolder = holder as JobDetailPageViewHolder
		val item = itemList[position]
		when (item.viewType) {

			JobDetailPageItem.ViewType.UNDEFINED -> {}

			JobDetailPageItem.ViewType.SPACE -> {
				(item as JobDetailPageItem.Space).let {
					(viewHolder as Space).spaceView.layoutParams.height = it.height
				}
			}

			JobDetailPageItem.ViewType.BASIC_CONTENTS -> {
				(item as JobDetailPageItem.BasicContents).let {
					(viewHolder as BasicContents).apply {
						titleView.setCompoundDrawablesWithIntrinsicBounds(it.drawableResId, 0, 0, 0)
						titleView.setText(it.textResId)
						bodyView.text = it.text
						// Holders are recycled, so the movement method is set in both cases.
						// Otherwise a row without links could keep link handling left over from an
						// earlier bind.
						if (it.linkEnabled) {
							bodyView.movementMethod = LinkMovementMethod.getInstance()
						} else {
							bodyView.movementMethod = null
						}
					}
				}
			}

			JobDetailPageItem.ViewType.FREE_CONTENTS -> {
				(item as JobDetailPageItem.FreeContents).let {
					(viewHolder as FreeContents).apply {
						titleView.text = it.title
						bodyView.text = it.body
					}
				}
			}

			JobDetailPageItem.ViewType.INTERVIEW_LABEL -> {}

			JobDetailPageItem.ViewType.INTERVIEW_HEARINGS -> {
				(item as JobDetailPageItem.InterviewHearings).let {
					(viewHolder as InterviewHearings).apply {
						qandaView.text = it.name
						profileView.text = it.comment
					}
				}
			}

			JobDetailPageItem.ViewType.INTERVIEW_TEXT -> {
				(item as JobDetailPageItem.InterviewText).let {
					(viewHolder as InterviewText).apply {
						titleView.text = it.title
						bodyView.text = it.text
					}
				}
			}

			JobDetailPageItem.ViewType.INTERVIEW_IMAGE -> {
				(item as JobDetailPageItem.InterviewImage).let {
					(viewHolder as InterviewImage).apply {
						textView.text = it.caption
						// Visibility is set in both branches because a recycled holder may still
						// be hidden from an earlier row with no image.
						if (it.imageUrl.isEmpty()) {
							photoView.visibility = View.GONE
						} else {
							photoView.visibility = View.VISIBLE
							// Picasso shows the noimage drawable while the URL loads, then places
							// the result in photoView with no callback.
							val creator = Picasso.with(context).load(it.imageUrl)
							creator.placeholder(R.drawable.noimage)
							creator.into(photoView, null)
						}
					}
				}
			}

			JobDetailPageItem.ViewType.LINK_LABEL -> {
				(item as JobDetailPageItem.LinkLabel).let {
					(viewHolder as LinkLabel).labelView.setText(it.textResId)
				}
			}

			JobDetailPageItem.ViewType.LINK_CASSETTE -> {
				(item as JobDetailPageItem.LinkCassette).let {
					(viewHolder as LinkCassette).apply {
						textView.text = it.text
						// The listener is replaced on every bind, so a recycled cassette always
						// calls the current item's callback.
						cassetteLayout.setOnClickListener { _ -> it.onClick() }
					}
				}
			}

			JobDetailPageItem.ViewType.LINK_DIVIDER -> {}

			JobDetailPageItem.ViewType.OTHER_JOB_LABEL -> {}

			JobDetailPageItem.ViewType.OTHER_JOB_CASSETTE -> {
				(item as JobDetailPageItem.OtherJobCassette).let {
					(viewHolder as OtherJobCassette).apply {
						viewedHolder.apply {
							// A tap on the row calls onEntryClick and a tap on examSwitch calls
							// onApplyClick. Both pass this cassette's entry.
							bindPublishItem(it.entry, it.selected)
							itemView.setOnClickListener { _ -> it.onEntryClick(it.entry) }
							examSwitch.setOnClickListener { _ -> it.onApplyClick(it.entry) }
						}
						// Only the last OtherJobCassette in the list shows the bottom margin. For
						// example, with cassettes at positions 5, 6 and 7 the index is 7, so
						// positions 5 and 6 hide it. The list is scanned again on every bind.
						val index = itemList.indexOfLast { it is JobDetailPageItem.OtherJobCassette }
						bottomMarginView.visibility =
								if (position == index) View.VISIBLE
								else View.GONE
					}
				}
			}

			JobDetailPageItem.ViewType.INQUIRY_FORM -> {
				(item as JobDetailPageItem.InquiryForm).let {
					(viewHolder as InquiryForm).button
							.setOnClickListener { _ -> it.onButtonClick() }
				}
			}

			// A View can have only one parent, and addView fails if it already has one. So the
			// frame is cleared first and the shared messageView is detached from whichever frame
			// held it before.
			JobDetailPageItem.ViewType.JOB_MESSAGE -> {
				(item as JobDetailPageItem.JobMessage).let {
					(viewHolder as JobMessage).messageFrame.removeAllViews()
					(it.messageView.parent as? ViewGroup)?.removeView(it.messageView)
					viewHolder.messageFrame
							.addView(it.messageView)
				}
			}

			JobDetailPageItem.ViewType.MEDIATION_BASIC_CONTENTS -> {
				(item as JobDetailPageItem.MediationBasicContents).let {
					(viewHolder as MediationBasicContents).apply {
						titleView.setCompoundDrawablesWithIntrinsicBounds(it.drawableResId, 0, 0, 0)
						titleView.setText(it.textResId)
						bodyView.text = it.text
					}
				}
			}

		}

		// 各ビューをバインド後
		// 最後の項目の場合 追加処理
		if (position == itemList.lastIndex) {
			(viewHolder as? LastItem)?.onBindLastItem(holder.itemView)
		}
	}

	// Falls back to the adapter's context if the parent gives none.
	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
		val viewContext = parent.context ?: this.context
		// An unknown view type number falls back to UNDEFINED.
		val viewTypeEnum = JobDetailPageItem.ViewType.values()
				.firstOrNull { it.ordinal == viewType }
				?: JobDetailPageItem.ViewType.UNDEFINED
		val view = LayoutInflater.from(viewContext)
				.inflate(viewTypeEnum.layoutResId, parent, false)
		val viewHolder = when (viewTypeEnum) {
			// UNDEFINED gets a bare View instead of the inflated one.
			JobDetailPageItem.ViewType.UNDEFINED -> Empty(View(viewContext))
			JobDetailPageItem.ViewType.SPACE -> Space(view)
			JobDetailPageItem.ViewType.BASIC_CONTENTS -> BasicContents(view)
			JobDetailPageItem.ViewType.FREE_CONTENTS -> FreeContents(view)
			JobDetailPageItem.ViewType.INTERVIEW_LABEL -> InterviewLabel(view)
			JobDetailPageItem.ViewType.INTERVIEW_HEARINGS -> InterviewHearings(view)
			JobDetailPageItem.ViewType.INTERVIEW_TEXT -> InterviewText(view)
			JobDetailPageItem.ViewType.INTERVIEW_IMAGE -> InterviewImage(view)
			JobDetailPageItem.ViewType.LINK_LABEL -> LinkLabel(view)
			JobDetailPageItem.ViewType.LINK_CASSETTE -> LinkCassette(view)
			JobDetailPageItem.ViewType.LINK_DIVIDER -> LinkDivider(view)
			JobDetailPageItem.ViewType.OTHER_JOB_LABEL -> OtherJobLabel(view)
			JobDetailPageItem.ViewType.OTHER_JOB_CASSETTE -> OtherJobCassette(view)
			JobDetailPageItem.ViewType.INQUIRY_FORM -> InquiryForm(view)
			JobDetailPageItem.ViewType.JOB_MESSAGE -> JobMessage(view)
			JobDetailPageItem.ViewType.MEDIATION_BASIC_CONTENTS -> MediationBasicContents(view)
		}
		return viewHolder
	}

}
