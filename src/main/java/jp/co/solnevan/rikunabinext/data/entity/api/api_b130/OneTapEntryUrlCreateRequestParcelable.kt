/*
 * Wraps an OneTapEntryUrlCreateRequest so it can pass through an Android Parcel under Parceler's
 * identity scheme. write registers each instance in an IdentityCollection and writes its id, then
 * the four strings. An instance it has already seen is written as the id alone. read reverses
 * this: a known id returns the earlier instance. Otherwise read reserves a slot, reads the strings
 * in the same order and registers the result. CREATOR rebuilds the wrapper with a fresh
 * collection.
 */
package jp.co.solnevan.rikunabinext.data.entity.api.api_b130

import android.os.Parcel
import android.os.Parcelable
import org.parceler.IdentityCollection
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

/**
 * OneTapEntryUrlCreateRequest を Parceler 形式で包む Parcelable
 */
open class `OneTapEntryUrlCreateRequest$$Parcelable`(private val oneTapEntryUrlCreateRequest: OneTapEntryUrlCreateRequest) : Parcelable, ParcelWrapper<OneTapEntryUrlCreateRequest> {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        write(oneTapEntryUrlCreateRequest, out, flags, IdentityCollection())
    }

    override fun getParcel(): OneTapEntryUrlCreateRequest {
        return oneTapEntryUrlCreateRequest
    }

    companion object {

        @JvmField val CREATOR: Parcelable.Creator<`OneTapEntryUrlCreateRequest$$Parcelable`> = object : Parcelable.Creator<`OneTapEntryUrlCreateRequest$$Parcelable`> {

            override fun newArray(size: Int): Array<`OneTapEntryUrlCreateRequest$$Parcelable`?> {
                return arrayOfNulls(size)
            }

            override fun createFromParcel(inParcel: Parcel) : `OneTapEntryUrlCreateRequest$$Parcelable` {
                return `OneTapEntryUrlCreateRequest$$Parcelable`(oneTapEntryUrlCreateRequest = read(inParcel, IdentityCollection()))
            }
        }

        @JvmStatic
        fun read(inParcel: Parcel, identityCollection: IdentityCollection): OneTapEntryUrlCreateRequest {
            val id = inParcel.readInt()
            if (identityCollection.containsKey(id)) {
                // A reserved id means that instance is still being read further up this same call
                // chain, so no finished object exists to return, and Parceler stops with an
                // exception.
                if (identityCollection.isReserved(id)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                }
                return identityCollection.get<Any>(id) as OneTapEntryUrlCreateRequest
            }
            val key = identityCollection.reserve()
            // The four strings are read in the order write puts them.
            val value = OneTapEntryUrlCreateRequest(inParcel.readString()!!, inParcel.readString()!!, inParcel.readString()!!, inParcel.readString()!!)
            // Storing the value under both the reserved key and the parcel's id lets a later
            // occurrence of the same id return this object instead of reading it again.
            identityCollection.put(key, value)
            identityCollection.put(id, value)
            return value
        }

        @JvmStatic
        fun write(`object`: OneTapEntryUrlCreateRequest?, out: Parcel, parcelFlags: Int, identityCollection: IdentityCollection) {
            val id = identityCollection.getKey(`object`)
            // getKey returns -1 for an instance not yet written; a repeated instance is written as
            // its id alone, which read resolves through the collection.
            if (id != -1) {
                out.writeInt(id)
                return
            }

            identityCollection.put(`object`)
            val index = identityCollection.getKey(`object`)
            out.writeInt(index)
            out.writeString(`object`!!.deviceId)
            out.writeString(`object`.rqmtId)
            out.writeString(`object`.msgId)
            out.writeString(`object`.accessToken)
        }
    }
}
