/*
 * Converts a GetEntryResume.Result.EntrySheet to a Parcel and back, sharing the caller's
 * IdentityCollection so that a sheet already written appears only as its identity number. A record
 * holds the identity, then the question-and-answer list as a count followed by one nested record
 * each, then the four request strings in order. read must consume exactly what write produces, in
 * the same sequence.
 */
package jp.co.solnevan.rikunabinext.data.entity.api.api_0825

import android.os.Parcel
import android.os.Parcelable
import org.parceler.IdentityCollection
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

class `GetEntryResume$Result$EntrySheet$$Parcelable`(private val entrySheet: GetEntryResume.Result.EntrySheet?) :
        Parcelable, ParcelWrapper<GetEntryResume.Result.EntrySheet> {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        write(entrySheet, parcel, flags, IdentityCollection())
    }

    override fun getParcel(): GetEntryResume.Result.EntrySheet? = entrySheet

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<`GetEntryResume$Result$EntrySheet$$Parcelable`> =
                object : Parcelable.Creator<`GetEntryResume$Result$EntrySheet$$Parcelable`> {
                    override fun createFromParcel(parcel: Parcel): `GetEntryResume$Result$EntrySheet$$Parcelable` =
                            `GetEntryResume$Result$EntrySheet$$Parcelable`(read(parcel, IdentityCollection()))

                    override fun newArray(size: Int): Array<`GetEntryResume$Result$EntrySheet$$Parcelable`?> =
                            arrayOfNulls(size)
                }

        @JvmStatic
        fun read(parcel: Parcel, collection: IdentityCollection): GetEntryResume.Result.EntrySheet? {
            val identity = parcel.readInt()
            // An identity already known refers to an instance that was read before
            if (collection.containsKey(identity)) {
                if (collection.isReserved(identity)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                }
                // Returns the instance registered earlier under this identity, so a shared entry
                // sheet stays one object after reading.
                return collection.get<Any>(identity) as GetEntryResume.Result.EntrySheet?
            }
            // Registering the empty sheet first lets nested answer records that point back to it
            // resolve before its fields are filled.
            val reservation = collection.reserve()
            val sheet = GetEntryResume.Result.EntrySheet()
            collection.put(reservation, sheet)
            // -1 means the list was null and 0 yields an empty list; a count of 3 is followed by
            // three answer records, each read with !!, so a null one throws.
            val answerCount = parcel.readInt()
            val questionAndAnswers: ArrayList<GetEntryResume.Result.EntrySheet.QuestionAndAnswer>?
            if (answerCount < 0) {
                questionAndAnswers = null
            } else {
                questionAndAnswers = ArrayList(answerCount)
                for (index in 0 until answerCount) {
                    questionAndAnswers.add(`GetEntryResume$Result$EntrySheet$QuestionAndAnswer$$Parcelable`.read(parcel, collection)!!)
                }
            }
            sheet.questionAndAnswers = questionAndAnswers
            // The four strings follow the list in the order write uses; swapping two would
            // silently put values into the wrong fields.
            sheet.requestPeriod = parcel.readString()
            sheet.requestWorkPlace = parcel.readString()
            sheet.requestAnnualIncome = parcel.readString()
            sheet.requestOthers = parcel.readString()
            // Stores the finished sheet under the identity read from the parcel.
            collection.put(identity, sheet)
            return sheet
        }

        @JvmStatic
        fun write(sheet: GetEntryResume.Result.EntrySheet?, parcel: Parcel, flags: Int,
                  collection: IdentityCollection) {
            // A key other than -1 means this sheet was already written into this parcel, so only
            // its number is emitted.
            val key = collection.getKey(sheet)
            if (key != -1) {
                parcel.writeInt(key)
            } else {
                parcel.writeInt(collection.put(sheet))
                // A null sheet that reaches this branch throws a NullPointerException at the !!.
                val questionAndAnswers = sheet!!.questionAndAnswers
                if (questionAndAnswers == null) {
                    parcel.writeInt(-1)
                } else {
                    parcel.writeInt(questionAndAnswers.size)
                    for (answer in questionAndAnswers) {
                        `GetEntryResume$Result$EntrySheet$QuestionAndAnswer$$Parcelable`.write(answer, parcel, flags, collection)
                    }
                }
                parcel.writeString(sheet.requestPeriod)
                parcel.writeString(sheet.requestWorkPlace)
                parcel.writeString(sheet.requestAnnualIncome)
                parcel.writeString(sheet.requestOthers)
            }
        }
    }
}
