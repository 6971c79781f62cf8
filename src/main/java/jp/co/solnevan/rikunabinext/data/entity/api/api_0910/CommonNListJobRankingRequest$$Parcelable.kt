/*
 * Wraps a CommonNListJobRankingRequest in the Parceler ParcelWrapper style so it can travel in an
 * Android Parcel. write stores an id from an IdentityCollection, and the request's fields follow
 * only the first time an object is seen. read mirrors this: it returns an already built instance
 * when the id is known, and reserves a slot while it builds a new one. createFromParcel and
 * writeToParcel each start a fresh IdentityCollection, so shared identity spans only one read or
 * write call.
 */
package jp.co.solnevan.rikunabinext.data.entity.api.api_0910

import android.os.Parcel
import android.os.Parcelable

import org.parceler.IdentityCollection
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

/**
 * リクエスト用Parcelableクラス.
 * CommonNListJobRankingRequestを内部にセットし、コンストラクタを通して設定する。
 * @param request リクエスト
 */
class `CommonNListJobRankingRequest$$Parcelable`(private val request: CommonNListJobRankingRequest) : Parcelable, ParcelWrapper<CommonNListJobRankingRequest> {
    companion object CREATOR : Parcelable.Creator<`CommonNListJobRankingRequest$$Parcelable`> {
        /**
         * Reads the id that write stores, then the fields write puts after a new id, so read and
         * write must stay in step.
         */
        @JvmStatic
        fun read(parcel: Parcel, identityCollection: IdentityCollection): CommonNListJobRankingRequest {
            val id = parcel.readInt()
            // A known id means this object was already read in this pass, so the earlier instance
            // is reused.
            if (identityCollection.containsKey(id)) {
                // A reserved id with no instance yet means the object is still being built, and
                // resolving it here would loop.
                if (identityCollection.isReserved(id)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                }

                return identityCollection.get<CommonNListJobRankingRequest>(id)
            }

            val reserved = identityCollection.reserve()
            // Fields are read in write's order: client id, client secret, rankAcqPrd, then the
            // count of requirement ids and each id with its category code.
            val instance = CommonNListJobRankingRequest(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readInt(),
                    ArrayList<CommonNListJobRankingRequest.RequirementIdInfo>().apply {
                        repeat(parcel.readInt()) { add(CommonNListJobRankingRequest.RequirementIdInfo(parcel.readString()!!, parcel.readString())) }
                    }
            )

            // Both the reserved key and the written id map to the new instance, so a later
            // reference by either key resolves to it.
            identityCollection.put(reserved, instance)
            identityCollection.put(id, instance)
            return instance
        }

        override fun createFromParcel(parcel: Parcel) = `CommonNListJobRankingRequest$$Parcelable`(
                read(parcel, IdentityCollection())
                )

        @JvmStatic
        fun write(request: CommonNListJobRankingRequest, parcel: Parcel, i: Int, identityCollection: IdentityCollection) {
            // getKey gives -1 for an unseen object. A seen object is written as its id alone,
            // which read then resolves through its collection.
            val key = identityCollection.getKey(request)
            if (key != -1) {
                parcel.writeInt(key)
                return
            }

            identityCollection.put(request)
            val id = identityCollection.getKey(request)
            parcel.writeInt(id)
            parcel.writeString(request.clientId)
            parcel.writeString(request.clientSecret)
            parcel.writeInt(request.rankAcqPrd)
            // The list size goes first so read knows how many id pairs follow. A null category
            // code is written as null and read back as null.
            parcel.writeInt(request.requirementIdInfo.size)
            for (info in request.requirementIdInfo) {
                parcel.writeString(info.requirementID)
                parcel.writeString(info.publishRequirementCategoryCode)
            }
        }

        override fun newArray(size: Int) = arrayOfNulls<`CommonNListJobRankingRequest$$Parcelable`>(size)
    }

    override fun writeToParcel(parcel: Parcel, i: Int) = write(request, parcel, i, IdentityCollection())

    override fun describeContents() = 0

    override fun getParcel() = request
}
