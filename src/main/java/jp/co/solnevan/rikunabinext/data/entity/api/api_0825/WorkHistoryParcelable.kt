/*
 * Copies a WorkHistory and its list of Company entries into and out of an Android Parcel for the
 * Parceler library. After the identity key, write sends note and then the company list as a size
 * followed by one Company record per element. read consumes them in that same order. The
 * IdentityCollection is passed to the Company reader and writer, so one Company object referenced
 * twice comes back as one shared instance.
 */
package jp.co.solnevan.rikunabinext.data.entity.api.api_0825

import android.os.Parcel
import android.os.Parcelable

import org.parceler.IdentityCollection
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

class `GetEntryResume$Result$WorkHistory$$Parcelable`(private val workHistory: GetEntryResume.Result.WorkHistory?) : Parcelable,
        ParcelWrapper<GetEntryResume.Result.WorkHistory> {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        write(workHistory, dest, flags, IdentityCollection())
    }

    override fun getParcel(): GetEntryResume.Result.WorkHistory? {
        return workHistory
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<`GetEntryResume$Result$WorkHistory$$Parcelable`> {
            override fun newArray(size: Int): Array<`GetEntryResume$Result$WorkHistory$$Parcelable`?> {
                return arrayOfNulls(size)
            }

            override fun createFromParcel(source: Parcel): `GetEntryResume$Result$WorkHistory$$Parcelable` {
                return `GetEntryResume$Result$WorkHistory$$Parcelable`(read(source, IdentityCollection()))
            }
        }

        @JvmStatic
        fun read(parcel: Parcel, collection: IdentityCollection): GetEntryResume.Result.WorkHistory? {
            val reserved0 = parcel.readInt()

            // IDが登録済みなら既存のインスタンスを返す
            if (collection.containsKey(reserved0)) {
                if (collection.isReserved(reserved0)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                }
                return collection.get<Any>(reserved0) as GetEntryResume.Result.WorkHistory?
            } else {
                val reservation = collection.reserve()
                val history = GetEntryResume.Result.WorkHistory()
                // The object is registered before the companies are read, so a nested read that
                // meets this history's key resolves to this object.
                collection.put(reservation, history)

                history.note = parcel.readString()
                // A size of -1 gives a null list and a size of 0 gives an empty one.
                val size = parcel.readInt()
                history.company = if (size < 0)
                    null
                else {
                    val __paramItem_0 = java.util.ArrayList<GetEntryResume.Result.WorkHistory.Company?>(size)

                    repeat(size) {
                        // Because the collection is shared, a list [a, a] reads a's full record
                        // for the first element and just its key for the second, returning the
                        // same object both times.
                        __paramItem_0.add(`GetEntryResume$Result$WorkHistory$Company$$Parcelable`.read(parcel, collection))
                    }
                    // Null entries stay in the list, as Parceler writes and reads them.
                    @Suppress("UNCHECKED_CAST")
                    (__paramItem_0 as List<GetEntryResume.Result.WorkHistory.Company>)
                }
                collection.put(reserved0, history)
                return history
            }
        }

        @JvmStatic
        fun write(`object`: GetEntryResume.Result.WorkHistory?, parcel: Parcel, flags: Int, collection: IdentityCollection) {
            val resume0 = collection.getKey(`object`)
            // 書き込み済みならIDのみ書き込む
            if (resume0 != -1) {
                parcel.writeInt(resume0)
            } else {
                collection.put(`object`)
                // The key goes out before note so that read's first readInt picks it up.
                parcel.writeInt(collection.getKey(`object`))

                parcel.writeString(`object`!!.note)
                if (`object`.company != null) {
                    // The size tells the reader how many Company records follow.
                    parcel.writeInt(`object`.company!!.size)
                    // A Company already written, here or elsewhere in this parcel, is put out as
                    // its key alone by its own write.
                    `object`.company!!.forEach({ `GetEntryResume$Result$WorkHistory$Company$$Parcelable`.write(it, parcel, flags, collection) })
                } else {
                    // A -1 marks a null list, which is kept distinct from a size of 0.
                    parcel.writeInt(-1)
                }
            }
        }
    }
}
