package app.jobs2;

import android.os.Parcel;
import android.os.Parcelable;

import jp.co.solnevan.rikunabinext.data.entity.api.api_0530.TorvanoListRequest;

/**
 * Reads back what TorvanoListRequest.writeToParcel writes: three strings, then the two flags as
 * ints (1 for true).
 */
public final class TorvanoListRequestCreator implements Parcelable.Creator<TorvanoListRequest> {
    @Override
    public TorvanoListRequest createFromParcel(Parcel parcel) {
        return new TorvanoListRequest(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt() != 0,
                parcel.readInt() != 0);
    }

    @Override
    public TorvanoListRequest[] newArray(int size) {
        return new TorvanoListRequest[size];
    }
}
