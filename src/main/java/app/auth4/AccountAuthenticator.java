/*
 * Answers Android account manager requests. addAccount and getAuthToken first run a task chosen by
 * the auth token type, and return its bundle at once when that bundle settles the request.
 * Otherwise they require a signature hash for the caller's package, mark the response as
 * continued, pass the work to an app check that holds the response, and return null.
 * updateCredentials can remove the account and reports through AccountResultCallback. The shared
 * VisitPrefs state records the caller's authenticator version on each addAccount and getAuthToken
 * call.
 */
package app.auth4;

import android.accounts.AbstractAccountAuthenticator;
import android.accounts.Account;
import android.accounts.AccountAuthenticatorResponse;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import jp.co.prilelor.ridsso.RSOClientParam;
import jp.co.prilelor.ridsso.account.RSOAccountRepositoryForAuthenticator;

import app.account.AccountHelper;
import app.analytics3.AppLogger;
import app.auth.jwt.IdTokenSigner;
import app.auth.request.AddAccountRequest;
import jp.co.prilelor.ridsso.internal.key.RSOKeyRepository;
import app.eventstore.KarteUtilsKt;
import app.session.SessionHolder;
import app.sso.SsoUtils;
import app.sso.login.AccountResultCallback;
import app.tracking.VisitPrefs;
import app.tracking2.TrackingEvents;

import auth.ridsso.AuthRequest;
import auth.ridsso.AuthTask;
import auth.ridsso.AuthorizationAuthenticator;
import auth.ridsso.BaseAuthenticator;
import auth.ridsso.DefaultAuthenticator;
import auth.ridsso.IdTokenAuthenticator;
import auth.ridsso.KeyManagementAuthenticator;
import auth.ridsso.LoginHintAuthenticator;

public final class AccountAuthenticator extends AbstractAccountAuthenticator {
    public static final int DEFAULT_FLAG = 0;
    /**
     * addAccount and getAuthToken read and write state, and context is handed to every task built
     * here. The constructor sets neither field, so both must be assigned before those calls.
     */
    public VisitPrefs state;
    public Context context;

    @Override
    public Bundle addAccount(
            final AccountAuthenticatorResponse response,
            final String accountType,
            final String authTokenType,
            final String[] requiredFeatures,
            final Bundle arguments) {

        // The version is stored before any branch runs. A missing key stores 0, as Bundle.getInt
        // returns 0 for absent keys.
        state.authenticatorVersion = arguments.getInt("baseAuthenticatorVersionInt");
        String callerPackage = arguments.getString("androidPackageName");

        // The client parameters carry the redirect URI and the browser target list from the
        // arguments. Either may be null when its key is absent.
        AccountHelper builder = new AccountHelper(0);
        builder.holder = arguments.getString("selfIssuedIdPRedirectUri", null);
        builder.delegate = arguments.getStringArrayList("optionalOpenExternalBrowserTargetList");
        RSOClientParam params = new RSOClientParam(builder);

        Context context = this.context;
        // Built up front because the app check path passes it on inside the AddAccountRequest.
        final DefaultAuthenticator defaultAuthenticator = new DefaultAuthenticator(context);
        Bundle resultBundle;
        // Each recognised token type runs one task. Any other value, null included, goes to caller
        // validation, and the bundle it returns decides whether the request ends here.
        if ("addAccount_explicitly".equals(authTokenType)) {
            resultBundle = new auth.ridsso.AccountAuthenticator(
                    context,
                    arguments.getString("account_name", ""),
                    arguments.getString("account_type", ""),
                    arguments.getString("authTokenType_loginHint", "")
            ).execute();
        } else if ("addAccount_create_id_token".equals(authTokenType)) {
            String amrValues = arguments.getString("amrValues", "");
            String audience = arguments.getString("audience", "");
            String nonce = arguments.getString("nonce", "");
            IdTokenAuthenticator idTokenAuthenticator = new IdTokenAuthenticator(context);
            idTokenAuthenticator.amrValues = amrValues;
            idTokenAuthenticator.audience = audience;
            idTokenAuthenticator.nonce = nonce;
            idTokenAuthenticator.keyRepository = new RSOKeyRepository();
            idTokenAuthenticator.tokenSigner = new IdTokenSigner();
            resultBundle = idTokenAuthenticator.execute();
        } else if ("authTokenType_thumbprint".equals(authTokenType)) {
            resultBundle = new auth.ridsso.AccountAuthenticator(context).execute();
        } else if ("authTokenType_refresh_key".equals(authTokenType)) {
            resultBundle = new KeyManagementAuthenticator(context, 0).execute();
        } else {
            auth.ridsso.AccountAuthenticator accountAuthenticator = new auth.ridsso.AccountAuthenticator(context, null, callerPackage);

            AppLogger.log("a", "[Authenticator] [AddAccount] start");
            resultBundle = accountAuthenticator.validateCaller("[Authenticator] [AddAccount] ");
        }
        // The bundle is returned as it is when account_explicitly is true, or when
        // key_create_intent is false or absent. Only a null bundle, or one with account_explicitly
        // false and key_create_intent true, goes on to the app check.
        if (resultBundle != null && resultBundle.getBoolean("account_explicitly") || resultBundle != null && !resultBundle.getBoolean("key_create_intent")) {
            return resultBundle;
        }

        // From here on, a missing caller package or signature hash throws instead of returning an
        // error bundle.
        if (TextUtils.isEmpty(callerPackage)) {
            throw new IllegalArgumentException("callerPackage is null");
        }

        String certificateFingerprint = KarteUtilsKt.getSignatureHash(context, callerPackage);
        if (TextUtils.isEmpty(certificateFingerprint)) {
            throw new IllegalArgumentException("certificateFingerprint is null");
        }

        Bundle bundle2 = new Bundle();
        // Tells the account manager that the answer will come later through response, which is
        // stored in the request built below.
        response.onRequestContinued();

        // The request carries what is needed to finish addAccount after the check, with the new
        // empty bundle2 as its result bundle.
        AddAccountRequest addAccountRequest = new AddAccountRequest();
        addAccountRequest.authenticator = AccountAuthenticator.this;
        addAccountRequest.options = arguments;
        addAccountRequest.params = params;
        addAccountRequest.response = response;
        addAccountRequest.resultBundle = bundle2;
        addAccountRequest.callerPackage = callerPackage;
        addAccountRequest.defaultAuthenticator = defaultAuthenticator;
        // The app check runs to its end here and answers through response; null keeps
        // AccountManager from taking this method's result as a second answer.
        TrackingEvents.requestRegularAppCheck(certificateFingerprint, addAccountRequest);

        return null;
    }

    @Override
    public Bundle confirmCredentials(
            final AccountAuthenticatorResponse response,
            final Account account,
            final Bundle options) {
        return null;
    }

    @Override
    public Bundle editProperties(final AccountAuthenticatorResponse response, final String accountType) {
        return null;
    }

    @Override
    public Bundle getAuthToken(
            final AccountAuthenticatorResponse response,
            final Account account,
            final String authTokenType,
            final Bundle arguments) {
        AppLogger.log("a", "[Authenticator] [GetAuthToken] start AuthTokenType:" + authTokenType + " Account:" + account);

        state.authenticatorVersion = arguments.getInt("baseAuthenticatorVersionInt");
        String callerPackage = arguments.getString("androidPackageName");
        // バージョン27以上では応答を渡さない
        AccountAuthenticatorResponse accountAuthenticatorResponse = state.authenticatorVersion >= 27 ? null : response;

        Context context = this.context;
        // This task is built with the token type, and its data field, not authTokenType itself,
        // decides below whether the type is accepted.
        auth.ridsso.AccountAuthenticator accountAuthenticator = new auth.ridsso.AccountAuthenticator(context, authTokenType, callerPackage);


        AppLogger.log("a", "[Authenticator] [GetAuthToken] start AuthTokenType:" + accountAuthenticator.data);

        Bundle AuthenticatorValidateCallerbundle = new Bundle();
        // Only these four types go on to caller validation. Any other type yields an error bundle
        // with code 8, which is returned at once.
        if ("authTokenType_version".equals(accountAuthenticator.data)
                || "authTokenType_loginHint".equals(accountAuthenticator.data)
                || "authTokenType_thumbprint".equals(accountAuthenticator.data)
                || "authTokenType_idToken".equals(accountAuthenticator.data)) {
            AuthenticatorValidateCallerbundle = accountAuthenticator.validateCaller("[Authenticator] [GetAuthToken] ");
        } else {

            BaseAuthenticator.putError(
                    8,
                    "[Authenticator] [GetAuthToken] invalid authTokenType.",
                    AuthenticatorValidateCallerbundle);
        }
        // A non-null bundle ends the call, whether it is the error bundle or validation's own
        // reply. Only a null result from validateCaller lets the token task run.
        if (AuthenticatorValidateCallerbundle != null) {
            return AuthenticatorValidateCallerbundle;
        } else {
            Bundle bundle = null;
            AuthTask authTask = null;

            // Picks the task for the token type. A name matching none of the four cases runs
            // KeyManagementAuthenticator with the value 1.
            switch(authTokenType) {
                case "authTokenType_loginHint":
                    LoginHintAuthenticator loginHintAuthenticator = new LoginHintAuthenticator(context);
                    authTask = loginHintAuthenticator;
                    loginHintAuthenticator.account = account;
                    break;
                case "authTokenType_version":
                    authTask = new KeyManagementAuthenticator(context, 2);
                    break;
                case "authTokenType_thumbprint":
                    authTask = new auth.ridsso.AccountAuthenticator(context, account);
                    break;

                case "authTokenType_idToken":
                    AuthRequest authRequest = AuthRequest.fromBundle(arguments);
                    AuthorizationAuthenticator authorizationAuthenticator = new AuthorizationAuthenticator(context);
                    authTask = authorizationAuthenticator;
                    authorizationAuthenticator.account = account;
                    authorizationAuthenticator.request = authRequest;
                    // Only the idToken task receives the response chosen above.
                    authorizationAuthenticator.response = accountAuthenticatorResponse;
                    break;
                default:
                    authTask = new KeyManagementAuthenticator(context, 1);
                    break;
            }
            bundle = authTask.execute();

            // When the availability check is switched off in config, the task's bundle is the
            // direct answer and no signature hash is needed.
            if (SsoUtils.getConfig().skipAvailabilityCheck) {
                return bundle;

            }

            String certificateFingerprint = KarteUtilsKt.getSignatureHash(context, callerPackage);
            if (TextUtils.isEmpty(certificateFingerprint)) {
                throw new IllegalArgumentException();
            }
            // From here the reply goes through response. SessionHolder keeps the task's bundle and
            // the caller package for the app check, and the method returns null.
            response.onRequestContinued();
            SessionHolder sessionHolder = new SessionHolder(this, response, bundle, callerPackage);
            TrackingEvents.requestRegularAppCheck(certificateFingerprint, sessionHolder);

            return null;
        }
    }

    @Override
    public String getAuthTokenLabel(final String authTokenType) {
        return null;
    }

    @Override
    public Bundle hasFeatures(
            final AccountAuthenticatorResponse response,
            final Account account,
            final String[] features) {
        return null;
    }

    @Override
    public Bundle updateCredentials(
            final AccountAuthenticatorResponse response,
            final Account account,
            final String authTokenType,
            final Bundle options) {
        AppLogger.log("a", "[Authenticator] [updateCredentials] start");
        // Only an options bundle with remove_account set to true does anything. Null options or
        // any other value leave the account in place and still return null.
        if (options != null && options.getBoolean("remove_account", false)) {
            final RSOAccountRepositoryForAuthenticator accountManagerHelper = new RSOAccountRepositoryForAuthenticator(context);
            ResultCallback resultManager = new AccountResultCallback(AccountAuthenticator.this, response);
            // Kind 9 falls into FutureResultCallback's default branch, which reads the future's
            // result as a Boolean and reports false as an error.
            FutureResultCallback futureResultCallback = new FutureResultCallback(accountManagerHelper, resultManager, 9);
            // Passing a null handler makes AccountManager run the callback on the main thread.
            accountManagerHelper.accountManager.removeAccount(account, futureResultCallback, null);
        }
        return null;
    }

    public AccountAuthenticator(final Context context) {
        super(context);
    }
}
