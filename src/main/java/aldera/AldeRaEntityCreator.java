/*
 * Rebuilds an AldeRaEntity by reading its nine constructor arguments in a fixed order: an optional
 * notification list, a contents object, an optional Boolean, two optional bell records and four
 * string lists. Each nullable value is preceded by an int presence flag, so the reading order must
 * match the writer field for field.
 */
package aldera;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import jp.co.solnevan.rikunabinext.data.entity.api.api_1035.BellInfoDto;
import jp.co.solnevan.rikunabinext.data.entity.mp.galvanix.GalvaNixMpContentsDto;
import jp.co.solnevan.rikunabinext.data.entity.ui.home.AldeRaEntity;
import jp.co.solnevan.rikunabinext.data.entity.ui.home.HomeNotificationInfoEntity;

import kotlin.jvm.internal.Intrinsics;

// AldeRaEntity を Parcel から復元する Creator。
public final class AldeRaEntityCreator implements Parcelable.Creator<AldeRaEntity> {
	@Override
	public final AldeRaEntity createFromParcel(Parcel parcel) {
		Intrinsics.checkNotNullParameter(parcel, "parcel");

		ArrayList something;
		// This is a presence flag, not the size. 0 means a null list; otherwise the real count
		// follows. For example, ints 1, 2 followed by two entries give a two-element list, and 1,
		// 0 gives an empty list.
		int mayBeCount = parcel.readInt();
		if (mayBeCount == 0) {
			something = null;
		} else {
			int count = parcel.readInt();
			something = new ArrayList(count);
			for (int i = 0; i != count; ++i) {
				something.add(HomeNotificationInfoEntity.CREATOR.createFromParcel(parcel));
			}
		}

		// Read with no presence flag, so the writer must always supply this object.
		GalvaNixMpContentsDto creator = GalvaNixMpContentsDto.CREATOR.createFromParcel(parcel);

		// Three-state Boolean: 0 gives null, 1 then 0 gives false, and 1 then any non-zero int
		// gives true.
		int readInt = parcel.readInt();
		Boolean implicitlyCastedBoolean;
		if (readInt == 0) {
			implicitlyCastedBoolean = null;
		} else {
			int i = parcel.readInt();
			implicitlyCastedBoolean = (i != 0);
		}

		int readInt2 = parcel.readInt();
		BellInfoDto.BellDataInfo bellDataInfo;
		if (readInt2 == 0) {
			bellDataInfo = null;
		} else {
			bellDataInfo = BellInfoDto.BellDataInfo.CREATOR.createFromParcel(parcel);
		}

		int readInt3 = parcel.readInt();
		BellInfoDto.BellDataInfo dataInfo;
		if (readInt3 == 0) {
			dataInfo = null;
		} else {
			dataInfo = BellInfoDto.BellDataInfo.CREATOR.createFromParcel(parcel);
		}

		ArrayList stringArrayList = parcel.createStringArrayList();
		ArrayList stringArrayList2 = parcel.createStringArrayList();
		ArrayList stringArrayList3 = parcel.createStringArrayList();
		ArrayList stringArrayList4 = parcel.createStringArrayList();

		return new AldeRaEntity(something, creator, implicitlyCastedBoolean,
													bellDataInfo, dataInfo, stringArrayList, stringArrayList2, stringArrayList3, stringArrayList4);
	}

	@Override
	public final AldeRaEntity[] newArray(int i) {
		return new AldeRaEntity[i];
	}
}
