package app.fragment;

/**
 * The save step the save-draft dialog runs on its positive answer. Kind 0 (on the reply form) asks
 * the page for the form's title and message through the fetch bridge, then runs kind 1. Kind 1 (on
 * the confirm page, where the bridge kept what the form's button sent) saves the bridge's title and
 * message as the draft.
 */
public final class WebViewActionRunnable implements Runnable {
    public final MessageDetailFragment fragment;
    public final int kind;

    public WebViewActionRunnable(MessageDetailFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void run() {
        MessageDetailFragment messageDetailFragment = this.fragment;
        MessageFetchBridge bridge = messageDetailFragment.jsBridge;
        switch (kind) {
            case 0:
                bridge.loadAndFetchMessage(messageDetailFragment.webView, new WebViewActionRunnable(messageDetailFragment, 1));
                return;
            default:
                messageDetailFragment.saveDraft(bridge.title, bridge.message);
        }
    }
}
