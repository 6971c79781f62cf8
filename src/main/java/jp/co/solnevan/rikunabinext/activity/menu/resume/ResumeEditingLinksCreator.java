/*
 * Restores ResumeEditingLinks transition sources from a Parcel and builds arrays of that type,
 * acting as its CREATOR.
 */
package jp.co.solnevan.rikunabinext.activity.menu.resume;

import android.os.Parcel;
import android.os.Parcelable;

import jp.co.solnevan.rikunabinext.activity.menu.resume.ResumeMyPageWebViewActivity.TransitionSource.ResumeEditingLinks;

import kotlin.jvm.internal.Intrinsics;

public final class ResumeEditingLinksCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        // A null string read here makes the ResumeEditingLinks constructor's not-null check throw,
        // so restoration fails rather than yielding an object with a null url.
        return new ResumeEditingLinks(parcel.readString());
    }

    @Override
    public final Object[] newArray(int i) {
        return new ResumeEditingLinks[i];
    }
}
