/*
 * Shows in-app messages through an overlay. initialize stores the tracker, creates the
 * MessageProcessor, resolves the overlay configuration and registers the plugin. It must run
 * before any method that reads app, config or processor, since those throw an
 * uninitialized-property exception until it has run. Activity starts are watched for a preview
 * mode carried in the launch URI, and session resets post an OverlayTask to the main thread.
 * buildOverlayUrl assembles the overlay page address from the config and tracker state.
 */
package app.analytics3;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import app.plugin.Configurable;
import app.plugin.Hook;

import app.overlay.MessageProcessor;

import app.listener.ErrorPageListener;

import app.util.ActivityLifecycleAdapter;

import app.lifecycle2.ActivityTracker;

import kotlin.jvm.internal.Intrinsics;

import app.log.Logger;

import app.karte.KarteVisit;

import app.model3.SearchCriteria;

import app.tracking.AppStateHolder;

import config.ConfigHolder;

import app.identity.IdProvider;

import app.preview.PreviewParams;

import app.plugin.EventListener;

import app.plugin.Plugin;

public final class InAppMessagingPlugin extends ActivityLifecycleAdapter implements Plugin, EventListener, Configurable, Hook {
    /**
     * Holds the most recently initialized plugin, set in initialize; it is null until then.
     */
    public static InAppMessagingPlugin instance;
    public ActivityTracker app;
    public OverlayConfig config;
    /**
     * Bound to the main looper, so posted OverlayTasks run on the UI thread, where CookieManager
     * and WebView calls belong.
     */
    public final Handler mainHandler;
    public final String pluginName;
    public final String pluginVersion;
    public final boolean enabled;
    public MessageProcessor processor;
    public final ErrorPageListener processorSettings;

    public InAppMessagingPlugin() {
        this.pluginName = "inappmessaging";
        this.pluginVersion = "2.18.0";
        this.enabled = true;
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.processorSettings = new ErrorPageListener(17);
    }

    /**
     * Returns the processor, or throws Kotlin's UninitializedPropertyAccessException when
     * initialize hasn't run. The throw null after it is never reached because that call always
     * throws.
     */
    public static final MessageProcessor requireProcessor(InAppMessagingPlugin inAppMessagingPlugin) {
        MessageProcessor messageProcessor = inAppMessagingPlugin.processor;
        if (messageProcessor != null) {
            return messageProcessor;
        }
        Intrinsics.throwUninitializedPropertyAccessException("processor");
        throw null;
    }

    @Override
    public final void onSessionReset(String str, String str2) {
        // Both arguments are ignored; the reset work runs later on the main thread as action 0 of
        // OverlayTask.
        this.mainHandler.post(new OverlayTask(this, 0));
    }

    @Override
    public void initialize(ActivityTracker activityTracker) {
        Intrinsics.checkNotNullParameter(activityTracker, "app");
        instance = this;
        // Registering for lifecycle callbacks is what makes onActivityStarted run for each
        // activity that starts after this point.
        activityTracker.getApplication().registerActivityLifecycleCallbacks(this);
        this.app = activityTracker;
        Application application = activityTracker.getApplication();
        ErrorPageListener errorPageListener = this.processorSettings;
        this.processor = new MessageProcessor(application, errorPageListener);
        // A registered OverlayConfig module is used as it is. Otherwise a new one is made whose
        // baseUrl is the visit's pvId, or empty when that is empty.
        OverlayConfig overlayConfig = (OverlayConfig) activityTracker.findModule(OverlayConfig.class);
        if (overlayConfig == null) {
            String str = new KarteVisit(2).pvId;
            overlayConfig = new OverlayConfig();
            overlayConfig.baseUrl = "";
            if (str.length() != 0) {
                overlayConfig.baseUrl = str;
            }
        }
        this.config = overlayConfig;
        // Runs last, once processor and config are set.
        ActivityTracker.registerModule(this);
    }

    @Override
    public boolean isEnabled() {
        return this.enabled;
    }

    public final String buildOverlayUrl() {
        StringBuilder sb = new StringBuilder();
        OverlayConfig overlayConfig = this.config;
        if (overlayConfig == null) {
            Intrinsics.throwUninitializedPropertyAccessException("config");
            throw null;
        }
        // An empty baseUrl falls back to the built-in host.
        int length = overlayConfig.baseUrl.length();
        String str = "https://cf-native.karte.io";
        if (length != 0) {
            str = overlayConfig.baseUrl;
        }
        // Example: an empty baseUrl, app key k, visitor id v, profile p and an empty location give
        // the built-in host followed by
        // /v0/native/overlay?app_key=k&_k_vid=v&_k_app_prof=p&location=tw.
        sb.append(str);
        sb.append("/v0/native/overlay?app_key=");
        ActivityTracker activityTracker = this.app;
        if (activityTracker != null) {
            sb.append(activityTracker.core.appKey);
            sb.append("&_k_vid=");
            ActivityTracker activityTracker2 = ActivityTracker.INSTANCE;
            IdProvider idProvider = ActivityTracker.INSTANCE.notifier;
            // With no id provider, the visitor id is left empty.
            sb.append(idProvider != null ? idProvider.currentId() : "");
            sb.append("&_k_app_prof=");
            ActivityTracker activityTracker3 = this.app;
            if (activityTracker3 != null) {
                AppStateHolder appStateHolder = activityTracker3.config;
                sb.append(appStateHolder != null ? appStateHolder.appProfile : null);
                sb.append("&location=");
                ActivityTracker activityTracker4 = this.app;
                if (activityTracker4 != null) {
                    SearchCriteria searchCriteria = activityTracker4.core;
                    // An empty location defaults to tw.
                    sb.append(searchCriteria.location.length() == 0 ? "tw" : searchCriteria.location);
                    return sb.toString();
                }
                Intrinsics.throwUninitializedPropertyAccessException("app");
                throw null;
            }
            Intrinsics.throwUninitializedPropertyAccessException("app");
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("app");
        throw null;
    }

    @Override
    public String getName() {
        return this.pluginName;
    }

    @Override
    public String getVersion() {
        return this.pluginVersion;
    }

    @Override
    public final void onActivityStarted(Activity activity) {
        Uri data;
        Uri data2;
        Uri data3;
        Intrinsics.checkNotNullParameter(activity, "activity");
        PreviewParams previewParams = new PreviewParams();
        Intent intent = activity.getIntent();
        // Each parameter is null when the activity has no intent, the intent has no data URI, or
        // the query lacks the key. Preview mode needs all three.
        previewParams.preview = (intent == null || (data3 = intent.getData()) == null) ? null : data3.getQueryParameter("__krt_preview");
        Intent intent2 = activity.getIntent();
        previewParams.previewId = (intent2 == null || (data2 = intent2.getData()) == null) ? null : data2.getQueryParameter("preview_id");
        Intent intent3 = activity.getIntent();
        previewParams.previewToken = (intent3 == null || (data = intent3.getData()) == null) ? null : data.getQueryParameter("preview_token");
        if (previewParams.preview != null && previewParams.previewId != null && previewParams.previewToken != null) {
            StringBuilder sb = new StringBuilder("Enter preview mode. ");
            ActivityTracker activityTracker = this.app;
            if (activityTracker != null) {
                sb.append(previewParams.buildUrl(activityTracker));
                // The preview URL is built once for this log line and again for the load below.
                Logger.info("Karte.InAppMessaging", sb.toString());
                ActivityTracker activityTracker2 = this.app;
                if (activityTracker2 != null) {
                    // The global ConfigHolder flag is set to true before the preview overlay is
                    // loaded.
                    ConfigHolder.temporarilyOptedOut = true;
                    MessageProcessor messageProcessor = this.processor;
                    if (messageProcessor != null) {
                        ActivityTracker activityTracker3 = activityTracker2;
                        if (activityTracker3 != null) {
                            messageProcessor.loadOverlay(previewParams.buildUrl(activityTracker3));
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("app");
                            throw null;
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("processor");
                        throw null;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("app");
                    throw null;
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("app");
                throw null;
            }
        }
    }
}
