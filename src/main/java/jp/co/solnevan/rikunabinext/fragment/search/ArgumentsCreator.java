/*
 * Rebuilds DiagnoseWebViewFragment.Arguments from a parcel by reading the single url string that
 * writeToParcel writes.
 */
package jp.co.solnevan.rikunabinext.fragment.search;

import android.os.Parcel;
import android.os.Parcelable;

public final class ArgumentsCreator
implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new DiagnoseWebViewFragment.Arguments(parcel.readString());
    }

    @Override
    public final Object[] newArray(int n) {
        return new DiagnoseWebViewFragment.Arguments[n];
    }
}
