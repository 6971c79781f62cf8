/*
 * Collects viewing-history JobApplication entries in the order they were added. It returns only
 * the entries that have a non-empty jobId and a non-null job.
 */
package app.history;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import application.model.JobApplication;

/**
 * 閲覧履歴情報リスト
 */
public final class JobHistoryList {

    private List<JobApplication> histories;

    public JobHistoryList() {
        this.histories = new ArrayList<>();
    }

    public void addHistory(@NonNull JobApplication jobHistory) {
        this.histories.add(jobHistory);
    }

    /**
     * 有効な職場情報の閲覧表示対象を返します.
     *
     * @return 閲覧表示対象リスト
     */
    public List<JobApplication> getListableElements() {
        // A new list is built on every call, so callers can change the result without touching
        // histories. An entry added twice appears twice when it passes the check.
        List<JobApplication> listables = new ArrayList<>();

        for (final JobApplication history : histories) {
            if (!TextUtils.isEmpty(history.jobId) && history.job != null) {
                listables.add(history);
            }
        }
        return listables;
    }
}
