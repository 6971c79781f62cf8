/*
 * Callbacks that give pick pages a FragmentManager and a Fragment, and let them switch to a page
 * by position.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter.search.pick;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

public interface SearchPickStackEventDelegate {

    FragmentManager getFragmentManager();

    void showPage(int position);

    Fragment getFragment();
}
