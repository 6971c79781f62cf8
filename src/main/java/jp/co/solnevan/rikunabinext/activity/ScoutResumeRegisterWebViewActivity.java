/*
 * Hosts the registration pages in a WebView built by ScoutResumeRegisterWebViewPresenter, whose
 * client gets this activity and the progress bar before the first load. The activity is passed to
 * the presenter as its event delegate, which is where onClose comes from. WebView history is kept
 * in the instance state, so a recreated screen resumes on its page.
 */
package jp.co.solnevan.rikunabinext.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import jp.co.solnevan.rikunabinext.R;
import jp.co.solnevan.rikunabinext.data.store.api.WebApiConstants;
import jp.co.solnevan.rikunabinext.presentation.presenter.ScoutResumeRegisterWebViewEventDelegate;
import jp.co.solnevan.rikunabinext.presentation.presenter.ScoutResumeRegisterWebViewPresenter;
import jp.co.solnevan.rikunabinext.util.WebViewUtil;

/**
 * スカウトレジュメ登録画面. Shows the scout resume registration pages in a WebView and closes with
 * RESULT_OK once the completion page has loaded or the close button is tapped. Callers start it
 * for request code 53.
 */
public final class ScoutResumeRegisterWebViewActivity extends AppCompatActivity implements ScoutResumeRegisterWebViewEventDelegate {

    /** The screen requested when a caller names none. */
    public static final int DEFAULT_VALUE = 0;

    /**
     * Assigned in onCreate and read by the later lifecycle methods, so nothing here may use it
     * before onCreate has run.
     */
    public ScoutResumeRegisterWebViewPresenter presenter;

    /** Starts the registration for a result delivered to the fragment. */
    public static void launch(Fragment fragment) {
        Intent intent = new Intent(fragment.requireContext(), ScoutResumeRegisterWebViewActivity.class);
        // Started through the fragment, so the result arrives at that fragment's onActivityResult.
        fragment.startActivityForResult(intent, 53);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scout_resume_register_webview);
        ViewGroup container = findViewById(R.id.scout_resume_register_container);
        presenter = new ScoutResumeRegisterWebViewPresenter(this, container, this);
        // The cast requires the presenter's client to be a ScoutResumeRegisterWebViewClient; any
        // other type throws ClassCastException here.
        ScoutResumeRegisterWebViewPresenter.ScoutResumeRegisterWebViewClient client =
                (ScoutResumeRegisterWebViewPresenter.ScoutResumeRegisterWebViewClient) presenter.webViewClient;
        client.setActivity(this);
        client.setProgressBar((ProgressBar) findViewById(R.id.scout_resume_register_progress));
        WebViewUtil.configureWebView(presenter.webView, false);
        presenter.webView.setWebViewClient(client);
        findViewById(R.id.scout_resume_register_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClose();
            }
        });
        // restoreState gives null when the bundle holds no WebView history, so a recreated
        // activity with nothing to restore loads the start page just as a first launch does.
        if (savedInstanceState == null || presenter.webView.restoreState(savedInstanceState) == null) {
            presenter.webView.loadUrl(WebApiConstants.URLS.SCOUT_RESUME_REGISTER);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        presenter.webView.saveState(outState);
    }

    @Override
    public void onBackPressed() {
        // Back steps through the pages visited inside the WebView first; only when there is no
        // page to return to does the screen leave, and then without the RESULT_OK that onClose
        // sets.
        if (presenter.webView != null && presenter.webView.canGoBack()) {
            presenter.webView.goBack();
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onClose() {
        setResult(Activity.RESULT_OK);
        finish();
    }
}
