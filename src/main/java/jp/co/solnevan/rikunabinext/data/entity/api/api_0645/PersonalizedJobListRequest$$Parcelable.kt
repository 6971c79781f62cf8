/*
 * Lets a PersonalizedJobListRequest travel through an Android Parcel via Parceler's ParcelWrapper
 * contract. writeToParcel passes the wrapped value to write with a fresh IdentityCollection. write
 * records the value and writes one int key. CREATOR.createFromParcel calls read with its own fresh
 * IdentityCollection, and read takes that int back. read returns the instance already registered
 * under the key, or builds a default-constructed one and registers it. The writing side and the
 * reading side never share an identity map.
 */
package jp.co.solnevan.rikunabinext.data.entity.api.api_0645

import android.os.Parcel
import android.os.Parcelable

import org.parceler.IdentityCollection
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

/**
 * Holds a possibly null request, and getParcel hands it back unchanged.
 */
open class `PersonalizedJobListRequest$$Parcelable`(private val request: PersonalizedJobListRequest?) : Parcelable, ParcelWrapper<PersonalizedJobListRequest> {

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<`PersonalizedJobListRequest$$Parcelable`> =  object: Parcelable.Creator<`PersonalizedJobListRequest$$Parcelable`> {


            override fun createFromParcel(parcel: Parcel): `PersonalizedJobListRequest$$Parcelable` {
                return `PersonalizedJobListRequest$$Parcelable`(
                    read(parcel, IdentityCollection()))
    }

            override fun newArray(size: Int): Array<`PersonalizedJobListRequest$$Parcelable`?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * A key that is present but reserved means its instance is still being built higher up the
         * same read, so reading cannot finish and an exception is thrown.
         */
        @JvmStatic
        fun read(parcel: Parcel, identityMap: IdentityCollection): PersonalizedJobListRequest {
            val prospectiveId = parcel.readInt()
            if (identityMap.containsKey(prospectiveId)) {
                if (identityMap.isReserved(prospectiveId)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                } else {
                    return identityMap.get<Any>(prospectiveId) as PersonalizedJobListRequest
                }
            } else {
                // The reserved slot is filled at once with the new object. A later lookup of
                // either key then returns that object instead of hitting the loop check.
                val peek = identityMap.reserve()
                val auto = PersonalizedJobListRequest()
                identityMap.put(peek, auto)
                identityMap.put(prospectiveId, auto)
                return auto
            }
        }

        @JvmStatic
        fun write(parcelable: PersonalizedJobListRequest?, parcel: Parcel, parcelFlags: Int, identityMap: IdentityCollection) {

            // A key of -1 is treated as not yet recorded. On a fresh map the value is put first
            // and the key it was given is written, so the stream holds one int.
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
        // A new IdentityCollection per call means repeated instances are only recognised within
        // this single write.
        write(request, dest, flags, IdentityCollection())
    }

    override fun getParcel(): PersonalizedJobListRequest? {
        return request
    }

    override fun describeContents(): Int {
        return 0
    }
}
