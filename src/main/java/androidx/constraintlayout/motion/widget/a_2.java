package androidx.constraintlayout.motion.widget;

import android.content.Context;
import android.view.View;
import android.webkit.WebView;

import java.util.ArrayList;

import app.search.DiagnoseWebViewClient;
import jp.co.solnevan.rikunabinext.service.TorvanoRemindJobService;

/**
 * The app's own Runnable group; kind picks the work:
 * 6 shows a diagnose page again once its injected script has run (DiagnoseWebViewClient, web view);
 * 7 fetches the examined companies and notifies (TorvanoRemindJobService, context).
 */
public final class a_2 implements Runnable {
    public final int kind;
    public final Object a;
    public final Object b;

    public a_2(int kind, Object a, Object b) {
        this.kind = kind;
        this.a = a;
        this.b = b;
    }

    @Override
    public void run() {
        switch (kind) {
            case 6: {
                DiagnoseWebViewClient client = (DiagnoseWebViewClient) a;
                client.pendingHideTask = null;
                WebView view = (WebView) b;
                // onPageStarted hid the page; it shows once the hiding script has been applied.
                if (view != null) view.setVisibility(View.VISIBLE);
                return;
            }
            default:
                ((TorvanoRemindJobService) a).fetchAllCompanies((Context) b, null, new ArrayList<>());
        }
    }
}
