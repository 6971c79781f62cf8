/*
 * Wraps a RefineMiddleAreaListFragment.Companion.Arguments so it can be put in a Parcel, with
 * Parceler's IdentityCollection tracking instances by integer id. writeToParcel passes the wrapped
 * object to write with a new collection, and CREATOR passes the incoming parcel to read with a new
 * collection. Only that id integer goes through the parcel here; read rebuilds the object with the
 * no-argument Arguments constructor, so field values are not carried.
 */
package jp.co.solnevan.rikunabinext.fragment.search.refine

import android.os.Parcel
import android.os.Parcelable
import org.parceler.ParcelerRuntimeException

class `RefineMiddleAreaListFragment$Companion$Arguments$$Parcelable`(private val arguments: RefineMiddleAreaListFragment.Companion.Arguments) : Parcelable, org.parceler.ParcelWrapper<RefineMiddleAreaListFragment.Companion.Arguments> {
    override fun getParcel() = arguments

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        write(arguments, dest, flags, org.parceler.IdentityCollection())
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<`RefineMiddleAreaListFragment$Companion$Arguments$$Parcelable`> = object : Parcelable.Creator<`RefineMiddleAreaListFragment$Companion$Arguments$$Parcelable`> {
            override fun createFromParcel(parcel: Parcel) = `RefineMiddleAreaListFragment$Companion$Arguments$$Parcelable`(read(parcel, org.parceler.IdentityCollection()))
            override fun newArray(size: Int): Array<`RefineMiddleAreaListFragment$Companion$Arguments$$Parcelable`?> = arrayOfNulls(size)
        }

        @JvmStatic
        fun read(parcel: Parcel, identityCollection: org.parceler.IdentityCollection): RefineMiddleAreaListFragment.Companion.Arguments {
            val parcelerInternalId = parcel.readInt()
            // An id already in the collection means this instance was read earlier in the same
            // pass, so the stored object is returned instead of a second copy.
            if (identityCollection.containsKey(parcelerInternalId)) {
                // A reserved id still has its instance under construction, so the read stops with
                // an exception rather than return it.
                if (identityCollection.isReserved(parcelerInternalId)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                }
                return identityCollection.get<Any>(parcelerInternalId) as RefineMiddleAreaListFragment.Companion.Arguments
            }
            // The reserved placeholder and the id read from the parcel both end up mapped to the
            // same new instance.
            val placeholderId = identityCollection.reserve()
            val instance = RefineMiddleAreaListFragment.Companion.Arguments()
            identityCollection.put(placeholderId, instance)
            identityCollection.put(parcelerInternalId, instance)
            return instance
        }

        @JvmStatic
        fun write(arguments: RefineMiddleAreaListFragment.Companion.Arguments, parcel: Parcel, flags: Int, parcelerInternalIds: org.parceler.IdentityCollection) {
            val parcelerInternalId = parcelerInternalIds.getKey(arguments)
            // getKey returns -1 for an object not yet registered; put then registers it and its
            // returned id is written instead.
            if (parcelerInternalId != -1) {
                parcel.writeInt(parcelerInternalId)
            } else {
                parcel.writeInt(parcelerInternalIds.put(arguments))
            }
        }
    }
}
