/*
 * Resume menu callbacks: an enabled check, the ResumeDataStore listener key to register under, and
 * notices that the resume is gone, changed type with its entry flag, or changed visibility.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter.menu.resume;

import jp.co.solnevan.rikunabinext.data.store.session.ResumeDataStore;
import jp.co.solnevan.rikunabinext.fragment.menu.resume.ResumeType;

public interface MenuResumeEventDelegate {

    boolean isEnabled();

    ResumeDataStore.ListenerKey getListenerKey();

    void onResumeGone();

    void onResumeTypeChanged(ResumeType type, boolean isEntry);

    void onResumeVisibilityChanged(boolean isActive);

}
