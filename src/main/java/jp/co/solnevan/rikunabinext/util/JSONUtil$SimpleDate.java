package jp.co.solnevan.rikunabinext.util;

import android.os.Parcel;
import android.os.Parcelable;

import app.eldera.ArgumentsParcelCreator;
import app.common.DateFormatCache;

import java.util.Date;

/**
 * Date subtype whose text form shows only year, month and day, so the time of day is dropped.
 */
public final class JSONUtil$SimpleDate extends Date implements Parcelable {

    public static final Parcelable.Creator<JSONUtil$SimpleDate> CREATOR = new ArgumentsParcelCreator(9);

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final String toString() {
        String strFormat = DateFormatCache.format("yyyy/MM/dd", this);
        return strFormat;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        // Only the constant 1 is written; the time value itself is not part of the parcel.
        parcel.writeInt(1);
    }
}
