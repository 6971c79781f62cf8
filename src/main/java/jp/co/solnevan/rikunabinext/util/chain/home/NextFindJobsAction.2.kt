package jp.co.solnevan.rikunabinext.util.chain.home

/**
 * Launches at once only with 20 or more entries. Otherwise it fetches recommendations and then
 * launches with 10 or more.
 */
class NextFindJobsAction(private val chain: SubscriptionSelectionTaskChain) : () -> Unit {
    override fun invoke() {
        if (chain.jobEntries.size >= 20 && chain.launchSelection(chain.trimToBatchSize(chain.jobEntries))) {
            chain.cancel()
        } else {
            chain.fetchRecommendNList(
                { if (chain.jobEntries.size >= 10 && chain.launchSelection(chain.trimToBatchSize(chain.jobEntries))) chain.cancel() else chain.complete() },
                { if (chain.jobEntries.size >= 10 && chain.launchSelection(chain.trimToBatchSize(chain.jobEntries))) chain.cancel() else chain.complete() }
            )
        }
    }
}
