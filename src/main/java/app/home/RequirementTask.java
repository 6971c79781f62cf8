/*
 * Fetches the member's requirement list and records two things on success. Ids whose deadline
 * falls within five days from today's start go into the host's deadlineDraftList. hasTodayLimit is
 * set when a deadline equals today's start exactly. Every outcome ends in finish, which signals
 * the host's task runner and drops the request, unless the host is stopped or suspended. clear
 * cancels the call and resets both flags.
 */
package app.home;

import java.util.Calendar;
import java.util.List;

import jp.co.solnevan.rikunabinext.data.entity.db.appdata.MemberDto;
import jp.co.solnevan.rikunabinext.data.store.api.ApiCall;
import jp.co.solnevan.rikunabinext.data.store.api.ApiRequests;

import app.dynamite.LoaderUtils;
import app.model.requirement.RequirementInfo;
import app.model.requirement.RequirementList;
import app.notify.ImageTask;

public final class RequirementTask implements VisitPrefs {

    public final AldeRaPresenter host;

    public boolean failed;

    public boolean hasTodayLimit;

    public ApiCall request;

    public RequirementTask(AldeRaPresenter presenter) {
        this.host = presenter;
        this.failed = false;
    }

    /**
     * Scan the requirement list for near deadlines (<=5 days) and a today-deadline hit.
     */
    @Override
    public void onSuccess(Object input) {
        RequirementList list = (RequirementList) input;
        // A success arriving while the host is stopped or suspended is dropped and request stays
        // set, so start does nothing until clear runs.
        if (host.stopped || host.suspended) {
            return;
        }

        boolean populated = false;
        if (list != null) {
            List<RequirementInfo> items = list.rqmtInfos;
            if (items != null) {
                Calendar todayMidnight = LoaderUtils.getTodayStart();
                long todayMs = todayMidnight.getTime().getTime();

                for (RequirementInfo info : items) {
                    Calendar limit = Calendar.getInstance();
                    limit.setTime(info.limitDate);
                    // Deadlines before today's start are skipped; an id is added when
                    // LoaderUtils.daysUntil returns 5 or less, so a result of 3 adds it and 6 does
                    // not.
                    if (todayMs <= limit.getTimeInMillis()) {
                        int daysUntil = LoaderUtils.daysUntil(limit.getTime());
                        if (daysUntil <= 5 && info.rqmtId != null) {
                            // Ids are appended without clearing the list or checking for repeats.
                            host.alertEntity.deadlineDraftList.add(info.rqmtId);
                        }
                    }
                }

                Calendar todayMidnight2 = LoaderUtils.getTodayStart();
                long todayMs2 = todayMidnight2.getTime().getTime();
                boolean todayHit = false;
                for (RequirementInfo info : items) {
                    Calendar limit = Calendar.getInstance();
                    limit.setTime(info.limitDate);
                    // Only an exact millisecond match counts: a limit at today's midnight sets the
                    // flag, a limit later the same day does not.
                    if (todayMs2 == limit.getTimeInMillis()) {
                        todayHit = true;
                        break;
                    }
                }
                // A null list skips this assignment, leaving hasTodayLimit at its previous value.
                hasTodayLimit = todayHit;
                populated = true;
            }
        }

        if (populated) {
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
        request = null;
    }

    @Override
    public void clear() {
        ApiCall call = request;
        ApiCall fresh = null;
        LoaderUtils.cancelApiRequest(call);
        request = fresh;
        failed = false;
        hasTodayLimit = false;
    }

    @Override
    public void start(MemberDto dto) {
        if (request != null) {
            return;
        }
        ApiCall call = ApiRequests.fetchRecord(host.context, dto.token, this);
        request = call;
    }

    @Override
    public void onNetworkError() {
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
