/*
 * Message-thread detail screen: launch puts ActivityArguments on the intent, createFragment
 * unpacks their nested fragment arguments into a MessageDetailFragment, and finish reads them
 * again to choose the exit animation. A PushBroadcastReceiver is registered in onCreate and
 * unregistered in onDestroy, and any push passed to onPushReceived closes the screen. Arguments
 * are stored and read through AbTestUtil.SearchResultHopeRegister, so the put and get calls must
 * stay paired.
 */
package jp.co.solnevan.rikunabinext.activity.message;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;

import java.util.Objects;

import jp.co.solnevan.rikunabinext.R;
import jp.co.solnevan.rikunabinext.activity.CommonFragmentActivity;
import jp.co.solnevan.rikunabinext.activity.PushBroadcastReceiver;
import jp.co.solnevan.rikunabinext.activity.PushMessageAware;
import jp.co.solnevan.rikunabinext.data.entity.api.api_0125.MessageThreadListDto;
import jp.co.solnevan.rikunabinext.fragment.BaseParentFragment;
import jp.co.solnevan.rikunabinext.fragment.CommonFragment;
import jp.co.solnevan.rikunabinext.fragment.message.detail.MessageDetailFragment;
import jp.co.solnevan.rikunabinext.util.AbTestUtil;
import jp.co.solnevan.rikunabinext.util.AbTestUtil.SearchResultHopeRegister;
import jp.co.solnevan.rikunabinext.util.ArgumentsUtil;

/**
 * メッセージスレッドの詳細表示画面
 *
 */
public class MessageDetailActivity extends CommonFragmentActivity implements PushMessageAware<MessageListActivity> {

    /** デフォルトのレスポンスコード */
    public static final int DEFAULT_RESULT_CODE = RESULT_CANCELED;

    /**
     * Assigned in onCreate; onDestroy requires it to be non-null before unregistering.
     */
    public PushBroadcastReceiver receiver;

    /**
     * 指定したメッセージスレッドの詳細画面を起動します
     *
     * @param activity
     * @param messageThreadListInfo
     */
    public static void launch(@NonNull Activity activity, @NonNull MessageThreadListDto.MessageThreadListInfo messageThreadListInfo) {
        final Intent intent = new Intent(activity, MessageDetailActivity.class);
        AbTestUtil.SearchResultHopeRegister.putActivityArguments(intent, new ActivityArguments(messageThreadListInfo));
        activity.startActivity(intent);
        // Called on the launching activity right after startActivity so that it applies to this
        // opening transition.
        activity.overridePendingTransition(
                R.anim.open_enter_anim_slide, R.anim.overlay_fade_out);
    }

    @Override
    public boolean isHomeUpEnabled() {
        return true;
    }

    @Override
    public BaseParentFragment createParentFragment() {
        return createFragment();
    }

    @Override
    public void finish() {
        super.finish();
        // A fresh default ActivityArguments is passed as the fallback; its no-argument constructor
        // makes its fragment arguments non-null.
        ActivityArguments arguments = AbTestUtil.SearchResultHopeRegister.getActivityArguments(getIntent(), new ActivityArguments());
        // Screens opened from app indexing get no custom close animation.
        if (!arguments.getFragmentArguments().isFromAppIndexing()) {
            overridePendingTransition(
                    R.anim.overlay_fade_in, R.anim.close_exit_anim_slide);
        }
    }

	@Override
	public CommonFragment createFragment() {
	    // Reads with the same helper and fallback as finish, then puts only the nested fragment
	    // arguments into the fragment's bundle.
	    ActivityArguments arguments = AbTestUtil.SearchResultHopeRegister.getActivityArguments(getIntent(), new ActivityArguments());
	    MessageDetailFragment.FragmentArguments fragmentArguments = arguments.getFragmentArguments();
		Bundle bundle = new Bundle();
		AbTestUtil.SearchResultHopeRegister.putFragmentArguments(bundle, fragmentArguments);
		MessageDetailFragment fragment = new MessageDetailFragment();
		fragment.setArguments(bundle);
		return fragment;
	}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        receiver = PushBroadcastReceiver.register(this);
    }

    @Override
    public void onDestroy() {
        // Throws NullPointerException before unregisterReceiver runs if the receiver was never
        // assigned; unregistering comes before super.onDestroy.
        Objects.requireNonNull(receiver);
        unregisterReceiver(receiver);
        super.onDestroy();
    }

    @Override
    public void onPushReceived(Intent intent) {
        // Any received push closes the screen, and finish still picks the close animation.
        finish();
    }

    /**
     * Wraps the fragment's arguments so the activity intent carries one object; each constructor
     * builds a non-null FragmentArguments from its inputs.
     */
    public static class ActivityArguments implements ArgumentsUtil.ActivityArgumentsInterface {

        @NonNull
        public MessageDetailFragment.FragmentArguments fragmentArguments;

        public ActivityArguments() {
            fragmentArguments = new MessageDetailFragment.FragmentArguments();
        }

        public ActivityArguments(@NonNull MessageThreadListDto.MessageThreadListInfo messageThreadListInfo) {
            fragmentArguments = new MessageDetailFragment.FragmentArguments(messageThreadListInfo);
        }

        public ActivityArguments(@NonNull String entNo, boolean fromAppIndexing, boolean finishActivity) {
            fragmentArguments = new MessageDetailFragment.FragmentArguments(entNo, fromAppIndexing, finishActivity);
        }

        @NonNull
        public MessageDetailFragment.FragmentArguments getFragmentArguments() {
            return fragmentArguments;
        }
    }

}
