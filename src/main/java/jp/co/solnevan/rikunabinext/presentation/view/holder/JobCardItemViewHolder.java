/*
 * Looks up the views of a job card once, in the constructor, and exposes them through
 * JobCardItemViewHolderDelegate so binding code can fill a card without searching the view tree
 * again. Each card has title, company name, description and workplace text, two focus-point blocks
 * each made of a group, image, label and description, and employment and holiday state labels.
 */
package jp.co.solnevan.rikunabinext.presentation.view.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import jp.co.solnevan.rikunabinext.R;

public final class JobCardItemViewHolder implements JobCardItemViewHolderDelegate {
    /**
     * All fields are final and set only in the constructor, so a holder stays tied to the one item
     * view it was built from.
     */
    public final TextView titleView;
    public final TextView companyNameView;
    public final TextView descriptionView;
    public final TextView workplaceDescriptionView;
    public final View focusPoint1Group;
    public final View focusPoint2Group;
    public final ImageView focusPoint1Image;
    public final ImageView focusPoint2Image;
    public final TextView focusPoint1Label;
    public final TextView focusPoint2Label;
    public final TextView focusPoint1Description;
    public final TextView focusPoint2Description;
    public final TextView employeeStateLabel;
    public final TextView holidayStateLabel;

    /**
     * findViewById returns null when the layout has no view with an id, so a missing id leaves the
     * matching getter returning null; a view of another type fails its cast here with
     * ClassCastException.
     */
    public JobCardItemViewHolder(View itemView) {
        companyNameView = (TextView) itemView.findViewById(R.id.jobCardCompanyName);
        titleView = (TextView) itemView.findViewById(R.id.jobCardTitleSettingName);
        descriptionView = (TextView) itemView.findViewById(R.id.jobCardDescription);
        workplaceDescriptionView = (TextView) itemView.findViewById(R.id.jobCardWorkplaceDescription);

        // Each group is kept as a plain View; only the image, label and description need their
        // widget types.
        focusPoint1Group = itemView.findViewById(R.id.jobCardFocusPoint1Group);
        focusPoint1Image = (ImageView) itemView.findViewById(R.id.jobCardFocusPoint1Image);
        focusPoint1Label = (TextView) itemView.findViewById(R.id.jobCardFocusPoint1Label);
        focusPoint1Description = (TextView) itemView.findViewById(R.id.jobCardFocusPoint1Description);

        focusPoint2Group = itemView.findViewById(R.id.jobCardFocusPoint2Group);
        focusPoint2Image = (ImageView) itemView.findViewById(R.id.jobCardFocusPoint2Image);
        focusPoint2Label = (TextView) itemView.findViewById(R.id.jobCardFocusPoint2Label);
        focusPoint2Description = (TextView) itemView.findViewById(R.id.jobCardFocusPoint2Description);

        employeeStateLabel = (TextView) itemView.findViewById(R.id.jobCardEmployeeStateLabel);
        holidayStateLabel = (TextView) itemView.findViewById(R.id.jobCardHolidayStateLabel);
    }

    /**
     * Each getter returns its field unchanged, with no lookup or null check.
     */
    @Override public TextView getEmployeeStateLabel() {
        return employeeStateLabel;
    }

    @Override public TextView getFocusPoint2Label() {
        return focusPoint2Label;
    }

    @Override public TextView getFocusPoint2Description() {
        return focusPoint2Description;
    }

    @Override public View getFocusPoint2Group() {
        return focusPoint2Group;
    }

    @Override public TextView getWorkplaceDescription() {
        return workplaceDescriptionView;
    }

    @Override public TextView getCompanyName() {
        return companyNameView;
    }

    @Override public TextView getDescription() {
        return descriptionView;
    }

    @Override public TextView getTitle() {
        return titleView;
    }

    @Override public TextView getFocusPoint1Description() {
        return focusPoint1Description;
    }

    @Override public ImageView getFocusPoint2Image() {
        return focusPoint2Image;
    }

    @Override public View getFocusPoint1Group() {
        return focusPoint1Group;
    }

    @Override public TextView getFocusPoint1Label() {
        return focusPoint1Label;
    }

    @Override public TextView getHolidayStateLabel() {
        return holidayStateLabel;
    }

    @Override public ImageView getFocusPoint1Image() {
        return focusPoint1Image;
    }
}
