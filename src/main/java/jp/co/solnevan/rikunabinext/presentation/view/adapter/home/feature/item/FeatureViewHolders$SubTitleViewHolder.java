/*
 * Shows a feature's heading in the list and, through its "more" link, opens the full result list
 * for that feature. bindItem writes the components' label and attaches the tap handler to moreView
 * only, so tapping the rest of the row does nothing here. A tap fires the featureAll tracking
 * event and builds a search condition from the Feature. It then picks one of two result screens,
 * depending on whether the feature carries search conditions. Finally it records the home scroll
 * position when possible and shows the new screen through the activity of the
 * FeatureRecyclerFragment acting as listener.
 */
package jp.co.solnevan.rikunabinext.presentation.view.adapter.home.feature.item;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import jp.co.solnevan.rikunabinext.R;
import jp.co.solnevan.rikunabinext.data.entity.mp.feature.Feature;
import jp.co.solnevan.rikunabinext.fragment.CommonFragment;
import jp.co.solnevan.rikunabinext.fragment.home.BaseHomeListFragment;
import jp.co.solnevan.rikunabinext.fragment.home.FeatureListAdapter;
import jp.co.solnevan.rikunabinext.fragment.home.FeatureRecyclerFragment;
import jp.co.solnevan.rikunabinext.fragment.home.HomeFragment;
import jp.co.solnevan.rikunabinext.fragment.search.FeatureIdSpecifiedResultListFragment;
import jp.co.solnevan.rikunabinext.fragment.search.FeatureResultListFragment;
import jp.co.solnevan.rikunabinext.presentation.presenter.SearchResultListHelper;
import jp.co.solnevan.rikunabinext.presentation.view.SingleTapDispatchListenerImpl;
import jp.co.solnevan.rikunabinext.presentation.view.adapter.home.feature.OnFeatureItemClickListener;
import jp.co.solnevan.rikunabinext.presentation.view.holder.CommonRecyclerViewHolder;
import jp.co.solnevan.rikunabinext.presentation.view.recycler.AdapterItem;

/**
 * 小見出しの内部クラスViewHolder
 */
public class FeatureViewHolders$SubTitleViewHolder extends CommonRecyclerViewHolder<FeatureItem>
    implements FeatureViewHolders$ItemClickableInterface {

    /**
     * Set through the clickable interface and read when the link is tapped; while it is null, the
     * link does nothing, not even tracking.
     */
    public OnFeatureItemClickListener clickListener;

    @Override
    public void setClickListener(OnFeatureItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @NonNull
    @Override
    public CommonRecyclerViewHolder<FeatureItem>.Impl createViewHolder(@NonNull View itemView) {
        return new SubTitleImpl(itemView);
    }

    @Override
    public int getLayoutId() {
        return R.layout.home_feature_sub_title;
    }

    /**
     * 小見出しのViewHolder実装です。
     */
    public class SubTitleImpl extends CommonRecyclerViewHolder<FeatureItem>.Impl  {

        @NonNull
        public TextView label;
        @NonNull
        public TextView moreView;

        /**
         * コンストラクター
         * @param itemView
         */
        public SubTitleImpl(@NonNull View itemView) {
            super(itemView);
            label = (TextView)itemView.findViewById(R.id.home_feature_sub_title_label);
            moreView = (TextView)itemView.findViewById(R.id.home_feature_sub_title_more);
        }

        /**
         * バインドの実装です。
         * ここは小見出しを表示するだけの領域です。
         *
         * @param position バインドデータの位置
         * @param item バインド対象の項目
         */
        @Override
        public void bindItem(int position, @NonNull AdapterItem item) {
            FeatureItem feature = (FeatureItem)item;
            // Throws ClassCastException unless the row was built with SubTitleComponents.
            final FeatureComponents.SubTitleComponents components = (FeatureComponents.SubTitleComponents)feature.content;

            label.setText(components.getLabel(label.getContext()));
            // Rebinding replaces this listener, so a recycled row always opens the feature it
            // shows now.
            moreView.setOnClickListener(new SingleTapDispatchListenerImpl(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        components.trigger(v.getContext());

                        OnFeatureItemClickListener listener = FeatureViewHolders$SubTitleViewHolder.this.clickListener;
                        FeatureComponents.SubTitleComponents subTitleComponents = components;
                        Context context = v.getContext();
                        Feature feature = subTitleComponents.feature;
                        int defaultMode = FeatureListAdapter.DEFAULT_MODE;
                        Bundle bundle = new Bundle();
                        // The ID-specified screen is used only when both condition and
                        // wishCondition are null, and it gets just the search condition and title.
                        // A feature with either one set, for example a condition present and
                        // wishCondition null, takes the other path.
                        CommonFragment fragment;
                        // CPD-OFF
                        if (feature.condition == null && feature.wishCondition == null) {
                            bundle.putParcelable("searchCondition", FeatureListAdapter.buildSearchCondition(context, feature));
                            bundle.putString("KEY_TITLE_VALUE", feature.title);
                            fragment = new FeatureIdSpecifiedResultListFragment();
                            fragment.setArguments(bundle);
                        } else {
                            // This path also marks the search as coming from HOME, keeps it out of
                            // search history and opens on the NEW sort tab.
                            bundle.putParcelable("searchCondition", FeatureListAdapter.buildSearchCondition(context, feature));
                            bundle.putString("SEARCH_FROM", SearchResultListHelper.From.HOME.name());
                            bundle.putBoolean("DO_NOT_SAVE_TO_HISTORY", true);
                            bundle.putString("KEY_TITLE_VALUE", feature.title);
                            bundle.putSerializable("INIT_SELECTED_TAB", SearchResultListHelper.Sort.NEW);
                            fragment = new FeatureResultListFragment();
                            fragment.setArguments(bundle);
                        }
                        // CPD-ON
                        BaseHomeListFragment homeListFragment = (FeatureRecyclerFragment)listener;
                        // These casts assume a FeatureRecyclerFragment listener whose home
                        // listener, if any, is a HomeFragment; other types throw
                        // ClassCastException.
                        BaseHomeListFragment.OnHomeListFragmentListener homeFragment = homeListFragment.listener;
                        // Without a home listener the scroll index is simply not recorded; unlike
                        // the cassette tap, navigation still goes ahead.
                        if (homeFragment != null) {
                            ((HomeFragment)homeFragment).trackScrollIndex();
                        }
                        // Shown with both flags true, through the activity of the list fragment
                        // rather than that of the tapped view.
                        homeListFragment.getCommonActivity().showFragment(fragment, true, true);
                    }
                }
            }));
        }
    }
}
