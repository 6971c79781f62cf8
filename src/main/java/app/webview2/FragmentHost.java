package app.webview2;

import androidx.fragment.app.FragmentManager;

/**
 * Host that provides a FragmentManager and acts on the WebAction chosen in its dialog.
 */
public interface FragmentHost {
    void addListener(WebAction action);

    FragmentManager getFragmentManager();
}
