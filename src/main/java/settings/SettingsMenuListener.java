package settings;

/**
 * The menu's settings entry as the menu screen serves it: whether a screen may be opened now, and
 * opening the other-settings screen.
 */
public interface SettingsMenuListener {
    boolean isActive();

    void openOtherSettings();
}
