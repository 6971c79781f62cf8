/*
 * Bundles what one screen state supplies when the setup screen switches: an optional parent
 * fragment class, an optional builder for the child list, and whether navigation is allowed. Both
 * the class and the builder may be null.
 */
package jp.co.solnevan.rikunabinext.activity.setup.state;

import androidx.annotation.Nullable;

import jp.co.solnevan.rikunabinext.fragment.BaseParentFragment;

/**
 * 各画面の情報切替で保持する情報
 */
public class SetupInfo {
    @Nullable
    public Class<? extends BaseParentFragment> parentFragmentClass;
    @Nullable
    public SetupChildListFragmentInfo.Builder childListBuilder;
    public boolean navigable;

    public SetupInfo(
            @Nullable Class<? extends BaseParentFragment> parentFragmentClass,
            boolean navigable,
            @Nullable SetupChildListFragmentInfo.Builder childListBuilder) {
        this.parentFragmentClass = parentFragmentClass;
        this.navigable = navigable;
        this.childListBuilder = childListBuilder;
    }
}
