package app.lifecycle

import kotlin.jvm.internal.k_2

/**
 * The index is ignored, so both instances return Unit.
 */
class UnitSupplier(index: Int) : k_2(0), Function0<Any?> {

    companion object {
        @JvmField
        val NEXT = UnitSupplier(0)

        @JvmField
        val ACTION = UnitSupplier(1)
    }

    override fun invoke() = Unit
}
