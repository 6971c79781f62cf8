/*
 * Rebuilds a CommonNListJobEntry.Gist.PRInfo from two strings read in order, and gives Parcel
 * typed arrays of it.
 */
package jp.co.solnevan.rikunabinext.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

public final class PRInfoCreator implements Parcelable.Creator<CommonNListJobEntry.Gist.PRInfo>
{
    @Override
    public final CommonNListJobEntry.Gist.PRInfo createFromParcel(Parcel parcel)
    {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        // Arguments are evaluated left to right, so the parcel order decides which field gets
        // which string.
        return new CommonNListJobEntry.Gist.PRInfo(parcel.readString(), parcel.readString());
    }

    @Override
    public final CommonNListJobEntry.Gist.PRInfo[] newArray(int size)
    {
        return new CommonNListJobEntry.Gist.PRInfo[size];
    }
}
