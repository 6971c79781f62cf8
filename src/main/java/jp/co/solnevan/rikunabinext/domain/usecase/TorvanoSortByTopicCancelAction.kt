/*
 * Drops the entries awaiting sort and publishes null, which TorvanoSortByTopicObserver ignores.
 */
package jp.co.solnevan.rikunabinext.domain.usecase

class TorvanoSortByTopicCancelAction(
    private val useCase: TorvanoSortByTopicUseCase,
) : () -> Unit {

    override fun invoke() {
        useCase.pendingEntries = null
        useCase.sortedEntries.value = null
    }
}
