/*
 * Carries a SchedulesWebViewFragment Arguments value through an Android Parcel, using Parceler's
 * IdentityCollection so an instance written once is referred to later by an int key. writeToParcel
 * starts a fresh collection and calls write, which emits the key and, on first occurrence only,
 * the url. CREATOR.createFromParcel calls read with a fresh collection, which reverses that layout
 * and rebuilds the object. The url field is read and set by name through InjectionUtil rather than
 * through a constructor.
 */
package jp.co.solnevan.rikunabinext.fragment.home.alert

import android.os.Parcel
import android.os.Parcelable
import org.parceler.IdentityCollection
import org.parceler.InjectionUtil
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

/**
 * SchedulesWebViewFragmentに渡す引数のパーセル
 */
class `SchedulesWebViewFragment$Companion$Arguments$$Parcelable`(private val arguments: SchedulesWebViewFragment.Companion.Arguments): Parcelable, ParcelWrapper<SchedulesWebViewFragment.Companion.Arguments> {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<`SchedulesWebViewFragment$Companion$Arguments$$Parcelable`> = object : Parcelable.Creator<`SchedulesWebViewFragment$Companion$Arguments$$Parcelable`> {
            override fun createFromParcel(source: Parcel): `SchedulesWebViewFragment$Companion$Arguments$$Parcelable` {
                // Each decode gets its own IdentityCollection, so keys resolve only against
                // instances met earlier in this same parcel.
                return `SchedulesWebViewFragment$Companion$Arguments$$Parcelable`(read(source, IdentityCollection()))
            }

            override fun newArray(size: Int): Array<`SchedulesWebViewFragment$Companion$Arguments$$Parcelable`?> {
                return arrayOfNulls(size)
            }
        }

        @JvmStatic
        fun read(source: Parcel, identityCollection: IdentityCollection): SchedulesWebViewFragment.Companion.Arguments {
            // The parcel holds an int for the Arguments, followed by the url on first occurrence.
            val SchedulesWebViewFragment_Arguments_Parcel = source.readInt()
            // A known key returns the instance already built for it. If the key is still only
            // reserved, that instance is mid-construction and refers back to itself, so decoding
            // throws instead of recursing.
            if (identityCollection.containsKey(SchedulesWebViewFragment_Arguments_Parcel)) {
                if (identityCollection.isReserved(SchedulesWebViewFragment_Arguments_Parcel)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                }
                return identityCollection.get<Any>(SchedulesWebViewFragment_Arguments_Parcel) as SchedulesWebViewFragment.Companion.Arguments
            }

            // Reserving before construction is what lets a nested read of the same key be caught
            // as a loop above.
            val UUID = identityCollection.reserve()
            // Built with default values, then the url is read from the parcel.
            val SchedulesWebViewFragment_Arguments = SchedulesWebViewFragment.Companion.Arguments()
            InjectionUtil.setField(SchedulesWebViewFragment.Companion.Arguments::class.java, SchedulesWebViewFragment_Arguments, "url", source.readString())

            identityCollection.put(UUID, SchedulesWebViewFragment_Arguments)
            // Stored under the parcel key too, so any later int with this key returns this same
            // object instead of reading another url.
            identityCollection.put(SchedulesWebViewFragment_Arguments_Parcel, SchedulesWebViewFragment_Arguments)
            return SchedulesWebViewFragment_Arguments
        }

        @JvmStatic
        fun write(SchedulesWebViewFragment_Arguments: SchedulesWebViewFragment.Companion.Arguments?, dest: Parcel, flags: Int, identityCollection: IdentityCollection) {
            val SchedulesWebViewFragment_Arguments_Parcel = identityCollection.getKey(SchedulesWebViewFragment_Arguments)
            // getKey gives -1 for an instance not yet in the collection. For example, writing one
            // Arguments twice with the same collection emits key, url, key.
            if (SchedulesWebViewFragment_Arguments_Parcel != -1) {
                dest.writeInt(SchedulesWebViewFragment_Arguments_Parcel)
            } else {
                identityCollection.put(SchedulesWebViewFragment_Arguments)
                dest.writeInt(identityCollection.getKey(SchedulesWebViewFragment_Arguments))
                dest.writeString(InjectionUtil.getField(String::class.java, SchedulesWebViewFragment.Companion.Arguments::class.java, SchedulesWebViewFragment_Arguments, "url"))
            }
        }
    }

    override fun describeContents(): Int {
        // 0 declares that the parcel holds no file descriptors.
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        write(arguments, parcel, flags, IdentityCollection())
    }

    override fun getParcel(): SchedulesWebViewFragment.Companion.Arguments {
        return arguments
    }
}
