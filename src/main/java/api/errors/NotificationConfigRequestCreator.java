/*
 * Rebuilds NotificationConfigRequest objects from a Parcel for Android's Parcelable mechanism.
 */
package api.errors;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;
import jp.co.solnevan.rikunabinext.data.entity.api.api_0220.NotificationConfigRequest;

public final class NotificationConfigRequestCreator implements Parcelable.Creator<NotificationConfigRequest> {
    @Override
    public final NotificationConfigRequest createFromParcel(Parcel parcel) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        // The four strings are read in a fixed order that must match the order in which they were
        // written to the parcel.
        return new NotificationConfigRequest(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString()
        );
    }
    @Override
    public final NotificationConfigRequest[] newArray(int size) {
        return new NotificationConfigRequest[size];
    }
}
