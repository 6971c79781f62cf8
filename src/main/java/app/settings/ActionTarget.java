package app.settings;

import kotlin.jvm.functions.Function0;

/**
 * The default of ValuePreference (the know-how item's last display time): 0 milliseconds, as if
 * it had never been shown.
 */
public final class ActionTarget implements Function0<Object> {
    public static final ActionTarget INSTANCE = new ActionTarget();

    @Override
    public final Object invoke() {
        return 0L;
    }
}
