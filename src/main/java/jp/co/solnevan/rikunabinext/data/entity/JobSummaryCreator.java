/*
 * Rebuilds a CommonNListJobEntry.N2 from three strings read in order, and gives Parcel typed
 * arrays of it.
 */
package jp.co.solnevan.rikunabinext.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

public final class JobSummaryCreator implements Parcelable.Creator<CommonNListJobEntry.N2>
{
    @Override
    public final CommonNListJobEntry.N2 createFromParcel(Parcel parcel)
    {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        // The first readString fills the first parameter; a null written comes back as null.
        return new CommonNListJobEntry.N2(parcel.readString(), parcel.readString(), parcel.readString());
    }

    @Override
    public final CommonNListJobEntry.N2[] newArray(int size)
    {
        return new CommonNListJobEntry.N2[size];
    }
}
