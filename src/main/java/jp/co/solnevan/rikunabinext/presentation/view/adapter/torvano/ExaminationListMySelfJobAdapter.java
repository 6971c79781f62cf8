/*
 * Lists job entries as rows from countdown_n_list_cassette, with TorvanoMyselfJobNListItemHolder
 * caching views on the row tag. Each bind marks the entry as added and picks the welcome or
 * deadline binding with SPUtil.PushPermission.isMediation. It then wires three taps: the row logs
 * a tracking event and forwards to the fragment's ExaminationListEventCallback with type
 * "joblist"; the heart sends a MyselfJobEntity; the apply control calls onJobApplyClicked. Every
 * use casts the callback to ExaminationMySelfFragment, and the fragment's eventCallback to
 * ExaminationListFragment, so those are the types this adapter expects.
 */
package jp.co.solnevan.rikunabinext.presentation.view.adapter.torvano;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import androidx.annotation.NonNull;

import java.util.List;

import jp.co.solnevan.rikunabinext.R;
import jp.co.solnevan.rikunabinext.abtest.pattern.TorvanoRemainingItemsPattern;
import jp.co.solnevan.rikunabinext.activity.BaseFragmentActivity;
import jp.co.solnevan.rikunabinext.data.entity.api.api_0530.ExaminationList;
import jp.co.solnevan.rikunabinext.data.entity.ui.torvano.MyselfJobEntity;
import jp.co.solnevan.rikunabinext.fragment.torvano.ExaminationListFragment;
import jp.co.solnevan.rikunabinext.fragment.torvano.ExaminationMySelfFragment;
import jp.co.solnevan.rikunabinext.presentation.view.adapter.TorvanoMyselfJobNListItemHolder;
import jp.co.solnevan.rikunabinext.util.AbTestUtil;
import jp.co.solnevan.rikunabinext.util.SPUtil;
import jp.co.solnevan.rikunabinext.util.extension.FragmentExtKt;
import jp.co.solnevan.rikunabinext.util.log.BaseEventTracker;
import jp.co.solnevan.rikunabinext.util.log.SCEvents;

/**
 * 気になる求人アダプター
 *
 */
public class
    ExaminationListMySelfJobAdapter extends ArrayAdapter{
    public List<ExaminationList.JobEntry> jobEntries;
    /**
     * Each listener checks this field, so a null callback turns off the row, heart and apply taps.
     */
    public final Callback callback;

    public interface Callback {
        /** 応募ボタンがタップされた */
        void onJobApplyClicked(ExaminationList.JobEntry jobEntry);
    }

    public ExaminationListMySelfJobAdapter(Context context, List<ExaminationList.JobEntry> jobEntries, Callback callback) {
        super(context, 0, jobEntries);
        this.jobEntries = jobEntries;
        this.callback = callback;
    }

    @Override
    public int
        getCount() {
        return (jobEntries != null) ? jobEntries.size() : 0;
    }

    @Override
    public Object
        getItem(int position) {
        // Because the adapter extends the raw ArrayAdapter, this returns Object. A null list gives
        // null, but an out-of-range position still throws from List.get.
        return (jobEntries != null) ? jobEntries.get(position) : null;
    }

    @Override
    @NonNull
    public View
        getView(int position, View convertView, @NonNull ViewGroup parent) {
        final Context context = getContext();
        TorvanoMyselfJobNListItemHolder holder;
        if(convertView == null ){
            convertView = View.inflate(context, R.layout.countdown_n_list_cassette, null);

            holder = new TorvanoMyselfJobNListItemHolder();
            holder.bindViews(convertView);
            convertView.setTag(holder);

        } else {
            holder = (TorvanoMyselfJobNListItemHolder)convertView.getTag();
        }

        final View view = convertView;
        final ExaminationList.JobEntry entry = jobEntries.get(position);
        // The entry object in the list is changed here, so the flag stays set on that shared
        // element after the row is bound.
        entry.examinationAlreadyAdd = Boolean.TRUE;
        // The same isMediation test chooses the binding here and the tracking action name in the
        // row tap, so the layout and the logged action always match.
        if (SPUtil.PushPermission.isMediation(entry)) {
            holder.bindWelcomeItem(entry);
        } else {
            holder.bindDeadlineItem(entry);
        }
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View _v) {


                final Callback callback = ExaminationListMySelfJobAdapter.this.callback;
                if (callback != null) {
                    ExaminationMySelfFragment fragment = (ExaminationMySelfFragment)callback;
                    BaseFragmentActivity activity = fragment.getCommonActivity();
                    // As in the company list, the tap is dropped when there is no activity, the
                    // activity refuses a transition, or the fragment has no context.
                    if (activity == null || !activity.canTransition()) return;

                    Context ctx = FragmentExtKt.getContextOrNull(fragment);
                    if (ctx == null) return;

                    Bundle tracked = new Bundle();

                    // Mediation entries log "joblist_to_ap_104_rag". Other entries log
                    // "joblist_to_job" plus remainingItemCount, formatted by the strategy
                    // resolveStrategy picks for this context.
                    if (SPUtil.PushPermission.isMediation(entry)) {
                        tracked.putString("action_name", "joblist_to_ap_104_rag");
                    } else {
                        tracked.putString("action_name", "joblist_to_job");
                        String pattern = TorvanoRemainingItemsPattern.resolveStrategy(ctx).formatRemainingCount(entry.remainingItemCount);
                        tracked.putString("torvano_remaining_items_log_cassette", pattern);
                    }

                    BaseEventTracker tracker = SCEvents.TORVANO.remainingItemsAction;
                    // Any exception from tracking is swallowed so the tap still reaches the event
                    // callback below.
                    try {
                        tracker.track(ctx, tracked);
                    } catch (Exception e) {
                        // 計測の失敗は無視する
                    }

                    // The tap reaches the list screen through the fragment's eventCallback, which
                    // ExaminationListPagerAdapter assigns. The row view is passed along with the
                    // entry, and "joblist" names the list type.
                    ExaminationListEventCallback eventCallback = fragment.eventCallback;
                    if (eventCallback != null) {
                        ((ExaminationListFragment)eventCallback).onEntryClicked(view, entry, "joblist");
                    }
                }
            }
        });
        holder.heartImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    MyselfJobEntity extra = new MyselfJobEntity(entry);
                    ((ExaminationMySelfFragment)callback).onMyselfEntityClicked(extra);
                }
            }
        });

        // ABテストの結果により応募ボタンを切り替える
        if (AbTestUtil.InterestedJobList.isShortCvEnabled(context)) {
            // The A/B flag decides whether applyButtonLabel or applyButton gets the apply
            // listener. Visibility is read after the bind calls above, so this check must stay
            // after binding.
            if(holder.applyButtonLabel.getVisibility() == View.VISIBLE) {
                holder.applyButtonLabel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (callback != null) {
                            ((ExaminationMySelfFragment) callback).onJobApplyClicked(entry);
                        }
                    }
                });
            } else {
                // Clearing the listener on a hidden control stops a recycled row from applying to
                // the entry it showed before.
                holder.applyButtonLabel.setOnClickListener(null);
            }
        } else {
            if(holder.applyButton.getVisibility() == View.VISIBLE) {
                holder.applyButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (callback != null) {
                            ((ExaminationMySelfFragment) callback).onJobApplyClicked(entry);
                        }
                    }
                });
            } else {
                // The same clearing is applied when the plain apply button is hidden.
                holder.applyButton.setOnClickListener(null);
            }
        }
        return convertView;
    }

}
