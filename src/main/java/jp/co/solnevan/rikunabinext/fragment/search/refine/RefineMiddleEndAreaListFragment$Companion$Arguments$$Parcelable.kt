/*
 * Carries RefineMiddleEndAreaListFragment.Companion.Arguments across a Parcel. The static write
 * emits an int id for the instance, and the static read turns that id back into an object.
 * writeToParcel and CREATOR each pair these calls with an empty IdentityCollection. A shared
 * collection, when one is passed in, lets an instance that appears twice be written once and read
 * back as a single object. Any value written after the id would have to be read at the same point
 * in read.
 */
package jp.co.solnevan.rikunabinext.fragment.search.refine

import android.os.Parcel
import android.os.Parcelable

import org.parceler.IdentityCollection
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

/**
 * Wraps RefineMiddleEndAreaListFragment.Companion.Arguments so it can be put in a Bundle; only its identity travels, as it has no settable properties.
 */
class `RefineMiddleEndAreaListFragment$Companion$Arguments$$Parcelable`(private val arguments: RefineMiddleEndAreaListFragment.Companion.Arguments) : Parcelable, ParcelWrapper<RefineMiddleEndAreaListFragment.Companion.Arguments> {

    override fun getParcel(): RefineMiddleEndAreaListFragment.Companion.Arguments = arguments
    /**
     * No file descriptors are written, hence 0.
     */
    override fun describeContents(): Int = 0
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Every parcel gets its own IdentityCollection, so ids are not shared between separate
        // writes.
        write(arguments, parcel, flags, IdentityCollection())
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<`RefineMiddleEndAreaListFragment$Companion$Arguments$$Parcelable`> = object : Parcelable.Creator<`RefineMiddleEndAreaListFragment$Companion$Arguments$$Parcelable`> {
            override fun createFromParcel(parcel: Parcel): `RefineMiddleEndAreaListFragment$Companion$Arguments$$Parcelable` =
                `RefineMiddleEndAreaListFragment$Companion$Arguments$$Parcelable`(read(parcel, IdentityCollection()))
            override fun newArray(size: Int): Array<`RefineMiddleEndAreaListFragment$Companion$Arguments$$Parcelable`?> = arrayOfNulls(size)
        }

        @JvmStatic
        fun read(parcel: Parcel, identityCollection: IdentityCollection): RefineMiddleEndAreaListFragment.Companion.Arguments {
            val id = parcel.readInt()
            // A known id is an instance already rebuilt from this parcel, and that same object is
            // returned.
            if (identityCollection.containsKey(id)) {
                // Hitting a reserved id means a reference leads back to an instance that is still
                // being built, so reading stops with an exception.
                if (identityCollection.isReserved(id)) throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                return identityCollection.get<Any>(id) as RefineMiddleEndAreaListFragment.Companion.Arguments
            }
            // The reserve, put and put order is the same as when values are read between the
            // steps; here there are none, so the slot is filled at once.
            val reservation = identityCollection.reserve()
            val entity = RefineMiddleEndAreaListFragment.Companion.Arguments()
            identityCollection.put(reservation, entity)
            identityCollection.put(id, entity)
            return entity
        }

        @JvmStatic
        fun write(entity: RefineMiddleEndAreaListFragment.Companion.Arguments, parcel: Parcel, flags: Int, identityCollection: IdentityCollection) {
            // -1 means the collection has no id for this entity yet.
            val id = identityCollection.getKey(entity)
            if (id != -1) {
                parcel.writeInt(id)
            } else {
                // The entity is recorded before its id is read back, so the int written here is
                // the id that read stores the new instance under.
                identityCollection.put(entity)
                parcel.writeInt(identityCollection.getKey(entity))
            }
        }
    }
}
