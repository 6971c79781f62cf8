/*
 * Fills a job-list row view from a CommonNListJobEntry. A caller inflates the row with
 * createItemView, caches its child views in the public fields with findViews, then calls
 * bindPublishItem for list rows or bindDetailItem for the detail header. Both send mediation
 * entries to bindMediationItem; otherwise they set dates, the deadline alert, names, image and
 * icons, and both finish by calling the onItemBound hook. bindClickListeners wires row and
 * consideration-button taps to a callback. The static helpers take their views as parameters, so
 * they also work on views outside this holder.
 */
package jp.co.solnevan.rikunabinext.presentation.view.holder;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.Iterator;
import java.util.List;

import jp.co.solnevan.rikunabinext.R;
import jp.co.solnevan.rikunabinext.data.entity.CommonNListJobEntry;
import jp.co.solnevan.rikunabinext.data.repository.sp.PreferenceRepository;
import jp.co.solnevan.rikunabinext.data.repository.sp.PreferenceValues;
import jp.co.solnevan.rikunabinext.domain.usecase.MultipleTapGuard;
import jp.co.solnevan.rikunabinext.presentation.view.ApplyWelcomeView;
import jp.co.solnevan.rikunabinext.presentation.view.SingleTapDispatchListenerImpl;
import jp.co.solnevan.rikunabinext.presentation.view.adapter.CommonNListItemEventCallback;
import jp.co.solnevan.rikunabinext.util.AbTestUtil;
import jp.co.solnevan.rikunabinext.util.MastersUtil;
import jp.co.solnevan.rikunabinext.util.SPUtil;

/**
 * 求人リスト等に利用する共通N項目表示
 */
public class CommonNListItemHolder {
    /**
     * Root row view, set by findViews; getContext and bindClickListeners read it, so findViews has
     * to run before them.
     */
    public View itemView;
    public TextView postDate;
    public TextView endDateAlert;
    public ViewGroup imageArea;
    public ImageView jobImage;
    public ProgressBar imageProgress;
    public TextView companyName;
    public TextView settingName;
    public View workPlaceRow;
    public TextView workPlace;
    public TextView select1;
    public TextView select2;
    public TextView jobTypeIcon;
    public TextView holidayIcon;
    public TextView applicationDoneView;
    public ImageView examSwitch;
    public View examButtonDummy;
    public View newIcon;
    public ApplyWelcomeView applyWelcome;
    public View cassetteElements;
    public View headerElements;
    public View dateElements;
    public View dateDeadline;
    public View deadlineAfterDay;
    public TextView deadlineDays;
    public TextView deadlineDaysText;
    public TextView deadlineTypeView;
    public TextView postStrView;
    public View mediationIcon;
    public View headerMediationIcon;
    public View headerMediationWhat;

    /**
     * 応募済みマーク表示
     */
    public static void bindApplicationDone(@NonNull final CommonNListJobEntry entry, @Nullable final TextView applicationDoneView) {
        // Layouts without this view pass null, and the mark is simply skipped.
        if (applicationDoneView == null) {
            return;
        }
        // Mediation entries get their own done-label text; the label is shown only when
        // entry.isEntered, and a row bound again after the flag changes is updated either way.
        if(SPUtil.PushPermission.isMediation(entry)){
            applicationDoneView.setText(R.string.ic_mediation_application_done);
        } else  {
            applicationDoneView.setText(R.string.ic_application_done);
        }
        applicationDoneView.setVisibility(entry.isEntered ? View.VISIBLE : View.GONE);
    }

    /**
     * 雇用形態表示
     */
    public static void bindEmploymentType(@NonNull final CommonNListJobEntry entry, @Nullable final TextView jobTypeIcon) {
        if (jobTypeIcon == null) {
            return;
        }

        // Delegates to MastersUtil, which renders the employment code into the text view.
        MastersUtil.setEmploymentType(jobTypeIcon, entry.title.employmentCode);
    }

    /** 希望条件アイコン表示 */
    public static void bindPreferenceIcon(@NonNull final CommonNListJobEntry entry, @Nullable final TextView preferenceIcon) {
        if (preferenceIcon == null) {
            return;
        }

        // Shown only when preferConditionCode contains "19"; the explicit GONE in the else branch
        // resets a view left visible by an earlier bind.
        if (entry.preferConditionCode.contains("19")) {
            preferenceIcon.setVisibility(View.VISIBLE);
        } else {
            preferenceIcon.setVisibility(View.GONE);
        }
    }

    /**
     * 求人画像読込
     */
    public static void loadJobImage(@NonNull final CommonNListJobEntry entry, @NonNull final ViewGroup imageArea, @NonNull final ProgressBar imageProgress, @NonNull final ImageView jobImage) {
        // A null or empty URL hides both the image area and the spinner; any other URL shows the
        // area, starts the spinner and hands loading to Picasso.
        final String url = entry.getN().getImageUrl();
        if (!TextUtils.isEmpty(url)) {
            imageArea.setVisibility(View.VISIBLE);
            imageProgress.setVisibility(View.VISIBLE);
            // Picasso shows the noimage drawable until the load ends; the spinner is hidden on
            // success and on error alike, so it never outlives the request.
            Picasso.with(imageArea.getContext())
                    .load(url)
                    .placeholder(R.drawable.noimage)
                    .into(jobImage, new Callback() {
                        @Override
                        public void onSuccess() {
                            imageProgress.setVisibility(View.GONE);
                        }

                        @Override
                        public void onError() {
                            imageProgress.setVisibility(View.GONE);
                        }
                    });
        } else {
            imageArea.setVisibility(View.GONE);
            imageProgress.setVisibility(View.GONE);
        }
    }

    /**
     * フォーカスポイント部分のバインド
     */
    public static void bindFocusPoints(@NonNull final CommonNListJobEntry entry,
                                       @NonNull final TextView workPlace,
                                       @Nullable final ImageView workPlaceIcon,
                                       @NonNull final TextView select1, @Nullable final ImageView icon1,
                                       @NonNull final TextView select2, @Nullable final ImageView icon2) {
        // The work place text is always set and always gets the place icon, independent of the
        // focus points.
        workPlace.setText(entry.gist.placeDesc);
        setFocusIcon(workPlace, workPlaceIcon, R.drawable.ic_search_result_list_place);
        // Read from preferences on every call, so a change to the stored focus points shows up on
        // the next bind without rebuilding the holder.
        final List<PreferenceValues.Setup.FocusPoint> focusPoints = new PreferenceRepository.Setup(select1.getContext()).focusPoints.getValue();

        // Both texts are cleared first because the code below uses an empty text to tell whether a
        // focus point produced anything.
        select1.setText(null);
        select2.setText(null);

        final Iterator<PreferenceValues.Setup.FocusPoint> iterator;
        iterator = focusPoints.iterator();
        // The first stored focus point always goes to select1; the list is expected to hold at
        // least one point, as next() is called without a hasNext() check.
        bindFocusPoint(select1, icon1, iterator.next(), entry);
        // At most two focus points are used. Example: points [SALARY, HOLIDAY] with no salary text
        // leave select1 empty, so HOLIDAY is bound into select1 and select2 stays empty; with
        // salary text, HOLIDAY goes to select2. A third point is never read.
        if (iterator.hasNext()) {
            if (TextUtils.isEmpty(select1.getText())) {
                bindFocusPoint(select1, icon1, iterator.next(), entry);
            } else {
                bindFocusPoint(select2, icon2, iterator.next(), entry);
            }
        }

        // INVISIBLE rather than GONE keeps the slot's space, so the row's layout does not shift
        // when a focus point has no data.
        if (TextUtils.isEmpty(select1.getText())) {
            select1.setVisibility(View.INVISIBLE);
            if (icon1 != null) {
                icon1.setVisibility(View.INVISIBLE);
            }
        }

        if (TextUtils.isEmpty(select2.getText())) {
            select2.setVisibility(View.INVISIBLE);
            if (icon2 != null) {
                icon2.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Inflated with no parent, so the root's layout_ attributes are not turned into layout params
     * until the caller attaches the view.
     */
    public static View createItemView(final Context context) {
        return View.inflate(context, R.layout.common_n_list_cassette, null);
    }

    public static void bindFocusPoint(final TextView textView, @Nullable final ImageView icon,
                                      final PreferenceValues.Setup.FocusPoint focusPoint, final CommonNListJobEntry entry) {
        // The view is made visible up front; if the entry lacks data for the chosen point, the
        // switch breaks without setting text, and the caller sees the empty text and hides the
        // view.
        textView.setVisibility(View.VISIBLE);
        switch (focusPoint) {
            case SALARY:
                final String candidateWage;
                // Mediation entries show the income example string; others show the salary text
                // the entry builds for the cassette. Either may be empty, which falls through to
                // break.
                if(SPUtil.PushPermission.isMediation(entry)){
                    candidateWage = entry.gist.mediationIncomeExample;
                } else {
                    candidateWage = entry.gist.buildSalaryStringCassette();
                }
                if (!TextUtils.isEmpty(candidateWage)) {
                    textView.setText(candidateWage);
                    setFocusIcon(textView, icon, R.drawable.ic_search_result_list_income);
                    return;
                }
                break;

            case HOLIDAY:
                if (!TextUtils.isEmpty(entry.hldy)) {
                    textView.setText(entry.hldy);
                    setFocusIcon(textView, icon, R.drawable.ic_search_result_list_holiday);
                    return;
                }
                break;

            case WORK_TIME:
                if (!TextUtils.isEmpty(entry.wrkTime)) {
                    textView.setText(entry.wrkTime);
                    setFocusIcon(textView, icon, R.drawable.ic_search_result_list_worktime);
                    return;
                }
                break;

            case WELFARE:
                if (!TextUtils.isEmpty(entry.benefits)) {
                    textView.setText(entry.benefits);
                    setFocusIcon(textView, icon, R.drawable.ic_search_result_list_benefits);
                    return;
                }
                break;

            case EMP_NUM:
                if (!TextUtils.isEmpty(entry.empNumCmnt)) {
                    textView.setText(entry.empNumCmnt);
                    setFocusIcon(textView, icon, R.drawable.ic_search_result_list_employee);
                    return;
                }
                break;

            case ESTB_YEAR_MONTH:
                if (!TextUtils.isEmpty(entry.estbYearMnthCmnt)) {
                    textView.setText(entry.estbYearMnthCmnt);
                    setFocusIcon(textView, icon, R.drawable.ic_search_result_list_establish);
                    return;
                }
                break;
        }
    }

    /**
     * フォーカスポイントアイコンセット
     */
    public static void setFocusIcon(@NonNull final TextView textView, @Nullable final ImageView icon, @DrawableRes final int iconRes) {
        // With a separate icon view the icon goes there and is made visible; without one the icon
        // is drawn as the text's left compound drawable at its own size, and the top, right and
        // bottom drawables are cleared.
        if (icon != null) {
            icon.setVisibility(View.VISIBLE);
            icon.setImageResource(iconRes);
        } else {
            textView.setCompoundDrawablesWithIntrinsicBounds(iconRes, 0, 0, 0);
        }
    }

    /**
     * アイテムタップと検討ボタンのリスナー設定
     */
    public void bindClickListeners(final CommonNListJobEntry entry, final boolean examEnable,
                                   final CommonNListItemEventCallback callback, final int position,
                                   final MultipleTapGuard tapGuard) {
        // Taps go through the single-tap dispatcher. With a guard, they reach the callback only
        // when tryTap allows; a null guard always lets them through.
        final SingleTapDispatchListenerImpl listener = new SingleTapDispatchListenerImpl(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                final MultipleTapGuard guard = tapGuard;
                if (guard == null || guard.tryTap()) {
                    callback.onEntryClick(view, entry, position);
                }
            }
        });
        // Each bind replaces the row's click listener, so the entry and position it captures are
        // always those of the latest bind.
        this.itemView.setOnClickListener(listener);
        // When examEnable is false no switch listener is set here; bindExamButton then hides the
        // switch and makes it unclickable.
        if (examEnable) {
            // The flag passed to onEntryToggle is fixed when the listener is made: false if the
            // entry was already added, true if not. It stays that way until the row is bound
            // again.
            if (entry.examinationAlreadyAdd) {
                this.examSwitch.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View view) {
                        final CommonNListItemEventCallback eventCallback = callback;
                        // A null callback makes the switch tap do nothing.
                        if (eventCallback != null) {
                            eventCallback.onEntryToggle(view, entry, position, false);
                        }
                    }
                });
            } else {
                this.examSwitch.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View view) {
                        final CommonNListItemEventCallback eventCallback = callback;
                        if (eventCallback != null) {
                            eventCallback.onEntryToggle(view, entry, position, true);
                        }
                    }
                });
            }
        }
    }

    /**
     * アイテムビュー探索
     */
    public void findViews(final View itemView) {
        // Must run before any bind method, since they all use these fields. findViewById returns
        // null for an id absent from the layout, and the helpers that take @Nullable views skip
        // such a null view.
        this.itemView = itemView;
        postDate = (TextView) itemView.findViewById(R.id.rcm_post_date);
        endDateAlert = (TextView) itemView.findViewById(R.id.rcm_end_date_alert);
        imageArea = (ViewGroup) itemView.findViewById(R.id.rcm_image_area);
        jobImage = (ImageView) itemView.findViewById(R.id.rcm_image);
        imageProgress = (ProgressBar) itemView.findViewById(R.id.rcm_image_progress);
        settingName = (TextView) itemView.findViewById(R.id.rcm_setting_name);
        companyName = (TextView) itemView.findViewById(R.id.rcm_company_name);
        workPlaceRow = itemView.findViewById(R.id.rcm_work_place_row);
        workPlace = (TextView) itemView.findViewById(R.id.rcm_work_place);
        select1 = (TextView) itemView.findViewById(R.id.rcm_select1);
        select2 = (TextView) itemView.findViewById(R.id.rcm_select2);
        jobTypeIcon = (TextView) itemView.findViewById(R.id.rcm_job_type_icon);
        holidayIcon = (TextView) itemView.findViewById(R.id.rcm_holiday_icon);
        examSwitch = (ImageView) itemView.findViewById(R.id.rcm_switch_exam);
        examButtonDummy = itemView.findViewById(R.id.rcm_exam_button_dummy_view);
        newIcon = itemView.findViewById(R.id.rcm_new_icon);
        applicationDoneView = (TextView) itemView.findViewById(R.id.rcm_application_done);
        applyWelcome = (ApplyWelcomeView) itemView.findViewById(R.id.rcm_apply_welcome);
        cassetteElements = itemView.findViewById(R.id.rcm_cassette_elements);
        headerElements = itemView.findViewById(R.id.rcm_header_elements);
        dateElements = itemView.findViewById(R.id.rcm_date_elements);
        dateDeadline = itemView.findViewById(R.id.rcm_date_deadline);
        deadlineAfterDay = itemView.findViewById(R.id.rcm_deadline_after_day);
        deadlineDays = (TextView) itemView.findViewById(R.id.rcm_deadline_days);
        deadlineDaysText = (TextView) itemView.findViewById(R.id.rcm_deadline_days_text);
        deadlineTypeView = (TextView) itemView.findViewById(R.id.rcm_deadline_type);
        postStrView = (TextView) itemView.findViewById(R.id.rcm_post_str);
        mediationIcon = itemView.findViewById(R.id.rcm_mediation_icon);
        headerMediationIcon = itemView.findViewById(R.id.rcm_header_mediation_icon);
        headerMediationWhat = itemView.findViewById(R.id.rcm_header_mediation_what);
    }

    /**
     * 仲介求人時バインド
     */
    public final void bindMediationItem(final CommonNListJobEntry entry, final boolean examEnable) {
        // Mediation rows hide both date rows, leave the deadline alert untouched, always hide the
        // new icon and show the mediation icon; the welcome view is bound from the category code
        // and short message rather than the whole entry.
        dateElements.setVisibility(View.GONE);
        dateDeadline.setVisibility(View.GONE);
        companyName.setText(entry.title.getOfficialCompanyName());
        settingName.setText(entry.title.settingName);
        loadJobImage(entry, imageArea, imageProgress, jobImage);
        workPlaceRow.setVisibility(View.VISIBLE);
        // Null icon views make the focus icons draw as compound drawables on the text views.
        bindFocusPoints(entry, workPlace
                , null, this.select1, null, select2, null);
        bindEmploymentType(entry, this.jobTypeIcon);
        bindPreferenceIcon(entry, this.holidayIcon);
        bindApplicationDone(entry, this.applicationDoneView);
        bindExamButton(entry, examEnable);
        this.newIcon.setVisibility(View.GONE);
        this.applyWelcome.bindCategory(entry.getApplicationWelcomeCategoryCode(), entry.getShortMessage());
        mediationIcon.setVisibility(View.VISIBLE);
    }

    /**
     * 検討ボタンバインド
     */
    public final void bindExamButton(final CommonNListJobEntry entry, final boolean examEnable) {
        // The heart drawable reflects examinationAlreadyAdd at bind time; the dummy view is shown
        // and hidden together with the switch.
        if (examEnable) {
            if (entry.examinationAlreadyAdd) {
                this.examSwitch.setImageResource(R.drawable.heart_active8);
            } else {
                this.examSwitch.setImageResource(R.drawable.heart_active1);
            }
            this.examSwitch.setVisibility(View.VISIBLE);
            this.examButtonDummy.setVisibility(View.VISIBLE);
            this.examSwitch.setClickable(true);
        } else {
            this.examSwitch.setClickable(false);
            this.examSwitch.setVisibility(View.GONE);
            this.examButtonDummy.setVisibility(View.GONE);
        }
    }

    /**
     * 公開中求人時バインド
     */
    public final void bindPublishItem(final CommonNListJobEntry entry, final boolean examEnable) {
        // Mediation entries are bound entirely by bindMediationItem, skipping the date and alert
        // handling below.
        if(SPUtil.PushPermission.isMediation(entry)) {
            bindMediationItem(entry, examEnable);
        } else {
            this.dateElements.setVisibility(View.VISIBLE);
            if (entry.title.publishStrtDate != null) {
                postDate.setText(AbTestUtil.SearchResultHopeRegister.formatDateRange(entry.title.publishStrtDate, entry.title.publishEndDate));
                postDate.setVisibility(View.VISIBLE);
            } else {
                postDate.setVisibility(View.GONE);
            }

            // Context from itemView, used to format the alert strings.
            final Context context = getContext();

            final TextView endDateAlertView = endDateAlert;
            // Days left come from getDaysUntilEndOfDay; a missing end date is coded as -1.
            final int mDiffEndDate = entry.title.publishEndDate == null ? -1 :
                    AbTestUtil.SearchResultHopeRegister.getDaysUntilEndOfDay(entry.title.publishEndDate);

            // Traced cases: no end date gives -1 and the over text in the normal typeface; 0 gives
            // the today text in bold; 3 gives the day-count text with 3, in bold; 6 or more hides
            // the alert.
            if (mDiffEndDate <= 5) {
                endDateAlertView.setBackgroundResource(R.drawable.shape_publish_end_date);
                // 0xFFFFFFFF is opaque white in ARGB.
                endDateAlertView.setTextColor(0xFFFFFFFF);
                String endDateText = mDiffEndDate != -1 ?
                        mDiffEndDate != 0 ? context.getString(R.string.common_end_date_alert, mDiffEndDate) :
                                context.getString(R.string.common_end_date_alert_today) :
                        context.getString(R.string.common_end_date_alert_over);
                endDateAlertView.setText(endDateText);
                if (mDiffEndDate == -1) {
                    endDateAlertView.setTypeface(Typeface.DEFAULT);
                } else {
                    endDateAlertView.setTypeface(Typeface.DEFAULT_BOLD);
                }
                endDateAlertView.setVisibility(View.VISIBLE);
            } else {
                endDateAlertView.setVisibility(View.GONE);
            }

            companyName.setText(entry.title.getOfficialCompanyName());
            settingName.setText(entry.title.settingName);
            loadJobImage(entry, imageArea, imageProgress, jobImage);
            workPlaceRow.setVisibility(View.VISIBLE);
            bindFocusPoints(entry, workPlace
                    , null, this.select1, null, select2, null);
            bindEmploymentType(entry, this.jobTypeIcon);
            bindPreferenceIcon(entry, this.holidayIcon);
            bindApplicationDone(entry, this.applicationDoneView);
            bindExamButton(entry, examEnable);
            bindNewArrival(entry);
            this.applyWelcome.bindJobEntry(entry);
            mediationIcon.setVisibility(View.GONE);
            headerMediationIcon.setVisibility(View.GONE);
            headerMediationWhat.setVisibility(View.GONE);
        }
        // Runs after every view is bound, for mediation and normal entries alike.
        onItemBound(entry, examEnable);
    }

    /**
     * 詳細バインド
     */
    public final void bindDetailItem(final CommonNListJobEntry entry, final boolean examEnable) {
        if(SPUtil.PushPermission.isMediation(entry)) {
            bindMediationItem(entry, examEnable);
        } else {
            // Detail mode swaps the cassette block for the header block and shows both date rows.
            dateElements.setVisibility(View.VISIBLE);
            dateDeadline.setVisibility(View.VISIBLE);
            this.cassetteElements.setVisibility(View.GONE);
            this.headerElements.setVisibility(View.VISIBLE);
            if (entry.title.publishStrtDate != null) {
                postStrView.setVisibility(View.VISIBLE);
                postDate.setText(AbTestUtil.SearchResultHopeRegister.formatDateRange(entry.title.publishStrtDate, entry.title.publishEndDate));
                postDate.setVisibility(View.VISIBLE);
                // The deadline view is set up only when a publish start date exists; its last
                // argument is the negation of isDetailLimitDeadline for the current context.
                MastersUtil.setDeadlineView(getContext(), entry.title.publishEndDate, deadlineAfterDay, deadlineTypeView, deadlineDays, deadlineDaysText, dateDeadline
                        , !AbTestUtil.InterestedJobList.isDetailLimitDeadline(getContext()));
            } else {
                postDate.setVisibility(View.GONE);
            }
            final TextView endDateAlertView = endDateAlert;
            // Detail mode never shows the end-date alert.
            endDateAlertView.setVisibility(View.GONE);


            companyName.setText(entry.title.getOfficialCompanyName());
            // Unlimited lines, no single-line mode and selectable text let the full company and
            // setting names wrap and be copied in detail mode.
            companyName.setMaxLines(Integer.MAX_VALUE);
            companyName.setTextIsSelectable(true);
            companyName.setSingleLine(false);
            settingName.setText(entry.title.settingName);
            settingName.setMaxLines(Integer.MAX_VALUE);
            settingName.setMinLines(0);
            settingName.setTextIsSelectable(true);
            settingName.setSingleLine(false);
            loadJobImage(entry, imageArea, imageProgress, jobImage);
            // Must follow loadJobImage, which makes the area visible when a URL exists; hiding it
            // afterwards keeps the image out of the detail header.
            imageArea.setVisibility(View.GONE);
            bindExamButton(entry, examEnable);
            bindNewArrival(entry);
            this.applyWelcome.bindJobEntry(entry);
            mediationIcon.setVisibility(View.GONE);
            headerMediationIcon.setVisibility(View.GONE);
            headerMediationWhat.setVisibility(View.GONE);
        }
        onItemBound(entry, examEnable);
    }

    /**
     * 新着アイコンバインド
     */
    public final void bindNewArrival(final CommonNListJobEntry entry) {
        // Only Boolean.TRUE shows the icon; null is checked first, so the comparison with false
        // unboxes a non-null value.
        this.newIcon.setVisibility((entry.title.newArrival == null || entry.title.newArrival == false) ? View.GONE : View.VISIBLE);
    }


    /**
     * Empty hook for subclasses; bindPublishItem and bindDetailItem call it last with the same
     * arguments they received.
     */
    public void onItemBound(CommonNListJobEntry entry, boolean examEnable) {}

    /**
     * 現在のコンテキスト取得
     */
    public Context getContext() {
        // Reads from itemView, so it works only after findViews.
        return itemView.getContext();
    }
}
