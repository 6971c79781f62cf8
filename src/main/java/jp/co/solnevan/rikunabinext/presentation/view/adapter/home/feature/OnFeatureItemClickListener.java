package jp.co.solnevan.rikunabinext.presentation.view.adapter.home.feature;

/**
 * FEATURE領域のリスト項目のクリックリスナー
 */
public interface OnFeatureItemClickListener {

}
