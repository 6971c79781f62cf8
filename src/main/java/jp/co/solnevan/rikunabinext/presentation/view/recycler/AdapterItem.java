/*
 * Pairs a non-null enum tag with its content in final fields, and the tag's ordinal serves as the
 * adapter view type.
 */
package jp.co.solnevan.rikunabinext.presentation.view.recycler;

import androidx.annotation.NonNull;

public class AdapterItem<T extends Enum<T>, C> {
    @NonNull
    public final T type;
    @NonNull
    public final C content;

    public AdapterItem(@NonNull T type, @NonNull C content) {
        this.type = type;
        this.content = content;
    }
}
