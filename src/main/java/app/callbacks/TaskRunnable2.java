/*
 * Bundles many unrelated small jobs into one Runnable. The constructor stores a kind code and
 * three untyped objects, and run() switches on kind, casting slot, extra and owner to whatever
 * types that branch needs. The branches cover extension registration and callback delivery, an
 * HTTPS connection builder, lifecycle replay, analytics storage and remote-service calls, in-app
 * message display and web-view callbacks, event queueing into a local database, and a GET whose
 * JSON reply becomes an auth result. That result is handed back through a main-thread handler.
 * Callers must pass objects of exactly the types the chosen kind casts to, or run() fails with
 * ClassCastException.
 */
package app.callbacks;

import com.google.android.gms.common.internal.Preconditions;

import android.app.Activity;
import android.app.job.JobParameters;
import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.os.BaseBundle;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcel;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Base64;

import com.google.android.gms.common.api.internal.LifecycleCallback;
import com.google.android.gms.internal.measurement.BundleReceiver;
import com.google.android.gms.internal.measurement.EventRulesConfig;
import com.google.android.gms.internal.measurement.EventRulesEngine;
import com.google.android.gms.internal.measurement.InstallReferrerService;
import com.google.android.gms.internal.measurement.InstallReferrerServiceProxy;
import com.google.android.gms.internal.measurement.NullableParcelables;
import com.google.android.gms.internal.measurement.RuleEvent;
import com.google.android.gms.internal.measurement.zzd;
import com.google.android.gms.measurement.internal.zzac;
import com.google.android.gms.measurement.internal.zzas;
import com.google.android.gms.measurement.internal.zzau;
import com.google.android.gms.measurement.internal.zzlk;
import com.google.android.gms.measurement.internal.zzq;

import app.measurement.MeasurementService;
import measurement.MeasurementUtils;
import analytics.AppStorage;
import analytics.ConsentType;
import analytics.Constants;
import analytics.EventLogger;
import analytics.EventParams;
import analytics.EventProcessor;
import analytics.EventStorage;
import analytics.EventUtils;
import analytics.JobService;
import measurement.LevelLogger;
import analytics.MeasurementChecks;
import analytics.ReferrerClient;
import analytics.ReferrerRequest;
import analytics.RemoteUserService;
import analytics.ServiceConnector;

import java.io.IOException;
import java.lang.ref.Reference;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import lifecycle.ActivityLifecycleEvent;
import lifecycle.FragmentLifecycleEvent;

import results.ResponseField;
import app.oauth.AuthResult;
import app.oauth.RedirectResult;
import app.oauth.StateResult;
import app.oauth.SuccessResult;
import provider.NotificationSettingsView;

import app.http.HttpErrorResponse;
import app.http.HttpExceptionResponse;
import app.http.HttpGetRequest;
import app.http.HttpRequest;
import app.http.HttpResponse;
import app.http.HttpSuccessResponse;

import app.account.AccountHelper;
import app.account.ResultCallback;

import services.AppServices;
import services.HttpCallback;
import services.HttpConnection;
import services.HttpConnectionBuilder;
import services.HttpMethod;
import services.ServiceLocator;

import requests.HttpRequestData;

import com.adobe.marketing.mobile.Event;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import binder.BinderProxy;
import app.event.EventHolder;
import jobs.JobCallback;
import app.data.merge.CallbackAction;
import messages.JsonRequest;
import messages.MessageRequest;
import app.overlay.MessagePayload;
import app.overlay.MessageProcessor;
import app.overlay.OverlayController;
import app.overlay.OverlayView;
import app.analytics3.CampaignActionHandler;
import inappmessaging.Failures;
import app.analytics3.InAppMessagingPlugin;
import jsonutil.JsonArrays;
import app.log.LogLevel;
import logging.Logger;
import outcome.Failure;
import outcome.Outcomes;
import java.nio.charset.StandardCharsets;
import app.action.JsCall;
import app.action.JsonArrayAction;
import app.action.LoadState;
import app.action.TextAction;
import app.action.ToggleAction;
import app.action.UriAction;
import app.base.PushEventName;
import app.tracking.EventName;
import app.tracking.EventTracker;
import app.analytics2.EventBuffer;
import app.analytics2.PendingEvent;
import dispatch.UnretryableEventNotice;
import app.lifecycle2.ActivityTracker;
import support.TypeChecks;
import app.eventstore.LocalCacheStore;
import app.tracking.DefaultCallbacks;

/**
 * Runs one of several small tasks; {@code kind} selects which one and the
 * meaning of {@code slot}, {@code extra} and {@code owner}.
 */
public final class TaskRunnable2 implements Runnable {
    /**
     * Selects the branch in run(). Values 0 to 17 have their own cases. Every other value,
     * including the 18 set by the AccountHelper constructors, falls through to the default branch.
     */
    public int kind;
    /**
     * Main input of most branches. The default branch overwrites it with its computed result
     * before posting the follow-up task, which is why it is not final.
     */
    public Object slot;
    /**
     * Secondary argument of most branches. For kind 18 it holds the main-looper Handler that
     * receives the follow-up task.
     */
    public final Object extra;
    /**
     * Usually the object that does the work or receives the outcome, such as a processor,
     * connector, callback, lifecycle event or AccountHelper, depending on kind.
     */
    public final Object owner;

    /**
     * Takes the objects in the order slot, extra, owner. The five-argument constructor uses a
     * different order, so a caller must match the constructor it calls.
     */
    public TaskRunnable2(Object slot, Object extra, Object owner, int kind) {
        this.kind = kind;
        this.slot = slot;
        this.extra = extra;
        this.owner = owner;
    }

    /**
     * Sets the same fields as the four-argument constructor, but with owner first. The trailing
     * int is never read and only keeps the two signatures distinct.
     */
    public TaskRunnable2(Object owner, Object slot, Object extra, int kind, int unused) {
        this.kind = kind;
        this.owner = owner;
        this.slot = slot;
        this.extra = extra;
    }

    /**
     * Prepares the default branch: kind 18, the AccountHelper as owner and a new Handler on the
     * main looper as extra. slot starts null and is filled in by run().
     */
    public TaskRunnable2(AccountHelper service) {
        this.kind = 18;
        this.owner = service;
        this.extra = new Handler(Looper.getMainLooper());
    }

    /**
     * Delegates to the one-argument constructor. The int is ignored.
     */
    public TaskRunnable2(AccountHelper service, int unused) {
        this(service);
    }

    @Override
    public final void run() {
        // Read once, so the switch works on a single value even though the field is public and
        // mutable.
        int kind = this.kind;

        switch (kind) {
            case 0:
                registerType();
                return;
            case 1:
                invokeCallback();
                return;
            case 2:
                sendHttpRequest();
                return;
            case 3:
                dispatchFragmentLifecycle();
                return;
            case 4:
                dispatchActivityLifecycle();
                return;
            case 5:
                fetchInstallReferrer();
                return;
            case 6:
                {
                    // Serializes the bundle as an event named "dep" and stores the bytes under the
                    // app id in the default_event_params table.
                    EventProcessor processor = (EventProcessor) slot;
                    String appId = (String) extra;
                    Bundle params = (Bundle) owner;
                    EventStorage storage = processor.checks.eventStorage;
                    // Storage must be initialized, on its worker thread and ready before the row
                    // is built or written.
                    MeasurementService.checkInitialized(storage);
                    storage.checkOnWorkerThread();
                    storage.checkReady();
                    EventParams eventParams = new EventParams(storage.measurement, "", appId, "dep", 0L, params);
                    byte[] payload = storage.serializer().toProto(eventParams).toByteArray();
                    EventLogger logger = storage.logger();
                    String service = storage.formatter().formatAppId(appId);
                    // Only the payload length is logged, never its contents, and the app id is
                    // formatted first.
                    Integer payloadLength = payload.length;
                    logger.verbose.logValues(service, "Saving default event parameters, appId, data size", payloadLength);
                    ContentValues contentValues = new ContentValues();
                    contentValues.put("app_id", appId);
                    contentValues.put("parameters", payload);
                    try {
                        SQLiteDatabase db = storage.database();
                        // insertWithOnConflict signals failure by returning -1 instead of
                        // throwing. That case is therefore logged separately from the
                        // SQLiteException path below, and both paths end the task without
                        // retrying.
                        long insertResult = db.insertWithOnConflict("default_event_params", null, contentValues, 5);
                        if (insertResult == -1L) {
                            storage.logger().error.logValue(EventLogger.safeAppId(appId), "Failed to insert default event parameters (got -1). appId");
                            return;
                        }
                        return;
                    } catch (SQLiteException exception) {
                        EventLogger errorLogger = storage.logger();
                        Object key = EventLogger.safeAppId(appId);
                        errorLogger.error.logValues(key, "Error storing default event parameters. appId", exception);
                        return;
                    }
                }
            case 7:
                {
                    MeasurementChecks checks = ((EventProcessor) owner).checks;
                    // The worker check precedes both the remove path and the set path.
                    checks.ensureWorker();
                    // A null value of the property (zzc.zza()) means the conditional property is removed; any
                    // other value sets it.
                    if (((zzac) slot).zzc.zza() == null) {
                        ((EventProcessor) owner).checks.removeConditionalProperty((zzac) slot, (zzq) extra);
                        return;
                    } else {
                        ((EventProcessor) owner).checks.setConditionalProperty((zzac) slot, (zzq) extra);
                        return;
                    }
                }
            case 8:
                {
                    MeasurementChecks checks = ((EventProcessor) owner).checks;
                    // The worker check runs before the event in slot is logged under the string in
                    // extra.
                    checks.ensureWorker();
                    ((EventProcessor) owner).checks.logEvent((zzau) slot, (String) extra);
                    return;
                }
            case 9:
                {
                    // Renaming, optional rule-engine editing and processing of the event all
                    // happen in filterEvent.
                    filterEvent();
                    return;
                }
            case 10:
                {
                    MeasurementChecks checks = ((EventProcessor) owner).checks;
                    // The same worker check guards both the removal and the update of the user
                    // property.
                    checks.ensureWorker();
                    // A null from zza() removes the user property named by zzb; any other value sets
                    // it.
                    if (((zzlk) slot).zza() == null) {
                        ((EventProcessor) owner).checks.removeUserProperty(((zzlk) slot).zzb, (zzq) extra);
                        return;
                    } else {
                        ((EventProcessor) owner).checks.setUserProperty((zzlk) slot, (zzq) extra);
                        return;
                    }
                }
            case 11:
                {
                    // Unlike case 12, this stores the id in the AtomicReference held in slot and
                    // wakes a thread waiting on it, rather than sending it to a receiver.
                    fetchAppInstanceId();
                    return;
                }
            case 12:
                {
                    // The id read so far is always handed to the receiver, also on failure.
                    String appInstanceId = null;
                    try {
                        // Without analytics-storage consent, the stored id is cleared in both
                        // identity and settings. The finally block then sends null to the
                        // receiver.
                        if (!((ServiceConnector) owner).settings().consent().isGranted(ConsentType.ANALYTICS_STORAGE)) {
                            ((ServiceConnector) owner).logger().info.log("Analytics storage consent denied; will not get app instance id");
                            ((ServiceConnector) owner).identity().setAppInstanceId(null);
                            ((ServiceConnector) owner).settings().appInstanceId.set(null);
                            return;
                        }
                        RemoteUserService service = ((ServiceConnector) owner).service;
                        // With no bound service nothing is stored, and the receiver still gets
                        // null from the finally block.
                        if (service == null) {
                            ((ServiceConnector) owner).logger().error.log("Failed to get app instance id");
                            return;
                        }
                        // checkNotNull throws NullPointerException on a null slot. That exception
                        // is not caught here, though the finally block still sends the current id,
                        // which is null at this point.
                        Preconditions.checkNotNull((zzq) slot);
                        // A null id from the service is not stored, but onServiceCall still runs.
                        appInstanceId = service.getAppInstanceId((zzq) slot);
                        if (appInstanceId != null) {
                            ((ServiceConnector) owner).identity().setAppInstanceId(appInstanceId);
                            ((ServiceConnector) owner).settings().appInstanceId.set(appInstanceId);
                        }
                        ((ServiceConnector) owner).onServiceCall();
                    } catch (RemoteException exception) {
                        ((ServiceConnector) owner).logger().error.logValue(exception, "Failed to get app instance id");
                    } finally {
                        ((ServiceConnector) owner).results().sendString(appInstanceId, (BundleReceiver) extra);
                    }
                    return;
                }
            case 13:
                {
                    ServiceConnector connector = (ServiceConnector) owner;
                    // Forwards the bundle in extra to the bound service. When the service is
                    // missing, or the call throws RemoteException, only an error is logged;
                    // nothing is retried or queued.
                    RemoteUserService service = connector.service;
                    if (service == null) {
                        ((ServiceConnector) owner).logger().error.log("Failed to send default event parameters to service");
                        return;
                    }
                    try {
                        // A null slot makes checkNotNull throw NullPointerException. That
                        // exception is not caught here and leaves run().
                        Preconditions.checkNotNull((zzq) slot);
                        service.setDefaultEventParameters((Bundle) extra, (zzq) slot);
                        return;
                    } catch (RemoteException exception) {
                        ((ServiceConnector) owner).logger().error.logValue(exception, "Failed to send default event parameters to service");
                        return;
                    }
                }
            case 14:
                {
                    // Ends the job described by the parameters once the last upload request has
                    // been processed, after a verbose log line.
                    JobCallback callback = (JobCallback) slot;
                    EventLogger logger = (EventLogger) extra;
                    JobParameters params = (JobParameters) owner;
                    logger.verbose.log("AppMeasurementJobService processed last upload request.");
                    callback.jobService.finishJob(params);
                    return;
                }
            case 15:
                {
                    // Pairs the response with its request so the JSON and the page-view ids travel
                    // together through the rest of this branch.
                    MessagePayload payload = new MessagePayload(((MessageRequest) extra).response, (JsonRequest) owner);
                    ActivityTracker activityMonitor = ((InAppMessagingPlugin) slot).app;
                    // Reading app before it has been assigned throws
                    // UninitializedPropertyAccessException. The throw null only satisfies the
                    // compiler.
                    if (activityMonitor == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("app");
                        throw null;
                    }
                    // The current page-view id is compared with the request's id to decide whether
                    // the reply belongs to an earlier page view.
                    String viewInstanceId = activityMonitor.pvIdHolder.pvId;
                    CampaignActionHandler suppressHandler = new CampaignActionHandler((InAppMessagingPlugin) slot);
                    JsonRequest request = payload.request;
                    // Example: request pvId A, current id B and originalPvId C are all different,
                    // so the messages are filtered. If A equals C, or A equals B, the json is left
                    // as it is.
                    boolean samePageView = Intrinsics.areEqual(request.pvId, viewInstanceId);
                    JSONObject json = payload.json;
                    // Messages of an earlier page view are passed through the suppress handler.
                    if (!samePageView && !Intrinsics.areEqual(request.pvId, request.originalPvId) && json != null) {
                        try {
                            // A missing messages array leaves json untouched. Otherwise the array
                            // is replaced with the list that the CallbackAction fills while
                            // visiting each element.
                            JSONArray messages = json.optJSONArray("messages");
                            if (messages != null) {
                                ArrayList list = new ArrayList<>();
                                JsonArrays.forEach(messages, new CallbackAction(1, list, suppressHandler));
                                json.put("messages", new JSONArray(list));
                            }
                        } catch (JSONException exception) {
                            app.log.Logger.log(LogLevel.DEBUG, "Karte.IAMessages", "Failed to parse json.", exception);
                        }
                    }
                    MessageProcessor processor = InAppMessagingPlugin.requireProcessor((InAppMessagingPlugin) slot);
                    // crossDisplay is recomputed only while it is false. Once a message turns it
                    // on, it stays on until the web view reports itself invisible in case 16,
                    // which resets it.
                    if (!processor.crossDisplay) {
                        boolean crossDisplay = false;
                        try {
                            for (Object item : (Iterable) payload.messages()) {
                                JSONObject message = (JSONObject) item;
                                // A message counts only when it is both window-focusable and in
                                // cross-display mode. The first such message ends the loop.
                                if (message.getJSONObject("action").getBoolean("native_app_window_focusable")
                                        && message.getJSONObject("campaign").getBoolean("native_app_cross_display_mode")) {
                                    crossDisplay = true;
                                    break;
                                }
                            }
                        } catch (JSONException exception) {
                            // Because a match breaks out of the loop first, a JSON error such as a
                            // message without an action object always leaves crossDisplay false.
                            Logger.debug("Karte.IAMessages", "Failed to parse json.");
                        }
                        processor.crossDisplay = crossDisplay;
                    }
                    // Cross-display mode always makes the window focusable. Otherwise a single
                    // focusable message is enough, and a JSON error leaves focusable false.
                    boolean focusable = true;
                    if (!processor.crossDisplay) {
                        focusable = false;
                        try {
                            for (Object item : (Iterable) payload.messages()) {
                                if (((JSONObject) item).getJSONObject("action").getBoolean("native_app_window_focusable")) {
                                    focusable = true;
                                    break;
                                }
                            }
                        } catch (JSONException exception) {
                            Logger.debug("Karte.IAMessages", "Failed to parse json.");
                        }
                    }
                    processor.focusable = focusable;
                    OverlayView webView = processor.getOverlayView();
                    // Without an overlay view, the two flags are still stored on the processor but
                    // no messages are loaded.
                    if (webView != null) {
                        Object encoded;
                        try {
                            // String.valueOf turns a null json into the text "null" before UTF-8
                            // encoding. NO_WRAP keeps the Base64 output on a single line.
                            byte[] bytes = String.valueOf(json).getBytes(StandardCharsets.UTF_8);
                            encoded = Base64.encodeToString(bytes, Base64.NO_WRAP);
                        } catch (Throwable exception) {
                            // Any Throwable is captured as a failure value instead of propagating
                            // out of run(). Outcomes.errorOf then pulls it back out for logging.
                            encoded = Failures.create(exception);
                        }
                        Throwable error = Outcomes.errorOf(encoded);
                        if (error != null) {
                            Logger.error("Karte.IAMessages", "Failed to encode: " + error.getMessage(), error);
                        }
                        // After a failure the view is given an empty string, so loadMessages is
                        // always called with a String.
                        webView.loadMessages((String) (encoded instanceof Failure ? "" : encoded));
                    }
                    return;
                }
            case 16:
                {
                    // Routes one message from the web view. The callback name and query are parsed
                    // into an action object and handled according to its type, and an unrecognized
                    // type is logged as a warning.
                    OverlayView view = (OverlayView) slot;
                    String callbackName = (String) extra;
                    String query = (String) owner;
                    Logger.debug("Karte.IAMWebView", "handleJsMessage");
                    try {
                        com.bumptech.glide.c_2 callback = com.bumptech.glide.c_2.parse(callbackName, query);
                        if (callback instanceof JsCall) {
                            JsCall eventCallback = (JsCall) callback;
                            Logger.debug("Karte.IAMWebView", "Received event callback: event_name=" + eventCallback.name);
                            // Event callbacks are forwarded to the tracker under their own name,
                            // with their arguments and the "inappmessaging" tag.
                            EventTracker.dispatchStatic(new DefaultCallbacks(new PushEventName(eventCallback.name, 2), eventCallback.args, null, "inappmessaging"), null);
                            String eventName = eventCallback.name;
                            JSONObject message = eventCallback.args.optJSONObject("message");
                            // shorten_id and campaign_id are read only when the arguments carry a
                            // message object; otherwise both stay null.
                            String shortenId = message != null ? message.optString("shorten_id") : null;
                            String campaignId = message != null ? message.optString("campaign_id") : null;
                            if (shortenId != null && campaignId != null && !Intrinsics.areEqual(eventName, "message_open")) {
                                Intrinsics.areEqual(eventName, "message_close");
                            }
                            return;
                        }
                        if (callback instanceof TextAction) {
                            Logger.debug("Karte.IAMWebView", "Received state_change callback: state=" + ((TextAction) callback).text);
                            String state = ((TextAction) callback).text;
                            // Only "initialized" and "error" are valid states. Any other text
                            // throws IllegalArgumentException, which the catch below logs as a
                            // failure to parse the callback URL.
                            if (state.equals("initialized")) {
                                view.setState(LoadState.READY);
                                return;
                            }
                            if (state.equals("error")) {
                                view.setState(LoadState.DESTROYED);
                                return;
                            }
                            throw new IllegalArgumentException("Unknown overlay state: ".concat(state));
                        }
                        if (callback instanceof UriAction) {
                            Logger.debug("Karte.IAMWebView", "Received open_url callback: url=" + ((UriAction) callback).uri);
                            // The view receives the URI and the sameWindow flag exactly as parsed.
                            view.openUrl(((UriAction) callback).uri, ((UriAction) callback).sameWindow);
                            return;
                        }
                        MessageProcessor processor = view.processor;
                        if (callback instanceof JsonArrayAction) {
                            Logger.debug("Karte.IAMWebView",
                                    "Received document_changed callback: touchable_regions=" + ((JsonArrayAction) callback).items);
                            // The touchable regions reported by the document are handed to the
                            // processor.
                            processor.updateTouchableRegions(((JsonArrayAction) callback).items);
                            return;
                        }
                        if (callback instanceof ToggleAction) {
                            Logger.debug("Karte.IAMWebView", "Received visibility callback: visible=" + ((ToggleAction) callback).enabled);
                            if (((ToggleAction) callback).enabled) {
                                view.visible = true;
                                Logger.debug("Karte.IAMProcessor", "onWebViewVisible");
                                // The activity is held through a Reference. If it has been
                                // cleared, the view is marked visible but no overlay is shown.
                                Reference activityRef = processor.activityRef;
                                if (activityRef != null) {
                                    Activity activity = (Activity) activityRef.get();
                                    if (activity != null) {
                                        processor.showOverlay(activity);
                                    }
                                }
                                return;
                            }
                            view.visible = false;
                            Logger.debug("Karte.IAMProcessor", "onWebViewInvisible");
                            // Hiding dismisses any overlay and resets focusable and crossDisplay,
                            // so the next message handled in case 15 recomputes both flags.
                            OverlayController overlay = processor.overlay;
                            if (overlay != null) {
                                overlay.dismiss(false);
                            }
                            processor.overlay = null;
                            processor.focusable = false;
                            processor.crossDisplay = false;
                            return;
                        }
                        Logger.warn("Karte.IAMWebView", "Unknown callback " + callbackName + " was passed from WebView");
                    } catch (Exception exception) {
                        // Any exception from parsing or handling, including the unknown-state case
                        // above, ends here and is only logged.
                        Logger.error("Karte.IAMWebView", "Failed to parse callback url.", exception);
                    }
                    return;
                }
            case 17:
                {
                    // Decides whether a pending event may be queued, warns about empty key fields,
                    // then stores the event in the events table and in the in-memory cache when it
                    // fits.
                    EventBuffer buffer = (EventBuffer) slot;
                    PendingEvent pending = (PendingEvent) extra;
                    TypeChecks.verify(owner);
                    DefaultCallbacks event = pending.parseEvent();
                    Handler handler = buffer.handler;
                    // An event marked not retryable is dropped with an UnretryableEventNotice when
                    // d_2.v returns false for the application. Nothing is stored in that case.
                    if (Boolean.FALSE.equals(event.isRetryable) && !com.bumptech.glide.d_2.v(ActivityTracker.INSTANCE.getApplication())) {
                        Logger.warn("Karte.Dispatcher",
                                "Failed to push Event to queue because unretryable event was detected while offline");
                        handler.post(new UnretryableEventNotice());
                    } else {
                        DefaultCallbacks data = pending.parseEvent();
                        ArrayList<String> warnings = new ArrayList<>();
                        EventName name = data.eventName;
                        String value = name.getValue();
                        JSONObject values = data.values;
                        // Empty values skip the check. A view event warns when view_name is
                        // missing or empty. An identify event warns only when user_id is present
                        // but empty. Example: identify with {"user_id":""} warns, and identify
                        // with {} does not.
                        if (values.length() != 0) {
                            boolean missingId;
                            if (Intrinsics.areEqual(value, "view")) {
                                missingId = values.optString("view_name").length() == 0;
                            } else {
                                missingId = Intrinsics.areEqual(value, "identify") && values.has("user_id")
                                        && values.optString("user_id").length() == 0;
                            }
                            if (missingId) {
                                warnings.add("view_name or user_id is empty: EventName=" + name.getValue() + ",FieldName="
                                        + values);
                            }
                        }
                        for (String warning : warnings) {
                            Logger.warn("Karte.Dispatcher", warning);
                        }
                        // An event whose values size exceeds the cursor window size is logged and
                        // skipped; it is neither inserted nor cached.
                        int size = pending.getValuesSize();
                        LocalCacheStore store = LocalCacheStore.instance;
                        if (store == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("instance");
                            throw null;
                        }
                        if (size > store.getCursorWindowBytes()) {
                            Logger.info("Karte.DataStore", "Too big: persistable size: " + pending.getValuesSize() + ".");
                        } else {
                            long id = -1L;
                            try {
                                // The instance is checked again before use because it is read from
                                // a mutable static.
                                SQLiteDatabase writableDatabase = store.getDbHelper().getWritableDatabase();
                                LocalCacheStore current = LocalCacheStore.instance;
                                if (current == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("instance");
                                    throw null;
                                }
                                // insert returns the new row id, or -1 on failure.
                                id = writableDatabase.insert("events", null, LocalCacheStore.Companion.buildContentValues(current, pending));
                            } catch (SQLiteException exception) {
                                // id stays -1, so the event is not cached
                                Logger.error("Karte.DataStore", "Failed to insert event.", exception);
                            }
                            if (id != -1L) {
                                // The row id is saved on the pending event and also used as the
                                // cache key, so the table row and the cache entry share one id.
                                pending.rowId = id;
                                LocalCacheStore cacheOwner = LocalCacheStore.instance;
                                if (cacheOwner == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("instance");
                                    throw null;
                                }
                                cacheOwner.getCache().put(id, pending);
                                LocalCacheStore listenerOwner = LocalCacheStore.instance;
                                if (listenerOwner == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("instance");
                                    throw null;
                                }
                                Iterator iterator = listenerOwner.getListeners().iterator();
                                if (iterator.hasNext()) {
                                    TypeChecks.verify(iterator.next());
                                    throw null;
                                }
                            }
                        }
                    }
                    return;
                }
            default:
                {
                    // holder is the request and delegate the callback, as AccountHelper(25, request, callback) sets them.
                    HttpGetRequest source = (HttpGetRequest) ((AccountHelper) owner).holder;
                    // A new request is built from the source URL. Settings are copied over only
                    // where the source has them set.
                    HttpGetRequest request = new HttpGetRequest(source.url);
                    NotificationSettingsView params = (NotificationSettingsView) source.params;
                    if (params != null) {
                        HashMap headers = new HashMap<>();
                        // The default request header adds no entries, so the map stays empty.
                        request.params = headers;
                    }
                    int readTimeout = source.readTimeout;
                    // A negative timeout means unset, so the new request keeps its own default.
                    // Example: -1 is skipped, while 0 or 5000 is copied.
                    if (readTimeout >= 0) {
                        request.readTimeout = readTimeout;
                    }
                    int connectTimeout = source.connectTimeout;
                    if (connectTimeout >= 0) {
                        request.connectTimeout = connectTimeout;
                    }
                    AuthResult result;
                    try {
                        HttpResponse response = request.executeGet();
                        if (response instanceof HttpExceptionResponse) {
                            result = new SuccessResult(response);
                        } else if (response instanceof HttpErrorResponse) {
                            result = new RedirectResult((HttpErrorResponse) response);
                        } else if (response instanceof HttpSuccessResponse) {
                            HttpSuccessResponse success = (HttpSuccessResponse) response;
                            String body = success.body;
                            // TextUtils.isEmpty treats both a null and an empty body as an error
                            // result.
                            if (TextUtils.isEmpty(body)) {
                                result = HttpRequest.errorResult(new IllegalStateException("Empty response body."));
                            } else {
                                try {
                                    JSONObject object = new JSONObject(body);
                                    ArrayList list = new ArrayList<>();
                                    // The first required field is looked up by its enum name. When
                                    // the body lacks it, the field is listed in the error message.
                                    ResponseField field = ResponseField.required[0];
                                    if (!object.has(field.name())) {
                                        list.add(field);
                                    }
                                    if (list.size() > 0) {
                                        result = HttpRequest.errorResult(new IllegalStateException("Empty response require param. " + list));
                                    } else {
                                        AccountHelper holder = new AccountHelper(success, null);
                                        // getString throws JSONException when issuer is absent.
                                        // The catch below turns that into an error result, like
                                        // any other parse failure.
                                        holder.delegate = object.getString("issuer");
                                        result = new StateResult(holder);
                                    }
                                } catch (JSONException exception) {
                                    result = HttpRequest.errorResult(exception);
                                }
                            }
                        } else {
                            result = HttpRequest.errorResult(new IllegalStateException("unknown http response..."));
                        }
                    } catch (MalformedURLException exception) {
                        // A malformed URL in the source request becomes an error result instead of
                        // escaping run().
                        result = HttpRequest.errorResult(exception);
                    }
                    // The result is kept in slot, and this runnable is passed to the task posted
                    // on the handler.
                    slot = result;
                    ((Handler) extra).post(new TaskRunnable(this, 13));
                    return;
                }
        }
    }

    private final void registerType() {
        // Extensions are keyed by class name, so a second registration of the same class never
        // replaces the first.
        Class m = (Class) extra;
        String nativeName = m.getName();
        if (((EventHub) slot).extensions.containsKey(nativeName)) {
            Function1 t = (Function1) owner;
            // For a class that is already registered, the optional callback in owner is posted to
            // the hub instead of being called directly. A null callback means nothing happens.
            if (t != null) {
                EventHub eventHub = (EventHub) slot;
                eventHub.post(new TaskRunnable(t, 0));
            }
            return;
        }
        EventHub eventHub2 = (EventHub) slot;
        Class m2 = (Class) extra;
        // Before the hub is initialized, the class is also queued in pendingTypes. The entry in
        // the extensions map is added either way.
        if (!eventHub2.initialized) {
            eventHub2.pendingTypes.add(m2);
        }
        // The dispatcher wraps this runnable with kind 1, and the registry entry binds that
        // dispatcher to the class.
        CallbackDispatcher cb = new CallbackDispatcher(this, 1);
        FlagRegistry fr = new FlagRegistry((Class) extra, cb);
        ((EventHub) slot).extensions.put(nativeName, fr);
    }

    /**
     * Delivers the event in extra to the callback in owner. A null callback makes this a no-op.
     */
    private final void invokeCallback() {
        Function1 t = (Function1) owner;
        if (t != null) {
            t.invoke((Event) extra);
        }
    }

    private void sendHttpRequest() {
        HttpConnection result1;
        HttpRequestData requestData = (HttpRequestData) slot;
        String requestUrl = requestData.url;
        if (requestUrl != null && requestUrl.contains("https")) {
            HashMap headers = new HashMap();
            // Default headers are added only when the service locator returns services.
            AppServices services = ServiceLocator.INSTANCE.services();
            if (services != null) {
                AppServices bridge = services;
                String platform = "Android " + Build.VERSION.RELEASE;
                // Each part of the User-Agent falls back to "unknown" when blank. Example:
                // language tag "en-US" with a blank model gives "...; en-US; unknown Build/...".
                String checkValue = AppServices.isBlank(platform) ? "unknown" : platform;
                String bridgeProp = bridge.languageTag();
                String bridgeResult = AppServices.isBlank(bridgeProp) ? "unknown" : bridgeProp;
                String model = Build.MODEL;
                String modelResult = AppServices.isBlank(model) ? "unknown" : model;
                String buildId = Build.ID;
                String uaString = String.format("Mozilla/5.0 (Linux; U; %s; %s; %s Build/%s)", checkValue, bridgeResult, modelResult,
                        !AppServices.isBlank(buildId) ? buildId : "unknown");
                // The format always yields a non-blank string, so User-Agent is set whenever
                // services exist.
                if (uaString != null && !uaString.trim().isEmpty()) {
                    headers.put("User-Agent", uaString);
                }
                String langValue = bridge.languageTag();
                // languageTag() is read a second time here. A null or blank tag adds no
                // Accept-Language header.
                if (langValue != null && !langValue.trim().isEmpty()) {
                    headers.put("Accept-Language", langValue);
                }
            }
            Map requestHeaders = (Map) requestData.headers;
            if (requestHeaders != null) {
                // Request headers are added last, so they override defaults with the same key,
                // such as a caller-supplied User-Agent.
                headers.putAll(requestHeaders);
            }
            try {
                URL url = new URL(requestData.url);
                String protocol = url.getProtocol();
                // The parsed protocol is checked again, so only https, in any letter case, reaches
                // the connection builder. Any other protocol yields null without a log.
                if (protocol == null) {
                    result1 = null;
                } else {
                    if ("https".equalsIgnoreCase(protocol)) {
                        try {
                            HttpConnectionBuilder builder = new HttpConnectionBuilder(url);
                            // A method the builder rejects yields a null connection without a log.
                            if (builder.setMethod(requestData.method)) {
                                builder.setHeaders(headers);
                                // Timeouts are given in seconds and converted to milliseconds, so
                                // 30 becomes 30000.
                                builder.setConnectTimeout(requestData.connectTimeoutSeconds * 1000);
                                builder.setReadTimeout(requestData.readTimeoutSeconds * 1000);
                                result1 = builder.connect(requestData.body);
                            } else {
                                result1 = null;
                            }
                        } catch (IOException _ex) {
                            // I/O failures and security failures are logged the same way: the URL
                            // plus the localized message, or the plain message when that is null.
                            // Both yield null.
                            result1 = null;
                            Logger.log(
                                "Services",
                                "p",
                                String.format(
                                    "Could not create a connection to URL (%s) [%s]",
                                    requestData.url,
                                    _ex.getLocalizedMessage() != null ? _ex.getLocalizedMessage() : _ex.getMessage()));
                        } catch (SecurityException _ex) {
                            result1 = null;
                            Logger.log(
                                "Services",
                                "p",
                                String.format(
                                    "Could not create a connection to URL (%s) [%s]",
                                    requestData.url,
                                    _ex.getLocalizedMessage() != null ? _ex.getLocalizedMessage() : _ex.getMessage()));
                        }
                    } else {
                        result1 = null;
                    }
                }
            } catch (MalformedURLException e) {
                result1 = null;
                Logger.log("Services", "p", String.format("Could not connect, invalid URL (%s) [%s]!!", requestData.url, e));
            }
        } else {
            Logger.log("Services", "p", String.format("Invalid URL (%s), only HTTPS protocol is supported", requestData.url));
            result1 = null;
        }
        // The callback receives the connection or null. With no callback, a live connection is
        // closed here so it is not left open.
        HttpCallback callback = (HttpCallback) extra;
        if (callback != null) {
            callback.onResult(result1);
        } else if (result1 != null) {
            result1.close();
        }
    }

    /**
     * Replays the lifecycle calls up to the recorded state, in the order onCreate, onStart, onResume, onStop. For example,
     * state 3 calls the first three. The saved bundle is read under the key in extra; a missing saved
     * state passes null.
     */
    private final void dispatchFragmentLifecycle() {
        // Each threshold is tested separately, so a state of 0 or below makes no call, and state 2
        // calls onCreate and then onStart.
        if (((FragmentLifecycleEvent) owner).state > 0) {
            LifecycleCallback callback = (LifecycleCallback) slot;
            Bundle bundle = ((FragmentLifecycleEvent) owner).savedState;
            callback.onCreate(bundle != null ? bundle.getBundle((String) extra) : null);
        }
        if (((FragmentLifecycleEvent) owner).state >= 2) {
            ((LifecycleCallback) slot).onStart();
        }
        if (((FragmentLifecycleEvent) owner).state >= 3) {
            ((LifecycleCallback) slot).onResume();
        }
        if (((FragmentLifecycleEvent) owner).state >= 4) {
            ((LifecycleCallback) slot).onStop();
        }
    }

    /**
     * Same replay as for fragments: state 1 calls onCreate only, and state 4 or higher calls all four.
     */
    private final void dispatchActivityLifecycle() {
        // As with fragments, the saved bundle may be null, and a state of 0 or below makes no
        // call.
        if (((ActivityLifecycleEvent) owner).state > 0) {
            LifecycleCallback callback = (LifecycleCallback) slot;
            Bundle bundle = ((ActivityLifecycleEvent) owner).savedState;
            callback.onCreate(bundle != null ? bundle.getBundle((String) extra) : null);
        }
        if (((ActivityLifecycleEvent) owner).state >= 2) {
            ((LifecycleCallback) slot).onStart();
        }
        if (((ActivityLifecycleEvent) owner).state >= 3) {
            ((LifecycleCallback) slot).onResume();
        }
        if (((ActivityLifecycleEvent) owner).state >= 4) {
            ((LifecycleCallback) slot).onStop();
        }
    }

    private final void fetchInstallReferrer() {
        // The package name to query comes from the referrer request held in owner.
        ReferrerRequest request = (ReferrerRequest) owner;
        ReferrerClient client = request.client;
        String packageName = request.packageName;
        InstallReferrerService connection = (InstallReferrerService) slot;
        MeasurementService referrer = client.measurement;
        MeasurementUtils app = referrer.worker;
        // The measurement worker must be initialized, and the call must be on its thread, before
        // the binder is used.
        MeasurementService.checkInitialized(app);
        app.checkThread();
        EventLogger eventLogger = referrer.logger;
        // A null connection only logs a warning, and no binder call is made.
        if (connection != null) {
            Bundle bundle = new Bundle();
            bundle.putString("package_name", packageName);
            try {
                BinderProxy service = (InstallReferrerServiceProxy) connection;
                Parcel out = service.obtainData();
                NullableParcelables.write(out, bundle);
                // The request parcel goes through the binder proxy, and the reply is read as a
                // nullable Bundle. The reply parcel is recycled once it has been read.
                Parcel result = service.transactAndRead(1, out);
                Bundle receivedBundle = (Bundle) NullableParcelables.read(result, Bundle.CREATOR);
                result.recycle();
                // The reply is only checked for null; its contents are not read here.
                if (receivedBundle == null) {
                    MeasurementService.checkInitialized(eventLogger);
                    eventLogger.error.log("Install Referrer Service returned a null response");
                }
            } catch (Exception exception) {
                MeasurementService.checkInitialized(eventLogger);
                // Any exception from the binder exchange is logged with its message instead of
                // propagating.
                String message = exception.getMessage();
                eventLogger.error.logValue(message, "Exception occurred while retrieving the Install Referrer");
            }
        } else {
            MeasurementService.checkInitialized(eventLogger);
            eventLogger.warning.log("Attempting to use Install Referrer Service while it is not initialized");
        }
        MeasurementUtils worker = client.measurement.worker;
        MeasurementService.checkInitialized(worker);
        worker.checkThread();
        throw new IllegalStateException("Unexpected call on client side");
    }

    /**
     * Renames certain campaign events, runs the event through the rules engine when one is
     * configured and loaded for the app, and passes the original, edited and created events on to
     * processEvent.
     */
    private final void filterEvent() {
        EventProcessor processor = (EventProcessor) owner;
        zzau event = (zzau) slot;
        // A "_cmp" event whose "_cis" parameter is "referrer broadcast" or "referrer API" is
        // rebuilt as "_cmpx", keeping its other fields. Other events, and events with a null or
        // empty bundle, pass through unchanged.
        if ("_cmp".equals(event.zza)) {
            zzas bundle = event.zzb;
            if (bundle != null) {
                BaseBundle bundleInner = bundle.zzc();
                if (bundleInner.size() != 0) {
                    String cisValue = bundleInner.getString("_cis");
                    if ("referrer broadcast".equals(cisValue) || "referrer API".equals(cisValue)) {
                        EventLogger eventLogger = processor.checks.logger();
                        String eventStr = event.toString();
                        eventLogger.debug.logValue(eventStr, "Event has been filtered ");
                        event = new zzau("_cmpx", event.zzb, event.zzc, event.zzd);
                    }
                }
            }
        }

        // eventName is read after the rename, so later logs and the engine input use "_cmpx" for
        // renamed events.
        String eventName = event.zza;
        EventProcessor processor2 = (EventProcessor) owner;
        zzq app = (zzq) extra;
        MeasurementChecks checks = processor2.checks;
        AppStorage storage = checks.storage;
        EventUtils utils = checks.utils;
        MeasurementService.checkInitialized(storage);
        String appId = app.zza;
        // The EES path is taken only for a non-empty app id that has a config whose ruleCount() is not 0.
        // Otherwise the event goes straight to processEvent.
        if (!TextUtils.isEmpty(appId)) {
            EventRulesConfig config = storage.eesConfigs.get(appId);
            if (config != null && config.ruleCount() != 0) {
                LevelLogger verbose = checks.logger().verbose;
                String configAppId = app.zza;
                verbose.logValue(configAppId, "EES config found for");
                AppStorage eesStorage = checks.storage;
                MeasurementService.checkInitialized(eesStorage);
                EventRulesEngine engine;
                // configAppId is the same app id that was checked above. The engine comes from a
                // separate map, so a config without a loaded engine still falls back to plain
                // processing.
                if (TextUtils.isEmpty(configAppId)) {
                    engine = null;
                } else {
                    engine = eesStorage.eesEngines.get(configAppId);
                }
                if (engine == null) {
                    checks.logger().verbose.logValue(configAppId, "EES not loaded for");
                    processor2.processEvent(event, app);
                    return;
                }
                boolean applied = false;
                try {
                    MeasurementService.checkInitialized(utils);
                    // Parameters are converted to a map. The name given to the engine is the
                    // mapped name when the lookup returns one, and the original name otherwise.
                    HashMap map = EventUtils.toMap(event.zzb.zzc(), true);
                    String mappedName = com.bumptech.glide.d_2.N(eventName, Constants.SOURCE_NAMES, Constants.TARGET_NAMES);
                    String name = mappedName == null ? eventName : mappedName;
                    applied = engine.run(new RuleEvent(map, name, event.zzd));
                } catch (zzd exception) {
                    EventLogger logger = checks.logger();
                    String runTag = app.zzb;
                    logger.error.logValues(runTag, "EES error. appId, eventName", eventName);
                }
                // A zzd exception leaves applied false, so errors fall back to processing the
                // unchanged event.
                if (!applied) {
                    checks.logger().verbose.logValue(eventName, "EES was not applied to event");
                    processor2.processEvent(event, app);
                    return;
                }
                EventHolder state = engine.lastRun;
                // The edited event is used only when the engine's current event differs from the
                // original. An equal result processes the event as it came in.
                boolean differs = !state.current.equals(state.original);
                EventHolder result = engine.lastRun;
                if (differs) {
                    checks.logger().verbose.logValue(eventName, "EES edited event");
                    MeasurementService.checkInitialized(utils);
                    processor2.processEvent(EventUtils.toEvent(result.current), app);
                } else {
                    processor2.processEvent(event, app);
                }
                // Events created by rules are processed after the main event, in list order, each
                // for the same app.
                if (!((List) engine.lastRun.createdEvents).isEmpty()) {
                    for (RuleEvent created : result.createdEvents) {
                        EventLogger remote = checks.logger();
                        String createdName = created.name;
                        remote.verbose.logValue(createdName, "EES logging created event");
                        MeasurementService.checkInitialized(utils);
                        processor2.processEvent(EventUtils.toEvent(created), app);
                    }
                }
                return;
            }
        }
        // Reached when the app id is empty or when no config with rules exists for it.
        processor2.processEvent(event, app);
    }

    private final void fetchAppInstanceId() {
        // The whole fetch runs inside the reference's monitor, which notify in the finally block
        // requires. A waiter is woken on every path, including the early returns.
        synchronized ((AtomicReference) slot) {
            try {
                if (((ServiceConnector) owner).settings().consent().isGranted(ConsentType.ANALYTICS_STORAGE)) {
                    RemoteUserService service = ((ServiceConnector) owner).service;
                    // With no service, the reference keeps whatever value it held before.
                    if (service == null) {
                        ((ServiceConnector) owner).logger().error.log("Failed to get app instance id");
                        return;
                    }
                    Preconditions.checkNotNull((zzq) extra);
                    ((AtomicReference) slot).set(service.getAppInstanceId((zzq) extra));
                    String value = (String) ((AtomicReference) slot).get();
                    if (value != null) {
                        ((ServiceConnector) owner).identity().setAppInstanceId(value);
                        ((ServiceConnector) owner).settings().appInstanceId.set(value);
                    }
                    ((ServiceConnector) owner).onServiceCall();
                    return;
                }
                ((ServiceConnector) owner).logger().info.log("Analytics storage consent denied; will not get app instance id");
                ((ServiceConnector) owner).identity().setAppInstanceId(null);
                ((ServiceConnector) owner).settings().appInstanceId.set(null);
                ((AtomicReference) slot).set(null);
            } catch (RemoteException exception) {
                ((ServiceConnector) owner).logger().error.logValue(exception, "Failed to get app instance id");
            } finally {
                // Wakes the thread waiting on the reference for the result.
                ((AtomicReference) slot).notify();
            }
        }
    }
}
