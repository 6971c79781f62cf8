/*
 * Callbacks a support-service dialog raises: a manuscript id chosen, confirmation, or a close
 * request.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter.home;

import androidx.annotation.NonNull;

public interface EldeRaSupportServiceDialogEventDelegate {
    void onServiceSelected(@NonNull String manuscriptId);

    void onConfirmed();

    void onCloseRequested();
}
