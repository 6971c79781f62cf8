/*
 * Rebuilds a CommonNListJobEntry.CompanySummary from a Parcel, reading a string list and then one
 * string, and gives Parcel typed arrays of it.
 */
package jp.co.solnevan.rikunabinext.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

public final class CompanySummaryCreator implements Parcelable.Creator<CommonNListJobEntry.CompanySummary>
{
    @Override
    public final CommonNListJobEntry.CompanySummary createFromParcel(Parcel parcel)
    {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        // The list must come before the string in the parcel; createStringArrayList returns null
        // when a null list was written.
        return new CommonNListJobEntry.CompanySummary(parcel.createStringArrayList(), parcel.readString());
    }

    @Override
    public final CommonNListJobEntry.CompanySummary[] newArray(int size)
    {
        return new CommonNListJobEntry.CompanySummary[size];
    }
}
