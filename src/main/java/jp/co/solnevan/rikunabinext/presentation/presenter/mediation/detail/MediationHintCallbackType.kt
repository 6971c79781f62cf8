/*
 * Three hint callback kinds for the mediation detail screen, each exposing one shared instance
 * through its companion.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter.mediation.detail

sealed class MediationHintCallbackType {
    class None : MediationHintCallbackType() {
        companion object {
            /**
             * These are classes, not objects, so a separately constructed None() is not equal to
             * instance. Compare kinds with is.
             */
            val instance = None()
        }
    }

    class Dismiss : MediationHintCallbackType() {
        companion object {
            val instance = Dismiss()
        }
    }

    class CalledOnDismiss : MediationHintCallbackType() {
        companion object {
            val instance = CalledOnDismiss()
        }
    }
}
