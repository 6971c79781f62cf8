/*
 * Acts as the CREATOR for WorkHistoryAdding, restoring instances from a Parcel and allocating
 * arrays of that type.
 */
package jp.co.solnevan.rikunabinext.activity.menu.resume;

import android.os.Parcel;
import android.os.Parcelable;

import jp.co.solnevan.rikunabinext.activity.menu.resume.ResumeMyPageWebViewActivity.TransitionSource.WorkHistoryAdding;

import kotlin.jvm.internal.Intrinsics;

public final class WorkHistoryAddingCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        // Reads key then value, the order WorkHistoryAdding.writeToParcel uses; if the two sides
        // drift apart, the fields come back swapped.
        return new WorkHistoryAdding(parcel.readString(), parcel.readString());
    }

    @Override
    public final Object[] newArray(int i) {
        return new WorkHistoryAdding[i];
    }
}
