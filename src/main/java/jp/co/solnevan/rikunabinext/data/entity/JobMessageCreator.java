/*
 * Rebuilds a CommonNListJobEntry.N4.N4Message from two strings read in order, and gives Parcel
 * typed arrays of it.
 */
package jp.co.solnevan.rikunabinext.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

public final class JobMessageCreator implements Parcelable.Creator<CommonNListJobEntry.N4.N4Message>
{
    @Override
    public final CommonNListJobEntry.N4.N4Message createFromParcel(Parcel parcel)
    {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        // Either string may be null if null was written; the first one read fills the first
        // parameter.
        return new CommonNListJobEntry.N4.N4Message(parcel.readString(), parcel.readString());
    }

    @Override
    public final CommonNListJobEntry.N4.N4Message[] newArray(int size)
    {
        return new CommonNListJobEntry.N4.N4Message[size];
    }
}
