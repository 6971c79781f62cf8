/*
 * Collects application histories in insertion order and returns only the listable ones: those
 * whose jobId is non-empty and whose job is non-null.
 */
package jp.co.solnevan.rikunabinext.data.entity.api.api_0820;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import jp.co.solnevan.rikunabinext.data.entity.ui.ApplicationHistory;

public class TotalApplicationHistory {

    private List<ApplicationHistory> histories;

    public TotalApplicationHistory() {
        this.histories = new ArrayList<>();
    }

    public void addHistory(ApplicationHistory history) {
        histories.add(history);
    }

    /**
     * Builds a new list on each call, so callers can change it without touching the stored
     * histories. The elements themselves are shared.
     */
    public List<ApplicationHistory> getListableElements() {
        ArrayList<ApplicationHistory> elements = new ArrayList<>();
        for (ApplicationHistory history : histories) {
            // An entry is dropped if either condition fails. For example, an entry with jobId set
            // but job null is skipped.
            if (!TextUtils.isEmpty(history.jobId) && history.job != null) {
                elements.add(history);
            }
        }
        return elements;
    }
}
