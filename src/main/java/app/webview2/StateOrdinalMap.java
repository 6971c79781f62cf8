/*
 * Builds enum ordinal lookup tables once, in a static initializer, for switch statements, and
 * publishes the CrossResumeStatus table through the field.
 */
package app.webview2;

import app.member.CrossResumeStatus;

// Ordinal lookup tables used by switch statements over enum values
public abstract class StateOrdinalMap {
    /**
     * Holds the CrossResumeStatus table indexed by ordinal: NO_MIGRATE→1, MIGRATED→2,
     * MIGRATED_SOMEWHERE→3. Any other ordinal gives 0.
     */
    public static final int[] $SwitchMap$app$webview2$StartupState;

    static {
        int[] stateMap = new int[StartupState.values().length];
        try {
            stateMap[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            stateMap[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            stateMap[2] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            stateMap[3] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            stateMap[4] = 5;
        } catch (NoSuchFieldError e) {}
        // Each try sets one case number; a constant missing at run time leaves its slot 0, which a
        // switch treats as no match. For instance, if MIGRATED has ordinal 1, slot 1 holds 2.
        int[] migrateMap = new int[CrossResumeStatus.values().length];
        try {
            migrateMap[CrossResumeStatus.NO_MIGRATE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            migrateMap[CrossResumeStatus.MIGRATED.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            migrateMap[CrossResumeStatus.MIGRATED_SOMEWHERE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$webview2$StartupState = migrateMap;
    }
}
