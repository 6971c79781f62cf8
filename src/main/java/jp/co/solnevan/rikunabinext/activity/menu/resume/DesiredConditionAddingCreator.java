/*
 * Rebuilds DesiredConditionAdding transition sources from a Parcel and allocates typed arrays for
 * them, serving as that class's CREATOR.
 */
package jp.co.solnevan.rikunabinext.activity.menu.resume;

import android.os.Parcel;
import android.os.Parcelable;

import jp.co.solnevan.rikunabinext.activity.menu.resume.ResumeMyPageWebViewActivity.TransitionSource.DesiredConditionAdding;

import kotlin.jvm.internal.Intrinsics;

public final class DesiredConditionAddingCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        // Reads key, then value, matching the order DesiredConditionAdding.writeToParcel writes
        // them; either may come back null.
        return new DesiredConditionAdding(parcel.readString(), parcel.readString());
    }

    @Override
    public final Object[] newArray(int i) {
        return new DesiredConditionAdding[i];
    }
}
