/*
 * SessionHolder reuses four untyped fields, parent, content, data and extra, for unrelated roles,
 * and the constructor that runs picks the role and usually records it in type. The roles are a
 * dialog or web-view binding, an account-authenticator callback, a debouncer for pause and start
 * lifecycle updates, a script runtime with a chain of variable scopes, a token header, a bundle
 * persisted to SharedPreferences, a layout binding, a point buffer and an empty list holder. Each
 * method casts the fields to the types its own constructor stored, so a method called on an
 * instance built for another role fails with ClassCastException.
 */
package app.session;

import com.google.android.gms.common.internal.Preconditions;

import android.accounts.AccountAuthenticatorResponse;
import android.content.SharedPreferences;
import android.graphics.PointF;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import app.auth4.AccountAuthenticator;
import app.account.AccountHelper;
import app.analytics3.AppLogger;
import kotlin.jvm.internal.Intrinsics;
import app.common.AppUrlUtil;
import app.http.HttpErrorResponse;
import app.http.HttpExceptionResponse;
import app.oauth.AuthCallback;
import app.oauth.AuthResult;
import app.oauth.ResponseResult;
import app.oauth.SuccessResult;
import app.oauth.TokenValidationResult;

import jp.co.prilelor.ridsso.internal.jwx.JWT;

import com.adobe.marketing.mobile.AdobeCallback;
import com.google.android.gms.internal.measurement.InterpreterUtils;
import com.google.android.gms.internal.measurement.PersistTypedValuesFlag;
import com.google.android.gms.internal.measurement.PlatformModule;
import com.google.android.gms.internal.measurement.RequireFunction;
import com.google.android.gms.internal.measurement.StoredStatement;

import measurement.Flags;
import measurement.StorageState;

import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Timer;

import jp.co.solnevan.rikunabinext.R;
import jp.co.solnevan.rikunabinext.presentation.view.scroll.OverScrollableWebView;

import logging.Logger;
import core.ValueMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * getRoot is meant for instances from the LinearLayout, FrameLayout, ScrollView and ProgressBar
 * constructor, and the AuthCallback methods for the authenticator constructor, because each casts
 * the fields that constructor filled.
 */
public final class SessionHolder implements ViewBinding, AuthCallback {

    @Override
    public final void onTokenSuccess(AuthResult authResult) {
        // The result is assumed to be a TokenValidationResult, and the autoLogin and
        // newRegistration flags it carries go only into the log line along with the target string
        // kept in data.
        TokenValidationResult tokenValidationResult = (TokenValidationResult) authResult;

        int defaultFlag = AccountAuthenticator.DEFAULT_FLAG;
        AppLogger.info("a", "[Authenticator] [CheckAvailabilityAppApi] success. asIdP:" + tokenValidationResult.autoLogin + " asRP:" + tokenValidationResult.newRegistration + " target:" + ((String) this.data));
        // The authenticator's version gates an extra call: at version 26 the response gets
        // onRequestContinued and then onResult, while at 27 or higher it gets only onResult with
        // the bundle held in content.
        if (((AccountAuthenticator) this.extra).state.authenticatorVersion < 27) {
            ((AccountAuthenticatorResponse) parent).onRequestContinued();
        }
        ((AccountAuthenticatorResponse) parent).onResult((Bundle) content);
    }

    @Override
    public final void onFailure(AuthResult authResult) {
        // Expects a ResponseResult whose response is an HttpErrorResponse, and any other shape
        // throws ClassCastException.
        HttpErrorResponse httpErrorResponse = (HttpErrorResponse) (((ResponseResult) authResult).response);
        int statusCode = httpErrorResponse.statusCode;
        // The same text, with status, body and target, is used for the log line and for the error
        // message sent to the response.
        String sb = "HTTP status code:" + statusCode + "body:" + httpErrorResponse.body + " target:" + ((String) this.data);

        int defaultFlag = AccountAuthenticator.DEFAULT_FLAG;
        AppLogger.info("a", "[Authenticator] [CheckAvailabilityAppApi] error " + sb);
        // Server errors map to error code 1 and every other status to 6, so 503 reports 1 while
        // 404 reports 6.
        if (statusCode >= 500) {
            ((AccountAuthenticatorResponse) parent).onError(1, "[Authenticator] [CheckAvailabilityAppApi] " + sb);
            return;
        }
        ((AccountAuthenticatorResponse) parent).onError(6, "[Authenticator] [CheckAvailabilityAppApi] " + sb);
    }

    @Override
    public final void onRedirect(SuccessResult successResult) {
        int defaultFlag = AccountAuthenticator.DEFAULT_FLAG;
        AppLogger.info("a", "[Authenticator] [CheckAvailabilityAppApi] failure");
        // Here the SuccessResult's response is cast to HttpExceptionResponse, and its exception is
        // logged in full, while only its message is passed on with error code 6.
        Throwable th = ((HttpExceptionResponse) successResult.response).exception;
        AppLogger.error("a", th);
        ((AccountAuthenticatorResponse) parent).onError(6, "[Authenticator] [CheckAvailabilityAppApi] " + th.getMessage());
    }

    // Binds either the dallavio suppression dialog (any type but 7) or the cross resume migrate screen (type 7).
    public SessionHolder(View view, int layoutType) {
        // The given layoutType is stored as is, so any value other than 7 is kept unchanged while
        // still selecting the dialog branch.
        this.type = layoutType;
        if (layoutType != 7) {
            // Each lookup in this branch is null-checked, so a layout that lacks one of the four
            // ids fails here rather than later.
            Intrinsics.checkNotNullParameter(view, "root");
            View findViewById = view.findViewById(R.id.dialog_dallavio_suppression_title);
            Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(...)");
            parent = (TextView) findViewById;

            View findViewById2 = view.findViewById(R.id.dialog_dallavio_suppression_message);
            Intrinsics.checkNotNullExpressionValue(findViewById2, "findViewById(...)");
            content = (TextView) findViewById2;

            View findViewById3 = view.findViewById(R.id.dialog_dallavio_suppression_continue);
            Intrinsics.checkNotNullExpressionValue(findViewById3, "findViewById(...)");
            data = (TextView) findViewById3;

            View findViewById4 = view.findViewById(R.id.dialog_dallavio_suppression_close);
            Intrinsics.checkNotNullExpressionValue(findViewById4, "findViewById(...)");
            extra = (TextView) findViewById4;
            return;
        }
        // Unlike the dialog branch, these lookups are not null-checked; parent and content stay
        // plain Views, and data and extra are cast to OverScrollableWebView.
        Intrinsics.checkNotNullParameter(view, "rootView");
        parent = view.findViewById(R.id.cross_resume_migrate_progress);
        content = view.findViewById(R.id.closeButton);
        data = (OverScrollableWebView) view.findViewById(R.id.cross_resume_migrate_webview);
        extra = (OverScrollableWebView) view.findViewById(R.id.cross_resume_migrate_error);
    }

    /**
     * Places each argument in the field that the AuthCallback methods cast it back from: the
     * response in parent, the result bundle in content, the target string in data and the
     * authenticator in extra.
     */
    public SessionHolder(AccountAuthenticator accountAuthenticator, AccountAuthenticatorResponse accountAuthenticatorResponse, Bundle bundle, String str) {
        type = 9;
        this.extra = accountAuthenticator;
        this.parent = accountAuthenticatorResponse;
        this.content = bundle;
        this.data = str;
    }

    /**
     * Runs under the timer state's lock, so only one pending pause task exists at a time. It sets
     * a 500 ms delay and marks the pause pending. It then stores a LinkSpan built from this
     * holder, the state and the callback, and schedules a RsoClientFlow on a new Timer.
     */
    public final void schedulePause(LifecycleState lifecycleState, AdobeCallback adobeCallback) {
        // The callback is saved before the lock is taken, so a later updateState call can answer
        // it with FALSE when it cancels the pending pause, and this happens even if the early
        // return below skips scheduling.
        this.extra = adobeCallback;
        Expression lifecycleTimerState = (Expression) this.parent;

        LinkSpan pendingUpdate = new LinkSpan(this, lifecycleState, adobeCallback);

        synchronized (lifecycleTimerState.lock) {
            // A task that already exists means a pause is counting down, so this second request
            // schedules nothing.
            if (lifecycleTimerState.timerTask != null) {
                Logger.debug("Lifecycle", "LifecycleTimerState", "Timer has already started.");
                return;
            }
            lifecycleTimerState.delayMs = 500L;
            lifecycleTimerState.pending = true;
            lifecycleTimerState.pendingUpdate = pendingUpdate;
            // A failure while creating or scheduling the timer is only logged and not rethrown, so
            // the caller gets no callback from this method.
            try {
                lifecycleTimerState.timerTask = new RsoClientFlow(lifecycleTimerState);
                Timer timer = new Timer("ADBLifecycleStateManager");
                lifecycleTimerState.timer = timer;
                timer.schedule(lifecycleTimerState.timerTask, 500L);
                Logger.info("Lifecycle", "LifecycleTimerState", "%s timer scheduled having timeout %s ms", "ADBLifecycleStateManager", lifecycleTimerState.delayMs);
            } catch (Exception e) {
                Logger.error("Lifecycle", "LifecycleTimerState", "Error creating %s timer, failed with error: (%s)", "ADBLifecycleStateManager", e);
            }
        }
    }

    /**
     * Decides whether a lifecycle update is applied now, delayed or ignored, and always answers
     * through the callback except when a pause is pending and the state is neither START nor
     * PAUSE. For example, a PAUSE schedules a 500 ms wait; a START arriving inside that window
     * cancels the pause, both callbacks receive FALSE and data keeps the earlier state.
     */
    public final void updateState(LifecycleState lifecycleState, AdobeCallback adobeCallback) {
        // content is the plain Object made by the int constructor, so updates run one at a time
        // and never interleave their reads and writes of data and extra.
        synchronized (this.content) {
            Expression expression = (Expression) this.parent;
            // A pause counts as pending only when a task exists and the pending flag is set, and
            // the result is copied out so that the callbacks and schedulePause run after this
            // inner lock is released.
            boolean running = true;
            boolean timerRunning = false;
            synchronized (expression.lock) {
                if (expression.timerTask == null || !expression.pending) {
                    running = false;
                }
                timerRunning = running;
            }

            if (!timerRunning) {
                // data holds the last state applied, so a repeat of the same state changes nothing
                // and is answered with FALSE.
                if (this.data == lifecycleState) {
                    Logger.info("Lifecycle", "LifecycleV2StateManager", "Consecutive %s state update received, ignoring.", lifecycleState);
                    adobeCallback.call(Boolean.FALSE);
                } else {
                    if (LifecycleState.PAUSE.equals(lifecycleState)) {
                        Logger.info("Lifecycle", "LifecycleV2StateManager", "New pause state update received, waiting for %s (ms) before updating.", new Object[]{500});
                        // A pause is never applied right away; it first waits out the timer that
                        // schedulePause starts.
                        schedulePause(lifecycleState, adobeCallback);
                    } else {
                        Logger.info("Lifecycle", "LifecycleV2StateManager", "New start state update received.", new Object[0]);
                        // Only non-pause states are stored here, and they are confirmed at once
                        // with TRUE.
                        this.data = lifecycleState;
                        adobeCallback.call(Boolean.TRUE);
                    }
                }
            } else if (LifecycleState.START.equals(lifecycleState)) {
                Logger.info("Lifecycle", "LifecycleV2StateManager", "Consecutive pause-start state update detected, ignoring.", new Object[0]);
                // The callback of the pending pause gets FALSE and is then cleared, so it cannot
                // be answered twice.
                if (this.extra != null) {
                    ((AdobeCallback) this.extra).call(Boolean.FALSE);
                    this.extra = null;
                }
                ((Expression) this.parent).cancel();
                adobeCallback.call(Boolean.FALSE);
            } else if (LifecycleState.PAUSE.equals(lifecycleState)) {
                // A second pause answers the first pause's callback with FALSE, cancels its timer
                // and starts a fresh 500 ms wait for the new one.
                Logger.info("Lifecycle", "LifecycleV2StateManager", "New pause state update received while waiting, restarting the count.", new Object[0]);
                if (this.extra != null) {
                    ((AdobeCallback) this.extra).call(Boolean.FALSE);
                    this.extra = null;
                }
                ((Expression) this.parent).cancel();
                schedulePause(lifecycleState, adobeCallback);
            }
        }
    }

    // Type 1: empty list holder, type 2: script runtime with a root scope, type 8: point buffer, otherwise lifecycle state manager.
    public SessionHolder(int type) {
        // Every value other than 1, 2 and 8 builds the lifecycle role, including the values other
        // constructors use for their own roles.
        this.type = type;
        if (type != 1) {
            if (type != 2) {
                if (type != 8) {
                    // The new Object is the monitor that updateState locks, and the Expression
                    // holds the timer state that schedulePause and cancel work on.
                    content = new Object();
                    parent = new Expression();
                    return;
                }
                // Room for 200 floats, with three separate PointF instances kept in content, data
                // and extra.
                FloatBuffer buffer = FloatBuffer.allocate(200);
                Intrinsics.checkNotNullExpressionValue(buffer, "allocate(...)");
                parent = buffer;
                content = new PointF();
                data = new PointF();
                extra = new PointF();
                return;
            }
            // The evaluator is stored in parent for evaluateCall. The root scope, which has no
            // parent, goes in data, and content holds a child scope of it that shares the same
            // evaluator.
            AccountHelper evaluator = new AccountHelper(3, 0);
            parent = evaluator;
            SessionHolder rootScope = new SessionHolder(null, evaluator);
            data = rootScope;
            content = rootScope.newChildScope();
            ValueMap requireMap = new ValueMap(4);
            extra = requireMap;
            ((SessionHolder) data).assignVariable("require", new RequireFunction(requireMap));
            ValueMap platformMap = (ValueMap) extra;
            PlatformModule platform = PlatformModule.INSTANCE;
            platformMap.values.put("internal.platform", platform);
            ((SessionHolder) data).assignVariable("runtime.counter", new com.google.android.gms.internal.measurement.NumberValue(0.0));
            return;
        }
        // The list role keeps an empty ArrayList in content and leaves parent and data null.
        parent = null;
        content = new ArrayList<>();
        data = null;
        extra = "";
    }

    /**
     * Meant for scope instances, where content holds the evaluator. It runs each statement in this
     * scope and returns the last result, unless a ControlValue cuts the run short.
     */
    public final com.google.android.gms.internal.measurement.ScriptValue evaluateStatements(com.google.android.gms.internal.measurement.ListValue block) {
        // An empty block returns ScriptValue.UNDEFINED.
        com.google.android.gms.internal.measurement.ScriptValue result = com.google.android.gms.internal.measurement.ScriptValue.UNDEFINED;
        // Statements run in the order that block.indices() yields them, and each index is used to
        // fetch its statement from the block.
        Iterator it = block.indices();
        while (it.hasNext()) {
            result = ((AccountHelper) this.content).evaluate(this, block.get(((Integer) it.next()).intValue()));
            // Stops at the first ControlValue result and skips the remaining statements.
            if (result instanceof com.google.android.gms.internal.measurement.ControlValue) {
                return result;
            }
        }
        return result;
    }

    /**
     * Evaluates the given statements in order, re-evaluating results that need it in the given scope.
     *
     * @param sessionHolder The scope used for the re-evaluation.
     * @param statements The statements to evaluate.
     * @return the result of the last statement.
     */
    public final com.google.android.gms.internal.measurement.ScriptValue evaluateCall(final SessionHolder sessionHolder, StoredStatement... statements) {
        // No statements returns ScriptValue.UNDEFINED.
        com.google.android.gms.internal.measurement.ScriptValue result = com.google.android.gms.internal.measurement.ScriptValue.UNDEFINED;
        int length = statements.length;
        for (int index = 0; index < length; index++) {
            // Meant for the runtime instance, where parent is the evaluator and data the root
            // scope. With two statements where the first yields a FunctionValue, that value is
            // evaluated again in the given scope and the second statement's result is returned.
            result = InterpreterUtils.toValue(statements[index]);
            // InterpreterUtils.countStep always receives the root scope, not the scope passed in.
            InterpreterUtils.countStep((SessionHolder) this.data);
            // Only CommandValue and FunctionValue results get the second evaluation; others pass through unchanged.
            if (!(result instanceof com.google.android.gms.internal.measurement.CommandValue) && !(result instanceof com.google.android.gms.internal.measurement.FunctionValue)) {
                continue;
            }
            // The second evaluation runs in the scope passed in, not in this instance.
            result = ((AccountHelper) this.parent).evaluate(sessionHolder, result);
        }
        return result;
    }

    /**
     * Evaluates the given value in this scope.
     *
     * @param value The value to evaluate
     * @return The result of the evaluation.
     */
    public final com.google.android.gms.internal.measurement.ScriptValue evaluateExpression(com.google.android.gms.internal.measurement.ScriptValue value) {
        // Casts content to the evaluator, so it works on scope instances; on the runtime instance
        // content is a scope and the cast fails.
        return ((AccountHelper) this.content).evaluate(this, value);
    }

    /**
     * Scope layout: data maps names to values, extra holds names that assignment must leave alone,
     * parent is the enclosing scope or null for the root, and content is the shared evaluator.
     */
    public SessionHolder(SessionHolder parent, AccountHelper evaluator) {
        type = 3;
        data = new HashMap<>();
        extra = new HashMap<>();
        this.parent = parent;
        this.content = evaluator;
    }

    /**
     * Creates a child execution context (a new scope) and keeps a reference to the parent.
     * These parent/child references allow variables resolution in an ascending matter.
     *
     * @return The child sessionHolder.
     */
    public final SessionHolder newChildScope() {
        // The child shares this scope's evaluator and starts with empty maps, so it sees the
        // parent's variables only through the parent chain.
        return new SessionHolder(this, (AccountHelper) this.content);
    }

    /**
     * Resolves a symbol in the current execution context.
     * This will recursively walk up the parents to find the symbol.
     *
     * @param name The name of the symbol to resolve
     * @return The latest value of the symbol
     */
    public final com.google.android.gms.internal.measurement.ScriptValue resolveSymbol(String name) {
        // Checks this scope first and then each parent in turn; when root defines x and its
        // grandchild looks up x, the loop climbs two steps and returns root's value.
        SessionHolder sessionHolder = this;
        while (!((Map) sessionHolder.data).containsKey(name)) {
            sessionHolder = (SessionHolder) sessionHolder.parent;
            if (sessionHolder == null) {
                // Running past the root throws, so a name that no scope holds raises
                // IllegalArgumentException with the message "x is not defined" instead of
                // returning null.
                throw new IllegalArgumentException(String.format("%s is not defined", name));
            }
        }
        return (com.google.android.gms.internal.measurement.ScriptValue) ((Map) sessionHolder.data).get(name);
    }

    /**
     * Assigns the {@code value} to the {@code name} in the nearest scope that defines it,
     * or in the current scope when no parent defines it.
     *
     * @param name The name of the symbol to assign
     * @param value The value to assign to the symbol, or null to remove it
     */
    public final void assignVariable(String name, com.google.android.gms.internal.measurement.ScriptValue value) {
        // Climbs only while the next parent can still see the name. With root defining x and a
        // grandchild assigning x, the write climbs to root, while a name y that no scope defines
        // is written into the grandchild itself.
        SessionHolder sessionHolder = this;
        while (!((Map) sessionHolder.data).containsKey(name)) {
            SessionHolder parentScope = (SessionHolder) sessionHolder.parent;
            if (parentScope == null || !parentScope.isDefined(name)) {
                break;
            }
            sessionHolder = parentScope;
        }
        // A name listed in the target scope's extra map is neither overwritten nor removed, and
        // the call does nothing.
        if (!((Map) sessionHolder.extra).containsKey(name)) {
            if (value == null) {
                ((Map) sessionHolder.data).remove(name);
                return;
            }
            ((Map) sessionHolder.data).put(name, value);
        }
    }

    /**
     * Walks the same chain as resolveSymbol but returns false at the root instead of throwing, and
     * assignVariable uses it to decide whether to climb.
     */
    public final boolean isDefined(String name) {
        SessionHolder sessionHolder = this;
        while (!((Map) sessionHolder.data).containsKey(name)) {
            sessionHolder = (SessionHolder) sessionHolder.parent;
            if (sessionHolder == null) {
                return false;
            }
        }
        return true;
    }

    /**
     * Records which constructor built the instance and so how the four Object fields below must be
     * cast. Only toString reads it here.
     */
    public int type;
    /**
     * The only final field, and every constructor assigns it exactly once, either directly or
     * through a delegated constructor.
     */
    public final Object content;
    public Object parent;
    public Object data;
    public Object extra;

    /**
     * Unlike assignVariable it never climbs, so a name that a parent defines gets a new local
     * binding here that hides the parent's value from this scope and its children.
     */
    public final void setLocal(String name, com.google.android.gms.internal.measurement.ScriptValue value) {
        if (!((Map) this.extra).containsKey(name)) {
            if (value == null) {
                ((Map) this.data).remove(name);
                return;
            }
            ((Map) this.data).put(name, value);
        }
    }

    /**
     * The flags argument is ignored and construction goes on as with params alone.
     */
    public SessionHolder(JWT.Header.Builder params, int flags) throws JSONException {
        this(params);
    }

    /**
     * The flags argument is ignored here too, and the given header string is passed through
     * unchanged.
     */
    public SessionHolder(JWT.Header.Builder params, String s, int flags) throws JSONException {
        this(params, s);
    }

    public SessionHolder(JWT.Header.Builder params) throws JSONException {
        this(params, null);
    }

    public SessionHolder(JWT.Header.Builder params, String header) throws JSONException {
        // Token header role: alg, kid and typ are held in content, data and extra, and parent
        // holds the encoded header string.
        type = 10;

        content = params.alg;
        data = params.kid;
        extra = params.typ;

        // A null or empty header is built from alg, kid and typ and passed through
        // AppUrlUtil.base64UrlEncode. Any other header is kept as given.
        if (TextUtils.isEmpty(header)) {
            this.parent = AppUrlUtil.base64UrlEncode(buildHeader().toString());
        } else {
            this.parent = header;
        }
    }

    /**
     * putOpt skips null values, so a null kid leaves no kid key and the JSON holds only alg and
     * typ.
     */
    public final JSONObject buildHeader() throws JSONException {
        return new JSONObject().putOpt("alg", (String) content).putOpt("kid", (String) data).putOpt("typ", (String) extra);
    }

    @Override
    public final String toString() {
        // Only the token header role adds its alg, kid and typ values, and every other role falls
        // back to Object.toString.
        switch (this.type) {
            case 10:
                StringBuilder sb = new StringBuilder(super.toString());
                sb.append(" [alg:");
                sb.append((String) this.content);
                sb.append(", kid:");
                sb.append((String) this.data);
                sb.append(", typ:");
                sb.append((String) this.extra);
                return sb.toString();
            default:
                return super.toString();
        }
    }

    /**
     * checkNotEmpty rejects a null or empty key. The empty Bundle in content is the default that
     * loadBundle returns when nothing usable is stored.
     */
    public SessionHolder(StorageState storageState, String str) {
        type = 4;

        this.extra = storageState;
        Preconditions.checkNotEmpty(str);
        this.parent = str;
        this.content = new Bundle();
    }

    /**
     * A null bundle is treated as an empty one, and an empty bundle removes the stored key instead
     * of writing an empty array. Otherwise each non-null value becomes an object with n for the
     * name, v for the text and t for the type code, so a:"x" and b:5L are written as
     * [{"n":"a","v":"x","t":"s"},{"n":"b","v":"5","t":"l"}].
     */
    public final void saveBundle(Bundle bundle) {
        if (bundle == null) {
            bundle = new Bundle();
        }
        SharedPreferences.Editor edit = ((StorageState) this.extra).getPreferences().edit();
        if (bundle.size() == 0) {
            edit.remove((String) this.parent);
        } else {
            String str = (String) this.parent;
            JSONArray jSONArray = new JSONArray();
            for (String key : bundle.keySet()) {
                Object value = bundle.get(key);
                if (value != null) {
                    try {
                        JSONObject entry = new JSONObject();
                        entry.put("n", key);
                        PersistTypedValuesFlag.defaultValue();
                        // With the typed-values flag on, int[] and long[] are also kept as their
                        // Arrays.toString text, so {1, 2} becomes "[1, 2]" with type ia. With it
                        // off, only String, Long and Double are kept.
                        if (((StorageState) this.extra).getFlags().isEnabled(null, Flags.PERSIST_TYPED_VALUES)) {
                            if (value instanceof String) {
                                entry.put("v", String.valueOf(value));
                                entry.put("t", "s");
                            } else if (value instanceof Long) {
                                entry.put("v", String.valueOf(value));
                                entry.put("t", "l");
                            } else if (value instanceof int[]) {
                                entry.put("v", Arrays.toString((int[]) value));
                                entry.put("t", "ia");
                            } else if (value instanceof long[]) {
                                entry.put("v", Arrays.toString((long[]) value));
                                entry.put("t", "la");
                            } else if (value instanceof Double) {
                                entry.put("v", String.valueOf(value));
                                entry.put("t", "d");
                            } else {
                                ((StorageState) this.extra).getLogger().warning.logValue(value.getClass(),
                                        "Cannot serialize bundle value to SharedPreferences. Type");
                                // continue skips jSONArray.put, so an unsupported value such as an
                                // Integer or Boolean is logged and left out while the remaining
                                // keys are still written.
                                continue;
                            }
                        } else {
                            // v is written before the type check, but an unsupported value never
                            // reaches the array because of the continue below.
                            entry.put("v", String.valueOf(value));
                            if (value instanceof String) {
                                entry.put("t", "s");
                            } else if (value instanceof Long) {
                                entry.put("t", "l");
                            } else if (value instanceof Double) {
                                entry.put("t", "d");
                            } else {
                                ((StorageState) this.extra).getLogger().warning.logValue(value.getClass(),
                                        "Cannot serialize bundle value to SharedPreferences. Type");
                                continue;
                            }
                        }
                        jSONArray.put(entry);
                    } catch (JSONException e2) {
                        ((StorageState) this.extra).getLogger().warning.logValue(e2, "Cannot serialize bundle value to SharedPreferences");
                    }
                }
            }

            String jSONArray2 = jSONArray.toString();
            edit.putString(str, jSONArray2);
        }
        // apply() writes in the background, and the bundle is cached in data so that loadBundle
        // returns it without reading the preferences.
        edit.apply();
        this.data = bundle;
    }

    // Reads the bundle persisted by saveBundle once; falls back to the default bundle.
    public final Bundle loadBundle() {
        // data caches the bundle, so after the first load or any saveBundle call the preferences
        // are not read again.
        if ((Bundle) this.data == null) {
            StorageState storageState = (StorageState) this.extra;
            String stored = storageState.getPreferences().getString((String) this.parent, null);
            if (stored != null) {
                try {
                    Bundle bundle = new Bundle();
                    JSONArray jSONArray = new JSONArray(stored);
                    for (int index = 0; index < jSONArray.length(); index++) {
                        // Each entry is parsed on its own, so an entry with a missing field or an
                        // unparsable number is logged and dropped while the other entries are
                        // kept.
                        try {
                            JSONObject entry = jSONArray.getJSONObject(index);
                            String name = entry.getString("n");
                            String valueType = entry.getString("t");
                            switch (valueType) {
                                case "s":
                                    bundle.putString(name, entry.getString("v"));
                                    break;
                                case "d":
                                    bundle.putDouble(name, Double.parseDouble(entry.getString("v")));
                                    break;
                                case "l":
                                    bundle.putLong(name, Long.parseLong(entry.getString("v")));
                                    break;
                                case "ia":
                                    PersistTypedValuesFlag.defaultValue();
                                    if (storageState.getFlags().isEnabled(null, Flags.PERSIST_TYPED_VALUES)) {
                                        // The stored text "[1, 2]" is valid JSON, so it is parsed
                                        // back as an array; with the flag off these entries are
                                        // skipped without a log line.
                                        JSONArray intValues = new JSONArray(entry.getString("v"));
                                        int intCount = intValues.length();
                                        int[] ints = new int[intCount];
                                        for (int i = 0; i < intCount; i++) {
                                            ints[i] = intValues.optInt(i);
                                        }
                                        bundle.putIntArray(name, ints);
                                    }
                                    break;
                                case "la":
                                    PersistTypedValuesFlag.defaultValue();
                                    if (storageState.getFlags().isEnabled(null, Flags.PERSIST_TYPED_VALUES)) {
                                        JSONArray longValues = new JSONArray(entry.getString("v"));
                                        int longCount = longValues.length();
                                        long[] longs = new long[longCount];
                                        for (int i = 0; i < longCount; i++) {
                                            longs[i] = longValues.optLong(i);
                                        }
                                        bundle.putLongArray(name, longs);
                                    }
                                    break;
                                default:
                                    storageState.getLogger().warning.logValue(valueType, "Unrecognized persisted bundle type. Type");
                                    break;
                            }
                        } catch (JSONException | NumberFormatException e) {
                            storageState.getLogger().warning.log("Error reading value from SharedPreferences. Value dropped");
                        }
                    }
                    this.data = bundle;
                } catch (JSONException e) {
                    storageState.getLogger().warning.log("Error loading bundle from SharedPreferences. Values will be lost");
                }
            }
            if ((Bundle) this.data == null) {
                // The fallback is the same Bundle instance created in the constructor, not a copy.
                this.data = (Bundle) this.content;
            }
        }
        return (Bundle) this.data;
    }

    public SessionHolder(LinearLayout linearLayout, FrameLayout frameLayout, ScrollView scrollView, ProgressBar progressBar) {
        // Layout binding role: the LinearLayout root goes in parent, and the other three views are
        // kept in content, data and extra.
        type = 5;

        parent = linearLayout;
        content = frameLayout;
        data = scrollView;
        extra = progressBar;
    }

    @Override
    public final View getRoot() {
        // Returns the LinearLayout held in parent.
        return (View) (LinearLayout) this.parent;
    }

}
