/*
 * A single-argument function that forwards its value to JsonUtilsKt.jsonToNative and returns the
 * result.
 */
package app.util

// ===== Remaining anonymous classes =====

internal object ValueWrapperLambda : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? = JsonUtilsKt.jsonToNative(value)
}
