package app.member;

/**
 * Whether the member's resume has moved to the cross resume site. Switches read the ordinal, so
 * the order stays: not known, not migrated, migrated, migrated elsewhere.
 */
public enum CrossResumeStatus {
    UNDEFINED,
    NO_MIGRATE,
    MIGRATED,
    MIGRATED_SOMEWHERE
}
