package settings;

/**
 * What the menu's settings entry opens; SettingsMenuHandler dispatches on the ordinal.
 */
public enum ToggleState {
    OTHER_SETTINGS
}
