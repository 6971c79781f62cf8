/*
 * Turns a ResumeEditWebViewFragment.Companion.Arguments into a parcel and back through Parceler's
 * IdentityCollection bookkeeping. writeToParcel and CREATOR each start a fresh IdentityCollection
 * and hand off to the companion's write and read, which other wrappers can also call with a shared
 * collection. The parcel carries one int id and no field data, so read rebuilds the object with
 * its no-argument constructor.
 */
package jp.co.solnevan.rikunabinext.fragment.menu.resume

import android.os.Parcel
import android.os.Parcelable

import org.parceler.IdentityCollection
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

/**
 * Wraps ResumeEditWebViewFragment.Companion.Arguments so it can be put in a Bundle; only its identity travels, as it has no settable properties.
 */
class `ResumeEditWebViewFragment$Companion$Arguments$$Parcelable`(private val arguments: ResumeEditWebViewFragment.Companion.Arguments) : Parcelable, ParcelWrapper<ResumeEditWebViewFragment.Companion.Arguments> {

    override fun getParcel(): ResumeEditWebViewFragment.Companion.Arguments = arguments
    override fun describeContents(): Int = 0
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        write(arguments, parcel, flags, IdentityCollection())
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<`ResumeEditWebViewFragment$Companion$Arguments$$Parcelable`> = object : Parcelable.Creator<`ResumeEditWebViewFragment$Companion$Arguments$$Parcelable`> {
            override fun createFromParcel(parcel: Parcel): `ResumeEditWebViewFragment$Companion$Arguments$$Parcelable` =
                `ResumeEditWebViewFragment$Companion$Arguments$$Parcelable`(read(parcel, IdentityCollection()))
            override fun newArray(size: Int): Array<`ResumeEditWebViewFragment$Companion$Arguments$$Parcelable`?> = arrayOfNulls(size)
        }

        @JvmStatic
        fun read(parcel: Parcel, identityCollection: IdentityCollection): ResumeEditWebViewFragment.Companion.Arguments {
            // The id is the key that write stored, and a key already in the collection means this
            // instance was rebuilt earlier in the same read.
            val id = parcel.readInt()
            if (identityCollection.containsKey(id)) {
                if (identityCollection.isReserved(id)) throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                return identityCollection.get<Any>(id) as ResumeEditWebViewFragment.Companion.Arguments
            }
            // A new key is reserved and filled with the instance before the instance is also
            // stored under the id from the parcel.
            val reservation = identityCollection.reserve()
            val entity = ResumeEditWebViewFragment.Companion.Arguments()
            identityCollection.put(reservation, entity)
            identityCollection.put(id, entity)
            return entity
        }

        @JvmStatic
        fun write(entity: ResumeEditWebViewFragment.Companion.Arguments, parcel: Parcel, flags: Int, identityCollection: IdentityCollection) {
            // getKey returns -1 for an instance that is not yet in the collection, and put then
            // assigns the key that is written.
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
