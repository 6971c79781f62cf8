package app.activity.result;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * PermissionLauncher's callback until a caller sets its own: the permission result is dropped.
 */
public final class DefaultPermissionCallback implements Function1 {
    public static final DefaultPermissionCallback INSTANCE = new DefaultPermissionCallback();

    @Override
    public final Object invoke(Object granted) {
        return Unit.INSTANCE;
    }
}
