/*
 * Formats a number's lowest byte as two lowercase hex digits, so 255 gives "ff" and 256 gives
 * "00".
 */
package jp.co.solnevan.rikunabinext.util

/**
 * 数値をString化する際に２桁の16進数で返却する関数オブジェクト。
 */
object HexByteFormatter: (Number) -> String {
    override fun invoke(b: Number): String = String.format("%02x", b.toByte())
}
