/*
 * Requests the welcome info for the member's token with this task as callback, sorts each returned
 * rqmt id into welcomeApplyList or interviewCommitmentList of alertEntity, and then signals the
 * owner's taskRunner. The request field keeps starts from overlapping and is cleared on every
 * finishing path through release.
 */
package app.home;

import android.text.TextUtils;

import app.dynamite.LoaderUtils;
import app.notify.ImageTask;
import jp.co.solnevan.rikunabinext.data.entity.api.api_0555.ApplicationWelcomeInfoGetResponse;
import jp.co.solnevan.rikunabinext.data.entity.db.appdata.MemberDto;
import jp.co.solnevan.rikunabinext.data.entity.ui.home.AldeRaEntity;
import jp.co.solnevan.rikunabinext.data.store.api.ApiCall;
import jp.co.solnevan.rikunabinext.data.store.api.ApiConstants;
import jp.co.solnevan.rikunabinext.data.store.api.ApiRequests;
import jp.co.solnevan.rikunabinext.data.store.api.parser.WelcomeInfoParser;
import request.TokenScrapRequest;

/**
 * Welcomeのリクエストです。
 * onSuccessで rqmt_id をホームアラートの各リストに振り分けます。
 */
public final class WelcomeInfoTask implements VisitPrefs {

    public final AldeRaPresenter owner;

    public ApiCall request;

    /**
     * Set only by onErrorCode and returned by isDone; clear resets it.
     */
    public boolean done;

    public WelcomeInfoTask(AldeRaPresenter owner) {
        this.owner = owner;
        this.done = false;
    }

    // VisitPrefs

    @Override
    public final void start(MemberDto member) {
        // start is ignored while a request is in flight; release and clear reset the field.
        if (request != null) {
            return;
        }

        TokenScrapRequest param = new TokenScrapRequest();
        // member must be non-null; its token is sent with the request.
        param.accessToken = member.token;
        param.castApprGetF = Boolean.TRUE;

        ApiCall apiCall = ApiRequests.buildJsonRequest(
                ApiConstants.APPLICATION_WELCOME_INFO,
                param,
                new WelcomeInfoParser(owner.context));
        apiCall.execute(this);
        this.request = apiCall;
    }

    @Override
    public final boolean isDone() {
        return done;
    }

    @Override
    public final void clear() {
        LoaderUtils.cancelApiRequest(request);
        request = null;
        done = false;
    }

    @Override
    public final void onSuccess(Object responseObject) {
        ApplicationWelcomeInfoGetResponse result = (ApplicationWelcomeInfoGetResponse) responseObject;
        if (owner.stopped || owner.suspended) {
            return;
        }
        // An empty or missing list still releases, so the runner gets this task's signal.
        if (result.appWlcmData == null || result.appWlcmData.isEmpty()) {
            release();
        } else {
            for (ApplicationWelcomeInfoGetResponse.Data data : result.appWlcmData) {
                // Entries without an rqmt id are skipped.
                if (data.rqmtId == null) {
                    continue;
                }
                AldeRaEntity entity = owner.alertEntity;
                // カテゴリコードがない場合は default で扱う
                String categoryCode = data.appWlcmCtgryCd != null ? data.appWlcmCtgryCd : "";
                // Cast-approach entries map code 10 to welcomeApplyList and 20 to
                // interviewCommitmentList; other entries map 10 and 20 to welcomeApplyList and 30
                // to interviewCommitmentList. Example: code 20 lands in interviewCommitmentList
                // when isCastApproach is true and in welcomeApplyList otherwise.
                if (data.isCastApproach()) {
                    switch (categoryCode) {
                        case "10":
                            entity.welcomeApplyList.add(data.rqmtId);
                            break;
                        case "20":
                            entity.interviewCommitmentList.add(data.rqmtId);
                            break;
                        default:
                            // Only a null or empty code reaches welcomeApplyList here; any other
                            // unknown code is dropped.
                            if (TextUtils.isEmpty(data.appWlcmCtgryCd)) {
                                entity.welcomeApplyList.add(data.rqmtId);
                            }
                            break;
                    }
                    continue;
                }
                switch (categoryCode) {
                    case "10":
                    case "20":
                        entity.welcomeApplyList.add(data.rqmtId);
                        break;
                    case "30":
                        entity.interviewCommitmentList.add(data.rqmtId);
                        break;
                    default:
                        if (TextUtils.isEmpty(data.appWlcmCtgryCd)) {
                            entity.welcomeApplyList.add(data.rqmtId);
                        }
                        break;
                }
            }
            release();
        }
    }

    @Override
    public final void onErrorCode(int statusCode) {
        if (owner.stopped || owner.suspended) {
            return;
        }
        // Signals first, then marks the task done for isDone.
        release();
        done = true;
    }

    @Override
    public final void onNetworkError() {
        if (owner.stopped || owner.suspended) {
            // A network error signals but leaves done false.
            return;
        }
        release();
    }

    /**
     * Called on every finishing path, so the runner gets this task's signal and start can issue a
     * new request.
     */
    public final void release() {
        ImageTask task = owner.taskRunner;
        if (task != null) {
            task.signal();
        }
        request = null;
    }
}
