/*
 * Converts one GetEntryResume.Result.EntrySheet.QuestionAndAnswer to a Parcel and back, using the
 * IdentityCollection passed down from the entry sheet so that a repeated instance costs only its
 * identity number. Each record holds the identity, then the question and answer strings, then the
 * nullable display order as a marker int, followed by the value when one is present.
 */
package jp.co.solnevan.rikunabinext.data.entity.api.api_0825

import android.os.Parcel
import android.os.Parcelable
import org.parceler.IdentityCollection
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

class `GetEntryResume$Result$EntrySheet$QuestionAndAnswer$$Parcelable`(
        private val questionAndAnswer: GetEntryResume.Result.EntrySheet.QuestionAndAnswer?) :
        Parcelable, ParcelWrapper<GetEntryResume.Result.EntrySheet.QuestionAndAnswer> {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // With a fresh collection here, identities are numbered only within this single top-level
        // write.
        write(questionAndAnswer, parcel, flags, IdentityCollection())
    }

    override fun getParcel(): GetEntryResume.Result.EntrySheet.QuestionAndAnswer? = questionAndAnswer

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<`GetEntryResume$Result$EntrySheet$QuestionAndAnswer$$Parcelable`> =
                object : Parcelable.Creator<`GetEntryResume$Result$EntrySheet$QuestionAndAnswer$$Parcelable`> {
                    override fun createFromParcel(parcel: Parcel): `GetEntryResume$Result$EntrySheet$QuestionAndAnswer$$Parcelable` =
                            `GetEntryResume$Result$EntrySheet$QuestionAndAnswer$$Parcelable`(read(parcel, IdentityCollection()))

                    override fun newArray(size: Int): Array<`GetEntryResume$Result$EntrySheet$QuestionAndAnswer$$Parcelable`?> =
                            arrayOfNulls(size)
                }

        @JvmStatic
        fun read(parcel: Parcel, collection: IdentityCollection): GetEntryResume.Result.EntrySheet.QuestionAndAnswer? {
            val identity = parcel.readInt()
            // An identity already known refers to an instance that was read before
            if (collection.containsKey(identity)) {
                if (collection.isReserved(identity)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                }
                // An identity seen before returns the stored instance, so an answer shared between
                // lists stays the same object.
                return collection.get<Any>(identity) as GetEntryResume.Result.EntrySheet.QuestionAndAnswer?
            }
            // The instance is registered under the reservation before its strings are read, and
            // under the parcel identity once it is complete.
            val reservation = collection.reserve()
            val answer = GetEntryResume.Result.EntrySheet.QuestionAndAnswer()
            collection.put(reservation, answer)
            answer.question = parcel.readString()
            answer.answer = parcel.readString()
            // A negative marker stands for a null display order
            answer.displayOrder = if (parcel.readInt() < 0) null else parcel.readInt()
            collection.put(identity, answer)
            return answer
        }

        @JvmStatic
        fun write(answer: GetEntryResume.Result.EntrySheet.QuestionAndAnswer?, parcel: Parcel, flags: Int,
                  collection: IdentityCollection) {
            val key = collection.getKey(answer)
            if (key != -1) {
                parcel.writeInt(key)
            } else {
                // put returns the new identity number, which is written first so read can find it.
                parcel.writeInt(collection.put(answer))
                parcel.writeString(answer!!.question)
                parcel.writeString(answer.answer)
                val displayOrder = answer.displayOrder
                if (displayOrder == null) {
                    parcel.writeInt(-1)
                } else {
                    // read accepts any non-negative marker; 1 is what this side emits before the
                    // value.
                    parcel.writeInt(1)
                    parcel.writeInt(displayOrder)
                }
            }
        }
    }
}
