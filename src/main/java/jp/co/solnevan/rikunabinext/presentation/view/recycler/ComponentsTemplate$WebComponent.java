/*
 * Clickable label that also carries a URL; both constructors leave event and extras null, so
 * trigger sends nothing for it.
 */
package jp.co.solnevan.rikunabinext.presentation.view.recycler;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

/** リンクを含むコンポーネント。 */
public class ComponentsTemplate$WebComponent
        extends ComponentsTemplate$ClickableComponent {
    @NonNull
    public final String url;

    public ComponentsTemplate$WebComponent(@StringRes int labelResId, @NonNull String url) {
        super(labelResId);
        this.url = url;
    }

    public ComponentsTemplate$WebComponent(@NonNull String labelText, @NonNull String url) {
        super(labelText);
        this.url = url;
    }
}
