package app.member;

/**
 * Whether the member's resume has moved to the cross resume: not yet, moved, or moved from another
 * service.
 */
public enum CrossResumeStatus {
    NO_MIGRATE,
    MIGRATED,
    MIGRATED_SOMEWHERE
}
