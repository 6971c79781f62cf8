package app.coroutines

import app.coroutine2.e
import kotlin.jvm.internal.h_2
import kotlin.jvm.internal.u_2

/**
 * Arity comes from the subclass constructor instead of being fixed.
 */
abstract class ArityLambda(override val arity: Int, completion: e<Any?>?) : Swiftnav(completion), h_2 {

    // Without a completion the lambda is rendered by its signature.
    override fun toString(): String {
        return if (this.completion == null) {
            u_2.a(this)
        } else {
            super.toString()
        }
    }
}
