/*
 * Fills a tracking parameter map in place. Kind 0 nests newVisitorId as campaign_id and
 * oldVisitorId as shorten_id under "message" and deep-merges that into the map. Any other kind
 * adds new_visitor_id and old_visitor_id directly.
 */
package app.tracking

import app.util.JsonUtilsKt

class VisitorIdTrackingFunction(
    @JvmField val kind: Int,
    @JvmField val newVisitorId: String?,
    @JvmField val oldVisitorId: String?
) : Function1<MutableMap<String, Any?>, Unit> {

    fun fill(params: MutableMap<String, Any?>) {
        when (kind) {
            0 -> {
                // Nests campaign and shorten ids under "message" and merges them into the parameters
                val message = mapOf("campaign_id" to newVisitorId, "shorten_id" to oldVisitorId)
                val wrapper = mapOf("message" to message)
                // The merge works on a copy, which putAll then writes back, adding or overwriting
                // keys but removing none.
                val merged = LinkedHashMap(params)
                JsonUtilsKt.deepMerge(merged, wrapper.toMap())
                params.putAll(merged)
            }
            else -> {
                // Null ids are left out instead of being stored as null values.
                if (newVisitorId != null) {
                    params["new_visitor_id"] = newVisitorId
                }
                if (oldVisitorId != null) {
                    params["old_visitor_id"] = oldVisitorId
                }
            }
        }
    }

    override fun invoke(params: MutableMap<String, Any?>) {
        fill(params)
    }
}
