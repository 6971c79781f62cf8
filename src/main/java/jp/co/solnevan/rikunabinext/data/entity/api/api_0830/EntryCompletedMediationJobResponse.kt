/*
 * Holds the application-completion mediation entries that Gson maps from the "entry_his" key, each
 * with a company name, job name and requirement id. Each entry implements Parcelable by hand so it
 * can be passed in an Android Parcel. writeToParcel and the Parcel constructor handle the three
 * strings in the same order, and that order must stay matched.
 */
package jp.co.solnevan.rikunabinext.data.entity.api.api_0830

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

/**
 * 返却データ.
 * @param entryHistories 応募完了斡旋データリスト("entry_his")
 */
data class EntryCompletedMediationJobResponse(
    @SerializedName("entry_his") val entryHistories: List<EntryHistory>?
) {

    /**
     * 応募完了斡旋データ.
     * @param companyName 企業名
     * @param jobName 職種名(プロジェクト名)
     * @param rqmtID 企業要件ID
     */
    data class EntryHistory(
        @SerializedName("cmpny_nm") val companyName: String,
        @SerializedName("jo_nm") val jobName: String,
        @SerializedName("rqmt_id") val rqmtID: String
    ) : Parcelable {
        /**
         * Reads the three strings in writeToParcel's order. A null read becomes an empty string,
         * so the non-null fields always hold a value.
         */
        constructor(parcel: Parcel) : this(
            parcel.readString() ?: "",
            parcel.readString() ?: "",
            parcel.readString() ?: "")

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(companyName)
            parcel.writeString(jobName)
            parcel.writeString(rqmtID)
        }

        companion object CREATOR : Parcelable.Creator<EntryHistory> {
            override fun createFromParcel(parcel: Parcel): EntryHistory {
                return EntryHistory(parcel)
            }

            override fun newArray(size: Int): Array<EntryHistory?> {
                return arrayOfNulls(size)
            }
        }
    }
}
