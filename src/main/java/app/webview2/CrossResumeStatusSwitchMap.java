package app.webview2;

import app.member.CrossResumeStatus;

public abstract class CrossResumeStatusSwitchMap {
    // Maps each status ordinal to the case index used when switching on it.
    public static final int[] ORDINAL_MAP;

    static {
        // Each store is guarded so a constant missing at runtime leaves its slot at 0 instead of
        // failing class initialisation.
        int[] indexes = new int[CrossResumeStatus.values().length];
        try {
            indexes[CrossResumeStatus.NO_MIGRATE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            indexes[CrossResumeStatus.MIGRATED.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            indexes[CrossResumeStatus.MIGRATED_SOMEWHERE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        ORDINAL_MAP = indexes;
    }
}
