/*
 * Looks up the progress view, WebView and swipe-refresh layout of one screen inside a given root
 * view and keeps them for later use. The screenType number picks which set of view IDs to search,
 * so one holder type serves several layouts.
 */
package app.webview3;

import android.view.View;
import android.webkit.WebView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import jp.co.solnevan.rikunabinext.R;

// ViewBinding相当のホルダー。findViewById を1か所に集約する
public final class WebViewHolder {
    public final View progress;
    public final WebView webView;
    public final SwipeRefreshLayout swipeRefreshLayout;

    // screenType で対象画面のビューIDを切り替える
    public WebViewHolder(View view, int screenType) {
        // Each branch assigns all three final fields, which the compiler requires. findViewById
        // returns null when the ID is not in this view's tree. The casts throw ClassCastException
        // if an ID names a view of another type.
        switch (screenType) {
            // Cases 1 to 9 each use IDs with their own prefix; for example, 2 selects the
            // ro_job_detail views. The order of the three lookups within a case does not change
            // the result.
            case 1:
                swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.intention_swipe_refresh);
                progress = view.findViewById(R.id.intention_progress);
                webView = (WebView) view.findViewById(R.id.intention_webview);
                break;
            case 2:
                progress = view.findViewById(R.id.ro_job_detail_progress);
                webView = (WebView) view.findViewById(R.id.ro_job_detail_webview);
                swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.ro_job_detail_swipe);
                break;
            case 3:
                progress = view.findViewById(R.id.ro_entry_form_progress);
                webView = (WebView) view.findViewById(R.id.ro_entry_form_webview);
                swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.ro_entry_form_swipe);
                break;
            case 4:
                progress = view.findViewById(R.id.ro_mediation_entry_form_progress);
                webView = (WebView) view.findViewById(R.id.ro_mediation_entry_form_webview);
                swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.ro_mediation_entry_form_swipe);
                break;
            case 5:
                progress = view.findViewById(R.id.ro_torvano_progress);
                webView = (WebView) view.findViewById(R.id.ro_torvano_webview);
                swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.ro_torvano_swipe);
                break;
            case 6:
                progress = view.findViewById(R.id.ro_message_progress);
                webView = (WebView) view.findViewById(R.id.ro_message_webview);
                swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.ro_message_swipe);
                break;
            case 7:
                swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.offer_list_swipe_refresh);
                progress = view.findViewById(R.id.offer_list_progress);
                webView = (WebView) view.findViewById(R.id.offer_list_webview);
                break;
            case 8:
                swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.ro_offer_modal_swipe_refresh);
                progress = view.findViewById(R.id.ro_offer_modal_progress);
                webView = (WebView) view.findViewById(R.id.ro_offer_modal_webview);
                break;
            case 9:
                swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.ro_modal_swipe_refresh);
                progress = view.findViewById(R.id.ro_modal_progress);
                webView = (WebView) view.findViewById(R.id.ro_modal_webview);
                break;
            // Any value outside 1 to 9, including 0 or a negative number, falls back to the
            // ro_history views rather than failing.
            default:
                progress = view.findViewById(R.id.ro_history_progress);
                webView = (WebView) view.findViewById(R.id.ro_history_webview);
                swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.ro_history_swipe);
                break;
        }
    }

    /**
     * The getters return the views found at construction, or null where a lookup found nothing.
     */
    public final View getProgress() { return progress; }
    /**
     * Returns the same WebView as getWebView.
     */
    public final WebView getContentWebView() { return webView; }
    public final WebView getWebView() { return webView; }
}
