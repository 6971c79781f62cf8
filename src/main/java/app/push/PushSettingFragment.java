/*
 * Shows the push notification settings screen: six rows that each open the system settings for one
 * notification channel, and a mask that covers them while the device is offline. Each time the
 * screen becomes visible it reloads the stored member and, under the conditions in
 * onVisibilityChanged, starts a read of the server notification config. NotificationConfigCallback
 * writes that result back into member2 and the store. onPause cancels the read and any save call
 * held by requestHolder. updateOfflineMask throws if the mask views are unbound, so it relies on
 * onCreateView having run first.
 */
package app.push;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.analytics3.AppLogger;
import app.common.AppUrlUtil;
import app.dynamite.LoaderUtils;
import kotlin.jvm.internal.Intrinsics;
import app.fragment.MemberBaseFragment;
import app.parser.SetUpNameParser;
import app.tracking2.Ap003Events;
import app.tracking2.KarteUtil;
import app.tracking2.ScreenType;
import app.tracking2.TrackingEvents;
import jp.co.solnevan.rikunabinext.R;
import jp.co.solnevan.rikunabinext.data.entity.api.api_0220.NotificationConfigRequest;
import jp.co.solnevan.rikunabinext.data.entity.db.appdata.MemberDto;
import jp.co.solnevan.rikunabinext.data.store.api.ApiConstants;
import jp.co.solnevan.rikunabinext.data.store.api.AsyncApiCall;
import member.storage.MemberRepository;
import provider.NotificationSettingsView;
import calvizo.core.util.ApplicationUtil;

public final class PushSettingFragment extends MemberBaseFragment {
    public static final int DEFAULT_FLAG = 0;
    public LinearLayout allPushMaskView;
    /**
     * The read in flight: set when enqueued, cleared by the type-0 callback on success or error,
     * and cancelled and cleared in onPause.
     */
    public AsyncApiCall configRequestHandle;
    public TextView errorAllPushText;
    /**
     * Member snapshot reloaded from memberStore on each visibility change; the type-0 callback
     * updates it and saves it back.
     */
    public MemberDto member2;
    public MemberRepository memberStore;
    /**
     * Created lazily and kept across visibility changes; its mView field holds a save call that
     * onPause cancels.
     */
    public NotificationSettingsView requestHolder;
    /**
     * Single type-1 callback passed to saveNotificationSettings after a missing-device error, so
     * the save's result is handled by the retry branch.
     */
    public final NotificationConfigCallback retryCallback = new NotificationConfigCallback(this, 1);

    @Override
    public final void onVisibilityChanged(boolean visible) {
        super.onVisibilityChanged(visible);
        // Created here if not already present, so it exists before any callback tries a save.
        if (this.requestHolder == null) {
            this.requestHolder = new NotificationSettingsView();
        }
        Activity baseActivity = getBaseActivity();
        if (baseActivity != null) {
            Context context = AppLogger.contextOf(this);
            if (context != null) {
                TrackingEvents.sendEvent(context, Ap003Events.ap003);
                KarteUtil.sendCustomObjectView(ScreenType.OTHER, null);
                com.bumptech.glide.c_2.S(context, 9);
                MemberRepository memberRepository = this.memberStore;
                // If memberStore is still null, member2 becomes null and no read is started below.
                this.member2 = memberRepository != null ? memberRepository.getMember() : null;
                boolean isLoggedIn = LoaderUtils.isLoggedIn(baseActivity);
                boolean booleanExtra = baseActivity.getIntent().getBooleanExtra("REAPPEAR", false);
                // The extra is reset to false once it has been seen, so a later visibility change
                // without a new REAPPEAR does not qualify on that ground.
                if (booleanExtra) {
                    baseActivity.getIntent().putExtra("REAPPEAR", false);
                }
                // Opened from the global navigation rather than shown again
                Intent intent = baseActivity.getIntent();
                boolean fromGlonavi = !booleanExtra && intent != null && intent.getExtras() != null && intent.getExtras().getBoolean("FROM_GLONAVI");
                if (isLoggedIn) {
                    MemberDto memberDto = this.member2;
                    // A read needs a logged-in user, auto-login on the stored member, and one of
                    // fromGlonavi, REAPPEAR or non-null arguments. Opening from the navigation
                    // while logged in with auto-login starts a read; no extras and null arguments
                    // start none.
                    if (memberDto != null && memberDto.isAutoLogin && (fromGlonavi || booleanExtra || getArguments() != null)) {
                        NotificationConfigRequest notificationConfigRequest = new NotificationConfigRequest(baseActivity);
                        NotificationConfigCallback notificationConfigCallback = new NotificationConfigCallback(this, 0);
                        String str = ApiConstants.NOTIFICATION_CONFIG_READ_URL;
                        Intrinsics.checkNotNullExpressionValue(str, "NOTIFICATION_CONFIG_READ_URL");
                        // The result goes to a type-0 callback, and the call is stored so that
                        // onPause can cancel it.
                        AsyncApiCall call = AppUrlUtil.createCall(str, notificationConfigRequest, new SetUpNameParser(5));
                        call.enqueue(notificationConfigCallback);
                        this.configRequestHandle = call;
                    }
                }
            }
        }
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        View inflate = layoutInflater.inflate(R.layout.push_setting, viewGroup, false);
        TextView textView = (TextView) inflate.findViewById(R.id.common_header_text);
        textView.setText(R.string.menu_other_item_push);
        LinearLayout linearLayout = (LinearLayout) inflate.findViewById(R.id.custom_push_new_jobs);
        linearLayout.setClickable(true);
        // Rows map to listener types in order: new jobs 0, limit jobs 1, examination 2, message 3,
        // schedule 4, etc 5. The listener opens channel type + 1, so schedule opens 5 and etc
        // opens 6.
        linearLayout.setOnClickListener(new PushToggleClickListener(0));
        LinearLayout linearLayout2 = (LinearLayout) inflate.findViewById(R.id.custom_push_limit_jobs);
        linearLayout2.setClickable(true);
        linearLayout2.setOnClickListener(new PushToggleClickListener(1));
        LinearLayout linearLayout3 = (LinearLayout) inflate.findViewById(R.id.custom_push_examination);
        linearLayout3.setClickable(true);
        linearLayout3.setOnClickListener(new PushToggleClickListener(2));
        LinearLayout linearLayout4 = (LinearLayout) inflate.findViewById(R.id.custom_push_message);
        linearLayout4.setClickable(true);
        linearLayout4.setOnClickListener(new PushToggleClickListener(3));
        LinearLayout linearLayout5 = (LinearLayout) inflate.findViewById(R.id.custom_push_schedule);
        linearLayout5.setClickable(true);
        linearLayout5.setOnClickListener(new PushToggleClickListener(4));
        LinearLayout linearLayout6 = (LinearLayout) inflate.findViewById(R.id.custom_push_etc);
        linearLayout6.setClickable(true);
        linearLayout6.setOnClickListener(new PushToggleClickListener(5));
        // The mask and its message text are required: Kotlin's checks throw here if the layout
        // lacks either one.
        View findViewById = inflate.findViewById(R.id.custom_error_all_push_linearlayout);
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(...)");
        this.allPushMaskView = (LinearLayout) findViewById;
        View findViewById2 = findViewById.findViewById(R.id.custom_error_message_textview);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "findViewById(...)");
        this.errorAllPushText = (TextView) findViewById2;
        // The dev options view is always hidden (8 is View.GONE).
        inflate.findViewById(R.id.dev_options).setVisibility(8);
        // Recreated with each new view; onVisibilityChanged reads the member from this store.
        this.memberStore = new MemberRepository(getBaseActivity());
        return inflate;
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Cancels both the read and any save started by requestHolder, then nulls each handle so
        // they are not cancelled again.
        LoaderUtils.cancelRequest(this.configRequestHandle);
        this.configRequestHandle = null;
        NotificationSettingsView notificationSettingsView = this.requestHolder;
        if (notificationSettingsView != null) {
            LoaderUtils.cancelRequest((AsyncApiCall) notificationSettingsView.mView);
            notificationSettingsView.mView = null;
        }
    }

    @Override
    public final int getBackgroundColorRes() {
        return R.color.background_base;
    }

    /**
     * Does nothing without a context. When offline it shows the mask with the offline text; when
     * online it hides the mask. It throws UninitializedPropertyAccessException if onCreateView has
     * not bound the mask views.
     */
    public final void updateOfflineMask() {
        Context context = AppLogger.contextOf(this);
        if (context != null) {
            if (!ApplicationUtil.isNetworkConnected(context)) {
                String string = getString(R.string.custom_error_offline);
                Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
                LinearLayout linearLayout = this.allPushMaskView;
                if (linearLayout != null) {
                    linearLayout.setVisibility(0);
                    TextView textView = this.errorAllPushText;
                    if (textView != null) {
                        textView.setText(string);
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("errorAllPushText");
                        throw null;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("allPushMaskView");
                    throw null;
                }
            } else {
                LinearLayout linearLayout2 = this.allPushMaskView;
                if (linearLayout2 != null) {
                    linearLayout2.setVisibility(8);
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("allPushMaskView");
                    throw null;
                }
            }
        }
    }
}
