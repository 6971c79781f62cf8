/*
 * Shows a job-related web page in a WebView and adds app behavior around it: back and close
 * handling, draft saving, the application-complete dialog, N5 message rendering and event
 * tracking. onReadArguments fills the fields and builds backAction. createWebViewClient and
 * createWebChromeClient read those fields, so they depend on it having run first. setupWebView
 * registers the JavaScript bridges the page calls back into. DetailWebViewClient reacts to page
 * starts, finishes and URL loads, sending tracking events and sending some URLs outside the app.
 * The back key, the header close button and overscroll share the same page-path checks.
 */
package jp.co.solnevan.rikunabinext.fragment.job.detail;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.facebook.appevents.AppEventsLogger;

import io.repro.android.Repro;

import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.regex.Pattern;

import jp.co.solnevan.rikunabinext.R;
import jp.co.solnevan.rikunabinext.activity.BaseFragmentActivity;
import jp.co.solnevan.rikunabinext.activity.CommonFragmentActivity;
import jp.co.solnevan.rikunabinext.data.entity.db.appdata.MemberDto;
import jp.co.solnevan.rikunabinext.data.entity.db.appdata.ViewJobDto;
import jp.co.solnevan.rikunabinext.data.store.api.ApiTask;
import jp.co.solnevan.rikunabinext.data.store.api.ExaminationJobIds;
import jp.co.solnevan.rikunabinext.data.store.api.ApiConstants;
import jp.co.solnevan.rikunabinext.data.store.api.WebApiConstants;
import jp.co.solnevan.rikunabinext.data.store.db.appdata.dao.ViewJobDao;
import jp.co.solnevan.rikunabinext.fragment.BaseParentFragment;
import jp.co.solnevan.rikunabinext.fragment.BaseWebViewFragment;
import jp.co.solnevan.rikunabinext.presentation.presenter.job.detail.EntryCompleteDialogCallbackPresenter;
import app.ui.click.ClickListener;
import jp.co.solnevan.rikunabinext.presentation.view.scroll.OverScrollableScrollView;
import jp.co.solnevan.rikunabinext.presentation.view.web.BaseWebChromeClientPopupWindowAware;
import jp.co.solnevan.rikunabinext.presentation.view.web.WebViewClientWithProgress;
import jp.co.solnevan.rikunabinext.service.action.HandleUserActionIntentService;
import jp.co.solnevan.rikunabinext.service.action.Home;
import jp.co.solnevan.rikunabinext.util.AbTestUtil;
import jp.co.solnevan.rikunabinext.util.AbTestUtil.SearchResultHopeRegister;
import jp.co.solnevan.rikunabinext.util.MastersUtil;
import jp.co.solnevan.rikunabinext.util.RNNDialogUtil$1;
import jp.co.solnevan.rikunabinext.util.SPUtil;
import jp.co.solnevan.rikunabinext.util.SPUtil.PushPermission;
import jp.co.solnevan.rikunabinext.util.WebViewUtil;
import jp.co.solnevan.rikunabinext.util.log.ALUtil;
import jp.co.solnevan.rikunabinext.util.log.BaseEventTracker;
import jp.co.solnevan.rikunabinext.util.log.KarteConstants;
import jp.co.solnevan.rikunabinext.util.log.KarteUtil;
import jp.co.solnevan.rikunabinext.util.log.SCEvents;
import jp.co.solnevan.rikunabinext.util.log.SCLog;

import jp.co.solnevan.rikunabinext.data.store.db.appdata.dao.MemberDao;

import calvizo.core.util.ToastUtil;

public class DetailWebViewFragment extends BaseWebViewFragment
        implements PageLoadListener {
    /**
     * Taken from ACTION_URL. buildUrl returns it as the first page to load, and setupWebView
     * parses it to choose which JavaScript bridges to register.
     */
    public String actionUrl;
    /**
     * Built in onReadArguments and run by the back-key handler from onVisibilityUpdated and by a
     * header-less overscroll. It stays null when arguments were null, and then no key handler is
     * installed.
     */
    public Runnable backAction;
    /**
     * Set from DRAFT_VIEW_MODE. Only createWebChromeClient reads it, where it keeps a chrome
     * client even when jobId is empty.
     */
    public boolean isDraftViewMode = false;
    /**
     * Created in createWebViewClient. onPause, onVisibilityUpdated and handleBackNavigation
     * dereference it, so they rely on that call having happened.
     */
    public DetailWebViewClient webViewClient;

    /**
     * Last path segments of the login page (ApiConstants.LOGIN_URL): leaving it with back or close
     * asks first, since the login is not complete.
     */
    public static final List<String> nativePagePathList =
            Collections.singletonList(Uri.parse(ApiConstants.LOGIN_URL).getLastPathSegment());

    /** 求人ID */
    public String jobId;
    /** お気に入り求人があるか否か **/
    public boolean hasTorvanoJob = false;
    /** メッセージバー */
    public TextView messageView;
    /** ヘッダを非表示にするか否か。ヘッダを非表示すると動作が若干変わるので注意のこと */
    public boolean hasNoHeader = false;
    /** 戻り先がアプリの場合のバックアクション*/
    public Class<? extends BaseParentFragment> backToClass;
    /** ダイアログ */
    public DraftConfirmationDialogFragment draftDialog;
    /** エントリーページが開かれたFrom */
    public String applyPageOpenFrom;
    /** 既にお気に入り登録済みフラグ */
    public boolean examAlreadyAdded;
    /** 新着ウェルカム対象カテゴリコード */
    public String welcomeCategoryCode;
    /**ポップアップ用URL*/
    public String popupUrl;
    /**
     * From IS_INQUIRY. It turns off overscroll closing, and with an empty jobId it switches
     * tracking to the inquiry form and inquiry completion events.
     */
    public boolean isInquiry;
    /** N5メッセージ詳細 */
    public boolean isN5Message;
    /** N5メッセージ詳細 JSが使用出来ない場合 */
    public boolean isN5MessageNoJs;

    /**
     * Started in onLoadFinished on the form page to fill hasTorvanoJob, and passed to
     * MastersUtil.cancelApiTask in onPause.
     */
    public ApiTask<List<String>> examJobIdTask;

    /**
     * Zero icon resource passed to setIcon, so the alerts built here show no icon.
     */
    public static final int DEFAULT_FLAG = 0x00;

    /**
     * Builds the leave-confirmation alert used on the login page. The message comes from
     * resourceId; OK pops the fragment through $10, and Cancel only closes the alert through $9.
     * The builder goes through createDialogWithListener, and callers show the result with
     * showDialogSafely.
     */
    public static AlertDialog buildConfirmDialog(DetailWebViewFragment fragment, int resourceId) {
        String message = fragment.getString(resourceId);

        AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getCommonActivity())
                .setTitle(R.string.dialog_title_confirmation)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, new DetailWebViewFragment$10(fragment))
                .setNegativeButton(android.R.string.cancel, new DetailWebViewFragment$9(fragment))
                .setIcon(DEFAULT_FLAG);
        return AbTestUtil.SearchResultHopeRegister.createDialogWithListener(fragment.getCommonActivity(), builder);
    }


    @Override
    public int getLayoutResId() {
        return R.layout.search_detail_webview;
    }

    @Override
    public int getWebViewResId() {
        return R.id.search_detail_webview;
    }

    @Override
    public boolean shouldCheckToken() {
        return false;
    }

    /**
     * Copies the launch arguments into fields and builds backAction. With null args it returns
     * before backAction is created, so onVisibilityUpdated later installs no key handler.
     */
    @Override
    public void onReadArguments(Bundle args) {
        if (args == null) return;
        actionUrl = args.getString("ACTION_URL");
        if (args.getBoolean("DRAFT_VIEW_MODE")) this.isDraftViewMode = true;
        hasNoHeader = args.getBoolean("NO_HEADER_KEY",false);
        // Unchecked cast of the serialized class. A missing key gives null, and backAction then
        // falls back to popFragmentIfAllowed.
        backToClass = (Class<? extends BaseParentFragment>)args.getSerializable("BACK_TO_KEY");
        // The two-argument getString returns the empty default for both a missing key and a stored
        // null. This keeps the value non-null for the @NonNull parameter of
        // ApplicationCompleteJsInterface.
        applyPageOpenFrom = args.getString("APPLY_PAGE_OPEN_FROM","");
        jobId = args.getString("JOB_ID");
        examAlreadyAdded = args.getBoolean("EXAM_ALREADY_ADD_KEY");
        welcomeCategoryCode = args.getString("APPLY_WELCOME_CATEGORY_CODE");
        isInquiry = args.getBoolean("IS_INQUIRY");
        isN5Message = args.getBoolean("IS_N5_MESSAGE");
        isN5MessageNoJs = args.getBoolean("IS_N5_MESSAGE_NOT_USE_JS");
        // Decides what back means from the current page. It goes back in WebView history when it
        // can, asks first on the form or login page, and otherwise pops this fragment or returns
        // to backToClass.
        backAction = new Runnable() {
            @Override
            public void run() {
                // A back press while a page is still loading is ignored.
                if(webViewClient != null && webViewClient.isLoading) {
                    return;
                }

                String url = webView.getUrl();
                // With no URL yet, only history or a plain pop can apply, because the path checks
                // below need a URL.
                if (TextUtils.isEmpty(url)) {
                    if (webView.canGoBack()) {
                        webView.goBack();
                    } else {
                        getCommonActivity().customKeyEventHandler = null;
                        getCommonActivity().popFragmentIfAllowed();
                    }
                    return;
                }

                // The last path segment identifies the page; for example, a path ending in
                // cf_s01410.jsp with the query __m=1 gives cf_s01410.jsp, since the query is not
                // part of it. A URL with no segments leaves the value empty, which matches none of
                // the checks below.
                Uri uri = Uri.parse(url);
                List<String> pathSegmentList = uri.getPathSegments();
                String currentPagePath = "";
                if (pathSegmentList != null && !pathSegmentList.isEmpty()) {
                    currentPagePath = pathSegmentList.get(pathSegmentList.size() - 1);
                }

                // The first two checks require canGoBack to be false. onLoadFinished clears the
                // history when the form page loads, which is what leaves canGoBack false there. A
                // job form then gets the draft dialog instead of a plain exit.
                if (!webView.canGoBack() && !TextUtils.isEmpty(jobId) && "cf_s01410.jsp".equals(currentPagePath)) {
                    handleBackNavigation(DetailWebViewFragment.this);
                } else if (!webView.canGoBack() && nativePagePathList.contains(currentPagePath)) {
                    AbTestUtil.SearchResultHopeRegister.showDialogSafely(
                            buildConfirmDialog(DetailWebViewFragment.this, R.string.not_login_confirm_finishing));
                } else if ("mbPasswdChg".equals(currentPagePath)) {
                    getCommonActivity().customKeyEventHandler = null;
                    getCommonActivity().popFragmentIfAllowed();
                } else {
                    if (webView.canGoBack()) {
                        webView.goBack();
                    } else {
                        getCommonActivity().customKeyEventHandler = null;
                        // When backToClass is given, the stack pops back to that fragment class
                        // instead of one step.
                        if (backToClass != null) {
                            getCommonActivity().popToFragmentClass(backToClass);
                        } else {
                            getCommonActivity().popFragmentIfAllowed();
                        }
                    }
                }
            }
        };
    }


    @Override
    public String buildUrl(Bundle args) {
        return actionUrl;
    }

    /**
     * Builds the client from the argument fields. With a jobId it also wires the message bar: the
     * client shows or hides the bar as pages load, and any touch on the WebView hides it.
     * Returning false from onTouch lets the WebView still handle the touch.
     */
    @Override
    @SuppressLint("ClickableViewAccessibility")
    public WebViewClient createWebViewClient() {
        webViewClient = new DetailWebViewClient(getCommonActivity(), webView, this, jobId, isInquiry, welcomeCategoryCode, examAlreadyAdded, isN5Message, isN5MessageNoJs);
        if (!TextUtils.isEmpty(jobId)) {
            messageView = (TextView) rootView.findViewById(R.id.search_detail_webview_message);
            webViewClient.messageView = messageView;
            webView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    messageView.setVisibility(View.GONE);
                    return false;
                }
            });
        }
        return webViewClient;
    }

    /**
     * Picks the chrome client. Plain pages (no jobId and not draft view) get none, and job pages
     * get the popup-aware client. Draft view without a jobId gets a client that answers new-window
     * requests by loading popupUrl in this same WebView.
     */
    @Override
    public WebChromeClient createWebChromeClient() {

        if (!isDraftViewMode && TextUtils.isEmpty(jobId)) {
            return null;
        }

        if (!TextUtils.isEmpty(jobId)) {
            return new BaseWebChromeClientPopupWindowAware() {
                @Override
                public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                    return super.onJsAlert(view, url, message, result);
                }
            };
        } else {
            return new WebChromeClient() {
                @Override
                public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
                    // popupUrl holds the last URL handleUrl saw. Loading it here and returning
                    // false keeps the popup inside this WebView, and no new window is created.
                    if(!TextUtils.isEmpty(popupUrl)) {
                        view.loadUrl(popupUrl);
                        return false;
                    } else {
                        return super.onCreateWindow(view, isDialog, isUserGesture, resultMsg);
                    }
                }
            };
        }
    }

    /**
     * After the base class builds the views, wires one overscroll listener to the header and the
     * WebView, and sets up the header close button.
     */
    @Override
    @NonNull
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View contentView = super.onCreateView(inflater, container, savedInstanceState);
        // The views report an overscroll that reached the edge (clampedY) with its delta.
        ClickListener listener = new ClickListener() {
            @Override
            public boolean onViewClick(View scrollView, int scrollX) {
                // Overscroll closing is off for job pages other than N5 messages and for every
                // inquiry. Because && binds tighter than ||, the test reads (job page and not N5)
                // or inquiry.
                if(!TextUtils.isEmpty(jobId) && !isN5Message || isInquiry) return false;

                // A delta below -100 closes, so -101 closes while -100 does not. Without a header,
                // backAction decides what happens; with a header, the whole activity finishes.
                if (scrollX < -100) {
                    if (hasNoHeader) {
                        backAction.run();
                    } else {
                        getCommonActivity().finish();
                    }
                    return true;
                }
                return false;
            }
        };

        OverScrollableScrollView headerView = (OverScrollableScrollView) contentView.findViewById(R.id.search_detail_webview_header);
        // Without a header, the header view is hidden and gets no listener; the WebView gets the
        // listener in both cases.
        if (hasNoHeader) {
            headerView.setVisibility(View.GONE);
        } else {
            headerView.setOnOverScrolledListener(listener);
        }
        webView.setOnOverScrolledListener(listener);

        // The close button repeats backAction's page checks but never looks at WebView history, so
        // it never goes back a page. The form page asks about a draft, the login page asks for
        // confirmation, special doc pages show the leave dialog, and any other page pops.
        contentView.findViewById(R.id.search_detail_webview_header_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = webView.getUrl();
                if (TextUtils.isEmpty(url)) {
                    // webviewが未表示の状態
                    return;
                }
                Uri uri = Uri.parse(url);
                List<String> pathSegmentList = uri.getPathSegments();
                String currentPagePath = "";
                if (pathSegmentList != null && !pathSegmentList.isEmpty()) {
                    currentPagePath = pathSegmentList.get(pathSegmentList.size() - 1);
                }

                if (!TextUtils.isEmpty(jobId) && "cf_s01410.jsp".equals(currentPagePath)) {
                    handleBackNavigation(DetailWebViewFragment.this);

                } else if (nativePagePathList.contains(currentPagePath)) {
                    AbTestUtil.SearchResultHopeRegister.showDialogSafely(
                            buildConfirmDialog(DetailWebViewFragment.this, R.string.not_login_confirm_finishing));

                } else if (WebViewUtil.isSpecialDocPath(uri)) {
                    // The positive button leaves the fragment. Both buttons dismiss through the
                    // client, so its dialog and pendingUri are cleared.
                    webViewClient.showDallaVioDialog(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (which == DialogInterface.BUTTON_POSITIVE) {
                                getCommonActivity().customKeyEventHandler = null;
                                getCommonActivity().popFragmentIfAllowed();
                            }
                            webViewClient.dismissDialog();
                        }
                    });
                } else {
                    // Closing the completion page of an application opened from ap_subscription
                    // reports 4003, the same result HomeSubscription sets in the complete dialog.
                    if(currentPagePath.endsWith("cf_s01580.jsp") && TextUtils.equals(applyPageOpenFrom, "ap_subscription")){
                        getCommonActivity().setResult(4003);
                    }
                    getCommonActivity().customKeyEventHandler = null;
                    getCommonActivity().popFragmentIfAllowed();
                }

            }
        });
        return contentView;
    }

    /**
     * Registers JavaScript bridges before super, based on the page in actionUrl. N5 pages get only
     * n5message. The form page, cf_s01960.jsp, or any URL whose f parameter is cf_s01410 gets both
     * android and draft; for example, another path with the query f=cf_s01410 still gets android.
     * All other pages get draft only.
     */
    @Override
    public void setupWebView(WebView webView) {
        Uri newUri = Uri.parse(actionUrl);
        if(isN5Message) {
            webView.addJavascriptInterface(new N5JsInterface(this), "n5message");
        } else if (TextUtils.indexOf(newUri.getPath(), "cf_s01410.jsp") != -1
                || TextUtils.indexOf(newUri.getPath(), "cf_s01960.jsp") != -1
                || TextUtils.equals(newUri.getQueryParameter("f"), "cf_s01410")) {
            webView.addJavascriptInterface(new ApplicationCompleteJsInterface(this, applyPageOpenFrom), "android");
            webView.addJavascriptInterface(new DraftJsInterface(this), "draft");
        } else {
            webView.addJavascriptInterface(new DraftJsInterface(this), "draft");
        }
        super.setupWebView(webView);
    }

    /**
     * Closes any leave dialog, drops this thread's WebView reference set in onLoadStarted, and
     * cancels examJobIdTask, all before the base pause.
     */
    @Override
    public void onPause() {
        webViewClient.dismissDialog();
        WebViewUtil.currentWebView.remove();
        MastersUtil.cancelApiTask(examJobIdTask);
        super.onPause();
    }

    /**
     * Reinstalls the back-key handler and replays tracking on each visibility update, whether
     * isVisible is true or false. The handler overwrites any earlier one, and the leave paths set
     * it back to null. Tracking uses the client's last currentUri, so each update on a tracked
     * page sends its events again.
     */
    @Override
    public void onVisibilityUpdated(boolean isVisible) {
        super.onVisibilityUpdated(isVisible);
        if(backAction != null) {
            getCommonActivity().customKeyEventHandler = new BaseFragmentActivity.CustomKeyEventHandler() {

                @Override
                public boolean onKeyEvent(KeyEvent event) {
                    // With no WebView the key is not consumed.
                    if (webView == null) {
                        return false;
                    }
                    // Only the key-up of BACK runs backAction, so one press acts once; the
                    // matching key-down returns false.
                    if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
                            && event.getAction() == KeyEvent.ACTION_UP) {
                        backAction.run();
                        return true;
                    }
                    return false;
                }
            };
        }

        webViewClient.trackApplyForm();
        webViewClient.trackApplyComplete();
        webViewClient.trackInquiryForm();
        webViewClient.trackCompleteWithoutJobId();
        webViewClient.trackEntryEvent();
    }

    /**
     * Used when leaving the form page of a job. If that page failed to load, it simply pops.
     * Otherwise it shows a non-cancelable draft dialog whose buttons $11 handles. The dialog is
     * stored on the given fragment, where $11 and DraftJsInterface find it.
     */
    public static void handleBackNavigation(DetailWebViewFragment fragment) {
        if(fragment.webViewClient.hasLoadError) {
            fragment.getCommonActivity().customKeyEventHandler = null;
            fragment.getCommonActivity().popFragmentIfAllowed();
            return;
        }

        // ダイアログの二重表示対策
        Dialog dialog = null;
        if (fragment.draftDialog != null) {
            dialog = fragment.draftDialog.getDialog();
        }
        // When no dialog is showing, draftDialog is replaced, so later callbacks act on the newest
        // instance.
        if (dialog == null || !dialog.isShowing()) {
            fragment.draftDialog = new DraftConfirmationDialogFragment();
            // Not cancelable, so the dialog closes only through its callback in $11 or through
            // DraftJsInterface.
            fragment.draftDialog.setCancelable(false);
            fragment.draftDialog.setStyle(DialogFragment.STYLE_NO_TITLE, 0);
            fragment.draftDialog.callback = new DetailWebViewFragment$11(fragment);
            try {
                // Shown only when no current fragment is reported or the current one is a
                // DetailWebViewFragment. An IllegalStateException from showing is dropped, and
                // then no dialog appears.
                if (fragment.getCommonActivity().getCurrentFragment() == null || fragment.getCommonActivity().getCurrentFragment() instanceof DetailWebViewFragment) {
                    fragment.getCommonActivity().showDialogFragment(fragment.draftDialog, "DRAFT_CONFIRMATION");
                }
            } catch (IllegalStateException e) {
            }
        }
    }

    /**
     * Watches page loads for the fragment. onLoadStarted handles one redirect and the completion
     * side effects. onLoadFinished records currentUri and sends tracking. handleUrl decides
     * whether a URL stays in the WebView, opens outside the app, or waits on the leave dialog.
     */
    public static final class DetailWebViewClient extends WebViewClientWithProgress {
        public static final int DEFAULT_FLAG = 0x00;
        /** 実際に読み込まれたurl */
        public Uri currentUri;
        /** webview */
        public WebView webView;
        /** メッセージ表示用textView */
        public TextView messageView;
        /** ページロード状態を受け取るコールバック、non-null */
        public PageLoadListener listener;
        /** 求人ID */
        public String jobId;
        /** 既にお気に入り登録済みフラグ */
        public boolean examAlreadyAdded;
        /** 新着ウェルカム対象カテゴリコード */
        public String welcomeCategoryCode;
        /** 引き止めdialog */
        public AlertDialog dialog;
        /** 引き止め後に表示するuri */
        public Uri pendingUri;
        /**お問い合わせフラグ**/
        public boolean isInquiry;
        /** N5メッセージ詳細 */
        public boolean isN5Message;
        /** N5メッセージ詳細 JSが使用出来ない場合 */
        public boolean isN5MessageNoJs;
        /** ページロード時のエラー検知 **/
        public boolean hasLoadError = false;

        /**
         * Copies the fragment's argument fields. listener is the fragment itself, and
         * onLoadFinished and handleUrl cast it back to DetailWebViewFragment.
         */
        public DetailWebViewClient(Context context, WebView webView, PageLoadListener listener, String jobId, boolean isInquiry, String welcomeCategoryCode, boolean examAlreadyAdded, boolean isN5Message, boolean isN5MessageNoJs) {
            super(context);
            this.webView = webView;
            this.listener = listener;
            this.jobId = jobId;
            this.isInquiry = isInquiry;
            this.examAlreadyAdded = examAlreadyAdded;
            this.welcomeCategoryCode = welcomeCategoryCode;
            this.isN5Message = isN5Message;
            this.isN5MessageNoJs = isN5MessageNoJs;
            pendingUri = null;
        }

        /**
         * Runs side effects when a page starts loading, chosen by its path. One redirect goes to
         * an external viewer, some pages are stored in WebViewUtil.currentWebView, and completion
         * pages send tracking and update the viewed-job record.
         */
        @Override
        public void onLoadStarted(WebView view, String url, Bitmap favicon) {

            // エラー状態初期化
            hasLoadError = false;

            if(isN5Message) {
                // N5 pages stay hidden until N5JsInterface.onLoaded or a load error makes the
                // WebView visible again.
                webView.setVisibility(View.INVISIBLE);
            }
            Uri uri = Uri.parse(url);
            if (uri == null) return;
            List<String> pathSegmentList = uri.getPathSegments();

            if (pathSegmentList != null && pathSegmentList.size() > 0) {
                String currentPagePath = pathSegmentList.get(pathSegmentList.size() - 1);
                String originalUrl = view.getOriginalUrl();

                // When cf_s00580.jsp is reached from an original URL containing cp_s00580.jsp, the
                // page is handed to an ACTION_VIEW intent and the in-app load is stopped.
                if ("cf_s00580.jsp".equals(currentPagePath) &&
                        originalUrl != null &&
                        originalUrl.contains("cp_s00580.jsp")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    context.startActivity(intent);
                    view.stopLoading();
                    return;
                }
            }

            String path = uri.getPath();
            if (path == null) return;

            // A path ending in cf_s01810.jsp, or one containing /company/cmi followed by a fixed
            // number of any characters and a slash, stores this WebView in the thread-local and
            // replaces any earlier one. onPause removes it.
            Pattern pattern = Pattern.compile("/company/cmi........../");
            if (path.endsWith("cf_s01810.jsp") || pattern.matcher(path).find()) {
                ThreadLocal<WebView> currentWebView = WebViewUtil.currentWebView;
                currentWebView.remove();
                currentWebView.set(view);
            }

            // Branch order matters here: a completion page without a jobId only clears the key
            // handler, so the later cf_s01580.jsp branch and its tracking run only when a jobId is
            // present. context must be a CommonFragmentActivity for these casts.
            if (TextUtils.isEmpty(jobId) && path.endsWith("cf_s01580.jsp")) {
                ((CommonFragmentActivity) context).customKeyEventHandler = null;

            } else if (path.endsWith("cf_s15800.jsp")) {
                // cf_s15800.jsp puts the scout-registration message in the bar and clears the key
                // handler.
                if (messageView != null) {
                    messageView.setText(context.getString(R.string.entry_form_scout_registration_completed));
                    messageView.setVisibility(View.VISIBLE);
                }
                ((CommonFragmentActivity) context).customKeyEventHandler = null;

            } else if (path.endsWith("cf_s01590.jsp")) {
                // 何もしない

            } else if (path.endsWith("cf_s01580.jsp")) {

                // 初回応募
                if (MastersUtil.getLastEntryDate(context) == 0L) {
                    // The purchase event is sent only when the stored last entry date is 0L.
                    // setLastEntryDate runs right after, so later completions skip it.
                    Bundle params = new Bundle();
                    params.putString("id", jobId);

                    BaseEventTracker tracker = SCEvents.ENTRY.entryPurchase;
                    try {
                        tracker.track(context, params);
                    } catch (Exception e) {
                    }
                }
                MastersUtil.setLastEntryDate(context);

                Repro.track("WebApplyCompleted");

                SPUtil.PushPermission.trackCriteoTransaction("rarnx9", jobId);

                // The second event is added only when isWithinAdjustSession is true for the
                // current time.
                if (AbTestUtil.SearchResultHopeRegister.isWithinAdjustSession(context, new Date())) {
                    SPUtil.PushPermission.trackCriteoEvent(context, "mk6m9p", jobId);
                }

                // 応募完了に応じて閲覧求人の応募済みフラグを更新する
                ViewJobDao viewer = new ViewJobDao(context);
                ViewJobDto viewJobDto = viewer.findByJobId(jobId);
                // A job with no viewed record is left unrecorded here, whereas trackApplyForm
                // inserts one.
                if (viewJobDto != null) {
                    viewJobDto.alreadyApplied = true;
                    viewer.update(viewJobDto);
                }
            }
        }

        /**
         * After a load, finishes N5 rendering, then for http URLs records currentUri, runs the
         * track methods and updates the message bar.
         */
        @Override
        public void onLoadFinished(WebView view, String url) {

            // WebView+JSでN5メッセージの詳細を処理
            if(isN5Message) {
                // In the no-JS mode, onLoaded is called directly to reveal the page. Otherwise the
                // script widens the page wrappers, the children of nsi-body, and its tables and
                // images to 100%, then calls onLoaded.
                if (isN5MessageNoJs) {
                    webView.loadUrl("javascript:n5message.onLoaded();");
                } else {
                    String injectJS = "javascript:document.styleSheets.item(0).addRule('#page_wrapper, #header_wrapper', 'width: 100%');" +
                            "document.styleSheets.item(0).addRule('#page_wrapper .mt10, #page_wrapper_950 .mt10', 'margin-top: 0px');" +
                            "function changeWidth(element) {" +
                            "  if (element.children.length) {" +
                            "    for(var i = 0; i < element.children.length; i++) {" +
                            "      element.children[i].style.width = '100%';" +
                            "    }" +
                            "  }" +
                            "}" +
                            "changeWidth(document.getElementById('nsi-body'));" +
                            "function changeImg(element) {" +
                            "  if (element.length) {" +
                            "    for(var i = 0; i < element.length; i++) {" +
                            "      element[i].style.width = '100%';" +
                            "      element[i].style.height = 'auto';" +
                            "    }" +
                            "  }" +
                            "}" +
                            "changeImg(document.getElementById('nsi-body').getElementsByTagName('table'));" +
                            "changeImg(document.getElementById('nsi-body').getElementsByTagName('img'));" +
                            "n5message.onLoaded();";
                    webView.loadUrl(injectJS);
                }
            }
            // Other schemes leave currentUri unchanged, so tracking keeps the last http page.
            if (url != null && url.startsWith("http")) {
                currentUri = Uri.parse(url);

                String path = currentUri.getPath();
                if (TextUtils.indexOf(path, "cf_s01410.jsp") != -1) {
                    // 応募フォームでは戻る履歴を消す
                    webView.clearHistory();
                }

                // Each track method checks its own path and flags, so each sends only on its
                // matching page. onVisibilityUpdated calls the same five methods.
                trackEntryEvent();
                trackApplyForm();
                trackApplyComplete();
                trackInquiryForm();
                trackCompleteWithoutJobId();

                // The bar is hidden first. It is shown again only if it has text and the page is
                // not the form page, the login page or one of the listed excluded pages.
                if (messageView != null) {
                    messageView.setVisibility(View.GONE);

                    List<String> pathSegmentList = currentUri.getPathSegments();
                    String currentPagePath = "";
                    if (pathSegmentList != null && !pathSegmentList.isEmpty()) {
                        currentPagePath = pathSegmentList.get(pathSegmentList.size() - 1);
                    }

                    if (!TextUtils.isEmpty(messageView.getText().toString()) &&
                            !currentPagePath.equals("cf_s01410.jsp") &&
                            !nativePagePathList.contains(currentPagePath) &&
                            !"cf_s01920.jsp".equals(currentPagePath) &&
                            !"cf_s07210.jsp".equals(currentPagePath) &&
                            !"cf_s01580.jsp".equals(currentPagePath) &&
                            !"cf_s01590.jsp".equals(currentPagePath)) {
                        messageView.setVisibility(View.VISIBLE);
                    } else if ("cf_s01410.jsp".equals(currentPagePath) &&
                            !TextUtils.isEmpty(currentUri.getQueryParameter("__m")) &&
                            !TextUtils.isEmpty(jobId)) {
                        // Reached only on the form page with a __m value and a jobId; it is nested
                        // under messageView, which exists only with a jobId. listener is the
                        // fragment, so the cast holds, and the task is stored for onPause to
                        // cancel. Its listener $8 sets hasTorvanoJob.
                        DetailWebViewFragment fragment = (DetailWebViewFragment) listener;
                        fragment.examJobIdTask = ExaminationJobIds.load(fragment.getCommonActivity(), new DetailWebViewFragment$8(fragment));
                    }
                }
            }
        }

        /**
         * Returns -1 to let the WebView load normally, 0 when the load was stopped for the leave
         * dialog, or 1 when the URL was opened outside the app. The callers map 1 to true and any
         * other value except -1 to false.
         */
        public final int handleUrl(Uri uri) {
            // Every URL checked here is first stored as popupUrl, including URLs that are then
            // stopped. A later onCreateWindow therefore loads the most recent one.
            String url = uri.toString();
            ((DetailWebViewFragment)listener).popupUrl = url;

            // The comparison is on the full URL string, so only an exact match with the URL held
            // for the leave dialog passes through.
            boolean confirmed = pendingUri != null && TextUtils.equals(url, pendingUri.toString());
            if (confirmed) {
                // 引き止めdialogが出た後そのまま処理を流す
                return -1;
            }

            // 外部ブラウザで開くURLか判定
            String changedUrl = uri.toString();
            // External if it is the root of WebApiConstants.URLS.HOST (trailing slash optional),
            // one of the listed doc or help pages, any https cf_s07210.jsp, or a match in
            // WebViewUtil.externalHostPatterns. The "http(s)" patterns match https only.
            boolean openExternally = Pattern.compile("https?://" + WebApiConstants.URLS.HOST + "/?$").matcher(changedUrl).find()
                    || Pattern.compile("http(s)://www\\.jobsite\\.example/rnc/docs/c(p|f)_s01610\\.jsp\\?corp_cd=\\w+&cntct_pnt_cd=\\w+").matcher(changedUrl).find()
                    || Pattern.compile("http(s)://www\\.jobsite\\.example/rnc/contents/help/qa/login_dekinai\\.html").matcher(changedUrl).find()
                    || Pattern.compile("https://.*/rnc/docs/cf_s07210.jsp.*").matcher(changedUrl).find();
            // The shared pattern list is tried only when the fixed checks fail, and it stops at
            // the first match.
            if (!openExternally) {
                for (Pattern pattern : WebViewUtil.externalHostPatterns) {
                    if (pattern.matcher(changedUrl).find()) {
                        openExternally = true;
                        break;
                    }
                }
            }

            // Own-site URLs stay in the WebView unless they are special doc paths. Those are held
            // in pendingUri and stopped until the leave dialog answers. Anything that must open
            // externally, or is not own-site, goes to a browser chooser.
            if(!openExternally && WebViewUtil.isOwnSiteUrl(uri)) {
                if (WebViewUtil.isSpecialDocPath(uri)) {
                    pendingUri = uri;
                    showDallaVioDialog(new DetailWebViewFragment$DetailWebViewClient$1(this));
                    webView.stopLoading();
                    return 0;
                }
                // webView上で処理するため何もしない
                return -1;
            } else {

                boolean succeeded;
                // Without an Activity context no chooser is tried, and the failure toast is shown.
                if (context instanceof Activity) {
                    succeeded = AbTestUtil.SearchResultHopeRegister.openUrlWithChooser((Activity) context, url);
                } else {
                    succeeded = false;
                }
                if (!succeeded) {
                    ToastUtil.showToast(context, R.string.failure_start_browser);
                }

                // The WebView load is stopped whether or not a browser opened.
                webView.stopLoading();
                return 1;
            }
        }

        // This method was deprecated in API level 24.
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // On API 24 and above this returns false, leaving URL checks to the request-based
            // overload.
            if (Build.VERSION.SDK_INT >= 24) return false;
            int result = handleUrl(Uri.parse(url));
            if (result != -1) {
                return result == 1;
            }
            return super.shouldOverrideUrlLoading(view, url);
        }

        /**
         * Shares handleUrl with the string overload, so both API paths apply the same rules.
         */
        @Override
        @TargetApi(Build.VERSION_CODES.N)
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            int result = handleUrl(request.getUrl());
            if (result != -1) {
                return result == 1;
            }
            return super.shouldOverrideUrlLoading(view, request);
        }

        // This method was deprecated in API level 23.
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // Returns early on API 24 and above, where the request-based overload records errors.
            if (Build.VERSION.SDK_INT >= 24) return;
            // A failed form page sets hasLoadError, so back or close from it pops without the
            // draft dialog. N5 pages become visible so the error page is not left hidden.
            if(failingUrl.contains("cf_s01410.jsp")) hasLoadError = true;
            if(isN5Message) {
                webView.setVisibility(View.VISIBLE);
            }
        }

        @Override
        @TargetApi(Build.VERSION_CODES.N)
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            if(request.getUrl().toString().contains("cf_s01410.jsp")) hasLoadError = true;
            if(isN5Message) {
                webView.setVisibility(View.VISIBLE);
            }
        }

        /**
         * Builds and shows a non-cancelable leave dialog whose two buttons share one listener that
         * checks which. The dialog is stored in dialog so that dismissDialog, and through it
         * onPause, can close it.
         */
        public void showDallaVioDialog(@NonNull DialogInterface.OnClickListener listener) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setMessage(R.string.application_break_away_dialog_message)
                    .setPositiveButton(R.string.application_break_away_dialog_positive, listener)
                    .setNegativeButton(R.string.application_break_away_dialog_negative, listener)
                    .setCancelable(false);
            AlertDialog dialog = builder.create();
            dialog.setOnShowListener(new RNNDialogUtil$1(dialog, context));
            this.dialog = dialog;
            dialog.show();
        }

        /**
         * Also clears pendingUri, so after any answer or onPause, handleUrl no longer treats a
         * held URL as already approved.
         */
        public void dismissDialog() {
            if (dialog != null) {
                dialog.dismiss();
                dialog = null;
            }
            pendingUri = null;
        }

        /**
         * Sends the N5 message page view for a job. It looks only at jobId and isN5Message; the
         * URL checks only make it skip when no page is recorded yet.
         */
        public final void trackEntryEvent() {
            if (currentUri == null) {
                return;
            }
            String path = currentUri.getPath();
            if (path == null) {
                return;
            }
            if (!TextUtils.isEmpty(jobId) && isN5Message) {
                Bundle params = new Bundle();
                params.putString("id", jobId);

                BaseEventTracker tracker = SCEvents.ENTRY.entryN5MessagePageView;
                try {
                    tracker.track(context, params);
                } catch (Exception e) {
                }
            }
        }

        /**
         * On the form page with a jobId and a non-empty __m value, sends the form page view to
         * several trackers. It also marks the viewed-job record as having reached the form,
         * inserting a fresh record with zero counts and null dates if none exists.
         */
        public final void trackApplyForm() {
            if (currentUri == null) {
                return;
            }
            String path = currentUri.getPath();
            if (path == null) {
                return;
            }
            if (!TextUtils.isEmpty(jobId) && path.endsWith("cf_s01410.jsp")) {
                if (!TextUtils.isEmpty(currentUri.getQueryParameter("__m"))) {
                    Bundle params = new Bundle();
                    // The already-added flag is sent as the string 1 or 0. welcomeCategoryCode is
                    // null when its argument was absent.
                    params.putString("torvano_add_flg", examAlreadyAdded ? "1" : "0");
                    params.putString("apply_welcome_category_code", welcomeCategoryCode);
                    BaseEventTracker tracker = SCEvents.ENTRY.entrySp800PageView;
                    try {
                        tracker.track(context, params);
                    } catch (Exception e) {
                    }
                    KarteUtil.trackView(KarteConstants.Event.View.APPLY_FORM);
                    SPUtil.PushPermission.sendPageView(context, ALUtil.PAGE.ENTRY_FORM);
                    ViewJobDao dao = new ViewJobDao(context);

                    // 閲覧求人が未登録の場合は新規登録する
                    ViewJobDto old = dao.findByJobId(jobId);
                    if (old == null) {
                        ViewJobDto dto = new ViewJobDto();
                        dto.jobId = jobId;
                        dto.publishEndDate = null;
                        dto.viewCount = 0;
                        dto.willNotApply = false;
                        dto.lastViewTime = null;
                        dto.alreadyApplied = false;
                        dto.consideredViewCount = 0;
                        dto.totalViewTime = 0L;
                        dto.wentAppForm = true;
                        dao.insert(dto);
                    } else {
                        old.wentAppForm = true;
                        dao.update(old);
                    }

                    Repro.track("WebApply");
                    SPUtil.PushPermission.trackCriteoEvent(context, "1t0nhb", jobId);

                    // Track custom event "ViewWebApply" to Facebook
                    AppEventsLogger logger = AppEventsLogger.newLogger(context);
                    // The AppEventsLogger event needs a stored member and is skipped without one.
                    // CustomerId is the converted member ID.
                    MemberDto member = new MemberDao(context).getMember();
                    if (member != null) {
                        Bundle parameters = new Bundle();
                        parameters.putString("CustomerId", MastersUtil.convertNumericCode(member.memberId));
                        parameters.putString("ProductId", jobId);
                        logger.logEvent("ViewWebApply", parameters);
                    }
                }
            }
        }

        /**
         * On the completion page with a jobId, sends the completion page view and then the other
         * completion trackers and the AppEventsLogger event.
         */
        public final void trackApplyComplete() {
            if (currentUri == null) {
                return;
            }
            String path = currentUri.getPath();
            if (path == null) {
                return;
            }
            if (!TextUtils.isEmpty(jobId) && path.endsWith("cf_s01580.jsp")) {
                Bundle params = new Bundle();
                params.putString("torvano_add_flg", examAlreadyAdded ? "1" : "0");
                params.putString("apply_welcome_category_code", welcomeCategoryCode);
                params.putString("id", jobId);
                ViewJobDao dao = new ViewJobDao(context);
                ViewJobDto dto = dao.findByJobId(jobId);
                // Without a viewed record, total_view_count is left out rather than sent as zero.
                if (dto != null) {
                    params.putString("total_view_count", String.valueOf(dto.viewCount));
                }
                BaseEventTracker tracker = SCEvents.ENTRY.entrySp801PageView;
                try {
                    tracker.track(context, params);
                } catch (Exception e) {
                }
                KarteUtil.trackView(KarteConstants.Event.View.APPLY_FORM_COMPLETE);

                SPUtil.PushPermission.sendPageView(context, ALUtil.PAGE.ENTRY_COMPLETE);

                // Track custom event "ViewWebApplyCompleted" to Facebook
                AppEventsLogger logger = AppEventsLogger.newLogger(context);
                MemberDto member = new MemberDao(context).getMember();
                if (member != null) {
                    Bundle parameters = new Bundle();
                    parameters.putString("CustomerId", MastersUtil.convertNumericCode(member.memberId));
                    parameters.putString("ProductId", jobId);
                    logger.logEvent("ViewWebApplyCompleted", parameters);
                }
            }
        }

        /**
         * Inquiry flow only (isInquiry with no jobId): on cf_s01410.jsp, the same page that is the
         * apply form for a job, it logs the inquiry form view.
         */
        public final void trackInquiryForm(){
            if (currentUri == null) {
                return;
            }
            String path = currentUri.getPath();
            if (path == null) {
                return;
            }

            if(isInquiry && TextUtils.isEmpty(jobId)) {
                if(path.endsWith("cf_s01410.jsp")){
                    SCLog.i(context, SCEvents.WEB_VIEW.inquiryFormPage);
                    SPUtil.PushPermission.sendPageView(context, ALUtil.PAGE.INQUIRY_FORM);
                }
            }
        }

        /**
         * Inquiry counterpart of the completion tracking: logs the inquiry completion page on
         * cf_s01580.jsp when there is no jobId.
         */
        public final void trackCompleteWithoutJobId() {
            if (currentUri == null) {
                return;
            }
            String path = currentUri.getPath();
            if (path == null) {
                return;
            }

            if(isInquiry && TextUtils.isEmpty(jobId)) {
                if(path.endsWith("cf_s01580.jsp")) {
                    SCLog.i(context, SCEvents.WEB_VIEW.inquiryCompletePage);
                }
            }
        }
    }

    /**
     * Bridge registered as draft, which the save script in $11 calls. JavaScript bridge methods
     * run off the main thread, so each one posts its UI work to a Handler created on the thread
     * that built this object.
     */
    public static final class DraftJsInterface {
        public DetailWebViewFragment fragment;
        public Handler handler = new Handler();

        public DraftJsInterface(DetailWebViewFragment fragment) {
            this.fragment = fragment;
        }

        @JavascriptInterface
        @SuppressWarnings("unused")
        public void onSaveSuccess(final String json) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    fragment.getCommonActivity().customKeyEventHandler = null;
                    fragment.getCommonActivity().popFragmentIfAllowed();
                    fragment.draftDialog.dismissAllowingStateLoss();
                }
            });
        }

        @JavascriptInterface
        @SuppressWarnings("unused")
        public void onSaveFailure(final String json) {
            // The activity is read on the bridge thread before posting, and the posted work uses
            // it as the alert's context.
            final Context dialogContext = fragment.getCommonActivity();
            handler.post(new Runnable() {
                @Override
                public void run() {
                    fragment.draftDialog.dismissAllowingStateLoss();

                    final AlertDialog.Builder builder = new AlertDialog.Builder(dialogContext)
                            .setMessage(R.string.entry_form_save_draft_failure)
                            .setPositiveButton(android.R.string.ok, new DetailWebViewFragment$DraftJsInterface$3(DraftJsInterface.this))
                            .setIcon(DEFAULT_FLAG);
                    AlertDialog dialog = AbTestUtil.SearchResultHopeRegister.createDialogWithListener(dialogContext, builder);
                    AbTestUtil.SearchResultHopeRegister.showDialogSafely(dialog);
                }
            });
        }
    }

    /**
     * Bridge registered as android on the form and related pages. The page calls
     * showApplyCompleteDialog, and the dialog's choice comes back through $2, which ends the
     * activity with finishWithResult.
     */
    public static final class ApplicationCompleteJsInterface {
        @NonNull
        public DetailWebViewFragment fragment;
        @NonNull
        public final String applyPageOpenFrom;

        public Handler handler = new Handler();

        public ApplicationCompleteJsInterface(@NonNull DetailWebViewFragment fragment, @NonNull String applyPageOpenFrom) {
            this.fragment = fragment;
            this.applyPageOpenFrom = applyPageOpenFrom;
        }

        @SuppressWarnings("unused")
        @JavascriptInterface
        public void showApplyCompleteDialog() {
            // On the main thread this clears the key handler so back no longer runs backAction. It
            // builds the dialog with the open-from value and hasTorvanoJob, subscribes $2 for this
            // activity, shows the dialog, logs it and sends the EntryJob user action.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    final BaseFragmentActivity activity = fragment.getCommonActivity();
                    activity.customKeyEventHandler = null;
                    ApplicationCompleteDialogFragment dialogFragment = new ApplicationCompleteDialogFragment();
                    Bundle args = new Bundle();
                    args.putString("APPLY_PAGE_OPEN_FROM", applyPageOpenFrom);
                    args.putBoolean("TORVANO_JOB_EXIST", fragment.hasTorvanoJob);
                    dialogFragment.setArguments(args);

                    // The observer is registered before the dialog is shown, so a choice made in
                    // the dialog can reach $2.
                    EntryCompleteDialogCallbackPresenter.obtain(activity)
                            .observe(activity, AbTestUtil.SearchResultHopeRegister.toUnitFunction1(
                                    new DetailWebViewFragment$ApplicationCompleteJsInterface$2(ApplicationCompleteJsInterface.this, dialogFragment)));
                    activity.showDialogFragment(dialogFragment, "APPLICATION_COMPLETION");

                    // 応募完了ダイアログのimpression計測
                    SCLog.i(activity, SCEvents.ENTRY_COMPLETE.dialogView);

                    HandleUserActionIntentService.sendUserAction(activity, new Home.EntryJob());
                }
            });
        }

        /**
         * Ends the host activity with the given code, for example 4001 from SearchResultList. The
         * key handler is cleared first so no further back keys reach this fragment.
         */
        public final void finishWithResult(int result) {
            CommonFragmentActivity activity = fragment.getCommonActivity();
            activity.customKeyEventHandler = null;
            activity.setResult(result);
            activity.finish();
        }
    }

    /**
     * Bridge registered as n5message. Its onLoaded, called from the scripts in onLoadFinished,
     * reveals the WebView that onLoadStarted hid.
     */
    public static final class N5JsInterface {
        public DetailWebViewFragment fragment;
        public Handler handler = new Handler();

        public N5JsInterface(DetailWebViewFragment fragment) {
            this.fragment = fragment;
        }

        @JavascriptInterface
        @SuppressWarnings("unused")
        public void onLoaded() {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    fragment.webView.setVisibility(View.VISIBLE);
                }
            });
        }
    }

}
