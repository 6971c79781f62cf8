/*
 * Rebuilds a CommonNListJobEntry.ImagePostJoin from two strings read in order, and gives Parcel
 * typed arrays of it.
 */
package jp.co.solnevan.rikunabinext.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

public final class ImagePostJoinCreator implements Parcelable.Creator<CommonNListJobEntry.ImagePostJoin>
{
    @Override
    public final CommonNListJobEntry.ImagePostJoin createFromParcel(Parcel parcel)
    {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        // Left-to-right argument evaluation ties the first string read to the first parameter; a
        // written null comes back as null.
        return new CommonNListJobEntry.ImagePostJoin(parcel.readString(), parcel.readString());
    }

    @Override
    public final CommonNListJobEntry.ImagePostJoin[] newArray(int size)
    {
        return new CommonNListJobEntry.ImagePostJoin[size];
    }
}
