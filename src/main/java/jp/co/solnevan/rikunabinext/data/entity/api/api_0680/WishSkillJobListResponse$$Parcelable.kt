/*
 * Writes a WishSkillJobListResponse into a Parcel and rebuilds it, following Parceler's identity
 * scheme. write puts down the identity id first. For a new instance it then writes the flag as 0
 * or 1, then the list size, with -1 for a null list, and then each job entry through its own
 * wrapper. read must take the values in that same order. It sets the fields by reflection on a
 * freshly built instance. The same IdentityCollection is passed to the entry wrappers, so entries
 * shared within one parcel come back as one instance.
 */
package jp.co.solnevan.rikunabinext.data.entity.api.api_0680

import android.os.Parcel
import android.os.Parcelable
import jp.co.solnevan.rikunabinext.data.entity.CommonNListJobEntry
import jp.co.solnevan.rikunabinext.data.entity.`CommonNListJobEntry$$Parcelable`
import org.parceler.IdentityCollection
import org.parceler.InjectionUtil
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

class `WishSkillJobListResponse$$Parcelable`(private var wishSkillJobListResponse: WishSkillJobListResponse?) : Parcelable, ParcelWrapper<WishSkillJobListResponse?> {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        `WishSkillJobListResponse$$Parcelable`.write(wishSkillJobListResponse, parcel, flags, IdentityCollection())
    }

    override fun getParcel(): WishSkillJobListResponse? {
        return wishSkillJobListResponse
    }

    companion object CREATOR: Parcelable.Creator<`WishSkillJobListResponse$$Parcelable`> {
        override fun createFromParcel(parcel: Parcel): `WishSkillJobListResponse$$Parcelable` {
            return `WishSkillJobListResponse$$Parcelable`(`WishSkillJobListResponse$$Parcelable`.read(parcel, IdentityCollection()))
        }

        override fun newArray(size: Int): Array<`WishSkillJobListResponse$$Parcelable`?> {
            return arrayOfNulls(size)
        }

        @JvmStatic
        fun read(parcel: Parcel, identityCollection: IdentityCollection): WishSkillJobListResponse? {
            // This id is the one write put down, either for an instance already seen or for a new
            // one whose fields follow.
            val existingId = parcel.readInt()
            if(identityCollection.containsKey(existingId)) {
                if(identityCollection.isReserved(existingId)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                } else {
                    // Id 0 is null, which every IdentityCollection holds from the start.
                    return identityCollection.get<Any>(existingId) as WishSkillJobListResponse?
                }
            } else {
                val id = identityCollection.reserve()
                // The reserved slot is filled before any field is read, so nested reads in this
                // pass can resolve this id.
                val temp = WishSkillJobListResponse()
                identityCollection.put(id, temp)
                // Set by reflection because the property's setter is private. The string must
                // match the backing field name, so renaming the property breaks reading.
                InjectionUtil.setField(WishSkillJobListResponse::class.java, temp, "isEnabledOneOneEntryForm", parcel.readInt() == 1)
                val size = parcel.readInt()
                // A size of -1 rebuilds a null list. Otherwise that many entries are read. For
                // example, a size of 2 reads two entry records in a row.
                InjectionUtil.setField(WishSkillJobListResponse::class.java, temp, "jobList", if (size < 0) null else
                    ArrayList<CommonNListJobEntry>(size).apply { for (i in 0 until size) add(`CommonNListJobEntry$$Parcelable`.read(parcel, identityCollection)) })
                // Also mapped under the parcel's id, so later occurrences of that id return this
                // instance.
                identityCollection.put(existingId, temp)
                return temp
            }
        }


        @JvmStatic
        fun write(value: WishSkillJobListResponse?, parcel: Parcel, flags: Int, identityCollection: IdentityCollection) {
            val existingId = identityCollection.getKey(value)
            if(existingId != -1) {
                parcel.writeInt(existingId)
            } else {
                // Null already maps to id 0 in the collection, so this branch only sees non-null
                // values, and the value!! below holds.
                identityCollection.put(value)
                parcel.writeInt(identityCollection.getKey(value))
                // This order (flag, size, entries) must match the order in which read takes the
                // values.
                parcel.writeInt(if (value!!.isEnabledOneOneEntryForm) 1 else 0)
                val jobList: List<CommonNListJobEntry>? = value.jobList
                if (jobList == null) {
                    parcel.writeInt(-1)
                } else {
                    parcel.writeInt(jobList.size)
                    for (job in jobList) {
                        `CommonNListJobEntry$$Parcelable`.write(job, parcel, flags, identityCollection)
                    }
                }
            }
        }
    }
}
