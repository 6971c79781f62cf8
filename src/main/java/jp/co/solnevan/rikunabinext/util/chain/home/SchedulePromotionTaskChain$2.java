/*
 * Dismiss listener that hides the holder's container by setting it to GONE; the chain argument is
 * accepted but not kept, so only the holder is referenced.
 */
package jp.co.solnevan.rikunabinext.util.chain.home;

import android.view.View;

import jp.co.solnevan.rikunabinext.presentation.view.manual.ManualView;

public class SchedulePromotionTaskChain$2 implements ManualView.OnDismissListener {
    public final SchedulePromotionTaskChain.ViewHolder holder;

    public SchedulePromotionTaskChain$2(SchedulePromotionTaskChain chain, SchedulePromotionTaskChain.ViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onDismiss() {
        this.holder.container.setVisibility(View.GONE);
    }
}
