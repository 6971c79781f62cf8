/*
 * Binds a resume summary card in a menu: it fills a view holder with the member's name and age,
 * picks one next-step task from how complete the resume data is, lists the work-history items
 * still missing, and draws tag chips for work-history value lists. Every binding method reads the
 * shared holder field, which must be assigned first, and takes its display text from string
 * resources through the context that host supplies. Each overridden interface method forwards
 * unchanged to host, so bindTask reports its chosen task by calling loadTask and by attaching a
 * click listener to the task tag. Missing-item texts are joined by appendDelimited. Tag chips are
 * inflated into a ConstraintLayout and registered with its Flow, and clearTagViews removes the old
 * chips before new ones are added.
 */
package app.menu.resume;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.ViewKt;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import jp.co.solnevan.rikunabinext.R;
import jp.co.solnevan.rikunabinext.data.entity.api.api_0000.ResumeInfoGetResponse;
import jp.co.solnevan.rikunabinext.data.store.api.ApiErrorType;
import listener.IndexedClickListener;
import app.member.MemberInfo;
import app.viewmodel.ContinuousRequestViewModel;
import app.menu3.ResumeMenuActions;
import app.dynamite.LoaderUtils;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.Intrinsics;
import kotlin.sequences.Sequence;
import kotlin.text.Charsets;

public final class ResumeTaskCard implements ResumeMenuView {
    /**
     * Receives every call this class forwards, including getContext, so each resource lookup here
     * depends on host returning a live context.
     */
    public final ResumeMenuView host;
    public ContinuousRequestViewModel useCase;
    /**
     * Set when the resume or onboarding screen is launched from the menu; the next menu view
     * tracking reports a resume registration if the card is also bound, then clears it.
     */
    public boolean shouldRefresh;
    /**
     * Must be assigned before any binding method runs. Each access checks it for null and then
     * throws UninitializedPropertyAccessException through Intrinsics, naming "holder".
     */
    public MenuResumeInfoViewHolder holder;
    public boolean isLoaded;
    public boolean isEnabled;
    public boolean isExpanded;
    public boolean isVisible;
    public boolean isBound;
    /**
     * bindTask compares this with "1" using Intrinsics.areEqual, so null and every other value
     * take the first branch, which offers the PO or education task.
     */
    public String resumeStatus;
    /**
     * bindPersonInfo reads lastName, firstName and age from this object; while it is null, the
     * name and age views keep whatever text they already held.
     */
    public MemberInfo person;

    /**
     * Only host is set here, so holder, person and resumeStatus stay null until the caller assigns
     * them.
     */
    public ResumeTaskCard(ResumeMenuActions host) {
        this.host = host;
    }

    /**
     * 未記入項目のテキストを全角スペース区切りで追記
     *
     * @param builder テキストを追記するStringBuilder
     * @param nextLineText 追加テキスト
     */
    public static void appendDelimited(StringBuilder builder, String nextLineText) {
        // The separator goes in only once the builder already holds text, so items are separated
        // but never preceded by it. For example, appending A and then B to an empty builder gives
        // A, a full-width space, then B.
        if (builder.length() > 0) {
            builder.append("　");
        }
        builder.append(nextLineText);
    }

    /**
     * スキルタグの削除処理
     *
     * @param workHistoryLayout 直近職歴レイアウト
     * @param workHistoryFlow 直近職歴コンテンツFlow
     */
    public static void clearTagViews(ConstraintLayout workHistoryLayout, Flow workHistoryFlow) {
        Sequence<View> allViews;
        List<View> viewList = null;

        // ViewKt.getAllViews walks the layout itself and all its descendants. A null layout leaves
        // viewList null, so neither the layout nor the Flow is touched.
        if (workHistoryLayout != null && (allViews = ViewKt.getAllViews(workHistoryLayout)) != null) {
            // Matches are collected into a list first so the lazy view sequence is not walked
            // while views are being removed from the same hierarchy. The ConstraintLayout itself
            // is not a TextView, so it is never collected.
            viewList = new ArrayList<>();
            // 追加済みのタグ(TextView)のみを削除対象とする
            Iterator<View> iterator = allViews.iterator();
            while (iterator.hasNext()) {
                View view = iterator.next();
                if (view instanceof TextView) {
                    viewList.add(view);
                }
            }
        }
        if (viewList != null) {
            for (View view : viewList) {
                workHistoryLayout.removeView(view);
                // The view is also removed from the Flow so the Flow no longer references the id
                // of a view that has left the layout.
                if (workHistoryFlow != null) {
                    workHistoryFlow.removeView(view);
                }
            }
        }
    }

    /**
     * This method and the seven other overrides below it do nothing but call the same method on
     * host. The binding methods rely on them, chiefly getContext and loadTask.
     */
    @Override
    public final boolean isTaskAvailable() {
        return host.isTaskAvailable();
    }

    @Override
    public final void showTaskSheet() {
        host.showTaskSheet();
    }

    @Override
    public final void onApiError(ApiErrorType errorCode, jp.co.solnevan.rikunabinext.data.entity.api.Error error) {
        host.onApiError(errorCode, error);
    }

    @Override
    public final void dismissDialog() {
        host.dismissDialog();
    }

    @Override
    public final void startTask(MenuItemType menuItemType, String cartLinkName) {
        host.startTask(menuItemType, cartLinkName);
    }

    @Override
    public final void loadTask(MenuItemType menuItemType) {
        host.loadTask(menuItemType);
    }

    @Override
    public final Context getContext() {
        return host.getContext();
    }

    @Override
    public final void resetView() {
        host.resetView();
    }

    /**
     * スキルタグの追加処理
     *
     * @param workHistoryLayout 直近職歴レイアウト
     * @param workHistoryFlow 直近職歴コンテンツFlow
     * @param tagCount 残りのタグの個数
     */
    public final void addSkillTag(ConstraintLayout workHistoryLayout, Flow workHistoryFlow, int tagCount) {
        // Uses the same tag layout as bindTagList. The cast below requires the root of
        // R.layout.flow_resume_tag to be a TextView, otherwise a ClassCastException is thrown.
        View view = View.inflate(getContext(), R.layout.flow_resume_tag, null);
        // Flow keeps track of its members by view id, so each inflated tag needs an id of its own
        // before it can be added.
        view.setId(View.generateViewId());
        Context context = getContext();
        ((TextView) view).setText(context != null ? context.getString(R.string.menu_resume_item_skill_other, String.valueOf(tagCount)) : null);
        // The tag goes into the ConstraintLayout before the Flow references it, because a Flow
        // arranges views that are siblings within its parent layout.
        if (workHistoryLayout != null) {
            workHistoryLayout.addView(view);
        }
        if (workHistoryFlow != null) {
            workHistoryFlow.addView(view);
        }
    }

    /**
     * 希望条件の未入力項目のテキストを追記
     *
     * @param builder 元になるStringBuilder
     * @param jobCount 文言に埋め込む数値
     * @param constructedJobCondition 希望条件
     * @return テキストを追記した新しいStringBuilder
     */
    public final StringBuilder appendConditionDetails(StringBuilder builder, int jobCount, ResumeInfoGetResponse.ResumeInfo.DesiredCondition constructedJobCondition) {
        // Works on a copy, so the caller's builder is left unchanged and the caller has to use the
        // returned builder.
        StringBuilder sb = new StringBuilder(builder);
        ResumeInfoGetResponse.ResumeInfo.Occupation occupation;
        String occupationName;
        ResumeInfoGetResponse.ResumeInfo.AnnualIncome annualIncome;
        String annualIncomeName;
        List<ResumeInfoGetResponse.ResumeInfo.DesiredCondition.Location> location;

        // A null condition counts as every field missing, so all three texts are appended.
        // Otherwise occupation counts as missing when the occupation or its name is null or the
        // name is empty. jobCount is passed as the format argument of each string.
        if (constructedJobCondition == null || ((occupation = constructedJobCondition.getOccupation()) != null && (occupationName = occupation.getName()) != null && occupationName.length() > 0) == false) {
            Context context = getContext();
            appendDelimited(sb, context != null ? context.getString(R.string.menu_resume_item_no_condition_occupation, jobCount) : null);
        }
        // Annual income follows the same rule as occupation: a null object, a null name or an
        // empty name adds the text.
        if (constructedJobCondition == null || ((annualIncome = constructedJobCondition.getAnnualIncome()) != null && (annualIncomeName = annualIncome.getName()) != null && annualIncomeName.length() > 0) == false) {
            Context context = getContext();
            appendDelimited(sb, context != null ? context.getString(R.string.menu_resume_item_no_condition_annual_income, jobCount) : null);
        }
        // Location counts as missing when the list is null or empty. For example, a condition with
        // an occupation name, a blank income and an empty location list adds two texts, income
        // then location, separated by one full-width space.
        if (constructedJobCondition == null || ((location = constructedJobCondition.getLocation()) != null && !location.isEmpty()) == false) {
            Context context = getContext();
            appendDelimited(sb, context != null ? context.getString(R.string.menu_resume_item_no_condition_location, jobCount) : null);
        }

        return sb;
    }

    /**
     * アラート・情報・タスク表示エリアを非表示にする
     */
    public final void hideDetailViews() {
        // Hides the alert item, the info item and the task area in that order. A null view is
        // skipped, but a null holder throws before anything is hidden.
        MenuResumeInfoViewHolder menuResumeInfoViewHolder = holder;
        if (menuResumeInfoViewHolder == null) {
            // The throw null after this call is never reached, because the call itself always
            // throws. The same pattern guards every holder access below.
            Intrinsics.throwUninitializedPropertyAccessException("holder");
            throw null;
        }
        View view = menuResumeInfoViewHolder.menuResumeInfoAlertItem;
        if (view != null) {
            view.setVisibility(View.GONE);
        }
        MenuResumeInfoViewHolder menuResumeInfoViewHolder2 = holder;
        if (menuResumeInfoViewHolder2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("holder");
            throw null;
        }
        View view2 = menuResumeInfoViewHolder2.menuResumeInfoItem;
        if (view2 != null) {
            view2.setVisibility(View.GONE);
        }
        MenuResumeInfoViewHolder menuResumeInfoViewHolder3 = holder;
        if (menuResumeInfoViewHolder3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("holder");
            throw null;
        }
        View view3 = menuResumeInfoViewHolder3.menuTaskArea;
        if (view3 != null) {
            view3.setVisibility(View.GONE);
        }
    }

    /**
     * ユーザーデータの紐づけ処理
     */
    public final void bindPersonInfo() {
        // Without a context, no string can be formatted, so the method returns before it reads
        // holder. In that case a null holder does not throw here.
        if (getContext() == null) {
            return;
        }
        if (person != null) {
            MenuResumeInfoViewHolder menuResumeInfoViewHolder = holder;
            if (menuResumeInfoViewHolder == null) {
                Intrinsics.throwUninitializedPropertyAccessException("holder");
                throw null;
            }
            TextView textView = menuResumeInfoViewHolder.menuResumeInfoUserNameItem;
            if (textView != null) {
                // The last name and first name are passed in that order as the two arguments of
                // the name format string.
                textView.setText(getContext().getString(R.string.menu_resume_item_name, person.lastName, person.firstName));
            }
            MenuResumeInfoViewHolder holder2 = holder;
            if (holder2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("holder");
                throw null;
            }
            TextView textView2 = holder2.menuResumeInfoUserAgeItem;
            if (textView2 != null) {
                // The age is converted to text before formatting, so the format string receives a
                // string argument.
                textView2.setText(getContext().getString(R.string.menu_resume_item_age, String.valueOf(person.age)));
            }
        }
    }

    /**
     * タスクの紐づけ処理
     *
     * @param resumeInfo レジュメ情報
     * @param latestWorkHistory 直近のレジュメ職歴情報
     */
    public final void bindTask(ResumeInfoGetResponse.ResumeInfo resumeInfo, ResumeInfoGetResponse.ResumeInfo.WorkHistory latestWorkHistory) {
        // Picks exactly one task, or none, from resumeStatus, the resume data and the latest work
        // history. Each path that shows a task sets the icon and text, calls loadTask once with
        // the chosen MenuItemType and attaches a click listener to the task tag; the final value
        // passed to each listener is left as it stands.
        MenuResumeInfoViewHolder menuResumeInfoViewHolder = holder;
        if (menuResumeInfoViewHolder == null) {
            Intrinsics.throwUninitializedPropertyAccessException("holder");
            throw null;
        }
        // The task area is hidden first, so the one path that returns without choosing a task
        // leaves it hidden, not showing an earlier binding.
        View view = menuResumeInfoViewHolder.menuTaskArea;
        if (view != null) {
            view.setVisibility(View.GONE);
        }
        // Any status other than "1" takes this branch, which always shows the area with the card
        // icon and then offers either PO registration or educational background.
        if (!Intrinsics.areEqual(resumeStatus, "1")) {
            MenuResumeInfoViewHolder menuResumeInfoViewHolder2 = holder;
            if (menuResumeInfoViewHolder2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("holder");
                throw null;
            }
            View menuTaskArea = menuResumeInfoViewHolder2.menuTaskArea;
            if (menuTaskArea != null) {
                menuTaskArea.setVisibility(View.VISIBLE);
            }
            MenuResumeInfoViewHolder menuResumeInfoViewHolder3 = holder;
            if (menuResumeInfoViewHolder3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("holder");
                throw null;
            }
            ImageView taskIcon = menuResumeInfoViewHolder3.taskIcon;
            if (taskIcon != null) {
                taskIcon.setImageResource(R.drawable.ic_task_card);
            }

            ResumeInfoGetResponse.ResumeInfo.AnnualIncome annualIncome;
            String annualIncomeName;
            ResumeInfoGetResponse.ResumeInfo.JobChangeWillStatus jobChangeWillStatus;
            String jobChangeWillStatusName;
            String corporateName;
            String workFrom;
            ResumeInfoGetResponse.ResumeInfo.WorkHistory.EmploymentType employmentType;
            String employmentTypeName;
            List<ResumeInfoGetResponse.ResumeInfo.Occupation> occupation;
            // This branch needs non-empty annual income and job change will status names on
            // resumeInfo. It also needs a latest work history with a corporate name, a work-from
            // value, an employment type name and at least one occupation. A null resumeInfo or
            // latestWorkHistory fails the check and falls through to the PO registration task
            // below.
            if (resumeInfo != null
                    && (annualIncome = resumeInfo.getAnnualIncome()) != null
                    && (annualIncomeName = annualIncome.getName()) != null && annualIncomeName.length() > 0
                    && (jobChangeWillStatus = resumeInfo.getJobChangeWillStatus()) != null
                    && (jobChangeWillStatusName = jobChangeWillStatus.getName()) != null && jobChangeWillStatusName.length() > 0
                    && latestWorkHistory != null
                    && (corporateName = latestWorkHistory.getCorporateName()) != null && corporateName.length() > 0
                    && (workFrom = latestWorkHistory.getWorkFrom()) != null && workFrom.length() > 0
                    && (employmentType = latestWorkHistory.getEmploymentType()) != null
                    && (employmentTypeName = employmentType.getName()) != null && employmentTypeName.length() > 0
                    && (occupation = latestWorkHistory.getOccupation()) != null && !occupation.isEmpty()) {
                List<ResumeInfoGetResponse.ResumeInfo.EducationalBackground> educationalBackground = resumeInfo.getEducationalBackground();
                // With the base fields complete but no educational background entries, the
                // education task is offered, and its listener is built with the value 3.
                if (educationalBackground == null || educationalBackground.isEmpty()) {
                    MenuResumeInfoViewHolder menuResumeInfoViewHolder4 = holder;
                    if (menuResumeInfoViewHolder4 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("holder");
                        throw null;
                    }
                    TextView taskText = menuResumeInfoViewHolder4.taskText;
                    if (taskText != null) {
                        Context context = getContext();
                        taskText.setText(LoaderUtils.fromHtml(context != null ? context.getString(R.string.menu_resume_task_text_education) : null));
                    }
                    loadTask(MenuItemType.TASK_EDUCATIONAL_BACKGROUND);
                    MenuResumeInfoViewHolder menuResumeInfoViewHolder5 = holder;
                    if (menuResumeInfoViewHolder5 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("holder");
                        throw null;
                    }
                    View taskTag = menuResumeInfoViewHolder5.taskTag;
                    if (taskTag != null) {
                        taskTag.setOnClickListener(new MenuTaskClickListener(this, 3));
                    }
                    return;
                }
                List<ResumeInfoGetResponse.ResumeInfo.EducationalBackground> educationalBackgrounds = resumeInfo.getEducationalBackground();
                if (educationalBackgrounds != null) {
                    // Entries are checked in list order, and the first one whose graduation type
                    // matches ends the method with the PO task.
                    for (ResumeInfoGetResponse.ResumeInfo.EducationalBackground background : educationalBackgrounds) {
                        ResumeInfoGetResponse.ResumeInfo.EducationalBackground.GraduationType graduationType = background.getGraduationType();
                        String graduationTypeName = graduationType != null ? graduationType.getName() : null;
                        Context context = getContext();
                        // The match compares with the localized string resource, so it only
                        // succeeds when the response carries exactly that wording. An entry with a
                        // null graduation type never matches while a context is present.
                        if (TextUtils.equals(graduationTypeName, context != null ? context.getString(R.string.menu_resume_check_educational_graduation) : null)) {
                            MenuResumeInfoViewHolder menuResumeInfoViewHolder6 = holder;
                            if (menuResumeInfoViewHolder6 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("holder");
                                throw null;
                            }
                            TextView taskText2 = menuResumeInfoViewHolder6.taskText;
                            if (taskText2 != null) {
                                Context context2 = getContext();
                                taskText2.setText(LoaderUtils.fromHtml(context2 != null ? context2.getString(R.string.menu_resume_task_text_po) : null));
                            }
                            loadTask(MenuItemType.TASK_PO_REGISTRATION);
                            MenuResumeInfoViewHolder menuResumeInfoViewHolder7 = holder;
                            if (menuResumeInfoViewHolder7 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("holder");
                                throw null;
                            }
                            View taskTag2 = menuResumeInfoViewHolder7.taskTag;
                            if (taskTag2 != null) {
                                taskTag2.setOnClickListener(new MenuTaskClickListener(this, 1));
                            }
                            return;
                        }
                    }
                }
                // The list was non-empty, but no entry matched the graduation text, so the
                // education task is offered again, this time with listener value 2.
                MenuResumeInfoViewHolder menuResumeInfoViewHolder8 = holder;
                if (menuResumeInfoViewHolder8 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("holder");
                    throw null;
                }
                TextView taskText3 = menuResumeInfoViewHolder8.taskText;
                if (taskText3 != null) {
                    Context context = getContext();
                    taskText3.setText(LoaderUtils.fromHtml(context != null ? context.getString(R.string.menu_resume_task_text_education) : null));
                }
                loadTask(MenuItemType.TASK_EDUCATIONAL_BACKGROUND);
                MenuResumeInfoViewHolder menuResumeInfoViewHolder9 = holder;
                if (menuResumeInfoViewHolder9 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("holder");
                    throw null;
                }
                View taskTag3 = menuResumeInfoViewHolder9.taskTag;
                if (taskTag3 != null) {
                    taskTag3.setOnClickListener(new MenuTaskClickListener(this, 2));
                }
                return;
            }
            // Some base field is blank or missing, so the PO registration task is offered with
            // listener value 0.
            MenuResumeInfoViewHolder menuResumeInfoViewHolder10 = holder;
            if (menuResumeInfoViewHolder10 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("holder");
                throw null;
            }
            TextView taskText4 = menuResumeInfoViewHolder10.taskText;
            if (taskText4 != null) {
                Context context = getContext();
                taskText4.setText(LoaderUtils.fromHtml(context != null ? context.getString(R.string.menu_resume_task_text_po) : null));
            }
            loadTask(MenuItemType.TASK_PO_REGISTRATION);
            MenuResumeInfoViewHolder menuResumeInfoViewHolder11 = holder;
            if (menuResumeInfoViewHolder11 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("holder");
                throw null;
            }
            View taskTag4 = menuResumeInfoViewHolder11.taskTag;
            if (taskTag4 != null) {
                taskTag4.setOnClickListener(new MenuTaskClickListener(this, 0));
            }
        } else if (latestWorkHistory == null) {
            MenuResumeInfoViewHolder menuResumeInfoViewHolder12 = holder;
            if (menuResumeInfoViewHolder12 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("holder");
                throw null;
            }
            View menuTaskArea = menuResumeInfoViewHolder12.menuTaskArea;
            if (menuTaskArea != null) {
                menuTaskArea.setVisibility(View.VISIBLE);
            }
            MenuResumeInfoViewHolder menuResumeInfoViewHolder13 = holder;
            if (menuResumeInfoViewHolder13 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("holder");
                throw null;
            }
            ImageView taskIcon = menuResumeInfoViewHolder13.taskIcon;
            if (taskIcon != null) {
                taskIcon.setImageResource(R.drawable.ic_task_work);
            }
            MenuResumeInfoViewHolder menuResumeInfoViewHolder14 = holder;
            if (menuResumeInfoViewHolder14 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("holder");
                throw null;
            }
            TextView taskText = menuResumeInfoViewHolder14.taskText;
            if (taskText != null) {
                Context context = getContext();
                taskText.setText(LoaderUtils.fromHtml(context != null ? context.getString(R.string.menu_resume_task_text_work) : null));
            }
            loadTask(MenuItemType.TASK_WORK_HISTORY_ADD);
            MenuResumeInfoViewHolder menuResumeInfoViewHolder15 = holder;
            if (menuResumeInfoViewHolder15 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("holder");
                throw null;
            }
            View taskTag = menuResumeInfoViewHolder15.taskTag;
            if (taskTag != null) {
                taskTag.setOnClickListener(new MenuTaskClickListener(this, 4));
            }
        } else {
            String corporateName;
            String workFrom;
            List<ResumeInfoGetResponse.ResumeInfo.Occupation> occupation;
            ResumeInfoGetResponse.ResumeInfo.WorkHistory.EmploymentType employmentType;
            String employmentTypeName;
            ResumeInfoGetResponse.ResumeInfo.WorkHistory.Industry industry;
            List<ResumeInfoGetResponse.ResumeInfo.Values> industryValues;
            ResumeInfoGetResponse.ResumeInfo.WorkHistory.Description description;
            List<ResumeInfoGetResponse.ResumeInfo.Values> descriptionValues;
            ResumeInfoGetResponse.ResumeInfo.WorkHistory.Position position;
            List<ResumeInfoGetResponse.ResumeInfo.Values> positionValues;
            String jobOutline;
            // The work history counts as complete only when the corporate name, work-from value,
            // employment type name and job outline are non-empty. The occupation list and the
            // industry, description and position value lists must also be non-empty. Any gap falls
            // through to the edit-work-history task at the end.
            if ((corporateName = latestWorkHistory.getCorporateName()) != null && corporateName.length() > 0
                    && (workFrom = latestWorkHistory.getWorkFrom()) != null && workFrom.length() > 0
                    && (occupation = latestWorkHistory.getOccupation()) != null && !occupation.isEmpty()
                    && (employmentType = latestWorkHistory.getEmploymentType()) != null
                    && (employmentTypeName = employmentType.getName()) != null && employmentTypeName.length() > 0
                    && (industry = latestWorkHistory.getIndustry()) != null
                    && (industryValues = industry.getValues()) != null && !industryValues.isEmpty()
                    && (description = latestWorkHistory.getDescription()) != null
                    && (descriptionValues = description.getValues()) != null && !descriptionValues.isEmpty()
                    && (position = latestWorkHistory.getPosition()) != null
                    && (positionValues = position.getValues()) != null && !positionValues.isEmpty()
                    && (jobOutline = latestWorkHistory.getJobOutline()) != null && jobOutline.length() > 0) {
                if (resumeInfo != null) {
                    List<ResumeInfoGetResponse.ResumeInfo.DesiredCondition> desiredCondition = resumeInfo.getDesiredCondition();
                    // A null resumeInfo or an empty desired-condition list skips this block and
                    // reaches the add-desired-condition task below.
                    if (desiredCondition != null && !desiredCondition.isEmpty()) {
                        ResumeInfoGetResponse.ResumeInfo.Occupation desiredOccupation;
                        String desiredOccupationName;
                        List<ResumeInfoGetResponse.ResumeInfo.DesiredCondition.Location> location;
                        ResumeInfoGetResponse.ResumeInfo.AnnualIncome annualIncome;
                        String annualIncomeName;
                        // Only the first desired condition is examined. When its occupation name,
                        // location list and annual income name are all present, nothing is left to
                        // suggest.
                        if ((desiredOccupation = resumeInfo.getDesiredCondition().get(0).getOccupation()) != null
                                && (desiredOccupationName = desiredOccupation.getName()) != null && desiredOccupationName.length() > 0
                                && (location = resumeInfo.getDesiredCondition().get(0).getLocation()) != null && !location.isEmpty()
                                && (annualIncome = resumeInfo.getDesiredCondition().get(0).getAnnualIncome()) != null
                                && (annualIncomeName = annualIncome.getName()) != null && annualIncomeName.length() > 0) {
                            // Returns with the task area still hidden from the start of the
                            // method, and loadTask is not called.
                            return;
                        }
                        MenuResumeInfoViewHolder menuResumeInfoViewHolder16 = holder;
                        if (menuResumeInfoViewHolder16 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("holder");
                            throw null;
                        }
                        View menuTaskArea = menuResumeInfoViewHolder16.menuTaskArea;
                        if (menuTaskArea != null) {
                            menuTaskArea.setVisibility(View.VISIBLE);
                        }
                        MenuResumeInfoViewHolder menuResumeInfoViewHolder17 = holder;
                        if (menuResumeInfoViewHolder17 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("holder");
                            throw null;
                        }
                        ImageView taskIcon = menuResumeInfoViewHolder17.taskIcon;
                        if (taskIcon != null) {
                            taskIcon.setImageResource(R.drawable.ic_task_desired);
                        }
                        MenuResumeInfoViewHolder menuResumeInfoViewHolder18 = holder;
                        if (menuResumeInfoViewHolder18 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("holder");
                            throw null;
                        }
                        TextView taskText = menuResumeInfoViewHolder18.taskText;
                        if (taskText != null) {
                            Context context = getContext();
                            taskText.setText(LoaderUtils.fromHtml(context != null ? context.getString(R.string.menu_resume_task_text_condition) : null));
                        }
                        // At least one condition exists, but the first one is incomplete, so the
                        // edit task is chosen rather than the add task.
                        loadTask(MenuItemType.TASK_DESIRED_CONDITION_EDIT);
                        MenuResumeInfoViewHolder menuResumeInfoViewHolder19 = holder;
                        if (menuResumeInfoViewHolder19 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("holder");
                            throw null;
                        }
                        View taskTag = menuResumeInfoViewHolder19.taskTag;
                        if (taskTag != null) {
                            taskTag.setOnClickListener(new MenuTaskClickListener(this, 6));
                        }
                        return;
                    }
                }
                // Reached when resumeInfo is null or has no desired conditions. The
                // desired-condition task is shown with listener value 5.
                MenuResumeInfoViewHolder menuResumeInfoViewHolder20 = holder;
                if (menuResumeInfoViewHolder20 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("holder");
                    throw null;
                }
                View menuTaskArea2 = menuResumeInfoViewHolder20.menuTaskArea;
                if (menuTaskArea2 != null) {
                    menuTaskArea2.setVisibility(View.VISIBLE);
                }
                MenuResumeInfoViewHolder menuResumeInfoViewHolder21 = holder;
                if (menuResumeInfoViewHolder21 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("holder");
                    throw null;
                }
                ImageView taskIcon2 = menuResumeInfoViewHolder21.taskIcon;
                if (taskIcon2 != null) {
                    taskIcon2.setImageResource(R.drawable.ic_task_desired);
                }
                MenuResumeInfoViewHolder menuResumeInfoViewHolder22 = holder;
                if (menuResumeInfoViewHolder22 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("holder");
                    throw null;
                }
                TextView taskText2 = menuResumeInfoViewHolder22.taskText;
                if (taskText2 != null) {
                    Context context = getContext();
                    taskText2.setText(LoaderUtils.fromHtml(context != null ? context.getString(R.string.menu_resume_task_text_condition) : null));
                }
                loadTask(MenuItemType.TASK_DESIRED_CONDITION_ADD);
                MenuResumeInfoViewHolder menuResumeInfoViewHolder23 = holder;
                if (menuResumeInfoViewHolder23 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("holder");
                    throw null;
                }
                View taskTag2 = menuResumeInfoViewHolder23.taskTag;
                if (taskTag2 != null) {
                    taskTag2.setOnClickListener(new MenuTaskClickListener(this, 5));
                }
                return;
            }
            // The latest work history exists but fails the completeness check above, so the
            // edit-work-history task is offered.
            MenuResumeInfoViewHolder menuResumeInfoViewHolder24 = holder;
            if (menuResumeInfoViewHolder24 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("holder");
                throw null;
            }
            View menuTaskArea3 = menuResumeInfoViewHolder24.menuTaskArea;
            if (menuTaskArea3 != null) {
                menuTaskArea3.setVisibility(View.VISIBLE);
            }
            MenuResumeInfoViewHolder menuResumeInfoViewHolder25 = holder;
            if (menuResumeInfoViewHolder25 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("holder");
                throw null;
            }
            ImageView taskIcon3 = menuResumeInfoViewHolder25.taskIcon;
            if (taskIcon3 != null) {
                taskIcon3.setImageResource(R.drawable.ic_task_work);
            }
            MenuResumeInfoViewHolder menuResumeInfoViewHolder26 = holder;
            if (menuResumeInfoViewHolder26 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("holder");
                throw null;
            }
            TextView taskText3 = menuResumeInfoViewHolder26.taskText;
            if (taskText3 != null) {
                Context context = getContext();
                taskText3.setText(LoaderUtils.fromHtml(context != null ? context.getString(R.string.menu_resume_task_text_work) : null));
            }
            loadTask(MenuItemType.TASK_WORK_HISTORY_EDIT);
            MenuResumeInfoViewHolder menuResumeInfoViewHolder27 = holder;
            if (menuResumeInfoViewHolder27 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("holder");
                throw null;
            }
            View taskTag3 = menuResumeInfoViewHolder27.taskTag;
            if (taskTag3 != null) {
                // Unlike the other task tags, this listener is given the work history itself along
                // with the card.
                taskTag3.setOnClickListener(new IndexedClickListener(4, this, latestWorkHistory));
            }
        }
    }

    /**
     * 職歴の未記入項目表示の紐づけ処理
     *
     * @param workHistory 直近のレジュメ職歴情報
     */
    public final void showMissingItems(ResumeInfoGetResponse.ResumeInfo.WorkHistory workHistory) {
        String workFrom;
        String jobOutline;
        ResumeInfoGetResponse.ResumeInfo.WorkHistory.Position position;
        List<ResumeInfoGetResponse.ResumeInfo.Values> positionValues;
        ResumeInfoGetResponse.ResumeInfo.WorkHistory.Description description;
        List<ResumeInfoGetResponse.ResumeInfo.Values> descriptionValues;
        ResumeInfoGetResponse.ResumeInfo.WorkHistory.Industry industry;
        List<ResumeInfoGetResponse.ResumeInfo.Values> industryValues;
        ResumeInfoGetResponse.ResumeInfo.WorkHistory.EmploymentType employmentType;
        String name;
        List<ResumeInfoGetResponse.ResumeInfo.Occupation> occupation;
        String corporateName;

        // The fields are checked in a fixed order: corporate name, work period, employment type,
        // occupation, industry, description, position and job outline. Missing texts are appended
        // in that order. For example, a null workHistory yields all eight texts separated by seven
        // full-width spaces.
        StringBuilder builder = new StringBuilder();

        if ((workHistory != null && (corporateName = workHistory.getCorporateName()) != null && corporateName.length() > 0) == false) {
            Context context = getContext();
            appendDelimited(builder, context != null ? context.getString(R.string.menu_resume_item_no_corporate_name) : null);
        }
        if ((workHistory != null && (workFrom = workHistory.getWorkFrom()) != null && workFrom.length() > 0) == false) {
            Context context = getContext();
            appendDelimited(builder, context != null ? context.getString(R.string.menu_resume_item_no_work_from_to) : null);
        }
        if (!((workHistory != null) && ((employmentType = workHistory.getEmploymentType()) != null) && ((name = employmentType.getName()) != null) && (name.length() > 0))) {
            Context context = getContext();
            appendDelimited(builder, context != null ? context.getString(R.string.menu_resume_item_no_employment_type) : null);
        }
        // The ^ true inverts isEmpty, so occupation only counts as present when the list has at
        // least one entry.
        if (!((workHistory != null) && ((occupation = workHistory.getOccupation()) != null) && (occupation.isEmpty() ^ true))) {
            Context context = getContext();
            appendDelimited(builder, context != null ? context.getString(R.string.menu_resume_item_no_occupation) : null);
        }
        if (!((workHistory != null) && ((industry = workHistory.getIndustry()) != null) && ((industryValues = industry.getValues()) != null) && !industryValues.isEmpty())) {
            Context context = getContext();
            appendDelimited(builder, context != null ? context.getString(R.string.menu_resume_item_no_industry) : null);
        }
        if (!((workHistory != null) && ((description = workHistory.getDescription()) != null) && ((descriptionValues = description.getValues()) != null) && !descriptionValues.isEmpty())) {
            Context context = getContext();
            appendDelimited(builder, context != null ? context.getString(R.string.menu_resume_item_no_description) : null);
        }
        if (!((workHistory != null) && ((position = workHistory.getPosition()) != null) && ((positionValues = position.getValues()) != null) && !positionValues.isEmpty())) {
            Context context = getContext();
            appendDelimited(builder, context != null ? context.getString(R.string.menu_resume_item_no_position) : null);
        }
        if ((workHistory != null && (jobOutline = workHistory.getJobOutline()) != null && jobOutline.length() > 0) == false) {
            Context context = getContext();
            appendDelimited(builder, context != null ? context.getString(R.string.menu_resume_item_no_job_outline) : null);
        }
        // Any missing item shows both the layout and the item text. The return inside the null
        // check and the one after it both skip the hiding code below.
        if (builder.length() > 0) {
            MenuResumeInfoViewHolder menuResumeInfoViewHolder = holder;
            if (menuResumeInfoViewHolder == null) {
                Intrinsics.throwUninitializedPropertyAccessException("holder");
                throw null;
            }
            View workHistoryNoInputLayout = menuResumeInfoViewHolder.workHistoryNoInputLayout;
            if (workHistoryNoInputLayout != null) {
                workHistoryNoInputLayout.setVisibility(View.VISIBLE);
            }
            MenuResumeInfoViewHolder menuResumeInfoViewHolder2 = holder;
            if (menuResumeInfoViewHolder2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("holder");
                throw null;
            }
            TextView workHistoryNoInputItem = menuResumeInfoViewHolder2.workHistoryNoInputItem;
            if (workHistoryNoInputItem != null) {
                workHistoryNoInputItem.setVisibility(View.VISIBLE);
                // The joined text is passed through LoaderUtils.fromHtml before display, the same
                // call used for the task texts.
                workHistoryNoInputItem.setText(LoaderUtils.fromHtml(builder.toString()));
                return;
            }
            return;
        }
        // When nothing is missing, the layout and the text are both hidden, so a previous list of
        // missing items does not stay on screen.
        MenuResumeInfoViewHolder menuResumeInfoViewHolder3 = holder;
        if (menuResumeInfoViewHolder3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("holder");
            throw null;
        }
        View workHistoryNoInputLayout2 = menuResumeInfoViewHolder3.workHistoryNoInputLayout;
        if (workHistoryNoInputLayout2 != null) {
            workHistoryNoInputLayout2.setVisibility(View.GONE);
        }
        MenuResumeInfoViewHolder menuResumeInfoViewHolder4 = holder;
        if (menuResumeInfoViewHolder4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("holder");
            throw null;
        }
        TextView workHistoryNoInputItem2 = menuResumeInfoViewHolder4.workHistoryNoInputItem;
        if (workHistoryNoInputItem2 != null) {
            workHistoryNoInputItem2.setVisibility(View.GONE);
        }
    }

    /**
     * タグ要素の紐づけ処理
     *
     * @param section タグの種別
     * @param workHistory 直近のレジュメ職歴情報
     */
    public final void bindTagList(WorkHistorySection section, ResumeInfoGetResponse.ResumeInfo.WorkHistory workHistory) {
        List<ResumeInfoGetResponse.ResumeInfo.Values> values;
        View mockItem;
        ConstraintLayout layout;
        Flow flow;

        // Each case picks the value list and the holder's item, layout and Flow for one section.
        // workHistory is dereferenced without a check, so it must not be null, and a null section
        // throws when the switch evaluates it.
        switch (section) {
            case OCCUPATION:
                MenuResumeInfoViewHolder menuResumeInfoViewHolder = holder;
                if (menuResumeInfoViewHolder == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("holder");
                    throw null;
                }
                // Occupations carry no Values list, so each occupation is wrapped in a Values with
                // the fixed id text "id" and its name. A null occupation list leaves this list
                // empty, so no tag is drawn.
                values = new ArrayList<>();

                List<ResumeInfoGetResponse.ResumeInfo.Occupation> occupation = workHistory.getOccupation();
                if (occupation != null) {
                    for (ResumeInfoGetResponse.ResumeInfo.Occupation it : occupation) {
                        values.add(new ResumeInfoGetResponse.ResumeInfo.Values("id", it.getName()));
                    }
                }
                mockItem = menuResumeInfoViewHolder.occupationItem;
                layout = menuResumeInfoViewHolder.occupationLayout;
                flow = menuResumeInfoViewHolder.occupationFlow;
                break;
            case INDUSTRY:
                ResumeInfoGetResponse.ResumeInfo.WorkHistory.Industry industry = workHistory.getIndustry();

                if (industry != null) {
                    values = industry.getValues();
                } else {
                    values = null;
                }
                MenuResumeInfoViewHolder menuResumeInfoViewHolder2 = holder;
                if (menuResumeInfoViewHolder2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("holder");
                    throw null;
                }
                mockItem = menuResumeInfoViewHolder2.industryItem;
                layout = menuResumeInfoViewHolder2.industryLayout;
                flow = menuResumeInfoViewHolder2.industryFlow;
                break;
            case DESCRIPTION:
                ResumeInfoGetResponse.ResumeInfo.WorkHistory.Description description = workHistory.getDescription();

                if (description != null) {
                    values = description.getValues();
                } else {
                    values = null;
                }
                MenuResumeInfoViewHolder menuResumeInfoViewHolder3 = holder;
                if (menuResumeInfoViewHolder3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("holder");
                    throw null;
                }
                mockItem = menuResumeInfoViewHolder3.descriptionItem;
                layout = menuResumeInfoViewHolder3.descriptionLayout;
                flow = menuResumeInfoViewHolder3.descriptionFlow;
                break;
            case POSITION:
                ResumeInfoGetResponse.ResumeInfo.WorkHistory.Position position = workHistory.getPosition();

                if (position != null) {
                    values = position.getValues();
                } else {
                    values = null;
                }
                MenuResumeInfoViewHolder menuResumeInfoViewHolder4 = holder;
                if (menuResumeInfoViewHolder4 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("holder");
                    throw null;
                }
                mockItem = menuResumeInfoViewHolder4.positionItem;
                layout = menuResumeInfoViewHolder4.positionLayout;
                flow = menuResumeInfoViewHolder4.positionFlow;
                break;
            default:
                // Any section other than the four handled constants throws
                // NoWhenBranchMatchedException.
                throw new NoWhenBranchMatchedException();
        }
        // Tags are rebuilt only when the list has at least one value. A null or empty list leaves
        // earlier tags and visibility exactly as they were.
        if ((((values == null || values.isEmpty()) ^ true) == true)) {
            // Old chips are removed first, so rebinding the same section does not stack a second
            // set of tags.
            clearTagViews(layout, flow);
            if (mockItem != null) {
                mockItem.setVisibility(View.VISIBLE);
            }
            if (layout != null) {
                layout.setVisibility(View.VISIBLE);
            }
            if (flow != null) {
                flow.setVisibility(View.VISIBLE);
            }
            View view = View.inflate(getContext(), R.layout.flow_resume_tag, null);
            view.setId(View.generateViewId());
            TextView textView = (TextView) view;
            // Only the first value gets its own tag. Any remaining values are summarized by the
            // count tag added at the end.
            String name = values.get(0).getName();
            StringBuilder sb = new StringBuilder();
            String tagText = null;

            if (name != null) {
                // 1バイト文字と半角カナは幅1、それ以外は幅2として数え、幅20を超えたら省略する
                int width = 0;
                // Width is counted per char, and the loop stops before appending the char that
                // pushes the width past 20. For example, 21 ASCII letters keep 20 and add the
                // ellipsis, while 11 full-width characters keep 10, since the 11th brings the
                // width to 22.
                for (char c : name.toCharArray()) {
                    byte[] bytes = String.valueOf(c).getBytes(Charsets.UTF_8);
                    // A half-width kana char takes three bytes in UTF-8, so the range check is
                    // needed to give it width 1 alongside single-byte characters.
                    width += bytes.length <= 1 || ('｡' <= c && c < '\uffa0') ? 1 : 2;
                    if (width > 20) {
                        tagText = sb.append("…").toString();
                        break;
                    }
                    sb.append(c);
                }
            }
            // tagText is still null when the name fits, or when the name is null. A null name
            // leaves the builder empty, so the tag shows an empty string.
            if (tagText == null) {
                tagText = sb.toString();
            }
            textView.setText(tagText);
            if (layout != null) {
                layout.addView(view);
            }
            if (flow != null) {
                flow.addView(view);
            }
            // With n values, the extra tag carries the count n - 1. For example, three industries
            // give one name tag plus a count tag formatted with "2".
            if (values.size() > 1) {
                addSkillTag(layout, flow, values.size() - 1);
            }
        }
    }
}
