/*
 * Drives a client single sign-on login on Android. startFlow claims the shared FlowListenerWrapper
 * by moving it from Idle to InProgress and stores the session in currentSession. If SSO is enabled
 * in SsoUtils it then adds an account or requests a token for the existing one; otherwise it
 * checks the authenticator app over the network. requestThumbprint, requestAddAccount,
 * removeAccountWithError and startSsoLogin return early when the wrapper reports a flow in
 * progress or permissions are missing. Failures go to onError with a numeric code, and results
 * come back asynchronously to callback objects that receive this flow and the session.
 */
package app.sso.clientflow;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Base64;

import java.security.SecureRandom;

import app.account.AccountHelper;
import app.account.ResultCallback;
import app.analytics3.AppLogger;
import app.auth4.AuthListenerWrapper;
import app.auth4.FutureResultCallback;
import app.eventstore.KarteUtilsKt;
import app.events.EventBus;
import app.http.HttpGetRequest;
import app.karte.KarteVisit;
import app.oauth.AuthorizeTask;
import app.sso.SsoUtils;
import app.tracking.VisitPrefs;
import callbacks.ErrorPageListener;
import jp.co.prilelor.ridsso.RSOClientParam;
import jp.co.prilelor.ridsso.view.addaccount.RSOAddAccountActivity;
import jp.co.prilelor.ridsso.view.clientflow.RSOClientFlowSession;
import app.context.AppContextHelper;
import provider.NotificationSettingsView;
import util.CollectionUtils;

public final class RsoClientFlow {
    /**
     * Passed as the int argument to AccountAddCallback in requestAddAccount and to the KarteVisit
     * wrapper in startWebFlow.
     */
    public static final int DEFAULT_FLAG = 0;
    public final AccountHelper accountContext;
    public final ResultCallback primaryClient;
    public final ResultCallback secondaryClient;
    /**
     * May be null; when set, its mView is cast to ClientFlowState to record that adding an account
     * has started.
     */
    public final NotificationSettingsView callback;
    public RSOClientFlowSession currentSession;
    /**
     * Its flow field is the Idle/InProgress gate that startFlow claims, and it receives every
     * error report.
     */
    public final FlowListenerWrapper activityHost;

    public RsoClientFlow(AccountHelper accountHelper, ResultCallback primary, ResultCallback secondary, FlowListener listener, NotificationSettingsView callbackView) {
        this.accountContext = accountHelper;
        this.primaryClient = primary;
        this.secondaryClient = secondary;
        this.activityHost = new FlowListenerWrapper(listener);
        this.callback = callbackView;
    }

    /**
     * Asks the AccountManager for a token of type authTokenType_thumbprint on the given account,
     * with a FlowStepCallback in mode 1 as the receiver.
     */
    public static void requestThumbprint(RsoClientFlow flow, RSOClientFlowSession session, Account account) {
        AppLogger.debug("g", "[ClientApp] [RSOClientFlow] [RequestThumbprint] start account:" + account);
        // checkPermissions returns true when permissions are missing and has then already reported
        // error 107, so the negation means they are granted.
        if (!flow.activityHost.isInProgress() && !flow.checkPermissions()) {
            FlowStepCallback thumbprintCallback = new FlowStepCallback(flow, account, session, 1);
            AccountHelper accountHelper = flow.accountContext;
            Bundle bundle = new Bundle();
            // Sends authenticator version 31, the same value that requestAddAccount sends.
            bundle.putInt("baseAuthenticatorVersionInt", 31);
            ((AccountManager) accountHelper.holder)
                    .getAuthToken(account, "authTokenType_thumbprint", bundle, false, new FutureResultCallback(accountHelper, thumbprintCallback, 0), null);
        }
    }

    /**
     * Returns false when another flow already holds the wrapper or permissions are missing;
     * returns true once the SSO or web branch has been started.
     */
    public final boolean startFlow(Uri uri, RSOClientParam clientParam, Account account) {
        RSOClientFlowSession session = new RSOClientFlowSession(clientParam);
        session.account = account;
        session.ssoUrl = uri;

        // 初期化
        synchronized (this) {
            FlowListenerWrapper activityHost = this.activityHost;
            // Both locks make the Idle test and the switch to InProgress one atomic step. For
            // example, with two concurrent calls, the first sees Idle and sets InProgress; the
            // second sees InProgress and returns false.
            synchronized (activityHost) {
                if (activityHost.flow != FlowState.Idle) {
                    return false;
                }
                activityHost.flow = FlowState.InProgress;
            }
        }
        // Assigned only after the gate is claimed, so a rejected call cannot overwrite the session
        // of a running flow.
        this.currentSession = session;

        // パーミッション状態を確認する
        if (checkPermissions()) {
            // Error 107 has already been reported inside checkPermissions.
            return false;
        }

        // SSOが有効の場合はSSOログインを実行し、無効の場合は認証アプリの利用可否を確認する
        if (SsoUtils.getConfig().ssoEnabled) {
            startSsoLogin(this.currentSession);
        } else {
            startWebFlow(this.currentSession);
        }

        return true;
    }

    /**
     * Starts adding an account for the session, either through RSOAddAccountActivity or through
     * AccountManager.addAccount, depending on the stored authenticator version. In both cases the
     * outcome is delivered to an AccountAddCallback in mode DEFAULT_FLAG.
     */
    public final void requestAddAccount(RSOClientFlowSession session) {
        AppLogger.debug("g", "[ClientApp] [RSOClientFlow] [RequestAddAccount] start");
        if (activityHost.isInProgress()) {
            return;
        }
        if (checkPermissions()) {
            return;
        }

        // アカウント追加の開始を記録する
        NotificationSettingsView settings = this.callback;
        // With no callback view, the add-account marker is simply not recorded.
        if (settings != null) {
            ((ClientFlowState) settings.mView).addAccountStarted = true;
        }

        Activity activity = activityHost.getActivity();
        RSOClientParam clientParam = session.clientParam;
        // ssoUrl must be non-null here; startFlow sets it from its uri argument.
        String uri = session.ssoUrl.toString();
        AccountAddCallback cb = new AccountAddCallback(this, session, DEFAULT_FLAG);
        AccountHelper accountHelper = accountContext;

        // Check Client Param
        Bundle bundle = new Bundle();
        // A null clientParam leaves the redirect URI and the browser target list out of the
        // options bundle.
        if (clientParam != null) {
            bundle.putString("selfIssuedIdPRedirectUri", clientParam.selfIssuedRedirectUri);
            bundle.putStringArrayList("optionalOpenExternalBrowserTargetList", clientParam.scopes);
        }

        // Set authenticator version
        bundle.putInt("baseAuthenticatorVersionInt", 31);

        // AuthZ Request Uri
        bundle.putString("baseAuthZRequestUriString", uri);

        // Authenticator のバージョンが 27 以上ならアクティビティ経由でアカウントを追加する
        int version = (new VisitPrefs().authenticatorVersion = activity.getApplicationContext()
                .getSharedPreferences("ridssopref", 0)
                .getInt("ridsso_prefKey_authenticator_version", -1));
        // The version is read from private preferences and defaults to -1. A stored 27 or more
        // takes the activity path; 26, or -1 when nothing is stored, falls through to
        // AccountManager.addAccount.
        if (version >= 27) {
            byte[] randomBytes = new byte[8];
            new SecureRandom().nextBytes(randomBytes);
            // Eight random bytes from SecureRandom become the one-time token text.
            String oneTimeToken = Base64.encodeToString(randomBytes, 11);
            // The same token is saved through AppContextHelper and also given to the activity as
            // the oneTimeToken extra.
            new AppContextHelper((Context) accountHelper.delegate, 15).save(oneTimeToken);

            // Activity startup and callback recv
            Context context = (Context) accountHelper.delegate;
            Intent intent = new Intent(context, (Class<?>) RSOAddAccountActivity.class)
                    .putExtra("ssoClientParam", clientParam)
                    .putExtra("oneTimeToken", oneTimeToken)
                    .putExtra("authenticatorResponse", (Parcelable) null)
                    .putExtra("baseAuthZRequestUriString", uri);
            // NEW_TASK lets startActivity run from the delegate context even when that context is
            // not an Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ((Context) accountHelper.delegate).startActivity(intent);

            // イベント受信の setup
            EventBus eventBus = EventBus.getInstance();
            AuthListenerWrapper listenerWrapper = new AuthListenerWrapper(cb, 1);
            // The activity's result reaches cb through this listener on the shared EventBus, not
            // through an AccountManager callback.
            eventBus.listeners.add(listenerWrapper);

            // Returns so that the AccountManager path below does not also start.
            return;
        }

        AccountManager am = (AccountManager) accountHelper.holder;
        FutureResultCallback listener = new FutureResultCallback(accountHelper, cb, 2);
        // Passing the activity lets AccountManager launch the authenticator's own add-account
        // screen; the result reaches cb through FutureResultCallback in mode 2.
        am.addAccount("jp.co.solnevan", null, null, bundle, activity, listener, null);
    }

    /**
     * Asks the authenticator to remove the account and reports the outcome with the given message.
     * The log line tags this as error code 104.
     */
    public final void removeAccountWithError(Account account, String errorMessage) {
        AppLogger.debug("g", "[ClientApp] [RSOClientFlow] [RequestRemoveAccountWithError] start target:" + account + " errorCode:104 errorMessage:" + errorMessage);

        if (activityHost.isInProgress()) {
            return;
        }
        if (checkPermissions()) {
            return;
        }

        RemoveAccountErrorCallback callback = new RemoveAccountErrorCallback(this, account, errorMessage);
        AccountHelper accountHelper = accountContext;

        Bundle bundle = new Bundle();
        // remove_account in the options tells the authenticator that this credentials update is a
        // removal request.
        bundle.putBoolean("remove_account", true);

        AccountManager am = (AccountManager) accountHelper.holder;
        FutureResultCallback listener = new FutureResultCallback(accountHelper, callback, 1);
        // The token type is empty and the activity is null, so AccountManager returns any UI
        // intent in the result instead of launching it; RemoveAccountErrorCallback handles the
        // result.
        am.updateCredentials(account, "", bundle, null, listener, null);
    }

    /**
     * The return value is inverted from what the name suggests: true means the permissions in
     * SsoUtils.ssoPermissions are missing and error 107 has already been raised with
     * currentSession.
     */
    public final boolean checkPermissions() {
        FlowListenerWrapper activityHost = this.activityHost;
        if (!AppLogger.hasPermissions(activityHost.getActivity(), SsoUtils.ssoPermissions)) {
            activityHost.onError(107, "Not granted needs permission.", this.currentSession);
            return true;
        }
        return false;
    }

    /**
     * With no account, the session is marked as adding an account and moves to add-account. Otherwise the
     * login hint is checked.
     */
    public final void startSsoLogin(RSOClientFlowSession session) {
        AppLogger.debug("g", "[ClientApp] [RSOClientFlow] startSSOLogin. account:" + session.account);
        // Both branches below stop here if the wrapper reports a flow in progress.
        if (activityHost.isInProgress()) {
            return;
        }

        // アカウントの存在を確認する
        if (session.account == null) {
            // アカウント追加フローに遷移する
            session.addAccountRequested = true;
            requestAddAccount(session);
        } else {
            // ログインヒントの存在を確認する
            AppLogger.debug("g", "[ClientApp] [RSOClientFlow] [CheckExistLoginHint]start");
            if (activityHost.isInProgress()) {
                return;
            }
            if (checkPermissions()) {
                return;
            }

            // The token result goes to the same AccountAddCallback class as adding an account, but
            // in mode 1 instead of DEFAULT_FLAG.
            accountContext.requestAuthToken(session.account, new AccountAddCallback(this, session, 1));
        }
    }

    /**
     * 認証アプリの利用可否を確認する
     * @param session SSO Flow Session
     */
    private void startWebFlow(RSOClientFlowSession session) {
        // 認証アプリのパッケージ名を取得
        AppLogger.debug("g", "[ClientApp] [RSOClientFlow] [CheckAvailabilityAuthenticatorApp] start");
        FlowListenerWrapper activityHost = this.activityHost;
        Activity activity = activityHost.getActivity();
        String authenticatorPackage = com.bumptech.glide.c_2.v(activity);
        AppLogger.debug("g", "[ClientApp] [RSOClientFlow] [CheckAvailabilityAuthenticatorApp] authenticatorPackageName:" + authenticatorPackage);

        // A null or empty package name ends the flow with error 105 before any fingerprint or
        // network work is done.
        if (TextUtils.isEmpty(authenticatorPackage)) {
            activityHost.onError(105, "[ClientApp] [RSOClientFlow] [CheckAvailabilityAuthenticatorApp] can not find to authenticator package name.", this.currentSession);
            return;
        }

        // 認証アプリの証明書fingerprintを計算
        String certificateFingerprint = KarteUtilsKt.getSignatureHash(activity, authenticatorPackage);
        AppLogger.debug("g", "[ClientApp] [RSOClientFlow] [CheckAvailabilityAuthenticatorApp] certificate fingerprint: " + certificateFingerprint);

        // An empty fingerprint also ends the flow with error 105, and the package name is added to
        // the message.
        if (TextUtils.isEmpty(certificateFingerprint)) {
            activityHost.onError(105, CollectionUtils.concat("[ClientApp] [RSOClientFlow] [CheckAvailabilityAuthenticatorApp] can not calculate to certificate fingerprint. authenticator package:", authenticatorPackage), this.currentSession);
            return;
        }

        // ネットワーク接続確認
        if (!com.bumptech.glide.c_2.b(activity)) {
            // Reached when the check above fails; no request is sent.
            activityHost.onError(102, "Not available network.", this.currentSession);
            return;
        }

        // Replaces only the path of the configured gateway URI; the scheme, host and any query
        // stay as configured.
        String requestUrl = SsoUtils.getConfig().apiGateUri.buildUpon().path("/api/gate/member/regularAppChkReq/").build().toString();
        NotificationSettingsView settingsView = new NotificationSettingsView();
        KarteVisit visit = new KarteVisit();
        // The certificate fingerprint travels in pvId of the visit object, and the wrapped visit
        // is set as the request headers.
        visit.pvId = certificateFingerprint;
        KarteVisit wrappedVisit = new KarteVisit(visit, DEFAULT_FLAG);
        HttpGetRequest request = new HttpGetRequest(requestUrl);
        request.headers = wrappedVisit;
        request.params = settingsView;
        int connectTimeout = SsoUtils.getConfig().connectTimeout;
        // Negative timeouts in the config are ignored, so the request keeps its own defaults.
        if (connectTimeout >= 0) {
            request.connectTimeout = connectTimeout;
        }
        int readTimeout = SsoUtils.getConfig().readTimeout;
        if (readTimeout >= 0) {
            request.readTimeout = readTimeout;
        }

        AppLogger.debug("g", "[ClientApp] [RSOClientFlow] [CheckAvailabilityAuthenticatorApp] URI:" + requestUrl);
        // The listener is given the authenticator package and the session so that it can continue
        // the flow when the response arrives.
        ErrorPageListener errorListener = new ErrorPageListener(22, authenticatorPackage, this, session);
        AuthorizeTask task = new AuthorizeTask();
        task.request = request;
        task.callback = errorListener;
        // THREAD_POOL_EXECUTOR runs the check in parallel instead of queuing it behind other
        // AsyncTasks on the serial default executor.
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
}
