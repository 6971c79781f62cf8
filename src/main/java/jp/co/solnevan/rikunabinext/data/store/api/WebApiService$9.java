package jp.co.solnevan.rikunabinext.data.store.api;

import android.content.Context;

import java.io.IOException;

import jp.co.solnevan.rikunabinext.data.entity.api.api_0825.GetEntryResume;
import jp.co.solnevan.rikunabinext.data.store.db.appdata.dao.MemberDao;

import okhttp3.Response;

/**
 * err is the HTTP status. getErrorCode reports the ordinal of the error type found by the last
 * parse that took the error path.
 */
public final class WebApiService$9
        implements ApiTask.Parser<GetEntryResume.Result> {

    public final Context context;

    public int errorCode;

    public WebApiService$9(Context context) {
        this.context = context;
        this.errorCode = 0;
    }

    @Override
    public int getErrorCode() {
        return errorCode;
    }

    @Override
    public GetEntryResume.Result parse(Response response, int err) {
        String responseBodyString;
        try {
            responseBodyString = response
                                    .body()
                                    .string();
        } catch (IOException e) {
            throw new ApiTaskException(-3, e);
        }
        // anything other than a 2xx status is mapped to an error type
        if (err <= 0 || err / 100 != 2) {
            // 401 gives 4 and 204 gives 2, so only statuses 200 to 299 reach fromJson; a status of
            // 0 or below also lands here.
            GetEntryResume.ErrorType errorType = GetEntryResume.ErrorType.findByStatus(err, responseBodyString);
            if (errorType.isRequestLogout()) {
                // When the error type asks for it, the stored member is logged out before null is
                // returned.
                new MemberDao(context).logout(false);
            }
            // The code is the enum ordinal, so reordering the GetEntryResume.ErrorType constants
            // changes the codes callers see.
            errorCode = errorType.ordinal();
            return null;
        }
        return GetEntryResume.Result.fromJson(responseBodyString);
    }
}
