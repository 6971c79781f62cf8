/*
 * Gives a sort key from an item's display order; null falls back to Int.MAX_VALUE, which places
 * the item last in ascending sorts.
 */
package jp.co.solnevan.rikunabinext.data.entity.api.api_0825

object GetEntryResumeResultDisplayOrderSelector : (GetEntryResume.Result.DisplayOrder<*>?) -> Int {
    override fun invoke(order: GetEntryResume.Result.DisplayOrder<*>?): Int = order?.displayOrder ?: Int.MAX_VALUE
}
