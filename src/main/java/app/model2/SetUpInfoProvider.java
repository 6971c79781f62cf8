/*
 * Supplies non-null set-up codes and a Context-resolved set-up name.
 */
package app.model2;

import android.content.Context;

import androidx.annotation.NonNull;

public interface SetUpInfoProvider {
    @NonNull
    String[] getSetUpCodes();

    @NonNull
    String getSetUpName(Context context);
}
