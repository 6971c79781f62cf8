/*
 * Shows a message detail web page and its reply form, with draft saving and loading. Arguments
 * give either a direct URL or a message ID that builds the detail URL. The ReplyWebViewClient
 * created here tracks the current page, the balloon and the draft state; for reply-form or
 * specific format pages, two JavaScript bridges are attached and handed to it. On becoming visible
 * the screen sends tracking events and, when online with a token and no cached draft, starts
 * loading the saved draft. Closing dismisses the balloon, offers to save a draft on the reply and
 * confirm pages, or leaves the screen, with a confirm dialog for replies.
 */
package app.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AlertDialog;
import androidx.core.os.BundleCompat;
import androidx.fragment.app.DialogFragment;

import java.util.regex.Pattern;

import jp.co.solnevan.rikunabinext.R;
import jp.co.solnevan.rikunabinext.activity.BaseFragmentActivity;
import jp.co.solnevan.rikunabinext.activity.CommonFragmentActivity;
import jp.co.solnevan.rikunabinext.data.entity.api.api_0161.SaveMessageDraftRequest;
import jp.co.solnevan.rikunabinext.data.entity.api.api_0162.LoadMessageDraftRequest;
import jp.co.solnevan.rikunabinext.data.entity.api.api_0162.LoadMessageDraftResponse;
import jp.co.solnevan.rikunabinext.data.entity.db.appdata.MemberDto;
import jp.co.solnevan.rikunabinext.data.store.api.ApiCall;
import jp.co.solnevan.rikunabinext.data.store.api.ApiConstants;
import jp.co.solnevan.rikunabinext.data.store.api.ApiJsonParser;
import jp.co.solnevan.rikunabinext.data.store.api.ApiRequests;
import jp.co.solnevan.rikunabinext.data.store.api.AsyncApiCall;
import jp.co.solnevan.rikunabinext.data.store.api.TextReplacementRules;
import jp.co.solnevan.rikunabinext.fragment.SaveMessageDraftDialogFragment;
import jp.co.solnevan.rikunabinext.presentation.view.scroll.OverScrollableScrollView;
import jp.co.solnevan.rikunabinext.presentation.view.scroll.OverScrollableWebView;

import app.activity.result.ActivityNavigator;
import app.common.AppUrlUtil;
import app.common.DialogFactory;
import app.draft.MessageDraftParser;
import app.dynamite.LoaderUtils;
import app.parser.SetUpNameParser;
import app.scroll.OverScrollListener;
import app.tracking2.KarteUtil;
import app.tracking2.ReplyMessageEvents;
import app.tracking2.ScreenType;
import app.tracking2.TrackingEvents;
import provider.NotificationSettingsView;

import calvizo.core.util.ApplicationUtil;

public final class MessageDetailFragment extends BaseWebViewFragment {

    // UrlPattern
    public static final Pattern URL_PATTERN = Pattern.compile(ApiConstants.URL_PATTERN);

    /**
     * Parsed from the "url" argument, or built in getInitialUrl from MESSAGE_DETAIL_URL and
     * MESSAGE_ID when no direct URL was passed.
     */
    public Uri messageUri;

    public ReplyWebViewClient webViewClient;

    public boolean isReply;
    public String receivedMessageId;
    public String corporationCode;
    public String windowCode;
    /**
     * Survives recreation through the saved instance state; while it is non-null,
     * onVisibilityChanged does not request the draft again.
     */
    public LoadMessageDraftResponse.LoadMessageDraftInfo messageSaveData;

    /**
     * Cleared in readArguments when there is no url argument, which makes getInitialUrl build the
     * message-ID URL; it is also passed to the web view client.
     */
    public boolean useDirectUrl = true;
    /**
     * Both pending requests are canceled and cleared in onPause.
     */
    public AsyncApiCall loadDraftRequest;
    public ApiCall saveDraftRequest;
    public SaveMessageDraftDialogFragment saveMessageDialog;
    /** The save-draft error dialog, kept so that its button can close it. */
    public DialogFragment pendingDialog;

    /** JavaScriptブリッジ */
    public MessageFetchBridge jsBridge;

    public final ActivityNavigator activityNavigator = new ActivityNavigator(this, 7);

    @Override
    public final int getWebViewId() {
        return R.id.message_detail_webview;
    }

    @Override
    public final int getLayoutId() {
        return R.layout.message_message_detail;
    }

    @SuppressWarnings("deprecation")
    @Override
    public final void setupWebView(final OverScrollableWebView webView) {
        super.setupWebView(webView);
        // Bridges are attached only for a reply-form URI, or for a URI with a last path segment
        // whose f query parameter is cf_s06100 or cf_s06101. For example,
        // .../detail/123?f=cf_s06100 qualifies, while .../detail/123?f=other or a URI with no last
        // segment does not.
        if (messageUri == null) {
            return;
        }
        if (!SetUpNameParser.isReplyFormUri(messageUri)) {
            if (!TextUtils.isEmpty(messageUri.getLastPathSegment())) {
                String format = messageUri.getQueryParameter("f");
                if (!TextUtils.equals(format, "cf_s06100")
                        && !TextUtils.equals(format, "cf_s06101")) {
                    return;
                }
            } else {
                return;
            }
        }

        // JavaScript側のインタフェース名はブリッジの種別で決まる
        jsBridge = new MessageFetchBridge();
        String fetchBridgeName;
        // Kind 8 registers the bridge as appFetchMessage; any other kind registers it as
        // appOverwriteMessage.
        switch (MessageFetchBridge.config.kind) {
            case 8:
                fetchBridgeName = "appFetchMessage";
                break;
            default:
                fetchBridgeName = "appOverwriteMessage";
                break;
        }
        webView.addJavascriptInterface(jsBridge, fetchBridgeName);
        webViewClient.replyForm = jsBridge;

        SavedMessageBridge savedMessageBridge = new SavedMessageBridge();
        String savedBridgeName;
        switch (SavedMessageBridge.config.kind) {
            case 8:
                savedBridgeName = "appFetchMessage";
                break;
            default:
                savedBridgeName = "appOverwriteMessage";
                break;
        }
        webView.addJavascriptInterface(savedMessageBridge, savedBridgeName);
        webViewClient.draftStore = savedMessageBridge;
    }

    @Override
    public final WebViewClient createWebViewClient() {
        CommonFragmentActivity activity = getBaseActivity();
        // Assigned here; setupWebView, onVisibilityChanged, onPause, onSaveInstanceState and
        // onCreateView all read it without a null check.
        webViewClient = new ReplyWebViewClient(
                activity,
                rootView,
                useDirectUrl,
                webView,
                isReply,
                new WebViewBackKeyListener(this));
        return webViewClient;
    }

    @Override
    public final void readArguments(final Bundle bundle) {
        String url = bundle.getString("url", null);
        // A missing url argument leaves messageUri null and turns off direct-URL mode.
        messageUri = url != null ? Uri.parse(url) : null;
        if (messageUri == null) {
            useDirectUrl = false;
        }
        isReply = bundle.getBoolean("isReply", false);
        receivedMessageId = bundle.getString("receivedMessageId");
        corporationCode = bundle.getString("corporationCode");
        windowCode = bundle.getString("windowCode");
    }

    @Override
    public final String getInitialUrl(final Bundle bundle) {
        // When offline, a bundled no-connection page is loaded instead of either URL.
        if (!ApplicationUtil.isNetworkConnected(getBaseActivity())) {
            return "file:///android_asset/html/no_connection.html";
        } else {
            String url;
            if (useDirectUrl) {
                url = bundle.getString("url");
                if (url == null) {
                    url = "";
                }
            } else {
                // The built URL is also stored as messageUri, so later page checks have a URI even
                // without a direct URL.
                url = ApiConstants.MESSAGE_DETAIL_URL + bundle.getString("MESSAGE_ID");
                messageUri = Uri.parse(url);
            }
            return url;
        }
    }

    @Override
    public final void onVisibilityChanged(final boolean refresh) {
        super.onVisibilityChanged(refresh);

        Bundle arguments = getArguments();
        // Screens started from this notification send an extra tracking event each time they
        // become visible.
        if (arguments != null && arguments.getBoolean("STARTED_FROM_REPRO_NOTIFICATION", false)) {
            TrackingEvents.sendEvent(getBaseActivity(), TrackingEvents.ncPsReproItem);
        }

        webViewClient.trackMessageOpen();

        webViewClient.trackUrlLink();

        webViewClient.trackReplyCompletion();

        webViewClient.trackFormPage();

        // KARTEトラッキング
        KarteUtil.sendCustomObjectView(ScreenType.OTHER, null);

        MemberDto memberInfo = member;
        String accessToken = null;
        if (memberInfo != null) {
            accessToken = memberInfo.token;
        }

        // Offline shows a network error message; online without a token does nothing more here.
        if (!ApplicationUtil.isNetworkConnected(getBaseActivity())) {
            NotificationSettingsView.showMessage(getBaseActivity(), getBaseActivity().getString(R.string.noren_error_network));
        } else if (accessToken != null) {
            // 文面情報のロード
            if (messageSaveData == null && !TextUtils.isEmpty(receivedMessageId)) {
                // Reached only with no cached draft and a non-empty received message ID, so a
                // draft restored from saved state is not requested again; the call is kept so
                // onPause can cancel it.
                LoadMessageDraftRequest params = new LoadMessageDraftRequest(accessToken, receivedMessageId);
                MessageDraftLoadCallback callback = new MessageDraftLoadCallback(this);
                AsyncApiCall apiCall = AppUrlUtil.createRequest(
                        ApiConstants.LOAD_MESSAGE_DRAFT,
                        params,
                        new MessageDraftParser());
                apiCall.enqueue(callback);
                loadDraftRequest = apiCall;
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // Restores the draft written in onSaveInstanceState, so recreation does not reload it
            // from the server.
            messageSaveData = BundleCompat.getParcelable(savedInstanceState, "messageSaveData",
                    LoadMessageDraftResponse.LoadMessageDraftInfo.class);
        }
    }

    @Override
    public final void onPause() {
        super.onPause();

        // バルーンを閉じる
        if (webViewClient.balloonView != null) {
            if (webViewClient.balloonView != null) {
                webViewClient.balloonView.dismiss();
            }
            // The balloon reference is cleared so handleClose no longer treats a balloon as open.
            webViewClient.balloonView = null;
        }
        LoaderUtils.cancelRequest(loadDraftRequest);
        loadDraftRequest = null;
        LoaderUtils.cancelApiRequest(saveDraftRequest);
        saveDraftRequest = null;
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        outState.putParcelable("messageSaveData", messageSaveData);
        // The client's loaded flag is saved as well, and onCreateView gives it back to the
        // recreated client.
        outState.putBoolean("isMessageSaveDataLoaded", webViewClient.draftLoaded);
        super.onSaveInstanceState(outState);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The client must already exist after super.onCreateView, since the next step writes its
        // draftLoaded flag.
        View v = super.onCreateView(inflater, container, savedInstanceState);

        // クライアント側にもロード済である情報を伝える
        webViewClient.draftLoaded = savedInstanceState != null
                && savedInstanceState.getBoolean("isMessageSaveDataLoaded");

        OverScrollableScrollView scrollView = v.findViewById(R.id.message_detail_bar);
        scrollView.setOnOverScrolledListener(new OverScrollListener(this, 0));

        View navigateBackButton = v.findViewById(R.id.search_detail_webview_header_close);
        // The close, reply and template buttons share one listener class, told apart by the
        // indexes 0, 1 and 2.
        navigateBackButton.setOnClickListener(new WebViewActionClickListener(this, 0));
        // Back key presses go to this fragment until handleClose clears the delegate when leaving
        // a non-reply screen.
        getBaseActivity().keyEventDelegate = new WebViewBackKeyListener(this);
        View replyButton = v.findViewById(R.id.message_detail_reply_send);
        replyButton.setOnClickListener(new WebViewActionClickListener(this, 1));
        // テンプレートボタン押下
        v.findViewById(R.id.message_detail_reply_template).setOnClickListener(new WebViewActionClickListener(this, 2));

        return v;
    }

    // バルーンを閉じるか、下書き保存ダイアログを出すか、画面を閉じる
    public final void handleClose() {
        // The order matters: an open balloon is closed first, then the save dialog is offered on
        // reply-form and confirm pages, and only after that is the screen left.
        boolean isUrlDialog = webViewClient.balloonView != null;
        if (isUrlDialog) {
            if (webViewClient.balloonView != null) {
                webViewClient.balloonView.dismiss();
            }
            webViewClient.balloonView = null;
        } else {
            Uri uri = null;
            // The page checks need both a current URL and a received message ID; without either,
            // the screen closes directly.
            if (!TextUtils.isEmpty(webViewClient.currentUrl)
                    && !TextUtils.isEmpty(receivedMessageId)) {
                uri = Uri.parse(webViewClient.currentUrl);
            }
            if (uri != null) {
                if (SetUpNameParser.isReplyFormUri(uri)) {
                    WebViewActionRunnable action = new WebViewActionRunnable(this, 0);
                    showSaveDialog(action);
                    return;
                } else if (SetUpNameParser.isConfirmUrl(uri)) {
                    WebViewActionRunnable action = new WebViewActionRunnable(this, 1);
                    showSaveDialog(action);
                    return;
                }
            }
            final CommonFragmentActivity activity = getBaseActivity();
            // A non-reply screen clears the key delegate and releases the back guard before
            // popping itself.
            if (!isReply) {
                activity.keyEventDelegate = null;
                BaseFragmentActivity.backPressGate.release();
                activity.popFragmentIfAllowed();
            } else {
                // Reply screens ask for confirmation in a dialog before leaving and send a view
                // event.
                final MessageDraftDialogClickListener listener =
                        new MessageDraftDialogClickListener(activity);
                DialogFactory.createDialog(activity, new AlertDialog.Builder(activity)
                        .setMessage(R.string.message_reply_exit_dialog_message)
                        .setPositiveButton(R.string.message_reply_exit_dialog_positive, listener)
                        .setNegativeButton(R.string.message_reply_exit_dialog_negative, listener))
                        .show();
                TrackingEvents.sendEvent(activity, ReplyMessageEvents.replyFormViewEvent);
            }
        }
    }

    public final void showSaveDialog(WebViewActionRunnable action) {
        // A save dialog already on screen is not duplicated; otherwise a new dialog replaces the
        // stored reference.
        boolean alreadyShowing = saveMessageDialog != null && saveMessageDialog.getDialog() != null && saveMessageDialog.getDialog().isShowing();
        if (alreadyShowing) {
            return;
        }
        saveMessageDialog = new SaveMessageDraftDialogFragment();
        saveMessageDialog.setCancelable(false);
        if (saveMessageDialog != null) {
            saveMessageDialog.setStyle(DialogFragment.STYLE_NO_TITLE, 0);
        }
        if (saveMessageDialog != null) {
            saveMessageDialog.callback = new androidx.privacysandbox.ads.adservices.java.internal.a_2(5, this, action);
        }
        try {
            // When any top fragment is present, the new dialog is created but neither shown nor
            // tracked.
            if (getBaseActivity().getTopFragment() != null) {
                return;
            }
            CommonFragmentActivity activity = getBaseActivity();
            // After state is saved the dialog is skipped but the view event is still sent; an
            // IllegalStateException from showing is swallowed.
            if (!activity.getSupportFragmentManager().isStateSaved()) {
                saveMessageDialog.show(activity.getSupportFragmentManager(), "SAVE_MESSAGE");
            }
            TrackingEvents.sendEvent(getBaseActivity(), TrackingEvents.draftDialogView);
        } catch (IllegalStateException ignored) {
        }
    }

    public final void saveDraft(String title, String message) {
        MemberDto member = this.member;
        String accessToken = (member != null) ? member.token : null;
        // A draft is saved only with a token and a non-empty message ID, corporation code and
        // window code; otherwise nothing is sent.
        if (accessToken != null
                && receivedMessageId != null
                && receivedMessageId.length() > 0
                && corporationCode != null
                && corporationCode.length() > 0
                && windowCode != null
                && windowCode.length() > 0) {
            SwitchingApiCallback callback = new SwitchingApiCallback(this, 0);
            CommonFragmentActivity activity = getBaseActivity();
            SaveMessageDraftRequest requestContent =
                    new SaveMessageDraftRequest(accessToken, receivedMessageId, corporationCode, windowCode, title, message);
            // 送信前に件名と本文の文字を置換する
            TextReplacementRules rules = TextReplacementRules.MESSAGE;
            String requestTitle = requestContent.title;
            // Title and message go through replaceAll with TextReplacementRules.MESSAGE; null or
            // empty values pass through unchanged.
            requestContent.title = !TextUtils.isEmpty(requestTitle)
                    ? requestTitle.replaceAll(rules.pattern, rules.replacement) : requestTitle;
            String requestMessage = requestContent.message;
            requestContent.message = !TextUtils.isEmpty(requestMessage)
                    ? requestMessage.replaceAll(rules.pattern, rules.replacement) : requestMessage;
            ApiCall request = ApiRequests.buildJsonRequest(
                    ApiConstants.SAVE_MESSAGE_DRAFT,
                    requestContent,
                    new ApiJsonParser(activity, 2));
            request.execute(callback);
            // Kept so onPause can cancel the request.
            saveDraftRequest = request;
        }
    }

}
