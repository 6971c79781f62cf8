/*
 * Lets PublicationEndWebViewFragment's Arguments travel in a Parcel through the Parcelable and
 * ParcelWrapper interfaces. writeToParcel and CREATOR both delegate to the static write and read,
 * each starting with a fresh IdentityCollection. Instances are tracked by an integer identity, so
 * a repeated reference is written as its existing id. Only that identity int goes into the parcel,
 * and read builds a default Arguments for each identity it has not yet seen.
 */
package jp.co.solnevan.rikunabinext.fragment.job.detail

import android.os.Parcel
import android.os.Parcelable

import jp.co.solnevan.rikunabinext.fragment.job.detail.PublicationEndWebViewFragment.Companion.Arguments

import org.parceler.IdentityCollection
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

/**
 * getParcel returns the wrapped Arguments unchanged.
 */
public class `PublicationEndWebViewFragment$Companion$Arguments$$Parcelable`(private val arguments: Arguments) : Parcelable, ParcelWrapper<Arguments> {
    public override fun writeToParcel(p0: Parcel, p1: Int) {
        write(arguments, p0, p1, IdentityCollection())
    }

    override fun getParcel(): Arguments {
        return arguments
    }
    
    override fun describeContents(): Int {
        return 0
    }
    
    companion object {
        
        @JvmField
        public val CREATOR: Parcelable.Creator<`PublicationEndWebViewFragment$Companion$Arguments$$Parcelable`> = object : Parcelable.Creator<`PublicationEndWebViewFragment$Companion$Arguments$$Parcelable`> {
            public override fun createFromParcel(p: Parcel): `PublicationEndWebViewFragment$Companion$Arguments$$Parcelable` {
                return `PublicationEndWebViewFragment$Companion$Arguments$$Parcelable`(`PublicationEndWebViewFragment$Companion$Arguments$$Parcelable`.read(p, IdentityCollection()))
            }
            
            public override fun newArray(size: Int): Array<`PublicationEndWebViewFragment$Companion$Arguments$$Parcelable`?> {
                return arrayOfNulls(size)
            }
        }
        
        @JvmStatic
        public fun read(parcel: Parcel, identityMap: IdentityCollection): Arguments {
            // The first int is the instance identity that write produced.
            val identity: Int = parcel.readInt()
            if (identityMap.containsKey(identity)) {
                // A reserved identity means that instance is still being built, so seeing it again
                // is a reference loop.
                if (identityMap.isReserved(identity)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                }
                val existingInstance: Any? = identityMap.`get`(identity)
                return existingInstance as Arguments
            }
            // The new instance is stored under both the reserved id and the incoming identity, so
            // later reads of the same identity return this object.
            val nextId: Int = identityMap.reserve()
            // A new default Arguments, with an empty url and a null backTo.
            val arguments: Arguments = Arguments()
            
            identityMap.put(nextId, arguments)
            identityMap.put(identity, arguments)
            return arguments
        }
        
        @JvmStatic
        public fun write(param: Arguments, parcel: Parcel, flags: Int, identityMap: IdentityCollection ) {
            val identity: Int = identityMap.getKey(param)
            // A key other than -1 means this instance was already written, so only its id is
            // written again.
            if (identity != -1) {
                parcel.writeInt(identity)
                return
            }
            // On the first write, the instance is registered and its new key is written. A second
            // write of the same object then takes the branch above.
            identityMap.put(param)
            parcel.writeInt(identityMap.getKey(param))
        }
    }
}
