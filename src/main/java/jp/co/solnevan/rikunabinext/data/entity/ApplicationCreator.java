/*
 * Rebuilds a CommonNListJobEntry.Application from a Parcel by reading two strings in a fixed
 * order, and gives Parcel typed arrays of it.
 */
package jp.co.solnevan.rikunabinext.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

public final class ApplicationCreator implements Parcelable.Creator<CommonNListJobEntry.Application>
{
    @Override
    public final CommonNListJobEntry.Application createFromParcel(Parcel parcel)
    {
        // A null parcel is rejected here, before any field is read.
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        // Java evaluates arguments left to right, so the first string read fills the first
        // constructor parameter; either string may come back null.
        return new CommonNListJobEntry.Application(parcel.readString(), parcel.readString());
    }

    @Override
    public final CommonNListJobEntry.Application[] newArray(int size)
    {
        return new CommonNListJobEntry.Application[size];
    }
}
