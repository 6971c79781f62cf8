/*
 * Converts a GetEntryResume.Result to an Android Parcel and back, using the Parceler
 * IdentityCollection to number each instance once. write emits an identity number first, then the
 * fields in a fixed order, but only for an instance not seen before. Nested objects go to their
 * own wrappers with the same collection. read consumes the same sequence in the same order, so a
 * shared instance is written once and later appears as its number alone. A change to the field
 * order on one side must be mirrored on the other, or every later value is read from the wrong
 * position.
 */
package jp.co.solnevan.rikunabinext.data.entity.api.api_0825

import android.os.Parcel
import android.os.Parcelable
import org.parceler.IdentityCollection
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

class `GetEntryResume$Result$$Parcelable`(private val result: GetEntryResume.Result?) :
        Parcelable, ParcelWrapper<GetEntryResume.Result> {

    /**
     * Each top-level write starts a fresh identity numbering, matching the fresh collection that
     * createFromParcel hands to read.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        write(result, parcel, flags, IdentityCollection())
    }

    override fun getParcel(): GetEntryResume.Result? = result

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<`GetEntryResume$Result$$Parcelable`> =
                object : Parcelable.Creator<`GetEntryResume$Result$$Parcelable`> {
                    override fun createFromParcel(parcel: Parcel): `GetEntryResume$Result$$Parcelable` =
                            `GetEntryResume$Result$$Parcelable`(read(parcel, IdentityCollection()))

                    override fun newArray(size: Int): Array<`GetEntryResume$Result$$Parcelable`?> = arrayOfNulls(size)
                }

        @JvmStatic
        fun read(parcel: Parcel, collection: IdentityCollection): GetEntryResume.Result? {
            val identity = parcel.readInt()
            // An identity already known refers to an instance that was read before
            if (collection.containsKey(identity)) {
                // A reserved identity marks an instance still under construction, so it cannot be
                // handed back as a finished object.
                if (collection.isReserved(identity)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                }
                return collection.get<Any>(identity) as GetEntryResume.Result?
            }
            // The new instance is registered before its fields are read, so nested records that
            // refer back to it find an entry instead of recursing without end.
            val reservation = collection.reserve()
            val result = GetEntryResume.Result()
            collection.put(reservation, result)
            result.entryResumeId = parcel.readString()
            result.entrySheet = `GetEntryResume$Result$EntrySheet$$Parcelable`.read(parcel, collection)
            result.workHistory = `GetEntryResume$Result$WorkHistory$$Parcelable`.read(parcel, collection)
            // The profile record must read back as non-null; a null here throws a
            // NullPointerException.
            result.profile = `GetEntryResume$Result$Profile$$Parcelable`.read(parcel, collection)!!
            // write sends -1 for a null list, so any negative count leaves the field null and 0
            // gives an empty list; a count of 2 is followed by two check records.
            val checkCount = parcel.readInt()
            var goodPoints: ArrayList<GetEntryResume.Result.GoodPoint>? = null
            val workHistoryChecks: ArrayList<GetEntryResume.Result.WorkHistoryCheck>?
            if (checkCount < 0) {
                workHistoryChecks = null
            } else {
                workHistoryChecks = ArrayList(checkCount)
                for (index in 0 until checkCount) {
                    workHistoryChecks.add(`GetEntryResume$Result$WorkHistoryCheck$$Parcelable`.read(parcel, collection)!!)
                }
            }
            result.workHistoryChecks = workHistoryChecks
            result.messageId = parcel.readString()
            val goodPointCount = parcel.readInt()
            if (goodPointCount >= 0) {
                goodPoints = ArrayList(goodPointCount)
                for (index in 0 until goodPointCount) {
                    goodPoints.add(`GetEntryResume$Result$GoodPoint$$Parcelable`.read(parcel, collection)!!)
                }
            }
            result.goodPoints = goodPoints
            result.schoolLanguageLicense = `GetEntryResume$Result$SchoolLanguageLicense$$Parcelable`.read(parcel, collection)
            // Registers the finished instance under the identity read at the start, so later
            // back-references return it.
            collection.put(identity, result)
            return result
        }

        @JvmStatic
        fun write(result: GetEntryResume.Result?, parcel: Parcel, flags: Int, collection: IdentityCollection) {
            // getKey gives -1 for an instance not yet written; any other key means it is already
            // in this parcel, so only the key goes out and read returns the stored instance.
            val key = collection.getKey(result)
            if (key != -1) {
                parcel.writeInt(key)
            } else {
                // put assigns the next identity, which goes ahead of the fields so read can
                // register the instance under it.
                parcel.writeInt(collection.put(result))
                parcel.writeString(result!!.entryResumeId)
                `GetEntryResume$Result$EntrySheet$$Parcelable`.write(result.entrySheet, parcel, flags, collection)
                `GetEntryResume$Result$WorkHistory$$Parcelable`.write(result.workHistory, parcel, flags, collection)
                `GetEntryResume$Result$Profile$$Parcelable`.write(result.profile, parcel, flags, collection)
                val workHistoryChecks = result.workHistoryChecks
                // -1 marks a null list, which differs from a size of 0 for an empty one.
                if (workHistoryChecks == null) {
                    parcel.writeInt(-1)
                } else {
                    parcel.writeInt(workHistoryChecks.size)
                    for (check in workHistoryChecks) {
                        `GetEntryResume$Result$WorkHistoryCheck$$Parcelable`.write(check, parcel, flags, collection)
                    }
                }
                parcel.writeString(result.messageId)
                val goodPoints = result.goodPoints
                if (goodPoints == null) {
                    parcel.writeInt(-1)
                } else {
                    parcel.writeInt(goodPoints.size)
                    for (point in goodPoints) {
                        `GetEntryResume$Result$GoodPoint$$Parcelable`.write(point, parcel, flags, collection)
                    }
                }
                `GetEntryResume$Result$SchoolLanguageLicense$$Parcelable`.write(result.schoolLanguageLicense, parcel, flags,
                        collection)
            }
        }
    }
}
