/*
 * Moves EntryResumeContainerFragment.Companion.Arguments through a Parcel for Parceler.
 * writeToParcel and CREATOR each start a fresh IdentityCollection and hand off to the static write
 * and read. write puts an id and, for an instance new to that parcel, its result and then its
 * companyName; read takes them back in the same order, so the two must change together. The same
 * collection is passed into the GetEntryResume result wrapper, so ids stay consistent across the
 * whole parcel.
 */
package jp.co.solnevan.rikunabinext.fragment.history.resume

import android.os.Parcel
import android.os.Parcelable
import jp.co.solnevan.rikunabinext.data.entity.api.api_0825.`GetEntryResume$Result$$Parcelable`

import org.parceler.IdentityCollection
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

/**
 * Wraps EntryResumeContainerFragment.Companion.Arguments so it can be put in a Bundle, with its settable properties.
 */
class `EntryResumeContainerFragment$Companion$Arguments$$Parcelable`(private val arguments: EntryResumeContainerFragment.Companion.Arguments) : Parcelable, ParcelWrapper<EntryResumeContainerFragment.Companion.Arguments> {

    override fun getParcel(): EntryResumeContainerFragment.Companion.Arguments = arguments
    override fun describeContents(): Int = 0
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        write(arguments, parcel, flags, IdentityCollection())
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<`EntryResumeContainerFragment$Companion$Arguments$$Parcelable`> = object : Parcelable.Creator<`EntryResumeContainerFragment$Companion$Arguments$$Parcelable`> {
            override fun createFromParcel(parcel: Parcel): `EntryResumeContainerFragment$Companion$Arguments$$Parcelable` =
                `EntryResumeContainerFragment$Companion$Arguments$$Parcelable`(read(parcel, IdentityCollection()))
            override fun newArray(size: Int): Array<`EntryResumeContainerFragment$Companion$Arguments$$Parcelable`?> = arrayOfNulls(size)
        }

        @JvmStatic
        fun read(parcel: Parcel, identityCollection: IdentityCollection): EntryResumeContainerFragment.Companion.Arguments {
            val id = parcel.readInt()
            if (identityCollection.containsKey(id)) {
                // An id still marked reserved ends the read with ParcelerRuntimeException instead
                // of returning an unfinished slot.
                if (identityCollection.isReserved(id)) throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                return identityCollection.get<Any>(id) as EntryResumeContainerFragment.Companion.Arguments
            }
            val reservation = identityCollection.reserve()
            val entity = EntryResumeContainerFragment.Companion.Arguments()
            identityCollection.put(reservation, entity)
            // !! turns a null from the nested read or from readString into a NullPointerException,
            // so a parcel lacking either value fails here.
            entity.result = `GetEntryResume$Result$$Parcelable`.read(parcel, identityCollection)!!
            entity.companyName = parcel.readString()!!
            // Registered under the stream id last, so a later occurrence of that id in this parcel
            // returns this instance without reading fields again.
            identityCollection.put(id, entity)
            return entity
        }

        @JvmStatic
        fun write(entity: EntryResumeContainerFragment.Companion.Arguments, parcel: Parcel, flags: Int, identityCollection: IdentityCollection) {
            // getKey gives -1 for an instance not yet in this parcel's collection. Example: a lone
            // Arguments is added, its key 0 written, then result and companyName; the same
            // instance written again would put down only 0.
            val id = identityCollection.getKey(entity)
            if (id != -1) {
                parcel.writeInt(id)
            } else {
                identityCollection.put(entity)
                parcel.writeInt(identityCollection.getKey(entity))
                `GetEntryResume$Result$$Parcelable`.write(entity.result, parcel, flags, identityCollection)
                parcel.writeString(entity.companyName)
            }
        }
    }
}
