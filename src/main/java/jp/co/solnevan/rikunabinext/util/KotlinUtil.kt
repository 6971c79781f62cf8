package jp.co.solnevan.rikunabinext.util

// Wraps an ImitationFunction in a Kotlin function that returns Unit
fun createUnitFunction0(function: ImitationFunction0): () -> Unit = { function.invoke() }

/**
 * The one argument is passed through as is, and any result is dropped.
 */
fun createUnitFunction1(function: ImitationFunction1<Any?>): (Any?) -> Unit = { function.invoke(it) }

fun createUnitFunction2(function: ImitationFunction2<Any?, Any?>): (Any?, Any?) -> Unit = { p1, p2 -> function.invoke(p1, p2) }
