package androidx.constraintlayout.core.state;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.core.view.inputmethod.InputConnectionCompat;
import androidx.core.view.inputmethod.InputContentInfoCompat;

import app.eventstore.KarteUtilsKt;

import com.google.android.gms.tasks.Task;
import com.google.firebase.crashlytics.internal.CrashlyticsNativeComponentDeferredProxy;
import com.google.firebase.crashlytics.internal.CrashlyticsRemoteConfigListener;
import com.google.firebase.crashlytics.internal.RemoteConfigDeferredProxy;
import com.google.firebase.crashlytics.internal.common.SessionReportingCoordinator;
import com.google.firebase.crashlytics.internal.common.Utils;
import com.google.firebase.encoders.EncodingException;
import com.google.firebase.inject.Deferred;
import com.google.firebase.inject.Provider;
import com.google.firebase.sessions.EventGDTLogger;
import com.google.firebase.sessions.SessionEvent;

import app.settings.ReviewPrefs;
import app.settings.TrackingEvent;

import database.DatabaseOperation;

import app.dynamite.LoaderUtils;

import events.EventObserver;

import app.fragment.CrossResumeExplainWebViewFragment;
import app.fragment.CrossResumeMigrateWebViewFragment;
import app.fragment.OnBoardingWebViewFragment;
import app.fragment.RegisterMemberWebViewFragment;

import app.webview3.WebViewHolder;

import app.belritra.HomeNotificationWebViewFragment;
import app.belritra.SchedulesWebViewFragment;

import app.input.KeyEventHandler;

import io.repro.android.Repro;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import jp.co.solnevan.rikunabinext.activity.DeepLinkActivity;
import jp.co.solnevan.rikunabinext.activity.PushDispatcherActivity;
import jp.co.solnevan.rikunabinext.activity.home.HomeActivity;
import jp.co.solnevan.rikunabinext.presentation.presenter.DallavioSuppressionDialogPresenter;
import jp.co.solnevan.rikunabinext.presentation.presenter.CrossResumeExplainWebViewPresenter;
import jp.co.solnevan.rikunabinext.presentation.presenter.CrossResumeMigrateWebViewPresenter;
import jp.co.solnevan.rikunabinext.presentation.presenter.HomeNotificationWebViewPresenter;
import jp.co.solnevan.rikunabinext.presentation.presenter.QuarovexWebViewPresenter;
import jp.co.solnevan.rikunabinext.presentation.presenter.OnBoardingWebViewPresenter;
import jp.co.solnevan.rikunabinext.presentation.presenter.RegisterMemberWebViewPresenter;
import jp.co.solnevan.rikunabinext.presentation.presenter.SchedulesWebViewPresenter;
import jp.co.solnevan.rikunabinext.presentation.presenter.menu.WithdrawalWebViewPresenter;
import jp.co.solnevan.rikunabinext.presentation.presenter.ro.RoWebViewPresenter;

import json.JsonParser;

import torvano.top.TorvanoTopFragment;

import app.webview4.RoWebViewController;

import quarovex.fragment.QuarovexWebViewFragment;

import app.activity.result.ActivityLauncher;
import app.activity.result.CallbackResultListener;
import app.activity.result.PermissionLauncher;

import logging.Log2;

import app.menu3.WithdrawalWebViewFragment;

import metrics.ClientMetrics;

import app.util.pattern.RoPageController;
import app.util.pattern.RoRetryPageController;
import app.util.pattern.RoSimplePageController;

import persistence.CleanableStore;
import persistence.CleanupAction;
import persistence.EventRecord;
import persistence.EventStore;
import persistence.MetricsStore;
import persistence.StoreAction;
import persistence.StoreQuery;

import app.push2.PushEvent;

import retries.RetryFunction;

import app.nornelio.NorneLioFormFragment;
import app.nornelio.RoJobDetailFragment;
import app.nornelio.RoMediationEntryFragment;

import rows.RowReader;

import runtime.TransportTarget;

import scheduling.UploadRunner;
import scheduling.WorkInitializer;
import scheduling.WorkScheduler;

import services.AepRecord;
import services.Logger;

import app.session.SessionHolder;

import sync.CriticalTask;

import time.TimeSource;

import tracking.PushTracker;

import transport.BackendRequest;
import transport.BackendResponse;
import transport.CctTransportBackend;

import transportapi.EventEncoding;
import transportapi.EventTransformer;

import ui.FragmentUtils;

import app.webview2.CallbackResult;
import app.webview2.CrossResumeWebViews;
import app.webview2.ErrorAwareWebViewClient;
import app.webview2.ExplainPageWebClient;
import app.webview2.ResultViewModel;
import app.webview2.ResumeWebViewClient;

// Dispatches each callback to the lambda body selected by kind.
public final class a_2 implements Interpolator, InputConnectionCompat.OnCommitContentListener, DatabaseOperation,
        RetryFunction, StoreQuery, Deferred.DeferredHandler, CriticalTask, EventTransformer, EventObserver,
        KeyEventHandler, ActivityResultCallback {
    /**
     * Selects which lambda body each interface method runs. A kind is only valid for the interface
     * methods whose switch handles it; any other value falls to that method's default branch.
     */
    public final int kind;
    /**
     * The receiver captured by the lambda. Each branch casts it to the type that kind expects, so
     * a mismatched kind and target fails with a ClassCastException.
     */
    public final Object target;

    public a_2(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Inserts one record into TB_AEP_DATA_ENTITY and reports whether a row was written.
     */
    @Override
    public boolean insertRecord(SQLiteDatabase database) {
        AepRecord record = (AepRecord) this.target;
        boolean inserted = false;
        if (database != null) {
            try {
                SQLiteStatement compileStatement = database.compileStatement("INSERT INTO TB_AEP_DATA_ENTITY (uniqueIdentifier, timestamp, data) VALUES (?, ?, ?)");
                boolean result;
                try {
                    compileStatement.bindString(1, record.uniqueIdentifier);
                    // The timestamp is stored as epoch milliseconds, and a null data field is
                    // stored as an empty string rather than as SQL NULL.
                    compileStatement.bindLong(2, record.timestamp.getTime());
                    String str = record.data;
                    if (str == null) {
                        str = "";
                    }
                    compileStatement.bindString(3, str);
                    // executeInsert returns -1 when the row is not inserted, so only a row id of 0
                    // or more counts as success.
                    result = compileStatement.executeInsert() >= 0;
                } catch (Throwable th) {
                    try {
                        compileStatement.close();
                    } catch (Throwable suppressed) {
                        th.addSuppressed(suppressed);
                    }
                    throw th;
                }
                compileStatement.close();
                inserted = result;
            } catch (Exception e) {
                Logger.debug("Services", "SQLiteDataQueue", "add - Returning false: " + e.getLocalizedMessage());
            }
        }
        return inserted;
    }

    @Override
    public Object apply(Object obj) {
        try {
            int kind = this.kind;
            Object obj2 = this.target;
            switch (kind) {
                case 3:
                    CctTransportBackend cctTransportBackend = (CctTransportBackend) obj2;
                    BackendRequest backendRequest = (BackendRequest) obj;
                    cctTransportBackend.getClass();
                    URL url = backendRequest.url;
                    String concat = "TRuntime.".concat("CctTransportBackend");
                    if (Log.isLoggable(concat, 4)) {
                        Log.i(concat, String.format("Making request to: %s", url));
                    }
                    // Redirects are not followed here; a 301, 302 or 307 comes back below as a
                    // response carrying the Location URL, so the caller decides whether to resend
                    // the request there.
                    HttpURLConnection httpURLConnection = (HttpURLConnection) backendRequest.url.openConnection();
                    httpURLConnection.setConnectTimeout(30000);
                    httpURLConnection.setReadTimeout(cctTransportBackend.readTimeout);
                    httpURLConnection.setDoOutput(true);
                    httpURLConnection.setInstanceFollowRedirects(false);
                    httpURLConnection.setRequestMethod("POST");
                    httpURLConnection.setRequestProperty("User-Agent", String.format("datatransport/%s android/", "3.1.9"));
                    httpURLConnection.setRequestProperty("Content-Encoding", "gzip");
                    httpURLConnection.setRequestProperty("Content-Type", "application/json");
                    httpURLConnection.setRequestProperty("Accept-Encoding", "gzip");
                    String str = backendRequest.apiKey;
                    if (str != null) {
                        httpURLConnection.setRequestProperty("X-Goog-Api-Key", str);
                    }
                    // The body is gzip-compressed on the way out, to match the Content-Encoding
                    // header set above. Closing the gzip stream when this block ends writes its
                    // trailer, so the try-with-resources must close before the response code is
                    // read.
                    try (OutputStream outputStream = httpURLConnection.getOutputStream();
                         OutputStream gZIPOutputStream = new GZIPOutputStream(outputStream)) {
                        cctTransportBackend.encoder.encode(backendRequest.payload, new BufferedWriter(new OutputStreamWriter(gZIPOutputStream)));
                    } catch (ConnectException | UnknownHostException connectError) {
                        Log2.error("CctTransportBackend", "Couldn't open connection, returning with 500", connectError);
                        return new BackendResponse(500, null, 0L);
                    } catch (EncodingException | IOException encodeError) {
                        Log2.error("CctTransportBackend", "Couldn't encode request, returning with 400", encodeError);
                        return new BackendResponse(400, null, 0L);
                    }
                    int responseCode = httpURLConnection.getResponseCode();
                    Integer valueOf = responseCode;
                    String concat2 = "TRuntime.".concat("CctTransportBackend");
                    if (Log.isLoggable(concat2, 4)) {
                        Log.i(concat2, String.format("Status Code: %d", valueOf));
                    }
                    Log2.debug("CctTransportBackend", "Content-Type: %s", httpURLConnection.getHeaderField("Content-Type"));
                    Log2.debug("CctTransportBackend", "Content-Encoding: %s", httpURLConnection.getHeaderField("Content-Encoding"));
                    if (responseCode == 302 || responseCode == 301 || responseCode == 307) {
                        return new BackendResponse(responseCode, new URL(httpURLConnection.getHeaderField("Location")), 0L);
                    }
                    if (responseCode != 200) {
                        return new BackendResponse(responseCode, null, 0L);
                    }
                    // The response is gunzipped only when the server says so in Content-Encoding.
                    // Any other encoding is read as plain text.
                    try (InputStream inputStream = httpURLConnection.getInputStream();
                         InputStream responseStream = "gzip".equals(httpURLConnection.getHeaderField("Content-Encoding"))
                                 ? new GZIPInputStream(inputStream) : inputStream) {
                        return new BackendResponse(responseCode, null, JsonParser.parse(new BufferedReader(new InputStreamReader(responseStream))).value);
                    }
                case 10:
                    Map map = (Map) obj2;
                    Cursor cursor = (Cursor) obj;
                    EventEncoding encoding = EventStore.DEFAULT_ENCODING;
                    // Rows are grouped by the event id in column 0. A set is created the first
                    // time an id is seen, and each later row for that id adds to the same set. The
                    // result lives only in the shared map; the method returns null.
                    while (cursor.moveToNext()) {
                        long eventId = cursor.getLong(0);
                        Set set = (Set) map.get(Long.valueOf(eventId));
                        if (set == null) {
                            set = new HashSet();
                            map.put(Long.valueOf(eventId), set);
                        }
                        set.add(new EventRecord(cursor.getString(1), cursor.getString(2)));
                    }
                    return null;
                default:
                    return EventGDTLogger.a((EventGDTLogger) obj2, (SessionEvent) obj);
            }
        } catch (Throwable thrown) {
            // Any failure is rethrown unchanged, including checked IOExceptions from the
            // connection. Callers see the original exception type, not a wrapper.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Returns true when the key event is consumed. Most branches react only to key code 4 with
     * action 1. Several swallow every key while a page is loading or while the presenter is not
     * yet set.
     */
    @Override
    public boolean handle(KeyEvent keyEvent) {
        boolean z = false;
        boolean consumed = true;
        Object obj = this.target;
        switch (this.kind) {
            case 18:
                CrossResumeExplainWebViewFragment crossResumeExplainWebViewFragment = (CrossResumeExplainWebViewFragment) obj;
                int explainDefaultValue = CrossResumeExplainWebViewFragment.DEFAULT_VALUE;
                KarteUtilsKt.checkParameterNotNull(crossResumeExplainWebViewFragment, "this$0");
                CrossResumeExplainWebViewPresenter crossResumeExplainWebViewPresenter = crossResumeExplainWebViewFragment.webViewPresenter;
                // With no presenter yet, or while the progress view is at visibility 0, every key
                // is consumed. Otherwise only the key-code-4, action-1 event is handled, and it
                // toggles the dialog.
                if (crossResumeExplainWebViewPresenter != null) {
                    CrossResumeWebViews explainHolder = crossResumeExplainWebViewPresenter.holder;
                    if (explainHolder == null) {
                        KarteUtilsKt.throwUninitializedProperty("holder");
                        throw null;
                    }
                    View view = explainHolder.progressView;
                    if (view == null || view.getVisibility() != 0) {
                        if (keyEvent.getKeyCode() == 4 && keyEvent.getAction() == 1) {
                            DallavioSuppressionDialogPresenter dallavioSuppressionDialogPresenter = crossResumeExplainWebViewFragment.dialogPresenter;
                            if (dallavioSuppressionDialogPresenter == null) {
                                KarteUtilsKt.throwUninitializedProperty("dialogPresenter");
                                throw null;
                            }
                            return dallavioSuppressionDialogPresenter.toggleDialog();
                        }
                        return z;
                    }
                }
                return true;
            case 19:
                CrossResumeMigrateWebViewFragment crossResumeMigrateWebViewFragment = (CrossResumeMigrateWebViewFragment) obj;
                int migrateDefaultValue = CrossResumeMigrateWebViewFragment.DEFAULT_VALUE;
                KarteUtilsKt.checkParameterNotNull(crossResumeMigrateWebViewFragment, "this$0");
                CrossResumeMigrateWebViewPresenter crossResumeMigrateWebViewPresenter = crossResumeMigrateWebViewFragment.webViewPresenter;
                if (crossResumeMigrateWebViewPresenter != null) {
                    SessionHolder sessionHolder = crossResumeMigrateWebViewPresenter.holder;
                    if (sessionHolder == null) {
                        KarteUtilsKt.throwUninitializedProperty("holder");
                        throw null;
                    }
                    View view2 = (View) sessionHolder.parent;
                    // The key is consumed when there is no presenter, when the parent view is at
                    // visibility 0, or for the key-code-4, action-1 event. Every other case passes
                    // it on.
                    if ((view2 == null || view2.getVisibility() != 0)
                            && (keyEvent.getKeyCode() != 4 || keyEvent.getAction() != 1)) {
                        return z;
                    }
                }
                return true;
            case 20:
                OnBoardingWebViewFragment onBoardingWebViewFragment = (OnBoardingWebViewFragment) obj;
                int onBoardingDefaultValue = OnBoardingWebViewFragment.DEFAULT_VALUE;
                KarteUtilsKt.checkParameterNotNull(onBoardingWebViewFragment, "this$0");
                OnBoardingWebViewPresenter onBoardingWebViewPresenter = onBoardingWebViewFragment.presenter;
                // Unlike the explain screen, a missing presenter here lets the key pass through
                // with false. A destroyed presenter consumes every key.
                if (onBoardingWebViewPresenter != null) {
                    if (onBoardingWebViewPresenter.destroyed) {
                        z = true;
                    } else if (keyEvent.getKeyCode() == 4 && keyEvent.getAction() == 1) {
                        DallavioSuppressionDialogPresenter dallavioSuppressionDialogPresenter3 = onBoardingWebViewFragment.dallavioPresenter;
                        if (dallavioSuppressionDialogPresenter3 == null) {
                            KarteUtilsKt.throwUninitializedProperty("dialogPresenter");
                            throw null;
                        }
                        z = dallavioSuppressionDialogPresenter3.toggleDialog();
                    }
                }
                return z;
            case 21:
                RegisterMemberWebViewFragment registerMemberWebViewFragment = (RegisterMemberWebViewFragment) obj;
                int registerDefaultValue = RegisterMemberWebViewFragment.DEFAULT_VALUE;
                KarteUtilsKt.checkParameterNotNull(registerMemberWebViewFragment, "this$0");
                RegisterMemberWebViewPresenter registerMemberWebViewPresenter = registerMemberWebViewFragment.webViewPresenter;
                if (registerMemberWebViewPresenter != null) {
                    // Keys are swallowed while loading. If the dialog toggle returns false, the
                    // registration prompt flag is cleared. That happens only when the fragment
                    // still has a context.
                    if (registerMemberWebViewPresenter.loading) {
                        z = true;
                    } else if (keyEvent.getKeyCode() == 4 && keyEvent.getAction() == 1) {
                        DallavioSuppressionDialogPresenter dallavioSuppressionDialogPresenter4 = registerMemberWebViewFragment.dialogPresenter;
                        if (dallavioSuppressionDialogPresenter4 == null) {
                            KarteUtilsKt.throwUninitializedProperty("dialogPresenter");
                            throw null;
                        }
                        z = dallavioSuppressionDialogPresenter4.toggleDialog();
                        if (!z) {
                            Context context = FragmentUtils.getContextOrNull(registerMemberWebViewFragment);
                            if (context != null) {
                                new ReviewPrefs(context).registrationPrompt.set(false);
                            }
                        }
                    }
                }
                return z;
            case 22:
                HomeNotificationWebViewFragment homeNotificationWebViewFragment = (HomeNotificationWebViewFragment) obj;
                int homeNotificationDefaultValue = HomeNotificationWebViewFragment.DEFAULT_VALUE;
                KarteUtilsKt.checkParameterNotNull(homeNotificationWebViewFragment, "this$0");
                HomeNotificationWebViewPresenter homeNotificationWebViewPresenter = homeNotificationWebViewFragment.homeNotificationWebViewPresenter;
                // This presenter must already be initialized; a missing one throws instead of
                // passing the key on.
                if (homeNotificationWebViewPresenter == null) {
                    KarteUtilsKt.throwUninitializedProperty("homeNotificationWebViewPresenter");
                    throw null;
                }
                ExplainPageWebClient explainPageWebClient = homeNotificationWebViewPresenter.loadTask;
                // While a load is running without error, every key is consumed. After that, the
                // key-code-4, action-1 event walks back through web history, or closes the screen
                // once there is no history. Either way it counts as consumed.
                if (explainPageWebClient == null || !explainPageWebClient.loading || explainPageWebClient.hasError) {
                    if (keyEvent.getKeyCode() != 4 || keyEvent.getAction() != 1) {
                        return z;
                    }
                    // The presenter field is read again before each use rather than cached. Each
                    // read has its own uninitialized check.
                    HomeNotificationWebViewPresenter homeNotificationWebViewPresenter2 = homeNotificationWebViewFragment.homeNotificationWebViewPresenter;
                    if (homeNotificationWebViewPresenter2 == null) {
                        KarteUtilsKt.throwUninitializedProperty("homeNotificationWebViewPresenter");
                        throw null;
                    }
                    WebView webView = homeNotificationWebViewPresenter2.webView;
                    if (webView != null && webView.canGoBack()) {
                        HomeNotificationWebViewPresenter homeNotificationWebViewPresenter3 = homeNotificationWebViewFragment.homeNotificationWebViewPresenter;
                        if (homeNotificationWebViewPresenter3 == null) {
                            KarteUtilsKt.throwUninitializedProperty("homeNotificationWebViewPresenter");
                            throw null;
                        }
                        WebView webView2 = homeNotificationWebViewPresenter3.webView;
                        if (webView2 != null) {
                            webView2.goBack();
                        }
                    } else {
                        homeNotificationWebViewFragment.closeFromHeader();
                    }
                }
                return true;
            case 23:
                SchedulesWebViewFragment schedulesWebViewFragment = (SchedulesWebViewFragment) obj;
                int schedulesDefaultValue = SchedulesWebViewFragment.DEFAULT_VALUE;
                KarteUtilsKt.checkParameterNotNull(schedulesWebViewFragment, "this$0");
                SchedulesWebViewPresenter schedulesWebViewPresenter = schedulesWebViewFragment.schedulesWebViewPresenter;
                if (schedulesWebViewPresenter == null) {
                    KarteUtilsKt.throwUninitializedProperty("schedulesWebViewPresenter");
                    throw null;
                }
                ResumeWebViewClient resumeWebViewClient = schedulesWebViewPresenter.presenterHolder;
                // This follows the same rule as the home notification screen. Any key is consumed
                // during an error-free load, and the back event goes back in history or closes the
                // screen.
                if (resumeWebViewClient == null || !resumeWebViewClient.loading || resumeWebViewClient.error) {
                    if (keyEvent.getKeyCode() != 4 || keyEvent.getAction() != 1) {
                        return z;
                    }
                    SchedulesWebViewPresenter schedulesWebViewPresenter2 = schedulesWebViewFragment.schedulesWebViewPresenter;
                    if (schedulesWebViewPresenter2 == null) {
                        KarteUtilsKt.throwUninitializedProperty("schedulesWebViewPresenter");
                        throw null;
                    }
                    WebView webView3 = schedulesWebViewPresenter2.webView;
                    if (webView3 != null && webView3.canGoBack()) {
                        SchedulesWebViewPresenter schedulesWebViewPresenter3 = schedulesWebViewFragment.schedulesWebViewPresenter;
                        if (schedulesWebViewPresenter3 == null) {
                            KarteUtilsKt.throwUninitializedProperty("schedulesWebViewPresenter");
                            throw null;
                        }
                        WebView webView4 = schedulesWebViewPresenter3.webView;
                        if (webView4 != null) {
                            webView4.goBack();
                        }
                    } else {
                        schedulesWebViewFragment.closeScreen();
                    }
                }
                return true;
            case 24:
                RoJobDetailFragment roJobDetailFragment = (RoJobDetailFragment) obj;
                int jobDetailId = RoJobDetailFragment.ID;
                KarteUtilsKt.checkParameterNotNull(roJobDetailFragment, "this$0");
                // A missing presenter consumes every key. With a presenter, only the key-code-4,
                // action-1 event is considered, and a missing holder passes it on.
                if (roJobDetailFragment.webViewPresenter != null) {
                    if (keyEvent.getKeyCode() != 4 || keyEvent.getAction() != 1) {
                        return z;
                    }
                    RoPageController roPageController = roJobDetailFragment.webViewPresenter;
                    if (roPageController == null) {
                        KarteUtilsKt.throwUninitializedProperty("webViewPresenter");
                        throw null;
                    }
                    WebViewHolder webViewHolder = roPageController.holder;
                    if (webViewHolder == null) {
                        return z;
                    }
                    View view3 = webViewHolder.progress;
                    // While the progress view is at visibility 0, the key is consumed. Otherwise
                    // the progress view is shown before goBack, and the result tells whether
                    // history existed. False lets the host handle the key.
                    if (view3.getVisibility() != 0) {
                        RoWebViewPresenter roWebViewPresenter = roPageController.webViewPresenter;
                        z = roWebViewPresenter.canGoBack();
                        if (z) {
                            view3.setVisibility(0);
                            roWebViewPresenter.goBack();
                        }
                        return z;
                    }
                }
                return true;
            case 25:
                NorneLioFormFragment norneLioFormFragment = (NorneLioFormFragment) obj;
                int entryFormId = NorneLioFormFragment.ID;
                KarteUtilsKt.checkParameterNotNull(norneLioFormFragment, "this$0");
                // This matches the job detail branch, but runs through the retry page controller.
                if (norneLioFormFragment.webViewPresenter != null) {
                    if (keyEvent.getKeyCode() != 4 || keyEvent.getAction() != 1) {
                        return z;
                    }
                    RoRetryPageController roRetryPageController = norneLioFormFragment.webViewPresenter;
                    if (roRetryPageController == null) {
                        KarteUtilsKt.throwUninitializedProperty("webViewPresenter");
                        throw null;
                    }
                    WebViewHolder webViewHolder2 = roRetryPageController.holder;
                    if (webViewHolder2 == null) {
                        return z;
                    }
                    View view4 = webViewHolder2.progress;
                    if (view4.getVisibility() != 0) {
                        RoWebViewPresenter roWebViewPresenter2 = roRetryPageController.webViewPresenter;
                        z = roWebViewPresenter2.canGoBack();
                        if (z) {
                            view4.setVisibility(0);
                            roWebViewPresenter2.goBack();
                        }
                        return z;
                    }
                }
                return true;
            case 26:
                RoMediationEntryFragment roMediationEntryFragment = (RoMediationEntryFragment) obj;
                int mediationDefaultIndex = RoMediationEntryFragment.DEFAULT_INDEX;
                KarteUtilsKt.checkParameterNotNull(roMediationEntryFragment, "this$0");
                // This matches the job detail branch, but runs through the simple page controller.
                if (roMediationEntryFragment.webViewPresenter != null) {
                    if (keyEvent.getKeyCode() != 4 || keyEvent.getAction() != 1) {
                        return z;
                    }
                    RoSimplePageController roSimplePageController = roMediationEntryFragment.webViewPresenter;
                    if (roSimplePageController == null) {
                        KarteUtilsKt.throwUninitializedProperty("webViewPresenter");
                        throw null;
                    }
                    WebViewHolder webViewHolder3 = roSimplePageController.holder;
                    if (webViewHolder3 == null) {
                        return z;
                    }
                    View view5 = webViewHolder3.progress;
                    if (view5.getVisibility() != 0) {
                        RoWebViewPresenter roWebViewPresenter3 = roSimplePageController.webViewPresenter;
                        z = roWebViewPresenter3.canGoBack();
                        if (z) {
                            view5.setVisibility(0);
                            roWebViewPresenter3.goBack();
                        }
                        return z;
                    }
                }
                return true;
            case 27:
                TorvanoTopFragment torvanoTopFragment = (TorvanoTopFragment) obj;
                int torvanoDefaultState = TorvanoTopFragment.DEFAULT_STATE;
                KarteUtilsKt.checkParameterNotNull(torvanoTopFragment, "this$0");
                // This matches the job detail branch, but reads the presenter from the
                // controller's presenter field.
                if (torvanoTopFragment.roTorvanoWebViewPresenter != null) {
                    if (keyEvent.getKeyCode() != 4 || keyEvent.getAction() != 1) {
                        return z;
                    }
                    RoWebViewController roWebViewController = torvanoTopFragment.roTorvanoWebViewPresenter;
                    if (roWebViewController == null) {
                        KarteUtilsKt.throwUninitializedProperty("roTorvanoWebViewPresenter");
                        throw null;
                    }
                    WebViewHolder webViewHolder4 = roWebViewController.holder;
                    if (webViewHolder4 == null) {
                        return z;
                    }
                    View view6 = webViewHolder4.progress;
                    if (view6.getVisibility() != 0) {
                        RoWebViewPresenter roWebViewPresenter4 = roWebViewController.presenter;
                        z = roWebViewPresenter4.canGoBack();
                        if (z) {
                            view6.setVisibility(0);
                            roWebViewPresenter4.goBack();
                        }
                        return z;
                    }
                }
                return true;
            case 28:
                WithdrawalWebViewFragment withdrawalWebViewFragment = (WithdrawalWebViewFragment) obj;
                int withdrawalInitialCode = WithdrawalWebViewFragment.INITIAL_CODE;
                KarteUtilsKt.checkParameterNotNull(withdrawalWebViewFragment, "this$0");
                // consumed starts as true, so a missing presenter or a visible progress view
                // swallows the key. It becomes false only when there is no web history to go back
                // to.
                if (withdrawalWebViewFragment.webViewPresenter != null) {
                    if (keyEvent.getKeyCode() != 4 || keyEvent.getAction() != 1) {
                        return z;
                    }
                    WithdrawalWebViewPresenter withdrawalWebViewPresenter = withdrawalWebViewFragment.webViewPresenter;
                    if (withdrawalWebViewPresenter == null) {
                        KarteUtilsKt.throwUninitializedProperty("webViewPresenter");
                        throw null;
                    }
                    CrossResumeWebViews crossResumeWebViews = withdrawalWebViewPresenter.holder;
                    if (crossResumeWebViews == null) {
                        return z;
                    }
                    View progressView = crossResumeWebViews.getProgressView();
                    if (progressView == null || progressView.getVisibility() != 0) {
                        CrossResumeWebViews crossResumeWebViews2 = withdrawalWebViewPresenter.holder;
                        if (crossResumeWebViews2 == null) {
                            KarteUtilsKt.throwUninitializedProperty("holder");
                            throw null;
                        }
                        WebView webView5 = crossResumeWebViews2.getWebView();
                        if (webView5 == null || !webView5.canGoBack()) {
                            consumed = false;
                        }
                        if (consumed) {
                            // The progress view may be null here; only goBack is then performed.
                            if (progressView != null) {
                                progressView.setVisibility(0);
                            }
                            CrossResumeWebViews crossResumeWebViews3 = withdrawalWebViewPresenter.holder;
                            if (crossResumeWebViews3 == null) {
                                KarteUtilsKt.throwUninitializedProperty("holder");
                                throw null;
                            }
                            WebView webView6 = crossResumeWebViews3.getWebView();
                            if (webView6 != null) {
                                webView6.goBack();
                            }
                        }
                    }
                }
                z = consumed;
                return z;
            default:
                QuarovexWebViewFragment quarovexWebViewFragment = (QuarovexWebViewFragment) obj;
                int quarovexInitialMode = QuarovexWebViewFragment.INITIAL_MODE;
                KarteUtilsKt.checkParameterNotNull(quarovexWebViewFragment, "this$0");
                QuarovexWebViewPresenter quarovexWebViewPresenter = quarovexWebViewFragment.presenter;
                if (quarovexWebViewPresenter != null) {
                    ErrorAwareWebViewClient errorAwareWebViewClient = quarovexWebViewPresenter.loadTask;
                    if (errorAwareWebViewClient != null) {
                        // Both modes apply the same rule: an active load without failure consumes
                        // every key.
                        switch (errorAwareWebViewClient.getMode()) {
                            case 0:
                                if (errorAwareWebViewClient.loading && !errorAwareWebViewClient.getFailed()) {
                                    return true;
                                }
                                break;
                            default:
                                if (errorAwareWebViewClient.loading && !errorAwareWebViewClient.getFailed()) {
                                    return true;
                                }
                                break;
                        }
                    }
                    // Once any load has settled, the key-code-4, action-1 event goes back in web
                    // history or closes the screen. All other keys pass through.
                    if (keyEvent.getKeyCode() != 4 || keyEvent.getAction() != 1) {
                        return z;
                    }
                    QuarovexWebViewPresenter quarovexWebViewPresenter2 = quarovexWebViewFragment.presenter;
                    if (quarovexWebViewPresenter2 == null) {
                        KarteUtilsKt.throwUninitializedProperty("quarovexWebViewPresenter");
                        throw null;
                    }
                    WebView webView7 = quarovexWebViewPresenter2.webView;
                    if (webView7 != null && webView7.canGoBack()) {
                        QuarovexWebViewPresenter quarovexWebViewPresenter3 = quarovexWebViewFragment.presenter;
                        if (quarovexWebViewPresenter3 == null) {
                            KarteUtilsKt.throwUninitializedProperty("quarovexWebViewPresenter");
                            throw null;
                        }
                        WebView webView8 = quarovexWebViewPresenter3.webView;
                        if (webView8 != null) {
                            webView8.goBack();
                        }
                    } else {
                        quarovexWebViewFragment.closeQuarovex();
                    }
                }
                // With no presenter, and after any back handling, the key is reported as consumed.
                return true;
        }
    }

    /**
     * Runs store work for the selected kind. Cases 4 and 6 and the default all go through
     * runInTransaction.
     */
    @Override
    public Object execute() {
        int kind = this.kind;
        Object obj = this.target;
        switch (kind) {
            case 4:
                EventStore eventStore = (EventStore) ((UploadRunner) obj).eventStore;
                eventStore.getClass();
                eventStore.runInTransaction(new StoreAction(eventStore, 0));
                return null;
            case 5:
                EventStore eventStore2 = (EventStore) ((MetricsStore) obj);
                eventStore2.getClass();
                int metricsDefaultValue = ClientMetrics.DEFAULT_VALUE;
                SessionHolder sessionHolder = new SessionHolder(1);
                HashMap hashMap = new HashMap();
                SQLiteDatabase database = eventStore2.getDatabase();
                // The dropped-event counts are read inside one transaction. If tryWithCursor
                // throws, setTransactionSuccessful is skipped and endTransaction in the finally
                // rolls back.
                database.beginTransaction();
                try {
                    ClientMetrics clientMetrics = (ClientMetrics) EventStore.tryWithCursor(database.rawQuery("SELECT log_source, reason, events_dropped_count FROM log_event_dropped", new String[0]), new RowReader(eventStore2, hashMap, sessionHolder, 3));
                    database.setTransactionSuccessful();
                    return clientMetrics;
                } finally {
                    database.endTransaction();
                }
            case 6:
                EventStore eventStore3 = (EventStore) ((CleanableStore) obj);
                // The cutoff is the current time minus the configured maximum age. For example,
                // with a clock at 1,000,000 ms and maxAgeMillis 600,000, the cutoff is 400,000.
                // The action's Integer result is unboxed, so it must not be null.
                long cutoff = ((TimeSource) eventStore3.clock).getTime() - eventStore3.config.maxAgeMillis;
                return ((Integer) eventStore3.runInTransaction(new CleanupAction(eventStore3, cutoff))).intValue();
            default:
                WorkInitializer workInitializer = (WorkInitializer) obj;
                EventStore eventStore4 = (EventStore) workInitializer.eventStore;
                eventStore4.getClass();
                // Every target returned by the transaction is scheduled with the same arguments.
                // An empty result schedules nothing.
                for (TransportTarget next : (Iterable<TransportTarget>) eventStore4.runInTransaction(new b(14))) {
                    ((WorkScheduler) workInitializer.workScheduler).schedule(next, 1, false);
                }
                return null;
        }
    }

    @Override
    public float getInterpolation(float fraction) {
        return Transition.f((String) this.target, fraction);
    }

    /**
     * Kind 11 completes the native component proxy; every other kind goes to the remote config
     * proxy.
     */
    @Override
    public void handle(Provider provider) {
        int kind = this.kind;
        Object obj = this.target;
        switch (kind) {
            case 11:
                CrashlyticsNativeComponentDeferredProxy.a((CrashlyticsNativeComponentDeferredProxy) obj, provider);
                return;
            default:
                RemoteConfigDeferredProxy.a((CrashlyticsRemoteConfigListener) obj, provider);
                return;
        }
    }

    @Override
    public void invoke(Object obj) {
        int kind = this.kind;
        Object obj2 = this.target;
        switch (kind) {
            case 16:
                DeepLinkActivity deepLinkActivity = (DeepLinkActivity) obj2;
                CallbackResult callbackResult = (CallbackResult) obj;
                int deepLinkFlag = DeepLinkActivity.defaultFlag;
                deepLinkActivity.getClass();
                // Only a COMPLETE result acts. The state is reset to NONE first, so a repeated
                // delivery of the same value does not run the launch twice.
                if (callbackResult == CallbackResult.COMPLETE) {
                    ResultViewModel deepLinkViewModel = deepLinkActivity.viewModel;
                    CallbackResult callbackResult2 = CallbackResult.NONE;
                    deepLinkViewModel.state.setValue(callbackResult2);
                    Uri data = deepLinkActivity.getIntent().getData();
                    // Without intent data nothing is launched and this activity is not finished.
                    if (data != null) {
                        LoaderUtils.handleDeepLink(deepLinkActivity, data, data.getQueryParameter("trackingId"));
                        new ReviewPrefs(deepLinkActivity).launchedExternally.set(true);
                        Intent intent = new Intent(deepLinkActivity.getApplicationContext(), HomeActivity.class);
                        // The home activity is started with these flags and a DEEP_LINK_LAUNCH
                        // extra, then this activity finishes.
                        intent.addFlags(268468224);
                        intent.putExtra("DEEP_LINK_LAUNCH", true);
                        deepLinkActivity.startActivity(intent);
                        deepLinkActivity.finish();
                    }
                }
                return;
            default:
                PushDispatcherActivity pushDispatcherActivity = (PushDispatcherActivity) obj2;
                CallbackResult callbackResult3 = (CallbackResult) obj;
                int pushFlag = PushDispatcherActivity.defaultFlag;
                pushDispatcherActivity.getClass();
                // Only a COMPLETE result acts, and the state is reset to NONE first, as in the
                // deep-link branch.
                if (callbackResult3 == CallbackResult.COMPLETE) {
                    ResultViewModel pushViewModel = pushDispatcherActivity.viewModel;
                    CallbackResult callbackResult4 = CallbackResult.NONE;
                    pushViewModel.state.setValue(callbackResult4);
                    Bundle extras = pushDispatcherActivity.getIntent().getExtras();
                    // With no extras this activity neither forwards nor finishes.
                    if (extras != null) {
                        PushEvent pushEvent = (PushEvent) extras.getSerializable("PUSH_LOG");
                        TrackingEvent trackingEvent = pushEvent == null ? null : pushEvent.trackingEvent;
                        // Tracking happens only when the push carries a tracking event. Type 3
                        // also sends an extra OpenNotification event. The external-launch flag is
                        // set either way.
                        if (trackingEvent != null) {
                            if (pushEvent.type == 3) {
                                Repro.track("OpenNotification");
                            }
                            PushTracker.track(pushDispatcherActivity, trackingEvent);
                        }
                        new ReviewPrefs(pushDispatcherActivity).launchedExternally.set(true);
                        // The target activity class comes from the PUSH_ACTIVITY extra. All extras
                        // are passed on to it.
                        Class<?> cls = (Class) extras.get("PUSH_ACTIVITY");
                        Intent intent2 = new Intent(pushDispatcherActivity, cls);
                        intent2.putExtras(extras);
                        com.bumptech.glide.c_2.o(pushDispatcherActivity, intent2).startActivities();
                        pushDispatcherActivity.finish();
                    }
                }
                return;
        }
    }

    @Override
    public void onActivityResult(Object obj) {
        int kind = this.kind;
        Object obj2 = this.target;
        switch (kind) {
            // Cases 0 and 1 behave the same. The result is forwarded only if a callback is
            // pending, and otherwise dropped. A null result fails the check.
            case 0:
                ActivityLauncher activityLauncher = (ActivityLauncher) obj2;
                ActivityResult activityResult = (ActivityResult) obj;
                KarteUtilsKt.checkParameterNotNull(activityLauncher, "this$0");
                CallbackResultListener callbackResultListener = activityLauncher.pendingCallback;
                if (callbackResultListener != null) {
                    KarteUtilsKt.checkNotNullNoMessage(activityResult);
                    callbackResultListener.onResult(activityResult);
                }
                return;
            case 1:
                ActivityLauncher activityLauncher2 = (ActivityLauncher) obj2;
                ActivityResult activityResult2 = (ActivityResult) obj;
                KarteUtilsKt.checkParameterNotNull(activityLauncher2, "this$0");
                CallbackResultListener callbackResultListener2 = activityLauncher2.pendingCallback;
                if (callbackResultListener2 != null) {
                    KarteUtilsKt.checkNotNullNoMessage(activityResult2);
                    callbackResultListener2.onResult(activityResult2);
                }
                return;
            default:
                // The permission outcome is passed to the callback as received. No pending check
                // is made here.
                PermissionLauncher permissionLauncher = (PermissionLauncher) obj2;
                Boolean bool = (Boolean) obj;
                KarteUtilsKt.checkParameterNotNull(permissionLauncher, "this$0");
                permissionLauncher.callback.invoke(bool);
                return;
        }
    }

    @Override
    public boolean onCommitContent(InputContentInfoCompat inputContentInfoCompat, int flags, Bundle bundle) {
        return InputConnectionCompat.a((View) this.target, inputContentInfoCompat, flags, bundle);
    }

    /**
     * Kind 13 goes to the session reporting coordinator; every other kind expects a CountDownLatch
     * target.
     */
    @Override
    public Object then(Task task) {
        int kind = this.kind;
        Object obj = this.target;
        switch (kind) {
            case 13:
                return SessionReportingCoordinator.a((SessionReportingCoordinator) obj, task);
            default:
                return Utils.c((CountDownLatch) obj, task);
        }
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
