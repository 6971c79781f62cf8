/*
 * Rebuilds a HomeNotificationResponse.Info from a Parcel by reading four strings in a row. The
 * read order has to match the order in which the fields were written, or values land in the wrong
 * slots.
 */
package jp.co.solnevan.rikunabinext.data.entity.mp.home;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

public final class HomeNotificationInfoCreator implements Parcelable.Creator<HomeNotificationResponse.Info> {
    @Override // android.os.Parcelable.Creator
    public final HomeNotificationResponse.Info createFromParcel(Parcel parcel) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        // Java evaluates constructor arguments left to right, which is what keeps these four reads
        // in parcel order.
        return new HomeNotificationResponse.Info(parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString());
    }

    @Override // android.os.Parcelable.Creator
    public final HomeNotificationResponse.Info[] newArray(int size) {
        return new HomeNotificationResponse.Info[size];
    }
}
