package jp.co.solnevan.rikunabinext.fragment.message.list

import jp.co.solnevan.rikunabinext.util.ArgumentsUtil.FragmentArgumentsInterface
import org.parceler.Parcel

/**
 * メッセージ一覧の画面引数
 *
 * @param fromAppIndexing AppIndexingから開かれたか
 * @param fromExamListMessage 気になる一覧のメッセージから開かれたか
 */
@Parcel(Parcel.Serialization.BEAN)
data class MessageListFragmentArguments(
    val fromAppIndexing: Boolean = false,
    val fromExamListMessage: Boolean = false
) : FragmentArgumentsInterface
