package app.activity.result;

import kotlin.Unit;

/**
 * PermissionLauncher's callback until a caller sets its own: the permission result is dropped.
 */
public final class DefaultPermissionCallback implements r9.l_2 {
    public static final DefaultPermissionCallback INSTANCE = new DefaultPermissionCallback();

    @Override
    public final Object invoke(Object granted) {
        return Unit.INSTANCE;
    }
}
