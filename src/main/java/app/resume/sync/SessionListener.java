/*
 * Callback interface for session data. SessionCache.refresh calls the four data methods with
 * cached values, and onDataLoaded reports a request type together with an ApiErrorType.
 */
package app.resume.sync;

import jp.co.solnevan.rikunabinext.data.entity.api.api_1025.ResumeHopeCondition;
import jp.co.solnevan.rikunabinext.data.entity.api.api_1030.ResumeDataInfo;
import jp.co.solnevan.rikunabinext.data.entity.api.api_1070.MailPermissionResponse;
import jp.co.solnevan.rikunabinext.data.store.api.ApiErrorType;

import jp.co.solnevan.rikunabinext.data.entity.api.api_1010.ResumeInfo;

public interface SessionListener {
    void onDataLoaded(RequestType rt, ApiErrorType errorType);
    void onHopeCondition(ResumeHopeCondition condition);
    void onMailPermission(MailPermissionResponse response);
    void onResumeData(ResumeDataInfo data);
    void onUserInfo(ResumeInfo info);
}
