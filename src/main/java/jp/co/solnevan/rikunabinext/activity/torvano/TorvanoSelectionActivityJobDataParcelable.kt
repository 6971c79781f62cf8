/*
 * Writes JobData to an Android Parcel and rebuilds it, using Parceler's ParcelWrapper so it can
 * travel as an intent extra. writeToParcel and CREATOR each begin with a fresh IdentityCollection
 * and delegate to the static write and read. Those two methods pass the same collection down to
 * the job entries. Each object is recorded under an integer key, so an instance seen again is
 * written as just its key and read back as the same instance. read must consume the ints in
 * exactly the order write produces them: key, list size, then each entry.
 */
package jp.co.solnevan.rikunabinext.activity.torvano

import android.os.Parcel
import android.os.Parcelable
import jp.co.solnevan.rikunabinext.activity.torvano.TorvanoSelectionActivity.Companion.JobData
import jp.co.solnevan.rikunabinext.data.entity.CommonNListJobEntry
import jp.co.solnevan.rikunabinext.data.entity.`CommonNListJobEntry$$Parcelable`
import calvizo.sds.util.g
import org.parceler.IdentityCollection
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

/**
 * Wraps one JobData; getParcel returns that instance to Parcels.unwrap.
 */
open class `TorvanoSelectionActivity$Companion$JobData$$Parcelable`(private val jobData: JobData) : Parcelable, ParcelWrapper<JobData> {
    override fun writeToParcel(out: Parcel, i: Int) {
        write(jobData, out, i, IdentityCollection())
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun getParcel(): JobData {
        return jobData
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<`TorvanoSelectionActivity$Companion$JobData$$Parcelable`> = object : Parcelable.Creator<`TorvanoSelectionActivity$Companion$JobData$$Parcelable`> {
            override fun createFromParcel(`in`: Parcel): `TorvanoSelectionActivity$Companion$JobData$$Parcelable` {
                return `TorvanoSelectionActivity$Companion$JobData$$Parcelable`(read(`in`, IdentityCollection()))
            }

            override fun newArray(size: Int): Array<`TorvanoSelectionActivity$Companion$JobData$$Parcelable`?> {
                return arrayOfNulls<`TorvanoSelectionActivity$Companion$JobData$$Parcelable`>(size)
            }
        }

        @JvmStatic
        fun read(`in`: Parcel, identity: IdentityCollection): JobData {
            // The identity key written first by write.
            val `__parcel_key__` = `in`.readInt()
            // A known key is either still reserved, meaning the object is mid-construction and
            // refers back to itself, or is finished and returned as the same instance.
            if (identity.containsKey(`__parcel_key__`)) {
                if (identity.isReserved(`__parcel_key__`)) {
                    throw ParcelerRuntimeException(
                            "An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory."
                    )
                } else {
                    return identity.get<Any>(`__parcel_key__`) as JobData
                }
            } else {
                // Reserved before the entries are read, so an entry pointing back to this key
                // reaches the reserved branch above.
                val `__parcel_placeholder__` = identity.reserve()
                val jobList: ArrayList<CommonNListJobEntry>
                // The count written by write, or -1.
                val jobList__Size: Int = `in`.readInt()
                if (jobList__Size < 0) {
                    jobList = null as ArrayList<CommonNListJobEntry>
                } else {
                    jobList = ArrayList<CommonNListJobEntry>(jobList__Size)

                    for (`_i` in 0 until jobList__Size) {
                        // The same identity collection is passed on, so entries shared between
                        // objects are read back once.
                        jobList.add(`CommonNListJobEntry$$Parcelable`.read(`in`, identity))
                    }
                }

                val `__value__` = JobData(jobList)
                // Both the placeholder and the key now map to the finished value, which clears the
                // reservation.
                identity.put(`__parcel_placeholder__`, `__value__`)
                identity.put(`__parcel_key__`, `__value__`)
                return `__value__`
            }
        }

        @JvmStatic
        fun write(`object`: JobData, out: Parcel, parcelFlags: Int, identity: IdentityCollection) {
            // -1 means this instance has not been written in this collection yet.
            val `__parcel_key__` = identity.getKey(`object`)
            if (`__parcel_key__` != -1) {
                // For an instance already written, only its key is written, and read returns the
                // stored instance.
                out.writeInt(`__parcel_key__`)
            } else {
                // Registered before the fields so the new key is written first, matching the order
                // read expects.
                identity.put(`object`)
                out.writeInt(identity.getKey(`object`))
                if (g(JobData::class.java, `object`, "jobList") == null) {
                    // -1 takes the place of the element count.
                    out.writeInt(-1)
                } else {
                    // Example: for three entries, the output is the key, then 3, then three entry
                    // records.
                    out.writeInt((g(JobData::class.java, `object`, "jobList") as ArrayList<*>).size)
                    @Suppress("UNCHECKED_CAST")
                    for (jobListitem in g(JobData::class.java, `object`, "jobList") as ArrayList<CommonNListJobEntry>) {
                        `CommonNListJobEntry$$Parcelable`.write(jobListitem, out, parcelFlags, identity)
                    }
                }
            }
        }
    }
}
