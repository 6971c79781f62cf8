/*
 * Copies an OtherLanguage into and out of an Android Parcel for the Parceler library. Writing and
 * reading each share one IdentityCollection per top-level call. write gives each new object a key
 * and puts that key out before the fields. read uses the key to return an object it has already
 * rebuilt instead of making a copy. The reader must take the fields in exactly the order the
 * writer puts them: languageLevel, displayOrder, language.
 */
package jp.co.solnevan.rikunabinext.data.entity.api.api_0825

import android.os.Parcel
import android.os.Parcelable

import org.parceler.IdentityCollection
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

class `GetEntryResume$Result$SchoolLanguageLicense$OtherLanguage$$Parcelable`(private val otherLanguage: GetEntryResume.Result.SchoolLanguageLicense.OtherLanguage?) : Parcelable,
        ParcelWrapper<GetEntryResume.Result.SchoolLanguageLicense.OtherLanguage> {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A fresh IdentityCollection for each call means shared instances are only detected within
        // this one write.
        write(otherLanguage, dest, flags, IdentityCollection())
    }

    override fun getParcel(): GetEntryResume.Result.SchoolLanguageLicense.OtherLanguage? {
        return otherLanguage
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<`GetEntryResume$Result$SchoolLanguageLicense$OtherLanguage$$Parcelable`> {
            override fun newArray(size: Int): Array<`GetEntryResume$Result$SchoolLanguageLicense$OtherLanguage$$Parcelable`?> {
                return arrayOfNulls(size)
            }

            override fun createFromParcel(source: Parcel): `GetEntryResume$Result$SchoolLanguageLicense$OtherLanguage$$Parcelable` {
                return `GetEntryResume$Result$SchoolLanguageLicense$OtherLanguage$$Parcelable`(read(source, IdentityCollection()))
            }
        }

        @JvmStatic
        fun read(parcel: Parcel, collection: IdentityCollection): GetEntryResume.Result.SchoolLanguageLicense.OtherLanguage? {
            // The first int is the key that write put out, either ahead of a full record or as a
            // reference to an object already read.
            val reserved0 = parcel.readInt()

            // IDが登録済みなら既存のインスタンスを返す
            if (collection.containsKey(reserved0)) {
                if (collection.isReserved(reserved0)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                }
                return collection.get<Any>(reserved0) as GetEntryResume.Result.SchoolLanguageLicense.OtherLanguage?
            } else {
                val reservation = collection.reserve()
                val language = GetEntryResume.Result.SchoolLanguageLicense.OtherLanguage()
                // The new object is registered before its fields are read, so a later key pointing
                // back to it resolves to this instance.
                collection.put(reservation, language)

                language.languageLevel = parcel.readString()
                // A nullable Int takes two ints, a marker and then the value: 3 arrives as 1, 3,
                // while null arrives as -1 alone and no second int is read.
                language.displayOrder = if (parcel.readInt() < 0) null else parcel.readInt()
                language.language = parcel.readString()
                collection.put(reserved0, language)
                return language
            }
        }

        @JvmStatic
        fun write(`object`: GetEntryResume.Result.SchoolLanguageLicense.OtherLanguage?, parcel: Parcel, flags: Int, collection: IdentityCollection) {
            // getKey gives -1 for an object not yet seen in this collection, which sends control
            // to the full-record branch.
            val resume0 = collection.getKey(`object`)
            // 書き込み済みならIDのみ書き込む
            if (resume0 != -1) {
                parcel.writeInt(resume0)
            } else {
                collection.put(`object`)
                parcel.writeInt(collection.getKey(`object`))

                parcel.writeString(`object`!!.languageLevel)
                if (`object`.displayOrder != null) {
                    parcel.writeInt(1)
                    parcel.writeInt(`object`.displayOrder!!.toInt())
                } else {
                    parcel.writeInt(-1)
                }
                parcel.writeString(`object`.language)
            }
        }
    }


}
