/*
 * Checks once per instance whether a scanned range of list positions holds a mediation entry, then
 * marks sendType SENT so later calls return false.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter

import jp.co.solnevan.rikunabinext.data.entity.CommonNListJobEntry
import jp.co.solnevan.rikunabinext.util.SPUtil

class KodawariConditionLogPresenter {
    /**
     * 最後に何を送信したか
     *
     * NONE:     未設定
     * SENT:     送信済み
     * SETTABLE: 設定可能
     */
    enum class SendType {
        NONE,
        SENT,
        SETTABLE,
        ;
    }

    /**
     * Must be assigned before trySendWithin runs, or reading it throws.
     */
    lateinit var sendType: SendType // ログ送信タイプ

    /**
     * ログ送信があるかどうかを判定
     */
    fun trySendWithin(commonNListJobEntries: List<CommonNListJobEntry>, kodawariButtonIndex: Pair<Int, Int>, kodawariChecks: Triple<Int, Int, Int>): Boolean{
        if(sendType== SendType.SENT)   // 複数ログ送信は一度のみ
            return false
        if(commonNListJobEntries.isEmpty())
            return false

        val startIndex = kodawariButtonIndex.first
        val midCount = kodawariButtonIndex.second
        var firstAttachedIndex: Int = kodawariChecks.first
        val observerIndex: Int = kodawariChecks.second
        val headOfInserted: Int = kodawariChecks.third
        // asset is the last position treated as inside the list. Example: start 2, midCount 1,
        // head 10, first 5 and observer 3 give asset 8 and dest 7, so positions 5 to 7 are checked
        // against entries 3 to 5.
        val asset = headOfInserted - midCount - 1
        val dest = firstAttachedIndex + observerIndex - 1

        // An observerIndex below 1 puts dest before the start, so nothing is scanned.
        if(firstAttachedIndex > dest )
            return false
        do{
            // リスト内に含まれる位置の要素だけを判定する
            if(startIndex <= firstAttachedIndex && firstAttachedIndex <= asset){
                if(SPUtil.PushPermission.run { commonNListJobEntries[firstAttachedIndex - startIndex].isMediation() }){
                    sendType= SendType.SENT
                    return true
                }
            }
            if(firstAttachedIndex == dest)
                return false
            firstAttachedIndex++
        } while(true)
    }
}
