/*
 * Rebuilds an ApplicationWelcomeInfoGetResponse.Data from a Parcel by reading eight strings.
 */
package jp.co.solnevan.rikunabinext.data.entity.api.api_0555;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Reads the eight strings of ApplicationWelcomeInfoGetResponse.Data in the order writeToParcel
 * writes them.
 */
public final class WelcomeInfoDataCreator implements Parcelable.Creator<ApplicationWelcomeInfoGetResponse.Data> {
    @Override
    public ApplicationWelcomeInfoGetResponse.Data createFromParcel(Parcel parcel) {
        // Each readString takes the next string, so argument position equals write position; since
        // every field is a string, swapping two reads would silently put values in the wrong
        // fields.
        return new ApplicationWelcomeInfoGetResponse.Data(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString());
    }

    @Override
    public ApplicationWelcomeInfoGetResponse.Data[] newArray(int size) {
        // A sized array with null slots, as Parcelable.Creator requires.
        return new ApplicationWelcomeInfoGetResponse.Data[size];
    }
}
