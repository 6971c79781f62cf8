/*
 * Builds an OfferMessageDetail from the first element of the msg_data array. Common header fields
 * are filled here, and the rest goes to a TYPE chosen by which keys the element contains. Invalid
 * JSON and a missing or empty msg_data both surface as RNNRuntimeException wrapping the
 * JSONException.
 */
package jp.co.solnevan.rikunabinext.data.store.api.parser

import android.text.TextUtils
import jp.co.solnevan.rikunabinext.RNNRuntimeException
import jp.co.solnevan.rikunabinext.data.entity.api.api_0130.OfferMessageDetail
import jp.co.solnevan.rikunabinext.data.store.api.parser.OfferMessageDetailParser.TYPE
import org.json.JSONException
import org.json.JSONObject

/**
 * [OfferMessageDetail]に対応するパーサー
 *
 */
class OfferMessageDetailResponseParser : WebApiParser<OfferMessageDetail> {

    override fun parseJson(responseBody: String): OfferMessageDetail {
        val responseJson = try { JSONObject(responseBody) } catch (e: JSONException) { throw RNNRuntimeException("error occured while processing message detail. " + e.message, e) }
        return OfferMessageDetail().apply {
            try {
                // getJSONArray and getJSONObject(0) throw when msg_data is absent, not an array or
                // empty. Elements after the first are ignored.
                val jsonObject = responseJson.getJSONArray("msg_data").getJSONObject(0)
                // The null fallback keeps absent keys as null instead of empty strings.
                this.messageId = jsonObject.optString("msg_id", null)
                this.messageCategoryCode = jsonObject.optString("msg_ctgry_cd", null)
                this.projectCode = jsonObject.optString("prj_cd", null)
                this.corporationCode = jsonObject.optString("corp_cd", null)
                this.windowCode = jsonObject.optString("cntct_pnt_cd", null)
                // Only the exact string "1" sets the flag; a missing key reads as an empty string
                // and gives false.
                this.publishEndFlag = TextUtils.equals("1", jsonObject.optString("l_publish_end_f"))
                this.offerType = jsonObject.optString("offer_type", null)
                this.isEnabledOneOneEntryForm = TextUtils.equals(jsonObject.optString("app_form_trans_judg", "0"), "1")
                // oo is checked before poko, so an element with both keys is OPEN, and one with
                // neither is NORMAL.
                val type = when {
                    jsonObject.has("oo") -> TYPE.OPEN // 公開
                    jsonObject.has("poko") -> TYPE.PRIVATE // 非開示
                    else -> TYPE.NORMAL // 一般
                }
                type.parseBody(jsonObject, this)
            } catch (e: JSONException) {
                // JSON errors, including those from parseBody, surface as RNNRuntimeException with
                // the cause kept.
                throw RNNRuntimeException("error occured while processing message detail. " + e.message, e)
            }
        }
    }
}
