/*
 * Carries an AddEntryInfoRequest across Android Parcel boundaries through the Parceler runtime.
 * writeToParcel and createFromParcel each start a fresh IdentityCollection and hand off to the
 * companion write and read. These two must stay in step. write emits an int id and, for an
 * instance not yet in the collection, the three strings rqmtId, naviId and secureToken. read
 * consumes exactly that layout and rebuilds the object from it.
 */
package jp.co.solnevan.rikunabinext.data.entity.api.api_0320

import android.os.Parcel
import android.os.Parcelable

import org.parceler.IdentityCollection
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

/**
 * [AddEntryInfoRequest]をParcelableとして受け渡すためのラッパーです。
 */
class `AddEntryInfoRequest$$Parcelable`(private val addEntryInfoRequest: AddEntryInfoRequest?)
    : Parcelable, ParcelWrapper<AddEntryInfoRequest> {

    /**
     * ラップしているAddEntryInfoRequestを取得します。
     *
     * @return ラップされている[AddEntryInfoRequest]です。
     */
    override fun getParcel(): AddEntryInfoRequest? = addEntryInfoRequest

    /**
     * No file descriptors or other special objects are written, so the content bitmask is zero.
     */
    override fun describeContents(): Int = 0

    /**
     * ラップしているAddEntryInfoRequestをParcelに書き込みます。
     *
     * @param dest 書き込み先のParcelです。
     * @param flags 書き込み時のフラグです。
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A new IdentityCollection per call means instance ids are shared only within this one
        // write.
        write(addEntryInfoRequest, dest, flags, IdentityCollection())
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<`AddEntryInfoRequest$$Parcelable`> = object : Parcelable.Creator<`AddEntryInfoRequest$$Parcelable`> {

            /**
             * オブジェクトをParcelから読み取ります。
             *
             * @param parcel 読み込み元のParcelオブジェクトです。
             * @return 読み込んだオブジェクトをラップしたインスタンスです。
             */
            override fun createFromParcel(parcel: Parcel): `AddEntryInfoRequest$$Parcelable` {
                // Reading uses its own fresh IdentityCollection, mirroring writeToParcel, so the
                // ids written there resolve against an empty table.
                return `AddEntryInfoRequest$$Parcelable`(read(parcel, IdentityCollection()))
            }

            /**
             * 指定したサイズの配列を返します。
             *
             * @param size 配列のサイズ
             * @return 要素が空の配列
             */
            override fun newArray(size: Int): Array<`AddEntryInfoRequest$$Parcelable`?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * 与えられたParcelからAddEntryInfoRequestをデシリアライズします。
         *
         * @param parcel デシリアライズされるオブジェクトを含むParcelです。
         * @param identityMap Parcelableの読み込みが発生しているIdentityCollectionです。
         * @return 読み込んだ、または既に読み込み済みのAddEntryInfoRequestです。
         * @throws ParcelerRuntimeException Parcelの読み込み中にインスタンスのループが検出された場合にスローされます。
         */
        @JvmStatic
        fun read(parcel: Parcel, identityMap: IdentityCollection): AddEntryInfoRequest? {
            // The leading int is the id that write assigned, and it decides whether the field
            // strings follow or the object was already read.
            val assignedId = parcel.readInt()
            if (identityMap.containsKey(assignedId)) {
                // A reserved id means the object with that id is still being built, so returning
                // it would hand out an incomplete instance.
                if (identityMap.isReserved(assignedId)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                }
                return identityMap.get<Any>(assignedId) as AddEntryInfoRequest?

            } else {
                // Reserving a slot before constructing marks the object as in progress for the
                // reserved check above.
                val uuid = identityMap.reserve()
                // The three readString calls must run in the same order as the writeString calls
                // in write (rqmtId, naviId, secureToken); changing either side alone mixes up the
                // fields.
                val addEntryInfoRequest = AddEntryInfoRequest(parcel.readString(), parcel.readString(), parcel.readString())
                identityMap.put(uuid, addEntryInfoRequest)
                // The object is stored under both the reserved slot and the parcel id, so later
                // references to this id return the same instance.
                identityMap.put(assignedId, addEntryInfoRequest)

                return addEntryInfoRequest
            }
        }

        /**
         * 与えられたAddEntryInfoRequestをParcelにシリアライズします。
         *
         * @param addEntryInfoRequest シリアライズされるAddEntryInfoRequestオブジェクトです。
         * @param dest 書き込み先のParcelです。
         * @param flags 書き込み時のフラグです。
         * @param identityMap 書き込み処理が発生しているIdentityCollectionです。
         */
        @JvmStatic
        fun write(addEntryInfoRequest: AddEntryInfoRequest?, dest: Parcel, flags: Int, identityMap: IdentityCollection) {
            // For a known instance only its id is written, and read resolves that id from its
            // table without consuming any field strings.
            val id = identityMap.getKey(addEntryInfoRequest)
            if (id != -1) {
                dest.writeInt(id)
            } else {
                // 未登録のインスタンスは末尾に追加し、その位置を書き込む
                identityMap.put(addEntryInfoRequest)
                // The key is looked up again after put because the new position is known only once
                // the instance has been added.
                dest.writeInt(identityMap.getKey(addEntryInfoRequest))
                dest.writeString(addEntryInfoRequest!!.rqmtId)
                dest.writeString(addEntryInfoRequest.naviId)
                dest.writeString(addEntryInfoRequest.secureToken)
            }

        }
    }
}
