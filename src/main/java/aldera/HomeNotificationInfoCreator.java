/*
 * Rebuilds a HomeNotificationInfoEntity from a Parcel as three strings and a serialized Date.
 */
package aldera;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

import jp.co.solnevan.rikunabinext.data.entity.ui.home.HomeNotificationInfoEntity;

import kotlin.jvm.internal.Intrinsics;

public final class HomeNotificationInfoCreator implements Parcelable.Creator<HomeNotificationInfoEntity> {
	@Override
	public final HomeNotificationInfoEntity createFromParcel(Parcel parcel) {
		Intrinsics.checkNotNullParameter(parcel, "parcel");

		// Java evaluates arguments left to right, so the reads run string, string, Date, string,
		// which is the order the writer must use.
		return new HomeNotificationInfoEntity(parcel.readString(), parcel.readString(), (Date) parcel.readSerializable(), parcel.readString());
	}

	@Override
	public final HomeNotificationInfoEntity[] newArray(int i) {
		return new HomeNotificationInfoEntity[i];
	}
}
