/*
 * ApiTask callback that passes the bell-info request result to the chain's callback. Each of the
 * three outcomes first clears chain.bellInfoTask, so the chain no longer holds the finished task,
 * then calls onGetBellInfo. Only success passes data; cancellation and error both pass null, so
 * the receiver must treat null as no data.
 */
package jp.co.solnevan.rikunabinext.util.chain.home;

import jp.co.solnevan.rikunabinext.data.entity.api.api_1035.BellInfoDto;
import jp.co.solnevan.rikunabinext.data.store.api.ApiTask;

public class SchedulePromotionTaskChain$4 implements ApiTask.ApiTaskCallback {
    public final SchedulePromotionTaskChain chain;
    public final SchedulePromotionTaskChain.OnGetBellInfoCallback callback;

    public SchedulePromotionTaskChain$4(SchedulePromotionTaskChain chain, SchedulePromotionTaskChain.OnGetBellInfoCallback callback) {
        this.chain = chain;
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object result) {
        BellInfoDto data = (BellInfoDto)result;
        this.chain.bellInfoTask = null;
        this.callback.onGetBellInfo(data);
    }

    @Override
    public void onCancelled() {
        this.chain.bellInfoTask = null;
        this.callback.onGetBellInfo(null);
    }

    @Override
    public void onError(int category, int errorCode) {
        // category and errorCode are not forwarded; an error looks the same as a cancellation.
        this.chain.bellInfoTask = null;
        this.callback.onGetBellInfo(null);
    }
}
