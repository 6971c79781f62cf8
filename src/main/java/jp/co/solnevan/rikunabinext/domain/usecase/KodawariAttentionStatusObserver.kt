/*
 * Adapts a status callback to a LiveData observer that passes on each non-null status and ignores
 * null.
 */
package jp.co.solnevan.rikunabinext.domain.usecase

import androidx.lifecycle.Observer

class KodawariAttentionStatusObserver(
    private val callback: (KodawariAttentionUseCase.Status) -> Unit,
) : Observer<KodawariAttentionUseCase.Status?> {

    override fun onChanged(status: KodawariAttentionUseCase.Status?) {
        status?.let(callback)
    }
}
