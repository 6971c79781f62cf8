/*
 * Copies a WorkHistoryCheck, including its list of Box entries, into and out of an Android Parcel
 * for the Parceler library. The same IdentityCollection is passed down to the Box reader and
 * writer. A Box that appears more than once is therefore written in full only the first time and
 * then as its key, and it comes back as one shared instance. The field order on both sides is
 * boxes, displayOrder, jobType, and the two sides must stay in step.
 */
package jp.co.solnevan.rikunabinext.data.entity.api.api_0825

import android.os.Parcel
import android.os.Parcelable

import org.parceler.IdentityCollection
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

class `GetEntryResume$Result$WorkHistoryCheck$$Parcelable`(private val workHistoryCheck: GetEntryResume.Result.WorkHistoryCheck?) : Parcelable,
        ParcelWrapper<GetEntryResume.Result.WorkHistoryCheck> {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        write(workHistoryCheck, dest, flags, IdentityCollection())
    }

    override fun getParcel(): GetEntryResume.Result.WorkHistoryCheck? {
        return workHistoryCheck
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<`GetEntryResume$Result$WorkHistoryCheck$$Parcelable`> {
            override fun newArray(size: Int): Array<`GetEntryResume$Result$WorkHistoryCheck$$Parcelable`?> {
                return arrayOfNulls(size)
            }

            override fun createFromParcel(source: Parcel): `GetEntryResume$Result$WorkHistoryCheck$$Parcelable` {
                return `GetEntryResume$Result$WorkHistoryCheck$$Parcelable`(read(source, IdentityCollection()))
            }
        }

        @JvmStatic
        fun read(parcel: Parcel, collection: IdentityCollection): GetEntryResume.Result.WorkHistoryCheck? {
            // This is the key written by write; a key that is already known means this check was
            // rebuilt earlier in the same parcel.
            val reserved0 = parcel.readInt()

            // IDが登録済みなら既存のインスタンスを返す
            if (collection.containsKey(reserved0)) {
                // A key that is still only reserved has no finished object behind it, so reading
                // stops with an exception.
                if (collection.isReserved(reserved0)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                }
                return collection.get<Any>(reserved0) as GetEntryResume.Result.WorkHistoryCheck?
            } else {
                val reservation = collection.reserve()
                val check = GetEntryResume.Result.WorkHistoryCheck()
                // Registering the object before the boxes are read lets any nested read that meets
                // this check's key resolve to this object.
                collection.put(reservation, check)

                // A size of -1 stands for a null list and 0 for an empty one; a size of 2 means
                // two Box records follow.
                val size = parcel.readInt()
                check.boxes = if (size < 0)
                    null
                else {
                    val __paramItem_0 = java.util.ArrayList<GetEntryResume.Result.WorkHistoryCheck.Box?>(size)

                    repeat(size) {
                        __paramItem_0.add(`GetEntryResume$Result$WorkHistoryCheck$Box$$Parcelable`.read(parcel, collection))
                    }
                    // Null entries stay in the list, as Parceler writes and reads them.
                    @Suppress("UNCHECKED_CAST")
                    (__paramItem_0 as List<GetEntryResume.Result.WorkHistoryCheck.Box>)
                }
                // The marker int is checked first, and the value int is read only when the marker
                // is not negative.
                check.displayOrder = if (parcel.readInt() < 0) null else parcel.readInt()
                check.jobType = parcel.readString()
                collection.put(reserved0, check)
                return check
            }
        }

        @JvmStatic
        fun write(`object`: GetEntryResume.Result.WorkHistoryCheck?, parcel: Parcel, flags: Int, collection: IdentityCollection) {
            val resume0 = collection.getKey(`object`)
            // 書き込み済みならIDのみ書き込む
            if (resume0 != -1) {
                parcel.writeInt(resume0)
            } else {
                collection.put(`object`)
                parcel.writeInt(collection.getKey(`object`))

                if (`object`!!.boxes != null) {
                    // The size goes first so the reader knows how many Box records to pull; boxes
                    // [a, b] writes 2 and then the records for a and b.
                    parcel.writeInt(`object`.boxes!!.size)
                    `object`.boxes!!.forEach({ `GetEntryResume$Result$WorkHistoryCheck$Box$$Parcelable`.write(it, parcel, flags, collection) })
                } else {
                    parcel.writeInt(-1)
                }
                if (`object`.displayOrder != null) {
                    parcel.writeInt(1)
                    parcel.writeInt(`object`.displayOrder!!.toInt())
                } else {
                    parcel.writeInt(-1)
                }
                parcel.writeString(`object`.jobType)
            }
        }
    }
}
