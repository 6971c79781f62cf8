/*
 * String transform that returns its input unchanged.
 */
package galvanix.dialog

object StringIdentityMapper : (String) -> String {
    override fun invoke(p1: String): String = p1
}
