/*
 * Wraps an OfferMessageDetailRequest so it can be carried in a Parcel through Parceler's
 * ParcelWrapper interface. writeToParcel and CREATOR pass through the companion's write and read,
 * which share an IdentityCollection. With that collection, an instance seen twice in one pass is
 * written or resolved as one integer key. Only that key goes into the parcel, and read builds the
 * request from its default constructor.
 */
package jp.co.solnevan.rikunabinext.data.entity.api.api_0130

import android.os.Parcel
import android.os.Parcelable
import org.parceler.IdentityCollection
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

/**
 * スカウトメール 詳細検索 リクエスト Parcelable
 */
class `OfferMessageDetailRequest$$Parcelable` (
        private val offerMessageDetailRequest: OfferMessageDetailRequest
) : Parcelable, ParcelWrapper<OfferMessageDetailRequest> {

    /**
     * 内容をすべて Parcel に書き込み。
     */
    override fun writeToParcel(parcel: Parcel, i: Int) {
        // A new IdentityCollection for each call means identity keys start over for every
        // top-level write.
        `OfferMessageDetailRequest$$Parcelable`.write(offerMessageDetailRequest, parcel, i, IdentityCollection())
    }

    /**
     * ラップしてるクラスを取得
     */
    override fun getParcel(): OfferMessageDetailRequest {
        return offerMessageDetailRequest
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {

        @JvmField @Suppress("UNCHECKED_CAST")
        val CREATOR: Parcelable.Creator<`OfferMessageDetailRequest$$Parcelable`> =
                object : Parcelable.Creator<`OfferMessageDetailRequest$$Parcelable`> {

                    override fun createFromParcel(parcel: Parcel): `OfferMessageDetailRequest$$Parcelable` {
                        // Like writeToParcel, each top-level read starts with a fresh
                        // IdentityCollection.
                        return `OfferMessageDetailRequest$$Parcelable`(`OfferMessageDetailRequest$$Parcelable`.read(parcel, IdentityCollection()))
                    }

                    override fun newArray(size: Int): Array<`OfferMessageDetailRequest$$Parcelable`?> {
                        return arrayOfNulls(size)
                    }

                }

        @JvmStatic
        fun read(parcel: Parcel, identityMap: IdentityCollection): OfferMessageDetailRequest {
            val id = parcel.readInt()
            // A known id returns the cached instance. A reserved id means that instance is still
            // being built, so reading it again would loop.
            if (identityMap.containsKey(id)) {
                if (identityMap.isReserved(id)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                }
                return identityMap.get<OfferMessageDetailRequest>(id)
            }

            // The instance is stored under both the reserved key and the id read from the parcel,
            // so later references to that id resolve to the same object.
            val key = identityMap.reserve()
            val request = OfferMessageDetailRequest()
            identityMap.put(key, request)
            identityMap.put(id, request)
            return request
        }

        @JvmStatic
        fun write(offerMessageDetailRequest: OfferMessageDetailRequest, parcel: Parcel, flags: Int, identityMap: IdentityCollection) {
            val key = identityMap.getKey(offerMessageDetailRequest)
            // getKey gives -1 for an instance not yet in the map. Otherwise the existing key is
            // written again instead of registering a duplicate.
            if (key != -1) {
                parcel.writeInt(key)
            } else {
                identityMap.put(offerMessageDetailRequest)
                val id = identityMap.getKey(offerMessageDetailRequest)
                parcel.writeInt(id)
            }

        }

    }

}
