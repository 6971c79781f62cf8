/*
 * One click listener class shared by several task buttons of a resume task card; the integer type
 * fixed at construction selects what a click does. Types 0 to 6 ask the card's host to start a
 * fixed task with a null string argument. Any other value opens the card's own task sheet, but
 * only when the host's isTaskAvailable returns true; otherwise the click does nothing.
 */
package app.menu.resume;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class MenuTaskClickListener implements View.OnClickListener {
    public final int type;
    public final ResumeTaskCard taskCard;

    /**
     * The type is stored without a range check; a value outside 0 to 6 is not rejected but falls
     * into the default branch.
     */
    public MenuTaskClickListener(ResumeTaskCard resumeTaskCard, int type) {
        this.type = type;
        this.taskCard = resumeTaskCard;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Types 0 and 1 both start PO registration, 2 and 3 both start educational background, 4
        // starts work history add, 5 desired condition add and 6 desired condition edit. Each
        // Kotlin null check throws if taskCard is null.
        switch (this.type) {
            case 0:
                Intrinsics.checkNotNullParameter(this.taskCard, "this$0");
                this.taskCard.host.startTask(MenuItemType.TASK_PO_REGISTRATION, null);
                return;
            case 1:
                Intrinsics.checkNotNullParameter(this.taskCard, "$this_loop");
                this.taskCard.host.startTask(MenuItemType.TASK_PO_REGISTRATION, null);
                return;
            case 2:
                Intrinsics.checkNotNullParameter(this.taskCard, "$this_loop");
                this.taskCard.host.startTask(MenuItemType.TASK_EDUCATIONAL_BACKGROUND, null);
                return;
            case 3:
                Intrinsics.checkNotNullParameter(this.taskCard, "this$0");
                this.taskCard.host.startTask(MenuItemType.TASK_EDUCATIONAL_BACKGROUND, null);
                return;
            case 4:
                Intrinsics.checkNotNullParameter(this.taskCard, "this$0");
                this.taskCard.host.startTask(MenuItemType.TASK_WORK_HISTORY_ADD, null);
                return;
            case 5:
                Intrinsics.checkNotNullParameter(this.taskCard, "this$0");
                this.taskCard.host.startTask(MenuItemType.TASK_DESIRED_CONDITION_ADD, null);
                return;
            case 6:
                Intrinsics.checkNotNullParameter(this.taskCard, "this$0");
                this.taskCard.host.startTask(MenuItemType.TASK_DESIRED_CONDITION_EDIT, null);
                return;
            default:
                ResumeTaskCard resumeTaskCard = this.taskCard;
                Intrinsics.checkNotNullParameter(resumeTaskCard, "this$0");
                if (resumeTaskCard.host.isTaskAvailable()) {
                    resumeTaskCard.showTaskSheet();
                    return;
                }
                return;
        }
    }
}
