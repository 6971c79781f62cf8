/*
 * Dispatcher screen for a Karte push. On creation it logs out a stored member who is not set to
 * auto-login, clears terms cookies when there is no member or the token has expired, and clears
 * review preferences. It then binds the result view model to a CallbackDispatcher with this
 * activity as owner and shows AppIndexingFragment2 in the content frame.
 */
package jp.co.solnevan.rikunabinext.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;

import app.callbacks.CallbackDispatcher;
import app.common.WebUrls;
import app.fragment.AppIndexingFragment2;
import app.settings.ReviewPrefs;
import app.template.PresenterFactory;
import app.webview2.ResultViewModel;

import jp.co.solnevan.rikunabinext.R;
import jp.co.solnevan.rikunabinext.data.entity.db.appdata.MemberDto;

import member.storage.MemberRepository;

public final class KartePushDispatcherActivity extends AppCompatActivity {
    public static final int defaultFlag = 0;

    public ResultViewModel resultViewModel;

    @Override // androidx.activity.ComponentActivity, android.app.Activity
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MemberRepository memberRepository = new MemberRepository(getApplicationContext());
        MemberDto member = memberRepository.getMember();
        if (member != null && !member.isAutoLogin) {
            memberRepository.logout();
        }
        // A null member counts here like an expired token, so cookies are also cleared when no
        // member is stored.
        if (member == null || member.isTokenExpired()) {
            WebUrls.clearTermsCookies();
        }
        new ReviewPrefs(this).clearKeys();
        setContentView(R.layout.activity_karte_push_dispatcher);
        ResultViewModel viewModel = PresenterFactory.create(this);
        this.resultViewModel = viewModel;
        viewModel.observeResult(this, new CallbackDispatcher(this, 5));
        // Only a fresh start adds the fragment; after recreation the restored one is kept, so no
        // duplicate is stacked.
        if (savedInstanceState == null) {
            FragmentTransaction beginTransaction = getSupportFragmentManager().beginTransaction();
            beginTransaction.replace(R.id.content_frame, new AppIndexingFragment2());
            beginTransaction.commit();
        }
    }
}
