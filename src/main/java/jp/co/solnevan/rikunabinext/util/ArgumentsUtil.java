/*
 * Holds three empty nested interfaces with no methods, so implementing one only tags a type.
 */
package jp.co.solnevan.rikunabinext.util;



public final class ArgumentsUtil {
    /**
     * Private and empty, so the class is never instantiated.
     */
    private ArgumentsUtil() {
    }

    /**
     * マーカーインターフェース
     */
    public interface ActivityArgumentsInterface {
    }

    /**
     * マーカーインターフェース
     */
    public interface ActivityResultsInterface {
    }

    /**
     * マーカーインターフェース
     */
    public interface FragmentArgumentsInterface {
    }
}
