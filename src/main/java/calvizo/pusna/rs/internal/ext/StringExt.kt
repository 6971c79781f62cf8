/*
 * Splits a nullable string, and null or "" gives an empty list.
 */
package calvizo.pusna.rs.internal.ext

internal fun String?.splitToList(delimiter: String = ","): List<String> {
    return if (this == null || this == "") {
        listOf()
    } else {
        split(delimiter)
    }
}
