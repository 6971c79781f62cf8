/*
 * Rebuilds an Error from a Parcel as a counted list of Error.ErrorDetail records, each read in
 * place by ErrorDetail's CREATOR, and gives Parcel typed arrays of Error.
 */
package jp.co.solnevan.rikunabinext.data.entity.api;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class ErrorCreator implements Parcelable.Creator<Error>
{
    @Override
    public final Error createFromParcel(Parcel parcel)
    {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        // Only a count precedes the details, with no null flag, so count 0 gives an empty list
        // rather than null. A count of 2 reads two detail records of three strings each.
        int detailCount = parcel.readInt();
        ArrayList details = new ArrayList<>(detailCount);
        for(int index = 0; index != detailCount; index++)
        {
            details.add(Error.ErrorDetail.CREATOR.createFromParcel(parcel));
        }
        return new Error(details);
    }

    @Override
    public final Error[] newArray(int size)
    {
        return new Error[size];
    }
}
