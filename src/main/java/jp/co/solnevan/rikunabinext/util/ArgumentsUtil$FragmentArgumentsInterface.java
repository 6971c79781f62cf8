package jp.co.solnevan.rikunabinext.util;

/**
 * マーカーインターフェース
 */
public interface ArgumentsUtil$FragmentArgumentsInterface {
}
