package jp.co.solnevan.rikunabinext.presentation.view.adapter.setup.item;

import androidx.annotation.NonNull;

import jp.co.solnevan.rikunabinext.presentation.view.recycler.AdapterItem;

/**
 * item setUp.
 */
public class SetUpItem extends AdapterItem<SetUpItemType, SetUpItemComponents> {

    /**
     * Create an item.
     *
     * @param setUpItemType {@link SetUpItemType}
     * @param component     {@link SetUpItemComponents}
     */
    public SetUpItem(@NonNull final SetUpItemType setUpItemType, @NonNull final SetUpItemComponents component) {
        // Type and component must match: the item holders cast the content to SetUpItemComponent,
        // so they cannot take a NoSelectItemComponent.
        super(setUpItemType, component);
    }

}
