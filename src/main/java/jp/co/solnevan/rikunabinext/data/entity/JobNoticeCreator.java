/*
 * Rebuilds a CommonNListJobEntry.N5 from three strings read in order, and gives Parcel typed
 * arrays of it.
 */
package jp.co.solnevan.rikunabinext.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

public final class JobNoticeCreator implements Parcelable.Creator<CommonNListJobEntry.N5>
{
    @Override
    public final CommonNListJobEntry.N5 createFromParcel(Parcel parcel)
    {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        // The strings reach the constructor in read order; each may be null.
        return new CommonNListJobEntry.N5(parcel.readString(), parcel.readString(), parcel.readString());
    }

    @Override
    public final CommonNListJobEntry.N5[] newArray(int size)
    {
        return new CommonNListJobEntry.N5[size];
    }
}
