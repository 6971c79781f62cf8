/*
 * Moves a DetailLinkWebViewFragment.Companion.Arguments through an Android Parcel as one int key:
 * writeToParcel hands the wrapped value to write, and CREATOR.createFromParcel calls read to
 * rebuild it. Each side starts its own IdentityCollection, which pairs keys with instances so that
 * one instance met twice keeps a single key.
 */
package jp.co.solnevan.rikunabinext.fragment.job.detail

import android.os.Parcel
import android.os.Parcelable

import org.parceler.IdentityCollection
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

/**
 * Wraps DetailLinkWebViewFragment.Companion.Arguments so it can be put in a Bundle; only its identity travels, as it has no settable properties.
 */
class `DetailLinkWebViewFragment$Companion$Arguments$$Parcelable`(private val arguments: DetailLinkWebViewFragment.Companion.Arguments) : Parcelable, ParcelWrapper<DetailLinkWebViewFragment.Companion.Arguments> {

    override fun getParcel(): DetailLinkWebViewFragment.Companion.Arguments = arguments
    override fun describeContents(): Int = 0
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        write(arguments, parcel, flags, IdentityCollection())
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<`DetailLinkWebViewFragment$Companion$Arguments$$Parcelable`> = object : Parcelable.Creator<`DetailLinkWebViewFragment$Companion$Arguments$$Parcelable`> {
            override fun createFromParcel(parcel: Parcel): `DetailLinkWebViewFragment$Companion$Arguments$$Parcelable` =
                `DetailLinkWebViewFragment$Companion$Arguments$$Parcelable`(read(parcel, IdentityCollection()))
            override fun newArray(size: Int): Array<`DetailLinkWebViewFragment$Companion$Arguments$$Parcelable`?> = arrayOfNulls(size)
        }

        @JvmStatic
        fun read(parcel: Parcel, identityCollection: IdentityCollection): DetailLinkWebViewFragment.Companion.Arguments {
            val id = parcel.readInt()
            // A key already in the collection means this instance was rebuilt earlier in the same
            // read, and it is returned as is. A key still reserved means its construction has not
            // finished, so the read stops with an exception.
            if (identityCollection.containsKey(id)) {
                if (identityCollection.isReserved(id)) throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                return identityCollection.get<Any>(id) as DetailLinkWebViewFragment.Companion.Arguments
            }
            // reserve takes a slot in the collection before the constructor runs, and the next put
            // fills it with the finished instance. The isReserved check above reports only slots
            // still left unfilled.
            val reservation = identityCollection.reserve()
            val entity = DetailLinkWebViewFragment.Companion.Arguments()
            identityCollection.put(reservation, entity)
            identityCollection.put(id, entity)
            return entity
        }

        @JvmStatic
        fun write(entity: DetailLinkWebViewFragment.Companion.Arguments, parcel: Parcel, flags: Int, identityCollection: IdentityCollection) {
            val id = identityCollection.getKey(entity)
            // getKey gives -1 for an instance not yet in the collection. A known instance is
            // written only as its existing key, so the reader can map both references to one
            // object.
            if (id != -1) {
                parcel.writeInt(id)
            } else {
                identityCollection.put(entity)
                parcel.writeInt(identityCollection.getKey(entity))
            }
        }
    }
}
