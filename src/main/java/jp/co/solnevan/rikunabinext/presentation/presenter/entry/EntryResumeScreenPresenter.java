/*
 * ViewModel holding the shown resume screen as observable LiveData together with the entry resume
 * result, so both outlive configuration changes of the owning screen.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter.entry;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import jp.co.solnevan.rikunabinext.data.entity.api.api_0825.GetEntryResume;

public final class EntryResumeScreenPresenter extends ViewModel {
    public enum Screen {
        ENTRY_RESUME,
        ENTRY_RESUME_WORK_HISTORY_CHECK;
    }

    public final MutableLiveData<Screen> screen = new MutableLiveData<>();

    public GetEntryResume.Result entryResume = new GetEntryResume.Result();
}
