/*
 * Wraps a RefineSmallAreaListFragment Arguments so that it can travel in a Parcel, using
 * Parceler's ParcelWrapper and IdentityCollection. writeToParcel and CREATOR each start a fresh
 * IdentityCollection and hand off to the static write and read methods, which exchange one integer
 * identity id per instance. Within a single collection, a repeated instance is written as the same
 * id and is read back as the same object.
 */
package jp.co.solnevan.rikunabinext.fragment.search.refine

import android.os.Parcel
import android.os.Parcelable
import jp.co.solnevan.rikunabinext.fragment.search.refine.RefineSmallAreaListFragment.Companion.Arguments

import org.parceler.IdentityCollection
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

class `RefineSmallAreaListFragment$Companion$Arguments$$Parcelable`(private val arguments: Arguments) : Parcelable, ParcelWrapper<Arguments> {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        `RefineSmallAreaListFragment$Companion$Arguments$$Parcelable`.write(arguments, parcel, flags, IdentityCollection())
    }

    /**
     * Zero means the contents hold no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun getParcel(): Arguments = arguments

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<`RefineSmallAreaListFragment$Companion$Arguments$$Parcelable`> = object : Parcelable.Creator<`RefineSmallAreaListFragment$Companion$Arguments$$Parcelable`> {

            override fun createFromParcel(parcel: Parcel): `RefineSmallAreaListFragment$Companion$Arguments$$Parcelable` {
                return `RefineSmallAreaListFragment$Companion$Arguments$$Parcelable`(`RefineSmallAreaListFragment$Companion$Arguments$$Parcelable`.read(parcel, IdentityCollection()))
            }

            override fun newArray(size: Int): Array<`RefineSmallAreaListFragment$Companion$Arguments$$Parcelable`?> = arrayOfNulls(size)
        }

        @JvmStatic
        fun read(parcel: Parcel, cache: IdentityCollection): Arguments {
            val id = parcel.readInt()
            // A reserved id marks an instance that is still being built, so reading it again would
            // loop; this throws instead.
            if (cache.containsKey(id)) {
                if (cache.isReserved(id)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                }
                return cache.get<Any>(id) as Arguments
            }
            // An unseen id yields an Arguments with its default values, which is stored under both
            // a new reservation and the id so that later reads of that id return this same
            // instance.
            val instance = Arguments()
            val reservation = cache.reserve()
            cache.put(reservation, instance)
            cache.put(id, instance)
            return instance
        }

        @JvmStatic
        fun write(arguments: Arguments, parcel: Parcel, flags: Int, cache: IdentityCollection) {
            val id = cache.getKey(arguments)
            // getKey gives -1 for an instance not yet in the cache; in that case the instance is
            // added and its newly assigned key is written. For example, the first write of an
            // instance adds it and writes its new key, and a second write with the same cache
            // writes that key again.
            if (id != -1) {
                parcel.writeInt(id)
            } else {
                cache.put(arguments)
                parcel.writeInt(cache.getKey(arguments))
            }
        }
    }
}
