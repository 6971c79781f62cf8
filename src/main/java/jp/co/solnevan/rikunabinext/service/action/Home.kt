/*
 * Defines the Home actions as Parcelables so they can travel in Bundle and Intent extras. Each
 * subclass has its own CREATOR companion, which Android uses to rebuild the object when reading a
 * parcel. ViewJobDetail and EntryJob carry no data: writeToParcel writes nothing and their parcel
 * constructors read nothing. SwitchTorvano carries one Boolean stored as a single byte.
 * HandleUserActionIntentService matches on Home as a whole, so every subclass here takes the same
 * broadcast path.
 */
package jp.co.solnevan.rikunabinext.service.action

import android.os.Parcel
import android.os.Parcelable

// 適性機能モジュール：ユーザー活動（共通最低項目）: ホーム

/**
 * ユーザー活動（共通最低項目）: ホーム
 */
sealed class Home : UserAction() {

    /**
     * 求人を閲覧をみる
     */
    class ViewJobDetail() : Home() {

        /**
         * Reads nothing, matching the empty writeToParcel; adding a field means changing both
         * sides in the same order.
         */
        constructor(parcel: Parcel) : this() {
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
        }

        /**
         * 0 means the parcel holds no file descriptors.
         */
        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<ViewJobDetail> {
            override fun createFromParcel(parcel: Parcel): ViewJobDetail {
                return ViewJobDetail(parcel)
            }

            override fun newArray(size: Int): Array<ViewJobDetail?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * 気になるオンオフする
     */
    class SwitchTorvano(val enabled: Boolean) : Home() {

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // Writes 1 for true and 0 for false; createFromParcel treats any nonzero byte as true.
            parcel.writeByte(if (enabled) 1 else 0)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<SwitchTorvano> {
            override fun createFromParcel(parcel: Parcel): SwitchTorvano {
                return SwitchTorvano(parcel.readByte() != 0.toByte())
            }

            override fun newArray(size: Int): Array<SwitchTorvano?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * 求人にエントリーする
     */
    class EntryJob() : Home() {

        /**
         * Like ViewJobDetail, this reads nothing because writeToParcel writes nothing.
         */
        constructor(parcel: Parcel) : this() {
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<EntryJob> {
            override fun createFromParcel(parcel: Parcel): EntryJob {
                return EntryJob(parcel)
            }

            override fun newArray(size: Int): Array<EntryJob?> {
                return arrayOfNulls(size)
            }
        }
    }
}
