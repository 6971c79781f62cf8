/*
 * Entry screen for a link opened with a data URI. Without data it finishes at once. Otherwise it
 * logs out a stored member who is not set to auto-login, clears terms cookies when the session
 * check fails, and clears review preferences. It then binds the result view model with this
 * activity as owner and shows DeepLinkFragment in the content frame.
 */
package jp.co.solnevan.rikunabinext.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.core.state.a_2;
import androidx.fragment.app.FragmentTransaction;

import app.common.WebUrls;
import app.fragment.DeepLinkFragment;
import app.dynamite.LoaderUtils;
import app.menu.resume.LiveDataObserver;
import app.settings.ReviewPrefs;
import app.template.PresenterFactory;
import app.webview2.ResultViewModel;

import jp.co.solnevan.rikunabinext.R;
import jp.co.solnevan.rikunabinext.data.entity.db.appdata.MemberDto;

import member.storage.MemberRepository;

public class DeepLinkActivity extends AppCompatActivity {

    public static final int DEFAULT_FLAG = 0;

    public ResultViewModel resultViewModel;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without a data URI there is nothing to route, so the activity closes before any member
        // state is touched.
        if (getIntent().getData() == null) {
            finish();
            return;
        }
        MemberRepository memberRepository = new MemberRepository(getApplicationContext());
        MemberDto memberDto = memberRepository.getMember();
        if (memberDto != null && !memberDto.isAutoLogin) {
            memberRepository.logout();
        }
        if (!LoaderUtils.isSessionValid(memberDto)) {
            WebUrls.clearTermsCookies();
        }
        new ReviewPrefs(this).clearKeys();
        setContentView(R.layout.activity_deep_link);
        ResultViewModel viewModel = PresenterFactory.create(this);
        this.resultViewModel = viewModel;
        viewModel.observeResult(this, new LiveDataObserver(new a_2(this, 16), 1));
        // On recreation the fragment manager restores the fragment itself, so adding it again
        // would stack a duplicate.
        if (savedInstanceState == null) {
            FragmentTransaction beginTransaction = getSupportFragmentManager().beginTransaction();
            beginTransaction.replace(R.id.content_frame, new DeepLinkFragment());
            beginTransaction.commit();
        }
    }
}
