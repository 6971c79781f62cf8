/*
 * Parcelable creator that rebuilds an UpdateScoutResumePublishingSettingsRequest from three
 * strings read in sequence. The reading order must match the order in which the strings were
 * written, or the fields end up swapped.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import jp.co.solnevan.rikunabinext.data.entity.api.api_1040.UpdateScoutResumePublishingSettingsRequest;

import kotlin.jvm.internal.Intrinsics;

public final class UpdateScoutResumeRequestCreator implements Parcelable.Creator<UpdateScoutResumePublishingSettingsRequest> {
    @Override
    public final UpdateScoutResumePublishingSettingsRequest createFromParcel(Parcel parcel) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        String str = parcel.readString();
        String str2 = parcel.readString();
        String str3 = parcel.readString();
        return new UpdateScoutResumePublishingSettingsRequest(str, str2, str3);
    }

    @Override
    public final UpdateScoutResumePublishingSettingsRequest[] newArray(int size) {
        // Returns an array of nulls of the given size, as the Parcelable contract expects.
        return new UpdateScoutResumePublishingSettingsRequest[size];
    }
}
