package jp.co.solnevan.rikunabinext.activity.first;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import app.activity.result.ActivityNavigator;
import app.garnobex.GarnoBexFragment;
import app.garnobex.GarnoBexHost;
import app.prefs.BooleanPreference;
import app.settings.LoginPrefs;

import jp.co.solnevan.rikunabinext.R;
import jp.co.solnevan.rikunabinext.activity.home.HomeActivity;
import jp.co.solnevan.rikunabinext.activity.setup.SetupActivity;

/**
 * The follow-login screen that the start sends a member who has not logged in to: it hosts
 * GarnoBexFragment, whose register, login and skip buttons act here through GarnoBexListener.
 */
public class GarnoBexActivity extends AppCompatActivity implements GarnoBexHost {

    public GarnoBexFragment fragment;

    /** The frame that holds the fragment; the login result posts pendingRunnable on it. */
    public View mContentView;

    public Runnable pendingRunnable;

    /** Opens member registration (mode 0). */
    public final ActivityNavigator registrationLauncher = new ActivityNavigator(this, 0);

    /** Opens the SSO login. */
    public final ActivityNavigator loginLauncher = new ActivityNavigator(this, 0);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_follow_login);
        this.mContentView = findViewById(R.id.content_frame);
        // A restored activity keeps the fragment that the fragment manager brings back.
        if (savedInstanceState == null) {
            this.fragment = new GarnoBexFragment();
            getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, this.fragment).commit();
        } else {
            this.fragment = (GarnoBexFragment) getSupportFragmentManager().findFragmentById(R.id.content_frame);
        }
    }

    @Override
    public void onDestroy() {
        if (this.pendingRunnable != null) {
            this.mContentView.removeCallbacks(this.pendingRunnable);
        }
        super.onDestroy();
    }

    /** Goes on to the wish-condition tutorial without a login; the tutorial ends at Home. */
    public final void skipLogin() {
        ((BooleanPreference) new LoginPrefs(getApplicationContext(), 1).loginPref).setValue(true);
        startActivity(new Intent(this, SetupActivity.class));
        finish();
    }

    /**
     * Leaves for Home after a login. The follow-login step is then complete, so from the next
     * start on the splash goes straight to Home.
     */
    public final void finishGarnoBex() {
        ((BooleanPreference) new LoginPrefs(getApplicationContext(), 1).loginPref).setValue(true);
        Intent intent = new Intent(this, HomeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }
}
