/*
 * Adds an apply button to the common list cassette and decides for each bound entry whether it
 * shows and which label it carries.
 */
package jp.co.solnevan.rikunabinext.presentation.view.holder;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import jp.co.solnevan.rikunabinext.R;
import jp.co.solnevan.rikunabinext.data.entity.CommonNListJobEntry;
import jp.co.solnevan.rikunabinext.data.store.api.parser.WebApiParserKt;
import jp.co.solnevan.rikunabinext.util.SPUtil.PushPermission;

public class EntryNItemHolder extends CommonNListItemHolder {

    public View listContainer;
    public TextView applicationButton;

    @Override
    public void findViews(final View view) {
        // The parent lookups run first so the inherited views are bound before these two.
        super.findViews(view);
        listContainer = view.findViewById(R.id.n_list_cassette);
        applicationButton = (TextView) view.findViewById(R.id.n_action_application_button);
    }

    @Override
    public void onItemBound(CommonNListJobEntry entry, boolean isLogined) {
        // Hidden when there is no application form URL (null or empty), the entry was already
        // applied to, or the user is not logged in; e.g. a logged-in user seeing a fresh entry
        // with a form URL gets the button.
        if (TextUtils.isEmpty(entry.applicationFormUrl) || entry.isEntered || !isLogined) {
            applicationButton.setVisibility(View.GONE);
        } else {
            applicationButton.setVisibility(View.VISIBLE);
            // Mediation entries get their own label; every other entry takes the label chosen from
            // the cassette's context.
            if (PushPermission.isMediation(entry)) {
                applicationButton.setText(R.string.exam_action_mediation_application_label);
            } else {
                applicationButton.setText(WebApiParserKt.getApplicationButtonLabelRes(listContainer.getContext()));
            }
        }
    }
}
