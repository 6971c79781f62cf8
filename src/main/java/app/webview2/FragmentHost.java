package app.webview2;

import androidx.fragment.app.FragmentManager;

/**
 * Host that provides a FragmentManager and takes an RsoClientFlow listener.
 */
public interface FragmentHost {
    void addListener(RsoClientFlow listener);

    FragmentManager getFragmentManager();
}
