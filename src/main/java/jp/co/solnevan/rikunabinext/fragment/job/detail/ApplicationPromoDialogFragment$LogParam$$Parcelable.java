/*
 * Carries an ApplicationPromoDialogFragment.LogParam through a Parcel using Parceler's identity
 * scheme. write records each instance in an IdentityCollection and writes its integer key,
 * followed by jobId and pageId only the first time that instance is seen. read reverses this: it
 * returns the stored instance for a known key or builds a new one. Both methods handle the two
 * fields in the same order, jobId then pageId, and must stay in step.
 */
package jp.co.solnevan.rikunabinext.fragment.job.detail;

import android.os.Parcel;
import android.os.Parcelable;

import calvizo.sds.util.IntrinsicsKt__IntrinsicsKt;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class ApplicationPromoDialogFragment$LogParam$$Parcelable implements Parcelable, ParcelWrapper<ApplicationPromoDialogFragment.LogParam> {

	private ApplicationPromoDialogFragment.LogParam logParam;

	public static final Parcelable.Creator<ApplicationPromoDialogFragment$LogParam$$Parcelable> CREATOR = new Parcelable.Creator<ApplicationPromoDialogFragment$LogParam$$Parcelable>() {
		public ApplicationPromoDialogFragment$LogParam$$Parcelable createFromParcel(Parcel parcel) {
			// Each unparcel starts with a fresh identity map, so keys refer only to instances
			// within the same parcel.
			return new ApplicationPromoDialogFragment$LogParam$$Parcelable(read(parcel, new IdentityCollection()));
		}

		public ApplicationPromoDialogFragment$LogParam$$Parcelable[] newArray(int size) {
			return new ApplicationPromoDialogFragment$LogParam$$Parcelable[size];
		}
	};

	public ApplicationPromoDialogFragment$LogParam$$Parcelable(ApplicationPromoDialogFragment.LogParam logParam) {
		this.logParam = logParam;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		write(logParam, parcel, flags, new IdentityCollection());
	}

	public static void write(ApplicationPromoDialogFragment.LogParam logParam, Parcel parcel, int flags, IdentityCollection identityMap) {
		// getKey gives -1 for an instance not yet written. A repeated instance writes only its
		// key, which read resolves back to the same object.
		int identity = identityMap.getKey(logParam);
		if (identity != -1) {
			parcel.writeInt(identity);
		} else {
			identityMap.put(logParam);
			parcel.writeInt(identityMap.getKey(logParam));
			parcel.writeString((String) IntrinsicsKt__IntrinsicsKt.g(ApplicationPromoDialogFragment.LogParam.class, logParam, "jobId"));
			parcel.writeString((String) IntrinsicsKt__IntrinsicsKt.g(ApplicationPromoDialogFragment.LogParam.class, logParam, "pageId"));
		}
	}

	public static ApplicationPromoDialogFragment.LogParam read(Parcel parcel, IdentityCollection identityMap) {
		int identity = parcel.readInt();
		if (identityMap.containsKey(identity)) {
			if (identityMap.isReserved(identity)) {
				throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
			} else {
				return (ApplicationPromoDialogFragment.LogParam) identityMap.get(identity);
			}
		} else {
			// A slot is reserved and the empty LogParam is stored in it before any field is read.
			// The finished object is then also recorded under the key read from the parcel, so
			// later references to that key return it.
			int reservation = identityMap.reserve();
			// Relies on the no-argument constructor of LogParam, which sets both fields to empty
			// strings before they are overwritten.
			ApplicationPromoDialogFragment.LogParam logParam = new ApplicationPromoDialogFragment.LogParam();
			identityMap.put(reservation, logParam);
			IntrinsicsKt__IntrinsicsKt.l(ApplicationPromoDialogFragment.LogParam.class, logParam, "jobId", parcel.readString());
			IntrinsicsKt__IntrinsicsKt.l(ApplicationPromoDialogFragment.LogParam.class, logParam, "pageId", parcel.readString());
			identityMap.put(identity, logParam);
			return logParam;
		}
	}

	@Override
	public int describeContents() {
		// Nothing special such as a file descriptor is written, so no content flags are reported.
		return 0;
	}

	@Override
	public ApplicationPromoDialogFragment.LogParam getParcel() {
		return logParam;
	}

}
