/*
 * Rebuilds a CommonNListJobEntry.ApplicationWelcome from a Parcel: an optional JSONUtil.DetailDate
 * first, then two strings.
 */
package jp.co.solnevan.rikunabinext.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;
import jp.co.solnevan.rikunabinext.util.JSONUtil;

public final class ApplicationWelcomeCreator implements Parcelable.Creator<CommonNListJobEntry.ApplicationWelcome>
{
    @Override
    public final CommonNListJobEntry.ApplicationWelcome createFromParcel(Parcel parcel)
    {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        // An int flag comes before the date. A 0 gives null and nothing more is read for it; any
        // other value lets DetailDate's CREATOR read its own fields in place. So [0, "a", "b"]
        // yields (null, "a", "b").
        return new CommonNListJobEntry.ApplicationWelcome(
                (parcel.readInt() == 0 ? null : JSONUtil.DetailDate.CREATOR.createFromParcel(parcel)),
                parcel.readString(),
                parcel.readString()
        );
    }

    @Override
    public final CommonNListJobEntry.ApplicationWelcome[] newArray(int size)
    {
        return new CommonNListJobEntry.ApplicationWelcome[size];
    }
}
