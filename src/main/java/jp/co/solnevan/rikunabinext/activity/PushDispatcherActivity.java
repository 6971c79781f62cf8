/*
 * Dispatcher screen for a push notification. It requests a window feature before the layout is set
 * and binds the result view model to an observer with this activity as owner. On a fresh start it
 * shows AppIndexingFallbackFragment in the content frame.
 */
package jp.co.solnevan.rikunabinext.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.core.state.a_2;
import androidx.fragment.app.FragmentTransaction;

import app.fragment.AppIndexingFallbackFragment;
import app.menu.resume.LiveDataObserver;
import app.template.PresenterFactory;
import app.webview2.ResultViewModel;

import jp.co.solnevan.rikunabinext.R;

public class PushDispatcherActivity extends AppCompatActivity {

    public static final int DEFAULT_FLAG = 0;

    public ResultViewModel resultViewModel;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView; called after content has been
        // added, the platform throws an AndroidRuntimeException.
        requestWindowFeature(1);
        setContentView(R.layout.activity_push_dispatcher);
        ResultViewModel viewModel = PresenterFactory.create(this);
        this.resultViewModel = viewModel;
        viewModel.observeResult(this, new LiveDataObserver(new a_2(this, 17), 1));
        if (savedInstanceState == null) {
            FragmentTransaction beginTransaction = getSupportFragmentManager().beginTransaction();
            beginTransaction.replace(R.id.content_frame, new AppIndexingFallbackFragment());
            beginTransaction.commit();
        }
    }
}
