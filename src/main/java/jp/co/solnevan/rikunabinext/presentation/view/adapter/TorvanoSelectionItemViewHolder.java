/*
 * RecyclerView holder for a job card row that wraps a JobCardItemViewHolder built from the same
 * item view. It implements JobCardItemViewHolderDelegate by returning the wrapped holder's view
 * fields one by one. Code written against the delegate interface can then fill this row's title,
 * company, description, workplace, state labels and two focus-point groups.
 */
package jp.co.solnevan.rikunabinext.presentation.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import jp.co.solnevan.rikunabinext.presentation.view.holder.JobCardItemViewHolder;
import jp.co.solnevan.rikunabinext.presentation.view.holder.JobCardItemViewHolderDelegate;

public final class TorvanoSelectionItemViewHolder extends RecyclerView.ViewHolder implements JobCardItemViewHolderDelegate {
    public final JobCardItemViewHolder cardHolder;

    public TorvanoSelectionItemViewHolder(View itemView) {
        super(itemView);
        // The wrapped holder is built once here; each getter returns its field as it stands at
        // call time.
        this.cardHolder = new JobCardItemViewHolder(itemView);
    }

    @Override
    public TextView getEmployeeStateLabel() {
        return cardHolder.employeeStateLabel;
    }

    @Override
    public TextView getFocusPoint2Label() {
        return cardHolder.focusPoint2Label;
    }

    @Override
    public TextView getFocusPoint2Description() {
        return cardHolder.focusPoint2Description;
    }

    @Override
    public View getFocusPoint2Group() {
        return cardHolder.focusPoint2Group;
    }

    @Override
    public TextView getWorkplaceDescription() {
        return cardHolder.workplaceDescriptionView;
    }

    @Override
    public TextView getCompanyName() {
        return cardHolder.companyNameView;
    }

    @Override
    public TextView getDescription() {
        return cardHolder.descriptionView;
    }

    @Override
    public TextView getTitle() {
        return cardHolder.titleView;
    }

    @Override
    public TextView getFocusPoint1Description() {
        return cardHolder.focusPoint1Description;
    }

    @Override
    public ImageView getFocusPoint2Image() {
        return cardHolder.focusPoint2Image;
    }

    @Override
    public View getFocusPoint1Group() {
        return cardHolder.focusPoint1Group;
    }

    @Override
    public TextView getFocusPoint1Label() {
        return cardHolder.focusPoint1Label;
    }

    @Override
    public TextView getHolidayStateLabel() {
        return cardHolder.holidayStateLabel;
    }

    @Override
    public ImageView getFocusPoint1Image() {
        return cardHolder.focusPoint1Image;
    }
}
