package app.settings;

/**
 * Creates a value from a string and reports its string form.
 */
public interface PreferenceValue {
    PreferenceValue newInstance(String str);

    String getValue();
}
