/*
 * Wraps a PersonalizedJobListResponse so Android can parcel it through Parceler. writeToParcel
 * calls write, which registers the response in a new IdentityCollection and emits a single int
 * key. createFromParcel calls read with a separate new collection. read reads that key and gives
 * back either the registered instance or a default-constructed response stored under it. The
 * wrapped response may be null and is returned as is by getParcel.
 */
package jp.co.solnevan.rikunabinext.data.entity.api.api_0645

import android.os.Parcel
import android.os.Parcelable

import org.parceler.IdentityCollection
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

open class `PersonalizedJobListResponse$$Parcelable`(private val response: PersonalizedJobListResponse?) : Parcelable,
    ParcelWrapper<PersonalizedJobListResponse> {

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<`PersonalizedJobListResponse$$Parcelable`> =  object: Parcelable.Creator<`PersonalizedJobListResponse$$Parcelable`> {


            override fun createFromParcel(parcel: Parcel): `PersonalizedJobListResponse$$Parcelable` {
                return `PersonalizedJobListResponse$$Parcelable`(
                    read(parcel, IdentityCollection()))
    }

            override fun newArray(size: Int): Array<`PersonalizedJobListResponse$$Parcelable`?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * When the read key is already known, a reserved entry signals an instance loop and raises
         * ParcelerRuntimeException. A filled entry is cast and returned.
         */
        @JvmStatic
        fun read(parcel: Parcel, identityMap: IdentityCollection): PersonalizedJobListResponse {
            val prospectiveId = parcel.readInt()
            if (identityMap.containsKey(prospectiveId)) {
                if (identityMap.isReserved(prospectiveId)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                } else {
                    return identityMap.get<Any>(prospectiveId) as PersonalizedJobListResponse
                }
            } else {
                // Reserving a slot and then storing the same response under it and under the read
                // key makes both keys resolve to one object.
                val peek = identityMap.reserve()
                val auto = PersonalizedJobListResponse()
                identityMap.put(peek, auto)
                identityMap.put(prospectiveId, auto)
                return auto
            }
        }

        @JvmStatic
        fun write(parcelable: PersonalizedJobListResponse?, parcel: Parcel, parcelFlags: Int, identityMap: IdentityCollection) {

            // Here -1 is taken to mean absent. In that case put assigns a key, and getKey is asked
            // again for the number to write.
            val id = identityMap.getKey(parcelable)
            if (id != -1) {
                parcel.writeInt(id)
            } else {
                identityMap.put(parcelable)
                parcel.writeInt(identityMap.getKey(parcelable))
            }
        }

    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Each writeToParcel starts a fresh identity map, so no keys carry over between calls.
        write(response, dest, flags, IdentityCollection())
    }

    override fun getParcel(): PersonalizedJobListResponse? {
        return response
    }

    override fun describeContents(): Int {
        return 0
    }
}
