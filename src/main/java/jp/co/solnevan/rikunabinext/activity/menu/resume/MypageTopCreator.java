/*
 * Recreates MypageTop transition sources from a Parcel and creates MypageTop arrays, acting as
 * that type's CREATOR.
 */
package jp.co.solnevan.rikunabinext.activity.menu.resume;

import android.os.Parcel;
import android.os.Parcelable;

import jp.co.solnevan.rikunabinext.activity.menu.resume.ResumeMyPageWebViewActivity.TransitionSource.MypageTop;

import kotlin.jvm.internal.Intrinsics;

public final class MypageTopCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        // Reads key then value in the order MypageTop.writeToParcel writes them; null strings pass
        // through unchanged.
        return new MypageTop(parcel.readString(), parcel.readString());
    }

    @Override
    public final Object[] newArray(int i) {
        return new MypageTop[i];
    }
}
