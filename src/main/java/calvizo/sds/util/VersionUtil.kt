/*
 * Compares dotted version strings numerically, segment by segment, with the sign reversed from
 * compareTo: -1 when s1 is higher or either is null, 1 when s2 is higher.
 */
package calvizo.sds.util

import android.annotation.SuppressLint
import calvizo.core.internal.log.SdkLog

@SuppressLint("LogNotTimber")
object VersionUtil {

    /**
     * バージョン比較を行う
     * @param s1 比較対象１
     * @param s2 比較対象２
     * @return 等しければ０、１が大きければ-1、２が大きければ1
     */
    @JvmStatic
    fun compareVersion(s1: String?, s2: String?): Int {
        if (s1 == null || s2 == null) {
            return -1
        }
        if (s1 == s2) {
            return 0
        }
        // Trailing empty segments are dropped, so "1.2." splits to [1, 2].
        val ss1 = s1.split("\\.".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        val ss2 = s2.split("\\.".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        val minSize = Math.min(ss1.size, ss2.size)
        for (i in 0 until minSize) {
            //バージョン番号に数値以外があればそこを排除する
            val n1 = Integer.parseInt(ss1[i].replace("[^0-9]".toRegex(), "").ifEmpty { "0" })
            val n2 = Integer.parseInt(ss2[i].replace("[^0-9]".toRegex(), "").ifEmpty { "0" })
            if (n1 > n2) {
                SdkLog.d("R2Sds", "no update")
                return -1
            } else if (n1 < n2) {
                return 1
            }
        }
        // 全て同じのとき、深さの小さいほうが小さい
        return if (ss1.size < ss2.size) 1 else 0
    }
}
