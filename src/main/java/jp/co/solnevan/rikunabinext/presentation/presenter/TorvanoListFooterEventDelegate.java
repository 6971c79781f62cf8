package jp.co.solnevan.rikunabinext.presentation.presenter;

import jp.co.solnevan.rikunabinext.fragment.menu.resume.ResumeType;

/**
 * Footer events for the Torvano list: more-loading check and resume type selection.
 */
public interface TorvanoListFooterEventDelegate {

    boolean canLoadMore();
    void onResumeTypeSelected(ResumeType resumeType);
}
