package app.bell;

/* Maps BellType ordinals to the case indices used by switches over BellType. */
public abstract class BellTypeMapping {
    public static final int[] $EnumSwitchMapping$0;

    static {
        int[] mapping = new int[BellType.values().length];
        // Each slot is guarded, so a missing constant leaves its slot at 0. ERROR gets no slot and
        // stays 0.
        try {
            mapping[BellType.DECIDED.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[BellType.PREV_DAY.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[BellType.TODAY.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$0 = mapping;
    }
}
