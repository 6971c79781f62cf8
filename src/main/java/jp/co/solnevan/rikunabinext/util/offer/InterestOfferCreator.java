/*
 * Builds the detail view for an interest-type offer message from the PKOfferMessage held by this
 * creator. The constructor stores the message and computes hopeRegisterFlag once. bindContent then
 * fills the header, message, person, position, company info, interview and staff sections, hides
 * any section whose data box is absent, configures the reply and decline buttons in the base view,
 * and attaches the result to container. hopeRegisterFlag gates two things: link handling in
 * applyLinkMovement and whether the reply area or the expired notice is shown. Button taps reach
 * onClick and link taps reach onUrlClick; both end in openWebView, and button taps first pass the
 * shared tapGuard.
 */
package jp.co.solnevan.rikunabinext.util.offer;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

import jp.co.solnevan.rikunabinext.R;
import jp.co.solnevan.rikunabinext.data.entity.api.api_0130.OfferMessageDetail;
import jp.co.solnevan.rikunabinext.data.entity.db.appdata.MemberDto;
import jp.co.solnevan.rikunabinext.data.store.api.parser.WebApiParserKt;
import jp.co.solnevan.rikunabinext.data.store.db.appdata.dao.MemberDao;
import jp.co.solnevan.rikunabinext.fragment.offer.OfferDetailFragment;
import jp.co.solnevan.rikunabinext.presentation.presenter.animation.RNNLinkMovementMethod;
import jp.co.solnevan.rikunabinext.presentation.view.image.RNNImageView;
import app.text.wrap.LineWrapFilter;
import jp.co.solnevan.rikunabinext.util.AbTestUtil;
import jp.co.solnevan.rikunabinext.util.AbTestUtil.SearchResultHopeRegister;
import jp.co.solnevan.rikunabinext.util.DateFormatUtil;
import jp.co.solnevan.rikunabinext.util.MastersUtil;
import jp.co.solnevan.rikunabinext.util.SPUtil;
import jp.co.solnevan.rikunabinext.util.SPUtil.PushPermission;
import jp.co.solnevan.rikunabinext.util.log.BaseEventTracker;
import jp.co.solnevan.rikunabinext.util.log.SCEvents;

/**
 * Implements both click interfaces itself, so button taps arrive in onClick and taps on links
 * inside bound text arrive in onUrlClick.
 */
public class InterestOfferCreator extends BaseOfferDetailCreator implements View.OnClickListener, RNNLinkMovementMethod.OnClickUrlListener {

	/**
	 * Set once in the constructor from offerMessageAll.pkOfferMessage; every section in
	 * bindContent reads from it, and onClick reads its box8 URLs.
	 */
	public OfferMessageDetail.PKOfferMessage offerMessage;
	/**
	 * Hides the base class field of the same name: unqualified uses refer to the inflated interest
	 * layout, while super.contentView is the base view that holds the reply and decline buttons
	 * and the expired notice.
	 */
	public View contentView;
	/**
	 * Loaded at the start of bindContent; its token is passed with every image URL, so it must be
	 * set before any image is bound.
	 */
	public MemberDto member;
	/** 返信期限切れ等でリンク化・返信を無効にするかどうか */
	public boolean hopeRegisterFlag;

	public InterestOfferCreator(Context context, ViewGroup mainLayout, RelativeLayout offerLayout, View containerView, OfferMessageDetail offerMessageAll) {
		super(context, mainLayout, offerLayout, containerView, offerMessageAll);
		offerMessage = offerMessageAll.pkOfferMessage;
		// Computed once from the reply limit date and the category code; later changes to the
		// message do not update it. When true, applyLinkMovement binds no links, and bindContent
		// shows the expired notice instead of the reply controls.
		hopeRegisterFlag = AbTestUtil.SearchResultHopeRegister.isBeforeTodayOrClosedDay(offerMessage.box1And2.limitDate, offerMessageAll.messageCategoryCode);
	}

	/**
	 * Link taps open the URL in the web view with no event tracker, unlike the reply and decline
	 * buttons, which pass offerToReplyFormAction.
	 */
	@Override
	public void onUrlClick(Uri uri) {
		// イベント引数：nullを渡す
		openWebView(uri.toString(), null);
	}

	/**
	 * Builds the whole interest view in one pass, top to bottom: each section is filled when its
	 * box is present and set to GONE otherwise, and the finished view is added to container only
	 * at the very end.
	 */
	@Override
	public void bindContent() {
		member = new MemberDao(context).getMember();
		contentView = View.inflate(context, R.layout.offer_message_detail_interest, null);

		ViewGroup header = contentView.findViewById(R.id.offer_message_detail_header);
		final TextView received = header.findViewById(R.id.detail_header_receive_date_textview);
		bindValue(received, DateFormatUtil.formatDate("MM/dd", offerMessage.receivedDate), null, 0);
		final TextView companyName = header.findViewById(R.id.detail_header_company_name_textview);
		bindValue(companyName, offerMessage.from, null, 0);
		final TextView title = header.findViewById(R.id.detail_header_offer_title_textview);
		bindValue(title, offerMessage.box1And2.title, null, 0);
		// 返信期限日時設定
		MastersUtil.setMessageLimitDate(this.context, offerMessage.box1And2.limitDate,
				offerMessageDetail.messageCategoryCode,
				header);
		header.findViewById(R.id.detail_header_ranpo_fixed_text).setVisibility(View.GONE);
		// 面接決定アイコン
		header.findViewById(R.id.detail_header_offer_interview_decision_icon).setVisibility(offerMessage.interviewDecisionFlag ? View.VISIBLE : View.GONE);

		final View messageView = contentView.findViewById(R.id.offer_message_detail_message);
		final TextView memberNo = messageView.findViewById(R.id.detail_message_member_no_textview);
		// The member number and notice rows of the shared message layout are not used for this
		// message type.
		memberNo.setVisibility(View.GONE);
		messageView.findViewById(R.id.detail_message_notice_textview).setVisibility(View.GONE);
		final TextView messageTextView = messageView.findViewById(R.id.detail_message_message_textview);
		bindValue(messageTextView, offerMessage.box1And2.text, null, 0);
		applyLinkMovement(messageTextView); // リンク化
		final RNNImageView messageImageView = messageView.findViewById(R.id.detail_message_signature_imageview);
		// Each image is bound with the member token and a size-specific no-image drawable; the
		// same pattern repeats for every image below.
		bindValue(messageImageView, offerMessage.box1And2.signUrl, member.token, R.drawable.ic_no_image_detail_40_150);

		final View personLayout = contentView.findViewById(R.id.offer_message_detail_message_person);
		// The person block is hidden only when there is neither person data nor a box3 free space;
		// either one alone keeps it visible.
		if (!(offerMessage.box1And2.isExistPerson() || offerMessage.box3 != null)) {
			personLayout.setVisibility(View.GONE);
		} else {
			final RNNImageView personImageview = personLayout.findViewById(R.id.detail_message_person_imageview);
			bindValue(personImageview, offerMessage.box1And2.faceUrl, member.token, R.drawable.ic_no_image_detail_150_150);

			// Role and name share the label: with both set, role R and name N give "R", a newline,
			// then "N"; with only a role, the role is shown; otherwise the name is shown, even if
			// it is empty.
			String job_type = "";
			if (!TextUtils.isEmpty(offerMessage.box1And2.role) && !TextUtils.isEmpty(offerMessage.box1And2.name)) {
				job_type = offerMessage.box1And2.role + "\n" + offerMessage.box1And2.name;
			} else if (!TextUtils.isEmpty(offerMessage.box1And2.role)) {
				job_type = offerMessage.box1And2.role;
			} else {
				job_type = offerMessage.box1And2.name;
			}
			final TextView name = personLayout.findViewById(R.id.detail_message_person_department_and_name_textview);
			bindValue(name, job_type, null, 0);
			personLayout.findViewById(R.id.detail_message_person_pr_textview).setVisibility(View.GONE);
			final TextView introduction = personLayout.findViewById(R.id.detail_message_person_introduction_textview);
			bindValue(introduction, offerMessage.box1And2.selfIntroduction, null, 0);
			applyLinkMovement(introduction); // リンク化
			final View introEndLine = personLayout.findViewById(R.id.detail_message_line_person_freespace);
			// The divider between the introduction and the free space stays only when both person
			// data and box3 exist; with just one of them it is hidden.
			if (!offerMessage.box1And2.isExistPerson() || offerMessage.box3 == null) {
				introEndLine.setVisibility(View.GONE);
			}

			if (offerMessage.box3 != null) {
				final ViewGroup freespaceParent = personLayout.findViewById(R.id.detail_message_freespace_layout);
				// The free space item is inflated with no parent, fully bound, and only then added
				// to freespaceParent.
				final View freespaceItem = View.inflate(context, R.layout.offer_message_detail_message_freespace, null);
				final TextView text_title = freespaceItem.findViewById(R.id.detail_message_freespace_title_textview);
				bindValue(text_title, offerMessage.box3.heading, null, 0);
				final TextView text_text = freespaceItem.findViewById(R.id.detail_message_freespace_text_textview);
				bindValue(text_text, offerMessage.box3.text, null, 0);
				applyLinkMovement(text_text); // リンク化
				final RNNImageView freespaceImage = freespaceItem.findViewById(R.id.detail_message_freespace_imageview);
				bindValue(freespaceImage, offerMessage.box3.imageUrl, member.token, R.drawable.ic_no_image_detail_150_113);

				final TextView text_caption = freespaceItem.findViewById(R.id.detail_message_freespace_caption_textview);
				bindValue(text_caption, offerMessage.box3.caption, null, 0);
				applyLinkMovement(text_caption); // リンク化

				freespaceParent.addView(freespaceItem);
			} else {
				personLayout.findViewById(R.id.detail_message_freespace_layout).setVisibility(View.GONE);
			}
		}

		final View po = contentView.findViewById(R.id.offer_message_detail_offer_position_po);
		// The position section is dropped only when box4_1, box4_2 and box4_3 are all null;
		// otherwise each present part is filled, and absent parts are left as the layout defines
		// them.
		if (offerMessage.box4_1 == null && offerMessage.box4_2 == null && offerMessage.box4_3 == null) {
			po.setVisibility(View.GONE);
		} else {
			if (offerMessage.box4_1 != null) {
				final TextView headline = po.findViewById(R.id.detail_offer_position_po_headline_textview);
				bindValue(headline, offerMessage.box4_1.heading, null, 0);
				final TextView position = po.findViewById(R.id.detail_offer_position_po_job_textview);
				bindValue(position, offerMessage.box4_1.position, null, 0);
				applyLinkMovement(position); // リンク化
			}
			if (offerMessage.box4_2 != null) {
				final TextView trust = po.findViewById(R.id.detail_offer_position_po_trust_textview);
				bindValue(trust, offerMessage.box4_2.text, null, 0);
				applyLinkMovement(trust); // リンク化
			}

			final LinearLayout poDataLayout = po.findViewById(R.id.detail_offer_position_po_data_layout);
			final RNNImageView poPositionImageview = po.findViewById(R.id.detail_offer_position_po_position_imageview);
			if (offerMessage.box4_3 != null) {
				bindValue(poPositionImageview, offerMessage.box4_3.imageUrl, member.token, R.drawable.ic_no_image_detail_300_225);

				// Walks the ten fixed name/data field pairs in order, mapping index i to
				// nameN/dataN with N = i + 1; for example, i = 2 reads name3 and data3.
				for (int i = 0; i < 10; i++) {
					String itemTextTemp = null;
					String itemDataTemp = null;
					switch (i) {
						case 0:
							itemTextTemp = offerMessage.box4_3.name1;
							itemDataTemp = offerMessage.box4_3.data1;
							break;
						case 1:
							itemTextTemp = offerMessage.box4_3.name2;
							itemDataTemp = offerMessage.box4_3.data2;
							break;
						case 2:
							itemTextTemp = offerMessage.box4_3.name3;
							itemDataTemp = offerMessage.box4_3.data3;
							break;
						case 3:
							itemTextTemp = offerMessage.box4_3.name4;
							itemDataTemp = offerMessage.box4_3.data4;
							break;
						case 4:
							itemTextTemp = offerMessage.box4_3.name5;
							itemDataTemp = offerMessage.box4_3.data5;
							break;
						case 5:
							itemTextTemp = offerMessage.box4_3.name6;
							itemDataTemp = offerMessage.box4_3.data6;
							break;
						case 6:
							itemTextTemp = offerMessage.box4_3.name7;
							itemDataTemp = offerMessage.box4_3.data7;
							break;
						case 7:
							itemTextTemp = offerMessage.box4_3.name8;
							itemDataTemp = offerMessage.box4_3.data8;
							break;
						case 8:
							itemTextTemp = offerMessage.box4_3.name9;
							itemDataTemp = offerMessage.box4_3.data9;
							break;
						case 9:
							itemTextTemp = offerMessage.box4_3.name10;
							itemDataTemp = offerMessage.box4_3.data10;
							break;
						default:
							itemTextTemp = null;
							itemDataTemp = null;
							break;
					}

					// A pair is skipped only when both its label and its value are empty; if name4
					// is empty but data4 is set, a row still appears with an empty label.
					if (TextUtils.isEmpty(itemTextTemp) && TextUtils.isEmpty(itemDataTemp)) {
						continue;
					}

					final View item = View.inflate(context, R.layout.offer_message_detail_offer_position_po_item, null);
					final TextView itemText = item.findViewById(R.id.detail_offer_position_po_item_textview);
					bindValue(itemText, itemTextTemp, null, 0);
					final TextView itemData = item.findViewById(R.id.detail_offer_position_po_item_desc_textview);
					bindValue(itemData, itemDataTemp, null, 0);
					applyLinkMovement(itemData); // リンク化

					// Rows are appended in field order, so the on-screen order follows the
					// numbering of the fields.
					poDataLayout.addView(item);
				}
			} else {
				// Without box4_3, both the position image and the data rows are hidden.
				poPositionImageview.setVisibility(View.GONE);
				poDataLayout.setVisibility(View.GONE);
			}
		}

		final View companyInfoPo = contentView.findViewById(R.id.offer_message_detail_company_info_po);
		if (offerMessage.box5 == null) {
			companyInfoPo.setVisibility(View.GONE);
		} else {
			final TextView title_po_title = companyInfoPo.findViewById(R.id.detail_company_info_po_title_textview);
			title_po_title.setText(context.getString(R.string.company_info));
			// headline
			final TextView headline = companyInfoPo.findViewById(R.id.detail_company_info_po_headline_textview);
			// The headline gets a LineWrapFilter tied to this TextView before its text is set, and
			// is set directly rather than through bindValue like the other fields.
			headline.setFilters(new InputFilter[] { new LineWrapFilter(headline) });
			headline.setText(offerMessage.box5.heading);
			// 企業概要
			final TextView company_info = companyInfoPo.findViewById(R.id.detail_company_info_po_feature_textview);
			bindValue(company_info, offerMessage.box5.feature, null, 0);
			applyLinkMovement(company_info); // リンク化

			final LinearLayout poDataLayout = companyInfoPo.findViewById(R.id.detail_company_info_po_data_layout);
			// The company name row, when present, is added first, so it sits above the numbered
			// items.
			if (!TextUtils.isEmpty(offerMessage.box5.companyName)) {
				// 企業名
				String companyNameStr = context.getString(R.string.detail_company_name_label);
				addCompanyInfoItem(poDataLayout, companyNameStr, offerMessage.box5.companyName);
			}
			// The numbered items follow the same ten-pair walk and skip rule as the position data
			// above, but each row is built by addCompanyInfoItem.
			if (offerMessage.box5.isExistItem()) {
				for (int i = 0; i < 10; i++) {
					String itemTextTemp = null;
					String itemDataTemp = null;
					switch (i) {
						case 0:
							itemTextTemp = offerMessage.box5.name1;
							itemDataTemp = offerMessage.box5.data1;
							break;
						case 1:
							itemTextTemp = offerMessage.box5.name2;
							itemDataTemp = offerMessage.box5.data2;
							break;
						case 2:
							itemTextTemp = offerMessage.box5.name3;
							itemDataTemp = offerMessage.box5.data3;
							break;
						case 3:
							itemTextTemp = offerMessage.box5.name4;
							itemDataTemp = offerMessage.box5.data4;
							break;
						case 4:
							itemTextTemp = offerMessage.box5.name5;
							itemDataTemp = offerMessage.box5.data5;
							break;
						case 5:
							itemTextTemp = offerMessage.box5.name6;
							itemDataTemp = offerMessage.box5.data6;
							break;
						case 6:
							itemTextTemp = offerMessage.box5.name7;
							itemDataTemp = offerMessage.box5.data7;
							break;
						case 7:
							itemTextTemp = offerMessage.box5.name8;
							itemDataTemp = offerMessage.box5.data8;
							break;
						case 8:
							itemTextTemp = offerMessage.box5.name9;
							itemDataTemp = offerMessage.box5.data9;
							break;
						case 9:
							itemTextTemp = offerMessage.box5.name10;
							itemDataTemp = offerMessage.box5.data10;
							break;
						default:
							itemTextTemp = null;
							itemDataTemp = null;
							break;
					}

					if (TextUtils.isEmpty(itemTextTemp) && TextUtils.isEmpty(itemDataTemp)) {
						continue;
					}

					addCompanyInfoItem(poDataLayout, itemTextTemp, itemDataTemp);
				}
			} else {
				poDataLayout.setVisibility(View.GONE);
			}
			// Only the first row, if there is one, gets its top line made visible, so the list
			// shows a single top border; with no rows, getChildAt(0) returns null and nothing
			// changes.
			View firstItem = poDataLayout.getChildAt(0);
			if (firstItem != null) {
				View firstItemLine = firstItem.findViewById(R.id.detail_company_info_po_item_line_top);
				firstItemLine.setVisibility(View.VISIBLE);
			}

			View poHpLayout = companyInfoPo.findViewById(R.id.detail_company_info_po_hp_layout);
			TextView poHpTv = companyInfoPo.findViewById(R.id.detail_company_info_po_hp_textview);
			if (!TextUtils.isEmpty(offerMessage.box5.hpUrl)) {
				poHpLayout.setVisibility(View.VISIBLE);
				poHpTv.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// ガード処理
						if (!OfferDetailFragment.tapGuard.tryTap()) {
							// A tap rejected by the shared tapGuard returns here without launching
							// anything.
							return;
						}
						// The homepage opens in an external app through an ACTION_VIEW intent, not
						// in the in-app web view that the buttons use.
						Uri uri = Uri.parse(offerMessage.box5.hpUrl);
						Intent intent = new Intent(Intent.ACTION_VIEW, uri);
						context.startActivity(intent);
					}
				});
			} else {
				// With no homepage URL, both the layout and its text view are hidden.
				poHpLayout.setVisibility(View.GONE);
				poHpTv.setVisibility(View.GONE);
			}

			// エピソード
			if (offerMessage.box6 != null) {
				final ViewGroup freespaceParent = companyInfoPo.findViewById(R.id.detail_company_info_po_freespace_layout);
				final View freespaceItem = View.inflate(context, R.layout.offer_message_detail_message_freespace, null);
				final TextView freespaceTitle = freespaceItem.findViewById(R.id.detail_message_freespace_title_textview);
				bindValue(freespaceTitle, offerMessage.box6.heading, null, 0);
				final TextView freespaceText = freespaceItem.findViewById(R.id.detail_message_freespace_text_textview);
				bindValue(freespaceText, offerMessage.box6.text, null, 0);
				applyLinkMovement(freespaceText); // リンク化
				final RNNImageView freespaceImage = freespaceItem.findViewById(R.id.detail_message_freespace_imageview);
				bindValue(freespaceImage, offerMessage.box6.imageUrl, member.token, R.drawable.ic_no_image_detail_150_113);

				final TextView freespaceCaption = freespaceItem.findViewById(R.id.detail_message_freespace_caption_textview);
				bindValue(freespaceCaption, offerMessage.box6.caption, null, 0);
				applyLinkMovement(freespaceCaption); // リンク化

				freespaceParent.addView(freespaceItem);
			} else {
				// Without box6, the divider above the episode is hidden together with the empty
				// free space layout.
				View lineAboveEpisode = companyInfoPo.findViewById(R.id.detail_company_info_po_line_above_freespace);
				lineAboveEpisode.setVisibility(View.GONE);

				View freespaceLayout = companyInfoPo.findViewById(R.id.detail_company_info_po_freespace_layout);
				freespaceLayout.setVisibility(View.GONE);
			}
		}

		// The company section's top line is shown only when the position section is hidden; when
		// both sections are visible, the line is removed.
		if (companyInfoPo.getVisibility() == View.VISIBLE) {
			if (po.getVisibility() == View.VISIBLE) {
				View line = contentView.findViewById(R.id.detail_company_info_po_line_top);
				line.setVisibility(View.GONE);
			} else {
				View line = contentView.findViewById(R.id.detail_company_info_po_line_top);
				line.setVisibility(View.VISIBLE);
			}
		}

		final View interview = contentView.findViewById(R.id.offer_message_detail_interview);
		if (offerMessage.box7 == null) {
			interview.setVisibility(View.GONE);
		} else {
			final TextView interviewTitle = interview.findViewById(R.id.detail_interview_title_textview);
			bindValue(interviewTitle, offerMessage.box7.heading, null, 0);
			final TextView text = interview.findViewById(R.id.detail_interview_text_textview);
			bindValue(text, offerMessage.box7.text, null, 0);
			applyLinkMovement(text); // リンク化

			// The image area is hidden only when both the image URL and the caption are empty; if
			// just one is set, both are still bound.
			if (TextUtils.isEmpty(offerMessage.box7.imageUrl) && TextUtils.isEmpty(offerMessage.box7.caption)) {
				View imageLayout = interview.findViewById(R.id.detail_interview_image_layout);
				imageLayout.setVisibility(View.GONE);
			} else {
				final RNNImageView image = interview.findViewById(R.id.detail_interview_image_imageview);
				bindValue(image, offerMessage.box7.imageUrl, member.token, R.drawable.ic_no_image_detail_110_110);
				final TextView caption = interview.findViewById(R.id.detail_interview_caption_textview);
				bindValue(caption, offerMessage.box7.caption, null, 0);
				applyLinkMovement(caption); // リンク化
			}
		}

		// The staff section is always shown and has two fixed items built from string resources,
		// regardless of the message data.
		final View fromStaff = contentView.findViewById(R.id.offer_message_detail_from_staff);
		TextView title_from_staff = fromStaff.findViewById(R.id.detail_from_staff_title_textview);
		title_from_staff.setText(context.getString(R.string.from_staff_title));

		ViewGroup fromStaffDescLayout = fromStaff.findViewById(R.id.detail_from_staff_desc_layout);
		View fromStaffItem = View.inflate(context, R.layout.offer_message_detail_from_staff_item, null);
		View fromStaffTitle = fromStaffItem.findViewById(R.id.detail_from_staff_desc_title);
		fromStaffTitle.setVisibility(View.GONE);
		TextView fromStaffContents = fromStaffItem.findViewById(R.id.detail_from_staff_desc_contents);
		// The main staff text is colored with text_primary by MastersUtil and then parsed as HTML
		// before it is set.
		fromStaffContents.setText(SPUtil.PushPermission.fromHtmlCompat(MastersUtil.colorizeText(context, R.color.text_primary, context.getString(R.string.from_staff_ko))));
		fromStaffDescLayout.addView(fromStaffItem);

		View fromStaffAttentionItem = View.inflate(context, R.layout.offer_message_detail_from_staff_item, null);
		TextView fromStaffAttentionTitle = fromStaffAttentionItem.findViewById(R.id.detail_from_staff_desc_title);
		fromStaffAttentionTitle.setTextColor(ContextCompat.getColor(context, R.color.warning));
		fromStaffAttentionTitle.setText(R.string.from_staff_title_attention);
		TextView fromStaffAttentionContents = fromStaffAttentionItem.findViewById(R.id.detail_from_staff_desc_contents);
		fromStaffAttentionContents.setTextColor(ContextCompat.getColor(context, R.color.warning));
		String keyword = context.getString(R.string.from_staff_ko_attention_1);
		String line1 = context.getString(R.string.from_staff_ko_attention_2);
		String line2 = context.getString(R.string.from_staff_ko_attention_3);
		String line3 = context.getString(R.string.from_staff_ko_attention_4);
		// The attention text is a single formatted string: the keyword and three lines are
		// substituted into free_lines_4 in that order.
		String attentionText = context.getString(R.string.free_lines_4, keyword, line1, line2, line3);
		fromStaffAttentionContents.setText(attentionText);
		fromStaffDescLayout.addView(fromStaffAttentionItem);

		// 下部ボタンの調整
		applyBottomSpace(contentView);
		// The buttons live in the base view, which is made visible here before they are looked up
		// and configured.
		super.contentView.setVisibility(View.VISIBLE);
		// 返信ボタン
		Button btnPo = super.contentView.findViewById(R.id.message_detail_positive_btn);
		btnPo.setOnClickListener(this);
		// 応募辞退ボタン
		Button btnCancel = super.contentView.findViewById(R.id.message_detail_decline_btn);
		btnCancel.setOnClickListener(this);
		// Decline starts hidden for cast messages; below, it is also hidden when there is no
		// cancel URL or the reply area is disabled.
		btnCancel.setVisibility(offerMessage.castFlag ? View.GONE : View.VISIBLE);

		// The reply controls are active only when box8 exists and hopeRegisterFlag is false; in
		// every other case the else branch hides both buttons and shows the expired notice.
		if (offerMessage.box8 != null && !hopeRegisterFlag) {
			if (!TextUtils.isEmpty(offerMessage.box8.replyUrl)) {
				btnPo.setVisibility(View.VISIBLE);
				int labelResId;
				// For non-cast messages, buttonCode picks the label. For example, "05" gives the
				// TORVANO label, and an unknown code gives DEFAULT.
				if (!offerMessage.castFlag) {
					// ボタンコードに一致するラベル、一致しなければDEFAULT
					ReplyButtonType buttonType = ReplyButtonType.DEFAULT;
					// values() iterates in declaration order and the first code match wins; the
					// codes are distinct, so at most one entry can match.
					for (ReplyButtonType type : ReplyButtonType.values()) {
						if (TextUtils.equals(offerMessage.box8.buttonCode, type.code)) {
							buttonType = type;
							break;
						}
					}
					labelResId = buttonType.labelResId;
				} else {
					// Cast messages ignore buttonCode and take their label from
					// getApplicationButtonLabelRes.
					labelResId = WebApiParserKt.getApplicationButtonLabelRes(context);
				}
				btnPo.setText(labelResId);
			} else {
				// INVISIBLE rather than GONE keeps the button's space in the layout, so
				// neighbouring views keep their positions.
				btnPo.setVisibility(View.INVISIBLE);
			}

			if (TextUtils.isEmpty(offerMessage.box8.cancelUrl)) {
				btnCancel.setVisibility(View.GONE);
			}
		} else {
			btnCancel.setVisibility(View.GONE);
			btnPo.setVisibility(View.INVISIBLE);
			super.contentView.findViewById(R.id.message_detail_offer_expired_layout).setVisibility(View.VISIBLE);
		}

		// Attached only after every section and button is configured.
		container.addView(contentView);
	}

	/**
	 * Maps the two-character buttonCode from box8 to a button label. Several codes share a label:
	 * 06 and 07 both use btn_label_po_meeting, and 03, 08 and DEFAULT all use
	 * btn_label_po_interview.
	 */
	public enum ReplyButtonType {
		REPLY("01", R.string.btn_label_po_reply),
		HEAR_IN_DETAIL("02", R.string.btn_label_po_hear_in_detail),
		INTERVIEW("03", R.string.btn_label_po_interview),
		ENTRY("04", R.string.btn_label_po_entry),
		TORVANO("05", R.string.btn_label_po_torvano),
		MEETING("06", R.string.btn_label_po_meeting),
		MEETING_PTA("07", R.string.btn_label_po_meeting),
		COMPANY_INTERVIEW("08", R.string.btn_label_po_interview),
		OFFER_REPLY("09", R.string.btn_label_offer_reply),
		GO_ENTRY("90", R.string.detail_action_application_label),
		DEFAULT("", R.string.btn_label_po_interview);

		public final String code;

		@StringRes
		public final int labelResId;

		ReplyButtonType(String code, @StringRes int labelResId) {
			this.code = code;
			this.labelResId = labelResId;
		}
	}

	/**
	 * Every text field that may hold URLs passes through here. Links are bound only for PTA
	 * messages whose hopeRegisterFlag is false; for all other messages the text stays plain.
	 */
	public final void applyLinkMovement(@NonNull TextView textView) {
		// RNNLinkMovementMethodを適用
		if (offerMessage.isPTA() && hopeRegisterFlag == false) {
			bindLinks(textView, this);
		}
	}

	/**
	 * Inflates one company info row, binds the heading and the value, applies link handling to the
	 * value only, and appends the row at the end of poDataLayout.
	 */
	public final void addCompanyInfoItem(ViewGroup poDataLayout, String heading, String info) {
		final View companyInfoItemView = View.inflate(context, R.layout.offer_message_detail_company_info_po_item, null);
		final TextView itemText = companyInfoItemView.findViewById(R.id.detail_company_info_po_item_textview);
		bindValue(itemText, heading, null, 0);
		final TextView itemData = companyInfoItemView.findViewById(R.id.detail_company_info_po_item_data);
		bindValue(itemData, info, null, 0);
		applyLinkMovement(itemData); // リンク化

		poDataLayout.addView(companyInfoItemView);
	}

	@Override
	public void onClick(View view) {
		// The same tracker is passed for both the reply and the decline button.
		BaseEventTracker tracker = SCEvents.OFFER.offerToReplyFormAction;
		// ガード処理
		if (!OfferDetailFragment.tapGuard.tryTap()) {
			return;
		}

		// Decline is visible and reply is clickable only in the bindContent branch where box8 is
		// non-null, so box8 is set whenever either of these clicks arrives.
		switch (view.getId()) {
			case R.id.message_detail_decline_btn:// お断り
				openWebView(offerMessage.box8.cancelUrl, tracker);
				break;
			case R.id.message_detail_positive_btn:// 返信
				openWebView(offerMessage.box8.replyUrl, tracker);
				break;
			default:
				break;
		}
	}
}
