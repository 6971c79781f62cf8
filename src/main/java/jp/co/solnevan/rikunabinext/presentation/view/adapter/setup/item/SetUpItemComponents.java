/*
 * Defines the two payloads a set-up row can carry. SetUpItemComponent holds one
 * SetUpDataInterface, and NoSelectItemComponent holds nothing. Both pass two nulls and a new
 * Bundle to the clickable base.
 */
package jp.co.solnevan.rikunabinext.presentation.view.adapter.setup.item;

import android.os.Bundle;

import androidx.annotation.NonNull;

import jp.co.solnevan.rikunabinext.data.entity.db.SetUpDataInterface;
import jp.co.solnevan.rikunabinext.presentation.view.recycler.ComponentsTemplate$ClickableComponent;

/**
 * Specific of a item group set up.
 */
public interface SetUpItemComponents {

    /**
     * SetUp.
     */
    class SetUpItemComponent extends ComponentsTemplate$ClickableComponent
            implements SetUpItemComponents {

        /**
         * SetUpData.
         */
        @NonNull
        public final SetUpDataInterface data;

        /**
         * SetUpData.
         *
         * @param data data
         */
        public SetUpItemComponent(@NonNull final SetUpDataInterface data) {
            // A new Bundle is made for each instance, so rows never share one.
            super(null, null, new Bundle());
            // The view holders read this field in bindItem after casting the row's content.
            this.data = data;
        }
    }

    /**
     * NoSelect.
     */
    class NoSelectItemComponent extends ComponentsTemplate$ClickableComponent
            implements SetUpItemComponents {

        /**
         * Constructor.
         */
        public NoSelectItemComponent() {
            // Carries no data; the holder for this row shows a fixed label instead.
            super(null, null, new Bundle());
        }
    }
}
