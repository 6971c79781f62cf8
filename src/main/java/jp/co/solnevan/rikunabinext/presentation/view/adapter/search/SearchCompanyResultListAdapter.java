/*
 * Shows company-name search results in a list, inflating one row layout and caching its subviews
 * in an ItemHolder kept as the row's tag so recycled rows skip the lookups. Each getView call
 * rebinds the row: company name, business description, a heart icon that appears only when
 * showExamButton is set, and an open-job count hidden when the company lists no jobs. Tapping a
 * row passes the shared tap guard, sends an analytics event whose failures are ignored, and opens
 * CompanyDetailFragment through the hosting activity. Tapping the icon calls toggleFavorite on the
 * callback. The context must be a CommonFragmentActivity and the callback a
 * SearchCompanyResultListFragment, because both are cast.
 */
package jp.co.solnevan.rikunabinext.presentation.view.adapter.search;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

import jp.co.solnevan.rikunabinext.R;
import jp.co.solnevan.rikunabinext.activity.CommonFragmentActivity;
import jp.co.solnevan.rikunabinext.data.entity.api.api_0735.CompanyNameSearchGetResponse;
import jp.co.solnevan.rikunabinext.domain.usecase.MultipleTapGuard;
import jp.co.solnevan.rikunabinext.fragment.search.CompanyDetailFragment;
import jp.co.solnevan.rikunabinext.fragment.search.SearchCompanyResultListFragment;
import jp.co.solnevan.rikunabinext.presentation.view.text.WrapTextView;
import jp.co.solnevan.rikunabinext.util.log.SCEvents;

/**
 * 会社リストアダプター
 *
 */
public class SearchCompanyResultListAdapter extends ArrayAdapter<CompanyNameSearchGetResponse.CompanyInfo> {

    /**
     * Comes from the context's system service and is used only when getView needs a new row.
     */
    public final LayoutInflater inflater;

    public Context context;

    public List<CompanyNameSearchGetResponse.CompanyInfo> companyList;

    public SearchCompanyResultListItemEventCallback eventCallback;

    /**
     * Starts false; while false, the icon and its dummy spacer view are set GONE on every bind.
     */
    public boolean showExamButton;

    public int pageIndex = 1;

    /**
     * Static, so every instance of this adapter shares one guard, and a tap it rejects is dropped
     * whichever list it came from.
     */
    public static final MultipleTapGuard tapGuard = new MultipleTapGuard();

    public SearchCompanyResultListAdapter(Context context, int resId, List<CompanyNameSearchGetResponse.CompanyInfo> companyList, SearchCompanyResultListItemEventCallback eventCallback) {
        super(context, resId, companyList);
        this.context = context;
        this.companyList = companyList;
        this.eventCallback = eventCallback;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // A null list yields zero rows, so getView is never asked for a position.
        return companyList != null ? companyList.size() : 0;
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View cV, @NonNull ViewGroup parent) {
        final ItemHolder holder;
        if (cV == null) {
            // Inflates with attachToRoot false because the ListView adds the returned row itself.
            cV = inflater.inflate(R.layout.common_s_list_cassette, parent, false);
            holder = new ItemHolder();
            cV.setTag(holder);
            holder.findViews(cV);
        } else {
            holder = (ItemHolder) cV.getTag();
        }

        // Binding runs on every call, recycled or not, because a reused row still shows the
        // previous company's text and listeners.
        CompanyNameSearchGetResponse.CompanyInfo info = companyList.get(position);
        holder.bindRecords(info, showExamButton, context);
        holder.bindClickListeners(info, eventCallback, context, position);

        return cV;
    }

    public final class ItemHolder {

        public View rootView;
        public TextView companyNameView;
        public WrapTextView busiDescView;
        public ImageView examIconView;
        public View examButtonDummyView;
        public View jobContainerView; //求人件数部分全体
        public TextView jobCountView;

        /**
         * Runs once per inflated row; later binds reuse these references through the tag.
         */
        private void findViews(@NonNull View cV) {
            rootView = cV;
            companyNameView = cV.findViewById(R.id.common_s_cassette_company_name);
            busiDescView = cV.findViewById(R.id.common_s_cassette_busi_desc);
            examIconView = cV.findViewById(R.id.common_s_cassette_exam_icon);
            examButtonDummyView = cV.findViewById(R.id.common_s_cassette_exam_button_dummy_view);
            jobContainerView = cV.findViewById(R.id.common_s_cassette_job_container);
            jobCountView = cV.findViewById(R.id.common_s_cassette_job_count);
        }

        private void bindRecords(CompanyNameSearchGetResponse.CompanyInfo info, boolean showExamButton, Context context) {
            companyNameView.setText(info.getOfclCmpnyNm());
            busiDescView.setText(info.busiDesc);

            // When cnsdrF is true the icon is heart_active8, otherwise heart_active1; the dummy
            // view is shown or hidden together with the icon.
            if (showExamButton) {
                if (info.cnsdrF) {
                    examIconView.setImageResource(R.drawable.heart_active8);
                } else {
                    examIconView.setImageResource(R.drawable.heart_active1);
                }
                examIconView.setVisibility(View.VISIBLE);
                examButtonDummyView.setVisibility(View.VISIBLE);
            } else {
                examIconView.setVisibility(View.GONE);
                examButtonDummyView.setVisibility(View.GONE);
            }

            List<String> pubmtRqmtId = info.pubmtRqmtId;
            // Both branches set visibility because recycled rows keep the last state; with three
            // IDs the count string is formatted with 3, and a null or empty list hides the whole
            // container.
            if (pubmtRqmtId == null || pubmtRqmtId.isEmpty()) {
                jobContainerView.setVisibility(View.GONE);
            } else {
                jobCountView.setText(context.getString(R.string.search_result_list_open_job_count, info.pubmtRqmtId.size()));
                jobContainerView.setVisibility(View.VISIBLE);
            }
        }

        /**
         * Listeners are replaced on each bind and capture this bind's info and position, so a
         * recycled row acts on its current company.
         */
        private void bindClickListeners(final CompanyNameSearchGetResponse.CompanyInfo info, final SearchCompanyResultListItemEventCallback eventCallback, final Context context, final int position) {
            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    // Locks this adapter instance while tryTap runs; the guard itself is static
                    // and shared by all instances.
                    synchronized (SearchCompanyResultListAdapter.this) {
                        if (!tapGuard.tryTap()) {
                            return;
                        }
                    }
                    Bundle params = new Bundle();
                    Context applicationContext = context.getApplicationContext();
                    // Any exception from tracking is swallowed so navigation still happens.
                    try {
                        SCEvents.S_LIST.comListToComJob.track(applicationContext, params);
                    } catch (Exception e) {
                        // 計測エラーは無視する
                    }

                    // The detail fragment receives the company and contact-point codes and the
                    // name, with overview mode off and navigation disabled.
                    final Bundle bundle = new Bundle();
                    bundle.putString("KEY_CORPORATION_CODE", info.corpCd);
                    bundle.putString("KEY_WINDOW_CODE", info.cntctPntCd);
                    bundle.putString("KEY_CORPORATION_NAME", info.cmpnyNm);
                    bundle.putBoolean("KEY_COMPANY_OVER_VIEW", false);
                    bundle.putBoolean("arguments_key_navigation_disabled", true);
                    CompanyDetailFragment fragment = new CompanyDetailFragment();
                    fragment.setArguments(bundle);
                    ((CommonFragmentActivity) context).showFragment(fragment, true, true);
                }
            });
            // The flag passed is the inverse of cnsdrF: true when the company is not yet added,
            // false when it is. Because it is fixed at bind time, the row must be rebound after
            // cnsdrF changes for the next tap to send the opposite value.
            if (info.cnsdrF) {
                examIconView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        ((SearchCompanyResultListFragment) eventCallback).toggleFavorite(v, info.corpCd,info.cntctPntCd,false, position);
                    }
                });
            } else {
                examIconView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        ((SearchCompanyResultListFragment) eventCallback).toggleFavorite(v, info.corpCd,info.cntctPntCd,true, position);
                    }
                });
            }
        }

    }
}
