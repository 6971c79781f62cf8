/*
 * Moves a SubscriptionSelectionActivity JobData through an Android Parcel, using Parceler's
 * identity tracking. writeToParcel and the CREATOR each start a fresh IdentityCollection and hand
 * off to the companion's write and read. Those two must agree on one field order: an identity int,
 * then the list size or -1, then each CommonNListJobEntry through its own reader or writer, then
 * the enum name as a string. The entries share the same IdentityCollection, so an instance met
 * twice in one parcel is written once and read back as the same object.
 */
package jp.co.solnevan.rikunabinext.activity.subscription

import android.os.Parcel
import android.os.Parcelable

import java.util.ArrayList

import jp.co.solnevan.rikunabinext.data.entity.CommonNListJobEntry
import jp.co.solnevan.rikunabinext.data.entity.`CommonNListJobEntry$$Parcelable` as CommonNListJobEntryParcelable
import jp.co.solnevan.rikunabinext.presentation.presenter.entry.EntryFormType

import org.parceler.IdentityCollection
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

class `SubscriptionSelectionActivity$Companion$JobData$$Parcelable`(private val jobData: SubscriptionSelectionActivity.Companion.JobData) :
    Parcelable, ParcelWrapper<SubscriptionSelectionActivity.Companion.JobData> {
    override fun writeToParcel(out: Parcel, flags: Int) {
        write(jobData, out, flags, IdentityCollection())
    }

    override fun getParcel(): SubscriptionSelectionActivity.Companion.JobData = jobData

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<`SubscriptionSelectionActivity$Companion$JobData$$Parcelable`> = object : Parcelable.Creator<`SubscriptionSelectionActivity$Companion$JobData$$Parcelable`> {
            override fun createFromParcel(parcel: Parcel): `SubscriptionSelectionActivity$Companion$JobData$$Parcelable` =
                `SubscriptionSelectionActivity$Companion$JobData$$Parcelable`(read(parcel, IdentityCollection()))

            override fun newArray(size: Int): Array<`SubscriptionSelectionActivity$Companion$JobData$$Parcelable`?> = arrayOfNulls(size)
        }

        @JvmStatic
        fun read(
            parcel: Parcel,
            identityCollection: IdentityCollection
        ): SubscriptionSelectionActivity.Companion.JobData {
            // The first int is the key of an instance already read from this parcel, or a new key
            // whose fields follow.
            val identity = parcel.readInt()
            if (identityCollection.containsKey(identity)) {
                // A reserved key means that object is still being built further up the call chain,
                // so returning it would hand out an unfinished instance.
                if (identityCollection.isReserved(identity)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                }
                return identityCollection.get<Any>(identity) as SubscriptionSelectionActivity.Companion.JobData
            } else {
                // The slot is reserved before the entries are read, so a nested read that points
                // back here hits the isReserved check.
                val reservation = identityCollection.reserve()
                val size = parcel.readInt()
                val jobList = if (size < 0) {
                    null
                } else {
                    // The list is sized to the count read. For example, a size of 3 reads three
                    // entries in a row from the same parcel.
                    val list = ArrayList<CommonNListJobEntry>(size)
                    var index = 0
                    while (index < size) {
                        list.add(CommonNListJobEntryParcelable.read(parcel, identityCollection))
                        index = index + 1
                    }
                    list
                }
                val name: String? = parcel.readString()
                // The enum is rebuilt from its constant name by valueOf, and a null string leaves
                // it null.
                val entryFormType = name?.let { EntryFormType.valueOf(it) }
                return SubscriptionSelectionActivity.Companion.JobData(
                    jobList = jobList!!,
                    entryFormType = entryFormType!!
                ).apply {
                    // The instance is stored under both the reservation and the identity read, so
                    // later references to either key return this same instance.
                    identityCollection.put(reservation, this)
                    identityCollection.put(identity, this)
                }
            }
        }

        @JvmStatic
        fun write(
            jobData: SubscriptionSelectionActivity.Companion.JobData,
            parcel: Parcel,
            flags: Int,
            identityCollection: IdentityCollection
        ) {
            // A key of -1 means this object has not yet been written into this parcel.
            val key = identityCollection.getKey(jobData)
            if (key == -1) {
                identityCollection.put(jobData)
                // The key is written before the fields, which matches the first readInt in read.
                parcel.writeInt(identityCollection.getKey(jobData))
                val jobList = jobData.jobList
                // A size of -1 marks a null list, and read checks for it with size < 0.
                if (jobList == null) parcel.writeInt(-1)
                else {
                    parcel.writeInt(jobList.size)
                    for (commonNListJobEntry in jobList) {
                        // Parceler's generated writer (a Java method, so the arguments go by position).
                        CommonNListJobEntryParcelable.write(commonNListJobEntry, parcel, flags, identityCollection)
                    }
                }
                // The constant's name is written because read rebuilds the enum with valueOf.
                parcel.writeString(jobData.entryFormType?.name)
            } else parcel.writeInt(key)
        }
    }
}
