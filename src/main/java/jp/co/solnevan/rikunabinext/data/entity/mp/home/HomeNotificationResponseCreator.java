/*
 * Rebuilds a HomeNotificationResponse from a Parcel laid out as an int count followed by that many
 * Info records. Each record is decoded through Info.CREATOR, so this reader and the writer must
 * agree on that layout.
 */
package jp.co.solnevan.rikunabinext.data.entity.mp.home;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class HomeNotificationResponseCreator implements Parcelable.Creator<HomeNotificationResponse> {
    @Override // android.os.Parcelable.Creator
    public final HomeNotificationResponse createFromParcel(Parcel parcel) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        int readInt = parcel.readInt();
        // A count of 0 gives an empty list, while a negative count throws IllegalArgumentException
        // here before the loop runs.
        ArrayList arrayList = new ArrayList(readInt);
        for (int i = 0; i != readInt; i++) {
            arrayList.add(HomeNotificationResponse.Info.CREATOR.createFromParcel(parcel));
        }
        return new HomeNotificationResponse(arrayList);
    }

    @Override // android.os.Parcelable.Creator
    public final HomeNotificationResponse[] newArray(int size) {
        return new HomeNotificationResponse[size];
    }
}
