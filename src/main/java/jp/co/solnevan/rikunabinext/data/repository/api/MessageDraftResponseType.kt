/*
 * Subclassing TypeToken records the full type LoadMessageDraftResponse?, which MessageDraftParser
 * passes to Gson.
 */
package jp.co.solnevan.rikunabinext.data.repository.api

import com.google.gson.reflect.TypeToken
import jp.co.solnevan.rikunabinext.data.entity.api.api_0162.LoadMessageDraftResponse

internal class MessageDraftResponseType : TypeToken<LoadMessageDraftResponse?>()
