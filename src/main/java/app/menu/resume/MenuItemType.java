package app.menu.resume;

/**
 * The resume task a menu card item starts. The menu's tracking is keyed on the ordinal, so the
 * order stays: none, PO registration, work history (add, edit), desired condition (add, edit),
 * education.
 */
public enum MenuItemType {
    NONE,
    TASK_PO_REGISTRATION,
    TASK_WORK_HISTORY_ADD,
    TASK_WORK_HISTORY_EDIT,
    TASK_DESIRED_CONDITION_ADD,
    TASK_DESIRED_CONDITION_EDIT,
    TASK_EDUCATIONAL_BACKGROUND
}
