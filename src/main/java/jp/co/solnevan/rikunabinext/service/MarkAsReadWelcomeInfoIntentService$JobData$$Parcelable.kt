/*
 * Converts MarkAsReadWelcomeInfoIntentService.JobData to and from an Android Parcel in the
 * Parceler format. The wrapper hands its object to write when Android flattens it, and CREATOR
 * rebuilds one through read. Both sides share an IdentityCollection, so each object is written
 * once and any later reference to it becomes just its integer identity. The entry list is written
 * as a size, or -1 for null, followed by each CommonNListJobEntry in order, and read must consume
 * the fields in exactly that order.
 */
package jp.co.solnevan.rikunabinext.service

import android.os.Parcel
import android.os.Parcelable

import java.util.ArrayList

import jp.co.solnevan.rikunabinext.data.entity.CommonNListJobEntry
import jp.co.solnevan.rikunabinext.data.entity.`CommonNListJobEntry$$Parcelable`

import org.parceler.IdentityCollection
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

/**
 * MarkAsReadWelcomeInfoIntentService.JobData の Parcelable ラッパー
 */
class `MarkAsReadWelcomeInfoIntentService$JobData$$Parcelable`(
    private val jobData: MarkAsReadWelcomeInfoIntentService.JobData
): Parcelable, ParcelWrapper<MarkAsReadWelcomeInfoIntentService.JobData> {
    override fun writeToParcel(parcel: Parcel, i: Int) {
        write(jobData, parcel, i, IdentityCollection())
    }

    override fun describeContents(): Int { return 0 }

    override fun getParcel(): MarkAsReadWelcomeInfoIntentService.JobData {
        return jobData
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<`MarkAsReadWelcomeInfoIntentService$JobData$$Parcelable`?> = object: Parcelable.Creator<`MarkAsReadWelcomeInfoIntentService$JobData$$Parcelable`?>  {
            override fun createFromParcel(parcel: Parcel): `MarkAsReadWelcomeInfoIntentService$JobData$$Parcelable` {
                return `MarkAsReadWelcomeInfoIntentService$JobData$$Parcelable`(read(parcel, IdentityCollection()))
            }
            override fun newArray(size: Int): Array<`MarkAsReadWelcomeInfoIntentService$JobData$$Parcelable`?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * Reads an identity first, and an identity already seen returns the earlier instance, so
         * repeated references share one object. A reserved but unfinished identity means the
         * object refers back to itself while it is being built, which cannot be resolved here.
         */
        fun read(parcel: Parcel, identityCollection: IdentityCollection): MarkAsReadWelcomeInfoIntentService.JobData {
            val assignedIdent = parcel.readInt()
            if (identityCollection.containsKey(assignedIdent)) {
                if (identityCollection.isReserved(assignedIdent)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  " +
                            "This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                }
                return identityCollection.get<Any>(assignedIdent) as MarkAsReadWelcomeInfoIntentService.JobData
            }
            // The slot is reserved before the entries are read, so nested reads get later
            // identities while this object's slot stays held during construction.
            val reservedIdent = identityCollection.reserve()
            val tempJobList: ArrayList<CommonNListJobEntry>? = run {
                val size = parcel.readInt()
                // A size of -1 is the null marker written by write; a size of 2 reads exactly two
                // entries from the parcel.
                if (size < 0) null else {
                    ArrayList<CommonNListJobEntry>(size).apply {
                        for (i in 0 until size) { add(`CommonNListJobEntry$$Parcelable`.read(parcel, identityCollection)) }
                    }
                }
            }
            val jobData = MarkAsReadWelcomeInfoIntentService.JobData(tempJobList!!)
            identityCollection.put(reservedIdent, jobData)
            // The instance is stored under both the reserved and the written identity, so later
            // references in this parcel resolve to it.
            identityCollection.put(assignedIdent, jobData)
            return jobData
        }

        fun write(jobData: MarkAsReadWelcomeInfoIntentService.JobData, parcel: Parcel, i: Int, identityCollection: IdentityCollection) {
            // A result of -1 means this object is not yet in the parcel. Otherwise its position in
            // identityCollection becomes its identity, e.g. the third distinct object gets 2.
            val identity = identityCollection.getKey(jobData)
            if (identity != -1) {
                parcel.writeInt(identity)
            } else {
                identityCollection.put(jobData)
                val identity = identityCollection.getKey(jobData)
                parcel.writeInt(identity)
                val tempJobList: ArrayList<CommonNListJobEntry>? = jobData.jobList
                // Writes -1 for a null list, which matches the negative-size check in read.
                if (tempJobList == null) {
                    parcel.writeInt(-1)
                } else {
                    parcel.writeInt(tempJobList.size)
                    for (data in tempJobList) {
                        `CommonNListJobEntry$$Parcelable`.write(data, parcel, i, identityCollection)
                    }
                }
            }
        }
    }
}
