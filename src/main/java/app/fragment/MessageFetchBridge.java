/*
 * Reads the reply form's title and message out of a web view. loadAndFetchMessage interrupts any
 * earlier fetch thread, arms a fresh one-count latch and starts a StartupTask bound to this bridge
 * and doAfter, then runs script in the page. The page calls onFetchMessageData, which stores both
 * values and counts the latch down.
 */
package app.fragment;

import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;

import java.util.concurrent.CountDownLatch;

import app.image.StartupTask;
import app.parser.SetUpNameParser;
import jp.co.solnevan.rikunabinext.presentation.view.scroll.OverScrollableWebView;
import kotlin.jvm.internal.Intrinsics;

public final class MessageFetchBridge {
    public static final SetUpNameParser config = new SetUpNameParser(8, 0);
    public final Handler handler = new Handler(Looper.getMainLooper());
    public StartupTask fetchThread;
    public CountDownLatch latch;
    public String message;
    public String title;

    public final void loadAndFetchMessage(OverScrollableWebView webView, Runnable doAfter) {
        Intrinsics.checkNotNullParameter(doAfter, "doAfter");
        Thread thread = this.fetchThread;
        // StartupTask is used as a Thread here; an earlier fetch that is still running is
        // interrupted, not joined.
        if (thread != null) {
            thread.interrupt();
        }
        // The latch is replaced before the thread starts and before the script runs, so a callback
        // from the page counts down the latch of the current fetch.
        this.latch = null;
        this.fetchThread = null;
        this.latch = new CountDownLatch(1);
        StartupTask fetchThread = new StartupTask(2, this, doAfter);
        this.fetchThread = fetchThread;
        fetchThread.start();
        // The page hands the form's title and message back through onFetchMessageData.
        webView.loadUrl("javascript:if('appFetchMessage' in window){     var titleArea = document.form1.matter_nm;    var messageArea = document.form1.txt;    window.appFetchMessage        .onFetchMessageData(titleArea.value, messageArea.value);}");
    }

    /**
     * Called from page script on the WebView's JavaScript bridge thread, not on the main thread;
     * the values are stored even when no latch is set.
     */
    @JavascriptInterface
    public final void onFetchMessageData(String str, String str2) {
        this.title = str;
        this.message = str2;
        CountDownLatch countDownLatch = this.latch;
        if (countDownLatch != null) {
            countDownLatch.countDown();
        }
    }
}
