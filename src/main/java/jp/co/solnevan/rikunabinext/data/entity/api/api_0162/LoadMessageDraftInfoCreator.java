/*
 * Parcelable creator that rebuilds a LoadMessageDraftInfo from a Parcel; newArray gives the
 * framework typed arrays of the requested size.
 */
package jp.co.solnevan.rikunabinext.data.entity.api.api_0162;

import android.os.Parcel;
import android.os.Parcelable;

import jp.co.solnevan.rikunabinext.util.JSONUtil;

import kotlin.jvm.internal.Intrinsics;

public final class LoadMessageDraftInfoCreator implements Parcelable.Creator<LoadMessageDraftResponse.LoadMessageDraftInfo> {
    @Override
    public final LoadMessageDraftResponse.LoadMessageDraftInfo createFromParcel(Parcel parcel) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        // Reads five strings and then a DetailDate. Java evaluates arguments left to right, so
        // this order must match the order the info was written in.
        return new LoadMessageDraftResponse.LoadMessageDraftInfo(parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), JSONUtil.DetailDate.CREATOR.createFromParcel(parcel));
    }

    @Override
    public final LoadMessageDraftResponse.LoadMessageDraftInfo[] newArray(int i) {
        return new LoadMessageDraftResponse.LoadMessageDraftInfo[i];
    }
}
