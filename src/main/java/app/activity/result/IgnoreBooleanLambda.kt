/*
 * A stateless Boolean callback whose invoke discards its argument.
 */
package app.activity.result

internal object IgnoreBooleanLambda : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {}
}
