/*
 * A holder with no views of its own, used for alert types that have no bound layout.
 */
package app.aldera;

import android.view.View;

public final class EmptyAlertViewHolder extends AlertBaseViewHolder {
    public EmptyAlertViewHolder(View itemView){
        super(itemView);
    }
}
