/*
 * Entry screen for a link opened from outside the app. onCreate finishes at once when the intent
 * carries no URI. Otherwise init tidies the stored login state, the layout is set, and the view
 * model from PresenterFactory is observed with a LiveDataObserver whose inner a_2 is given this
 * activity and the URI. On a fresh start AppIndexingFragment is put in the content frame.
 */
package jp.co.solnevan.rikunabinext.activity;

import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.privacysandbox.ads.adservices.java.internal.a_2;

import app.common.WebUrls;
import app.dynamite.LoaderUtils;
import app.fragment.AppIndexingFragment;
import app.menu.resume.LiveDataObserver;
import app.settings.ReviewPrefs;
import app.template.PresenterFactory;
import app.webview2.ResultViewModel;

import jp.co.solnevan.rikunabinext.R;
import jp.co.solnevan.rikunabinext.data.entity.db.appdata.MemberDto;

import member.storage.MemberRepository;

public class AppindexingActivity extends AppCompatActivity {

    public static final int DEFAULT_INDEX = 0;
    public ResultViewModel viewModel;

    /**
     * Logs out a stored member who has not chosen auto-login. Clears the terms cookies
     * whenever the session is not valid, as SplashActivity does.
     */
    public final void init() {
        MemberRepository repository = new MemberRepository(getApplicationContext());
        MemberDto memberDto = repository.getMember();
        // Only a stored member without auto-login is logged out. With no stored member nothing is
        // logged out.
        if (memberDto != null && !memberDto.isAutoLogin) {
            repository.logout();
        }
        if (!LoaderUtils.isSessionValid(memberDto)) {
            WebUrls.clearTermsCookies();
        }
        ReviewPrefs reviewPrefs = new ReviewPrefs(this);
        reviewPrefs.clearKeys();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri data = getIntent().getData();
        // Without a URI there is nothing to open, so no layout, view model or fragment is created.
        if (data == null) {
            finish();
            return;
        }
        // Runs before the layout and observer are set up, so the login state is settled first.
        init();
        setContentView(R.layout.activity_appindexing);
        viewModel = PresenterFactory.create(this);
        viewModel.observeResult(this, new LiveDataObserver(
                new a_2(4, this, data), 1));
        // Only on a fresh start: after recreation the fragment manager restores the existing
        // fragment, and replacing it would put a second new one in its place.
        if (savedInstanceState == null) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.replace(R.id.content_frame, new AppIndexingFragment());
            ft.commit();
        }
    }
}
