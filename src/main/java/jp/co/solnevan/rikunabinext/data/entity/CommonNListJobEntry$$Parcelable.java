/*
 * Wraps a CommonNListJobEntry so it can travel in a Parcel, writing each instance at most once per
 * IdentityCollection. write sends an int identity and, only when the instance appears for the
 * first time, the entry's own body. read maps identities back to the same objects and builds new
 * ones through CommonNListJobEntry.CREATOR. createFromParcel and writeToParcel each start a fresh
 * IdentityCollection, so instances are shared only within one top-level call.
 */
package jp.co.solnevan.rikunabinext.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Parcel format for CommonNListJobEntry: an int identity, then, for a newly written instance, the
 * entry's own parcel layout (CommonNListJobEntry.writeToParcel / CREATOR).
 */
public class CommonNListJobEntry$$Parcelable implements Parcelable, ParcelWrapper<CommonNListJobEntry> {

	private CommonNListJobEntry commonNListJobEntry;

	public static final Parcelable.Creator<CommonNListJobEntry$$Parcelable> CREATOR = new Parcelable.Creator<CommonNListJobEntry$$Parcelable>() {
		public CommonNListJobEntry$$Parcelable createFromParcel(Parcel parcel) {
			return new CommonNListJobEntry$$Parcelable(read(parcel, new IdentityCollection()));
		}

		public CommonNListJobEntry$$Parcelable[] newArray(int size) {
			return new CommonNListJobEntry$$Parcelable[size];
		}
	};

	public CommonNListJobEntry$$Parcelable(CommonNListJobEntry commonNListJobEntry) {
		this.commonNListJobEntry = commonNListJobEntry;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		write(commonNListJobEntry, parcel, flags, new IdentityCollection());
	}

	public static void write(CommonNListJobEntry commonNListJobEntry, Parcel parcel, int flags, IdentityCollection identityMap) {
		// -1 means this instance has not yet been written with this map. For example, a second
		// write of the same entry finds its earlier key k and writes only k, and read then returns
		// the instance built the first time.
		int identity = identityMap.getKey(commonNListJobEntry);
		if (identity != -1) {
			parcel.writeInt(identity);
		} else {
			identityMap.put(commonNListJobEntry);
			parcel.writeInt(identityMap.getKey(commonNListJobEntry));
			commonNListJobEntry.writeToParcel(parcel, flags);
		}
	}

	public static CommonNListJobEntry read(Parcel parcel, IdentityCollection identityMap) {
		int identity = parcel.readInt();
		if (identityMap.containsKey(identity)) {
			if (identityMap.isReserved(identity)) {
				throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
			} else {
				return (CommonNListJobEntry) identityMap.get(identity);
			}
		} else {
			// Reserving a slot before building marks the entry as in progress, so a nested read
			// that reaches a reserved identity throws instead of looping.
			int reservation = identityMap.reserve();
			CommonNListJobEntry commonNListJobEntry = CommonNListJobEntry.CREATOR.createFromParcel(parcel);
			identityMap.put(reservation, commonNListJobEntry);
			identityMap.put(identity, commonNListJobEntry);
			return commonNListJobEntry;
		}
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public CommonNListJobEntry getParcel() {
		return commonNListJobEntry;
	}

}
