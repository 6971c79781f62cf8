/*
 * Copies a WorkHistory.Company into and out of an Android Parcel for the Parceler library. write
 * puts out an identity key and then thirteen fields, and read rebuilds the object by consuming
 * them in the same order: startMonth, startYear, displayOrder, description, industry, endYear,
 * finalAnnualIncome, employeeNumber, employType, authority, name, position, endMonth. The ints and
 * strings carry no field names, so moving or dropping a field on only one side shifts every later
 * field into the wrong property. A Company repeated within one parcel is written once and read
 * back as the same instance through the shared IdentityCollection.
 */
package jp.co.solnevan.rikunabinext.data.entity.api.api_0825

import android.os.Parcel
import android.os.Parcelable

import org.parceler.IdentityCollection
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

class `GetEntryResume$Result$WorkHistory$Company$$Parcelable`(private val company: GetEntryResume.Result.WorkHistory.Company?) : Parcelable,
        ParcelWrapper<GetEntryResume.Result.WorkHistory.Company> {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        write(company, dest, flags, IdentityCollection())
    }

    override fun getParcel(): GetEntryResume.Result.WorkHistory.Company? {
        return company
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<`GetEntryResume$Result$WorkHistory$Company$$Parcelable`> {
            override fun newArray(size: Int): Array<`GetEntryResume$Result$WorkHistory$Company$$Parcelable`?> {
                return arrayOfNulls(size)
            }

            override fun createFromParcel(source: Parcel): `GetEntryResume$Result$WorkHistory$Company$$Parcelable` {
                return `GetEntryResume$Result$WorkHistory$Company$$Parcelable`(read(source, IdentityCollection()))
            }
        }

        @JvmStatic
        fun read(parcel: Parcel, collection: IdentityCollection): GetEntryResume.Result.WorkHistory.Company? {
            // The key either starts a full record or points to a Company already rebuilt from this
            // parcel.
            val reserved0 = parcel.readInt()
            // IDが登録済みなら既存のインスタンスを返す
            if (collection.containsKey(reserved0)) {
                if (collection.isReserved(reserved0)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")

                }
                // Returning the stored object keeps shared references shared instead of making
                // copies.
                return collection.get<Any>(reserved0) as GetEntryResume.Result.WorkHistory.Company?

            } else {
                val reservation = collection.reserve()
                val company = GetEntryResume.Result.WorkHistory.Company()
                // The object is registered under the reservation key before its fields are read.
                collection.put(reservation, company)
                // Each nullable Int reads a marker and then, only if the marker is not negative,
                // the value: startMonth 4 arrives as 1, 4, and a null arrives as -1 alone.
                company.startMonth = if (parcel.readInt() < 0) null else parcel.readInt()
                company.startYear = if (parcel.readInt() < 0) null else parcel.readInt()
                company.displayOrder = if (parcel.readInt() < 0) null else parcel.readInt()
                company.description = parcel.readString()
                company.industry = parcel.readString()
                company.endYear = if (parcel.readInt() < 0) null else parcel.readInt()
                // Only the marker decides null, so a negative stored value such as -5 still
                // round-trips as 1, -5.
                company.finalAnnualIncome = if (parcel.readInt() < 0) null else parcel.readInt()
                company.employeeNumber = if (parcel.readInt() < 0) null else parcel.readInt()
                company.employType = parcel.readString()
                company.authority = parcel.readString()
                company.name = parcel.readString()
                company.position = parcel.readString()
                company.endMonth = if (parcel.readInt() < 0) null else parcel.readInt()
                // The object is also stored under the key read from the parcel, so later
                // references by that key find it.
                collection.put(reserved0, company)
                return company
            }
        }

        @JvmStatic
        fun write(`object`: GetEntryResume.Result.WorkHistory.Company?, parcel: Parcel, flags: Int, collection: IdentityCollection) {
            val resume0 = collection.getKey(`object`)
            // 書き込み済みならIDのみ書き込む
            if (resume0 != -1) {
                parcel.writeInt(resume0)
            } else {
                // put assigns this object its key, and the key goes out before the fields so that
                // read's first readInt sees it.
                collection.put(`object`)
                parcel.writeInt(collection.getKey(`object`))

                // The writer puts out marker 1 with the value, or -1 with nothing else; the
                // reader's int pairs depend on this.
                if (`object`!!.startMonth != null) {
                    parcel.writeInt(1)
                    parcel.writeInt(`object`.startMonth!!.toInt())
                } else {
                    parcel.writeInt(-1)
                }

                if (`object`.startYear != null) {
                    parcel.writeInt(1)
                    parcel.writeInt(`object`.startYear!!.toInt())
                } else {
                    parcel.writeInt(-1)
                }
                if (`object`.displayOrder != null) {
                    parcel.writeInt(1)
                    parcel.writeInt(`object`.displayOrder!!.toInt())
                } else {
                    parcel.writeInt(-1)
                }
                parcel.writeString(`object`.description)
                parcel.writeString(`object`.industry)
                if (`object`.endYear != null) {
                    parcel.writeInt(1)
                    parcel.writeInt(`object`.endYear!!.toInt())
                } else {
                    parcel.writeInt(-1)
                }
                if (`object`.finalAnnualIncome != null) {
                    parcel.writeInt(1)
                    parcel.writeInt(`object`.finalAnnualIncome!!.toInt())
                } else {
                    parcel.writeInt(-1)
                }
                if (`object`.employeeNumber != null) {
                    parcel.writeInt(1)
                    parcel.writeInt(`object`.employeeNumber!!.toInt())
                } else {
                    parcel.writeInt(-1)
                }

                // Strings go through writeString, which can carry null itself, so they need no
                // marker.
                parcel.writeString(`object`.employType)
                parcel.writeString(`object`.authority)
                parcel.writeString(`object`.name)
                parcel.writeString(`object`.position)

                // endMonth is the last field here and must also be the last one in read.
                if (`object`.endMonth != null) {
                    parcel.writeInt(1)
                    parcel.writeInt(`object`.endMonth!!.toInt())
                } else {
                    parcel.writeInt(-1)
                }
            }
        }
    }
}
