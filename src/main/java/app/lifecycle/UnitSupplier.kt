/*
 * Two shared no-op suppliers that both return Unit, since the index is neither stored nor read.
 */
package app.lifecycle

import kotlin.jvm.internal.Lambda

class UnitSupplier(index: Int) : Lambda<Any?>(0), Function0<Any?> {

    companion object {
        @JvmField
        val NEXT = UnitSupplier(0)

        @JvmField
        val ACTION = UnitSupplier(1)
    }

    override fun invoke() = Unit
}
