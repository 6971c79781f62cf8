/*
 * Lists job entries as ListView rows built by ViewedNItemHolder, reusing recycled rows through the
 * holder kept in the view tag. Every getView call binds the entry and its click listeners, passing
 * the same callback and tap guard to each row's holder.
 */
package jp.co.solnevan.rikunabinext.presentation.view.adapter.torvano;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import androidx.annotation.NonNull;

import java.util.List;

import jp.co.solnevan.rikunabinext.data.entity.CommonNListJobEntry;
import jp.co.solnevan.rikunabinext.domain.usecase.MultipleTapGuard;
import jp.co.solnevan.rikunabinext.presentation.view.adapter.CommonNListItemEventCallback;
import jp.co.solnevan.rikunabinext.presentation.view.holder.ViewedNItemHolder;

/**
 * きになる 企業からアダプター
 *
 */
public class
    ExaminationListFromCompanyAdapter extends ArrayAdapter<CommonNListJobEntry>{
    public List<CommonNListJobEntry> jobEntries;
    public MultipleTapGuard tapGuard;
    public CommonNListItemEventCallback eventCallback;

    public ExaminationListFromCompanyAdapter(Context context, List<CommonNListJobEntry> jobEntries,
                                             CommonNListItemEventCallback callback, MultipleTapGuard tapGuard) {
        super(context, 0, jobEntries);
        this.jobEntries = jobEntries;
        this.eventCallback = callback;
        this.tapGuard = tapGuard;
    }

    @Override
    public int
        getCount() {
        // A null list gives zero rows instead of an error.
        return (jobEntries != null) ? jobEntries.size() : 0;
    }

    @Override
    @NonNull
    public View
        getView(int position, View convertView, @NonNull ViewGroup parent){
        ViewedNItemHolder holder;
        // A new row view and holder are created only when no recycled view is given. A recycled
        // view already carries its holder in the tag, which is read back in the else branch.
        if (convertView == null) {
            convertView = ViewedNItemHolder.createItemView(getContext());
            holder = new ViewedNItemHolder();
            holder.findViews(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewedNItemHolder)convertView.getTag();
        }

        CommonNListJobEntry jobEntry = jobEntries.get(position);
        // Display and listeners are bound again on every call because a recycled row still holds
        // the previous position's entry.
        holder.bindPublishItem(jobEntry, true);
        holder.bindClickListeners(jobEntry, true, eventCallback, position, tapGuard);
        return convertView;
    }
}
