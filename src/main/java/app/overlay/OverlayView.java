package app.overlay;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import app.action.LoadState;

/** The web view that renders the in-app messages; its script calls back with callbacks the processor handles. */
public final class OverlayView extends WebView {
    public final MessageProcessor processor;
    public LoadState state = LoadState.LOADING;
    /** Whether the script shows a message now. */
    public boolean visible;

    public OverlayView(Context context, MessageProcessor processor) {
        super(context);
        this.processor = processor;
        getSettings().setJavaScriptEnabled(true);
    }

    public final void setState(LoadState state) {
        this.state = state;
    }

    /** Whether the overlay page has loaded and its script is ready for messages. */
    public final boolean isReady() {
        return state == LoadState.READY;
    }

    /** Hands the messages of a track response (Base64 of its JSON) to the script. */
    public final void loadMessages(String base64) {
        evaluateJavascript("window.tracker.handleResponseData('" + base64 + "');", null);
    }

    /** Opens uri: in this view when sameWindow, else in the app that handles it. */
    public final void openUrl(Uri uri, boolean sameWindow) {
        if (sameWindow) {
            loadUrl(uri.toString());
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getContext().startActivity(intent);
    }
}
