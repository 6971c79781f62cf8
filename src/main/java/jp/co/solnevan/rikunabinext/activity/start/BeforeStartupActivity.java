package jp.co.solnevan.rikunabinext.activity.start;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.activity.result.ActivityNavigator;
import app.callbacks.CallbackDispatcher;
import app.ui.backpress.LaunchNavigator;

/**
 * Comes before the start for a member whose resume is not migrated yet: it opens the resume
 * migration screen, and when that returns RESULT_OK, CallbackDispatcher (kind 8) routes on the
 * way the splash does, through startupDispatchPresenter.
 */
public class BeforeStartupActivity extends AppCompatActivity {

    /** Starts the next screen as a new task and finishes this one (mode 0). */
    public final LaunchNavigator startupDispatchPresenter = new LaunchNavigator(this, 0);

    /** Opens the resume migration screen (mode 1). */
    public final ActivityNavigator migrationLauncher = new ActivityNavigator(this, 1);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            this.migrationLauncher.openMigrateOrRegister(this, new CallbackDispatcher(this, 8), false);
        }
    }
}
