/*
 * Handles notification-permit API replies for a host component. kind 0 accepts a
 * NotificationConfigResponse and does nothing further; any other kind treats the host as a
 * MemberFragment and stores the updated permit settings. onStart and onError do nothing.
 */
package app.push2;

import android.content.ComponentCallbacks;
import android.content.ContentValues;
import android.content.Context;

import jp.co.solnevan.rikunabinext.data.entity.api.api_0210.NotificationConfigUpdateResponse;
import app.fragment.MemberFragment;
import app.notification2.NotificationConfigConverter;
import app.query.QueryParams;
import member.storage.MemberRepository;

import jp.co.solnevan.rikunabinext.data.entity.api.api_0220.NotificationConfigResponse;
import jp.co.solnevan.rikunabinext.data.entity.db.appdata.MemberDto;
import jp.co.solnevan.rikunabinext.data.store.api.ApiErrorType;
import jp.co.solnevan.rikunabinext.data.store.api.ApiResultListener;

public final class PermitCallback implements ApiResultListener {
    public final int kind;
    public final ComponentCallbacks host;

    public PermitCallback(ComponentCallbacks host, int kind) {
        this.kind = kind;
        this.host = host;
    }

    @Override
    public final void onStart() {
    }

    @Override
    public final void onError(ApiErrorType apiErrorType, jp.co.solnevan.rikunabinext.data.entity.api.Error error) {
    }

    @Override
    public final void onSuccess2(Object obj) {
        switch (this.kind) {
            case 0:
                NotificationConfigResponse response = (NotificationConfigResponse) obj;
                return;
            default:
                NotificationConfigUpdateResponse apiResult = (NotificationConfigUpdateResponse) obj;
                MemberFragment fragment = (MemberFragment) this.host;
                // The repository is built from the fragment's base activity, so the fragment must
                // still have one when the reply arrives.
                MemberRepository memberRepository = new MemberRepository(fragment.getBaseActivity().getApplicationContext());
                // The update reply is converted into the read-reply type that MemberDto.setPermit
                // takes.
                NotificationConfigResponse apiResponse = NotificationConfigConverter.toResponse(apiResult);
                MemberDto member = memberRepository.getMember();
                // With no stored member the content-provider write is skipped, but saveMember
                // below still runs.
                if (member != null) {
                    member.setPermit(apiResponse);
                    QueryParams queryParams = new QueryParams();
                    Context context = queryParams.context = memberRepository.context;
                    queryParams.uri = MemberRepository.MEMBER_URI;
                    ContentValues values = member.toContentValues(context);
                    // Null selection and arguments leave which rows change up to the provider at
                    // MEMBER_URI.
                    queryParams.context.getContentResolver().update(queryParams.uri, values, null, null);
                }
                // Saves the fragment's own member object, not the one updated above.
                memberRepository.saveMember(fragment.member);
                return;
        }
    }
}
