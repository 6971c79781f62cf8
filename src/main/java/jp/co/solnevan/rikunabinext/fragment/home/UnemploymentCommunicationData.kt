package jp.co.solnevan.rikunabinext.fragment.home

import jp.co.solnevan.rikunabinext.data.entity.CommonNListJobEntry
import jp.co.solnevan.rikunabinext.data.entity.SearchCondition
import org.parceler.Parcel

/**
 * 通信用データ
 *
 * @property type メッセージの種別
 * @property jobList 求人リスト
 * @property condition 検索条件
 */
@Parcel
data class UnemploymentCommunicationData(
        val type: UnemploymentCommunicationType = UnemploymentCommunicationType.NONE,
        val jobList: List<CommonNListJobEntry> = listOf(),
        val condition: SearchCondition = SearchCondition()
)
