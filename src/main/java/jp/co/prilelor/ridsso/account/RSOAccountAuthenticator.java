/*
 * Implements the Android account authenticator for SSO accounts. AccountManager calls addAccount,
 * getAuthToken and updateCredentials, and every other override returns null. addAccount and
 * getAuthToken record the caller's version in the shared parentChildVersion, then run delegators
 * that validate the caller or build token data. Both then call the app availability API on the
 * configured API gate, sending the caller's certificate fingerprint, and dispatch the result
 * inline to an anonymous callback set. addAccount returns what those callbacks put into its
 * bundle, while getAuthToken reports through the AccountAuthenticatorResponse and returns null.
 * updateCredentials removes the account when the request bundle asks for it.
 */
package jp.co.prilelor.ridsso.account;

import app.account.AccountHelper;
import android.accounts.AbstractAccountAuthenticator;
import android.accounts.Account;
import android.accounts.AccountAuthenticatorResponse;
import android.accounts.AccountManager;
import android.accounts.AccountManagerCallback;
import android.accounts.AccountManagerFuture;
import android.accounts.AuthenticatorException;
import android.accounts.OperationCanceledException;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresPermission;

import java.io.IOException;
import java.security.SecureRandom;
import java.util.Objects;

import jp.co.solnevan.rikunabinext.util.log.ReproUtil;
import jp.co.prilelor.ridsso.RIDSSO;
import jp.co.prilelor.ridsso.RSOClientParam;
import jp.co.prilelor.ridsso.account.delegator.AuthAddAccountDelegator;
import jp.co.prilelor.ridsso.account.delegator.AuthAddAccountExplicitlyDelegator;
import jp.co.prilelor.ridsso.account.delegator.AuthCreateIdTokenDelegator;
import jp.co.prilelor.ridsso.account.delegator.AuthErrorDelegator;
import jp.co.prilelor.ridsso.account.delegator.AuthIdTokenDelegator;
import jp.co.prilelor.ridsso.account.delegator.AuthLoginHintDelegator;
import jp.co.prilelor.ridsso.account.delegator.AuthRefreshKeyDelegator;
import jp.co.prilelor.ridsso.account.delegator.AuthThumbprintDelegator;
import jp.co.prilelor.ridsso.account.delegator.AuthTokenUnknownDelegator;
import jp.co.prilelor.ridsso.account.delegator.AuthVersionDelegator;
import jp.co.prilelor.ridsso.account.delegator.AuthenticatorDelegator;
import jp.co.prilelor.ridsso.account.delegator.IdTokenDelegator;
import jp.co.prilelor.ridsso.internal.Logger;
import jp.co.prilelor.ridsso.internal.net.HttpResponse;
import jp.co.prilelor.ridsso.internal.oidc.OIDCAvailabilityAppApi$Request$Param;
import jp.co.prilelor.ridsso.internal.oidc.OIDCAvailabilityAppApi$Response$Error;
import jp.co.prilelor.ridsso.internal.oidc.OIDCAvailabilityAppApi$Response$Success;
import jp.co.prilelor.ridsso.internal.oidc.OIDCAvailabilityAppApiRequest;
import jp.co.prilelor.ridsso.internal.oidc.OIDCWebApiRequest;
import jp.co.prilelor.ridsso.internal.oidc.OIDCWebApiResponse;
import jp.co.prilelor.ridsso.view.addaccount.RSOAddAccountActivity;

/**
 * SSOアカウント用のAccountAuthenticator
 */
@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class RSOAccountAuthenticator extends AbstractAccountAuthenticator {

    public static final String TAG = RSOAccountAuthenticator.class.getSimpleName();

    /**
     * Passed to every delegator and used to open the "ridssopref" SharedPreferences when a
     * one-time token is stored.
     */
    public Context context;

    /**
     * Shared by all calls on this instance. parentVersion is overwritten at the start of
     * addAccount and getAuthToken from the caller's "baseAuthenticatorVersionInt" option, and
     * Bundle.getInt yields 0 when the key is absent.
     */
    public RSOParentChildVersion parentChildVersion;


    public RSOAccountAuthenticator(Context context) {
        super(context);
        this.context = context;
        this.parentChildVersion = new RSOParentChildVersion();
        // childVersion is fixed at 28 for the life of the instance; only parentVersion changes per
        // request.
        this.parentChildVersion.childVersion = 28;
    }

    @Override
    public Bundle editProperties(AccountAuthenticatorResponse response, String accountType) {
        // Property editing is not handled; null is returned and the response is never called.
        return null;
    }

    @Override
    public Bundle addAccount(
            final AccountAuthenticatorResponse accountResponse,
            String accountType,
            String authTokenType,
            String[] requiredFeatures,
            final Bundle options
    ) {

        // 基底側バージョン
        parentChildVersion.parentVersion = options.getInt("baseAuthenticatorVersionInt");

        // options must be non-null, because getInt above is called on it directly. callerPackage
        // may be null here, but the availability path below throws IllegalArgumentException when
        // it is empty.
        final String callerPackage = options.getString("androidPackageName");
        // SelfIssuedIdP用
        // The redirect URI goes in holder and the browser target list in delegate, as RSOClientParam reads them.
        AccountHelper builder = new AccountHelper(0);
        builder.holder = options.getString("selfIssuedIdPRedirectUri", null);
        builder.delegate = options.getStringArrayList("optionalOpenExternalBrowserTargetList");
        // clientParam is only consumed when the availability check succeeds and
        // RSOAddAccountActivity's intent is created.
        final RSOClientParam clientParam = new RSOClientParam(builder);

        // Its loginHint picks one of the branches below, and its context and callerPackage are
        // reused by the branches, the fingerprint lookup and the callbacks.
        final AuthAddAccountDelegator addAccountDelegator = new AuthAddAccountDelegator(context, authTokenType, callerPackage);

        /** アカウント追加 */
        Bundle errorBundle;
        // Each branch yields a Bundle or null. A null result counts as no error and lets the
        // availability check run.
        if ("addAccount_explicitly".equals(addAccountDelegator.loginHint)) {
            // Missing option keys become empty strings rather than null before they reach the
            // delegator.
            errorBundle = new AuthAddAccountExplicitlyDelegator(
                    addAccountDelegator.context,
                    options.getString("account_name", ""),
                    options.getString("account_type", ""),
                    options.getString("authTokenType_loginHint", "")).execute();

        } else if ("addAccount_create_id_token".equals(addAccountDelegator.loginHint)) {
            errorBundle = new AuthCreateIdTokenDelegator(
                    addAccountDelegator.context,
                    options.getString("amrValues", ""),
                    options.getString("audience", ""),
                    options.getString("nonce", "")).execute();

        } else if ("authTokenType_thumbprint".equals(addAccountDelegator.loginHint)) {
            errorBundle = new AuthThumbprintDelegator(addAccountDelegator.context).execute();

        } else if ("authTokenType_refresh_key".equals(addAccountDelegator.loginHint)) {
            errorBundle = new AuthRefreshKeyDelegator(addAccountDelegator.context).execute();

        } else {
            // 指定以外
            AuthErrorDelegator errorDelegator =
                    new AuthErrorDelegator(addAccountDelegator.context, null, addAccountDelegator.callerPackage);
            Logger.debug("AbstractAuthenticatorDelegator", "[Authenticator] [AddAccount] start");
            errorBundle = errorDelegator.validateCaller("[Authenticator] [AddAccount] ");

        }
        // account_explicitly が立っているBundleはそのまま返す
        if (errorBundle != null && errorBundle.getBoolean("account_explicitly")) {
            // This flag wins over key_create_intent, so such a bundle skips the availability check
            // entirely.
            return errorBundle;
        }
        // エラーなし、またはIntent作成の場合
        if (errorBundle == null || errorBundle.getBoolean("key_create_intent")) {
            // アプリ配信チェックAPI
            if (TextUtils.isEmpty(addAccountDelegator.callerPackage)) {
                // Thrown to the AccountManager caller instead of being returned as an error
                // bundle, because the fingerprint lookup below needs a package name.
                throw new IllegalArgumentException("callerPackage is null");
            }
            // The fingerprint of the caller package is the value sent to the availability API; an
            // empty result aborts with an exception.
            String certificateFingerprint = ReproUtil.getSignatureSha256(
                    addAccountDelegator.context, addAccountDelegator.callerPackage);
            if (TextUtils.isEmpty(certificateFingerprint)) {
                throw new IllegalArgumentException("certificateFingerprint is null");
            }

            // Filled by the callbacks and returned. If asIdp and asRp are not both true, the error
            // goes through accountResponse and this bundle stays empty, as it does when the
            // response matches none of the three types.
            final Bundle bundle = new Bundle();

            // Tells AccountManager the request is still in progress before the network call runs.
            accountResponse.onRequestContinued();
            OIDCWebApiRequest.Callbacks checkAvailabilityCallbacks = new OIDCWebApiRequest.Callbacks() {
                @Override
                public void onSuccess(@NonNull OIDCWebApiResponse response) {
                    OIDCAvailabilityAppApi$Response$Success successResponse =
                            (OIDCAvailabilityAppApi$Response$Success) response;
                    Logger.debug(TAG, "[Authenticator] [CheckAvailabilityAppApi] on response. asIdP:"
                            + successResponse.asIdp
                            + " asRP:" + successResponse.asRp
                            + " target:" + callerPackage);

                    // SSOサービス利用対象判定
                    boolean isSsoTarget = successResponse.asIdp && successResponse.asRp;
                    // Both flags must be true. For example, asIdp true with asRp false reports
                    // ERROR_CODE_REMOTE_EXCEPTION and no intent is added.
                    if (!isSsoTarget) {
                        // サービス対象外
                        // error to AccountManager
                        accountResponse.onError(AccountManager.ERROR_CODE_REMOTE_EXCEPTION,
                                "[Authenticator] [CheckAvailabilityAppApi] sso not available.");
                    } else {
                        // ワンタイムトークンを作成して保存する
                        byte[] oneTimeByte = new byte[8];
                        // Eight random bytes become a Base64 string through ReproUtil. The same
                        // value is stored and handed to the add-account intent, so both hold it.
                        SecureRandom secureRandom = new SecureRandom();
                        secureRandom.nextBytes(oneTimeByte);
                        String oneTimeToken = ReproUtil.encodeBase64(oneTimeByte);
                        SharedPreferences prefs = context.getSharedPreferences(
                                "ridssopref", Context.MODE_PRIVATE);
                        // A single fixed key is used, so each successful call replaces the
                        // previous token; apply() writes to disk asynchronously.
                        prefs.edit().putString("ridsso_prefKey_oneTimeToken", oneTimeToken).apply();

                        // An absent option yields an empty string, which is passed on unchanged.
                        String baseAuthZRequestUriString = options.getString("baseAuthZRequestUriString", "");
                        Intent intent = RSOAddAccountActivity.createIntent(
                                context, clientParam, baseAuthZRequestUriString, oneTimeToken, accountResponse);
                        // With KEY_INTENT in the returned bundle, AccountManager launches the
                        // activity instead of treating the call as finished.
                        bundle.putParcelable(AccountManager.KEY_INTENT, intent);
                    }
                }

                @Override
                public void onError(@NonNull OIDCWebApiResponse response) {
                    // The cast relies on the dispatch below calling onError only for
                    // OIDCAvailabilityAppApi$Response$Error.
                    HttpResponse.Error httpResponse = ((OIDCAvailabilityAppApi$Response$Error) response).httpResponse;
                    int statusCode = httpResponse.statusCode;
                    String message = "HTTP status code:" + statusCode + "body:" + httpResponse.body
                            + " target:" + callerPackage;
                    Logger.error(TAG, "[Authenticator] [CheckAvailabilityAppApi] error " + message);

                    // 500以上はRemoteエラーとする
                    if (statusCode >= 500) {
                        addAccountDelegator.putError(
                                bundle, AccountManager.ERROR_CODE_REMOTE_EXCEPTION,
                                "[Authenticator] [CheckAvailabilityAppApi] " + message);
                    } else {
                        addAccountDelegator.putError(
                                bundle, AccountManager.ERROR_CODE_UNSUPPORTED_OPERATION,
                                "[Authenticator] [CheckAvailabilityAppApi] " + message);
                    }
                }

                @Override
                public void onFailure(@NonNull OIDCWebApiResponse.Failure response) {
                    Logger.debug(TAG, "[Authenticator] [CheckAvailabilityAppApi] failure");
                    // The transport failure's cause supplies the message placed in the error
                    // bundle.
                    Throwable cause = response.httpResponse.cause;
                    Logger.warn(TAG, cause);
                    addAccountDelegator.putError(
                            bundle, AccountManager.ERROR_CODE_UNSUPPORTED_OPERATION,
                            "[Authenticator] [CheckAvailabilityAppApi] " + cause.getMessage());
                }
            };

            // path() replaces any path on the configured apiGateUri with the fixed check path,
            // keeping scheme and host.
            String checkUrl = RIDSSO.getConfig().apiGateUri.buildUpon()
                    .path("/api/gate/member/regularAppChkReq/").build().toString();
            OIDCWebApiRequest.DefaultRequestHeader header = new OIDCWebApiRequest.DefaultRequestHeader();
            OIDCAvailabilityAppApi$Request$Param.Builder paramBuilder =
                    new OIDCAvailabilityAppApi$Request$Param.Builder(null);
            // certificateFingerprint is the only field assigned on the parameter builder.
            paramBuilder.certificateFingerprint = certificateFingerprint;
            OIDCAvailabilityAppApi$Request$Param param = new OIDCAvailabilityAppApi$Request$Param(paramBuilder, null);
            OIDCAvailabilityAppApiRequest request = new OIDCAvailabilityAppApiRequest(checkUrl);
            request.param = param;
            request.header = header;
            int readTimeoutMillis = RIDSSO.getConfig().readTimeoutMillis;
            // Negative timeouts leave the request's own value; zero and positive values are
            // applied as given.
            if (readTimeoutMillis >= 0) {
                request.readTimeout = readTimeoutMillis;
            }
            int connectTimeoutMillis = RIDSSO.getConfig().connectTimeoutMillis;
            if (connectTimeoutMillis >= 0) {
                request.connectTimeout = connectTimeoutMillis;
            }
            // The call completes before dispatch. Exactly one callback runs for the three known
            // response types, and none runs for any other type.
            OIDCWebApiResponse checkResponse = request.execute();
            if (checkResponse instanceof OIDCWebApiResponse.Failure) {
                checkAvailabilityCallbacks.onFailure((OIDCWebApiResponse.Failure) checkResponse);
            } else if (checkResponse instanceof OIDCAvailabilityAppApi$Response$Error) {
                checkAvailabilityCallbacks.onError((OIDCAvailabilityAppApi$Response$Error) checkResponse);
            } else if (checkResponse instanceof OIDCAvailabilityAppApi$Response$Success) {
                checkAvailabilityCallbacks.onSuccess((OIDCAvailabilityAppApi$Response$Success) checkResponse);
            }
            // Holds either the intent, an error from putError, or nothing.
            return bundle;
        } else {
            // An error bundle without key_create_intent goes straight back to AccountManager,
            // skipping the availability check.
            return errorBundle;
        }
    }

    @Override
    public Bundle getAuthToken(
            final AccountAuthenticatorResponse accountResponse,
            final Account account,
            final String authTokenType,
            final Bundle options) {


        // options must be non-null, because its version key is read right after this log line.
        Logger.debug(TAG, "[Authenticator] [GetAuthToken] start AuthTokenType:" + authTokenType
                + " Account:" + account);

        // 基底側バージョン
        parentChildVersion.parentVersion = options.getInt("baseAuthenticatorVersionInt");

        // The response handed to the idToken delegator below is null when parentVersion is 27 or
        // more. For example, 26 or a missing key (0) passes accountResponse through.
        final String callerPackage = options.getString("androidPackageName");

        // 基底側バージョン27以上ではレスポンスを渡さない
        final AccountAuthenticatorResponse finalAccountResponse =
                parentChildVersion.parentVersion >= 27 ? null : accountResponse;

        AuthErrorDelegator authErrorDelegator
                = new AuthErrorDelegator(context, authTokenType, callerPackage);
        Logger.debug("AbstractAuthenticatorDelegator",
                "[Authenticator] [GetAuthToken] start AuthTokenType:" + authErrorDelegator.loginHint);

        // For an unaccepted type this bundle gets a bad-request error. For an accepted type it is
        // replaced by validateCaller's result, where null means the caller passed.
        Bundle errorBundle = new Bundle();
        String loginHint = authErrorDelegator.loginHint;
        // Only these four hint values are accepted; any other returns ERROR_CODE_BAD_REQUEST
        // without a network call.
        if (!"authTokenType_version".equals(loginHint)
                && !"authTokenType_loginHint".equals(loginHint)
                && !"authTokenType_thumbprint".equals(loginHint)
                && !"authTokenType_idToken".equals(loginHint)) {
            authErrorDelegator.putError(errorBundle, AccountManager.ERROR_CODE_BAD_REQUEST,
                    "[Authenticator] [GetAuthToken] invalid authTokenType.");
        } else {
            errorBundle = authErrorDelegator.validateCaller("[Authenticator] [GetAuthToken] ");
        }

        // Validation errors return synchronously, before onRequestContinued is ever called.
        if (errorBundle != null) {
            return errorBundle;
        }

        AuthenticatorDelegator authDelegator;
        Bundle tokenBundle = null;
        // getAuthToken分岐
        switch (authTokenType) {

            case "authTokenType_loginHint" :
                // loginHint作成
                tokenBundle = new AuthLoginHintDelegator(context, account).execute();
                break;

            case "authTokenType_version" :
                // VersionBundle作成
                tokenBundle = new AuthVersionDelegator(context).execute();
                break;

            case "authTokenType_thumbprint" :
                // Thumbprintデータ作成
                tokenBundle = new AuthThumbprintDelegator(context, account).execute();
                break;

            // The idToken parameters are parsed from the caller's options, and the delegator
            // receives the version-dependent response chosen above.
            case "authTokenType_idToken" :
                // idTokenデータ作成
                authDelegator = new AuthIdTokenDelegator(
                        context,
                        account,
                        IdTokenDelegator.fromBundle(options),
                        finalAccountResponse);
                tokenBundle = authDelegator.execute();
                break;

            default :
                // その他
                authDelegator = new AuthTokenUnknownDelegator(context);
                tokenBundle = authDelegator.execute();
                break;
        }
        // Copied into a final local so the anonymous callbacks can deliver it.
        final Bundle bundle = tokenBundle;

        // アプリ配信チェックAPI
        Objects.requireNonNull(RIDSSO.getConfig().debug);
        // The token bundle is already built at this point but is delivered only when the
        // availability check succeeds. An empty fingerprint throws before any response call.
        String certificateFingerprint = ReproUtil.getSignatureSha256(context, callerPackage);
        if (TextUtils.isEmpty(certificateFingerprint)) {
            throw new IllegalArgumentException();
        }

        // Marks the request as continuing, because the result is delivered through accountResponse
        // rather than by return value.
        accountResponse.onRequestContinued();
        OIDCWebApiRequest.Callbacks checkAvailabilityCallbacks = new OIDCWebApiRequest.Callbacks() {
            @Override
            public void onSuccess(@NonNull OIDCWebApiResponse response) {
                OIDCAvailabilityAppApi$Response$Success successResponse =
                        (OIDCAvailabilityAppApi$Response$Success) response;
                Logger.debug(TAG, "[Authenticator] [CheckAvailabilityAppApi] success. asIdP:"
                        + successResponse.asIdp
                        + " asRP:" + successResponse.asRp
                        + " target:" + callerPackage);

                // Callers below version 27, including a missing key read as 0, get a second
                // onRequestContinued before the result.
                if (parentChildVersion.parentVersion < 27) {
                    accountResponse.onRequestContinued();
                }
                accountResponse.onResult(bundle);
            }

            @Override
            public void onError(@NonNull OIDCWebApiResponse response) {
                HttpResponse.Error httpResponse = ((OIDCAvailabilityAppApi$Response$Error) response).httpResponse;
                int statusCode = httpResponse.statusCode;
                String message = "HTTP status code:" + statusCode + "body:" + httpResponse.body
                        + " target:" + callerPackage;
                Logger.error(TAG, "[Authenticator] [CheckAvailabilityAppApi] error " + message);

                // 500以上はRemoteエラーとする
                if (statusCode >= 500) {
                    accountResponse.onError(
                    AccountManager.ERROR_CODE_REMOTE_EXCEPTION,
                    "[Authenticator] [CheckAvailabilityAppApi] " + message);
                } else {
                    accountResponse.onError(
                    AccountManager.ERROR_CODE_UNSUPPORTED_OPERATION,
                    "[Authenticator] [CheckAvailabilityAppApi] " + message);
                }
            }

            @Override
            public void onFailure(@NonNull OIDCWebApiResponse.Failure response) {
                Logger.debug(TAG, "[Authenticator] [CheckAvailabilityAppApi] failure");
                Throwable cause = response.httpResponse.cause;
                Logger.warn(TAG, cause);
                // Transport failures are reported as an unsupported operation carrying the cause's
                // message.
                accountResponse.onError(
                        AccountManager.ERROR_CODE_UNSUPPORTED_OPERATION,
                        "[Authenticator] [CheckAvailabilityAppApi] " + cause.getMessage());
            }
        };

        // Request setup is identical to addAccount: fixed check path, fingerprint parameter, and
        // timeouts applied only when zero or more.
        String checkUrl = RIDSSO.getConfig().apiGateUri.buildUpon()
                .path("/api/gate/member/regularAppChkReq/").build().toString();
        OIDCWebApiRequest.DefaultRequestHeader header = new OIDCWebApiRequest.DefaultRequestHeader();
        OIDCAvailabilityAppApi$Request$Param.Builder paramBuilder =
                new OIDCAvailabilityAppApi$Request$Param.Builder(null);
        paramBuilder.certificateFingerprint = certificateFingerprint;
        OIDCAvailabilityAppApi$Request$Param param = new OIDCAvailabilityAppApi$Request$Param(paramBuilder, null);
        OIDCAvailabilityAppApiRequest request = new OIDCAvailabilityAppApiRequest(checkUrl);
        request.param = param;
        request.header = header;
        int readTimeoutMillis = RIDSSO.getConfig().readTimeoutMillis;
        if (readTimeoutMillis >= 0) {
            request.readTimeout = readTimeoutMillis;
        }
        int connectTimeoutMillis = RIDSSO.getConfig().connectTimeoutMillis;
        if (connectTimeoutMillis >= 0) {
            request.connectTimeout = connectTimeoutMillis;
        }
        // Exactly one callback runs for the three known response types; no response call is made
        // for any other type.
        OIDCWebApiResponse checkResponse = request.execute();
        if (checkResponse instanceof OIDCWebApiResponse.Failure) {
            checkAvailabilityCallbacks.onFailure((OIDCWebApiResponse.Failure) checkResponse);
        } else if (checkResponse instanceof OIDCAvailabilityAppApi$Response$Error) {
            checkAvailabilityCallbacks.onError((OIDCAvailabilityAppApi$Response$Error) checkResponse);
        } else if (checkResponse instanceof OIDCAvailabilityAppApi$Response$Success) {
            checkAvailabilityCallbacks.onSuccess((OIDCAvailabilityAppApi$Response$Success) checkResponse);
        }
        // Null tells AccountManager the outcome arrives through accountResponse, which the
        // callbacks above have already used.
        return null;
    }

    @Override
    public String getAuthTokenLabel(String authTokenType) {
        // No label is supplied for any token type.
        return null;
    }

    @Override
    @RequiresPermission("android.permission.MANAGE_ACCOUNTS")
    public Bundle updateCredentials(
            final AccountAuthenticatorResponse accountResponse,
            final Account account,
            String s,
            final Bundle bundle
    ) {
        Logger.debug(TAG, "[Authenticator] [updateCredentials] start");

        // Only a bundle with remove_account set to true triggers removal. Otherwise the method
        // returns null and never calls accountResponse.
        if (bundle != null && bundle.getBoolean("remove_account", false)) {

            // Only its accountManager is used, to perform the removal.
            RSOAccountRepositoryForAuthenticator repository
                    = new RSOAccountRepositoryForAuthenticator(context);
            // Translates the asynchronous removal result into a call on accountResponse.
            final RSOAccountRepository.Callbacks callbacks = new RSOAccountRepository.Callbacks() {
                @Override
                public void onSuccess(@NonNull Object response) {
                    final Boolean finalResponse = (Boolean) response;
                    // Boolean.TRUE.equals also treats a null result as failure, reporting
                    // ERROR_CODE_REMOTE_EXCEPTION.
                    if (Boolean.TRUE.equals(finalResponse)) {
                        accountResponse.onResult(new Bundle());
                    } else {
                        accountResponse.onError(AccountManager.ERROR_CODE_REMOTE_EXCEPTION,
                                "[Authenticator] [updateCredentials] remove account failed.");
                    }
                }

                @Override
                public void onError(@NonNull Throwable e) {
                    Logger.warn(TAG, e);
                    // Cancellation maps to ERROR_CODE_CANCELED; every other caught exception maps
                    // to ERROR_CODE_REMOTE_EXCEPTION.
                    accountResponse.onError(
                            e instanceof OperationCanceledException
                                    ? AccountManager.ERROR_CODE_CANCELED
                                    : AccountManager.ERROR_CODE_REMOTE_EXCEPTION,
                            "[Authenticator] [updateCredentials] " + e.getMessage());
                }
            };
            // アカウント削除の結果をコールバックへ渡す
            repository.accountManager.removeAccount(account, new AccountManagerCallback<Boolean>() {
                @Override
                public void run(AccountManagerFuture<Boolean> future) {
                    // With a null handler, AccountManager runs this callback on the main thread
                    // once removal finishes, so getResult does not wait there.
                    try {
                        callbacks.onSuccess(future.getResult());
                    } catch (OperationCanceledException | AuthenticatorException | IOException | IllegalArgumentException e) {
                        // Only these four exception types are routed to onError; any other
                        // exception escapes the callback.
                        callbacks.onError(e);
                    }
                }
            }, null);
        }
        // Returns at once; the removal result reaches accountResponse later through the callback.
        return null;
    }

    @Override
    public Bundle confirmCredentials(
            AccountAuthenticatorResponse response,
            Account account,
            Bundle options) {
        // Credential confirmation is not handled; null is returned and the response is never
        // called.
        return null;
    }

    @Override
    public Bundle hasFeatures(
            AccountAuthenticatorResponse response,
            Account account,
            String[] features) {
        // Feature queries are not handled; null is returned and the response is never called.
        return null;
    }
}
