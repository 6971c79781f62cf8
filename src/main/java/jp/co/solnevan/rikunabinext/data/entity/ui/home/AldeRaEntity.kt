package jp.co.solnevan.rikunabinext.data.entity.ui.home

import android.os.Parcelable
import jp.co.solnevan.rikunabinext.data.entity.api.api_1035.BellInfoDto
import jp.co.solnevan.rikunabinext.data.entity.mp.galvanix.GalvaNixMpContentsDto
import kotlinx.parcelize.Parcelize

/**
 * ホーム画面でのアラートダイアログ表示のためのデータクラス
 */
@Parcelize
class AldeRaEntity(
    /** 通知情報 */
    @JvmField
    var homeNotificationInfo: List<HomeNotificationInfoEntity>? = null,

    /** ナビテキ */
    @JvmField
    var galvaNixMpContentsDto: GalvaNixMpContentsDto = GalvaNixMpContentsDto(),

    /** ナビテキアイコン表示判定 */
    @JvmField
    var isShowGalvaNix: Boolean? = null,

    /** 本日のカレンダー */
    @JvmField
    var todaySchedule: BellInfoDto.BellDataInfo? = null,

    /** 明日のカレンダー */
    @JvmField
    var tomorrowSchedule: BellInfoDto.BellDataInfo? = null,

    /** キニナル STEP3企業の新着NEWマーク付け込み判定する用Id */
    @JvmField
    var deadlineTorvanoList: ArrayList<String> = arrayListOf(),

    /** 下書き STEP3企業の新着NEWマーク付け込み判定する用Id */
    @JvmField
    var deadlineDraftList: ArrayList<String> = arrayListOf(),

    /** 面接確約 STEP3企業の新着NEWマーク付け込み判定する用Id */
    @JvmField
    var interviewCommitmentList: ArrayList<String> = arrayListOf(),

    /** 歓迎求人 STEP3企業の新着NEWマーク付け込み判定する用Id */
    @JvmField
    var welcomeApplyList: ArrayList<String> = arrayListOf()
) : Parcelable
