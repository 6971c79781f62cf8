/*
 * Builds the body of an open-offer message detail screen. bindContent fills the inflated body: a
 * header, message text whose links come back to onUrlClick, an optional speaker, specials and
 * seminars. It then sets up the bottom buttons on the base class's view and finally adds the body
 * to the container. bindContent stores member, contentView and jobDetailUseCase, which
 * removeObservers relies on afterwards. getFirstJob is called during binding and again on the
 * reply tap, so the reply button and the URL it opens come from the same job lookup.
 */
package jp.co.solnevan.rikunabinext.util.offer;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import jp.co.solnevan.rikunabinext.R;
import jp.co.solnevan.rikunabinext.data.entity.CommonNListJobEntry;
import jp.co.solnevan.rikunabinext.data.entity.api.api_0130.OfferMessageDetail;
import jp.co.solnevan.rikunabinext.data.entity.db.appdata.MemberDto;
import jp.co.solnevan.rikunabinext.data.store.db.appdata.dao.MemberDao;
import jp.co.solnevan.rikunabinext.domain.usecase.job.detail.JobDetailUseCase;
import jp.co.solnevan.rikunabinext.fragment.offer.OfferDetailFragment;
import jp.co.solnevan.rikunabinext.presentation.presenter.animation.RNNLinkMovementMethod;
import jp.co.solnevan.rikunabinext.presentation.view.image.RNNImageView;
import jp.co.solnevan.rikunabinext.util.DateFormatUtil;
import jp.co.solnevan.rikunabinext.util.MastersUtil;
import jp.co.solnevan.rikunabinext.util.log.SCEvents;

/**
 * Builds the detail view for an open offer message: header, message, speaker, special links and
 * seminars, with a reply button for the first offered job. The first job's detail is loaded
 * through JobDetailUseCase, observed with the fragment as owner; a failed load shows the offer as
 * expired. The fragment outlives its view, so OfferDetailFragment calls removeObservers before it
 * drops this creator.
 */
public class OpenOfferCreator extends BaseOfferDetailCreator implements View.OnClickListener, RNNLinkMovementMethod.OnClickUrlListener {

	/**
	 * Open-offer part of the detail passed to the constructor; every bind step and getFirstJob
	 * read from it.
	 */
	public OfferMessageDetail.OpenOfferMessage offerMessage;
	/**
	 * Hides super.contentView: this field is the inflated offer body, while super.contentView is
	 * the base view that holds the bottom buttons and the expired layout.
	 */
	public View contentView;
	/**
	 * Loaded in bindContent; its token goes with the speaker image request.
	 */
	public MemberDto member;
	public OfferDetailFragment fragment;
	/**
	 * Stays null unless bindContent finds a first job with an application URL, so removeObservers
	 * must check it.
	 */
	public JobDetailUseCase jobDetailUseCase;

	public OpenOfferCreator(Context context, ViewGroup mainLayout, RelativeLayout offerLayout, View containerView, OfferMessageDetail offerMessageAll, OfferDetailFragment fragment) {
		super(context, mainLayout, offerLayout, containerView, offerMessageAll);
		offerMessage = offerMessageAll.openOfferMessage;
		this.fragment = fragment;
	}

	@Override
	public void onUrlClick(Uri uri) {
		// Links inside the message text open in the web view with no tracking event, unlike the
		// reply button.
		openWebView(uri.toString(), null);
	}

	@Override
	public void bindContent() {
		// Read from the database on each bind, before any image that needs member.token is bound.
		member = new MemberDao(context).getMember();
		contentView = View.inflate(context, R.layout.offer_message_detail_open, null);

		ViewGroup header = contentView.findViewById(R.id.offer_message_detail_header);
		bindValue(header.findViewById(R.id.detail_header_receive_date_textview), DateFormatUtil.formatDate("MM/dd", offerMessage.receivedDate), null, 0);
		bindValue(header.findViewById(R.id.detail_header_company_name_textview), offerMessage.from, null, 0);
		bindValue(header.findViewById(R.id.detail_header_offer_title_textview), offerMessage.title, null, 0);
		// 返信期限日時設定
		MastersUtil.setMessageLimitDate(context, offerMessage.limitDate, offerMessageDetail.messageCategoryCode, header);

		final TextView messageTextView = contentView.findViewById(R.id.detail_message_message_textview);
		bindValue(messageTextView, offerMessage.text, null, 0);
		bindLinks(messageTextView, this); // リンク化

		// The speaker block needs image URL, role and name, as in the list version of this screen.
		final View speakerView = contentView.findViewById(R.id.offer_message_detail_speaker);
		OfferMessageDetail.OpenOfferMessage.Speaker speaker = offerMessage.speaker;
		// If any of image URL, role or name is empty, the whole block is hidden; pr alone may be
		// empty.
		if (speaker == null || TextUtils.isEmpty(speaker.imageUrl) || TextUtils.isEmpty(speaker.role) || TextUtils.isEmpty(speaker.name)) {
			speakerView.setVisibility(View.GONE);
		} else {
			RNNImageView speakerImage = speakerView.findViewById(R.id.offerDetailSpeakerImage);
			bindValue(speakerImage, speaker.imageUrl, member.token, R.drawable.ic_no_image_detail_110_110);
			bindText(speakerView.findViewById(R.id.offerDetailSpeakerName), speaker.role + " " + speaker.name);
			bindText(speakerView.findViewById(R.id.offerDetailSpeakerPr), speaker.pr);
		}

		// 特別情報: specials with an empty title are left out.
		ViewGroup specialLayout = contentView.findViewById(R.id.offer_message_detail_special_layout);
		// A row is added for every special that has a title, but it is clickable only when it also
		// has a URL.
		for (OfferMessageDetail.Special special : offerMessage.specials) {
			if (TextUtils.isEmpty(special.title)) {
				continue;
			}
			View item = View.inflate(context, R.layout.item_offer_detail_special_info_cassette, null);
			bindText(item.findViewById(R.id.offerDetailSpecialInfoCassetteTitle), special.title);
			if (!TextUtils.isEmpty(special.url)) {
				item.findViewById(R.id.offerDetailSpecialInfoCassette).setOnClickListener(new SpecialClickListener(this, special));
			}
			specialLayout.addView(item);
		}
		// Visibility depends on the rows actually added, so a list made only of untitled specials
		// also hides the section.
		if (specialLayout.getChildCount() == 0) {
			specialLayout.setVisibility(View.GONE);
		}

		// セミナー
		ViewGroup seminarLayout = contentView.findViewById(R.id.offer_message_detail_seminar_layout);
		// Seminars are not filtered: each one gets a row, and only those with a titleUrl respond
		// to taps.
		for (OfferMessageDetail.Seminar seminar : offerMessage.seminars) {
			View item = View.inflate(context, R.layout.item_offer_detail_seminar_cassette, null);
			bindText(item.findViewById(R.id.offerDetailSeminarCassetteTitle), seminar.title);
			bindText(item.findViewById(R.id.offerDetailSeminarCassetteDate), DateFormatUtil.formatDate("MM/dd", seminar.date));
			bindText(item.findViewById(R.id.offerDetailSeminarCassettePlace), seminar.place);
			if (!TextUtils.isEmpty(seminar.titleUrl)) {
				item.findViewById(R.id.offerDetailSeminarCassette).setOnClickListener(new SeminarClickListener(this, seminar));
			}
			seminarLayout.addView(item);
		}
		// Unlike specials, this checks the source array, so the section shows whenever at least
		// one seminar exists.
		if (offerMessage.seminars.length == 0) {
			seminarLayout.setVisibility(View.GONE);
		}

		// 下部ボタンの調整
		applyBottomSpace(contentView);
		// The shared bottom bar is reused: made visible, the decline button hidden, and only the
		// positive button kept for replying.
		super.contentView.setVisibility(View.VISIBLE);
		Button btnPo = super.contentView.findViewById(R.id.message_detail_positive_btn);
		btnPo.setOnClickListener(this);
		super.contentView.findViewById(R.id.message_detail_decline_btn).setVisibility(View.GONE);
		OfferMessageDetail.OpenOfferMessage.Job job = getFirstJob();
		if (job != null && !TextUtils.isEmpty(job.applicationUrl)) {
			btnPo.setVisibility(View.VISIBLE);
			btnPo.setText(R.string.detail_action_application_label);
			// 先頭求人の詳細を取得し、取得できなければ掲載終了として扱う
			jobDetailUseCase = new ViewModelProvider(fragment, ViewModelProvider.AndroidViewModelFactory.getInstance(fragment.requireActivity().getApplication()))
					.get(JobDetailUseCase.class);
			// The observer's owner is the fragment, not its view. Only a Failure status changes
			// the screen; any other status leaves the reply button visible.
			jobDetailUseCase.observeStatus(fragment, new Observer<JobDetailUseCase.Status>() {
				@Override
				public void onChanged(JobDetailUseCase.Status status) {
					if (status instanceof JobDetailUseCase.Status.Failure) {
						// INVISIBLE rather than GONE keeps the button's space in the bar.
						btnPo.setVisibility(View.INVISIBLE);
						OpenOfferCreator.super.contentView.findViewById(R.id.message_detail_offer_expired_layout).setVisibility(View.VISIBLE);
					}
				}
			});
			jobDetailUseCase.loadJobDetail(job.jobId);
		} else {
			// With no matching job or no application URL, the screen shows the same expired state
			// as a failed load, without loading anything.
			btnPo.setVisibility(View.INVISIBLE);
			super.contentView.findViewById(R.id.message_detail_offer_expired_layout).setVisibility(View.VISIBLE);
		}

		// The body is attached only after the buttons are set up.
		container.addView(contentView);
	}

	/**
	 * The job of jobs whose jobId matches the first entry of offerJobList; null if either is
	 * missing or none matches.
	 */
	public OfferMessageDetail.OpenOfferMessage.Job getFirstJob() {
		// Only the first offerJobList entry is used. For example, with offerJobList [J2, J5] and
		// jobs [J1, J2], this returns J2; J5 is never tried.
		if (offerMessage.offerJobList == null || offerMessage.offerJobList.isEmpty() || offerMessage.jobs == null) {
			return null;
		}
		CommonNListJobEntry firstEntry = offerMessage.offerJobList.get(0);
		for (OfferMessageDetail.OpenOfferMessage.Job job : offerMessage.jobs) {
			// TextUtils.equals treats two null ids as equal.
			if (TextUtils.equals(job.jobId, firstEntry.jobId)) {
				return job;
			}
		}
		return null;
	}

	/** Stops the job detail observer, which is tied to the fragment rather than to its view. */
	public void removeObservers() {
		if (jobDetailUseCase != null) {
			jobDetailUseCase.removeObservers(fragment);
		}
	}

	@Override
	public void onClick(View view) {
		// ガード処理
		if (!OfferDetailFragment.tapGuard.tryTap()) {
			return;
		}
		if (view.getId() == R.id.message_detail_positive_btn) {
			// The positive button is made visible only after getFirstJob returned a job with an
			// application URL, so the same lookup here finds that URL and sends the reply-form
			// tracking event with it.
			openWebView(getFirstJob().applicationUrl, SCEvents.OFFER.offerToReplyFormAction);
		}
	}
}
