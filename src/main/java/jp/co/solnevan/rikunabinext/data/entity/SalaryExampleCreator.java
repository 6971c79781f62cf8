/*
 * Rebuilds a CommonNListJobEntry.Gist.SalaryExample from two strings read in order, and gives
 * Parcel typed arrays of it.
 */
package jp.co.solnevan.rikunabinext.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

public final class SalaryExampleCreator implements Parcelable.Creator<CommonNListJobEntry.Gist.SalaryExample>
{
    @Override
    public final CommonNListJobEntry.Gist.SalaryExample createFromParcel(Parcel parcel)
    {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        // The two strings fill the constructor parameters in read order; either may be null if
        // null was written.
        return new CommonNListJobEntry.Gist.SalaryExample(parcel.readString(), parcel.readString());
    }

    @Override
    public final CommonNListJobEntry.Gist.SalaryExample[] newArray(int size)
    {
        return new CommonNListJobEntry.Gist.SalaryExample[size];
    }
}
