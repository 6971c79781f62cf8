/*
 * Rebuilds a CommonNListJobEntry.N3 from four strings read in sequence, and gives Parcel typed
 * arrays of it.
 */
package jp.co.solnevan.rikunabinext.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

public final class JobDetailCreator implements Parcelable.Creator<CommonNListJobEntry.N3>
{
    @Override
    public final CommonNListJobEntry.N3 createFromParcel(Parcel parcel)
    {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        // The four readString calls run left to right, so the parcel's first string becomes the
        // first argument. The writer must put all four in that same order, or the values land in
        // the wrong fields.
        return new CommonNListJobEntry.N3(parcel.readString(),
                                          parcel.readString(),
                                          parcel.readString(),
                                          parcel.readString());
    }

    @Override
    public final CommonNListJobEntry.N3[] newArray(int size)
    {
        return new CommonNListJobEntry.N3[size];
    }
}
