/*
 * Dialog presenter for the menu's resume update. It forwards fragment-manager lookups and dismiss
 * requests to the MainMenuCallback given at construction. It overrides no lifecycle callbacks, so
 * the DefaultLifecycleObserver defaults apply, and these do nothing.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter.menu.resume;

import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.DefaultLifecycleObserver;

import app.dallavio.ResumeUpdateDialogFragment;
import app.menu3.MainMenuCallback;
import app.menu.resume.CloseCallbackPresenter;
import app.menu.resume.ResumeDialogCallback;

/**
 * メニュー > 履歴書更新.
 */
public final class ResumeUpdateDialogPresenter implements ResumeDialogCallback, DefaultLifecycleObserver {

	/**
	 * CloseCallbackPresenter.
	 */
	public CloseCallbackPresenter holder;
	/**
	 * ResumeUpdateDialogFragment.
	 */
	public ResumeUpdateDialogFragment listener;
	/**
	 * ResumeDialogCallback.
	 */
	public final ResumeDialogCallback delegate;


	public ResumeUpdateDialogPresenter(MainMenuCallback listener) {
		this.delegate = listener;
	}

	@Override
	public final FragmentManager getFragmentManager() {
		// Returns whatever manager the delegate supplies; this presenter keeps none of its own.
		return delegate.getFragmentManager();
	}

	@Override
	public final void forwardDismiss() {
		delegate.forwardDismiss();
	}
}
