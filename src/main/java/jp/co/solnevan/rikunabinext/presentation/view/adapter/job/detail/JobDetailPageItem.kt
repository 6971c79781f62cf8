/*
 * Describes one row of a job detail list. Each subclass holds the data its row shows and fixes its
 * ViewType in the constructor, and each ViewType names the layout to inflate for that row. The
 * adapter uses the ViewType ordinal as the RecyclerView view type, then casts each item back to
 * its subclass by that type, so every subclass must stay paired with its own ViewType.
 */
package jp.co.solnevan.rikunabinext.presentation.view.adapter.job.detail

import android.view.View

import androidx.annotation.LayoutRes

import jp.co.solnevan.rikunabinext.R
import jp.co.solnevan.rikunabinext.data.entity.CommonNListJobEntry

abstract class JobDetailPageItem(
		val viewType: ViewType
) {

	/**
	 * The ordinal of each entry is the view type number the adapter hands to RecyclerView, so
	 * reordering entries changes those numbers. layoutResId is the layout inflated for the row,
	 * and UNDEFINED carries 0 instead of a layout.
	 */
	enum class ViewType(@LayoutRes val layoutResId: Int) {
		UNDEFINED(0),
		SPACE(R.layout.item_job_detail_space),
		BASIC_CONTENTS(R.layout.item_job_detail_basic_contents),
		/**
		 * FREE_CONTENTS and MEDIATION_BASIC_CONTENTS reuse the basic contents layout but remain
		 * separate types, so each is bound by its own holder and adapter branch.
		 */
		FREE_CONTENTS(R.layout.item_job_detail_basic_contents),
		INTERVIEW_LABEL(R.layout.item_job_detail_interview_label),
		INTERVIEW_HEARINGS(R.layout.item_job_detail_interview_hearings),
		INTERVIEW_TEXT(R.layout.item_job_detail_interview_text_contents),
		INTERVIEW_IMAGE(R.layout.item_job_detail_interview_image_contents),
		LINK_LABEL(R.layout.item_job_detail_link_label),
		LINK_CASSETTE(R.layout.item_job_detail_link_cassette),
		LINK_DIVIDER(R.layout.item_job_detail_link_divider),
		OTHER_JOB_LABEL(R.layout.item_job_detail_other_jobs_label),
		OTHER_JOB_CASSETTE(R.layout.item_job_detail_other_jobs_cassette),
		INQUIRY_FORM(R.layout.item_job_detail_inquiry_form),
		JOB_MESSAGE(R.layout.item_job_detail_job_message),
		MEDIATION_BASIC_CONTENTS(R.layout.item_job_detail_basic_contents);

		companion object
	}

	/**
	 * The adapter writes height straight into the space view's layoutParams.height, so the value
	 * is in pixels.
	 */
	class Space(val height: Int) : JobDetailPageItem(
		ViewType.SPACE
	)

	/**
	 * drawableResId becomes the title's left compound drawable. linkEnabled decides whether the
	 * body gets LinkMovementMethod, which makes links in the text tappable.
	 */
	class BasicContents(
			val drawableResId: Int,
			val textResId: Int,
			val text: CharSequence,
			val linkEnabled: Boolean
	) : JobDetailPageItem(
		ViewType.BASIC_CONTENTS
	)

	class FreeContents(val title: String, val body: CharSequence)
		: JobDetailPageItem(ViewType.FREE_CONTENTS)

	class InterviewLabel : JobDetailPageItem(
		ViewType.INTERVIEW_LABEL
	)

	/**
	 * The adapter shows name in qandaView and comment in profileView.
	 */
	class InterviewHearings(
			val name: String,
			val comment: String
	) : JobDetailPageItem(
		ViewType.INTERVIEW_HEARINGS
	)

	class InterviewText(val title: String, val text: String)
		: JobDetailPageItem(ViewType.INTERVIEW_TEXT)

	/**
	 * An empty imageUrl hides the photo view, leaving only the caption.
	 */
	class InterviewImage(val imageUrl: String, val caption: String)
		: JobDetailPageItem(ViewType.INTERVIEW_IMAGE)

	class LinkLabel(val textResId: Int)
		: JobDetailPageItem(ViewType.LINK_LABEL)

	/**
	 * onClick runs when the whole cassette layout is tapped.
	 */
	class LinkCassette(val text: String, val onClick: () -> Unit)
		: JobDetailPageItem(ViewType.LINK_CASSETTE)

	class LinkDivider : JobDetailPageItem(
		ViewType.LINK_DIVIDER
	)

	class OtherJobLabel : JobDetailPageItem(
		ViewType.OTHER_JOB_LABEL
	)

	/** 他の求人のカセット */
	class OtherJobCassette(
			val entry: CommonNListJobEntry,
			val selected: Boolean,
			val onEntryClick: (CommonNListJobEntry) -> Unit,
			val onApplyClick: (CommonNListJobEntry) -> Unit
	) : JobDetailPageItem(ViewType.OTHER_JOB_CASSETTE)

	/** お問い合わせフォーム */
	class InquiryForm(val onButtonClick: () -> Unit = {}) :
			JobDetailPageItem(ViewType.INQUIRY_FORM)

	/** 求人メッセージ */
	class JobMessage(val messageView: View) :
			JobDetailPageItem(ViewType.JOB_MESSAGE)

	/** 求人詳細の一部のテキスト */
	class MediationBasicContents(
			val drawableResId: Int,
			val textResId: Int,
			val text: CharSequence
	) : JobDetailPageItem(ViewType.MEDIATION_BASIC_CONTENTS)
}
