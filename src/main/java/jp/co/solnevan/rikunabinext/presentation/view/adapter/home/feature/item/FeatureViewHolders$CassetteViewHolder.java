/*
 * Shows one job cassette in the feature list and sends taps on it to the home screen. The click
 * listener arrives through the clickable interface, and createViewHolder builds a CassetteImpl
 * from home_feature_cassette. bindItem fills in the company name, the job name and an optional
 * image, then installs a tap handler. A tap first fires the components' tracking event. It then
 * reaches HomeFragment through the FeatureRecyclerFragment that is expected to be the listener.
 */
package jp.co.solnevan.rikunabinext.presentation.view.adapter.home.feature.item;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import jp.co.solnevan.rikunabinext.R;
import jp.co.solnevan.rikunabinext.data.entity.CommonNListJobEntry;
import jp.co.solnevan.rikunabinext.fragment.home.BaseHomeListFragment;
import jp.co.solnevan.rikunabinext.fragment.home.FeatureRecyclerFragment;
import jp.co.solnevan.rikunabinext.fragment.home.HomeFragment;
import jp.co.solnevan.rikunabinext.presentation.view.SingleTapDispatchListenerImpl;
import jp.co.solnevan.rikunabinext.presentation.view.adapter.home.feature.OnFeatureItemClickListener;
import jp.co.solnevan.rikunabinext.presentation.view.holder.CommonRecyclerViewHolder;
import jp.co.solnevan.rikunabinext.presentation.view.recycler.AdapterItem;

/**
 * カセットの内部クラスViewHolder
 */
public class FeatureViewHolders$CassetteViewHolder extends CommonRecyclerViewHolder<FeatureItem> implements FeatureViewHolders$ItemClickableInterface {

    /**
     * Read at tap time, not at bind time, so setting a new listener also affects rows already
     * bound; while it is null, taps do nothing.
     */
    public OnFeatureItemClickListener clickListener;

    @Override
    public void setClickListener(OnFeatureItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @NonNull
    @Override
    public CommonRecyclerViewHolder<FeatureItem>.Impl createViewHolder(@NonNull View itemView) {
        return new CassetteImpl(itemView);
    }

    @Override
    public int getLayoutId() {
        return R.layout.home_feature_cassette;
    }

    /**
     * カセットのViewHolder実装です。
     */
    public class CassetteImpl extends CommonRecyclerViewHolder<FeatureItem>.Impl {

        @NonNull
        public View container;
        @NonNull
        public TextView companyNameView;
        @NonNull
        public TextView jobNameView;
        @NonNull
        public ViewGroup imageArea;
        @NonNull
        public ImageView imageView;
        @NonNull
        public ProgressBar progressView;

        /**
         * コンストラクター
         * @param itemView
         */
        public CassetteImpl(@NonNull View itemView) {
            super(itemView);

            container = itemView.findViewById(R.id.home_feature_area);
            companyNameView = (TextView)itemView.findViewById(R.id.home_feature_company_name);
            jobNameView = (TextView)itemView.findViewById(R.id.home_feature_job_name);
            imageArea = (ViewGroup)itemView.findViewById(R.id.home_feature_image_area);
            imageView = (ImageView)itemView.findViewById(R.id.home_feature_image);
            progressView = (ProgressBar)itemView.findViewById(R.id.home_feature_image_progress);
        }

        /**
         * バインドの実装です。
         * @param position バインドデータの位置
         * @param item バインド対象の項目
         */
        @Override
        public void bindItem(int position, @NonNull final AdapterItem item) {
            final FeatureItem feature = (FeatureItem)item;
            final FeatureComponents.CassetteComponents components = (FeatureComponents.CassetteComponents)feature.content;
            // The container's context drives both the label lookup and the image loading for this
            // row.
            final Context context = container.getContext();

            // Each bind replaces the previous listener, so a recycled view always acts on the job
            // it currently shows, held in the final components.
            container.setOnClickListener(new SingleTapDispatchListenerImpl(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        components.trigger(v.getContext());
                        OnFeatureItemClickListener clickListener = FeatureViewHolders$CassetteViewHolder.this.clickListener;
                        CommonNListJobEntry job = components.job;
                        // These casts assume the listener is a FeatureRecyclerFragment and its
                        // listener a HomeFragment; any other implementation throws
                        // ClassCastException here or below.
                        BaseHomeListFragment homeListFragment = (FeatureRecyclerFragment)clickListener;
                        BaseHomeListFragment.OnHomeListFragmentListener listener = homeListFragment.listener;
                        // When the fragment has no home listener, the tracking event has already
                        // fired but no navigation happens. Otherwise the scroll position is
                        // recorded before bindCassette is called with "feature" as the source.
                        if (listener != null) {
                            ((HomeFragment)listener).trackScrollIndex();
                            ((HomeFragment)homeListFragment.listener).bindCassette(null, job, "feature");
                        }
                    }
                }
            }));

            companyNameView.setText(components.getLabel(context));
            jobNameView.setText(components.job.getJobName());
            String imageUrl = components.job.getN().getImageUrl();
            // TextUtils.isEmpty treats null and "" alike, so a job without an image URL collapses
            // the whole image area.
            if (TextUtils.isEmpty(imageUrl)) {
                imageArea.setVisibility(View.GONE);
                imageView.setVisibility(View.GONE);
                progressView.setVisibility(View.GONE);
            } else {
                // All three visibilities are set on every bind because recycled views keep
                // whatever state the last item left them in.
                imageArea.setVisibility(View.VISIBLE);
                imageView.setVisibility(View.GONE);
                progressView.setVisibility(View.VISIBLE);
                Picasso.with(context)
                    .load(imageUrl)
                    .into(imageView, new Callback() {
                        @Override
                        public void onSuccess() {
                            // On success the image replaces the spinner.
                            imageView.setVisibility(View.VISIBLE);
                            progressView.setVisibility(View.GONE);
                        }

                        @Override
                        public void onError() {
                            // A failed load hides the area just as a missing URL does, so no empty
                            // frame or endless spinner is left.
                            imageArea.setVisibility(View.GONE);
                            imageView.setVisibility(View.GONE);
                            progressView.setVisibility(View.GONE);
                        }
                    });
            }

        }
    }
}
