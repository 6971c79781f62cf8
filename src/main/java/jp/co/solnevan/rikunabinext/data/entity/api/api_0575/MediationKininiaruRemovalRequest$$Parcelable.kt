/*
 * Wraps a MediationKininiaruRemovalRequest for an Android Parcel. write puts one int identity key
 * per instance, and read turns that key back into an instance. No property values go into the
 * parcel, so read returns an object from the no-argument constructor, with a null accessToken and
 * an empty considerData.
 */
package jp.co.solnevan.rikunabinext.data.entity.api.api_0575

import android.os.Parcel
import android.os.Parcelable

import org.parceler.IdentityCollection
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

class `MediationKininiaruRemovalRequest$$Parcelable`(
        private val mediationKininiaruRemovalRequest: MediationKininiaruRemovalRequest?
) : Parcelable, ParcelWrapper<MediationKininiaruRemovalRequest> {

    /**
     * Each top-level write gets a fresh IdentityCollection, so repeated instances are recognised
     * only within this one call.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) = write(mediationKininiaruRemovalRequest, parcel, flags, IdentityCollection())

    override fun getParcel(): MediationKininiaruRemovalRequest? = mediationKininiaruRemovalRequest

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<`MediationKininiaruRemovalRequest$$Parcelable`> = object : Parcelable.Creator<`MediationKininiaruRemovalRequest$$Parcelable`> {

            override fun createFromParcel(parcel: Parcel) = `MediationKininiaruRemovalRequest$$Parcelable`(read(parcel, IdentityCollection()))

            override fun newArray(size: Int) = arrayOfNulls<`MediationKininiaruRemovalRequest$$Parcelable`>(size)
        }

        @JvmStatic
        fun read(parcel: Parcel, identityCollection: IdentityCollection): MediationKininiaruRemovalRequest {
            var _result: MediationKininiaruRemovalRequest
            val _input = parcel.readInt()
            // A key seen before means this instance was already read from the parcel, so that same
            // object is returned instead of a copy.
            if (identityCollection.containsKey(_input)) {
                if (identityCollection.isReserved(_input)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                }
                _result = identityCollection.get<Any>(_input) as MediationKininiaruRemovalRequest
            } else {
                // The result is stored under a reserved key and under the key from the parcel, so
                // a later read of the same key finds it.
                val _key = identityCollection.reserve()
                _result = MediationKininiaruRemovalRequest()
                identityCollection.put(_key, _result)
                identityCollection.put(_input, _result)
            }
            return _result
        }

        @JvmStatic
        fun write(mediationKininiaruRemovalRequest: MediationKininiaruRemovalRequest?, parcel: Parcel, _flags: Int, identityCollection: IdentityCollection) {
            val _key = identityCollection.getKey(mediationKininiaruRemovalRequest)
            // getKey gives -1 for an instance not yet in the collection; only then is the instance
            // added and its new key written.
            if (_key != -1) {
                parcel.writeInt(_key)
            } else {
                identityCollection.put(mediationKininiaruRemovalRequest)
                parcel.writeInt(identityCollection.getKey(mediationKininiaruRemovalRequest))
            }
        }
    }
}
