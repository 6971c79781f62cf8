/*
 * Serves as one helper whose role is fixed by the constructor used: kind records that role, and
 * the untyped fields holder and delegate hold whatever the role needs. Each method casts those
 * fields to the types it expects, so a method works only on an instance built for the matching
 * role. The roles include account-manager requests for tokens and a stored login-token watcher
 * with a change callback. Others are an API availability cache, a tree-walking script interpreter
 * that routes command values to handler groups, priority-ordered rule execution over an event, a
 * cached settings lookup, forwarding of attribution data to a user profile and a tracking event,
 * and no-argument reflective construction. Interpreter state lives in the command map built by the
 * kind-3 constructor, and everything else reads only the two fields set at construction or by
 * initialize.
 */
package app.account;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.os.Bundle;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.adjust.sdk.AdjustAttribution;
import com.adjust.sdk.OnAttributionChangedListener;
import com.google.android.gms.internal.measurement.BooleanValue;
import com.google.android.gms.internal.measurement.Command;
import com.google.android.gms.internal.measurement.CommandGroup;
import com.google.android.gms.internal.measurement.CommandRegistry;
import com.google.android.gms.internal.measurement.CommandValue;
import com.google.android.gms.internal.measurement.ControlValue;
import com.google.android.gms.internal.measurement.EventValue;
import com.google.android.gms.internal.measurement.FunctionValue;
import com.google.android.gms.internal.measurement.GservicesCache;
import com.google.android.gms.internal.measurement.GservicesCacheHolder;
import com.google.android.gms.internal.measurement.GservicesObserver;
import com.google.android.gms.internal.measurement.GservicesQuery;
import com.google.android.gms.internal.measurement.GservicesUris;
import com.google.android.gms.internal.measurement.InterpreterUtils;
import com.google.android.gms.internal.measurement.Invocable;
import com.google.android.gms.internal.measurement.ListValue;
import com.google.android.gms.internal.measurement.LoopVariableBinder;
import com.google.android.gms.internal.measurement.NumberValue;
import com.google.android.gms.internal.measurement.ObjectValue;
import com.google.android.gms.internal.measurement.PropertyContainer;
import com.google.android.gms.internal.measurement.RemoteEventInterceptor;
import com.google.android.gms.internal.measurement.RuleEvent;
import com.google.android.gms.internal.measurement.ScriptValue;
import com.google.android.gms.internal.measurement.StringValue;
import com.google.android.gms.internal.measurement.UndefinedValue;
import com.google.android.gms.internal.measurement.x4_2;
import com.google.gson.internal.ObjectConstructor;

import io.repro.android.Repro;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import jp.co.solnevan.rikunabinext.R;
import jp.co.solnevan.rikunabinext.activity.CommonFragmentActivity;
import jp.co.solnevan.rikunabinext.data.entity.db.appdata.MemberDto;
import jp.co.solnevan.rikunabinext.presentation.view.scroll.OverScrollableWebView;

import app.tracking2.TrackingEvents;
import v7.ArrowDrawer;
import app.auth.jwt.IdTokenClaims;
import app.auth.jwt.SignedIdToken;
import app.auth4.AuthListenerWrapper;
import app.auth4.FutureResultCallback;
import app.auth4.ResultCallback;
import app.availability.ApiAvailability;
import app.availability.ApiVersionResolver;
import app.base.PushNotificationUtils;
import app.eldera.ClickDispatcher;
import app.context.AppContextHelper;
import app.dispatch2.DispatchLambda;
import app.event.EventHolder;
import app.events.EventBus;
import app.http.HttpSuccessResponse;
import com.google.android.gms.common.internal.Preconditions;
import app.measurement.AppCallbackHolder;
import app.measurement.CallbackListener;
import app.measurement.ErrorReporter;
import analytics.EventLogger;
import app.measurement.MeasurementComponent;
import app.measurement.MeasurementService;
import app.measurement.NetworkResultListener;
import member.storage.MemberRepository;
import app.session.SessionHolder;
import app.sso.login.LoginFlowNoOpAction;
import text.StringConcat;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function0;

public final class AccountHelper implements CallbackListener, NetworkResultListener, ObjectConstructor, OnAttributionChangedListener {
    /**
     * Set by every constructor but read only by toString, where only kind 0 changes the output. No
     * other method checks it, so calling a method on an instance of the wrong role fails at a cast
     * or on a null field rather than being rejected up front.
     */
    public int kind;
    /**
     * Holds the role's main object. Examples are the AccountManager for kind 20, the
     * SparseIntArray version cache for kind 1, the command-name map for kind 3, the first rule
     * TreeMap, the name=value list for kind 0, and the close button for kind 14. Methods cast it
     * without checking.
     */
    public Object holder;
    /**
     * Holds the role's second object. Examples are the Context beside the AccountManager, the
     * availability resolver for kind 1, the fallback CommandGroup for kind 3, the second rule
     * TreeMap, the subject object for kind 0, and the Function0 change callback used by
     * refreshToken and logout.
     */
    public Object delegate;

    /**
     * Keeps only kind. The second argument is not stored, so holder and delegate both start null,
     * and several other constructors chain here for that reason.
     */
    public AccountHelper(int kind, Object a) {
        this.kind = kind;
    }

    /**
     * Generic two-object form: a goes into holder and b into delegate.
     */
    public AccountHelper(int kind, Object a, Object b) {
        this.kind = kind;
        holder = a;
        delegate = b;
    }

    /**
     * Puts the single object into holder and leaves delegate null.
     */
    public AccountHelper(Object callback, int kind) {
        this.kind = kind;
        this.holder = callback;
    }

    /**
     * The order is reversed compared with the (int, Object, Object) form. Here the first object
     * goes into delegate and the second into holder, so swapping constructors silently swaps the
     * fields.
     */
    public AccountHelper(Object a, Object b, int kind) {
        this.kind = kind;
        this.delegate = a;
        this.holder = b;
    }

    /**
     * Kind 9 keeps the component in delegate and leaves holder null.
     */
    public AccountHelper(MeasurementComponent source) {
        this.kind = 9;
        this.delegate = source;
    }

    public AccountHelper(Object c) {
        this.kind = 0;
        Preconditions.checkNotNull(c);
        this.delegate = c;
        this.holder = new ArrayList();
    }

    /**
     * Kind 1 starts with an empty version cache that getClientAvailability fills on demand. It
     * uses ApiAvailability.DEFAULT as the resolver for versions that the cache cannot answer.
     */
    public AccountHelper() {
        ApiAvailability settings = ApiAvailability.DEFAULT;
        this.kind = 1;
        this.holder = new SparseIntArray();
        this.delegate = settings;
    }

    /**
     * Kind 3 builds the command table. Each registry is mapped under each of its command names,
     * and CommandGroup(6) is not registered but kept as the fallback. Kinds 16 and 18 set only delegate.
     * Any other kind gets the two TreeMaps that applyRules runs over.
     */
    public AccountHelper(int kind, int a) {
        this.kind = kind;
        if (kind != 3) {
            if (kind != 16) {
                if (kind != 18) {
                    this.holder = new TreeMap();
                    this.delegate = new TreeMap();
                } else {
                    this.delegate = new ArrayList();
                }
            } else {
                this.delegate = LoginFlowNoOpAction.ARG_ZERO;
            }
        } else {
            this.holder = new HashMap();
            this.delegate = new CommandGroup(6);
            // Each group is put into the map under each of its command names. If two groups list
            // the same name, the later put replaces the earlier entry, so the group registered
            // last wins that name. Changing this order can therefore change which handler runs.
            registerFunctions(new CommandGroup(0));
            registerFunctions(new CommandGroup(1));
            registerFunctions(new CommandGroup(2));
            registerFunctions(new CommandGroup(3));
            registerFunctions(new CommandGroup(4));
            registerFunctions(new CommandGroup(5));
            registerFunctions(new CommandGroup(7));
        }
    }

    /**
     * Kind 14 binds the close button and the title found inside container. The button goes into
     * holder and gets a click listener that runs doClose. If the layout has no close button,
     * holder stays null and no listener is set. The title, which may also be null, goes into
     * delegate.
     */
    public AccountHelper(View container, Function0 doClose) {
        this.kind = 14;
        Intrinsics.checkNotNullParameter(container, "container");
        Intrinsics.checkNotNullParameter(doClose, "doClose");
        this.holder = container.findViewById(R.id.closeButton);
        this.delegate = (TextView) container.findViewById(R.id.title);
        View close = (View) this.holder;
        if (close != null) {
            close.setOnClickListener(new ClickDispatcher(doClose, 8));
        }
    }

    /**
     * Chains to the (View, Function0) constructor with a DispatchLambda built from activity as the
     * close action. The same null checks and listener setup therefore apply, and kind ends as 14.
     */
    public AccountHelper(FragmentActivity activity, View container) {
        this(container, new DispatchLambda(activity, 25));
        this.kind = 14;
    }

    /**
     * Kind 20 is the account-manager role used by requestAuthToken, requestLoginHint,
     * requestIdToken and attach. holder must be the AccountManager and delegate the Context, and
     * both are fixed here.
     */
    public AccountHelper(Context context) {
        this.kind = 20;
        this.holder = AccountManager.get(context);
        this.delegate = context;
    }

    /**
     * Chains to the (Object, int) constructor, which stores response in holder with kind 24 and
     * leaves delegate null. The second argument is not read.
     */
    public AccountHelper(HttpSuccessResponse response, Object unused) {
        this((Object) response, 24);
        this.kind = 24;
    }

    /**
     * Chains to the single-response constructor, so holder is a new empty list and delegate is the
     * response. The int argument is not read, and kind ends as 23.
     */
    public AccountHelper(HttpSuccessResponse response, int unused) {
        this(response);
        this.kind = 23;
    }

    /**
     * Kind 23 starts with an empty ArrayList in holder and keeps the response in delegate.
     */
    public AccountHelper(HttpSuccessResponse response) {
        this.kind = 23;
        this.holder = new ArrayList();
        this.delegate = response;
    }

    /**
     * The utils argument is not stored. The chained call leaves holder and delegate null, and kind
     * ends as 21.
     */
    public AccountHelper(PushNotificationUtils utils) {
        this(21, null);
        this.kind = 21;
    }

    /**
     * Chains to the (int, Object) constructor with the fixed value 19, so whatever value is
     * passed, the instance ends with kind 19 and both fields null.
     */
    public AccountHelper(int kind) {
        this(19, null);
        this.kind = 19;
    }

    /**
     * Kind 15 keeps two web views found in fragmentView: the registration view in holder and the
     * error view in delegate. findViewById returns null for an id the layout lacks, so either
     * field may be null.
     */
    public AccountHelper(View fragmentView) {
        this.kind = 15;
        Intrinsics.checkNotNullParameter(fragmentView, "fragmentView");
        this.holder = (OverScrollableWebView) fragmentView.findViewById(R.id.registerMemberWebView);
        this.delegate = (OverScrollableWebView) fragmentView.findViewById(R.id.registerMemberErrorWebView);
    }

    /**
     * Kind 17 keeps the drawer in delegate and the arrow drawable, loaded through ContextCompat
     * from the context's resources, in holder. Only context is null-checked, so drawer may be
     * null.
     */
    public AccountHelper(ArrowDrawer drawer, CommonFragmentActivity context) {
        this.kind = 17;
        Intrinsics.checkNotNullParameter(context, "context");
        this.delegate = drawer;
        this.holder = ContextCompat.getDrawable(context, R.drawable.image_manual_arrow);
    }

    /**
     * Asks the authenticator for the account's login hint; holder must be the AccountManager. The
     * callback gets the hint, or an error when it is missing or empty.
     */
    public final void requestAuthToken(Account account, ResultCallback callback) {
        Bundle options = new Bundle();
        // Passes the authenticator version as an option. The same key and value are set in each of
        // the three account requests in this class.
        options.putInt("baseAuthenticatorVersionInt", 31);
        ((AccountManager) this.holder).getAuthToken(account, "authTokenType_loginHint", options, false, new FutureResultCallback(this, callback, 0), null);
    }

    /**
     * Static helper that takes the instance explicitly. It first saves token through an
     * AppContextHelper built on the Context in self.delegate, then wraps callback in an
     * AuthListenerWrapper and adds it to the shared EventBus listeners list. Because saving comes
     * first, no listener is added if save throws. Each call adds a new wrapper, even for the same
     * callback.
     */
    public static void attach(AccountHelper self, ResultCallback callback, String token) {
        new AppContextHelper((Context) self.delegate, 15).save(token);
        EventBus bus = EventBus.getInstance();
        AuthListenerWrapper wrapper = new AuthListenerWrapper(callback, 0);
        bus.listeners.add(wrapper);
    }

    /**
     * Forwards the network result to the ErrorReporter in delegate, passing true as the first
     * argument each time. url and headers are not read.
     */
    @Override
    public final void onResult(String url, int status, Throwable error, byte[] body, Map headers) {
        ((ErrorReporter) this.delegate).report(true, status, error, body);
    }

    /**
     * Appends "name=value" to the list in holder. String concatenation turns a null value into
     * "null" instead of failing. toString later joins the entries in insertion order, so this only
     * works when holder is a List, as in kind 0.
     */
    public final void add(Object value, String name) {
        ((List) this.holder).add(name + "=" + value);
    }

    /**
     * Starts the authenticator's addAccount flow to create an ID token. accountName, amrValues,
     * audience and nonce travel in the options bundle. Because activity is passed, AccountManager
     * can launch any sign-in screen itself. The result is delivered to a FutureResultCallback
     * tagged 4, and passing a null handler makes the platform post it on the main thread.
     */
    public final void requestIdToken(Activity activity, String accountName, String amrValues, String audience, String nonce, ResultCallback callback) {
        Bundle options = new Bundle();
        options.putInt("baseAuthenticatorVersionInt", 31);
        options.putString("account_name", accountName);
        options.putString("amrValues", amrValues);
        options.putString("audience", audience);
        options.putString("nonce", nonce);
        AccountManager manager = (AccountManager) this.holder;
        FutureResultCallback future = new FutureResultCallback(this, callback, 4);
        manager.addAccount("jp.co.solnevan", "addAccount_create_id_token", null, options, activity, future, null);
    }

    /**
     * Records the current login token and the change callback that refreshToken and logout use.
     * With a null context, holder keeps its previous value but delegate is still replaced, so the
     * callback is set even when the token could not be read.
     */
    public final void initialize(Context context, DispatchLambda lambda) {
        if (context != null) {
            MemberDto member = PushNotificationUtils.getLoggedInMember(context);
            // A missing logged-in member stores null. refreshToken later compares against this
            // value, so null here means no token is recorded.
            this.holder = member != null ? member.token : null;
        }
        this.delegate = lambda;
    }

    /**
     * Requires holder and delegate to be set and the signature to be non-empty, otherwise it
     * throws IllegalArgumentException with the message shown. On success it passes this instance
     * itself, not copies of the two fields, to SignedIdToken together with the signature.
     */
    public final SignedIdToken createIdToken(String signature) {
        if (((SessionHolder) this.holder) == null || ((IdTokenClaims) this.delegate) == null || TextUtils.isEmpty(signature)) {
            throw new IllegalArgumentException("invalid header or payload or signature for create ID Token.");
        }
        return new SignedIdToken(this, signature);
    }

    /**
     * A RemoteException is logged, not rethrown. delegate is the measurement service; if it is null
     * the error is dropped silently.
     */
    public final void interceptEvent(String originString, String name, Bundle params, long timestamp) {
        // Only RemoteException is caught. Any other exception thrown by the interceptor in holder
        // reaches the caller unchanged.
        try {
            ((RemoteEventInterceptor) this.holder).interceptEvent(originString, name, params, timestamp);
        } catch (RemoteException e) {
            MeasurementService service = (MeasurementService) this.delegate;
            if (service != null) {
                EventLogger logger = service.logger;
                // The logger is checked with checkInitialized before the error is written to it.
                MeasurementService.checkInitialized(logger);
                logger.error.logValue(e, "Event interceptor threw exception");
            }
        }
    }

    /**
     * Clears stored member data through MemberRepository and drops the token in holder, then runs
     * the change callback in delegate. Unlike refreshToken, the callback runs on every call with
     * no comparison, even with a null context when nothing was cleared and holder was left as it
     * was.
     */
    public final void logout(Context context) {
        if (context != null) {
            new MemberRepository(context).logout();
            this.holder = null;
        }
        ((Function0) this.delegate).invoke();
    }

    /**
     * Handles a failed trigger registration on the AppCallbackHolder in delegate. The steps run in
     * order: reset, clear registeringTrigger, commit, then log the throwable as a warning. Because
     * the flag is cleared before commit, the commit happens with the flag already false.
     */
    public final void onFailure(Throwable error) {
        ((AppCallbackHolder) this.delegate).reset();
        Object holder = this.delegate;
        ((AppCallbackHolder) holder).registeringTrigger = false;
        ((AppCallbackHolder) this.delegate).commit();
        ((AppCallbackHolder) this.delegate).getLogger().warning.logValue(error, "registerTriggerAsync failed with throwable");
    }

    /**
     * Sends the same getAuthToken request as requestAuthToken, with the same token type, options
     * and notifyAuthFailure set to false, so the platform posts no notification when credentials
     * are needed. The difference is the result handler: a FutureResultCallback built with tag 6
     * instead of 0.
     */
    public final void requestLoginHint(Account account, ResultCallback callback) {
        Bundle options = new Bundle();
        options.putInt("baseAuthenticatorVersionInt", 31);
        AccountManager manager = (AccountManager) this.holder;
        // The tag given to FutureResultCallback picks how it handles the result. In this class
        // requestAuthToken uses 0, requestIdToken uses 4 and this method uses 6, so changing a tag
        // changes the handling.
        FutureResultCallback future = new FutureResultCallback(this, callback, 6);
        manager.getAuthToken(account, "authTokenType_loginHint", options, false, future, null);
    }

    /**
     * Creates a new object through the no-argument Constructor in holder. The callers see no
     * checked exceptions: instantiation and invocation failures become RuntimeException, and
     * access failures become AssertionError.
     */
    @Override
    public final Object construct() {
        try {
            return ((Constructor) this.holder).newInstance();
        } catch (InstantiationException e) {
            throw new RuntimeException("Failed to invoke " + ((Constructor) this.holder) + " with no args", e);
        } catch (InvocationTargetException e) {
            // getTargetException unwraps the exception thrown inside the constructor body, so the
            // cause points at the real failure rather than at the reflective wrapper.
            throw new RuntimeException("Failed to invoke " + ((Constructor) this.holder) + " with no args", e.getTargetException());
        } catch (IllegalAccessException e) {
            // An IllegalAccessException means the constructor could not be accessed. It is raised
            // as an AssertionError, an Error rather than an Exception.
            throw new AssertionError(e);
        }
    }

    /**
     * Re-reads the logged-in member's token and, only when it differs from the one in holder,
     * stores it and runs the change callback. TextUtils.equals treats two nulls as equal, so
     * staying logged out does not fire the callback. A change from null to "abc" or from "abc" to
     * null does fire it.
     */
    public final void refreshToken(Context context) {
        String token = null;
        if (context != null) {
            MemberDto member = PushNotificationUtils.getLoggedInMember(context);
            if (member != null) {
                token = member.token;
            }
        }
        if (!TextUtils.equals((String) this.holder, token)) {
            this.holder = token;
            ((Function0) this.delegate).invoke();
        }
    }

    /**
     * Returns the availability code for the flow's minimum version and caches it per version in
     * the SparseIntArray in holder. Lookups go in this order: an exact cached entry, then 0 if any
     * higher cached version holds 0, then the resolver in delegate. For example, with the cache
     * {12: 0} and a request for 10, there is no entry for 10, key 12 is above 10 with value 0, so
     * 0 is returned and stored under 10.
     */
    public final int getClientAvailability(Context context, RsoClientFlow flow) {
        Preconditions.checkNotNull(context);
        Preconditions.checkNotNull(flow);
        int event = flow.getMinVersion();
        // The value -1 is used to signal a miss. A -1 stored in the cache therefore looks the same
        // as a missing entry and is looked up again on the next call.
        int result = ((SparseIntArray) this.holder).get(event, -1);
        if (result == -1) {
            // A cached higher version that was available means this one is too
            result = 0;
            int i = 0;
            while (true) {
                // Reaching the end of the keys without a match sets -1, which forces the resolver
                // call below.
                if (i >= ((SparseIntArray) this.holder).size()) {
                    result = -1;
                    break;
                }
                int key = ((SparseIntArray) this.holder).keyAt(i);
                // Only an entry for a strictly greater key whose value equals 0 ends the search.
                // Entries for equal or lower keys, and nonzero values for higher keys, are passed
                // over.
                if (key > event && ((SparseIntArray) this.holder).get(key) == 0) {
                    break;
                }
                i++;
            }
            if (result == -1) {
                result = ((ApiVersionResolver) this.delegate).resolve(context, event);
            }
            ((SparseIntArray) this.holder).put(event, result);
            return result;
        } else {
            return result;
        }
    }

    /**
     * Only CommandValue values are executed; any other value is returned unchanged at the end. The handler
     * is found by command name in holder, and names not registered there fall back to the CommandGroup in
     * delegate.
     */
    public final ScriptValue evaluate(SessionHolder session, ScriptValue value) {
        // One step is counted on the session for every call, before the type check, including
        // calls whose value is not a command and is returned unchanged.
        InterpreterUtils.countStep(session);
        if (value instanceof CommandValue) {
            CommandValue fn = (CommandValue) value;
            ArrayList args = fn.args;
            String commandName = fn.name;
            // The handler is chosen by the command's name string. After that, each case parses
            // commandName again into a Command to pick the exact operation inside its group.
            CommandGroup op = (CommandGroup) (((Map) this.holder).containsKey(commandName)
                    ? (CommandRegistry) ((Map) this.holder).get(commandName)
                    : (CommandGroup) this.delegate);
            // The group numbers match the CommandGroup instances made in the constructor. 0 is
            // bitwise, 1 comparisons, 2 control flow, 3 logic, 4 loops, 5 arithmetic, 6 the
            // name-lookup fallback, and the default branch serves group 7 with variables, objects
            // and arrays.
            int opId = op.group;
            switch (opId) {
                case 0: {
                    switch (InterpreterUtils.command(commandName)) {
                        // The left operand is converted to a 32-bit int and then masked to
                        // 0..4294967295, and the shift count is masked to 0..31. For example, -1
                        // >>> 28 becomes 0xffffffff >>> 28 = 15.
                        case BITWISE_UNSIGNED_RIGHT_SHIFT: {
                            InterpreterUtils.checkArgCount(Command.BITWISE_UNSIGNED_RIGHT_SHIFT, 2, args);
                            long ua = InterpreterUtils.toInt32(session.evaluateExpression((ScriptValue) args.get(0)).asNumber()) & 0xffffffffL;
                            int ub = (int) (InterpreterUtils.toInt32(session.evaluateExpression((ScriptValue) args.get(1)).asNumber()) & 0x1fL);
                            return new NumberValue((double) (ua >>> ub));
                        }
                        case BITWISE_OR: {
                            // All bitwise operands pass through toInt32 first, so results are
                            // 32-bit signed values converted back to double.
                            InterpreterUtils.checkArgCount(Command.BITWISE_OR, 2, args);
                            int l0 = InterpreterUtils.toInt32(session.evaluateExpression((ScriptValue) args.get(0)).asNumber());
                            int l1 = InterpreterUtils.toInt32(session.evaluateExpression((ScriptValue) args.get(1)).asNumber());
                            return new NumberValue((double) (l0 | l1));
                        }
                        case BITWISE_NOT: {
                            // For example, an operand of 5 gives ~5 = -6.
                            InterpreterUtils.checkArgCount(Command.BITWISE_NOT, 1, args);
                            int n = InterpreterUtils.toInt32(session.evaluateExpression((ScriptValue) args.get(0)).asNumber());
                            return new NumberValue((double) ~n);
                        }
                        case BITWISE_RIGHT_SHIFT: {
                            InterpreterUtils.checkArgCount(Command.BITWISE_RIGHT_SHIFT, 2, args);
                            int rl0 = InterpreterUtils.toInt32(session.evaluateExpression((ScriptValue) args.get(0)).asNumber());
                            // Only the low 5 bits of the shift count are kept, so a count of 33
                            // shifts by 1.
                            int rl1 = (int) (InterpreterUtils.toInt32(session.evaluateExpression((ScriptValue) args.get(1)).asNumber()) & 0x1fL);
                            return new NumberValue((double) (rl0 >> rl1));
                        }
                        case BITWISE_LEFT_SHIFT: {
                            // The shift is done in int, so 1 << 31 gives -2147483648 rather than a
                            // positive 2147483648.
                            InterpreterUtils.checkArgCount(Command.BITWISE_LEFT_SHIFT, 2, args);
                            int ll0 = InterpreterUtils.toInt32(session.evaluateExpression((ScriptValue) args.get(0)).asNumber());
                            int ll1 = (int) (InterpreterUtils.toInt32(session.evaluateExpression((ScriptValue) args.get(1)).asNumber()) & 0x1fL);
                            return new NumberValue((double) (ll0 << ll1));
                        }
                        case BITWISE_AND: {
                            InterpreterUtils.checkArgCount(Command.BITWISE_AND, 2, args);
                            int rr0 = InterpreterUtils.toInt32(session.evaluateExpression((ScriptValue) args.get(0)).asNumber());
                            int rr1 = InterpreterUtils.toInt32(session.evaluateExpression((ScriptValue) args.get(1)).asNumber());
                            return new NumberValue((double) (rr0 & rr1));
                        }
                        case BITWISE_XOR: {
                            InterpreterUtils.checkArgCount(Command.BITWISE_XOR, 2, args);
                            int xl0 = InterpreterUtils.toInt32(session.evaluateExpression((ScriptValue) args.get(0)).asNumber());
                            int xl1 = InterpreterUtils.toInt32(session.evaluateExpression((ScriptValue) args.get(1)).asNumber());
                            return new NumberValue((double) (xl0 ^ xl1));
                        }
                        default:
                            // If op.throwUnsupported returns instead of throwing, throw null raises a
                            // NullPointerException, so an unmatched name never falls through to
                            // the next case.
                            op.throwUnsupported(commandName);
                            throw null;
                    }
                }
                case 1: {
                    // Every comparison needs exactly two arguments. Both are evaluated, left then
                    // right, before the operator is chosen, so both sides are always evaluated.
                    InterpreterUtils.checkArgCount(InterpreterUtils.command(commandName).name(), 2, args);
                    ScriptValue lhs = session.evaluateExpression((ScriptValue) args.get(0));
                    ScriptValue rhs = session.evaluateExpression((ScriptValue) args.get(1));
                    boolean test;
                    switch (InterpreterUtils.command(commandName)) {
                        case IDENTITY_EQUALS:
                            // strictEquals backs the two identity forms and looseEquals backs the
                            // two equality forms. Each negated form inverts the same helper.
                            test = InterpreterUtils.strictEquals(lhs, rhs);
                            break;
                        case NOT_EQUALS:
                            test = !CommandGroup.looseEquals(lhs, rhs);
                            break;
                        case GREATER_THAN_EQUALS:
                            // The greater-than forms swap the operands of the less-than helpers: a
                            // >= b is computed as b <= a, and a > b as b < a.
                            test = CommandGroup.lessThanOrEqual(rhs, lhs);
                            break;
                        case IDENTITY_NOT_EQUALS:
                            test = !InterpreterUtils.strictEquals(lhs, rhs);
                            break;
                        case EQUALS:
                            test = CommandGroup.looseEquals(lhs, rhs);
                            break;
                        case LESS_THAN_EQUALS:
                            test = CommandGroup.lessThanOrEqual(lhs, rhs);
                            break;
                        case GREATER_THAN:
                            test = CommandGroup.lessThan(rhs, lhs);
                            break;
                        case LESS_THAN:
                            test = CommandGroup.lessThan(lhs, rhs);
                            break;
                        default:
                            op.throwUnsupported(commandName);
                            throw null;
                    }
                    // Returns the shared TRUE or FALSE instance rather than a new BooleanValue.
                    return test ? ScriptValue.TRUE : ScriptValue.FALSE;
                }
                case 2: {
                    switch (InterpreterUtils.command(commandName)) {
                        case CONTINUE: {
                            // Takes no arguments and returns the shared CONTINUE marker without
                            // evaluating anything.
                            InterpreterUtils.checkArgCount(Command.CONTINUE, 0, args);
                            return ScriptValue.CONTINUE;
                        }
                        case CASE:
                        case DEFAULT: {
                            // Without arguments, or when the first argument does not evaluate to
                            // a ListValue, the result is ScriptValue.UNDEFINED, the value UNDEFINED yields.
                            if (args.isEmpty()) return ScriptValue.UNDEFINED;
                            ScriptValue arr = session.evaluateExpression((ScriptValue) args.get(0));
                            return (arr instanceof ListValue) ? session.evaluateStatements((ListValue) arr) : ScriptValue.UNDEFINED;
                        }
                        case DEFINE_FUNCTION: {
                            InterpreterUtils.checkMinArgs(Command.DEFINE_FUNCTION, 2, args);
                            // defineFunction builds the function from the arguments. It is then
                            // bound in the session under its own name, or under the empty string
                            // when it has none, and also returned.
                            FunctionValue fn2 = CommandGroup.defineFunction(session, args);
                            String name = fn2.name;
                            if (name != null) {
                                session.assignVariable(name, fn2);
                            } else {
                                session.assignVariable("", fn2);
                            }
                            return fn2;
                        }
                        case APPLY: {
                            InterpreterUtils.checkArgCount(Command.APPLY, 3, args);
                            ScriptValue val = session.evaluateExpression((ScriptValue) args.get(0));
                            // The method name is the string form of the evaluated second argument.
                            // The check that the third argument is a list runs before the
                            // empty-name check, so a bad argument list is reported first.
                            String fname = session.evaluateExpression((ScriptValue) args.get(1)).asString();
                            ScriptValue arg2 = session.evaluateExpression((ScriptValue) args.get(2));
                            if (!(arg2 instanceof ListValue)) {
                                throw new IllegalArgumentException(
                                        String.format("Function arguments for Apply are not a list found %s",
                                                arg2.getClass().getCanonicalName()));
                            }
                            if (fname.isEmpty()) {
                                throw new IllegalArgumentException("Function name for apply is undefined");
                            }
                            // The call arguments are the list's values, and they go to callMethod
                            // on the evaluated receiver.
                            return val.callMethod(fname, session, ((ListValue) arg2).values());
                        }
                        case BLOCK: {
                            // The arguments are not evaluated first. They are run as a statement
                            // list in the scope returned by session.newChildScope(), not in
                            // session itself.
                            return session.newChildScope().evaluateStatements(new ListValue(args));
                        }
                        case BREAK: {
                            InterpreterUtils.checkArgCount(Command.BREAK, 0, args);
                            return ScriptValue.BREAK;
                        }
                        case RETURN: {
                            // A bare return yields ScriptValue.RETURN. A return with a value is wrapped in a
                            // ControlValue tagged "return".
                            if (args.isEmpty()) return ScriptValue.RETURN;
                            InterpreterUtils.checkArgCount(Command.RETURN, 1, args);
                            ScriptValue rv = session.evaluateExpression((ScriptValue) args.get(0));
                            return new ControlValue("return", rv);
                        }
                        case QUOTE: {
                            // Returns the arguments as a list without evaluating any of them.
                            return new ListValue(args);
                        }
                        case IF: {
                            InterpreterUtils.checkMinArgs(Command.IF, 2, args);
                            ScriptValue ifCond = session.evaluateExpression((ScriptValue) args.get(0));
                            // Both branch arguments are evaluated before the condition is tested,
                            // and each is cast to ListValue before it runs. A branch that does not
                            // evaluate to a list causes a ClassCastException when it is chosen.
                            ScriptValue thenBlock = session.evaluateExpression((ScriptValue) args.get(1));
                            ScriptValue elseBlock = args.size() > 2 ? session.evaluateExpression((ScriptValue) args.get(2)) : null;
                            ScriptValue result = ScriptValue.UNDEFINED;
                            if (!ifCond.asBoolean()) {
                                if (elseBlock != null) result = session.evaluateStatements((ListValue) elseBlock);
                            } else {
                                result = session.evaluateStatements((ListValue) thenBlock);
                            }
                            // Only ControlValue results leave the IF. Any ordinary value from the branch is
                            // dropped and ScriptValue.UNDEFINED is returned.
                            if (result instanceof ControlValue) return result;
                            return ScriptValue.UNDEFINED;
                        }
                        case FN: {
                            return CommandGroup.defineFunction(session, args);
                        }
                        case TERNARY: {
                            InterpreterUtils.checkArgCount(Command.TERNARY, 3, args);
                            // Only the chosen branch expression is evaluated. Unlike IF, the
                            // result is returned whatever its type.
                            return session.evaluateExpression((ScriptValue) args.get(0)).asBoolean()
                                    ? session.evaluateExpression((ScriptValue) args.get(1))
                                    : session.evaluateExpression((ScriptValue) args.get(2));
                        }
                        case SWITCH: {
                            // Expects the value, a list of case expressions, and a list of
                            // statements that is either the same length or one longer, with the
                            // extra last entry used as the default.
                            InterpreterUtils.checkArgCount(Command.SWITCH, 3, args);
                            ScriptValue sval = session.evaluateExpression((ScriptValue) args.get(0));
                            ScriptValue cases = session.evaluateExpression((ScriptValue) args.get(1));
                            ScriptValue statements = session.evaluateExpression((ScriptValue) args.get(2));
                            if (!(cases instanceof ListValue)) {
                                throw new IllegalArgumentException("Malformed SWITCH statement, cases are not a list");
                            }
                            if (!(statements instanceof ListValue)) {
                                throw new IllegalArgumentException("Malformed SWITCH statement, case statements are not a list");
                            }
                            ListValue casesVal = (ListValue) cases;
                            ListValue stmtsVal = (ListValue) statements;
                            boolean hit = false;
                            int idx = 0;
                            while (idx < casesVal.length()) {
                                // Once a case matches, hit stays true and each later statement
                                // runs without its case expression being evaluated, which gives
                                // fall-through until a ControlValue stops it. For example, with
                                // value 2 and cases [1, 2, 3], case 1 is tested and skipped, then
                                // statements 2 and 3 both run.
                                if (hit || sval.equals(session.evaluateExpression(casesVal.get(idx)))) {
                                    hit = true;
                                    ScriptValue r = session.evaluateExpression(stmtsVal.get(idx));
                                    if (r instanceof ControlValue) {
                                        // A break ends the switch without running the default statement
                                        if (((ControlValue) r).type.equals("break")) return ScriptValue.UNDEFINED;
                                        return r;
                                    }
                                }
                                idx++;
                            }
                            // The default statement runs whenever the loop ends without a break or
                            // another ControlValue, including after a match that fell through. From the
                            // default, a "break" result is dropped, while "return" and "continue"
                            // propagate.
                            if (casesVal.length() + 1 == stmtsVal.length()) {
                                ScriptValue dr = session.evaluateExpression(stmtsVal.get(casesVal.length()));
                                if (dr instanceof ControlValue) {
                                    String bt = ((ControlValue) dr).type;
                                    if (bt.equals("return") || bt.equals("continue")) return dr;
                                }
                            }
                            return ScriptValue.UNDEFINED;
                        }
                        default: {
                            op.throwUnsupported(commandName);
                            throw null;
                        }
                    }
                }
                case 3: {
                    switch (InterpreterUtils.command(commandName)) {
                        case AND: {
                            InterpreterUtils.checkArgCount(Command.AND, 2, args);
                            ScriptValue lv = session.evaluateExpression((ScriptValue) args.get(0));
                            // Returns the left value itself when it is falsy, not a converted
                            // boolean, and in that case the right side is never evaluated.
                            if (!lv.asBoolean()) return lv;
                            return session.evaluateExpression((ScriptValue) args.get(1));
                        }
                        case OR: {
                            InterpreterUtils.checkArgCount(Command.OR, 2, args);
                            ScriptValue lv2 = session.evaluateExpression((ScriptValue) args.get(0));
                            // Returns the first truthy value unchanged. The right side is
                            // evaluated only when the left side is falsy.
                            if (lv2.asBoolean()) return lv2;
                            return session.evaluateExpression((ScriptValue) args.get(1));
                        }
                        case NOT: {
                            InterpreterUtils.checkArgCount(Command.NOT, 1, args);
                            // Unlike AND and OR, NOT always yields a new BooleanValue.
                            Boolean negated = !session.evaluateExpression((ScriptValue) args.get(0)).asBoolean();
                            return new BooleanValue(negated);
                        }
                        default:
                            op.throwUnsupported(commandName);
                            throw null;
                    }
                }
                case 4: {
                    switch (InterpreterUtils.command(commandName)) {
                        case WHILE: {
                            // The arguments are, in order, the condition, the after-step, an
                            // initial test and the body. Only the body is evaluated up front. The
                            // initial test is evaluated once, and the condition and after-step are
                            // evaluated again on each use.
                            InterpreterUtils.checkArgCount(Command.WHILE, 4, args);
                            ScriptValue cond = (ScriptValue) args.get(0);
                            ScriptValue after = (ScriptValue) args.get(1);
                            ScriptValue init = (ScriptValue) args.get(2);
                            ScriptValue block = session.evaluateExpression((ScriptValue) args.get(3));
                            ScriptValue r = session.evaluateExpression(init);
                            // When the initial test is truthy, the body runs once before the
                            // condition is first checked, like a do-while loop. A break there ends
                            // the loop at once, and the after-step does not run after this first
                            // pass.
                            if (r.asBoolean()) {
                                ScriptValue j0 = session.evaluateStatements((ListValue) block);
                                if (j0 instanceof ControlValue) {
                                    ControlValue cv0 = (ControlValue) j0;
                                    if ("break".equals(cv0.type)) return ScriptValue.UNDEFINED;
                                    if ("return".equals(cv0.type)) return cv0;
                                }
                            }
                            while (session.evaluateExpression(cond).asBoolean()) {
                                ScriptValue j1 = session.evaluateStatements((ListValue) block);
                                if (j1 instanceof ControlValue) {
                                    ControlValue cv1 = (ControlValue) j1;
                                    if ("break".equals(cv1.type)) break;
                                    if ("return".equals(cv1.type)) return cv1;
                                }
                                // The after-step runs only after a body pass that ended without
                                // break or return.
                                session.evaluateExpression(after);
                            }
                            return ScriptValue.UNDEFINED;
                        }
                        // The three FOR_IN variants differ only in the flag passed to LoopVariableBinder. The
                        // variable name must be a literal StringValue argument and is not evaluated.
                        case FOR_IN_LET: {
                            InterpreterUtils.checkArgCount(Command.FOR_IN_LET, 3, args);
                            if (!(args.get(0) instanceof StringValue)) {
                                throw new IllegalArgumentException("Variable name in FOR_IN_LET must be a string");
                            }
                            String nm = ((ScriptValue) args.get(0)).asString();
                            ScriptValue hs = session.evaluateExpression((ScriptValue) args.get(1));
                            ScriptValue block = session.evaluateExpression((ScriptValue) args.get(2));
                            // Each variant passes the keys of the evaluated source, not the source
                            // itself, to runLoop.
                            return CommandGroup.runLoop(new LoopVariableBinder(session, nm, 1), hs.keys(), block);
                        }
                        case FOR_IN_CONST: {
                            InterpreterUtils.checkArgCount(Command.FOR_IN_CONST, 3, args);
                            if (!(args.get(0) instanceof StringValue)) {
                                throw new IllegalArgumentException("Variable name in FOR_IN_CONST must be a string");
                            }
                            String nm = ((ScriptValue) args.get(0)).asString();
                            ScriptValue hs = session.evaluateExpression((ScriptValue) args.get(1));
                            ScriptValue block = session.evaluateExpression((ScriptValue) args.get(2));
                            return CommandGroup.runLoop(new LoopVariableBinder(session, nm, 0), hs.keys(), block);
                        }
                        case FOR_IN: {
                            InterpreterUtils.checkArgCount(Command.FOR_IN, 3, args);
                            if (!(args.get(0) instanceof StringValue)) {
                                throw new IllegalArgumentException("Variable name in FOR_IN must be a string");
                            }
                            String nm = ((ScriptValue) args.get(0)).asString();
                            ScriptValue hs = session.evaluateExpression((ScriptValue) args.get(1));
                            ScriptValue block = session.evaluateExpression((ScriptValue) args.get(2));
                            return CommandGroup.runLoop(new LoopVariableBinder(session, nm, 2), hs.keys(), block);
                        }
                        case FOR_LET: {
                            InterpreterUtils.checkArgCount(Command.FOR_LET, 4, args);
                            ScriptValue ival = session.evaluateExpression((ScriptValue) args.get(0));
                            if (!(ival instanceof ListValue)) {
                                throw new IllegalArgumentException("Initializer variables in FOR_LET must be an ArrayList");
                            }
                            ListValue initVars = (ListValue) ival;
                            ScriptValue cond = (ScriptValue) args.get(1);
                            ScriptValue after = (ScriptValue) args.get(2);
                            ScriptValue block = session.evaluateExpression((ScriptValue) args.get(3));
                            // The first scope copies the current value of each listed variable
                            // from session.
                            SessionHolder currentScope = session.newChildScope();
                            for (int idx = 0; idx < initVars.length(); idx++) {
                                String nm = initVars.get(idx).asString();
                                ScriptValue vv = session.resolveSymbol(nm);
                                currentScope.assignVariable(nm, vv);
                            }
                            while (session.evaluateExpression(cond).asBoolean()) {
                                ScriptValue stmtResult = session.evaluateStatements((ListValue) block);
                                if (stmtResult instanceof ControlValue) {
                                    ControlValue cv = (ControlValue) stmtResult;
                                    if ("break".equals(cv.type)) break;
                                    if ("return".equals(cv.type)) return cv;
                                }
                                // After each body pass, a new child scope copies the variables
                                // from the previous scope, and the after-step runs in that new
                                // scope. The update therefore lands in a fresh scope, and the
                                // previous pass's scope keeps its values.
                                SessionHolder nextScope = session.newChildScope();
                                for (int idx = 0; idx < initVars.length(); idx++) {
                                    String nm = initVars.get(idx).asString();
                                    ScriptValue vv = currentScope.resolveSymbol(nm);
                                    nextScope.assignVariable(nm, vv);
                                }
                                nextScope.evaluateExpression(after);
                                currentScope = nextScope;
                            }
                            return ScriptValue.UNDEFINED;
                        }
                        case FOR_OF_LET: {
                            InterpreterUtils.checkArgCount(Command.FOR_OF_LET, 3, args);
                            if (!(args.get(0) instanceof StringValue)) {
                                throw new IllegalArgumentException("Variable name in FOR_OF_LET must be a string");
                            }
                            String nm2 = ((ScriptValue) args.get(0)).asString();
                            ScriptValue for2 = session.evaluateExpression((ScriptValue) args.get(1));
                            ScriptValue fb = session.evaluateExpression((ScriptValue) args.get(2));
                            // The FOR_OF variants give runForOf the evaluated source itself, while
                            // the FOR_IN variants give runLoop the source's keys(). Each case
                            // differs from its siblings only in the binder flag.
                            return CommandGroup.runForOf(new LoopVariableBinder(session, nm2, 1), for2, fb);
                        }
                        case FOR_OF_CONST: {
                            InterpreterUtils.checkArgCount(Command.FOR_OF_CONST, 3, args);
                            if (!(args.get(0) instanceof StringValue)) {
                                throw new IllegalArgumentException("Variable name in FOR_OF_CONST must be a string");
                            }
                            String nm2 = ((ScriptValue) args.get(0)).asString();
                            ScriptValue for2 = session.evaluateExpression((ScriptValue) args.get(1));
                            ScriptValue fb = session.evaluateExpression((ScriptValue) args.get(2));
                            return CommandGroup.runForOf(new LoopVariableBinder(session, nm2, 0), for2, fb);
                        }
                        case FOR_OF: {
                            InterpreterUtils.checkArgCount(Command.FOR_OF, 3, args);
                            if (!(args.get(0) instanceof StringValue)) {
                                throw new IllegalArgumentException("Variable name in FOR_OF must be a string");
                            }
                            String nm2 = ((ScriptValue) args.get(0)).asString();
                            ScriptValue for2 = session.evaluateExpression((ScriptValue) args.get(1));
                            ScriptValue fb = session.evaluateExpression((ScriptValue) args.get(2));
                            return CommandGroup.runForOf(new LoopVariableBinder(session, nm2, 2), for2, fb);
                        }
                        default:
                            op.throwUnsupported(commandName);
                            throw null;
                    }
                }
                case 5: {
                    switch (InterpreterUtils.command(commandName)) {
                        case DIVIDE: {
                            InterpreterUtils.checkArgCount(Command.DIVIDE, 2, args);
                            double d0 = session.evaluateExpression((ScriptValue) args.get(0)).asNumber();
                            double d1 = session.evaluateExpression((ScriptValue) args.get(1)).asNumber();
                            // This is plain double division, so dividing by 0 gives Infinity or
                            // NaN instead of throwing.
                            return new NumberValue(d0 / d1);
                        }
                        case SUBTRACT: {
                            InterpreterUtils.checkArgCount(Command.SUBTRACT, 2, args);
                            ScriptValue subVal0 = session.evaluateExpression((ScriptValue) args.get(0));
                            ScriptValue subVal1 = session.evaluateExpression((ScriptValue) args.get(1));
                            // Subtraction adds the negated right operand, which for numbers equals
                            // a - b. For example, 7 and 3 give 7 + (-3) = 4.
                            return new NumberValue(subVal0.asNumber() + (subVal1.asNumber() * -1.0));
                        }
                        case ADD: {
                            InterpreterUtils.checkArgCount(Command.ADD, 2, args);
                            ScriptValue addV0 = session.evaluateExpression((ScriptValue) args.get(0));
                            ScriptValue addV1 = session.evaluateExpression((ScriptValue) args.get(1));
                            // If either operand is a PropertyContainer or a StringValue, both are turned into strings
                            // with asString and concatenated. Otherwise both are added as numbers.
                            if (addV0 instanceof PropertyContainer
                                    || addV0 instanceof StringValue
                                    || addV1 instanceof PropertyContainer
                                    || addV1 instanceof StringValue) {
                                String s0 = addV0.asString();
                                String s1 = addV1.asString();
                                return new StringValue(StringConcat.concat(s0, s1));
                            }
                            // Operands that are neither strings nor property containers, such as
                            // booleans, are added through asNumber.
                            double tmp0 = addV0.asNumber();
                            double tmp = tmp0;
                            double tmp1 = addV1.asNumber();
                            return new NumberValue(tmp + tmp1);
                        }
                        case MULTIPLY: {
                            InterpreterUtils.checkArgCount(Command.MULTIPLY, 2, args);
                            double m0 = session.evaluateExpression((ScriptValue) args.get(0)).asNumber();
                            double m1 = session.evaluateExpression((ScriptValue) args.get(1)).asNumber();
                            return new NumberValue(m0 * m1);
                        }
                        // Both postfix forms share this code. The first argument is evaluated and
                        // its value kept, then the second argument is evaluated and its result
                        // dropped. The value from before the second evaluation is returned.
                        case POST_INCREMENT:
                        case POST_DECREMENT: {
                            String opName = commandName;
                            InterpreterUtils.checkArgCount(opName, 2, args);
                            ScriptValue postResultPost = session.evaluateExpression((ScriptValue) args.get(0));
                            session.evaluateExpression((ScriptValue) args.get(1));
                            return postResultPost;
                        }
                        // Both prefix forms evaluate their single argument and return its value.
                        // No arithmetic is done here.
                        case PRE_INCREMENT:
                        case PRE_DECREMENT: {
                            InterpreterUtils.checkArgCount(commandName, 1, args);
                            ScriptValue preResult = session.evaluateExpression((ScriptValue) args.get(0));
                            return preResult;
                        }
                        case MODULUS: {
                            InterpreterUtils.checkArgCount(Command.MODULUS, 2, args);
                            double mod0 = session.evaluateExpression((ScriptValue) args.get(0)).asNumber();
                            double mod1 = session.evaluateExpression((ScriptValue) args.get(1)).asNumber();
                            // Java's % on doubles keeps the sign of the dividend, so -7 % 3 gives
                            // -1, and x % 0 gives NaN.
                            return new NumberValue(mod0 % mod1);
                        }
                        case NEGATE: {
                            InterpreterUtils.checkArgCount(Command.NEGATE, 1, args);
                            double neg0 = session.evaluateExpression((ScriptValue) args.get(0)).asNumber();
                            // Multiplying by -1.0 means an operand of 4 gives -4 and an operand of
                            // 0 gives -0.0.
                            return new NumberValue(neg0 * -1.0);
                        }
                        default:
                            op.throwUnsupported(commandName);
                            throw null;
                    }
                }
                case 6: {
                    // Commands not in holder end up here and must name a variable whose value is a
                    // Invocable. A null or empty name is rejected before the lookup.
                    if (commandName == null || commandName.isEmpty() || !session.isDefined(commandName)) {
                        throw new IllegalArgumentException(String.format("Command not found: %s", commandName));
                    }
                    ScriptValue objectValue = session.resolveSymbol(commandName);
                    if (objectValue instanceof Invocable) {
                        // The argument list is passed to call as given, without being evaluated
                        // here.
                        return ((Invocable) objectValue).call(session, args);
                    }
                    // Reached when the name is defined but its value is not an Invocable.
                    throw new IllegalArgumentException(String.format("Function %s is not defined", commandName));
                }
                default: {
                    switch (InterpreterUtils.command(commandName)) {
                        case GET_PROPERTY:
                        case GET_INDEX: {
                            // GET_INDEX shares this handler, and the argument-count check reports
                            // it as GET_PROPERTY.
                            InterpreterUtils.checkArgCount(Command.GET_PROPERTY, 2, args);
                            ScriptValue bval = session.evaluateExpression((ScriptValue) args.get(0));
                            ScriptValue lindex = session.evaluateExpression((ScriptValue) args.get(1));
                            // A list needs an index for which InterpreterUtils.isArrayIndex holds. An object is read by
                            // the index's string form. For a string, "length" gives its length and
                            // an index below the length gives one character. Anything else yields
                            // ScriptValue.UNDEFINED.
                            if ((bval instanceof ListValue) && InterpreterUtils.isArrayIndex(lindex)) {
                                // The index is truncated by intValue before it is used.
                                return ((ListValue) bval).get(lindex.asNumber().intValue());
                            } else if (bval instanceof PropertyContainer) {
                                return ((PropertyContainer) bval).getProperty(lindex.asString());
                            } else if (bval instanceof StringValue) {
                                if ("length".equals(lindex.asString())) {
                                    return new NumberValue((double) bval.asString().length());
                                } else if (InterpreterUtils.isArrayIndex(lindex)
                                        && lindex.asNumber() < bval.asString().length()) {
                                    // For example, "abc" with index 1 gives "b", and index 5 falls
                                    // through to ScriptValue.UNDEFINED.
                                    return new StringValue(String.valueOf(bval.asString().charAt(lindex.asNumber().intValue())));
                                }
                            }
                            return ScriptValue.UNDEFINED;
                        }
                        case NULL: {
                            InterpreterUtils.checkArgCount(Command.NULL, 0, args);
                            return ScriptValue.NULL;
                        }
                        case UNDEFINED: {
                            InterpreterUtils.checkArgCount(Command.UNDEFINED, 0, args);
                            return ScriptValue.UNDEFINED;
                        }
                        case ASSIGN: {
                            InterpreterUtils.checkArgCount(Command.ASSIGN, 2, args);
                            // The target name must already be defined in the session, so ASSIGN
                            // does not create variables. The value expression is evaluated only
                            // after both name checks pass, and the assigned value is returned.
                            ScriptValue val = session.evaluateExpression((ScriptValue) args.get(0));
                            if (!(val instanceof StringValue)) {
                                throw new IllegalArgumentException(
                                        String.format("Expected string for assign var. got %s",
                                                val.getClass().getCanonicalName()));
                            }
                            if (!session.isDefined(val.asString())) {
                                throw new IllegalArgumentException(
                                        String.format("Attempting to assign undefined value %s", val.asString()));
                            }
                            ScriptValue aval = session.evaluateExpression((ScriptValue) args.get(1));
                            session.assignVariable(val.asString(), aval);
                            return aval;
                        }
                        case VAR: {
                            // At least one name is required. Each argument is evaluated, so a name
                            // may be computed, but it must produce a StringValue or the
                            // declaration stops with IllegalArgumentException.
                            InterpreterUtils.checkMinArgs(Command.VAR, 1, args);
                            Iterator children = args.iterator();
                            while (children.hasNext()) {
                                ScriptValue val = session.evaluateExpression((ScriptValue) children.next());
                                if (!(val instanceof StringValue)) {
                                    throw new IllegalArgumentException(
                                            String.format("Expected string for var name. got %s",
                                                    val.getClass().getCanonicalName()));
                                }
                                // Every name listed is declared with the value ScriptValue.UNDEFINED.
                                session.setLocal(val.asString(), ScriptValue.UNDEFINED);
                            }
                            return ScriptValue.UNDEFINED;
                        }
                        case CREATE_OBJECT: {
                            if (args.isEmpty()) return new ObjectValue();
                            // Arguments alternate key and value, and keys are stored under their
                            // asString form. A ControlValue result for either part aborts the whole
                            // object.
                            if (args.size() % 2 != 0) {
                                throw new IllegalArgumentException(
                                        String.format("CREATE_OBJECT requires an even number of arguments, found %s", args.size()));
                            }
                            ObjectValue map = new ObjectValue();
                            // The arguments are read in pairs, for example [k1, v1, k2, v2] stores
                            // two properties. For each pair the key is evaluated before the value.
                            for (int idx = 0; idx < args.size() - 1; idx += 2) {
                                ScriptValue key = session.evaluateExpression((ScriptValue) args.get(idx));
                                ScriptValue valEntry = session.evaluateExpression((ScriptValue) args.get(idx + 1));
                                if (key instanceof ControlValue || valEntry instanceof ControlValue) {
                                    throw new IllegalStateException("Failed to evaluate map entry");
                                }
                                map.setProperty(key.asString(), valEntry);
                            }
                            return map;
                        }
                        case CREATE_ARRAY: {
                            // Elements are evaluated in argument order and set at consecutive
                            // indexes from 0.
                            if (args.isEmpty()) return new ListValue();
                            ListValue list = new ListValue();
                            int idx = 0;
                            Iterator arrEntries = args.iterator();
                            while (arrEntries.hasNext()) {
                                ScriptValue entry = session.evaluateExpression((ScriptValue) arrEntries.next());
                                if (entry instanceof ControlValue) {
                                    throw new IllegalStateException("Failed to evaluate array element");
                                }
                                list.set(idx, entry);
                                idx++;
                            }
                            return list;
                        }
                        case TYPEOF: {
                            InterpreterUtils.checkArgCount(Command.TYPEOF, 1, args);
                            ScriptValue top = session.evaluateExpression((ScriptValue) args.get(0));
                            String typeName;
                            // The checks run in this order. Any value not matched, other than CommandValue
                            // or ControlValue, reports "object".
                            if (top instanceof UndefinedValue) typeName = "undefined";
                            else if (top instanceof BooleanValue) typeName = "boolean";
                            else if (top instanceof NumberValue) typeName = "number";
                            else if (top instanceof StringValue) typeName = "string";
                            else if (top instanceof FunctionValue) typeName = "function";
                            else if (top instanceof CommandValue || top instanceof ControlValue) {
                                throw new IllegalArgumentException(
                                        String.format("Unsupported value type %s in typeof", top));
                            } else {
                                typeName = "object";
                            }
                            return new StringValue(typeName);
                        }
                        case EXPRESSION_LIST: {
                            InterpreterUtils.checkMinArgs(Command.EXPRESSION_LIST, 1, args);
                            ScriptValue last = ScriptValue.UNDEFINED;
                            Iterator exprs = args.iterator();
                            while (exprs.hasNext()) {
                                last = session.evaluateExpression((ScriptValue) exprs.next());
                                // Every expression is evaluated in order and the last value is
                                // returned. A ControlValue anywhere aborts the list.
                                if (last instanceof ControlValue) {
                                    throw new IllegalStateException("ControlValue cannot be in an expression list");
                                }
                            }
                            return last;
                        }
                        case GET: {
                            InterpreterUtils.checkArgCount(Command.GET, 1, args);
                            // The name is evaluated, so it can be computed, but it must be a
                            // StringValue before the lookup.
                            ScriptValue varName = session.evaluateExpression((ScriptValue) args.get(0));
                            if (!(varName instanceof StringValue)) {
                                throw new IllegalArgumentException(
                                        String.format("Expected string for get var. got %s",
                                                varName.getClass().getCanonicalName()));
                            }
                            return session.resolveSymbol(varName.asString());
                        }
                        case SET_PROPERTY: {
                            InterpreterUtils.checkArgCount(Command.SET_PROPERTY, 3, args);
                            ScriptValue tval = session.evaluateExpression((ScriptValue) args.get(0));
                            ScriptValue ix = session.evaluateExpression((ScriptValue) args.get(1));
                            ScriptValue valSet = session.evaluateExpression((ScriptValue) args.get(2));
                            // Only the exact ScriptValue.UNDEFINED and ScriptValue.NULL instances are rejected. Other targets
                            // that are neither a ListValue with a NumberValue index nor a PropertyContainer are left
                            // unchanged, but the value is still returned.
                            if (tval == ScriptValue.UNDEFINED || tval == ScriptValue.NULL) {
                                throw new IllegalStateException(
                                        String.format("Can't set property %s of %s", ix.asString(), tval.asString()));
                            }
                            if ((tval instanceof ListValue) && (ix instanceof NumberValue)) {
                                ((ListValue) tval).set(ix.asNumber().intValue(), valSet);
                                return valSet;
                            } else if (tval instanceof PropertyContainer) {
                                ((PropertyContainer) tval).setProperty(ix.asString(), valSet);
                                return valSet;
                            }
                            return valSet;
                        }
                        case CONST: {
                            InterpreterUtils.checkMinArgs(Command.CONST, 2, args);
                            if (args.size() % 2 != 0) {
                                throw new IllegalArgumentException(
                                        String.format("CONST requires an even number of arguments, found %s", args.size()));
                            }
                            // Each pair is stored before the next pair is evaluated, so constants
                            // are set one at a time in argument order.
                            for (int idx = 0; idx < args.size() - 1; idx += 2) {
                                ScriptValue varName = session.evaluateExpression((ScriptValue) args.get(idx));
                                if (!(varName instanceof StringValue)) {
                                    throw new IllegalArgumentException(
                                            String.format("Expected string for const name. got %s",
                                                    varName.getClass().getCanonicalName()));
                                }
                                String nm = varName.asString();
                                ScriptValue vv = session.evaluateExpression((ScriptValue) args.get(idx + 1));
                                // Each name is also recorded in session.extra. Names and
                                // values alternate, so an odd count is rejected.
                                session.setLocal(nm, vv);
                                ((Map) session.extra).put(nm, Boolean.TRUE);
                            }
                            return ScriptValue.UNDEFINED;
                        }
                        default:
                            op.throwUnsupported(commandName);
                            throw null;
                    }
                }
            }
        }
        // Reached only for values that are not a CommandValue, because every command case above
        // either returns or throws.
        return value;
    }

    /**
     * Reads the Gservices value for the key in delegate, using the shared cache in GservicesCacheHolder.CACHE. A key
     * that is present in cache.b with a null value returns null without querying again. Failed
     * queries return null and are not cached.
     */
    public final Object readGservicesValue() {
        x4_2 source = (x4_2) this.holder;
        String key = (String) this.delegate;
        ContentResolver contentResolver = ((Context) source.b).getContentResolver();
        GservicesCache cache = GservicesCacheHolder.CACHE;
        // This check comes before the lock is taken, so a missing resolver fails without touching
        // the shared cache.
        if (contentResolver == null) {
            throw new IllegalStateException("ContentResolver needed with GservicesDelegateSupplier.init()");
        }
        Object generation;
        String result;
        // All cache reads and updates happen while holding the cache's monitor. The single-key
        // query further down runs outside it and takes the lock again only to store the result.
        synchronized (cache) {
            if (cache.b == null) {
                cache.a.set(false);
                cache.b = new HashMap<>(16, 1.0F);
                cache.g = new Object();
                contentResolver.registerContentObserver(GservicesUris.CONTENT_URI, true, new GservicesObserver(cache, 0));
            } else if (cache.a.getAndSet(false)) {
                cache.b.clear();
                cache.c.clear();
                cache.d.clear();
                cache.e.clear();
                cache.f.clear();
                cache.g = new Object();
                cache.h = false;
            }
            // The current cache.g is remembered here so that the write after the query can tell,
            // by identity, whether a reset replaced it in between.
            generation = cache.g;
            result = null;
            if (cache.b.containsKey(key)) {
                String cached = cache.b.get(key);
                if (cached != null) {
                    result = cached;
                }
                return result;
            }
            // A key that starts with any prefix in cache.i is answered only from the bulk-loaded
            // map. It never reaches the single-key query below, even when the bulk load failed, in
            // which case null is returned.
            for (String prefix : cache.i) {
                if (key.startsWith(prefix)) {
                    // Keys under a known prefix are loaded in bulk once
                    if (!cache.h) {
                        loadPrefixes: {
                            HashMap values;
                            // If the bulk load throws SecurityException, h stays false, so the next call for a
                            // prefixed key tries the bulk load again.
                            try {
                                values = GservicesQuery.getValuesByPrefix(contentResolver, cache.i);
                            } catch (SecurityException ex) {
                                break loadPrefixes;
                            }
                            // Keys already present in cache.c, cache.d, cache.e or cache.f are
                            // removed from the bulk result before it is merged.
                            if (!values.isEmpty()) {
                                Set keySet = values.keySet();
                                keySet.removeAll(cache.c.keySet());
                                keySet.removeAll(cache.d.keySet());
                                keySet.removeAll(cache.e.keySet());
                                keySet.removeAll(cache.f.keySet());
                            }
                            if (!values.isEmpty()) {
                                // An empty cache.b is replaced by the loaded map itself instead of
                                // having the entries copied into it.
                                if (cache.b.isEmpty()) {
                                    cache.b = values;
                                } else {
                                    cache.b.putAll(values);
                                }
                            }
                            cache.h = true;
                        }
                        if (cache.b.containsKey(key)) {
                            String cached = cache.b.get(key);
                            if (cached != null) {
                                result = cached;
                            }
                            return result;
                        }
                    }
                    return result;
                }
            }
        }
        String value;
        try {
            value = GservicesQuery.getValue(contentResolver, key);
        } catch (SecurityException ex) {
            return result;
        }
        if (value != null && value.equals(null)) {
            value = null;
        }
        synchronized (cache) {
            // Only cache the value if the cache was not reset meanwhile
            if (generation == cache.g) {
                cache.b.put(key, value);
            }
        }
        if (value != null) {
            result = value;
        }
        return result;
    }

    /**
     * Copies each non-null attribution field into a user profile string under a fixed key. Only
     * network and campaign also go into the tracking event's bundle. The event is sent on every
     * call, even when every field is null and the bundle is empty, and holder must be the Context.
     */
    @Override
    public final void onAttributionChanged(AdjustAttribution attribution) {
        Bundle params = new Bundle();
        String trackerName = attribution.trackerName;
        if (trackerName != null) {
            Repro.setStringUserProfile("[Adjust]trackerName", trackerName);
        }
        String network = attribution.network;
        if (network != null) {
            Repro.setStringUserProfile("[Adjust]network", network);
            params.putString("adjust_attribution_network", attribution.network);
        }
        String campaign = attribution.campaign;
        if (campaign != null) {
            Repro.setStringUserProfile("[Adjust]campaign", campaign);
            params.putString("adjust_attribution_campaign", attribution.campaign);
        }
        String adgroup = attribution.adgroup;
        if (adgroup != null) {
            Repro.setStringUserProfile("[Adjust]adgroup", adgroup);
        }
        String creative = attribution.creative;
        if (creative != null) {
            Repro.setStringUserProfile("[Adjust]creative", creative);
        }
        TrackingEvents.sendEventWithBundle((Context) this.holder, TrackingEvents.ncFsAdjustItem, params);
    }

    /**
     * Maps the string form of each command to registry in holder. evaluate later finds the
     * registry by that same name and parses the name back into a Command. An existing entry with
     * the same name is overwritten.
     */
    public final void registerFunctions(CommandGroup registry) {
        for (Command command : registry.commands) {
            String name = command.toString();
            ((Map) this.holder).put(name, registry);
        }
    }

    /**
     * Runs every function in holder in ascending key order, since TreeMap keys are sorted, and
     * then every function in delegate in the same way. All rules receive the same EventValue
     * wrapper, so changes made by one rule are visible to the next.
     */
    public final void applyRules(SessionHolder session, EventHolder event) {
        EventValue wrapper = new EventValue(event);
        for (Integer priority : (Set<Integer>) ((TreeMap) this.holder).keySet()) {
            // The snapshot must be taken before the call, because the rollback below restores this
            // copy in place of whatever the rule left in event.current.
            RuleEvent snapshot = (RuleEvent) event.current.clone();
            ScriptValue result = ((FunctionValue) ((TreeMap) this.holder).get(priority)).call(session, Collections.singletonList(wrapper));
            int code;
            if (result instanceof NumberValue) {
                code = InterpreterUtils.toInt32(result.asNumber());
            } else {
                code = -1;
            }
            // Any number other than 2 keeps the rule's changes. A result of 2, or a result that is
            // not a NumberValue (code -1), restores the snapshot. For example, a rule returning 1 keeps
            // its edits and a rule returning 2 discards them.
            if (code != 2 && code != -1) {
                continue;
            }
            // Roll the event back to its state before this rule ran
            event.current = snapshot;
        }
        // The second map's rules run after all of the first map's rules. No snapshot is taken and
        // nothing is restored for them, whatever they return.
        for (Integer priority : (Set<Integer>) ((TreeMap) this.delegate).keySet()) {
            ScriptValue result = ((FunctionValue) ((TreeMap) this.delegate).get(priority)).call(session, Collections.singletonList(wrapper));
            if (result instanceof NumberValue) {
                InterpreterUtils.toInt32(result.asNumber());
            }
        }
    }

    /**
     * For kind 0, prints the simple class name of delegate followed by the added entries. For
     * example, a subject of class Foo after add(1, "a") and add(2, "b") gives Foo{a=1, b=2}. Every
     * other kind falls back to Object.toString.
     */
    @Override
    public final String toString() {
        switch (this.kind) {
            case 0: {
                // 100 is only the starting capacity, and the builder grows as needed for longer
                // lists.
                StringBuilder builder = new StringBuilder(100);
                builder.append(this.delegate.getClass().getSimpleName());
                builder.append('{');
                int size = ((List) this.holder).size();
                for (int i = 0; i < size; i++) {
                    builder.append((String) ((List) this.holder).get(i));
                    // The separator is skipped after the last entry, so an empty list gives Foo{}
                    // and a single entry gives Foo{a=1}.
                    if (i < size - 1) {
                        builder.append(", ");
                    }
                }
                return builder.append('}').toString();
            }
            default:
                return super.toString();
        }
    }
}
