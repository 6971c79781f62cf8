/*
 * Pushes job-activity counts to Repro user profiles after an API call succeeds, while network and
 * error-code failures are ignored. kind picks how the result is read: 0 expects a JobHistoryList
 * and any other value a RequirementList. A null result sends nothing.
 */
package app.push2;

import android.os.Bundle;

import app.history.JobHistoryList;
import app.model.requirement.RequirementList;
import app.tracking2.TrackingEvents;

import application.model.JobApplication;

import io.repro.android.Repro;

import java.util.List;

import jp.co.solnevan.rikunabinext.RikunabiNextApplication;
import jp.co.solnevan.rikunabinext.data.store.api.ApiCallback;

public final class DraftCountCallback implements ApiCallback {
    public final int kind;

    public final RikunabiNextApplication application;

    public DraftCountCallback(RikunabiNextApplication rikunabiNextApplication, int kind) {
        this.kind = kind;
        this.application = rikunabiNextApplication;
    }

    @Override
    public final void onErrorCode(int i) {
    }

    @Override
    public final void onNetworkError() {
    }

    @Override
    public final void onSuccess(Object result) {
        int kind = this.kind;
        int hasDraft = 0;
        switch (kind) {
            case 0:
                JobHistoryList jobHistoryList = (JobHistoryList) result;
                if (jobHistoryList != null) {
                    // Both branches below store the list size, which is simply 0 when the list is
                    // empty.
                    List<JobApplication> listableElements = jobHistoryList.getListableElements();
                    if (listableElements.isEmpty()) {
                        Repro.setIntUserProfile("NumOfAppliedCompanies", 0);
                    } else {
                        Repro.setIntUserProfile("NumOfAppliedCompanies", listableElements.size());
                    }
                }
                return;
            default:
                RequirementList requirementList = (RequirementList) result;
                if (requirementList != null) {
                    Bundle bundle = new Bundle();
                    // The event carries the exact draft count as a string, but the profile keeps
                    // only a 0/1 flag: count 3 sends "3" and NumOfDraft 1, while count 0 sends "0"
                    // and NumOfDraft 0.
                    bundle.putString("draftJobCount", String.valueOf(requirementList.count));
                    TrackingEvents.sendEventWithBundle(application, TrackingEvents.draftItem, bundle);
                    if (requirementList.count > 0) {
                        hasDraft = 1;
                    }
                    Repro.setIntUserProfile("NumOfDraft", hasDraft);
                }
                return;
        }
    }
}
