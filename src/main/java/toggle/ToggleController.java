package toggle;

import home.notification.BackGuardState;
import settings.SettingsMenuListener;

/**
 * The menu's settings entry. ClickDispatcher lets a tap through only when toggleGate allows it (at
 * most one tap within 500 ms); toggle then opens the other settings while the listener is active.
 */
public final class ToggleController {
    public final SettingsMenuListener listener;
    public final BackGuardState toggleGate = new BackGuardState();

    public ToggleController(SettingsMenuListener listener) {
        this.listener = listener;
    }

    public void toggle() {
        if (listener.isActive()) {
            listener.openOtherSettings();
        }
    }
}
