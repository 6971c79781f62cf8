/*
 * Wraps an EntryResumeFragment.Arguments so it can travel in a Parcel, using Parceler's
 * IdentityCollection to track instances. writeToParcel and createFromParcel each start a fresh
 * IdentityCollection and hand off to the companion's write and read. Those two must stay in step:
 * an int identity key comes first, and companyName follows only the first time an instance is
 * written. Repeated references to one instance within the same collection are written as the key
 * alone and read back as that same object.
 */
package jp.co.solnevan.rikunabinext.fragment.history.resume

import android.os.Parcel
import android.os.Parcelable
import org.parceler.IdentityCollection
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

class `EntryResumeFragment$Arguments$$Parcelable`(
    private val arguments: EntryResumeFragment.Arguments
) : Parcelable, ParcelWrapper<EntryResumeFragment.Arguments> {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        write(arguments, dest, flags, IdentityCollection())
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun getParcel(): EntryResumeFragment.Arguments {
        return arguments
    }

    companion object CREATOR : Parcelable.Creator<`EntryResumeFragment$Arguments$$Parcelable`> {

        override fun createFromParcel(`in`: Parcel): `EntryResumeFragment$Arguments$$Parcelable` {
            return `EntryResumeFragment$Arguments$$Parcelable`(read(`in`, IdentityCollection()))
        }

        override fun newArray(size: Int): Array<`EntryResumeFragment$Arguments$$Parcelable`?> {
            return arrayOfNulls(size)
        }

        @JvmStatic
        fun read(`in`: Parcel, identity: IdentityCollection): EntryResumeFragment.Arguments {
            // A known id whose slot is still reserved means the object being built is referenced
            // from inside its own construction, so reading cannot finish.
            val __id = `in`.readInt()
            if (identity.containsKey(__id)) {
                if (identity.isReserved(__id)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                } else {
                    return identity.get<Any>(__id) as EntryResumeFragment.Arguments
                }
            } else {
                // The reserved slot is filled before companyName is read. This mirrors the write
                // side, which emits the string right after the key.
                val __key = identity.reserve()
                val arguments = EntryResumeFragment.Arguments()
                identity.put(__key, arguments)
                arguments.companyName = `in`.readString()
                identity.put(__id, arguments)
                return arguments
            }
        }

        @JvmStatic
        fun write(arguments: EntryResumeFragment.Arguments, dest: Parcel, parcelFlags: Int, identity: IdentityCollection) {
            val __id = identity.getKey(arguments)
            // -1 means this instance is not yet in the collection. Otherwise only its key is
            // written, and read returns the object already cached under it.
            if (__id != -1) {
                dest.writeInt(__id)
            } else {
                identity.put(arguments)
                dest.writeInt(identity.getKey(arguments))
                dest.writeString(arguments.companyName)
            }
        }
    }
}
