/*
 * Lets a WishSkillJobListRequest be put into a Parcel through the Parceler wrapper contract. write
 * records only an identity id for the request, and none of its fields. read turns that id back
 * into an instance. When the id is new, read makes a fresh request with default values, so the
 * access token is not carried across. An IdentityCollection shared by one write pass or one read
 * pass maps each id to the same instance.
 */
package jp.co.solnevan.rikunabinext.data.entity.api.api_0680

import android.os.Parcel
import android.os.Parcelable
import org.parceler.IdentityCollection
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

class `WishSkillJobListRequest$$Parcelable`(private var wishSkillJobListRequest: WishSkillJobListRequest?) : Parcelable, ParcelWrapper<WishSkillJobListRequest?> {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A new IdentityCollection is made for each top-level write, so ids are only unique within
        // this one parcel.
        `WishSkillJobListRequest$$Parcelable`.write(wishSkillJobListRequest, parcel, flags, IdentityCollection())
    }

    override fun getParcel(): WishSkillJobListRequest? {
        return wishSkillJobListRequest
    }

    companion object CREATOR: Parcelable.Creator<`WishSkillJobListRequest$$Parcelable`> {
        override fun createFromParcel(parcel: Parcel): `WishSkillJobListRequest$$Parcelable` {
            return `WishSkillJobListRequest$$Parcelable`(`WishSkillJobListRequest$$Parcelable`.read(parcel, IdentityCollection()))
        }

        override fun newArray(size: Int): Array<`WishSkillJobListRequest$$Parcelable`?> {
            return arrayOfNulls(size)
        }

        @JvmStatic
        fun read(parcel: Parcel, identityCollection: IdentityCollection): WishSkillJobListRequest {
            // The first int is the identity id that write produced for this instance.
            val existingId = parcel.readInt()
            if(identityCollection.containsKey(existingId)) {
                if(identityCollection.isReserved(existingId)) {
                    // The id was reserved but not yet filled, so the instance is still being built
                    // and would refer to itself.
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                } else {
                    // An id seen before in this pass returns the instance already built, so shared
                    // references stay shared.
                    return identityCollection.get<Any>(existingId) as WishSkillJobListRequest
                }
            } else {
                // Reserves a slot, and the next line fills it at once with the new instance.
                val id = identityCollection.reserve()
                // No fields are read from the parcel, so the result always holds the default
                // access token and get_num.
                val temp = WishSkillJobListRequest()
                identityCollection.put(id, temp)
                // Also maps the id read from the parcel, so later references to that id return
                // this same instance.
                identityCollection.put(existingId, temp)
                return temp
            }
        }


        @JvmStatic
        fun write(value: WishSkillJobListRequest?, parcel: Parcel, flags: Int, identityCollection: IdentityCollection) {
            // getKey returns -1 when this instance has not yet been written in this pass.
            val existingId = identityCollection.getKey(value)
            if(existingId != -1) {
                parcel.writeInt(existingId)
            } else {
                // Registers the value first, then writes the id it was given. This is the id that
                // read looks up.
                identityCollection.put(value)
                parcel.writeInt(identityCollection.getKey(value))
            }
        }
    }
}
