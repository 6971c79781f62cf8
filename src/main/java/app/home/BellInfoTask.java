/*
 * Fetches bell information with the member's access token and copies its today and tomorrow
 * schedule entries onto the host presenter's alert entity. Success, a network error and an error
 * code all end in finish, which signals the host's task runner and drops the request reference;
 * the two error paths do nothing while the host is stopped or suspended. The request field keeps a
 * second start from issuing a call while one is held, and failed, set only by an error code, is
 * what isDone reports.
 */
package app.home;

import android.content.Context;

import java.util.List;

import jp.co.solnevan.rikunabinext.data.entity.api.api_1035.BellInfoDto;
import jp.co.solnevan.rikunabinext.data.entity.db.appdata.MemberDto;
import jp.co.solnevan.rikunabinext.data.store.api.ApiCall;
import jp.co.solnevan.rikunabinext.data.store.api.ApiConstants;
import jp.co.solnevan.rikunabinext.data.store.api.ApiJsonParser;
import jp.co.solnevan.rikunabinext.data.store.api.ApiRequests;

import app.draft.AccessTokenJson;
import app.dynamite.LoaderUtils;
import app.notify.ImageTask;

public final class BellInfoTask implements VisitPrefs {

    public final AldeRaPresenter host;

    public boolean failed;

    public ApiCall request;

    public BellInfoTask(AldeRaPresenter presenter) {
        this.host = presenter;
        this.failed = false;
    }

    /**
     * Route tagged BellInfoDto into today/tomorrow schedule slots.
     */
    @Override
    public void onSuccess(Object input) {
        BellInfoDto dto = (BellInfoDto) input;
        boolean hasData = false;
        if (dto != null) {
            List<BellInfoDto.BellDataInfo> items = dto.bellDataInfoList;
            if (items != null) {
                // Entries of any other category are ignored, and a later entry of the same
                // category overwrites an earlier one.
                for (BellInfoDto.BellDataInfo info : items) {
                    // Category ordinal 2 holds today's schedule, ordinal 1 tomorrow's
                    switch (info.getCategoryCode().ordinal()) {
                        case 2:
                            host.alertEntity.todaySchedule = info;
                            break;

                        case 1:
                            host.alertEntity.tomorrowSchedule = info;
                            break;

                        default:
                            break;
                    }
                }
                hasData = true;
            }
        }

        if (hasData) {
            finish();
        } else {
            finish();
        }
    }

    public void finish() {
        ImageTask tracker = host.taskRunner;
        if (tracker != null) {
            tracker.signal();
        }
        // Clearing the reference lets the next start issue a new call.
        request = null;
    }

    @Override
    public void clear() {
        ApiCall fresh = null;
        // Cancels any pending call, then resets the reference and the failed flag so start can run
        // again.
        LoaderUtils.cancelApiRequest(request);
        request = fresh;
        failed = false;
    }

    @Override
    public void start(MemberDto dto) {
        if (request != null) {
            return;
        }
        Context ctx = host.context;
        String token = dto.token;
        AccessTokenJson json = new AccessTokenJson(token, 2);
        ApiJsonParser parser = new ApiJsonParser(ctx, 0);
        ApiCall call = ApiRequests.buildJsonRequest(ApiConstants.ACCESS_TOKEN, json, parser);
        call.execute(this);
        this.request = call;
    }

    @Override
    public void onNetworkError() {
        // While the host is stopped or suspended the error is dropped: the runner is not signalled
        // and request stays set, so start keeps returning early until clear runs.
        if (host.stopped || host.suspended) {
            return;
        }
        finish();
    }

    @Override
    public boolean isDone() {
        return failed;
    }

    @Override
    public void onErrorCode(int code) {
        if (host.stopped || host.suspended) {
            return;
        }
        failed = true;
        finish();
    }
}
