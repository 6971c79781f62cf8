/*
 * Presenter for the WebView shown after SDK login. It creates an AuthCallbackWebViewClient,
 * obtains the activity-scoped LoginViewModel and relays its result state to the caller's
 * SsoLoginCallback. On destroy it marks the client suspended and then lets the base class tear the
 * WebView down.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter.auth;

import android.view.ViewGroup;
import android.webkit.WebViewClient;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import jp.co.solnevan.rikunabinext.activity.auth.SsoLoginActivity;
import jp.co.solnevan.rikunabinext.presentation.presenter.WebViewPresenter;

import app.login.LoginViewModel;
import home.notification.ObserverWrapper;
import home.notification.ResultCallbackWrapper;
import kotlin.jvm.internal.Intrinsics;
import app.sso2.SsoLoginCallback;
import app.sso.login.AuthCallbackWebViewClient;

/**
 * SDKログイン後のWebView用Presenter.
 */
public abstract class RnnLoginAfterSdkPresenter extends WebViewPresenter {

	/**
	 * ViewModel.
	 */
	public final LoginViewModel viewModel;


	/**
	 * コンストラクタ.
	 *
	 * @param	activity	SsoLoginActivity.
	 * @param	parentView	WebViewが属するView.
	 * @param	listener	SsoLoginCallback.
	 */
	public RnnLoginAfterSdkPresenter(SsoLoginActivity activity, ViewGroup parentView, SsoLoginCallback listener) {
		super(activity, parentView);

		// The ViewModel is scoped to the activity, so every lookup with this activity returns the
		// same LoginViewModel instance.
		ViewModel viewModel = new ViewModelProvider(activity, new ViewModelProvider.AndroidViewModelFactory(activity.getApplication())).get(LoginViewModel.class);
		Intrinsics.checkNotNullExpressionValue(viewModel, "get(...)");
		this.viewModel = (LoginViewModel) viewModel;
		// Because the activity is the LiveData owner, the observer is removed automatically when
		// the activity is destroyed.
		this.viewModel.resultState.observe(activity, new ObserverWrapper(7, new ResultCallbackWrapper(6, listener)));
	}

	@Override
	public final WebViewClient createWebViewClient() {
		return new AuthCallbackWebViewClient();
	}

	@Override
	public final void onDestroyEvent() {
		WebViewClient cl = webViewClient;
		if (cl != null) {
			// webViewClient is assigned only from createWebViewClient, which is final here, so the
			// cast yields the client that method built.
			AuthCallbackWebViewClient wvc = cl instanceof AuthCallbackWebViewClient ? (AuthCallbackWebViewClient) cl : null;
			if (wvc != null) {
				// Set before super destroys the WebView, so the client is marked suspended first.
				wvc.suspended = true;
			}
		}
		super.onDestroyEvent();
	}
}
