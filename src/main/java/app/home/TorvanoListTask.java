/*
 * Pages through the torvano list API with this task as callback. start makes an empty result,
 * fetchPage requests the next page, and each onSuccess appends that page and calls fetchPage again
 * until no further page is readable. member and pendingPage carry the state between responses;
 * clear or the final page nulls them, and onSuccess drops any response that arrives while they are
 * null.
 */
package app.home;

import android.content.Context;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import app.dynamite.LoaderUtils;
import app.jobs2.CompanyEntry;
import app.jobs2.CompanyListResult;
import app.notify.ImageTask;
import jp.co.solnevan.rikunabinext.data.entity.api.api_0530.ExaminationList;
import jp.co.solnevan.rikunabinext.data.entity.api.api_0530.TorvanoListRequest;
import jp.co.solnevan.rikunabinext.data.entity.db.appdata.MemberDto;
import jp.co.solnevan.rikunabinext.data.store.api.ApiCall;
import jp.co.solnevan.rikunabinext.data.store.api.ApiConstants;
import jp.co.solnevan.rikunabinext.data.store.api.ApiRequests;
import jp.co.solnevan.rikunabinext.data.store.api.parser.ExaminationListParser;
import jp.co.solnevan.rikunabinext.util.JSONUtil;

/**
 * Loads the torvano list 100 entries per page and merges every page into one result. It then
 * fills deadlineTorvanoList and hasUpcoming and signals the owner's taskRunner once.
 */
public final class TorvanoListTask implements VisitPrefs {
    public final AldeRaPresenter owner;

    public ApiCall request;

    /**
     * Set only by onErrorCode and reported by isDone; a network error leaves it false.
     */
    public boolean isFailed;

    /**
     * True when any company has a job whose publishing end is today or later, or that has no end
     * date; AldeRaPresenter.start reads it.
     */
    public boolean hasUpcoming;

    /**
     * Accumulates every page of the current run; null when idle.
     */
    public CompanyListResult pendingPage;

    public MemberDto member;

    /**
     * Blocks a second start while pages are loading; clear and every finishing path reset it.
     */
    public boolean loading;

    public TorvanoListTask(AldeRaPresenter owner) {
        this.owner = owner;
        this.isFailed = false;
        this.hasUpcoming = false;
        this.loading = false;
    }

    // VisitPrefs

    @Override
    public final void start(MemberDto member) {
        // A start during an ongoing run is ignored instead of beginning a second page chain.
        if (loading) {
            return;
        }
        loading = true;
        CompanyListResult page = new CompanyListResult();
        fetchPage(member, page);
    }

    @Override
    public final boolean isDone() {
        return isFailed;
    }

    @Override
    public final void clear() {
        LoaderUtils.cancelApiRequest(request);
        request = null;
        isFailed = false;
        loading = false;
        hasUpcoming = false;
        member = null;
        pendingPage = null;
    }

    // ApiCallback

    @Override
    public final void onSuccess(Object responseObject) {
        CompanyListResult result = (CompanyListResult) responseObject;
        // Responses after a stop or suspend are ignored.
        if (owner.stopped || owner.suspended) {
            return;
        }
        // A null member or page means clear ran or the run already finished, so the stray response
        // is dropped.
        if (member == null) {
            return;
        }
        if (pendingPage == null) {
            return;
        }
        // Merges this page into the accumulated result and copies its page number, which fetchPage
        // uses to decide whether to stop.
        CompanyListResult.appendModelWithoutNormalCompany(result, pendingPage);
        pendingPage.currentPageNo = result.currentPageNo;
        fetchPage(member, pendingPage);
    }

    @Override
    public final void onErrorCode(int statusCode) {
        if (owner.stopped || owner.suspended) {
            return;
        }
        isFailed = true;
        ImageTask task = owner.taskRunner;
        if (task != null) {
            task.signal();
        }
        request = null;
        loading = false;
    }

    @Override
    public final void onNetworkError() {
        if (owner.stopped || owner.suspended) {
            return;
        }
        ImageTask task = owner.taskRunner;
        if (task != null) {
            task.signal();
        }
        request = null;
        loading = false;
    }

    public final void fetchPage(MemberDto member, CompanyListResult page) {
        // Page number 0 means nothing has been fetched yet, so the first call always requests a
        // page; afterwards the run ends once moreReadable is false.
        if (page.currentPageNo != 0 && !page.moreReadable()) {
            this.member = null;
            this.pendingPage = null;

            // Job ids are only appended here; AldeRaPresenter.reloadData empties the list before
            // each run.
            for (CompanyEntry ce : page.allCompanies()) {
                ArrayList<ExaminationList.JobEntry> jobs = ce.getNearestExpirationJobs(5);
                if (jobs.isEmpty()) {
                    continue;
                }
                for (ExaminationList.JobEntry je : jobs) {
                    if (je.jobId != null) {
                        owner.alertEntity.deadlineTorvanoList.add(je.jobId);
                    }
                }
            }

            // 今日以降の掲載終了応募対象求人があるか
            hasUpcoming = false;
            FIND:
            for (CompanyEntry ce : page.allCompanies()) {
                // This pass uses getNearestExpirationJobs(0) and stops at the first job that
                // qualifies.
                ArrayList<ExaminationList.JobEntry> jobs = ce.getNearestExpirationJobs(0);
                if (jobs.isEmpty()) {
                    // An empty list skips only this company.
                    continue;
                }
                for (ExaminationList.JobEntry je : jobs) {
                    JSONUtil.SimpleDate endDate = je.title.publishEndDate;
                    // A job without an end date counts as upcoming.
                    if (endDate == null) {
                        hasUpcoming = true;
                        break FIND;
                    }
                    // Today at 00:00:00.000 local time. compareTo <= 0 means the end date is today
                    // or later: an end date of today at midnight qualifies, one of yesterday does
                    // not.
                    Calendar calendar = Calendar.getInstance();
                    calendar.set(Calendar.HOUR_OF_DAY, 0);
                    calendar.set(Calendar.MINUTE, 0);
                    calendar.set(Calendar.SECOND, 0);
                    calendar.set(Calendar.MILLISECOND, 0);
                    Date today = calendar.getTime();
                    if (today.compareTo(endDate) <= 0) {
                        hasUpcoming = true;
                        break FIND;
                    }
                }
            }
            // The signal comes only after hasUpcoming is final, so the presenter reads the
            // finished value.
            ImageTask task = owner.taskRunner;
            if (task != null) {
                task.signal();
            }
            request = null;
            loading = false;
            return;
        }

        // Stored so onSuccess can continue the chain with the same member and accumulator.
        this.member = member;
        this.pendingPage = page;

        // Requests page getNextPage() with 100 entries per page; the token and isUsePdt come from
        // the member, so member must be non-null here.
        TorvanoListRequest requestParam = new TorvanoListRequest(
                member.token,
                String.valueOf(page.getNextPage()),
                String.valueOf(100),
                false,
                member.isUsePdt);

        Context context = owner.context;
        ApiCall request = ApiRequests.buildJsonRequest(
                ApiConstants.TORVANO_LIST,
                requestParam,
                new ExaminationListParser(context, true));

        // This task is the callback, so the response arrives in onSuccess, onErrorCode or
        // onNetworkError.
        request.execute(this);

        this.request = request;
    }
}
