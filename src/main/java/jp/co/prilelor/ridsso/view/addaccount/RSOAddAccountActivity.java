/*
 * Hosts the add-account web login. onCreate builds an AddAccountFlow bound to this activity and
 * checks the intent's one-time token against the one stored in shared preferences. It then
 * validates the client parameter and base URI, sets up the web view and starts the SSO login. The
 * flow's finished flag holds the token check and is saved across recreation. finish reports the
 * outcome to the AccountAuthenticatorResponse when one was passed; otherwise it posts a result or
 * an exception to the EventBus on a new thread.
 */
package jp.co.prilelor.ridsso.view.addaccount;

import android.accounts.AccountAuthenticatorResponse;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import app.context.AppContextHelper;

import dispatch.ResponseDispatchTask;

import jp.co.solnevan.rikunabinext.R;
import jp.co.prilelor.ridsso.RSOClientParam;

import app.analytics3.AppLogger;


import provider.NotificationSettingsView;

import app.callbacks.SwitchCallback;

import app.events.EventBus;

import app.eventstore.KarteUtilsKt;

import dialog.AuthWebViewClient;

import app.sso.SsoUtils;

@SuppressLint({"Registered"})
@TargetApi(21)
public class RSOAddAccountActivity
  extends AppCompatActivity
  implements RSOAddAccountView
{
  public static final int INITIAL_RESULT = 0;
  public AddAccountFlow controller;
  public WebView webView;
  public ProgressBar progressBar;

  /**
   * The extras onCreate reads: the client parameter, the authorization request URI to start from,
   * the one-time token stored just before, and the response to answer (null outside the account
   * manager).
   */
  public static Intent createIntent(Context context, RSOClientParam clientParam, String baseAuthZRequestUriString, String oneTimeToken, AccountAuthenticatorResponse response)
  {
    return new Intent(context, RSOAddAccountActivity.class)
        .putExtra("ssoClientParam", clientParam)
        .putExtra("oneTimeToken", oneTimeToken)
        .putExtra("authenticatorResponse", response)
        .putExtra("baseAuthZRequestUriString", baseAuthZRequestUriString);
  }

  public final void showProgressBar()
  {
    progressBar.setVisibility(0);
  }

  public final void hideProgressBar()
  {
    // 8 is View.GONE, so the hidden bar takes no layout space.
    progressBar.setVisibility(8);
  }

  @Override
  public final void finish()
  {
    // A non-null hookState holds the result Bundle in mView and means success. When it is null,
    // lastError holds the failure kind and message.
    AddAccountFlow localAddAccountFlow = controller;
    AccountAuthenticatorResponse authenticatorResponse = localAddAccountFlow.authenticatorResponse;
    if (authenticatorResponse != null)
    {
      NotificationSettingsView hookState = localAddAccountFlow.hookState;
      if (hookState != null)
      {
        authenticatorResponse.onResult((Bundle)hookState.mView);
      }
      else
      {
        SwitchCallback lastError = localAddAccountFlow.lastError;
        // The error kind and message go to the account-manager caller as its error code and
        // message.
        authenticatorResponse.onError(lastError.kind, (String)lastError.target);
      }
    }
    else if (localAddAccountFlow.hookState != null)
    {
      EventBus localEventBus = EventBus.getInstance();
      Bundle localBundle = (Bundle)localAddAccountFlow.hookState.mView;
      // Without an authenticator response, the outcome goes through the EventBus on a separate
      // thread. Task 15 gets the result bundle, and task 16 gets an exception built from the error
      // kind.
      new Thread(new ResponseDispatchTask(15, localEventBus, localBundle)).start();
    }
    else
    {
      EventBus localEventBus = EventBus.getInstance();
      Throwable localThrowable = KarteUtilsKt.createExceptionForCode(localAddAccountFlow.lastError.kind);
      new Thread(new ResponseDispatchTask(16, localEventBus, localThrowable)).start();
    }
    // super.finish runs on every path, after the outcome has been dispatched.
    super.finish();
  }

  @Override
  public final void onBackPressed()
  {
    AppLogger.debug("RSOAddAccountActivity", "call onBackPressed");
    WebView localWebView = webView;
    // Back first steps through web history. Only when there is no history left does it record a
    // cancel with code 4 and close.
    if ((localWebView != null) && (localWebView.canGoBack()))
    {
      webView.goBack();
    }
    else
    {
      controller.finishWithError(4, "[AuthenticatorApp] canceled");
      super.onBackPressed();
    }
  }

  @Override
  public final void onCreate(Bundle paramBundle)
  {
    AppLogger.debug("RSOAddAccountActivity", "call onCreate");
    super.onCreate(paramBundle);
    setContentView(R.layout.ridsso_activity_add_account);
    AddAccountFlow localAddAccountFlow = new AddAccountFlow(this);
    controller = localAddAccountFlow;
    localAddAccountFlow.activityView = this;
    // When checkFingerprintPermission returns true, the rest of onCreate is skipped: the intent is
    // not read and no login starts.
    if (!localAddAccountFlow.checkFingerprintPermission())
    {
      Intent localIntent = getIntent();
      RSOClientParam localClientParam = (RSOClientParam)localIntent.getParcelableExtra("ssoClientParam");
      String str1 = localIntent.getStringExtra("oneTimeToken");
      localAddAccountFlow.authenticatorResponse = ((AccountAuthenticatorResponse)localIntent.getParcelableExtra("authenticatorResponse"));
      String str2 = localIntent.getStringExtra("baseAuthZRequestUriString");
      AppContextHelper localAppContextHelper = localAddAccountFlow.contextHelper;
      Context context = localAppContextHelper.context;
      // the stored one-time token is read once and then discarded
      String str3 = context.getSharedPreferences("ridssopref", 0).getString("ridsso_prefKey_oneTimeToken", "");
      // commit writes synchronously, so the token is gone before validation goes on, and a second
      // launch with the same token finds nothing stored.
      localAppContextHelper.context.getSharedPreferences("ridssopref", 0).edit().remove("ridsso_prefKey_oneTimeToken").commit();
      // After recreation the saved check result is used instead, because the stored token has
      // already been removed and a fresh comparison would fail.
      if (paramBundle != null)
      {
        localAddAccountFlow.finished = paramBundle.getBoolean("validateOneTimeToken", false);
      }
      else
      {
        // Both tokens must be non-empty and equal. For example, "abc" in the intent and "abc"
        // stored passes, while a missing stored token, read as "", fails.
        localAddAccountFlow.finished = !TextUtils.isEmpty(str1) && !TextUtils.isEmpty(str3) && str3.equals(str1);
      }
      AppLogger.debug("e", "[AuthenticatorApp] validateOneTimeToken:" + localAddAccountFlow.finished);
      if (!localAddAccountFlow.finished)
      {
        localAddAccountFlow.finishWithError(4, "WTF.");
      }
      else if (localClientParam == null)
      {
        localAddAccountFlow.finishWithError(7, "[AuthenticatorApp] must set login parameter.");
      }
      else
      {
        boolean empty = TextUtils.isEmpty(str2);
        String selfIssuedRedirectUri = localClientParam.selfIssuedRedirectUri;
        // Both the base authorization URI and the self-issued redirect URI must be non-empty;
        // otherwise the flow ends with code 7 and both values are logged.
        if (!empty && !TextUtils.isEmpty(selfIssuedRedirectUri))
        {
          ActionBar localActionBar = getSupportActionBar();
          if (localActionBar != null)
          {
            localActionBar.setHomeAsUpIndicator(R.drawable.ridsso_ic_close_black_24dp);
            localActionBar.setDisplayHomeAsUpEnabled(true);
            localActionBar.setTitle(R.string.ridsso_add_account_actionbar_title);
          }
          // The progress bar is looked up before hideProgressBar, which uses it.
          progressBar = ((ProgressBar)findViewById(R.id.ridsso_add_account_progress));
          hideProgressBar();
          WebView localWebView = (WebView)findViewById(R.id.ridsso_add_account_webview);
          webView = localWebView;
          if (localWebView != null)
          {
            WebSettings localSettings = localWebView.getSettings();
            localSettings.setSupportZoom(true);
            localSettings.setBuiltInZoomControls(true);
            localSettings.setJavaScriptEnabled(true);
            localSettings.setDomStorageEnabled(true);
            // Cache mode 2 is LOAD_NO_CACHE, so login pages are always fetched from the network.
            localSettings.setCacheMode(2);
            localSettings.setUseWideViewPort(true);
            localSettings.setLoadWithOverviewMode(true);
            AuthWebViewClient localWebViewClient = new AuthWebViewClient(this, 1);
            webView.setWebViewClient(localWebViewClient);
          }
          // This static setting follows the SSO config's debug flag and applies to every WebView
          // in the process.
          WebView.setWebContentsDebuggingEnabled(SsoUtils.getConfig().debug);
          // The login starts only after the web view is set up, because the authorization callback
          // loads the merged URI into webView.
          localAddAccountFlow.startSSOLogin(localClientParam, str2);
        }
        else
        {
          localAddAccountFlow.finishWithError(7, "[AuthenticatorApp] illegal login parameter.");
          AppLogger.debug("e", "[AuthenticatorApp] illegal sso login parameter. baseAuthZRequestUriString:" + str2 + " Self-issued Redirect URI:" + selfIssuedRedirectUri);
        }
      }
    }
  }

  @Override
  public final void onDestroy()
  {
    AppLogger.debug("RSOAddAccountActivity", "call onDestroy");
    super.onDestroy();
    // Clears the flow's reference to this activity, which callbacks test through isViewGone before
    // they touch the view.
    controller.activityView = null;
  }

  @Override
  public final boolean onOptionsItemSelected(MenuItem paramMenuItem)
  {
    AppLogger.debug("RSOAddAccountActivity", "call onOptionsItemSelected");
    AddAccountFlow localAddAccountFlow = controller;
    // The action-bar home button cancels with code 4, just like back with no web history.
    if (android.R.id.home == paramMenuItem.getItemId())
    {
      localAddAccountFlow.finishWithError(4, "[AuthenticatorApp] canceled");
      return true;
    }
    return super.onOptionsItemSelected(paramMenuItem);
  }

  @Override
  public final void onPause()
  {
    AppLogger.debug("RSOAddAccountActivity", "call onPause");
    super.onPause();
  }

  @Override
  public final void onResume()
  {
    AppLogger.debug("RSOAddAccountActivity", "call onResume");
    super.onResume();
  }

  @Override
  public final void onSaveInstanceState(Bundle paramBundle)
  {
    super.onSaveInstanceState(paramBundle);
    // Saves the token check so that onCreate can restore it instead of re-reading the already
    // removed stored token.
    paramBundle.putBoolean("validateOneTimeToken", controller.finished);
  }

  @Override
  public final void onStart()
  {
    AppLogger.debug("RSOAddAccountActivity", "call onStart");
    super.onStart();
  }

  @Override
  public final void onStop()
  {
    AppLogger.debug("RSOAddAccountActivity", "call onStop");
    super.onStop();
  }
}
