/*
 * Handles two unrelated API replies, chosen by which constructor set kind. Kind 0 pages through a
 * company list: each reply is merged into the accumulated CompanyListResult and the next page is
 * requested until none remain, then the final counts go to tracking and Repro. Kind 1 completes an
 * UpdateLoginHistoryService job, stamping the review preferences' half-login date on success and
 * finishing the job without reschedule on success, network error and error code alike.
 */
package app.push2;

import android.app.job.JobParameters;
import android.content.Context;
import android.os.Bundle;

import app.dynamite.LoaderUtils;
import app.jobs2.CompanyListResult;
import app.settings.ReviewPrefs;
import app.tracking2.TrackingEvents;

import io.repro.android.Repro;

import java.util.Date;

import jp.co.solnevan.rikunabinext.RikunabiNextApplication;
import jp.co.solnevan.rikunabinext.data.entity.db.appdata.MemberDto;
import jp.co.solnevan.rikunabinext.data.store.api.ApiCallback;
import jp.co.solnevan.rikunabinext.service.UpdateLoginHistoryService;

public final class LoginHistoryCallback implements ApiCallback {
    public final int kind;
    /**
     * The arg fields hold different types per kind: kind 0 keeps the application in arg3, kind 1
     * keeps the JobParameters there.
     */
    public final Object arg1;
    public final Object arg2;
    public final Object arg3;

    public LoginHistoryCallback(RikunabiNextApplication owner, CompanyListResult companyListResult, MemberDto memberDto) {
        kind = 0;
        this.arg3 = owner;
        this.arg1 = companyListResult;
        this.arg2 = memberDto;
    }

    public LoginHistoryCallback(Context context, UpdateLoginHistoryService updateLoginHistoryService, JobParameters jobParameters) {
        kind = 1;
        this.arg1 = context;
        this.arg2 = updateLoginHistoryService;
        this.arg3 = jobParameters;
    }

    @Override
    public final void onNetworkError() {
        // Kind 0 drops the failure, so paging stops and no tracking is sent.
        switch (kind) {
            case 0:
                break;
            default:
                ((UpdateLoginHistoryService) this.arg2).jobFinished((JobParameters) this.arg3, false);
                break;
        }
    }

    @Override
    public final void onErrorCode(int i) {
        switch (kind) {
            case 0:
                break;
            default:
                ((UpdateLoginHistoryService) this.arg2).jobFinished((JobParameters) this.arg3, false);
                break;
        }
    }

    @Override
    public final void onSuccess(Object result) {
        int kind = this.kind;
        Object first = this.arg1;
        Object second = this.arg2;
        Object third = this.arg3;
        switch (kind) {
            case 0:
                CompanyListResult nextPage = (CompanyListResult) result;
                // The new page is merged into the accumulated result in arg1 and its page number
                // copied over, so moreReadable checks against the latest page.
                CompanyListResult.appendModelWithoutNormalCompany(nextPage, (CompanyListResult) first);
                ((CompanyListResult) first).currentPageNo = nextPage.currentPageNo;
                RikunabiNextApplication rikunabiNextApplication = (RikunabiNextApplication) third;
                MemberDto memberDto = (MemberDto) second;
                CompanyListResult companyListResult = (CompanyListResult) first;
                if (companyListResult.moreReadable()) {
                    // Returns before tracking, so the counts are sent only from the reply that
                    // ends paging.
                    rikunabiNextApplication.loadNextPage(memberDto, companyListResult);
                    return;
                }
                // torvanoCount counts valid job entries while torvanoCompanyCount is the result's
                // total of companies, so the two can differ.
                int size = companyListResult.validJobEntries().size();
                Bundle bundle = new Bundle();
                bundle.putString("torvanoCount", String.valueOf(size));
                bundle.putString("torvanoCompanyCount", String.valueOf(companyListResult.totalOfCompanies));
                TrackingEvents.sendEventWithBundle(rikunabiNextApplication, TrackingEvents.torvanoItem, bundle);
                Repro.setIntUserProfile("NumOfConsider", size);
                return;
            default:
                Integer num = (Integer) result;
                ReviewPrefs reviewPrefs = new ReviewPrefs((Context) first);
                Date now = LoaderUtils.now();
                reviewPrefs.halfLoginLastSentDate.setDate(now);
                ((UpdateLoginHistoryService) second).jobFinished((JobParameters) third, false);
                return;
        }
    }
}
