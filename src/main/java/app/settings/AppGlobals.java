package app.settings;

/**
 * How many times the user has changed jobs, as chosen on the career setting screen and kept in
 * preferences by its code. EMPTY stands for no choice yet.
 */
public enum AppGlobals implements PreferenceValue {
    EMPTY(""),
    FIRST("0"),
    AT_LEAST_ONCE("1"),
    AT_LEAST_SECOND_OR_HIGHER("2");

    public final String value;

    AppGlobals(String value) {
        this.value = value;
    }

    /**
     * The constant stored under this code; an unknown code gives EMPTY.
     */
    @Override
    public PreferenceValue newInstance(String str) {
        for (AppGlobals career : values()) {
            if (career.value.equals(str)) {
                return career;
            }
        }
        return EMPTY;
    }

    @Override
    public String getValue() {
        return value;
    }
}
