/*
 * Acts as the CREATOR of the None transition source, which carries no data beyond a single int
 * marker in the Parcel.
 */
package jp.co.solnevan.rikunabinext.activity.menu.resume;

import android.os.Parcel;
import android.os.Parcelable;

import jp.co.solnevan.rikunabinext.activity.menu.resume.ResumeMyPageWebViewActivity.TransitionSource.None;

import kotlin.jvm.internal.Intrinsics;

public final class NoneCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        // Consumes the int that None.writeToParcel writes, so the parcel position stays aligned;
        // the value itself is ignored.
        parcel.readInt();
        return new None();
    }

    @Override
    public final Object[] newArray(int i) {
        return new None[i];
    }
}
