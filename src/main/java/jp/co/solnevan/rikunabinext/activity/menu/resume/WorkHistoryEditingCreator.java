/*
 * Rebuilds WorkHistoryEditing transition sources from a Parcel and creates typed arrays, serving
 * as that class's CREATOR.
 */
package jp.co.solnevan.rikunabinext.activity.menu.resume;

import android.os.Parcel;
import android.os.Parcelable;

import jp.co.solnevan.rikunabinext.activity.menu.resume.ResumeMyPageWebViewActivity.TransitionSource.WorkHistoryEditing;

import kotlin.jvm.internal.Intrinsics;

public final class WorkHistoryEditingCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        // Reads the two strings in the order WorkHistoryEditing.writeToParcel writes them, key
        // then value; null values are kept as null.
        return new WorkHistoryEditing(parcel.readString(), parcel.readString());
    }

    @Override
    public final Object[] newArray(int i) {
        return new WorkHistoryEditing[i];
    }
}
