/*
 * Hosts the message thread list reached from app indexing, with no bottom navigation item. It
 * records whether a bottom navigation item was selected and keeps that flag across activity
 * recreation through the saved instance state. Dialog results go to the current fragment when it
 * implements the result callback, and selecting a thread hands the thread info to
 * MessageDetailActivity.
 */
package jp.co.solnevan.rikunabinext.activity.offermessage;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import jp.co.solnevan.rikunabinext.activity.CommonFragmentActivity;
import jp.co.solnevan.rikunabinext.activity.message.MessageDetailActivity;
import jp.co.solnevan.rikunabinext.data.entity.api.api_0125.MessageThreadListDto;
import jp.co.solnevan.rikunabinext.fragment.BaseParentFragment;
import jp.co.solnevan.rikunabinext.fragment.CommonFragment;
import jp.co.solnevan.rikunabinext.fragment.ResultDialogFragment;
import jp.co.solnevan.rikunabinext.fragment.message.list.MessageListFragment;
import jp.co.solnevan.rikunabinext.fragment.navigation.BottomNavigationFragment;

/**
 * Message list opened from app indexing. Parent and current fragment are both
 * MessageListFragment.createInstance(false, true), and a tapped thread opens MessageDetailActivity.
 */
public class AppIndexOfferMessageListActivity extends CommonFragmentActivity
        implements MessageListFragment.MessageListCallback, ResultDialogFragment.Callback {

    /**
     * Saved under IS_CLICK_BOTTOM_NAVIGATION in onSaveInstanceState and restored in onCreate, so a
     * recreated activity keeps the value.
     */
    public boolean listNavigationClicked;

    @Override
    public BaseParentFragment createParentFragment() {
        return MessageListFragment.createInstance(false, true);
    }

    @Nullable
    @Override
    public BottomNavigationFragment.Item getNavigationItem() {
        return null;
    }

    @Override
    public CommonFragment createFragment() {
        return MessageListFragment.createInstance(false, true);
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull BottomNavigationFragment.Item item) {
        // Records the tap and returns false for every item.
        this.listNavigationClicked = true;
        return false;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.needToAuthFirst = true;
        // Null on first launch, so the flag stays false. On recreation the saved value is
        // restored, and getBoolean falls back to false if the key is absent.
        if (savedInstanceState != null) {
            this.listNavigationClicked = savedInstanceState
                    .getBoolean("IS_CLICK_BOTTOM_NAVIGATION");
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        outState.putBoolean("IS_CLICK_BOTTOM_NAVIGATION",
                this.listNavigationClicked);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onResult(final int requestCode, final int resultCode, final Intent intent) {
        // ResultDialogFragment.Callbackの処理はCurrentFragmentに転送する
        CommonFragment fragment = (CommonFragment) this.currentFragment;
        // Without a current fragment that implements the callback, the result is ignored.
        if (fragment instanceof ResultDialogFragment.Callback) {
            ((ResultDialogFragment.Callback) fragment).onResult(requestCode, resultCode, intent);
        }
    }

    /**
     * 選択されたスレッドのメッセージ詳細へ遷移する
     */
    @Override
    public void onThreadSelected(int messagePosition, @NonNull MessageThreadListDto.MessageThreadListInfo messageThreadListInfo) {
        // The list position is not used; only the thread info is passed on.
        MessageDetailActivity.launch(this, messageThreadListInfo);
    }

}
