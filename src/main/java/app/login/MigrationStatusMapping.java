/*
 * Fills the table once at class load: NO_MIGRATE, MIGRATED and MIGRATED_SOMEWHERE get cases 1, 2
 * and 3, and every other ordinal stays 0. A constant absent at run time throws NoSuchFieldError,
 * which is caught, so only that slot stays 0.
 */
package app.login;

import app.member.CrossResumeStatus;

/* Maps CrossResumeStatus ordinals to the case indices used by switches over CrossResumeStatus. */
public abstract class MigrationStatusMapping {
    public static final int[] $SwitchMap$d4$CrossResumeStatus;

    static {
        int[] mapping = new int[CrossResumeStatus.values().length];
        try {
            mapping[CrossResumeStatus.NO_MIGRATE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[CrossResumeStatus.MIGRATED.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[CrossResumeStatus.MIGRATED_SOMEWHERE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$d4$CrossResumeStatus = mapping;
    }
}
