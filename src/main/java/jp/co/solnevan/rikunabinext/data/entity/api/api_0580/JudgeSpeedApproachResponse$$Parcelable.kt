/*
 * Carries a JudgeSpeedApproachResponse through an Android Parcel. write puts an int identity key
 * and, for an instance not seen before, its speedApproachJudge string. read takes the key and
 * reads that string only when the key is new, so both sides must keep this order. The private
 * field is reached by reflection through InjectionUtil, by its name.
 */
package jp.co.solnevan.rikunabinext.data.entity.api.api_0580

import android.os.Parcel
import android.os.Parcelable

import org.parceler.IdentityCollection
import org.parceler.InjectionUtil
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

class `JudgeSpeedApproachResponse$$Parcelable`(
        private val judgeSpeedApproachResponse: JudgeSpeedApproachResponse?
) : Parcelable, ParcelWrapper<JudgeSpeedApproachResponse> {

    /**
     * Every writeToParcel call starts its own IdentityCollection.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) = write(judgeSpeedApproachResponse, parcel, flags, IdentityCollection())

    override fun getParcel(): JudgeSpeedApproachResponse? = judgeSpeedApproachResponse

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<`JudgeSpeedApproachResponse$$Parcelable`> = object : Parcelable.Creator<`JudgeSpeedApproachResponse$$Parcelable`> {

            // createFromParcel likewise starts its own collection, matching writeToParcel.
            override fun createFromParcel(parcel: Parcel) = `JudgeSpeedApproachResponse$$Parcelable`(read(parcel, IdentityCollection()))

            override fun newArray(size: Int) = arrayOfNulls<`JudgeSpeedApproachResponse$$Parcelable`>(size)
        }

        @JvmStatic
        fun read(parcel: Parcel, identityCollection: IdentityCollection): JudgeSpeedApproachResponse {
            var _result: JudgeSpeedApproachResponse
            val _input = parcel.readInt()
            // A key already in the collection means its string was read earlier, so nothing more
            // is read for this entry.
            if (identityCollection.containsKey(_input)) {
                if (identityCollection.isReserved(_input)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                }
                _result = identityCollection.get<Any>(_input) as JudgeSpeedApproachResponse
            } else {
                // Reserving a key before the object exists lets a loop back to it be detected.
                val _key = identityCollection.reserve()
                // The instance comes from the no-argument constructor, then speedApproachJudge
                // is read from the parcel.
                _result = JudgeSpeedApproachResponse()
                identityCollection.put(_key, _result)
                // The field name is passed as text, so renaming speedApproachJudge breaks both
                // this line and the write side at runtime.
                InjectionUtil.setField(JudgeSpeedApproachResponse::class.java, _result, "speedApproachJudge", parcel.readString())
                identityCollection.put(_input, _result)
            }
            return _result
        }

        @JvmStatic
        fun write(judgeSpeedApproachResponse: JudgeSpeedApproachResponse?, parcel: Parcel, _flags: Int, identityCollection: IdentityCollection) {
            val _key = identityCollection.getKey(judgeSpeedApproachResponse)
            if (_key != -1) {
                parcel.writeInt(_key)
            } else {
                identityCollection.put(judgeSpeedApproachResponse)
                parcel.writeInt(identityCollection.getKey(judgeSpeedApproachResponse))
                // The string is written only here, after the key, which is the order read expects.
                parcel.writeString(InjectionUtil.getField(String::class.java, JudgeSpeedApproachResponse::class.java, judgeSpeedApproachResponse, "speedApproachJudge"))
            }
        }
    }
}
