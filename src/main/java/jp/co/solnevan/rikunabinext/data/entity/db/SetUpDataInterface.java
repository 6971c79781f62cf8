/*
 * Exposes a non-null display name built with a Context and a non-null array of codes.
 */
package jp.co.solnevan.rikunabinext.data.entity.db;

import android.content.Context;

import androidx.annotation.NonNull;

public interface SetUpDataInterface {
    @NonNull
    public String getSetUpName(@NonNull Context context);

    @NonNull
    public String[] getSetUpCodes();
}
