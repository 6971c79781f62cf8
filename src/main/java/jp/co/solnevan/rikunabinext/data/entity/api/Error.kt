/*
 * Carries the error details of an API response and flattens them into a Parcel as a count followed
 * by each detail's three strings.
 */
package jp.co.solnevan.rikunabinext.data.entity.api

import android.os.Parcel
import android.os.Parcelable

/**
 * APIのエラーレスポンス. error holds each code and message pair of the response; ErrorCreator and
 * ErrorDetailCreator read what writeToParcel writes.
 */
data class Error(val error: List<ErrorDetail> = emptyList()) : Parcelable {

    data class ErrorDetail(
        val errorCode: String? = null,
        val errorMessage: String? = null,
        val url: String? = null
    ) : Parcelable {

        override fun describeContents(): Int = 0

        /**
         * Written in code, message, url order, so a reader must take the strings back in that
         * order; null fields go through writeString as null.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(errorCode)
            parcel.writeString(errorMessage)
            parcel.writeString(url)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<ErrorDetail> = ErrorDetailCreator()
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The count tells a reader how many detail blocks follow; an empty list writes only 0.
        parcel.writeInt(error.size)
        for (detail in error) {
            detail.writeToParcel(parcel, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Error> = ErrorCreator()
    }
}
