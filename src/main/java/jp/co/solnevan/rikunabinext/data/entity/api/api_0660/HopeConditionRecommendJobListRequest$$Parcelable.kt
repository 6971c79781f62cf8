/*
 * Lets a HopeConditionRecommendJobListRequest travel in an Android Parcel through Parceler. write
 * records only an identity id, and read takes that id back. read then returns the instance already
 * built under that id, or makes a new one from the no-argument constructor, so a restored request
 * holds its default values.
 */
package jp.co.solnevan.rikunabinext.data.entity.api.api_0660

import android.os.Parcel
import android.os.Parcelable
import org.parceler.IdentityCollection
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

/**
 * HopeConditionRecommendJobListRequestのParcelerラッパー。
 * フィールドは書き込まず、復元時はデフォルト値で生成する
 */
class `HopeConditionRecommendJobListRequest$$Parcelable`(
        private var hopeConditionRecommendJobListRequest : HopeConditionRecommendJobListRequest):Parcelable, ParcelWrapper<HopeConditionRecommendJobListRequest>{
    companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<`HopeConditionRecommendJobListRequest$$Parcelable`> {
            override fun createFromParcel(source: Parcel): `HopeConditionRecommendJobListRequest$$Parcelable` {
                // Each parcel is read with a fresh IdentityCollection, so ids are matched only
                // within this one read.
                return `HopeConditionRecommendJobListRequest$$Parcelable`(read(source, IdentityCollection()))
            }

            override fun newArray(size: Int): Array<`HopeConditionRecommendJobListRequest$$Parcelable`?> = arrayOfNulls(size)
        }


        /**
         * @suppress
         */
        @JvmStatic
        fun read(source: Parcel, input: IdentityCollection): HopeConditionRecommendJobListRequest {
            // OBJECT header
            val id = source.readInt()

            // Instantiate, deserialize, and map OBJECT
            if (input.containsKey(id)) {
                // An id that is stored and not reserved means the same object was written earlier
                // in this parcel, so the existing instance is shared instead of copied.
                if (!input.isReserved(id))
                    return input.get<HopeConditionRecommendJobListRequest>(id)
                else
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
            }

            // The slot is reserved before construction so that a nested read reaching this id
            // again would hit the loop check above.
            val reserved = input.reserve()

            val res_hopeConditionRecommendJobListRequest = HopeConditionRecommendJobListRequest()

            // Both keys map to the new instance, so later references to this id in the same parcel
            // resolve to it.
            input.put(reserved, res_hopeConditionRecommendJobListRequest)
            input.put(id, res_hopeConditionRecommendJobListRequest)

            return res_hopeConditionRecommendJobListRequest
        }

        /**
         * @suppress
         */
        @JvmStatic
        fun write(hopeConditionRecommendJobListRequest: HopeConditionRecommendJobListRequest, dest: Parcel, flags: Int, output: IdentityCollection) {
            var id = output.getKey(hopeConditionRecommendJobListRequest)
            if (id != -1) {
                dest.writeInt(id)
                return
            }

            // Assign id and write header
            id = output.put(hopeConditionRecommendJobListRequest)

            // Only this int is written, which matches read consuming exactly one int.
            dest.writeInt(id)

        }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        write(hopeConditionRecommendJobListRequest, dest, flags, IdentityCollection())
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun getParcel(): HopeConditionRecommendJobListRequest {
        return hopeConditionRecommendJobListRequest
    }

}
