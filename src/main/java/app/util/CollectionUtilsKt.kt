@file:JvmName("CollectionUtilsKt")

package app.util

/** The elements of an iterable, in order, as a new list. */
fun toList(iterable: Iterable<*>): List<Any?> = iterable.toList()

/** A new mutable list holding the elements of iterable, in order. */
fun toMutableCollection(iterable: Iterable<*>): MutableCollection<Any?> = iterable.toMutableList()

/**
 * The elements joined with separator between prefix and postfix; after limit elements (a negative
 * limit: none) the rest is replaced by truncated. transform, when given, turns each element into
 * text.
 */
fun joinToString(
    iterable: Iterable<*>,
    separator: CharSequence,
    prefix: CharSequence,
    postfix: CharSequence,
    limit: Int,
    truncated: CharSequence,
    transform: ((Any?) -> CharSequence)?,
): String = iterable.joinToString(separator, prefix, postfix, limit, truncated, transform)
