package listener;

import android.view.View;

import app.menu.resume.MenuItemType;
import app.menu.resume.ResumeTaskCard;
import jp.co.solnevan.rikunabinext.data.entity.api.api_0000.ResumeInfoGetResponse;

/**
 * The resume card's work-history task button: a tap starts editing the given work history, whose
 * id the menu puts into the edit page's URL. index is the task slot the card binds it to.
 */
public final class IndexedClickListener implements View.OnClickListener {
    public final int index;
    public final ResumeTaskCard taskCard;
    public final ResumeInfoGetResponse.ResumeInfo.WorkHistory workHistory;

    public IndexedClickListener(int index, ResumeTaskCard taskCard, ResumeInfoGetResponse.ResumeInfo.WorkHistory workHistory) {
        this.index = index;
        this.taskCard = taskCard;
        this.workHistory = workHistory;
    }

    @Override
    public void onClick(View view) {
        taskCard.host.startTask(MenuItemType.TASK_WORK_HISTORY_EDIT, workHistory.getWorkHistoryId());
    }
}
