/*
 * Lets a JudgeSpeedApproachRequest be passed in an Android Parcel by writing and reading only an
 * int identity key. None of the six string properties is written, so read builds the object with
 * the no-argument constructor and every property comes back as an empty string.
 */
package jp.co.solnevan.rikunabinext.data.entity.api.api_0580

import android.os.Parcel
import android.os.Parcelable

import org.parceler.IdentityCollection
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

class `JudgeSpeedApproachRequest$$Parcelable`(
        private val judgeSpeedApproachRequest: JudgeSpeedApproachRequest?
) : Parcelable, ParcelWrapper<JudgeSpeedApproachRequest> {

    /**
     * A new IdentityCollection for each writeToParcel call limits instance sharing to this parcel.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) = write(judgeSpeedApproachRequest, parcel, flags, IdentityCollection())

    override fun getParcel(): JudgeSpeedApproachRequest? = judgeSpeedApproachRequest

    /**
     * Zero means the parcel holds no file descriptors.
     */
    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<`JudgeSpeedApproachRequest$$Parcelable`> = object : Parcelable.Creator<`JudgeSpeedApproachRequest$$Parcelable`> {

            // Reading likewise starts a fresh IdentityCollection, matching the one used on the
            // write side.
            override fun createFromParcel(parcel: Parcel) = `JudgeSpeedApproachRequest$$Parcelable`(read(parcel, IdentityCollection()))

            override fun newArray(size: Int) = arrayOfNulls<`JudgeSpeedApproachRequest$$Parcelable`>(size)
        }

        @JvmStatic
        fun read(parcel: Parcel, identityCollection: IdentityCollection): JudgeSpeedApproachRequest {
            var _result: JudgeSpeedApproachRequest
            val _input = parcel.readInt()
            if (identityCollection.containsKey(_input)) {
                // A key that is still reserved belongs to an object whose construction has not
                // finished, so the read stops with an exception.
                if (identityCollection.isReserved(_input)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                }
                _result = identityCollection.get<Any>(_input) as JudgeSpeedApproachRequest
            } else {
                val _key = identityCollection.reserve()
                _result = JudgeSpeedApproachRequest()
                identityCollection.put(_key, _result)
                identityCollection.put(_input, _result)
            }
            return _result
        }

        @JvmStatic
        fun write(judgeSpeedApproachRequest: JudgeSpeedApproachRequest?, parcel: Parcel, _flags: Int, identityCollection: IdentityCollection) {
            val _key = identityCollection.getKey(judgeSpeedApproachRequest)
            // An instance already in the collection has its existing key written again. For
            // example, a second write of one request puts the same int as the first.
            if (_key != -1) {
                parcel.writeInt(_key)
            } else {
                identityCollection.put(judgeSpeedApproachRequest)
                parcel.writeInt(identityCollection.getKey(judgeSpeedApproachRequest))
            }
        }
    }
}
