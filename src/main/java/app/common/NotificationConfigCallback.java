/*
 * Wraps a caller's API listener for a notification-settings update. Every callback first forwards
 * to the optional delegate and then clears requestHolder.mView, so requestHolder must be non-null.
 * On success the update response is converted, the member's permit flags are set from it and from
 * the push and mail choices captured at construction, and the member is saved before the delegate
 * receives the converted response, so the delegate sees already stored state.
 */
package app.common;

import android.content.Context;

import jp.co.solnevan.rikunabinext.data.entity.api.api_0210.NotificationConfigUpdateResponse;
import app.notification2.NotificationConfigConverter;
import jp.co.solnevan.rikunabinext.data.entity.api.api_0220.NotificationConfigResponse;
import jp.co.solnevan.rikunabinext.data.entity.db.appdata.MemberDto;
import jp.co.solnevan.rikunabinext.data.store.api.ApiErrorType;
import jp.co.solnevan.rikunabinext.data.store.api.ApiResultListener;
import member.storage.MemberRepository;
import provider.NotificationSettingsView;

public final class NotificationConfigCallback implements ApiResultListener {

    public final NotificationSettingsView requestHolder;
    public final jp.co.solnevan.rikunabinext.data.entity.db.appdata.MemberDto member;
    public final boolean permitPush;
    public final boolean permitMail;
    public final android.content.Context context;
    public final jp.co.solnevan.rikunabinext.data.store.api.ApiResultListener delegate;

    @Override
    public final void onStart() {

        ApiResultListener listener = this.delegate;
        if (listener != null) listener.onStart();
        // Cleared only after the delegate has run, so mView is still set during the delegate's
        // callback.
        this.requestHolder.mView = null;

    }

    @Override
    public final void onError(ApiErrorType errorType, jp.co.solnevan.rikunabinext.data.entity.api.Error error) {

        ApiResultListener listener = this.delegate;
        if (listener != null) {
            listener.onError(errorType, error);
        }
        this.requestHolder.mView = null;

    }

    @Override
    public final void onSuccess2(Object data) {

        // data must be a NotificationConfigUpdateResponse; any other type fails this cast before
        // anything is saved.
        NotificationConfigResponse configResp = NotificationConfigConverter.toResponse((NotificationConfigUpdateResponse) data);
        boolean allowPush = this.permitPush;
        boolean allowMail = this.permitMail;
        MemberDto member = this.member;
        member.setPermit(configResp, allowPush, allowMail);

        MemberRepository repo = new MemberRepository(this.context);
        repo.saveMember(member);

        ApiResultListener lis = this.delegate;
        if (lis != null) {
            lis.onSuccess2(configResp);
        }
        this.requestHolder.mView = null;

    }

    /**
     * The listener's inputs are fixed here; delegate may be null, which every callback checks.
     */
    public NotificationConfigCallback(NotificationSettingsView requestHolder, MemberDto member, boolean permitPush, boolean permitMail, Context context, ApiResultListener delegate) {
        this.requestHolder = requestHolder;
        this.member = member;
        this.permitPush = permitPush;
        this.permitMail = permitMail;
        this.context = context;
        this.delegate = delegate;
    }

}
