/*
 * Click listener for one hot-word view: it logs the stored SC event, copies the clicked view's
 * text into the free-word field and hides the keyboard.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter.search.freeword;

import android.view.View;
import android.widget.TextView;

import jp.co.solnevan.rikunabinext.util.log.SCEvent;
import jp.co.solnevan.rikunabinext.util.log.SCLog;

public class HotWordHelper$Presenter$1
    implements View.OnClickListener {

    public final SCEvent scEvent;

    public final FreeWordHelper.Presenter freeWordPresenter;

    public HotWordHelper$Presenter$1(HotWordHelper.Presenter presenter, SCEvent scevent,
            FreeWordHelper.Presenter presenter1) {
        scEvent = scevent;
        freeWordPresenter = presenter1;
    }

    @Override
    public void onClick(View view) {
        SCLog.i(view.getContext(), scEvent);
        // The clicked view must be a TextView, since its text is read through this cast.
        String freeWord = ((TextView) view).getText().toString();
        // Setting the text runs the field's text watchers, so the clear button appears for a
        // non-empty word.
        freeWordPresenter.viewHolder.editText.setText(freeWord, null);
        freeWordPresenter.hideKeyboard();
    }
}
