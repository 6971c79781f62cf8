/*
 * Rebuilds a CommonNListJobEntry.Gist.FreeAddItem from two strings read in order, and gives Parcel
 * typed arrays of it.
 */
package jp.co.solnevan.rikunabinext.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

public final class FreeAddItemCreator implements Parcelable.Creator<CommonNListJobEntry.Gist.FreeAddItem>
{
    @Override
    public final CommonNListJobEntry.Gist.FreeAddItem createFromParcel(Parcel parcel)
    {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        // Arguments are evaluated left to right, so the first string read becomes the first
        // constructor argument; a written null comes back as null.
        return new CommonNListJobEntry.Gist.FreeAddItem(parcel.readString(), parcel.readString());
    }

    @Override
    public final CommonNListJobEntry.Gist.FreeAddItem[] newArray(int size)
    {
        return new CommonNListJobEntry.Gist.FreeAddItem[size];
    }
}
