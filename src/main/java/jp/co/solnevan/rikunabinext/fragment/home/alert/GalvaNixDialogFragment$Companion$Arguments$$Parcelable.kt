/*
 * Lets GalvaNixDialogFragment's Arguments travel through an Android Parcel by wrapping it in a
 * Parcelable. writeToParcel passes the wrapped value to write, which records it in an
 * IdentityCollection and puts only its integer key into the parcel. CREATOR calls read, which
 * takes that key back and builds an Arguments with its default values, or returns the one already
 * built for the same key. Each top-level write and each read starts with a fresh
 * IdentityCollection, so keys are shared only within one parcel pass.
 */
package jp.co.solnevan.rikunabinext.fragment.home.alert

import android.os.Parcel
import android.os.Parcelable

import jp.co.solnevan.rikunabinext.fragment.home.alert.GalvaNixDialogFragment.Companion.Arguments

import org.parceler.IdentityCollection
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

class `GalvaNixDialogFragment$Companion$Arguments$$Parcelable`(private val arguments: Arguments) : Parcelable, ParcelWrapper<Arguments> {

    override fun getParcel(): Arguments {
        return arguments
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel?, flags: Int) {
        // A null destination writes nothing and throws nothing.
        dest?.also { write(arguments, it, flags, IdentityCollection()) }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<`GalvaNixDialogFragment$Companion$Arguments$$Parcelable`> {
            override fun createFromParcel(parcel: Parcel): `GalvaNixDialogFragment$Companion$Arguments$$Parcelable` {
                return `GalvaNixDialogFragment$Companion$Arguments$$Parcelable`(read(parcel, IdentityCollection()))
            }

            override fun newArray(size: Int): Array<`GalvaNixDialogFragment$Companion$Arguments$$Parcelable`?> = arrayOfNulls(size)
        }

        @JvmStatic
        fun read(parcel: Parcel, identityCollection: IdentityCollection): Arguments {
            val id = parcel.readInt()
            // A key seen before returns the same instance, so one object written twice in a parcel
            // comes back as one object; a key that is only reserved means its object is still
            // being built and is treated as a loop.
            if (identityCollection.containsKey(id)) {
                if (identityCollection.isReserved(id)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                } else {
                    return identityCollection.get<Any>(id) as Arguments
                }
            } else {
                val entity = Arguments()
                val reservedId = identityCollection.reserve()
                // The new object is stored under a fresh reserved key and under the key read from
                // the parcel, so a later read of that key returns it.
                identityCollection.put(reservedId, entity)
                identityCollection.put(id, entity)
                return entity
            }
        }

        @JvmStatic
        fun write(arguments: Arguments, parcel: Parcel, flags: Int, identityCollection: IdentityCollection) {
            // getKey gives -1 for an object not yet recorded; in that case it is added first and
            // the key it receives is written.
            val id = identityCollection.getKey(arguments)
            if (id != -1) {
                parcel.writeInt(id)
            } else {
                identityCollection.put(arguments)
                parcel.writeInt(identityCollection.getKey(arguments))
            }
        }
    }
}
