/*
 * Adapts job entries to list rows using one layout and a holder that binds the publish data and
 * the callbacks for each entry. Whether apply actions are enabled is read from the member login
 * state once, at construction, and passed to every bind. updateExaminationStatus marks each entry
 * from a list of job IDs and then redraws.
 */
package jp.co.solnevan.rikunabinext.presentation.view.adapter;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

import jp.co.solnevan.rikunabinext.R;
import jp.co.solnevan.rikunabinext.data.entity.CommonNListJobEntry;
import jp.co.solnevan.rikunabinext.presentation.view.adapter.history.EntryNListItemEventCallback;
import jp.co.solnevan.rikunabinext.presentation.view.holder.EntryWithCallbackNItemHolder;
import jp.co.solnevan.rikunabinext.util.MastersUtil;

/**
 * Eントリーカセット（一覧カセット）のアダプター
 */
public class EntryCassetteListAdapter<I extends CommonNListJobEntry> extends ListViewAdapter {
    /**
     * Not refreshed after construction; a later login change only shows if this field is set again
     * or a new adapter is made.
     */
    public boolean isApplyEnabled;
    @Nullable
    public EntryNListItemEventCallback eventCallback;


    public EntryCassetteListAdapter(Context context, @Nullable EntryNListItemEventCallback eventCallback) {
        super(context);
        isApplyEnabled = MastersUtil.isMemberLoggedIn(context);
        this.eventCallback = eventCallback;
    }

    @Override
    public int getLayoutId() {
        return R.layout.common_n_list_cassette_entry;
    }

    @Override
    public ListViewHolderImpl createViewHolder(View parentView) {
        ViewHolder holder = new ViewHolder();
        holder.findViews(parentView);
        return holder;
    }

    @Override
    public void bindViewHolder(@NonNull ListViewHolderImpl viewHolderObject, @NonNull Object model, int position) {
        CommonNListJobEntry entry = (CommonNListJobEntry)model;
        ViewHolder viewHolder = (ViewHolder)viewHolderObject;

        viewHolder.bindPublishItem(entry, isApplyEnabled);
        // eventCallback may be null and is passed through as it is, together with the row
        // position.
        viewHolder.bindWithCallback(entry, isApplyEnabled, eventCallback, position);
    }

    /**
     * 一覧のエントリーリストの中から指定された求人がエントリーまたは気になる済みかどうかを保存する
     * @param jobIds エントリーまたは気になる済みの求人ID
     */
    @SuppressWarnings("unchecked")
    public void updateExaminationStatus(@Nullable  List<String> jobIds){
        if(jobIds == null)
            return;

        // Every entry is overwritten: with jobIds ["A1"], an entry whose jobId is A1 becomes true
        // and all others become false.
        for(I entry : (List<I>) items){
            entry.examinationAlreadyAdd = jobIds.contains(entry.jobId);
        }
        notifyDataSetChanged();
    }

    /**
     * Joins the entry holder with the marker interface so getView can keep it as a view tag.
     */
    public static class ViewHolder extends EntryWithCallbackNItemHolder implements ListViewAdapter.ListViewHolderImpl {

    }
}
