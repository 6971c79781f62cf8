/*
 * Per-row item callback for the history panel; rebuildHistoryViews creates one for each row,
 * holding the presenter it was created for.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter;

import jp.co.solnevan.rikunabinext.presentation.view.holder.JobSearchHistoryItemHolder;

public class JobSearchHistoryPresenter$3 implements JobSearchHistoryItemHolder.Callback {
  public final JobSearchHistoryPresenter presenter;
  
  public JobSearchHistoryPresenter$3(JobSearchHistoryPresenter paramJobSearchHistoryPresenter) {
    this.presenter = paramJobSearchHistoryPresenter;
  }
}
