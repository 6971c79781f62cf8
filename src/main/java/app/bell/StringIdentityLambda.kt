/*
 * A stateless String function that returns its argument unchanged.
 */
package app.bell

internal object StringIdentityLambda : (String) -> String {
    override fun invoke(str: String): String = str
}
