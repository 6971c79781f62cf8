/*
 * Parcelable creator that rebuilds a BellDataInfo from a Parcel holding a BellType name string
 * followed by an int.
 */
package jp.co.solnevan.rikunabinext.data.entity.api.api_1035;

import android.os.Parcel;
import android.os.Parcelable;

import app.bell.BellType;

import kotlin.jvm.internal.Intrinsics;

public final class BellDataInfoCreator implements Parcelable.Creator<BellInfoDto.BellDataInfo> {
    @Override
    public final BellInfoDto.BellDataInfo createFromParcel(Parcel parcel) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        // valueOf throws if the string is not a BellType constant name, or a NullPointerException
        // if the string is null.
        return new BellInfoDto.BellDataInfo(BellType.valueOf(parcel.readString()), parcel.readInt());
    }

    @Override
    public final BellInfoDto.BellDataInfo[] newArray(int i) {
        return new BellInfoDto.BellDataInfo[i];
    }
}
