/*
 * Holds the Gson-mapped shapes of PusnaRS push payloads, nested inside a companion object.
 * NotificationDto maps the plain JSON fields. It also carries two mutable fields, the matched
 * NotificationKind and its extra info, which the receiver fills in after parsing. NotificationDto
 * implements Parcelable by writing its fields in a fixed order that its CREATOR must mirror.
 * FreeStyleDto and IncomingOfferDto expose their values read-only, with private setters, so only
 * Gson's reflective mapping fills them.
 */
package jp.co.solnevan.rikunabinext.service.push

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.VisibleForTesting

import notification.NotificationKind
import notification.SharedStateSnapshot

import app.eldera.ArgumentsParcelCreator

import com.google.gson.annotations.SerializedName

/**
 * PusnaRSのプッシュ通知で受け取るデータのモデルクラスを持つクラスです。
 */
class PusnaRSPushHandler {

    companion object {

        @VisibleForTesting
        class NotificationDto(
            @field:SerializedName("sound")
            private val sound: String? = null,

            @field:SerializedName("alert")
            val alert: String? = null,

            @field:SerializedName("badge")
            private val badge: String? = null,

            @field:SerializedName("data")
            val data: String? = null,

            @field:SerializedName("title")
            val title: String? = null,

            /** 一致した通知種別 */
            var notificationType: NotificationKind? = null,
            /** 通知種別から取得した追加情報 */
            var additionalInfo: String? = null,

            ): Parcelable {

            override fun describeContents() = 0

            /**
             * Writes the fields in this order: sound, alert, badge, data, title, then the kind
             * flag and name, then additionalInfo. Reading them back in any other order would shift
             * every later field.
             */
            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.apply {
                    writeString(sound)
                    writeString(alert)
                    writeString(badge)
                    writeString(data)
                    writeString(title)

                    // A leading 1 or 0 marks whether a kind follows, so a null kind costs one int
                    // and a set kind is stored by its enum name. For example, a null kind writes
                    // just 0 before additionalInfo.
                    notificationType
                        ?.let {
                            writeInt(1)
                            writeString(it.name)
                        }
                        ?: writeInt(0)

                    writeString(additionalInfo)
                }
            }

            companion object {
                // ArgumentsParcelCreator is a raw Parcelable.Creator; its kind 7 makes NotificationDto.
                @Suppress("UNCHECKED_CAST")
                @JvmField
                val CREATOR: Parcelable.Creator<NotificationDto> = ArgumentsParcelCreator(7) as Parcelable.Creator<NotificationDto>
            }
        }

        @VisibleForTesting
        class FreeStyleDto {
            /**
             * Stays false when the JSON has no "all" key. The receiver treats a payload as
             * free-style only when this is true.
             */
            @field:SerializedName("all")
            var all = false
                private set

            @field:SerializedName("message")
            var message: String? = null
                private set

            @field:SerializedName("title")
            var title: String? = null
                private set
        }

        @VisibleForTesting
        class IncomingOfferDto {
            /** 通知カテゴリ */
            @SerializedName("pntfcCtgry")
            var category: SharedStateSnapshot = SharedStateSnapshot.UNINITIALIZED
                private set

            /**
             * Defaults to an empty list, so a payload without "msgId" yields no ids rather than
             * null.
             */
            @SerializedName("msgId")
            var messageIds: List<String> = emptyList()
                private set
        }

    }
}
