/*
 * Ties a FeatureType to its FeatureComponents content for one list row. Also provides shared
 * header, footer and progress rows that all reuse one empty component.
 */
package jp.co.solnevan.rikunabinext.presentation.view.adapter.home.feature.item;

import androidx.annotation.NonNull;

import jp.co.solnevan.rikunabinext.presentation.view.recycler.AdapterItem;

public class FeatureItem extends AdapterItem<FeatureType, FeatureComponents> {

    /** 定数化した項目 */
    public static FeatureComponents.VoidComponents VOID_COMPONENTS = new FeatureComponents.VoidComponents();
    /**
     * VOID_COMPONENTS must stay above these constants: static fields initialise in textual order,
     * so moving it below would hand them null.
     */
    public static final FeatureItem HEADER = new FeatureItem(FeatureType.HEADER, VOID_COMPONENTS);
    public static final FeatureItem FOOTER = new FeatureItem(FeatureType.FOOTER, VOID_COMPONENTS);
    public static final FeatureItem PROGRESS = new FeatureItem(FeatureType.PROGRESS, VOID_COMPONENTS);

    /**
     * コンストラクター
     * @param type
     * @param content
     */
    public FeatureItem(@NonNull FeatureType type,@NonNull FeatureComponents content) {
        super(type, content);
    }
}
