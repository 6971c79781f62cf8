/*
 * Parses the draft-message API response from JSON. It uses the Gson instance from
 * LoadMessageDraftResponse.Companion and the type from MessageDraftResponseType. It then rewrites
 * each draft's title and message in place and returns the same response object.
 */
package app.draft;

import android.text.TextUtils;

import java.lang.reflect.Type;

import jp.co.solnevan.rikunabinext.data.entity.api.api_0162.LoadMessageDraftResponse;
import jp.co.solnevan.rikunabinext.data.repository.api.MessageDraftResponseType;
import jp.co.solnevan.rikunabinext.data.store.api.TextReplacementRules;
import jp.co.solnevan.rikunabinext.data.store.api.parser.StringResponseParser;

public final class MessageDraftParser implements StringResponseParser {

    @Override
    public final Object parse2(String json) {
        Type type = new MessageDraftResponseType().getType();
        LoadMessageDraftResponse response = (LoadMessageDraftResponse) LoadMessageDraftResponse.Companion.createGson()
                .fromJson(json, type);

        for (LoadMessageDraftResponse.LoadMessageDraftInfo draftInfo : response.getLoadMessageDraftInfoList()) {
            // The same DEFAULT rule applies to every draft. Its pattern is a regular expression,
            // and its replacement follows replaceAll rules, where $ and backslash are special.
            TextReplacementRules replacementRule = TextReplacementRules.DEFAULT;

            String originalTitle = draftInfo.getTitle();
            String processedTitle;

            // Null and empty titles skip the regex and are stored back unchanged. The message
            // below is handled the same way.
            if (!TextUtils.isEmpty(originalTitle)) {
                processedTitle = originalTitle.replaceAll(replacementRule.pattern, replacementRule.replacement);
            } else {
                processedTitle = originalTitle;
            }
            draftInfo.setTitle(processedTitle);

            String originalMessage = draftInfo.getMessage();
            String processedMessage;

            if (!TextUtils.isEmpty(originalMessage)) {
                processedMessage = originalMessage.replaceAll(replacementRule.pattern, replacementRule.replacement);
            } else {
                processedMessage = originalMessage;
            }
            draftInfo.setMessage(processedMessage);
        }
        return response;
    }
}
