/*
 * Carries UnemploymentCommunicationData through a Parcel for Parceler. writeToParcel and CREATOR
 * start a fresh IdentityCollection per parcel and call the static write and read; each instance
 * costs one int, its id, and read returns the earlier instance for an id it has seen or builds a
 * new one from the no-argument constructor.
 */
package jp.co.solnevan.rikunabinext.fragment.home

import android.os.Parcel
import android.os.Parcelable

import org.parceler.IdentityCollection
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

/**
 * Wraps UnemploymentCommunicationData so it can be put in a Bundle; only its identity travels, as it has no settable properties.
 */
class `UnemploymentCommunicationData$$Parcelable`(private val data: UnemploymentCommunicationData) : Parcelable, ParcelWrapper<UnemploymentCommunicationData> {

    override fun getParcel(): UnemploymentCommunicationData = data
    override fun describeContents(): Int = 0
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        write(data, parcel, flags, IdentityCollection())
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<`UnemploymentCommunicationData$$Parcelable`> = object : Parcelable.Creator<`UnemploymentCommunicationData$$Parcelable`> {
            override fun createFromParcel(parcel: Parcel): `UnemploymentCommunicationData$$Parcelable` =
                `UnemploymentCommunicationData$$Parcelable`(read(parcel, IdentityCollection()))
            override fun newArray(size: Int): Array<`UnemploymentCommunicationData$$Parcelable`?> = arrayOfNulls(size)
        }

        @JvmStatic
        fun read(parcel: Parcel, identityCollection: IdentityCollection): UnemploymentCommunicationData {
            val id = parcel.readInt()
            if (identityCollection.containsKey(id)) {
                // An id still marked reserved ends the read with ParcelerRuntimeException.
                if (identityCollection.isReserved(id)) throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                return identityCollection.get<Any>(id) as UnemploymentCommunicationData
            }
            val reservation = identityCollection.reserve()
            // Nothing follows the id, so the result holds only what its constructor sets.
            val entity = UnemploymentCommunicationData()
            identityCollection.put(reservation, entity)
            identityCollection.put(id, entity)
            return entity
        }

        @JvmStatic
        fun write(entity: UnemploymentCommunicationData, parcel: Parcel, flags: Int, identityCollection: IdentityCollection) {
            // -1 from getKey means the first time in this parcel: the instance is added and its
            // key, 0 for the first, is written.
            val id = identityCollection.getKey(entity)
            if (id != -1) {
                parcel.writeInt(id)
            } else {
                identityCollection.put(entity)
                parcel.writeInt(identityCollection.getKey(entity))
            }
        }
    }
}
