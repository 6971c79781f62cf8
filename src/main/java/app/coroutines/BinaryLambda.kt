package app.coroutines

import app.coroutine2.e
import kotlin.jvm.internal.h_2
import kotlin.jvm.internal.u_2

abstract class BinaryLambda(completion: e<Any?>?) : RsoClientFlow(completion), h_2 {

    /**
     * The reported arity is fixed at two for every subclass.
     */
    override val arity: Int
        get() = 2

    // Without a completion the lambda is rendered by its signature.
    override fun toString(): String {
        return if (this.completion == null) {
            u_2.a(this)
        } else {
            super.toString()
        }
    }
}
