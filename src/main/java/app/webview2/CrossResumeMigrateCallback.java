/*
 * Receives resume-session results for CrossResumeMigrateWebViewPresenter and turns the resume-info
 * answer, or its failure, into the presenter's loadState before redrawing. Only onUserInfo and
 * onDataLoaded act; the mail-permission, resume-data and hope-condition callbacks are empty.
 */
package app.webview2;

import app.resume.sync.RequestType;
import app.resume.sync.SessionCache;
import app.resume.sync.SessionListener;
import jp.co.solnevan.rikunabinext.data.entity.api.api_1025.ResumeHopeCondition;
import jp.co.solnevan.rikunabinext.data.entity.api.api_1030.ResumeDataInfo;
import jp.co.solnevan.rikunabinext.data.entity.api.api_1070.MailPermissionResponse;
import jp.co.solnevan.rikunabinext.data.store.api.ApiErrorType;
import jp.co.solnevan.rikunabinext.presentation.presenter.CrossResumeMigrateWebViewPresenter;
import jp.co.solnevan.rikunabinext.data.entity.api.api_1010.ResumeInfo;

public final class CrossResumeMigrateCallback implements SessionListener {

    public final CrossResumeMigrateWebViewPresenter presenter;

    public CrossResumeMigrateCallback(CrossResumeMigrateWebViewPresenter presenter) { this.presenter = presenter; }

    @Override
    public void onUserInfo(ResumeInfo status) {
        // Removes the entry registered under crossResumeMigrate@ListenerKey before acting on the
        // answer.
        SessionCache.listeners.remove("crossResumeMigrate@ListenerKey");
        MigrateLoadState next;
        // The checks run in order and the first true one wins; a status that matches none of the
        // three becomes ERROR.
        if (status.isNotAlreadyScoutRegistered())
            next = MigrateLoadState.PO_NOT_YET;
        else if (status.isScoutRegistering())
            next = MigrateLoadState.PO_DOING;
        else if (status.isAlreadyScoutRegistered())
            next = MigrateLoadState.PO_DONE;
        else
            next = MigrateLoadState.ERROR;
        presenter.loadState = next;
        presenter.updateView();
    }

    @Override
    public void onMailPermission(MailPermissionResponse response) {
    }

    @Override
    public void onResumeData(ResumeDataInfo info) {
    }

    @Override
    public void onHopeCondition(ResumeHopeCondition condition) {
    }

    @Override
    public void onDataLoaded(RequestType requestType, ApiErrorType errorKind) {
        // Results for other request types are ignored; a GET_RESUME_INFO result removes the
        // listener entry and sets ERROR, whatever errorKind holds.
        if(requestType != RequestType.GET_RESUME_INFO) {
            return;
        }
        SessionCache.listeners.remove("crossResumeMigrate@ListenerKey");
        presenter.loadState = MigrateLoadState.ERROR;
        presenter.updateView();
    }
}
