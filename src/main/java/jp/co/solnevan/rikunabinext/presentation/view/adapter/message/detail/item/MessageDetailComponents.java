/*
 * Defines the content objects behind message detail rows, all tagged by the
 * MessageDetailComponents marker interface. Each component copies or formats the fields it needs
 * from the thread detail DTO when it is constructed, so rows do not read the DTO again. Missing
 * strings are mostly replaced with empty strings at construction, while a few fields stay
 * nullable. Several components extend shared templates for labels, web links and clickable rows,
 * and pass them a text or string resource plus, where clickable, a tracking event.
 */
package jp.co.solnevan.rikunabinext.presentation.view.adapter.message.detail.item;

import android.text.TextUtils;

import app.common.DateFormatCache;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import java.util.ArrayList;
import java.util.List;

import jp.co.solnevan.rikunabinext.R;
import jp.co.solnevan.rikunabinext.data.entity.CommonNListJobEntry;
import jp.co.solnevan.rikunabinext.data.entity.TitleAndMessageDto;
import jp.co.solnevan.rikunabinext.data.entity.api.api_0126.MessageThreadDetailDto;
import jp.co.solnevan.rikunabinext.data.entity.ui.MessageType;
import jp.co.solnevan.rikunabinext.presentation.view.recycler.ComponentsTemplate$ClickableComponent;
import jp.co.solnevan.rikunabinext.presentation.view.recycler.ComponentsTemplate$LabelComponent;
import jp.co.solnevan.rikunabinext.presentation.view.recycler.ComponentsTemplate$VoidComponent;
import jp.co.solnevan.rikunabinext.presentation.view.recycler.ComponentsTemplate$WebComponent;
import jp.co.solnevan.rikunabinext.util.log.SCEvents;

public interface MessageDetailComponents {

	/**
	 * Holds either a string resource id or a literal string: each constructor sets one field and
	 * leaves the other null, and the literal may itself be null.
	 */
	class Text {

		@Nullable
		@StringRes
		public final Integer textRes;
		@Nullable
		public final String text;

		public Text(@StringRes int textRes) {
			this.textRes = textRes;
			this.text = null;
		}

		public Text(@Nullable String text) {
			this.textRes = null;
			this.text = text;
		}

	}

	class LabelComponent
			extends ComponentsTemplate$LabelComponent
			implements MessageDetailComponents {

		public LabelComponent(@NonNull String text) {
			super(text);
		}

		public LabelComponent(@StringRes int resId) {
			super(resId);
		}

	}

	class VoidComponent extends ComponentsTemplate$VoidComponent implements MessageDetailComponents {
	}

	/**
	 * Only showDateLabel and showDivider are mutable, so the list can still change date labels and
	 * dividers after the header is created.
	 */
	class MessageHeaderComponent implements MessageDetailComponents {

		@DrawableRes
		public final int iconRes;
		@NonNull
		public final Text sender;
		@NonNull
		public final String title;
		@NonNull
		public final String shortDate;
		@NonNull
		public final String dateTime;
		public boolean showDateLabel;
		public boolean showDivider;
		@NonNull
		public final String messageId;
		public final boolean unread;

		public MessageHeaderComponent(@NonNull MessageThreadDetailDto.MessageThreadDetailInfo.MessageInfo mess, boolean showDateLabel, boolean showDivider) {
			// A SENT message gets the own-icon and a string resource as its sender; any other type
			// gets the company icon and the company name as a literal.
			boolean isSent = (mess.messageType == MessageType.SENT);
			iconRes = isSent ? R.drawable.ic_message_myself : R.drawable.ic_message_company;
			sender = isSent ? new Text(R.string.message_detail_myself) : new Text(mess.companyName);
			title = mess.title;
			// The same date is formatted twice, once as month/day for the date label and once with
			// weekday and time for the full timestamp.
			shortDate = DateFormatCache.format("MM/dd", mess.date);
			dateTime = DateFormatCache.format("MM/dd(E) HH:mm", mess.date);
			this.showDateLabel = showDateLabel;
			this.showDivider = showDivider;
			// unread is the inverse of the DTO's readFlag.
			unread = !mess.readFlag;
			messageId = mess.messageId;
		}

	}

	class MessageComponent implements MessageDetailComponents {

		public enum InterviewStateType {
			//会社から選考完了連絡、すぐ面通知（応募担当者が進捗管理直接編集の場合）
			SUGUMEN_INTERVIEW_COMMIT,
			//すぐ面通知（リクエストの場合）
			SUGUMEN_INTERVIEW_REQUEST,
			//すぐ面通知（リクエスト以外の場合）
			SUGUMEN_INTERVIEW_NOT_REQUEST,
			//選考利用企業からリクエスト
			NOT_SUGUMEN_INTERVIEW_REQUEST,
			//選考利用企業から（リクエスト以外の場合）
			NOT_SUGUMEN_INTERVIEW_NOT_REQUEST;
		}

		public final String title;
		public final String body;

		public MessageComponent(@NonNull MessageThreadDetailDto.MessageThreadDetailInfo.MessageInfo mess) {
			title = mess.title;
			body = mess.message;
		}

		/**
		 * A message counts as scheduled if it has non-empty need-time text or a non-empty plan
		 * list; either one is enough, and a null list counts as having no plans.
		 */
		public static boolean hasInterviewSchedule(MessageThreadDetailDto.MessageThreadDetailInfo.MessageInfo message) {
			if (!TextUtils.isEmpty(message.interviewDatePlanNeedTime)) {
				return true;
			  }
			if (message.interviewDatePlanList != null && !message.interviewDatePlanList.isEmpty()) {
				return true;
			   }
			return false;
		  }
	}

	class MpContentsComponent
			extends ComponentsTemplate$VoidComponent
			implements MessageDetailComponents {

		/**
		 * Wraps the contents object as given; the field stays mutable.
		 */
		public TitleAndMessageDto contents;
		public MpContentsComponent(@NonNull TitleAndMessageDto contents) {
			this.contents = contents;
		}

	}

	class WebComponent
			extends ComponentsTemplate$WebComponent
			implements MessageDetailComponents {

		public WebComponent(@NonNull MessageThreadDetailDto.MessageThreadDetailInfo.MessageInfo.SpecialInfo specialInfo) {
			// A null or empty title or URL becomes "", so the web template never receives null.
			super(TextUtils.isEmpty(specialInfo.title) ? "" : specialInfo.title, TextUtils.isEmpty(specialInfo.url) ? "" : specialInfo.url);
		}

	}

	class ResumeComponent
			extends ComponentsTemplate$ClickableComponent
			implements MessageDetailComponents {

		public final String companyName;
		public final String messageId;

		public ResumeComponent(final @NonNull MessageThreadDetailDto.MessageThreadDetailInfo.MessageInfo messageInfo) {
			// Uses a fixed label resource and tracking event and keeps the message id and company
			// name that the click handling needs.
			super(R.string.message_detail_resume, SCEvents.MESSAGE.ap402ToAp802Action);
			messageId = messageInfo.messageId;
			companyName = messageInfo.companyName;
		}

	}

	class InterviewComponent implements MessageDetailComponents {

		@NonNull
		public final MessageThreadDetailDto.MessageThreadDetailInfo.MessageInfo.InterviewInfo interviewInfo;

		public InterviewComponent(@NonNull MessageThreadDetailDto.MessageThreadDetailInfo.MessageInfo.InterviewInfo interviewInfo) {
			this.interviewInfo = interviewInfo;
		}

	}

	class InterviewRequestComponent implements MessageDetailComponents {

		@NonNull
		public final MessageThreadDetailDto.MessageThreadDetailInfo.MessageInfo.InterviewRequestInfo requestInfo;

		public InterviewRequestComponent(@NonNull MessageThreadDetailDto.MessageThreadDetailInfo.MessageInfo.InterviewRequestInfo requestInfo) {
			this.requestInfo = requestInfo;
		}

	}

	/** ------------------------------------
	 * 面接希望日入力エリア
	 * ----------------------------------*/
	class InterViewDatePlanComponent implements MessageDetailComponents {

		@Nullable
		public String title;
		@NonNull
		public List<MessageThreadDetailDto.MessageThreadDetailInfo.MessageInfo.InterviewDatePlanInfo> planList;

		/**
		 * A null plans list gives an empty planList. Only plans with planDate, planFromTime and
		 * planToTime all non-null are kept, so of three plans where one lacks planToTime, two
		 * remain.
		 */
		public InterViewDatePlanComponent(@Nullable String title, @Nullable List<MessageThreadDetailDto.MessageThreadDetailInfo.MessageInfo.InterviewDatePlanInfo> plans) {
			this.planList = new ArrayList<>();
			this.title = title;
			if (plans == null) return;
			for (MessageThreadDetailDto.MessageThreadDetailInfo.MessageInfo.InterviewDatePlanInfo plan : plans){
				if ((plan.planDate != null) && (plan.planFromTime != null) && (plan.planToTime != null))
					planList.add(plan);
			}
		}
	}

	class SeminarComponent
			extends ComponentsTemplate$WebComponent
			implements MessageDetailComponents {

		@NonNull
		public final String date;
		@NonNull
		public final String startTime;
		@NonNull
		public final String endTime;
		@NonNull
		public final String acceptStartTime;
		@Nullable
		public final String entryUrl;
		@NonNull
		public final String place;

		public SeminarComponent(@NonNull MessageThreadDetailDto.MessageThreadDetailInfo.SeminarInfo seminarInfo) {
			// Null title and URL become "", and the date, times and place likewise fall back to
			// "". Only entryUrl stays nullable.
			super(seminarInfo.title == null ? "" : seminarInfo.title, seminarInfo.titleUrl == null ? "" : seminarInfo.titleUrl);
			date = seminarInfo.date != null ? DateFormatCache.format("MM/dd(E)", seminarInfo.date) : "";
			// Times are kept as their toString text, with no further formatting.
			startTime = seminarInfo.startTime != null ? seminarInfo.startTime.toString() : "";
			endTime = seminarInfo.endTime != null ? seminarInfo.endTime.toString() : "";
			acceptStartTime = seminarInfo.acceptStartTime != null ? seminarInfo.acceptStartTime.toString() : "";
			entryUrl = seminarInfo.entryUrl;
			place = seminarInfo.place != null ? seminarInfo.place : "";
		}

	}

	class JobInfoComponent extends ComponentsTemplate$ClickableComponent implements MessageDetailComponents {

		@NonNull
		public final CommonNListJobEntry jobEntry;
		public final boolean showDetail;

		public JobInfoComponent(@NonNull CommonNListJobEntry jobEntry, boolean showDetail) {
			// Passes an empty label and the job tracking event; the row content comes from
			// jobEntry, and showDetail is kept for the view.
			super("", SCEvents.MESSAGE.ap402ToJobAction);
			this.jobEntry = jobEntry;
			this.showDetail = showDetail;
		}
	}

}
