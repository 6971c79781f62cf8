/*
 * Adapts the ApiCallback for a bell-info request to InterviewPlanBellHandler. Error codes and
 * network failures are turned into a null result, so every outcome reaches the same handler
 * method.
 */
package app.home;

import jp.co.solnevan.rikunabinext.data.entity.api.api_1035.BellInfoDto;
import jp.co.solnevan.rikunabinext.data.store.api.ApiCallback;

/**
 * Every outcome clears chain.apiCall before handing over the result.
 */
public final class BellInfoCallback implements ApiCallback {
    public final ScheduleOverlayController chain;
    public final InterviewPlanBellHandler handler;

    public BellInfoCallback(ScheduleOverlayController interviewPlanChain, InterviewPlanBellHandler interviewPlanBellHandler) {
        this.chain = interviewPlanChain;
        this.handler = interviewPlanBellHandler;
    }

    @Override
    public final void onErrorCode(int i) {
        // The error code itself is ignored; every code is treated alike.
        this.chain.apiCall = null;
        this.handler.onBellInfo(null);
    }

    @Override
    public final void onNetworkError() {
        this.chain.apiCall = null;
        // Same as onErrorCode: null means no interview plan.
        this.handler.onBellInfo(null);
    }

    @Override
    public final void onSuccess(Object obj) {
        BellInfoDto bellInfoDto = (BellInfoDto) obj;
        // Cleared before the handler runs, so the handler sees the chain with no request recorded.
        this.chain.apiCall = null;
        this.handler.onBellInfo(bellInfoDto);
    }
}
