/*
 * Wraps GalvaNixWebViewFragment's Arguments so it can travel in a Parcel, following the Parceler
 * runtime's IdentityCollection scheme. write records each Arguments instance in the output
 * collection and writes only its integer key, so the same instance written again produces the same
 * key. read uses that key to return an instance already built in the same pass, or builds an
 * Arguments with its default constructor and registers it under a newly reserved id and under the
 * parcel key. writeToParcel and CREATOR each start from an empty IdentityCollection, so shared
 * identity only spans one call.
 */
package jp.co.solnevan.rikunabinext.fragment.home

import android.os.Parcel
import android.os.Parcelable

import jp.co.solnevan.rikunabinext.fragment.home.GalvaNixWebViewFragment.Companion.Arguments

import org.parceler.IdentityCollection
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

class `GalvaNixWebViewFragment$Companion$Arguments$$Parcelable`(private val arguments: Arguments) : Parcelable, ParcelWrapper<Arguments> {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A new IdentityCollection per call means keys start fresh for each top-level write.
        write(arguments, parcel, flags, IdentityCollection())
    }
    override fun describeContents(): Int {
        // Returning 0 declares no special contents, such as file descriptors.
        return 0
    }

    override fun getParcel(): Arguments {
        return arguments
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<`GalvaNixWebViewFragment$Companion$Arguments$$Parcelable`> = object : Parcelable.Creator<`GalvaNixWebViewFragment$Companion$Arguments$$Parcelable`> {
            override fun createFromParcel(parcel: Parcel): `GalvaNixWebViewFragment$Companion$Arguments$$Parcelable` {
                return `GalvaNixWebViewFragment$Companion$Arguments$$Parcelable`(read(parcel, IdentityCollection()))
            }

            override fun newArray(size: Int): Array<`GalvaNixWebViewFragment$Companion$Arguments$$Parcelable`?> {
                return arrayOfNulls(size)
            }
        }

        @JvmStatic
        fun read(parcel: Parcel, input: IdentityCollection): Arguments {
            val existingId = parcel.readInt()
            if (input.containsKey(existingId)) {
                if (input.isReserved(existingId)) {
                    // A key that is reserved but not yet filled belongs to an instance still being
                    // built, and this is reported as a loop.
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                } else {
                    return input.get<Any>(existingId) as Arguments
                }
            }
            val id = input.reserve()
            val obj: Arguments = Arguments()
            input.put(id, obj)
            // Storing the object under existingId lets later reads of the same key return this
            // same object.
            input.put(existingId, obj)
            return obj
        }

        @JvmStatic
        fun write(galvaNixWebViewFragmentArguments: Arguments, parcel: Parcel, parcelFlags: Int, output: IdentityCollection) {
            // An existingId of -1 marks an instance not yet recorded, which is then added so that
            // a key exists to write.
            val existingId = output.getKey(galvaNixWebViewFragmentArguments)
            if (existingId != -1) {
                parcel.writeInt(existingId)
            } else {
                output.put(galvaNixWebViewFragmentArguments)
                parcel.writeInt(output.getKey(galvaNixWebViewFragmentArguments))
            }
        }
    }
}
