package app.menu.resume;

import androidx.fragment.app.FragmentManager;

/**
 * What the resume update dialog needs from its host: where to show it, and what to do once it is
 * dismissed.
 */
public interface ResumeDialogCallback {
    FragmentManager getFragmentManager();

    void forwardDismiss();
}
