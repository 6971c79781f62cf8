/*
 * Fills one subscription-selection list row from a CommonNListJobEntry: company and setting names,
 * a description chosen by nType, the workplace, two focus-point slots, status labels, icons and
 * the entry button. bindItem drives the whole row and calls bindFocusPoint once per slot.
 * bindFocusPoint leaves a slot VISIBLE when its data is present and INVISIBLE otherwise, and
 * bindItem reads that visibility back to pick fallback points. The user's chosen focus points are
 * read from PreferenceRepository.Setup on every bind. Holder views written directly here are
 * null-checked first, so a layout that lacks one simply skips it.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter.subscription;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import jp.co.solnevan.rikunabinext.R;
import jp.co.solnevan.rikunabinext.data.entity.CommonNListJobEntry;
import jp.co.solnevan.rikunabinext.data.repository.sp.PreferenceRepository;
import jp.co.solnevan.rikunabinext.data.repository.sp.PreferenceValues;
import jp.co.solnevan.rikunabinext.data.store.api.parser.WebApiParserKt;
import jp.co.solnevan.rikunabinext.presentation.view.holder.CommonNListItemHolder;
import jp.co.solnevan.rikunabinext.presentation.view.holder.SubscriptionSelectionItemViewHolder;

/**
 * Holds no fields, so one instance can bind any number of rows.
 */
public final class SubscriptionSelectionItemPresenter {

    /**
     * Every view is rebound on each call, so a recycled holder shows this entry's data. The
     * focus-point section must keep its order: bind the preferred points first, then check
     * visibility, then apply fallbacks.
     */
    public final void bindItem(Context context, SubscriptionSelectionItemViewHolder holder, CommonNListJobEntry entry) {
        String officialCompanyName = entry.title.getOfficialCompanyName();
        // The official name is used when it is non-empty. A null or empty official name falls back
        // to title.companyName.
        String str = TextUtils.isEmpty(officialCompanyName) ? entry.title.companyName : officialCompanyName;
        TextView companyName = holder.companyName;
        if (companyName != null) {
            companyName.setText(str);
        }
        TextView titleSettingName = holder.titleSettingName;
        if (titleSettingName != null) {
            titleSettingName.setText(entry.title.settingName);
        }
        TextView jobDescription = holder.jobDescription;
        if (jobDescription != null) {
            String nType = entry.nType;
            String desc = null;
            if (nType != null) {
                // The case labels are String.hashCode values of the literals checked next; for
                // example, "01" hashes to 48*31+49 = 1537. The equals call in each case guards
                // against hash collisions.
                switch (nType.hashCode()) {
                    // For "01", desc stays null, so the description is cleared and then hidden by
                    // the check below.
                    case 1537:
                        nType.equals("01");
                        break;
                    case 1538:
                        // "02" to "04" take upperTitle from the matching getN2, getN3 or getN4
                        // section, and "05" takes getN5().message. Any other nType, or a null one,
                        // leaves desc null.
                        if (nType.equals("02")) {
                            desc = entry.getN2().upperTitle;
                            break;
                        }
                        break;
                    case 1539:
                        if (nType.equals("03")) {
                            desc = entry.getN3().upperTitle;
                            break;
                        }
                        break;
                    case 1540:
                        if (nType.equals("04")) {
                            desc = entry.getN4().upperTitle;
                            break;
                        }
                        break;
                    case 1541:
                        if (nType.equals("05")) {
                            desc = entry.getN5().message;
                            break;
                        }
                        break;
                }
            }
            // setText(null) shows empty text, which the emptiness check below turns into a
            // collapsed view.
            jobDescription.setText(desc);
        }
        TextView jobDescription2 = holder.jobDescription;
        // Visibility follows the text actually shown: empty text gives GONE (8) and anything else
        // gives VISIBLE (0). This runs after setText so rows without a description take no space.
        if (TextUtils.isEmpty(jobDescription2 != null ? jobDescription2.getText() : null)) {
            TextView jobDescription3 = holder.jobDescription;
            if (jobDescription3 != null) {
                jobDescription3.setVisibility(8);
            }
        } else {
            TextView jobDescription4 = holder.jobDescription;
            if (jobDescription4 != null) {
                jobDescription4.setVisibility(0);
            }
        }

        TextView workplaceDescription = holder.workplaceDescription;
        if (workplaceDescription != null) {
            workplaceDescription.setText(entry.gist.placeDesc);
        }
        // A new Setup wrapper is built from the given Context on each bind, so a changed
        // preference appears on the next bind.
        PreferenceRepository.Setup setup = new PreferenceRepository.Setup(context);
        // The stored focus points, in the user's order. The branches below handle zero, one or two
        // entries; a longer list matches no branch, so neither slot is rebound.
        List focusPoints = (ArrayList) setup.focusPoints.get();
        // With no stored preference, slot 1 shows holiday and slot 2 shows work time.
        if (focusPoints.size() == 0) {
            bindFocusPoint(holder, entry, PreferenceValues.Setup.FocusPoint.HOLIDAY, 1);
            bindFocusPoint(holder, entry, PreferenceValues.Setup.FocusPoint.WORK_TIME, 2);
        } else if (focusPoints.size() == 1) {
            PreferenceValues.Setup.FocusPoint point1 = (PreferenceValues.Setup.FocusPoint) focusPoints.get(0);
            // The chosen point is bound first because the visibility it leaves on slot 1 decides
            // the fallback.
            bindFocusPoint(holder, entry, point1, 1);
            View focusPoint1Group = holder.focusPoint1Group;
            // Visibility other than 0 (VISIBLE) means the chosen point had no data or the group is
            // missing. In that case both slots revert to holiday and work time, overwriting slot
            // 1.
            if (focusPoint1Group == null || focusPoint1Group.getVisibility() != 0) {
                bindFocusPoint(holder, entry, PreferenceValues.Setup.FocusPoint.HOLIDAY, 1);
                bindFocusPoint(holder, entry, PreferenceValues.Setup.FocusPoint.WORK_TIME, 2);
            } else if (point1 == PreferenceValues.Setup.FocusPoint.HOLIDAY) {
                bindFocusPoint(holder, entry, PreferenceValues.Setup.FocusPoint.WORK_TIME, 2);
            } else {
                bindFocusPoint(holder, entry, PreferenceValues.Setup.FocusPoint.HOLIDAY, 2);
            }
        } else if (focusPoints.size() == 2) {
            PreferenceValues.Setup.FocusPoint point2 = (PreferenceValues.Setup.FocusPoint) focusPoints.get(0);
            PreferenceValues.Setup.FocusPoint point3 = (PreferenceValues.Setup.FocusPoint) focusPoints.get(1);
            // Both chosen points are bound first so that each slot's visibility reports whether
            // its data was present.
            bindFocusPoint(holder, entry, point2, 1);
            bindFocusPoint(holder, entry, point3, 2);
            View focusPoint1Group2 = holder.focusPoint1Group;
            View focusPoint2Group = holder.focusPoint2Group;
            // If neither slot ended up visible, both fall back to holiday and work time.
            if ((focusPoint1Group2 == null || focusPoint1Group2.getVisibility() != 0) && (focusPoint2Group == null || focusPoint2Group.getVisibility() != 0)) {
                bindFocusPoint(holder, entry, PreferenceValues.Setup.FocusPoint.HOLIDAY, 1);
                bindFocusPoint(holder, entry, PreferenceValues.Setup.FocusPoint.WORK_TIME, 2);
            } else if (focusPoint1Group2 != null && focusPoint1Group2.getVisibility() == 0) {
                if (focusPoint2Group == null || focusPoint2Group.getVisibility() != 0) {
                    if (point2 != PreferenceValues.Setup.FocusPoint.HOLIDAY && point3 != PreferenceValues.Setup.FocusPoint.HOLIDAY) {
                        bindFocusPoint(holder, entry, PreferenceValues.Setup.FocusPoint.HOLIDAY, 2);
                    } else {
                        bindFocusPoint(holder, entry, PreferenceValues.Setup.FocusPoint.WORK_TIME, 2);
                    }
                }
            } else if (focusPoint2Group != null && focusPoint2Group.getVisibility() == 0) {
                if (point3 == PreferenceValues.Setup.FocusPoint.HOLIDAY) {
                    bindFocusPoint(holder, entry, PreferenceValues.Setup.FocusPoint.HOLIDAY, 1);
                    bindFocusPoint(holder, entry, PreferenceValues.Setup.FocusPoint.WORK_TIME, 2);
                } else {
                    bindFocusPoint(holder, entry, PreferenceValues.Setup.FocusPoint.HOLIDAY, 1);
                }
            }
        }
        String employmentCode = entry.title.employmentCode;
        // TextUtils.equals accepts null, so a missing employmentCode just hides the label instead
        // of throwing.
        if (TextUtils.equals(employmentCode, "01")) {
            TextView employeeStateLabel = holder.employeeStateLabel;
            if (employeeStateLabel != null) {
                employeeStateLabel.setVisibility(0);
            }
        } else {
            TextView employeeStateLabel2 = holder.employeeStateLabel;
            if (employeeStateLabel2 != null) {
                employeeStateLabel2.setVisibility(8);
            }
        }
        List preferConditionCode = entry.preferConditionCode;
        // The holiday label is shown only when the list contains the code "19". A null list hides
        // it.
        if (preferConditionCode == null || !preferConditionCode.contains("19")) {
            TextView holidayStateLabel = holder.holidayStateLabel;
            if (holidayStateLabel != null) {
                holidayStateLabel.setVisibility(8);
            }
        } else {
            TextView holidayStateLabel2 = holder.holidayStateLabel;
            if (holidayStateLabel2 != null) {
                holidayStateLabel2.setVisibility(0);
            }
        }
        CommonNListItemHolder.bindEmploymentType(entry, holder.jobTypeIcon);
        CommonNListItemHolder.bindPreferenceIcon(entry, holder.holidayIcon);
        CommonNListItemHolder.bindApplicationDone(entry, null);
        Button entryButton = holder.entryButton;
        if (entryButton != null) {
            // The button label is resolved with the Context on each bind.
            entryButton.setText(WebApiParserKt.getApplicationButtonLabelRes(context));
        }
    }

    /**
     * Fills focus slot 1 or 2 with one point's icon, title string and the entry's text for that
     * point. Empty text makes the group INVISIBLE, which still takes space, rather than GONE, and
     * bindItem relies on that non-VISIBLE state to choose fallbacks. Any order other than 1 or 2
     * leaves every view null, so all writes are skipped.
     */
    public final void bindFocusPoint(SubscriptionSelectionItemViewHolder holder, CommonNListJobEntry entry, PreferenceValues.Setup.FocusPoint point, int order) {
        View viewGroup = null;
        ImageView imageView;
        TextView titleView;
        TextView descriptionView;
        if (order == 1) {
            viewGroup = holder.focusPoint1Group;
            imageView = holder.focusPoint1Image;
            titleView = holder.focusPoint1Label;
            descriptionView = holder.focusPoint1Description;
        } else if (order != 2) {
            titleView = null;
            imageView = null;
            descriptionView = null;
        } else {
            viewGroup = holder.focusPoint2Group;
            imageView = holder.focusPoint2Image;
            titleView = holder.focusPoint2Label;
            descriptionView = holder.focusPoint2Description;
        }
        // Branches follow the declaration order of the focus point values
        switch (point.ordinal()) {
            // The salary text is built from entry.gist on every bind rather than read from a
            // stored field.
            case 0:
                String salaryText = entry.gist.buildSalaryStringCassette();
                // Empty data hides the slot and returns before the icon or texts are touched, so
                // those views keep whatever an earlier bind set.
                if (TextUtils.isEmpty(salaryText)) {
                    if (viewGroup != null) {
                        viewGroup.setVisibility(View.INVISIBLE);
                        return;
                    }
                    return;
                }
                if (imageView != null) {
                    imageView.setBackgroundResource(R.drawable.icon_income);
                }
                if (titleView != null) {
                    titleView.setText(R.string.focus_point_salary);
                }
                if (descriptionView != null) {
                    descriptionView.setText(salaryText);
                }
                // The group is shown only after the icon and both texts are set, so it never
                // appears with stale content from this call.
                if (viewGroup != null) {
                    viewGroup.setVisibility(View.VISIBLE);
                    return;
                }
                return;
            // This case and each one after it follows the same check-then-fill pattern as the
            // salary case. Only the source field, icon and title string differ.
            case 1:
                String holiday = entry.hldy;
                if (TextUtils.isEmpty(holiday)) {
                    if (viewGroup != null) {
                        viewGroup.setVisibility(View.INVISIBLE);
                        return;
                    }
                    return;
                }
                if (imageView != null) {
                    imageView.setBackgroundResource(R.drawable.icon_holiday);
                }
                if (titleView != null) {
                    titleView.setText(R.string.focus_point_holiday);
                }
                if (descriptionView != null) {
                    descriptionView.setText(holiday);
                }
                if (viewGroup != null) {
                    viewGroup.setVisibility(View.VISIBLE);
                    return;
                }
                return;
            // Work-time text comes straight from the entry, and an empty value hides the slot so
            // bindItem can fall back.
            case 2:
                String time = entry.wrkTime;
                if (TextUtils.isEmpty(time)) {
                    if (viewGroup != null) {
                        viewGroup.setVisibility(View.INVISIBLE);
                        return;
                    }
                    return;
                }
                if (imageView != null) {
                    imageView.setBackgroundResource(R.drawable.icon_worktime);
                }
                if (titleView != null) {
                    titleView.setText(R.string.focus_point_work_time);
                }
                if (descriptionView != null) {
                    descriptionView.setText(time);
                }
                if (viewGroup != null) {
                    viewGroup.setVisibility(View.VISIBLE);
                    return;
                }
                return;
            // Benefit text is handled the same way; when it is empty, the slot becomes INVISIBLE
            // and is not VISIBLE for bindItem's checks.
            case 3:
                String benefitText = entry.benefits;
                if (TextUtils.isEmpty(benefitText)) {
                    if (viewGroup != null) {
                        viewGroup.setVisibility(View.INVISIBLE);
                        return;
                    }
                    return;
                }
                if (imageView != null) {
                    imageView.setBackgroundResource(R.drawable.icon_welfare);
                }
                if (titleView != null) {
                    titleView.setText(R.string.focus_point_benefits);
                }
                if (descriptionView != null) {
                    descriptionView.setText(benefitText);
                }
                if (viewGroup != null) {
                    viewGroup.setVisibility(View.VISIBLE);
                    return;
                }
                return;
            // Employee-count comment text fills the slot with the employee icon, or hides the slot
            // when it is empty.
            case 4:
                String empNumText = entry.empNumCmnt;
                if (TextUtils.isEmpty(empNumText)) {
                    if (viewGroup != null) {
                        viewGroup.setVisibility(View.INVISIBLE);
                        return;
                    }
                    return;
                }
                if (imageView != null) {
                    imageView.setBackgroundResource(R.drawable.icon_employee);
                }
                if (titleView != null) {
                    titleView.setText(R.string.focus_point_emp_num);
                }
                if (descriptionView != null) {
                    descriptionView.setText(empNumText);
                }
                if (viewGroup != null) {
                    viewGroup.setVisibility(View.VISIBLE);
                    return;
                }
                return;
            // Establishment year-and-month comment text fills the slot with the establish icon, or
            // hides the slot when it is empty.
            case 5:
                String estbYearMonth = entry.estbYearMnthCmnt;
                if (TextUtils.isEmpty(estbYearMonth)) {
                    if (viewGroup != null) {
                        viewGroup.setVisibility(View.INVISIBLE);
                        return;
                    }
                    return;
                }
                if (imageView != null) {
                    imageView.setBackgroundResource(R.drawable.icon_establish);
                }
                if (titleView != null) {
                    titleView.setText(R.string.focus_point_estb_year_month);
                }
                if (descriptionView != null) {
                    descriptionView.setText(estbYearMonth);
                }
                if (viewGroup != null) {
                    viewGroup.setVisibility(View.VISIBLE);
                    return;
                }
                return;
            // Any ordinal beyond the six handled cases hides the slot without touching its icon or
            // texts.
            default:
                if (viewGroup != null) {
                    viewGroup.setVisibility(View.INVISIBLE);
                }
                return;
        }
    }
}
