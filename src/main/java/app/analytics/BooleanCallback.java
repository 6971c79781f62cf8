/*
 * Adobe callback that runs a stored Kotlin action when called; both switch branches invoke the
 * same action and the Boolean argument is ignored, so type never changes the outcome.
 */
package app.analytics;

import com.adobe.marketing.mobile.AdobeCallback;

import kotlin.jvm.functions.Function0;

public final class BooleanCallback implements AdobeCallback<Boolean> {
    public final int type;
    public final Function0 action;

    public BooleanCallback(int i, Function0 timeoutAction) {
        this.type = i;
        this.action = timeoutAction;
    }

    @Override
    public final void call(Boolean bool) {
        switch (this.type) {
            case 0:
                this.action.invoke();
                return;
            default:
                this.action.invoke();
                return;
        }
    }
}
