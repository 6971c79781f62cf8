/*
 * Wraps a HopeConditionRecommendJobListResponse so it can pass through an Android Parcel using the
 * Parceler runtime. The write and read methods must match field by field. The order is an identity
 * int, the A/B result string, a presence marker and value for the Boolean, then a list size
 * followed by each entry through CommonNListJobEntry$$Parcelable. One IdentityCollection is shared
 * across the nested calls. An object already seen is then written as just its identity and read
 * back as the same instance.
 */
package jp.co.solnevan.rikunabinext.data.entity.api.api_0660;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import jp.co.solnevan.rikunabinext.data.entity.CommonNListJobEntry;
import jp.co.solnevan.rikunabinext.data.entity.CommonNListJobEntry$$Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class HopeConditionRecommendJobListResponse$$Parcelable implements Parcelable, ParcelWrapper<HopeConditionRecommendJobListResponse> {

	private HopeConditionRecommendJobListResponse hopeConditionRecommendJobListResponse;

	public HopeConditionRecommendJobListResponse$$Parcelable(HopeConditionRecommendJobListResponse response) {
		hopeConditionRecommendJobListResponse = response;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		write(hopeConditionRecommendJobListResponse, parcel, flags, new IdentityCollection());
	}

	public static void write(HopeConditionRecommendJobListResponse response, Parcel parcel, int flags, IdentityCollection identityMap) {
		// getKey gives -1 for an object not yet recorded; it is then put in the map and its new
		// key is written before the fields.
		int identity = identityMap.getKey(response);
		if (identity != -1) {
			parcel.writeInt(identity);
		} else {
			identityMap.put(response);
			parcel.writeInt(identityMap.getKey(response));
			parcel.writeString(response.kodawariConditionAbResult);
			// The Boolean is written as a presence marker followed by the value. For example, TRUE
			// writes 1 then 1, FALSE writes 1 then 0, and null writes only -1.
			if (response.isEnabledOneOneEntryForm == null) {
				parcel.writeInt(-1);
			} else {
				parcel.writeInt(1);
				parcel.writeInt(response.isEnabledOneOneEntryForm ? 1 : 0);
			}
			if (response.jobList == null) {
				parcel.writeInt(-1);
			} else {
				// The size comes first, so -1 means a null list and 0 means an empty list with no
				// entries after it.
				parcel.writeInt(response.jobList.size());
				for (CommonNListJobEntry entry : response.jobList) {
					// Entries are written with the same identityMap, so an entry that appears
					// twice is stored in full only once.
					CommonNListJobEntry$$Parcelable.write(entry, parcel, flags, identityMap);
				}
			}
		}
	}

	@Override
	public int describeContents() {
		// Zero means the parcel holds no special objects such as file descriptors.
		return 0;
	}

	@Override
	public HopeConditionRecommendJobListResponse getParcel() {
		return hopeConditionRecommendJobListResponse;
	}

	/**
	 * Android needs a CREATOR to rebuild the wrapper from a Parcel; each rebuild starts with a
	 * fresh IdentityCollection.
	 */
	public static final Parcelable.Creator<HopeConditionRecommendJobListResponse$$Parcelable> CREATOR = new Parcelable.Creator<HopeConditionRecommendJobListResponse$$Parcelable>() {
		@Override
		public HopeConditionRecommendJobListResponse$$Parcelable createFromParcel(Parcel parcel) {
			return new HopeConditionRecommendJobListResponse$$Parcelable(read(parcel, new IdentityCollection()));
		}

		@Override
		public HopeConditionRecommendJobListResponse$$Parcelable[] newArray(int size) {
			return new HopeConditionRecommendJobListResponse$$Parcelable[size];
		}
	};

	public static HopeConditionRecommendJobListResponse read(Parcel parcel, IdentityCollection identityMap) {
		int identity = parcel.readInt();
		// A known identity returns the instance already built. If that identity is only reserved,
		// the object is still being read, so the reference would form a loop and reading stops
		// with an exception.
		if (identityMap.containsKey(identity)) {
			if (identityMap.isReserved(identity)) {
				throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
			}
			return (HopeConditionRecommendJobListResponse) identityMap.get(identity);
		}
		HopeConditionRecommendJobListResponse response = new HopeConditionRecommendJobListResponse();
		// The new object is reserved and registered before its fields are read, so nested reads
		// that refer back to it can find it.
		int reservation = identityMap.reserve();
		identityMap.put(reservation, response);
		response.kodawariConditionAbResult = parcel.readString();
		int flagPresence = parcel.readInt();
		// The value int is read only when the marker is not negative, matching the write order; -1
		// gives null and 1 followed by 1 gives TRUE.
		response.isEnabledOneOneEntryForm = (flagPresence < 0) ? null : (parcel.readInt() == 1);
		int listSize = parcel.readInt();
		List<CommonNListJobEntry> list;
		if (listSize < 0) {
			list = null;
		} else {
			// The list is sized to the count read from the parcel, and entries are read in the
			// order they were written.
			list = new ArrayList<CommonNListJobEntry>(listSize);
			for (int index = 0; index < listSize; index++) {
				CommonNListJobEntry entry;
				entry = CommonNListJobEntry$$Parcelable.read(parcel, identityMap);
				list.add(entry);
			}
		}
		response.jobList = list;
		// Registering the response again under the identity from the parcel lets later references
		// to that identity resolve to this instance.
		identityMap.put(identity, response);
		return response;
	}

}
