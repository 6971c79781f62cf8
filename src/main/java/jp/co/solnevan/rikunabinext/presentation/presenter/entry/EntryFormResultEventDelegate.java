/*
 * Declares the two callbacks the entry form result logic needs from its host: one builds a job
 * detail fragment and one shows a job with a given detail stack depth.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter.entry;

import jp.co.solnevan.rikunabinext.data.entity.CommonNListJobEntry;
import jp.co.solnevan.rikunabinext.fragment.job.detail.DetailFragment;

public interface EntryFormResultEventDelegate {
    DetailFragment createDetailFragment(CommonNListJobEntry jobEntry);

    void showDetailFragment(CommonNListJobEntry jobEntry, int detailStackCount);
}
