package jp.co.solnevan.rikunabinext.data.entity.ui.home

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import java.util.Date

/**
 * 通知情報。
 *
 * @param title タイトル
 * @param url URL
 * @param startDate 通知日時
 * @param id ID
 */
@Parcelize
data class HomeNotificationInfoEntity(
    val title: String,
    val url: String,
    val startDate: Date,
    val id: String
) : Parcelable
