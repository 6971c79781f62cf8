package jp.co.solnevan.rikunabinext.util

object SendPvSafelyManager {

    // 120ミリ秒以内の取得情報を重複して送らないようにする
    private val lastSentTimes : MutableMap<String, Long>
        = HashMap<String, Long>()

    fun shouldSend(url: String): Boolean {
        val nowTime : Long = AbTestUtil.SearchResultHopeRegister.getNow().getTime()

        // 前に送った時間を取得する
        var lastSentTime = lastSentTimes.get(url) ?: nowTime

        val milliSec = nowTime - lastSentTime

        // １回目の場合は送る、しかし、milliSecが120より大きい場合も送る
        val isSend: Boolean = lastSentTime == nowTime || milliSec > 60 * 2

        if (isSend) {
            // 送る時間を保存する
            lastSentTimes.put(url, nowTime)
        } else {
            // 送らない
            lastSentTimes.put(url, lastSentTime)
        }

        return isSend
    }
}
