/*
 * Parcelable creator that rebuilds an ApplicationWelcomeInfoGetResponse from a Parcel holding a
 * list of Data items that may be null.
 */
package jp.co.solnevan.rikunabinext.data.entity.api.api_0555;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class ApplicationWelcomeInfoGetResponseCreator implements Parcelable.Creator<ApplicationWelcomeInfoGetResponse> {
    @Override
    public final ApplicationWelcomeInfoGetResponse createFromParcel(Parcel parcel) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        ArrayList arrayList;
        // A leading int of 0 marks a null list. Any other value means a count follows, then that
        // many items.
        if (parcel.readInt() == 0) {
            arrayList = null;
        } else {
            int i = parcel.readInt();
            ArrayList arrayList2 = new ArrayList(i);
            int i2 = 0;
            // Reads exactly the written count of Data items; for example, a count of 2 gives two
            // createFromParcel calls in order. A negative count fails at the ArrayList
            // constructor.
            while (i2 != i) {
                arrayList2.add(ApplicationWelcomeInfoGetResponse.Data.CREATOR.createFromParcel(parcel));
                i2++;
            }
            arrayList = arrayList2;
        }
        return new ApplicationWelcomeInfoGetResponse(arrayList);
    }

    @Override
    public final ApplicationWelcomeInfoGetResponse[] newArray(int i) {
        return new ApplicationWelcomeInfoGetResponse[i];
    }
}
