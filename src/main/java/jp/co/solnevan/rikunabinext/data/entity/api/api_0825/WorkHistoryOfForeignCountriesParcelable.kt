/*
 * Copies a WorkHistoryOfForeignCountries into and out of an Android Parcel for the Parceler
 * library. write sends an identity key, then country, displayOrder and workPeriod, and read takes
 * them back in that order. Within one top-level call, an object met again is sent as its key only,
 * and read returns the instance it already built for that key.
 */
package jp.co.solnevan.rikunabinext.data.entity.api.api_0825

import android.os.Parcel
import android.os.Parcelable

import org.parceler.IdentityCollection
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

class `GetEntryResume$Result$SchoolLanguageLicense$WorkHistoryOfForeignCountries$$Parcelable`(private val workHistoryOfForeignCountries: GetEntryResume.Result.SchoolLanguageLicense.WorkHistoryOfForeignCountries?) : Parcelable,
        ParcelWrapper<GetEntryResume.Result.SchoolLanguageLicense.WorkHistoryOfForeignCountries> {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        write(workHistoryOfForeignCountries, dest, flags, IdentityCollection())
    }

    override fun getParcel(): GetEntryResume.Result.SchoolLanguageLicense.WorkHistoryOfForeignCountries? {
        return workHistoryOfForeignCountries
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<`GetEntryResume$Result$SchoolLanguageLicense$WorkHistoryOfForeignCountries$$Parcelable`> {
            override fun newArray(size: Int): Array<`GetEntryResume$Result$SchoolLanguageLicense$WorkHistoryOfForeignCountries$$Parcelable`?> {
                return arrayOfNulls(size)
            }

            override fun createFromParcel(source: Parcel): `GetEntryResume$Result$SchoolLanguageLicense$WorkHistoryOfForeignCountries$$Parcelable` {
                // Each top-level read gets its own IdentityCollection, so keys from one parcel
                // never resolve against another.
                return `GetEntryResume$Result$SchoolLanguageLicense$WorkHistoryOfForeignCountries$$Parcelable`(read(source, IdentityCollection()))
            }
        }

        @JvmStatic
        fun read(parcel: Parcel, collection: IdentityCollection): GetEntryResume.Result.SchoolLanguageLicense.WorkHistoryOfForeignCountries? {
            // The first int is the identity key assigned by write.
            val reserved0 = parcel.readInt()

            // IDが登録済みなら既存のインスタンスを返す
            if (collection.containsKey(reserved0)) {
                // A key marked reserved has no finished object yet, so reading cannot hand one
                // back and throws instead.
                if (collection.isReserved(reserved0)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                }
                return collection.get<Any>(reserved0) as GetEntryResume.Result.SchoolLanguageLicense.WorkHistoryOfForeignCountries?
            } else {
                val reservation = collection.reserve()
                val countries = GetEntryResume.Result.SchoolLanguageLicense.WorkHistoryOfForeignCountries()
                // The object is stored before its fields are read, so a key pointing back to it
                // resolves to this instance.
                collection.put(reservation, countries)

                countries.country = parcel.readString()
                // A set displayOrder takes two ints, for example 1 then 2 for order 2; a null
                // takes a single -1.
                countries.displayOrder = if (parcel.readInt() < 0) null else parcel.readInt()
                countries.workPeriod = parcel.readString()
                // The object is also stored under the parcel's key, which later references use.
                collection.put(reserved0, countries)
                return countries
            }
        }

        @JvmStatic
        fun write(`object`: GetEntryResume.Result.SchoolLanguageLicense.WorkHistoryOfForeignCountries?, parcel: Parcel, flags: Int, collection: IdentityCollection) {
            val resume0 = collection.getKey(`object`)
            // 書き込み済みならIDのみ書き込む
            if (resume0 != -1) {
                parcel.writeInt(resume0)
            } else {
                collection.put(`object`)
                parcel.writeInt(collection.getKey(`object`))

                parcel.writeString(`object`!!.country)
                if (`object`.displayOrder != null) {
                    parcel.writeInt(1)
                    parcel.writeInt(`object`.displayOrder!!.toInt())
                } else {
                    // A -1 on its own marks null, so the reader skips the value int.
                    parcel.writeInt(-1)
                }
                parcel.writeString(`object`.workPeriod)
            }
        }
    }


}
