/*
 * Makes Robolectric's AccountManager answer token, add-account and credential calls by building
 * the authenticator service that the app's manifest declares, binding it, and calling its
 * IAccountAuthenticator interface directly. Each public call goes through ask, which grants the
 * account-manager permission, creates a Task, binds a new service instance and passes the Task as
 * the response. The authenticator reports back through Task.onResult or onError, which records the
 * outcome, marks the Task done and posts the caller's callback on the given handler or the main
 * looper. Visibility settings live only in this shadow's map, keyed by account and package.
 */
package jp.co.prilelor.ridsso.account;

import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.AccountManagerCallback;
import android.accounts.AccountManagerFuture;
import android.accounts.AuthenticatorDescription;
import android.accounts.AuthenticatorException;
import android.accounts.IAccountAuthenticator;
import android.accounts.IAccountAuthenticatorResponse;
import android.accounts.OperationCanceledException;
import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.content.res.XmlResourceParser;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAccountManager;

/**
 * Stand-in for Android's account service, which Robolectric's AccountManager lacks: the manifest's authenticator
 * service is bound and asked for tokens, accounts and credential updates with the calling app's package, as the
 * system does; what it answers goes to the caller's future and callback. Account visibility is kept too.
 */
@Implements(AccountManager.class)
public class AccountService extends ShadowAccountManager {
    /**
     * XML namespace used to read the android-prefixed attributes of the authenticator's metadata
     * resource.
     */
    private static final String ANDROID = "http://schemas.android.com/apk/res/android";
    /**
     * Keys join the account's toString and the package with a bar. An entry exists only after
     * setAccountVisibility, so other lookups fall back to VISIBILITY_UNDEFINED.
     */
    private final Map<String, Integer> visibility = new HashMap<>();

    /**
     * One request to the authenticator, written as a lambda by each public method. ask supplies
     * the bound interface and the Task that receives the answer.
     */
    interface Call {
        void ask(IAccountAuthenticator authenticator, IAccountAuthenticatorResponse response) throws RemoteException;
    }

    @Implementation
    protected boolean setAccountVisibility(Account account, String packageName, int value) {
        // A second call for the same account and package replaces the earlier value, and the call
        // reports success every time.
        visibility.put(account + "|" + packageName, value);
        return true;
    }

    @Implementation
    protected int getAccountVisibility(Account account, String packageName) {
        Integer value = visibility.get(account + "|" + packageName);
        return value == null ? AccountManager.VISIBILITY_UNDEFINED : value;
    }

    @Override
    @Implementation
    protected AuthenticatorDescription[] getAuthenticatorTypes() {
        // Resolves the authenticator service together with its metadata, then opens the XML
        // resource that the metadata points at.
        ServiceInfo service = authenticatorService();
        Application application = RuntimeEnvironment.getApplication();
        // The resource id comes from the service's meta-data entry under
        // AUTHENTICATOR_META_DATA_NAME. Bundle.getInt gives 0 when that entry is absent.
        try (XmlResourceParser xml = application.getResources().getXml(
                service.metaData.getInt(AccountManager.AUTHENTICATOR_META_DATA_NAME))) {
            while (xml.next() != XmlResourceParser.START_TAG) {
                // to the account-authenticator element
            }
            // Exactly one description is returned, carrying the service's package and zeros for
            // label, icon and preference resources. customTokens is false when the attribute is
            // absent.
            return new AuthenticatorDescription[] {new AuthenticatorDescription(
                    xml.getAttributeValue(ANDROID, "accountType"), service.packageName, 0, 0, 0, 0,
                    xml.getAttributeBooleanValue(ANDROID, "customTokens", false))};
        } catch (Exception e) {
            // Any lookup or parsing failure becomes an unchecked error, because the overridden
            // method declares no checked exceptions.
            throw new IllegalStateException(e);
        }
    }

    @Override
    @Implementation
    protected AccountManagerFuture<Bundle> getAuthToken(Account account, String authTokenType, Bundle options,
            boolean notifyAuthFailure, AccountManagerCallback<Bundle> callback, Handler handler) {
        // Sends the same request as the activity form, but with no activity. An answer carrying
        // KEY_INTENT is therefore stored as the result instead of starting a screen.
        return ask(null, callback, handler, (authenticator, response) ->
                authenticator.getAuthToken(response, account, authTokenType, caller(options)));
    }

    @Override
    @Implementation
    protected AccountManagerFuture<Bundle> getAuthToken(Account account, String authTokenType, Bundle options,
            Activity activity, AccountManagerCallback<Bundle> callback, Handler handler) {
        // With an activity present, an answer holding KEY_INTENT starts that screen and leaves the
        // future unfinished until a later answer arrives.
        return ask(activity, callback, handler, (authenticator, response) ->
                authenticator.getAuthToken(response, account, authTokenType, caller(options)));
    }

    @Override
    @Implementation
    protected AccountManagerFuture<Bundle> addAccount(String accountType, String authTokenType,
            String[] requiredFeatures, Bundle options, Activity activity, AccountManagerCallback<Bundle> callback,
            Handler handler) {
        return ask(activity, callback, handler, (authenticator, response) ->
                authenticator.addAccount(response, accountType, authTokenType, requiredFeatures, caller(options)));
    }

    @Implementation
    protected AccountManagerFuture<Bundle> updateCredentials(Account account, String authTokenType, Bundle options,
            Activity activity, AccountManagerCallback<Bundle> callback, Handler handler) {
        // Passes the options to the authenticator as given, without the package entry that caller
        // adds for token and add-account requests.
        return ask(activity, callback, handler, (authenticator, response) ->
                authenticator.updateCredentials(response, account, authTokenType, options));
    }

    /** The caller's options with its package, as AccountManager adds it. */
    private static Bundle caller(Bundle options) {
        // Copies the options instead of writing into the caller's bundle, and starts from an empty
        // bundle when none were given. Any package entry already present is overwritten with this
        // app's package.
        Bundle withCaller = options == null ? new Bundle() : new Bundle(options);
        withCaller.putString(AccountManager.KEY_ANDROID_PACKAGE_NAME,
                RuntimeEnvironment.getApplication().getPackageName());
        return withCaller;
    }

    private static ServiceInfo authenticatorService() {
        Application application = RuntimeEnvironment.getApplication();
        // Searches for the authenticator action only within this app's package. GET_META_DATA is
        // needed so that getAuthenticatorTypes can read the resource id from the result.
        Intent intent = new Intent(AccountManager.ACTION_AUTHENTICATOR_INTENT).setPackage(application.getPackageName());
        return application.getPackageManager().resolveService(intent, PackageManager.GET_META_DATA).serviceInfo;
    }

    /**
     * Runs one request synchronously: the service is created through Robolectric, bound with the
     * authenticator action, and called at once. An authenticator that answers inline has therefore
     * already filled the Task when it is returned. A new service instance is built for every
     * request, so instance fields of the service do not carry over between calls.
     */
    private static AccountManagerFuture<Bundle> ask(Activity activity, AccountManagerCallback<Bundle> callback,
            Handler handler, Call call) {
        Application application = RuntimeEnvironment.getApplication();
        // The account service holds this permission; the authenticator's binder checks it.
        shadowOf(application).grantPermissions("android.permission.ACCOUNT_MANAGER");
        // Without a handler, callbacks are queued on the main looper.
        Task task = new Task(activity, callback, handler == null ? new Handler(Looper.getMainLooper()) : handler);
        try {
            // The class named in the resolved service entry is loaded by name and must be a
            // Service subclass. Otherwise asSubclass throws ClassCastException, which is not
            // caught here.
            Service service = Robolectric.buildService(
                    Class.forName(authenticatorService().name).asSubclass(Service.class)).create().get();
            call.ask(IAccountAuthenticator.Stub.asInterface(
                    service.onBind(new Intent(AccountManager.ACTION_AUTHENTICATOR_INTENT))), task);
        } catch (ClassNotFoundException | RemoteException e) {
            // A missing class or a failed remote call reaches the test as an unchecked error.
            throw new IllegalStateException(e);
        }
        return task;
    }

    /** The caller's future: the authenticator's answer, an error, or the authenticator's screen started. */
    static final class Task extends IAccountAuthenticatorResponse.Stub implements AccountManagerFuture<Bundle> {
        private final Activity activity;
        private final AccountManagerCallback<Bundle> callback;
        private final Handler handler;
        /**
         * Set only by a non-null answer that has no screen to start. It stays null when an error
         * arrives.
         */
        private Bundle result;
        /**
         * Holds the exception matching the authenticator's error code, which getResult rethrows.
         */
        private Exception error;
        /**
         * Set on a result or an error. Starting the authenticator's screen leaves it false.
         */
        private boolean done;

        Task(Activity activity, AccountManagerCallback<Bundle> callback, Handler handler) {
            this.activity = activity;
            this.callback = callback;
            this.handler = handler;
        }

        @Override
        public void onResult(Bundle value) {
            Intent intent = value == null ? null : value.getParcelable(AccountManager.KEY_INTENT);
            // When the answer names a screen and there is an activity to start it, the Task does
            // not finish and waits for a later answer.
            if (intent != null && activity != null) {
                activity.startActivity(intent);
                return;
            }
            // A null answer is turned into an invalid-response error. That code is not among the
            // mapped ones in onError, so getResult throws AuthenticatorException.
            if (value == null) {
                onError(AccountManager.ERROR_CODE_INVALID_RESPONSE, "null bundle returned");
                return;
            }
            result = value;
            finish();
        }

        /**
         * Needs no tracking, because the Task finishes only through onResult or onError.
         */
        @Override
        public void onRequestContinued() {
        }

        @Override
        public void onError(int code, String message) {
            // Maps each code to the exception AccountManager futures throw for it. For example,
            // ERROR_CODE_NETWORK_ERROR becomes IOException, and any unlisted code becomes
            // AuthenticatorException.
            if (code == AccountManager.ERROR_CODE_CANCELED) {
                error = new OperationCanceledException(message);
            } else if (code == AccountManager.ERROR_CODE_NETWORK_ERROR) {
                error = new IOException(message);
            } else if (code == AccountManager.ERROR_CODE_UNSUPPORTED_OPERATION) {
                error = new UnsupportedOperationException(message);
            } else if (code == AccountManager.ERROR_CODE_BAD_ARGUMENTS) {
                error = new IllegalArgumentException(message);
            } else {
                error = new AuthenticatorException(message);
            }
            finish();
        }

        private void finish() {
            done = true;
            // The callback runs later from the handler's queue, not inside the authenticator's
            // call, and receives this Task as its future.
            if (callback != null) {
                handler.post(() -> callback.run(this));
            }
        }

        @Override
        public boolean cancel(boolean mayInterruptIfRunning) {
            return false;
        }

        @Override
        public boolean isCancelled() {
            return false;
        }

        @Override
        public boolean isDone() {
            return done;
        }

        @Override
        public Bundle getResult() throws OperationCanceledException, IOException, AuthenticatorException {
            // Instead of blocking, asking for the result before any answer is an error, and the
            // timeout form behaves the same way.
            if (!done) {
                throw new IllegalStateException("the authenticator has not answered");
            }
            // Checked exceptions are rethrown with their own types. Every other code was mapped in
            // onError to a RuntimeException subclass, which is why the cast on the last branch
            // holds.
            if (error instanceof OperationCanceledException) {
                throw (OperationCanceledException) error;
            } else if (error instanceof IOException) {
                throw (IOException) error;
            } else if (error instanceof AuthenticatorException) {
                throw (AuthenticatorException) error;
            } else if (error != null) {
                throw (RuntimeException) error;
            }
            return result;
        }

        @Override
        public Bundle getResult(long timeout, TimeUnit unit)
                throws OperationCanceledException, IOException, AuthenticatorException {
            // The timeout and unit are not used, and the answer is exactly what getResult gives.
            return getResult();
        }
    }
}
