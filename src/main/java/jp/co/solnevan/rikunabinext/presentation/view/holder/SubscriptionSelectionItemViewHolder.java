/*
 * Holds direct references to the child views of one subscription list row, so an adapter can fill
 * them in without searching the layout on every bind. All lookups happen once, in the constructor.
 * The fields are final, so each one keeps pointing into the same row view for the whole life of
 * the holder.
 */
package jp.co.solnevan.rikunabinext.presentation.view.holder;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import jp.co.solnevan.rikunabinext.R;

public final class SubscriptionSelectionItemViewHolder extends RecyclerView.ViewHolder {
    public final TextView companyName;
    public final TextView titleSettingName;
    public final TextView jobDescription;
    public final TextView workplaceDescription;
    /**
     * Held as a plain View rather than a TextView or ImageView, so only generic View operations
     * such as visibility are available on it through this field.
     */
    public final View focusPoint1Group;
    public final ImageView focusPoint1Image;
    public final TextView focusPoint1Label;
    public final TextView focusPoint1Description;
    public final View focusPoint2Group;
    public final ImageView focusPoint2Image;
    public final TextView focusPoint2Label;
    public final TextView focusPoint2Description;
    public final TextView employeeStateLabel;
    public final TextView holidayStateLabel;
    public final TextView jobTypeIcon;
    public final TextView holidayIcon;
    public final Button entryButton;

    /**
     * Expects itemView to come from a layout that defines all of these ids. findViewById returns
     * null for an id the layout does not contain, and the matching field then stays null instead
     * of failing here.
     */
    public SubscriptionSelectionItemViewHolder(View itemView) {
        super(itemView);
        companyName = itemView.findViewById(R.id.subscriptionCompanyName);
        titleSettingName = itemView.findViewById(R.id.subscriptionTitleSettingName);
        jobDescription = itemView.findViewById(R.id.subscriptionJobDescription);
        workplaceDescription = itemView.findViewById(R.id.subscriptionWorkplaceDescription);
        focusPoint1Group = itemView.findViewById(R.id.subscriptionFocusPoint1Group);
        focusPoint1Image = itemView.findViewById(R.id.subscriptionFocusPoint1Image);
        focusPoint1Label = itemView.findViewById(R.id.subscriptionFocusPoint1Label);
        focusPoint1Description = itemView.findViewById(R.id.subscriptionFocusPoint1Description);
        focusPoint2Group = itemView.findViewById(R.id.subscriptionFocusPoint2Group);
        focusPoint2Image = itemView.findViewById(R.id.subscriptionFocusPoint2Image);
        focusPoint2Label = itemView.findViewById(R.id.subscriptionFocusPoint2Label);
        focusPoint2Description = itemView.findViewById(R.id.subscriptionFocusPoint2Description);
        employeeStateLabel = itemView.findViewById(R.id.subscriptionEmployeeStateLabel);
        holidayStateLabel = itemView.findViewById(R.id.subscriptionHolidayStateLabel);
        // These two icon ids follow a different naming pattern from the rest, so a layout change
        // must keep both sets of ids present.
        jobTypeIcon = itemView.findViewById(R.id.rcm_job_type_icon);
        holidayIcon = itemView.findViewById(R.id.rcm_holiday_icon);
        entryButton = itemView.findViewById(R.id.subscriptionEntryButton);
    }
}
