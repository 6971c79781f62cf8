/*
 * Shows a list of companies, one row per company inflated from common_s_list_cassette, with each
 * row's child views cached in an ItemHolder stored as the view tag. Tapping a row records a
 * tracking event and opens CompanyDetailFragment with the company's codes and name. Tapping the
 * icon hands a MyselfCompanyEntity to the fragment that supplied the callback. Both click paths
 * cast the callback to ExaminationMySelfFragment, so the constructor's callback must be that
 * fragment. Listeners, texts and visibility are set on each getView, so recycled rows do not keep
 * a previous company's data.
 */
package jp.co.solnevan.rikunabinext.presentation.view.adapter.torvano;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import java.util.List;

import jp.co.solnevan.rikunabinext.R;
import jp.co.solnevan.rikunabinext.activity.BaseFragmentActivity;
import jp.co.solnevan.rikunabinext.data.entity.api.api_0530.ExaminationList;
import jp.co.solnevan.rikunabinext.data.entity.ui.torvano.IMyselfEntity;
import jp.co.solnevan.rikunabinext.data.entity.ui.torvano.MyselfCompanyEntity;
import jp.co.solnevan.rikunabinext.fragment.torvano.ExaminationMySelfFragment;
import jp.co.solnevan.rikunabinext.fragment.search.CompanyDetailFragment;
import jp.co.solnevan.rikunabinext.presentation.view.text.WrapTextView;
import jp.co.solnevan.rikunabinext.util.extension.FragmentExtKt;
import jp.co.solnevan.rikunabinext.util.log.BaseEventTracker;
import jp.co.solnevan.rikunabinext.util.log.SCEvents;

import android.os.Bundle;

import shared.util.os.bundle.BundleFactory;

/**
 * 気になる企業アダプター
 *
 */
public class
    ExaminationListMySelfCompanyAdapter extends ArrayAdapter<ExaminationList.Company>{

    /**
     * Holds view references looked up once per inflated row and kept as the row's tag, so reused
     * rows skip findViewById.
     */
    public static final class
        ItemHolder{
        public View view;
        public TextView companyName;
        public WrapTextView busiDesc;
        public View examButtonDummyView;
        public ImageView examIcon;
        public View jobContainer;
        public TextView jobCount;
    }
    public List<ExaminationList.Company> companies;

    public Context context;
    public interface Callback {
        /** 気になるの解除がタップされた */
        void onMyselfEntityClicked(IMyselfEntity<?> entity);
    }
    /**
     * Receives the unmark tap. The row and icon handlers also cast it to ExaminationMySelfFragment
     * to reach the activity and context.
     */
    public Callback callback;

    public ExaminationListMySelfCompanyAdapter(Context context, List<ExaminationList.Company> companies, Callback callback) {
        super(context, 0, companies);
        this.context = context;
        this.companies = companies;
        this.callback = callback;
    }

    @Override
    public int
        getCount() {
        // A null list yields zero rows rather than an error.
        return (companies != null) ? companies.size() : 0;
    }

    @Override
    @NonNull
    public View
        getView(int position, View convertView, @NonNull ViewGroup parent) {
        ItemHolder holder;
        if(convertView == null ){
            convertView = View.inflate(context, R.layout.common_s_list_cassette, null);

            holder = new ItemHolder();
            convertView.setTag(holder);
            holder.view = convertView;
            holder.companyName = convertView.findViewById(R.id.common_s_cassette_company_name);
            holder.busiDesc = convertView.findViewById(R.id.common_s_cassette_busi_desc);
            holder.examIcon = convertView.findViewById(R.id.common_s_cassette_exam_icon);
            holder.examButtonDummyView = convertView.findViewById(R.id.common_s_cassette_exam_button_dummy_view);
            holder.jobContainer = convertView.findViewById(R.id.common_s_cassette_job_container);
            holder.jobCount = convertView.findViewById(R.id.common_s_cassette_job_count);

        } else {
            holder = (ItemHolder)convertView.getTag();
        }

        // These final copies let the anonymous listeners capture this row's company, context and
        // callback at bind time.
        final ExaminationList.Company company = companies.get(position);
        final Context context = this.context;
        final Callback callback = this.callback;

        holder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no callback, a row tap does nothing, because the cast below needs a
                // non-null ExaminationMySelfFragment.
                if(callback == null)
                    return;

                ExaminationMySelfFragment fragment = (ExaminationMySelfFragment) callback;
                BaseFragmentActivity activity = fragment.getCommonActivity();
                // The tap is dropped when the fragment has no activity, when the activity refuses
                // a transition, or (below) when the fragment has no context. This keeps taps
                // during a detach or another transition from opening a screen.
                if (activity == null || !activity.canTransition()) return;

                Context ctx = FragmentExtKt.getContextOrNull(fragment);
                if (ctx == null) return;

                Bundle tracked = BundleFactory.createStringBundle("action_name", "comlist_to_ap201_job");
                BaseEventTracker tracker = SCEvents.TORVANO.actionNameAction;
                // Tracking runs before navigation, and any exception it throws is swallowed, so a
                // failed log call still opens the detail screen.
                try {
                    tracker.track(ctx, tracked);
                } catch (Exception e) {
                    // 計測の失敗は無視する
                }

                // 企業詳細へ
                Bundle extras = new Bundle();
                // The detail fragment receives the corporation code, window code and official
                // name, plus three fixed boolean flags set the same way for every company.
                extras.putString("KEY_CORPORATION_CODE", company.corporationCode);
                extras.putString("KEY_WINDOW_CODE", company.windowCode);
                extras.putString("KEY_CORPORATION_NAME", company.getOfficialCompanyName());
                extras.putBoolean("KEY_COMPANY_OVER_VIEW", false);
                extras.putBoolean("KEY_STATUS_BAR_PADDING", true);
                extras.putBoolean("arguments_key_navigation_disabled", true);
                CompanyDetailFragment fragmentToStart = new CompanyDetailFragment();
                fragmentToStart.setArguments(extras);
                activity.showFragment(fragmentToStart, true, true);
            }
        });

        // 社名
        holder.companyName.setText(company.getOfficialCompanyName());

        // 事業内容
        holder.busiDesc.setText(company.busiDesc);

        // 気になるアイコン
        holder.examIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tap wraps this row's company in a MyselfCompanyEntity and passes it to the
                // fragment's onMyselfEntityClicked.
                MyselfCompanyEntity extra = new MyselfCompanyEntity(company);
                ((ExaminationMySelfFragment)callback).onMyselfEntityClicked(extra);
            }
        });
        // The dummy view is made visible on every bind, including recycled rows.
        holder.examButtonDummyView.setVisibility(View.VISIBLE);

        // 他の求人件数
        if (! company.jobExists || company.otherJobIds.isEmpty()) {
            holder.jobContainer.setVisibility(View.GONE);
        } else {
            // The container is hidden when jobExists is false or otherJobIds is empty. Otherwise
            // the count string uses the list size: for example, three other job IDs format
            // exam_open_job_count with 3 and the container is shown. Visibility is set in both
            // branches so a recycled row never keeps a stale count.
            holder.jobCount.setText(context.getString(R.string.exam_open_job_count, company.otherJobIds.size()));
            holder.jobContainer.setVisibility(View.VISIBLE);
        }

        return convertView;
    }
}
