/*
 * Defines the per-row payloads for the feature list. Each nested class pairs a label and a
 * tracking event, from the clickable template, with the data its row needs. FeatureComponents
 * itself only marks them as usable as FeatureItem content. Void rows carry nothing, subtitle rows
 * carry a Feature, and cassette rows carry a job entry plus a page name in their extras.
 */
package jp.co.solnevan.rikunabinext.presentation.view.adapter.home.feature.item;

import android.os.Bundle;

import androidx.annotation.NonNull;

import jp.co.solnevan.rikunabinext.data.entity.CommonNListJobEntry;
import jp.co.solnevan.rikunabinext.data.entity.mp.feature.Feature;
import jp.co.solnevan.rikunabinext.presentation.view.recycler.ComponentsTemplate$ClickableComponent;
import jp.co.solnevan.rikunabinext.presentation.view.recycler.ComponentsTemplate$VoidComponent;
import jp.co.solnevan.rikunabinext.util.log.SCEvents;

public interface FeatureComponents {
    /**
     * ヘッダ・フッタ・プログレス用の空コンポーネント
     */
    class VoidComponents extends ComponentsTemplate$VoidComponent implements FeatureComponents {}

    /**
     * SubTitleViewHolder用のコンポーネント
     */
    class SubTitleComponents extends ComponentsTemplate$ClickableComponent implements FeatureComponents {
        @NonNull
        public Feature feature;

        public SubTitleComponents(@NonNull Feature feature) {
            // The feature title becomes the row label, and a tap fires the featureAll event.
            super(feature.title, SCEvents.HOME.featureAll);
            this.feature = feature;
        }
    }

    /**
     * CassetteViewHolder用のコンポーネント
     * <n:cassette>のラッパー
     */
    class CassetteComponents extends ComponentsTemplate$ClickableComponent implements FeatureComponents {
        @NonNull
        public CommonNListJobEntry job;

        /**
         * コンストラクター
         * @param job
         */
        public CassetteComponents(@NonNull CommonNListJobEntry job, int index) {
            // A new Bundle is passed for the extras; the page name is added only after super
            // returns.
            super(job.getCompanyName(), SCEvents.HOME.homeToJob, new Bundle());
            if (extras != null) {
                // index becomes the suffix, so index 2 gives "feature2"; the null check skips this
                // when the base class holds no extras.
                extras.putString("page_name", "feature" + index);
            }
            this.job = job;
        }
    }
}
