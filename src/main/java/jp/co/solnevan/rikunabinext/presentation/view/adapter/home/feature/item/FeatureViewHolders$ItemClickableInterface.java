/*
 * Lets holders receive the adapter's OnFeatureItemClickListener; the cassette and subtitle holders
 * store it and read it on tap.
 */
package jp.co.solnevan.rikunabinext.presentation.view.adapter.home.feature.item;

import jp.co.solnevan.rikunabinext.presentation.view.adapter.home.feature.OnFeatureItemClickListener;

/**
 * クリックリスナーを受け取るViewHolderのインタフェースです。
 */
public interface FeatureViewHolders$ItemClickableInterface {
    public void setClickListener(OnFeatureItemClickListener clickListener);
}
