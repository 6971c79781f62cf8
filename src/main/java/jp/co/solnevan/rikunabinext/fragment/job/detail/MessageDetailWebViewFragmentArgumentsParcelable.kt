/*
 * Lets the fragment's Arguments travel inside a Parcel. write puts an int handle from an
 * IdentityCollection, then url, jobId and isUseJs, but writes the fields only the first time an
 * instance is seen. read mirrors this and returns the instance it has already built when a handle
 * repeats. writeToParcel and CREATOR each start a new IdentityCollection, so handles are shared
 * only within one top-level write or read. getParcel hands back the wrapped instance.
 */
package jp.co.solnevan.rikunabinext.fragment.job.detail

import android.os.Parcel
import android.os.Parcelable
import org.parceler.IdentityCollection
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

class `MessageDetailWebViewFragment$Companion$Arguments$$Parcelable`(private val arguments: MessageDetailWebViewFragment.Companion.Arguments) : Parcelable, ParcelWrapper<MessageDetailWebViewFragment.Companion.Arguments> {

    companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<`MessageDetailWebViewFragment$Companion$Arguments$$Parcelable`> {

            override fun newArray(size: Int): Array<`MessageDetailWebViewFragment$Companion$Arguments$$Parcelable`?> {
                return arrayOfNulls(size)
            }

            override fun createFromParcel(parcel: Parcel): `MessageDetailWebViewFragment$Companion$Arguments$$Parcelable` {
                return `MessageDetailWebViewFragment$Companion$Arguments$$Parcelable`(read(parcel, IdentityCollection()))
            }
        }

        @JvmStatic
        fun write(arguments: MessageDetailWebViewFragment.Companion.Arguments, parcel: Parcel, flags: Int, identityCollection: IdentityCollection) {
            // The -1 check below treats -1 as the key for an object not yet registered.
            val existingHandle = identityCollection.getKey(arguments)

            if (existingHandle != -1) {
                //The object has already been processed so just slap it into the parcel
                parcel.writeInt(existingHandle)
            } else {
                //New object to process

                //Register the object and write its new handle
                identityCollection.put(arguments)
                val newHandle = identityCollection.getKey(arguments)

                parcel.writeInt(newHandle)
                parcel.writeString(arguments.url)
                parcel.writeString(arguments.jobId)
                // The Boolean is written as an int, for example true as 1, which read turns back
                // with == 1.
                parcel.writeInt(if (arguments.isUseJs) 1 else 0)
            }
        }

        @JvmStatic
        fun read(parcel: Parcel, identityCollection: IdentityCollection): MessageDetailWebViewFragment.Companion.Arguments {
            // Reads the handle that write() produced for this object, then its fields for a new one.
            val handle = parcel.readInt()

            // A known handle means the object was met earlier in this same read.
            if (identityCollection.containsKey(handle)) {
                // A reserved handle is one whose object is still being built, so reaching it again
                // means a reference loop.
                if (identityCollection.isReserved(handle)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                }
                //this was already deserialized, just return it
                return identityCollection.get<Any>(handle) as MessageDetailWebViewFragment.Companion.Arguments
            }

            // The slot is reserved before the fields are read, so a nested read of the same handle
            // hits the isReserved check above.
            val reservation = identityCollection.reserve()
            // Built from the fields write puts after the handle: url, jobId, then isUseJs as 1 or 0.
            val arguments = MessageDetailWebViewFragment.Companion.Arguments(parcel.readString()!!, parcel.readString()!!, parcel.readInt() == 1)

            // The result is stored under the reservation and under the handle read from the
            // stream, so later repeats of that handle return this instance.
            identityCollection.put(reservation, arguments)

            identityCollection.put(handle, arguments)

            return arguments
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Each top-level write starts a new identity map, so handles never carry over between
        // parcels.
        write(arguments, parcel, flags, IdentityCollection())
    }

    override fun describeContents(): Int {
        // 0 means the parcel contents hold no file descriptors.
        return 0
    }

    override fun getParcel(): MessageDetailWebViewFragment.Companion.Arguments {
        return arguments
    }
}
