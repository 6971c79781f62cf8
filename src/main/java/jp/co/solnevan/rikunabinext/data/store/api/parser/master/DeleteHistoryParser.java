/*
 * Builds a DeleteHistoryResponse for the shared error-aware parse. Apart from any "error" array
 * the base class reads, the reply body adds nothing to the response.
 */
package jp.co.solnevan.rikunabinext.data.store.api.parser.master;

import jp.co.solnevan.rikunabinext.data.entity.api.ErrorInfoResponse;
import jp.co.solnevan.rikunabinext.data.entity.api.api_0760.DeleteHistoryResponse;

import org.json.JSONObject;

public class DeleteHistoryParser extends GenericErrorInfoParser<DeleteHistoryResponse> {

    @Override
    public ErrorInfoResponse createResponse() {
        return new DeleteHistoryResponse();
    }

    @Override
    public void parseBody(ErrorInfoResponse response, JSONObject jsonObject) {
        DeleteHistoryResponse ret = (DeleteHistoryResponse) response;
    }
}
