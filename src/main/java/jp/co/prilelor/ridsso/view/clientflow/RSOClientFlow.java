/*
 * Drives a single sign-on client flow through a chain of asynchronous steps. startFlow claims the
 * state holder, stores a session and asks a server whether the installed authenticator app is
 * usable. A positive answer leads to startSsoLogin, which either adds an account or reads a login
 * hint, then requestThumbprint and requestAuthZ, which builds the authorization request URI handed
 * to the owner. Every step re-checks that the holder is InProgress and that permissions are
 * granted. Failures go through the holder's onError, which lets only the first outcome reach the
 * owner, while the steps write account, loginHint, thumbprint and codeVerifier into the shared
 * session.
 */
package jp.co.prilelor.ridsso.view.clientflow;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.AuthenticatorException;
import android.accounts.OperationCanceledException;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.security.SecureRandom;
import java.util.Set;

import jp.co.solnevan.rikunabinext.util.log.ReproUtil;
import jp.co.prilelor.ridsso.RIDSSO;
import jp.co.prilelor.ridsso.RSOClientParam;
import jp.co.prilelor.ridsso.RSOPermissions;
import jp.co.prilelor.ridsso.account.RSOAccountRepository;
import jp.co.prilelor.ridsso.account.RSOAccountRepository$10;
import jp.co.prilelor.ridsso.account.RSOAccountRepository$2;
import jp.co.prilelor.ridsso.account.RSOAccountRepository$3;
import jp.co.prilelor.ridsso.account.event.RSOScreenEvent;
import jp.co.prilelor.ridsso.internal.Logger;
import jp.co.prilelor.ridsso.internal.net.HttpResponse;
import jp.co.prilelor.ridsso.internal.oidc.OIDCAvailabilityAppApi$Request$Param;
import jp.co.prilelor.ridsso.internal.oidc.OIDCAvailabilityAppApi$Response$Error;
import jp.co.prilelor.ridsso.internal.oidc.OIDCAvailabilityAppApi$Response$Success;
import jp.co.prilelor.ridsso.internal.oidc.OIDCAvailabilityAppApiRequest;
import jp.co.prilelor.ridsso.internal.oidc.OIDCAvailabilityAppApiRequestAsyncTask;
import jp.co.prilelor.ridsso.internal.oidc.OIDCParamFactory;
import jp.co.prilelor.ridsso.internal.oidc.OIDCUri;
import jp.co.prilelor.ridsso.internal.oidc.OIDCUriFactory;
import jp.co.prilelor.ridsso.internal.oidc.OIDCWebApiRequest;
import jp.co.prilelor.ridsso.internal.oidc.OIDCWebApiResponse;
import jp.co.prilelor.ridsso.utils.UriUtils;
import jp.co.prilelor.ridsso.view.addaccount.RSOAddAccountActivity;

/**
 * RSO の認証フローを動作させる
 */
@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class RSOClientFlow {

    /**
     * A non-null listener must be an RSOClientFlowHelper$1, because requestAddAccount casts it to
     * reach the helper's handled flag.
     */
    public interface RSOClientFlowEventListener {
    }

    /**
     * Receives the flow's outcomes and supplies the Activity used for the permission, network,
     * package and preference checks. openAuthZRequest receives the finished authorization request
     * URI as a string.
     */
    public interface RSOClientFlowOwner {
        Activity getActivity();
        void openAuthZRequest(String requestUriString);
        void openAuthZResponse(String requestUriString);
        void onError(int result, @Nullable String description, @Nullable RSOClientFlowSession session);
        void onCompleted(@NonNull String hostuuid, @NonNull String sub, @NonNull String contractCompanyId,
                         @Nullable RSOClientFlowSession session, Uri ssoLoginUrl);
    }

    /**
     * Idle becomes InProgress only in startFlow, and either state becomes Completed in the
     * holder's onCompleted or onError. No method in this class sets the state back to Idle, so a
     * second startFlow on the same holder returns false.
     */
    public enum RSOClientFlowState {
        Idle,
        InProgress,
        Completed,
    }

    /**
     * Thrown when a client flow is built without the parts it needs.
     */
    public static class BuildException extends RuntimeException {
        public BuildException(String message) {
            super(message);
        }
    }

    /**
     * Forwards every call to the owner, but onCompleted and onError pass through at most once.
     * Whichever call first switches the state to Completed is delivered, and later calls of either
     * kind are dropped. The lock is the holder instance, the same lock startFlow takes when it
     * moves the state from Idle.
     */
    public static class RSOClientFlowStateHolder implements RSOClientFlowOwner {
        public final RSOClientFlowOwner owner;
        @NonNull
        public RSOClientFlowState state = RSOClientFlowState.Idle;

        public RSOClientFlowStateHolder(RSOClientFlowOwner owner) {
            this.owner = owner;
        }

        @Override
        public Activity getActivity() {
            return owner.getActivity();
        }

        /**
         * This is true for both Idle and Completed, so the step guards also stop a flow that was
         * never started.
         */
        public boolean isNotInProgress() {
            return state != RSOClientFlowState.InProgress;
        }

        public void onCompleted(@NonNull String hostuuid, @NonNull String sub, @NonNull String contractCompanyId,
                                @Nullable RSOClientFlowSession session, Uri ssoLoginUrl) {
            // The check and the set happen under one lock, so two racing callbacks cannot both be
            // delivered. The owner is called only after the lock is released.
            synchronized (this) {
                if (state == RSOClientFlowState.Completed) {
                    return;
                }
                state = RSOClientFlowState.Completed;
            }
            owner.onCompleted(hostuuid, sub, contractCompanyId, session, ssoLoginUrl);
        }

        public void openAuthZRequest(String requestUriString) {
            owner.openAuthZRequest(requestUriString);
        }

        public void openAuthZResponse(String requestUriString) {
            owner.openAuthZResponse(requestUriString);
        }

        public void onError(int result, @Nullable String description, @Nullable RSOClientFlowSession session) {
            synchronized (this) {
                if (state == RSOClientFlowState.Completed) {
                    return;
                }
                state = RSOClientFlowState.Completed;
            }
            owner.onError(result, description, session);
        }
    }

    @NonNull
    public final RSOAccountRepository accountRepository;
    @NonNull
    public final OIDCUriFactory uriFactory;
    @NonNull
    public final OIDCParamFactory paramFactory;
    /**
     * Reassigned by every startFlow call that passes the state check. The error paths
     * report this field, not the session a callback captured.
     */
    @NonNull
    public RSOClientFlowSession currentSession;
    /**
     * Built once in the constructor around the owner. Every owner call the flow makes goes through
     * this holder.
     */
    @NonNull
    public RSOClientFlowStateHolder stateHolder;
    public RSOClientFlowEventListener eventListener;

    public RSOClientFlow(
            @NonNull RSOAccountRepository accountRepository,
            @NonNull OIDCUriFactory uriFactory,
            @NonNull OIDCParamFactory paramFactory,
            @NonNull RSOClientFlowOwner owner,
            @Nullable RSOClientFlowEventListener eventListener) {
        this.accountRepository = accountRepository;
        this.uriFactory = uriFactory;
        this.paramFactory = paramFactory;
        this.stateHolder = new RSOClientFlowStateHolder(owner);
        this.eventListener = eventListener;
    }

    /**
     * RSO 連携の開始
     * @param ssoLoginUrl 起動URL
     * @param clientParam クライアントアプリのパラメータ
     * @param account ログイン済みのホストアカウント. 無い場合はnull
     * @return true: 起動を開始, false: 起動に失敗
     */
    public boolean startFlow(@NonNull Uri ssoLoginUrl, @NonNull RSOClientParam clientParam, @Nullable Account account) {
        // The check-and-set on the holder lets only one caller succeed. The first call moves Idle
        // to InProgress. A concurrent or later call sees InProgress or Completed and returns false
        // without touching currentSession.
        synchronized (this) {
            // Idle の場合のみ InProgress に遷移させる
            synchronized (stateHolder) {
                if (stateHolder.state != RSOClientFlowState.Idle) {
                    return false;
                }
                stateHolder.state = RSOClientFlowState.InProgress;
            }
        }
        // セッション情報の一時保存
        currentSession = new RSOClientFlowSession(clientParam);
        currentSession.account = account;
        currentSession.ssoUrl = ssoLoginUrl;

        // checkPermission returns true only after it has already reported 107 and completed the
        // flow. A false result here therefore means a finished flow, not one that is still Idle.
        if (checkPermission()) {
            return false;
        }

        // true only means the flow has started. The availability check runs on a background task
        // and may still end in an error reported to the owner.
        checkAuthenticatorAppAvailable(currentSession);
        return true;
    }

    /**
     * インストールされている統合アプリが利用可能かをAPIで確認する
     * 利用可能であれば、SSOフローを開始
     * 利用できなければ、エラーを返す
     */
    private void checkAuthenticatorAppAvailable(RSOClientFlowSession session) {
        // The steps are: find the package owning account type "jp.co.solnevan", hash its signing
        // certificate, check the network, then ask the server about that app. Each local failure
        // ends the flow before any request is sent.
        Logger.debug("RSOClientFlow", "[ClientApp] [RSOClientFlow] [" + "CheckAvailabilityAuthenticatorApp"
                + "] " + "start");
        // This one Activity from the owner serves the package lookup, the signature hash and the
        // network check below.
        final Activity activity = stateHolder.getActivity();
        // Authenticatorのパッケージ名を取得
        String AuthenticatorPackageName = ReproUtil.getAccountPackageName(activity, "jp.co.solnevan");
        Logger.debug("RSOClientFlow", "[ClientApp] [RSOClientFlow] [" + "CheckAvailabilityAuthenticatorApp"
                + "] " + "authenticatorPackageName:" + AuthenticatorPackageName);
        // A null and an empty package name both count as not found. Either one ends the flow with
        // 105 before any hashing is done.
        if (TextUtils.isEmpty(AuthenticatorPackageName)) {
            // Not Found
            stateHolder.onError(105, "[ClientApp] [RSOClientFlow] [" + "CheckAvailabilityAuthenticatorApp"
                    + "] " + "can not find to authenticator package name.", currentSession);
            return;
        }

        // 証明書フィンガープリントを取得
        String certificateFingerprint = ReproUtil.getSignatureSha256(activity, AuthenticatorPackageName);
        Logger.debug("RSOClientFlow", "[ClientApp] [RSOClientFlow] [" + "CheckAvailabilityAuthenticatorApp"
                + "] " + "certificate fingerprint: " + certificateFingerprint);
        // The fingerprint is the only value set in the request parameters. When it cannot be
        // computed, the flow ends with 105 and no request is sent.
        if (TextUtils.isEmpty(certificateFingerprint)) {
            stateHolder.onError(105, "[ClientApp] [RSOClientFlow] [" + "CheckAvailabilityAuthenticatorApp"
                    + "] " + "can not calculate to certificate fingerprint. authenticator package:"
                    + AuthenticatorPackageName, currentSession);
            return;
        }
        // ネットワークの有無をチェック
        if (!ReproUtil.isNetworkConnected(activity)) {
            stateHolder.onError(102, "Not available network.", currentSession);
            return;
        }

        // The check URI is built by the factory without any session input, so it does not depend
        // on ssoUrl.
        final String availabilityAuthenticatorAppUri = uriFactory.buildRegularAppCheckUri().toString();
        final OIDCWebApiRequest.DefaultRequestHeader header = new OIDCWebApiRequest.DefaultRequestHeader();
        final OIDCAvailabilityAppApi$Request$Param.Builder paramBuilder =
                new OIDCAvailabilityAppApi$Request$Param.Builder(null);
        paramBuilder.certificateFingerprint = certificateFingerprint;
        final OIDCAvailabilityAppApi$Request$Param param = new OIDCAvailabilityAppApi$Request$Param(paramBuilder, null);
        final OIDCAvailabilityAppApiRequest request = new OIDCAvailabilityAppApiRequest(availabilityAuthenticatorAppUri);
        request.param = param;
        request.header = header;
        // タイムアウト設定
        if (RIDSSO.getInstance().readTimeout >= 0) {
            // Only non-negative global timeouts are copied; a negative value leaves the request's
            // own default in place.
            request.readTimeout = RIDSSO.getInstance().readTimeout;
        }
        if (RIDSSO.getInstance().connectTimeout >= 0) {
            request.connectTimeout = RIDSSO.getInstance().connectTimeout;
        }
        Logger.debug("RSOClientFlow", "[ClientApp] [RSOClientFlow] [" + "CheckAvailabilityAuthenticatorApp"
                + "] " + "URI:" + availabilityAuthenticatorAppUri);
        // The task reports through one of three callbacks. onSuccess carries the server's flags,
        // onFailure carries a response whose cause is an exception, and onError carries an HTTP
        // error status and body.
        final OIDCAvailabilityAppApiRequestAsyncTask task = new OIDCAvailabilityAppApiRequestAsyncTask(request,
                new OIDCWebApiRequest.Callbacks() {
                    @Override
                    public void onSuccess(@NonNull OIDCWebApiResponse response) {
                        final OIDCAvailabilityAppApi$Response$Success success = (OIDCAvailabilityAppApi$Response$Success) response;
                        Logger.debug("RSOClientFlow",
                                "[ClientApp] [RSOClientFlow] [" + "CheckAvailabilityAuthenticatorApp" + "] "
                                        + "success asIdp:" + success.asIdp + " asRP:" + success.asRp + " target:" + AuthenticatorPackageName);
                        // インストールされているアプリがRP,IDPにバージョンが対応している条件判定
                        if (!(success.asIdp && success.asRp)) {
                            // asIdp and asRp must both be true before the flow continues to
                            // startSsoLogin with the session passed to this method. For example,
                            // asIdp true with asRp false ends the flow with 109 and a message that
                            // holds only the step tag.
                            stateHolder.onError(109,
                                    "[ClientApp] [RSOClientFlow] [" + "CheckAvailabilityAuthenticatorApp" + "] ",
                                    currentSession);
                            return;
                        }
                        // SSOフロー開始
                        startSsoLogin(session);
                    }

                    @Override
                    public void onFailure(@NonNull OIDCWebApiResponse.Failure response) {
                        if (Logger.enabled) {
                            Log.e("RSOClientFlow",
                                    "[ClientApp] [RSOClientFlow] [" + "CheckAvailabilityAuthenticatorApp" + "] "
                                            + "failure");
                        }
                        // The cause is classified by type. IllegalArgumentException gives 101 and
                        // FileNotFoundException gives 102. Any other cause, including other
                        // IOException subclasses such as a socket timeout, gives 105.
                        final Throwable cause = response.httpResponse.cause;
                        final String errorText = "[ClientApp] [RSOClientFlow] [" + "CheckAvailabilityAuthenticatorApp" + "] "
                                + cause.getMessage();
                        if (cause instanceof IllegalArgumentException) {
                            stateHolder.onError(101, errorText, currentSession);
                        } else if (cause instanceof FileNotFoundException) {
                            stateHolder.onError(102, errorText, currentSession);
                        } else {
                            stateHolder.onError(105, errorText, currentSession);
                        }
                    }

                    @Override
                    public void onError(@NonNull OIDCWebApiResponse response) {
                        final OIDCAvailabilityAppApi$Response$Error error = (OIDCAvailabilityAppApi$Response$Error) response;
                        final HttpResponse.Error httpError = error.httpResponse;
                        final int httpStatusCode = httpError.statusCode;
                        final String message = "httpStatusCode:" + httpStatusCode + "body:" + httpError.body;
                        Logger.debug("RSOClientFlow", "[ClientApp] [RSOClientFlow] [" + "CheckAvailabilityAuthenticatorApp"
                                + "] error " + message);
                        // Status 500 and above maps to 103, and every lower error status maps to
                        // 105. For example, 503 gives 103 and 404 gives 105. Both messages carry
                        // the status and the body.
                        if (httpStatusCode >= 500) {
                            stateHolder.onError(103,
                                    "[ClientApp] [RSOClientFlow] [" + "CheckAvailabilityAuthenticatorApp" + "] " + message, currentSession);
                        } else {
                            stateHolder.onError(105,
                                    "[ClientApp] [RSOClientFlow] [" + "CheckAvailabilityAuthenticatorApp" + "] " + message, currentSession);
                        }
                    }
                });
        // The request runs on AsyncTask's shared thread pool, so this method returns before any of
        // the callbacks above has run.
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * RSO連携フローの開始
     *
     * @param session セッション情報
     */
    public final void startSsoLogin(@NonNull RSOClientFlowSession session) {
        Logger.debug("RSOClientFlow", "[ClientApp] [RSOClientFlow] startSSOLogin. account:" + session.account);
        // A call that arrives after an error or completion does nothing.
        if (stateHolder.isNotInProgress()) {
            return;
        }
        // With no logged-in account, the add-account path is taken. Setting addAccountRequested
        // makes requestAuthZ later swap the login path and add sso_sdk.
        if (session.account == null) {
            // 未ログインである場合はアカウントを追加する
            session.addAccountRequested = true;
            requestAddAccount(session);
            return;
        }
        Logger.debug("RSOClientFlow", "[ClientApp] [RSOClientFlow] [" + "CheckExistLoginHint" + "]" + "start");
        if (stateHolder.isNotInProgress()) {
            return;
        }
        if (checkPermission()) {
            return;
        }
        // 既にログイン済のアカウントがある場合
        accountRepository.getLoginHintToken(session.account, new RSOAccountRepository.Callbacks() {
            @Override
            public void onSuccess(@NonNull Object loginHint) {
                final String loginHintValue = (String) loginHint;
                Logger.debug("RSOClientFlow", "[ClientApp] [RSOClientFlow] [" + "CheckExistLoginHint" + "]" + "success");
                // ssoUrl の login_hint と取得した login_hint が異なる場合はアカウントの追加からやり直す
                Uri ssoLoginURL = session.ssoUrl;
                Logger.debug("RSOClientFlow", "[unmatchedLoginHint]ssoLoginUrlString=" + ssoLoginURL.toString());
                boolean unmatchedLoginHint = false;
                String actualLoginHint = ssoLoginURL.getQueryParameter(OIDCUri.AuthZRequestUri.QueryKey.login_hint.name());
                Logger.debug("RSOClientFlow", "[unmatchedLoginHint]actual=" + actualLoginHint + " check=" + loginHintValue);
                // Only a non-null retrieved hint that differs from a login_hint present in ssoUrl
                // counts as a mismatch. For example, URL login_hint=a with retrieved b is
                // unmatched, and an empty URL login_hint against b is also unmatched. A URL
                // without login_hint, or a null retrieved hint, continues with the current
                // account.
                if (loginHintValue == null) {
                    Logger.debug("RSOClientFlow", "[unmatchedLoginHint]not chosen account");
                    unmatchedLoginHint = false;
                } else if (!ssoLoginURL.getQueryParameterNames().contains(OIDCUri.AuthZRequestUri.QueryKey.login_hint.name())) {
                    Logger.debug("RSOClientFlow", "[unmatchedLoginHint]not contains login_hint");
                    unmatchedLoginHint = false;
                } else if (TextUtils.equals(ssoLoginURL.getQueryParameter(OIDCUri.AuthZRequestUri.QueryKey.login_hint.name()), loginHintValue)) {
                    Logger.debug("RSOClientFlow", "[unmatchedLoginHint]matched login_hint");
                    unmatchedLoginHint = false;
                } else {
                    Logger.debug("RSOClientFlow", "[unmatchedLoginHint]unmatched login_hint");
                    unmatchedLoginHint = true;
                }
                // On a mismatch the account is dropped and adding starts again. Unlike the
                // null-account branch, this path does not set addAccountRequested.
                if (unmatchedLoginHint) {
                    session.account = null;
                    requestAddAccount(session);
                    return;
                }
                // requestAuthZ later writes this retrieved hint, possibly null, as login_hint in
                // place of the URL's own value.
                session.loginHint = loginHintValue;

                requestThumbprint(RSOClientFlow.this, session, session.account);
            }

            @Override
            public void onError(@NonNull Throwable e) {
                Logger.debug("RSOClientFlow", "[ClientApp] [RSOClientFlow] [" + "CheckExistLoginHint" + "]" + "failure");
                Logger.w("RSOClientFlow", e);
                int result;
                String description;
                // The types are tested in order. An IllegalArgumentException alone does not end
                // the flow: it removes the account and restarts account adding. Every other type
                // is mapped to a result code and reported.
                if (e instanceof IOException) {
                    result = 102;
                } else if (e instanceof IllegalArgumentException) {
                    // アカウントを削除してから追加し直す
                    final Account removeAccount = session.account;
                    requestRemoveAccountWithRetry(session, removeAccount);
                    return;
                } else if (e instanceof OperationCanceledException) {
                    result = 100;
                } else if (e instanceof AuthenticatorException) {
                    result = 105;
                } else {
                    result = 999;
                }
                description = e.getMessage();
                stateHolder.onError(result, description, currentSession);
            }
        });
    }

    /**
     * ホストアカウントの追加フローを起動
     */
    public final void requestAddAccount(@NonNull RSOClientFlowSession session) {
        Logger.debug("RSOClientFlow", "[ClientApp] [RSOClientFlow] [" + "RequestAddAccount" + "] start");
        if (stateHolder.isNotInProgress()) {
            return;
        }
        if (checkPermission()) {
            return;
        }
        // The helper is marked handled while the add-account UI runs. Both callbacks below clear
        // the flag before doing anything else.
        if (eventListener != null) {
            ((RSOClientFlowHelper$1) eventListener).helper.handled = true;
        }
        final Activity activity = stateHolder.getActivity();
        final RSOClientParam clientParam = session.clientParam;
        final String ssoUrlString = session.ssoUrl.toString();
        final RSOAccountRepository.Callbacks callbacks = new RSOAccountRepository.Callbacks() {
                    @Override
                    public void onSuccess(@NonNull Object result) {
                        if (eventListener != null) {
                            ((RSOClientFlowHelper$1) eventListener).helper.handled = false;
                        }
                        // The result Bundle supplies the new account's name and type. The Account
                        // built from them becomes session.account, and the flow continues by
                        // reading its login hint.
                        Bundle accountResult = (Bundle) result;
                        String accountName = accountResult.getString(AccountManager.KEY_ACCOUNT_NAME);
                        String accountType = accountResult.getString(AccountManager.KEY_ACCOUNT_TYPE);
                        Logger.debug("RSOClientFlow", "[ClientApp] [RSOClientFlow] [" + "RequestAddAccount" + "] " + "success name:" + accountName + ", type:" + accountType);
                        Account account = new Account(accountName, accountType);
                        session.account = account;
                        requestLoginHint(session, account);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        if (eventListener != null) {
                            ((RSOClientFlowHelper$1) eventListener).helper.handled = false;
                        }
                        Logger.debug("RSOClientFlow", "[ClientApp] [RSOClientFlow] [" + "RequestAddAccount" + "] " + "failure");
                        Logger.w("RSOClientFlow", e);
                        int result;
                        String description;
                        if (e instanceof IOException) {
                            result = 102;
                        } else if (e instanceof IllegalArgumentException) {
                            result = 101;
                        } else if (e instanceof OperationCanceledException) {
                            result = 100;
                        } else if (e instanceof AuthenticatorException) {
                            result = 105;
                        } else {
                            result = 999;
                        }
                        description = e.getMessage();
                        stateHolder.onError(result, description, currentSession);
                    }
                };
        // options is passed only in the AccountManager branch. With a null clientParam it holds
        // just the version and the SSO URL.
        final Bundle options = new Bundle();
        if (clientParam != null) {
            options.putString("selfIssuedIdPRedirectUri", clientParam.selfIssuedRedirectUri);
            options.putStringArrayList("optionalOpenExternalBrowserTargetList", clientParam.scopes);
        }
        options.putInt("baseAuthenticatorVersionInt", 28);
        options.putString("baseAuthZRequestUriString", ssoUrlString);
        // Authenticator のバージョンが 27 以上の場合はワンタイムトークン付きで追加画面を直接起動する
        if (activity.getApplicationContext().getSharedPreferences("ridssopref", 0)
                .getInt("ridsso_prefKey_authenticator_version", -1) >= 27) {
            // The stored authenticator version defaults to -1 when absent, so the AccountManager
            // branch is used until a value of 27 or more has been saved. This branch makes an
            // 8-byte random token and stores it in the same preferences file. It then passes the
            // token to the add-account activity and registers an observer holding callbacks on the
            // screen event singleton.
            byte[] tokenBytes = new byte[8];
            new SecureRandom().nextBytes(tokenBytes);
            String oneTimeToken = ReproUtil.bytesToString(tokenBytes);
            accountRepository.context.getSharedPreferences("ridssopref", 0).edit()
                    .putString("ridsso_prefKey_oneTimeToken", oneTimeToken).apply();
            Intent intent = RSOAddAccountActivity.createIntent(accountRepository.context, clientParam, ssoUrlString,
                    oneTimeToken, null);
            intent.setFlags(268435456);
            accountRepository.context.startActivity(intent);
            RSOScreenEvent screenEvent = RSOScreenEvent.getInstance();
            screenEvent.observers.add(new RSOAccountRepository$2(accountRepository, callbacks));
        } else {
            // AccountManager shows the authenticator's add-account UI from the given activity. The
            // result goes to the repository callback object built from callbacks, and the null
            // handler makes it run on the main thread.
            accountRepository.accountManager.addAccount("jp.co.solnevan", null, null, options, activity,
                    new RSOAccountRepository$3(accountRepository, callbacks), null);
        }
    }

    /**
     * Runs after an account has been added. Unlike startSsoLogin, it compares no login_hint and
     * maps IllegalArgumentException to 101 instead of removing the account.
     */
    private void requestLoginHint(@NonNull RSOClientFlowSession session, final Account validAccount) {
        Logger.debug("RSOClientFlow", "[ClientApp] [RSOClientFlow] [" + "RequestLoginHint" + "] " + "start account:" + validAccount);
        if (stateHolder.isNotInProgress()) {
            return;
        }
        if (checkPermission()) {
            return;
        }
        accountRepository.getLoginHintToken(validAccount, new RSOAccountRepository.Callbacks() {
            @Override
            public void onSuccess(@NonNull Object loginHint) {
                String loginHintValue = (String) loginHint;
                Logger.debug("RSOClientFlow", "[ClientApp] [RSOClientFlow] [" + "RequestLoginHint" + "] " + "success login_hint:" + loginHintValue + ", account:" + validAccount);
                session.loginHint = loginHintValue;

                requestThumbprint(RSOClientFlow.this, session, validAccount);
            }

            @Override
            public void onError(@NonNull Throwable e) {
                Logger.debug("RSOClientFlow", "[ClientApp] [RSOClientFlow] [" + "RequestLoginHint" + "] " + "failure");
                Logger.w("RSOClientFlow", e);
                int result;
                String description;
                if (e instanceof IOException) {
                    result = 102;
                } else if (e instanceof IllegalArgumentException) {
                    result = 101;
                } else if (e instanceof OperationCanceledException) {
                    result = 100;
                } else if (e instanceof AuthenticatorException) {
                    result = 105;
                } else {
                    result = 999;
                }
                description = e.getMessage();
                stateHolder.onError(result, description, currentSession);
            }
        });
    }

    /**
     * Static, so it reaches the holder, the permission check and the repository through the flow
     * argument. The thumbprint is obtained as an auth token of type authTokenType_thumbprint and
     * stored in the session before requestAuthZ runs.
     */
    public static void requestThumbprint(final RSOClientFlow flow, final RSOClientFlowSession session, final Account validAccount) {
        Logger.debug("RSOClientFlow", "[ClientApp] [RSOClientFlow] [" + "RequestThumbprint" + "] start account:" + validAccount);
        if (flow.stateHolder.isNotInProgress()) {
            return;
        }
        if (flow.checkPermission()) {
            return;
        }
        final RSOAccountRepository.Callbacks callbacks = new RSOAccountRepository.Callbacks() {
            @Override
            public void onSuccess(@NonNull Object thumbprint) {
                String thumbprintValue = (String) thumbprint;
                Logger.debug("RSOClientFlow", "[ClientApp] [RSOClientFlow] [" + "RequestThumbprint" + "] success thumbprint:" + thumbprintValue + ", account:"
                        + validAccount);
                session.thumbprint = thumbprintValue;
                flow.requestAuthZ(session);
            }

            @Override
            public void onError(@NonNull Throwable e) {
                Logger.debug("RSOClientFlow", "[ClientApp] [RSOClientFlow] [" + "RequestThumbprint" + "] failure");
                Logger.w("RSOClientFlow", e);
                int result;
                String description;
                if (e instanceof IOException) {
                    result = 102;
                } else if (e instanceof IllegalArgumentException) {
                    result = 101;
                } else if (e instanceof OperationCanceledException) {
                    result = 100;
                } else if (e instanceof AuthenticatorException) {
                    result = 105;
                } else {
                    result = 999;
                }
                description = e.getMessage();
                flow.stateHolder.onError(result, description, flow.currentSession);
            }
        };
        final Bundle options = new Bundle();
        options.putInt("baseAuthenticatorVersionInt", 28);
        // notifyAuthFailure is false, so AccountManager posts no notification when the
        // authenticator needs user input. The result reaches callbacks through the repository's
        // callback object.
        flow.accountRepository.accountManager.getAuthToken(validAccount, "authTokenType_thumbprint", options, false,
                new RSOAccountRepository$10(flow.accountRepository, callbacks), null);
    }

    private void requestAuthZ(@NonNull RSOClientFlowSession session) {
        Logger.debug("RSOClientFlow", "[ClientApp] [RSOClientFlow] [" + "RequestAuthZ" + "] " + "start");
        if (stateHolder.isNotInProgress()) {
            return;
        }
        // Without a network the flow ends with 102 before any code verifier is created.
        Activity activity = stateHolder.getActivity();
        if (!ReproUtil.isNetworkConnected(activity)) {
            stateHolder.onError(102, "[ClientApp] [RSOClientFlow] [" + "RequestAuthZ" + "] " + "Not available network."
                    , currentSession);
            return;
        }

        // Each call makes a fresh verifier. It is stored in the session only at the end, once the
        // URI has been built.
        final String codeVerifier = paramFactory.createCodeVerifier();
        Uri authZRequestUriBase = session.ssoUrl;

        // アカウント追加から開始した場合はログイン用のパスに差し替える
        if(session.addAccountRequested
                && RIDSSO.isSsoLoginUri(authZRequestUriBase)) {
            Uri.Builder builder = authZRequestUriBase.buildUpon();
            String authZRequestPath = "/member/OIDCLogin/";
            authZRequestUriBase = builder
                    .path(authZRequestPath)
                    .build();
        }

        // URIにパラメータを追加
        final Set<String> queryParameterNames = authZRequestUriBase.getQueryParameterNames();
        // The new URI keeps the scheme, authority and path but drops any fragment. It copies each
        // query name once, except request_type and login_hint. getQueryParameter returns the first
        // value of a name, so only that value of a repeated key is copied.
        final Uri.Builder builder = new Uri.Builder()
                .scheme(authZRequestUriBase.getScheme())
                .authority(authZRequestUriBase.getAuthority())
                .path(authZRequestUriBase.getPath());
        for (String queryParameterName : queryParameterNames) {
            if (TextUtils.equals(queryParameterName, OIDCUri.AuthZRequestUri.QueryKey.request_type.name())) {
                continue;
            }
            if (TextUtils.equals(queryParameterName, OIDCUri.AuthZRequestUri.QueryKey.login_hint.name())) {
                continue;
            }
            final String queryParameterValue = authZRequestUriBase.getQueryParameter(queryParameterName);
            UriUtils.replaceQueryParameter(builder, queryParameterName, queryParameterValue);
        }
        // 追加するパラメータ構築
        UriUtils.replaceQueryParameter(builder, "thumbprint", session.thumbprint);
        // The challenge is derived from the verifier created above, with method S256. login_hint
        // is taken from the session, not from the URL.
        UriUtils.replaceQueryParameter(builder, "code_challenge", paramFactory.createCodeChallenge(codeVerifier));
        UriUtils.replaceQueryParameter(builder, "code_challenge_method", "S256");
        UriUtils.replaceQueryParameter(builder, "login_hint",
                session.loginHint);
        if (session.addAccountRequested) {
            // sso_sdk=1 is added only for flows that set addAccountRequested.
            UriUtils.replaceQueryParameter(builder, "sso_sdk", "1");
        }
        Uri authZRequestUri = builder.build();
        session.codeVerifier = codeVerifier;
        Logger.debug("RSOClientFlow", "[ClientApp] [RSOClientFlow] [" + "RequestAuthZ" + "] " + "open client AuthZR : " + authZRequestUri.toString());

        // The flow stays InProgress after the request is opened; this method does not complete it.
        stateHolder.openAuthZRequest(authZRequestUri.toString());
    }

    /**
     * 統合アプリのアカウント削除とエラーを返す
     */
    public final void removeAccountWithError(@NonNull final Account account, final int errorCode, @NonNull final String errorMessage) {
        Logger.debug("RSOClientFlow", "[ClientApp] [RSOClientFlow] [" + "RequestRemoveAccountWithError"
                + "] " + "start target:" + account + " errorCode:" + errorCode + " errorMessage:" + errorMessage);
        // A successful removal still ends the flow as an error, using the caller's code and
        // message. If the removal fails, the mapped code of that failure is reported instead.
        if (stateHolder.isNotInProgress()) {
            return;
        }
        if (checkPermission()) {
            return;
        }
        accountRepository.removeAccount(account, new RSOAccountRepository.Callbacks() {
            @Override
            public void onSuccess(@NonNull Object result) {
                Logger.debug("RSOClientFlow",
                        "[ClientApp] [RSOClientFlow] [" + "RequestRemoveAccountWithError" + "] " + "success" + " target:"
                                + account);
                stateHolder.onError(errorCode, errorMessage, currentSession);
            }

            @Override
            public void onError(@NonNull Throwable e) {
                Logger.debug("RSOClientFlow",
                        "[ClientApp] [RSOClientFlow] [" + "RequestRemoveAccountWithError" + "] " + "failure" + " target:"
                                + account);
                Logger.w("RSOClientFlow", e);
                int result;
                String description;
                if (e instanceof IOException) {
                    result = 102;
                } else if (e instanceof IllegalArgumentException) {
                    result = 101;
                } else if (e instanceof OperationCanceledException) {
                    result = 100;
                } else if (e instanceof AuthenticatorException) {
                    result = 105;
                } else {
                    result = 999;
                }
                description = e.getMessage();
                stateHolder.onError(result, description, currentSession);
            }
        });
    }

    /**
     * アカウントを削除してから追加フローをやり直す
     */
    private void requestRemoveAccountWithRetry(@NonNull final RSOClientFlowSession session, @NonNull final Account account) {
        Logger.debug("RSOClientFlow", "[ClientApp] [RSOClientFlow] [" + "RequestRemoveAccountWithRetry"
                + "] " + "start" + " target:" + account);
        if (stateHolder.isNotInProgress()) {
            return;
        }
        if (checkPermission()) {
            return;
        }
        accountRepository.removeAccount(account, new RSOAccountRepository.Callbacks() {
            @Override
            public void onSuccess(@NonNull Object result) {
                Logger.debug("RSOClientFlow", "[ClientApp] [RSOClientFlow] [" + "RequestRemoveAccountWithRetry"
                        + "] " + "success" + " target:" + account);
                // Once the account is removed it is cleared and adding starts again.
                // addAccountRequested is left as it was.
                session.account = null;
                requestAddAccount(session);
            }

            @Override
            public void onError(@NonNull Throwable e) {
                Logger.debug("RSOClientFlow", "[ClientApp] [RSOClientFlow] [" + "RequestRemoveAccountWithRetry"
                        + "] " + "failure" + " target:" + account);
                Logger.w("RSOClientFlow", e);
                int result;
                String description;
                if (e instanceof IOException) {
                    result = 102;
                } else if (e instanceof IllegalArgumentException) {
                    result = 101;
                } else if (e instanceof OperationCanceledException) {
                    result = 100;
                } else if (e instanceof AuthenticatorException) {
                    result = 105;
                } else {
                    result = 999;
                }
                description = e.getMessage();
                stateHolder.onError(result, description, currentSession);
            }
        });
    }

    /**
     * パーミッションチェック
     *
     * @return true: 未許可あり, false: 進行可能
     */
    public final boolean checkPermission() {
        // Missing permissions end the flow with 107 through the holder, so the InProgress guards
        // of every later step also stop. Callers return at once when this method returns true.
        if (!RSOPermissions.hasAllPermissions(stateHolder.getActivity())) {
            stateHolder.onError(107,
                    "Not granted needs permission.", currentSession);
            return true;
        }

        return false;
    }
}
