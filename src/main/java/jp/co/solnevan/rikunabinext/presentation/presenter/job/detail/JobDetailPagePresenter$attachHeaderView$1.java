package jp.co.solnevan.rikunabinext.presentation.presenter.job.detail;

import jp.co.solnevan.rikunabinext.fragment.job.detail.HeaderContainer;
import jp.co.solnevan.rikunabinext.presentation.view.listener.RecyclerScrollListener;

/**
 * The scroll listener that JobDetailPagePresenter.attachHeaderView adds; RecyclerScrollListener moves
 * its header, val$b, as the list scrolls.
 */
public final class JobDetailPagePresenter$attachHeaderView$1 extends RecyclerScrollListener {
    public final HeaderContainer val$b;

    public JobDetailPagePresenter$attachHeaderView$1(HeaderContainer header) {
        this.val$b = header;
    }
}
