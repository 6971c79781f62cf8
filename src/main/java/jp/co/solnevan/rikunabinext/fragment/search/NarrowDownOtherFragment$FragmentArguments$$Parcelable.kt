/*
 * Writes FragmentArguments into a Parcel and rebuilds it from one. Each instance is written as an
 * identity id and then its two booleans as ints in the order enableSwipeBack, needShowNoExp. The
 * IdentityCollection remembers instances already handled in one pass, so a repeat is written as
 * its id alone and read back as the same object. writeToParcel and CREATOR each start a fresh
 * IdentityCollection, and read must consume fields in exactly the order write emits them.
 */
package jp.co.solnevan.rikunabinext.fragment.search

import android.os.Parcel
import android.os.Parcelable
import jp.co.solnevan.rikunabinext.fragment.search.NarrowDownOtherFragment.FragmentArguments
import calvizo.sds.util.g
import org.parceler.IdentityCollection
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

open class `NarrowDownOtherFragment$FragmentArguments$$Parcelable`(private val fragmentArguments: FragmentArguments) : Parcelable, ParcelWrapper<FragmentArguments> {
    override fun getParcel(): FragmentArguments {
        return fragmentArguments
    }
    
    override fun describeContents(): Int {
        return 0
    }
    
    override fun writeToParcel(parcel: Parcel, i: Int) {
        write(fragmentArguments, parcel, i, IdentityCollection());
    }
    
    companion object {
        @JvmField val CREATOR: Parcelable.Creator<`NarrowDownOtherFragment$FragmentArguments$$Parcelable`> = object : Parcelable.Creator<`NarrowDownOtherFragment$FragmentArguments$$Parcelable`> {
            override fun createFromParcel(parcel: Parcel): `NarrowDownOtherFragment$FragmentArguments$$Parcelable` {
                return `NarrowDownOtherFragment$FragmentArguments$$Parcelable`(read(parcel, IdentityCollection()));
            }
            
            override fun newArray(i: Int): Array<`NarrowDownOtherFragment$FragmentArguments$$Parcelable`?> {
                return arrayOfNulls(i)
            }
        }
        
        @JvmStatic
        fun read(parcel: Parcel, identityCollection: IdentityCollection): FragmentArguments {
            val arguments: FragmentArguments
            val fragmentArgumentsParcelableId = parcel.readInt()
            if (identityCollection.containsKey(fragmentArgumentsParcelableId)) {
                // A reserved id whose object is not yet finished means construction looped back on
                // itself, so reading cannot continue.
                if (identityCollection.isReserved(fragmentArgumentsParcelableId)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                }
                // The id was already seen in this pass, so no boolean ints follow for it and the
                // earlier instance is reused.
                arguments = identityCollection.get<Any>(fragmentArgumentsParcelableId) as FragmentArguments
            } else {
                // The slot is reserved before the fields are read so that isReserved can detect a
                // loop during construction.
                val id = identityCollection.reserve()
                // Only the int 1 reads as true; any other value gives false.
                val enableSwipeBack = parcel.readInt() == 1
                val needShowNoExp = parcel.readInt() == 1
                arguments = FragmentArguments(enableSwipeBack, needShowNoExp)
                identityCollection.put(id, arguments)
                // Registering under the writer's id lets later references to that id resolve to
                // this same object.
                identityCollection.put(fragmentArgumentsParcelableId, arguments)
            }
            return arguments
        }
        
        @JvmStatic
        fun write(arguments: FragmentArguments, parcel: Parcel, i: Int, identityCollection: IdentityCollection) {
            // -1 means this instance has not been written yet in this pass.
            val fragmentArgumentsId = identityCollection.getKey(arguments)
            if (fragmentArgumentsId != -1) {
                parcel.writeInt(fragmentArgumentsId)
            } else {
                // Example: writing (true, false) the first time gives id, 1, 0; writing the same
                // instance again gives only the id.
                val id = identityCollection.put(arguments)
                parcel.writeInt(id)
                parcel.writeInt(if (g(FragmentArguments::class.java, arguments, "enableSwipeBack") as Boolean) 1 else 0)
                parcel.writeInt(if (g(FragmentArguments::class.java, arguments, "needShowNoExp") as Boolean) 1 else 0)
            }
        }
    }
}
