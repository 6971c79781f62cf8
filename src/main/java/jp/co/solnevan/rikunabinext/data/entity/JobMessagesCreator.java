/*
 * Rebuilds a CommonNListJobEntry.N4 from a Parcel: four strings, then an optional array of
 * N4Message. The array is read record by record through N4Message.CREATOR, so the message fields
 * sit inline right after the four strings.
 */
package jp.co.solnevan.rikunabinext.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

public final class JobMessagesCreator implements Parcelable.Creator<CommonNListJobEntry.N4>
{
    @Override
    public final CommonNListJobEntry.N4 createFromParcel(Parcel parcel)
    {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        String text1 = parcel.readString();
        String text2 = parcel.readString();
        String text3 = parcel.readString();
        String text4 = parcel.readString();
        CommonNListJobEntry.N4.N4Message[] messages;
        // a zero flag marks a null array
        if(parcel.readInt() == 0)
        {
            messages = null;
        } else
        {
            // For flag 1 and count 3, three messages are read in turn into slots 0, 1 and 2; count
            // 0 yields an empty array rather than null.
            int messageCount = parcel.readInt();
            messages = new CommonNListJobEntry.N4.N4Message[messageCount];
            for(int index = 0; index != messageCount; index++)
            {
                ((Object[]) messages)[index] = CommonNListJobEntry.N4.N4Message.CREATOR.createFromParcel(parcel);
            }
        }
        return new CommonNListJobEntry.N4(text1, text2, text3, text4, messages);
    }

    @Override
    public final CommonNListJobEntry.N4[] newArray(int size)
    {
        return new CommonNListJobEntry.N4[size];
    }
}
