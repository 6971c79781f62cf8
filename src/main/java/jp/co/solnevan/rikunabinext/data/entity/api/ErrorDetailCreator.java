/*
 * Rebuilds an Error.ErrorDetail from three strings read in order, and gives Parcel typed arrays of
 * it.
 */
package jp.co.solnevan.rikunabinext.data.entity.api;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

public final class ErrorDetailCreator implements Parcelable.Creator<Error.ErrorDetail>
{
    @Override
    public final Error.ErrorDetail createFromParcel(Parcel parcel)
    {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        // Left-to-right evaluation maps the first string read to the first parameter; nulls pass
        // through.
        return new Error.ErrorDetail(parcel.readString(), parcel.readString(), parcel.readString());
    }

    @Override
    public final Error.ErrorDetail[] newArray(int size)
    {
        return new Error.ErrorDetail[size];
    }
}
