package app.menu.resume;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * Activity-scoped view model through which the resume update dialog tells the menu it was closed.
 */
public final class CloseCallbackPresenter extends ViewModel {
    /** The DialogCloseType of each close. */
    public final MutableLiveData<DialogCloseType> closeEvent = new MutableLiveData<>();
}
