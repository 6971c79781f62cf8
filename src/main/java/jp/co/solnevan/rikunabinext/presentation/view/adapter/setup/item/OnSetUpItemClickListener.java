package jp.co.solnevan.rikunabinext.presentation.view.adapter.setup.item;

import android.view.View;

/**
 * Listener for clicks on setUp items.
 */
public interface OnSetUpItemClickListener {

    /**
     * Called when an item in each list is clicked.
     *
     * @param view      The view of the clicked item.
     * @param setUpItem wrapper SetUpDataInterface
     */
    void onItemClick(View view, SetUpItem setUpItem);

    /**
     * Called when the no-selection item is clicked.
     */
    void onNoSelectClick();

}
