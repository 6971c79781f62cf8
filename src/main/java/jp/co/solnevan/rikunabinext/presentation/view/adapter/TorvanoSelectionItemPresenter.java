/*
 * Holds one JobCardItemPresenter, created once when this object is built and kept in a final
 * field.
 */
package jp.co.solnevan.rikunabinext.presentation.view.adapter;

import jp.co.solnevan.rikunabinext.presentation.presenter.torvano.JobCardItemPresenter;

public final class TorvanoSelectionItemPresenter {

  public final JobCardItemPresenter jobCardPresenter;

  public TorvanoSelectionItemPresenter() {
    jobCardPresenter = new JobCardItemPresenter();
  }
}
