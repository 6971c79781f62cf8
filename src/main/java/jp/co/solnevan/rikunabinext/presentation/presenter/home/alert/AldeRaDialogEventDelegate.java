/*
 * Lists what an AldeRa dialog reports to its handler: dismissals, the negative, neutral and
 * positive buttons, resume, retry and refresh, plus lookups for the recent entity, message display
 * and item names.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter.home.alert;

import java.util.ArrayList;

import jp.co.solnevan.rikunabinext.data.entity.sp.AldeRaRecentEntity;
import jp.co.solnevan.rikunabinext.fragment.job.detail.DetailFragment;

public interface AldeRaDialogEventDelegate {
    AldeRaRecentEntity getRecentEntity();

    void onDismiss2();

    void onDismissAlert();

    void onNegativeClick();

    void onNeutralClick();

    void onPositiveClick();

    void onResume();

    void onRetry();

    void refresh();

    void showMessage(String title, String message);

    ArrayList<String> toItemNames(ArrayList<DetailFragment.SimpleItem> items);
}
