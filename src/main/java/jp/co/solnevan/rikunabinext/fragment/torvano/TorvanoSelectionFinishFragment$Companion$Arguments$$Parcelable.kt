/*
 * Serialises TorvanoSelectionFinishFragment.Companion.Arguments as an int id followed by two ints:
 * submitted as 1 or 0, then selected. The static write and read take an IdentityCollection so a
 * repeated instance is written once and shared on reading. writeToParcel and CREATOR each begin
 * with an empty collection. The value order in write and the read order in read must match
 * exactly.
 */
package jp.co.solnevan.rikunabinext.fragment.torvano

import android.os.Parcel
import android.os.Parcelable

import org.parceler.IdentityCollection
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

/**
 * Wraps TorvanoSelectionFinishFragment.Companion.Arguments so it can be put in a Bundle: its identity, then submitted and selected.
 */
class `TorvanoSelectionFinishFragment$Companion$Arguments$$Parcelable`(private val arguments: TorvanoSelectionFinishFragment.Companion.Arguments) : Parcelable, ParcelWrapper<TorvanoSelectionFinishFragment.Companion.Arguments> {

    override fun getParcel(): TorvanoSelectionFinishFragment.Companion.Arguments = arguments
    /**
     * 0 means no file descriptors are written.
     */
    override fun describeContents(): Int = 0
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Ids come from a new collection on each call, so they hold only within this parcel.
        write(arguments, parcel, flags, IdentityCollection())
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<`TorvanoSelectionFinishFragment$Companion$Arguments$$Parcelable`> = object : Parcelable.Creator<`TorvanoSelectionFinishFragment$Companion$Arguments$$Parcelable`> {
            override fun createFromParcel(parcel: Parcel): `TorvanoSelectionFinishFragment$Companion$Arguments$$Parcelable` =
                `TorvanoSelectionFinishFragment$Companion$Arguments$$Parcelable`(read(parcel, IdentityCollection()))
            override fun newArray(size: Int): Array<`TorvanoSelectionFinishFragment$Companion$Arguments$$Parcelable`?> = arrayOfNulls(size)
        }

        @JvmStatic
        fun read(parcel: Parcel, identityCollection: IdentityCollection): TorvanoSelectionFinishFragment.Companion.Arguments {
            val id = parcel.readInt()
            // An id already in the collection is an instance read earlier from this parcel, so the
            // same object is returned and no values are read.
            if (identityCollection.containsKey(id)) {
                // A reserved id belongs to an instance whose values are still being read, and the
                // loop cannot be resolved.
                if (identityCollection.isReserved(id)) throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                return identityCollection.get<Any>(id) as TorvanoSelectionFinishFragment.Companion.Arguments
            }
            val reservation = identityCollection.reserve()
            // Kotlin evaluates arguments left to right, so the first int becomes the Boolean and
            // the second the Int, matching write. For example, ints 1 and 3 give (true, 3); any
            // first value other than 1 reads as false.
            val entity = TorvanoSelectionFinishFragment.Companion.Arguments(parcel.readInt() == 1, parcel.readInt())
            identityCollection.put(reservation, entity)
            identityCollection.put(id, entity)
            return entity
        }

        @JvmStatic
        fun write(entity: TorvanoSelectionFinishFragment.Companion.Arguments, parcel: Parcel, flags: Int, identityCollection: IdentityCollection) {
            // -1 means this entity has not yet been written to the current parcel.
            val id = identityCollection.getKey(entity)
            if (id != -1) {
                // A repeat is written as its id only; read returns the earlier instance without
                // reading the two values.
                parcel.writeInt(id)
            } else {
                identityCollection.put(entity)
                // Recording the entity first gives the id; the values follow only on this first
                // occurrence.
                parcel.writeInt(identityCollection.getKey(entity))
                parcel.writeInt(if (entity.submitted) 1 else 0)
                parcel.writeInt(entity.selected)
            }
        }
    }
}
