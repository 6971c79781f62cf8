/*
 * Click listener that logs SCEvents.SUBSCRIPTION.applyCompleteAtClose through SCLog, using the
 * captured view's Context rather than the clicked view's, and then runs the stored Function0
 * callback.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter.subscription;

import android.view.View;

import jp.co.solnevan.rikunabinext.util.log.SCEvents;
import jp.co.solnevan.rikunabinext.util.log.SCLog;

import kotlin.jvm.functions.Function0;

public final class SubscriptionSelectionFinishPresenter$attach$$inlined$with$lambda$1 implements View.OnClickListener {
    public final View $view;
    public final Function0 $onClickCallback$inlined;

    public SubscriptionSelectionFinishPresenter$attach$$inlined$with$lambda$1(View view, Function0 function0) {
        this.$view = view;
        this.$onClickCallback$inlined = function0;
    }

    @Override
    public final void onClick(View view) {
        // The event is logged before the callback runs, so an exception from the callback does not
        // stop it from being recorded.
        SCLog.i(this.$view.getContext(), SCEvents.SUBSCRIPTION.applyCompleteAtClose);
        this.$onClickCallback$inlined.invoke();
    }
}
