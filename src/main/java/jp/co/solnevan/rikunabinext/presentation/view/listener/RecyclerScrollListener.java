/*
 * Collapses and restores a job detail header as a RecyclerView scrolls. onScrolled adds each
 * vertical delta to scrollDistance. When the list is at its top and moving up, it instead resets
 * the sum and puts back a header that is not expanded. Once scrolling stops, onScrollStateChanged
 * pushes an expanded header up out of sight if the sum passed twice the header's height. Both
 * methods read the header from the val$b field, so they only work on a
 * JobDetailPagePresenter$attachHeaderView$1 instance.
 */
package jp.co.solnevan.rikunabinext.presentation.view.listener;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import jp.co.solnevan.rikunabinext.fragment.job.detail.HeaderContainer;
import jp.co.solnevan.rikunabinext.presentation.presenter.job.detail.JobDetailPagePresenter$attachHeaderView$1;

public abstract class RecyclerScrollListener extends RecyclerView.OnScrollListener {
    /**
     * Running sum of vertical scroll deltas since the last reset at the top. Upward deltas
     * subtract, so the sum can fall below zero.
     */
    public int scrollDistance;

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);

        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            // Any other subclass fails this cast with a ClassCastException.
            HeaderContainer headerContainer = ((JobDetailPagePresenter$attachHeaderView$1) this).val$b;
            // Hide the header by a negative top margin once scrolled beyond twice its height
            if (scrollDistance > headerContainer.getHeight() * 2) {
                // A header already hidden is never moved here, and neither is a partly collapsed one.
                HeaderContainer expandedHeader = headerContainer.isHidden() ? null : headerContainer;
                if (expandedHeader != null && expandedHeader.isExpanded()) {
                    ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) expandedHeader.getLayoutParams();
                    // Example: a 120 px header after 300 px of scrolling (more than 240) gets a
                    // top margin of -120, which moves it fully above its slot.
                    layoutParams.topMargin = -expandedHeader.getHeight();
                    expandedHeader.setLayoutParams(layoutParams);
                    expandedHeader.invalidate();
                }
            }
        }
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // NO_POSITION is -1, so this asks whether the list can still scroll up. The branch runs
        // only at the very top while scrolling toward it (dy below zero).
        if (!recyclerView.canScrollVertically(RecyclerView.NO_POSITION) && dy < 0) {
            HeaderContainer headerContainer = ((JobDetailPagePresenter$attachHeaderView$1) this).val$b;
            HeaderContainer resetHeader = headerContainer.isExpanded() ? null : headerContainer;
            if (resetHeader != null) {
                resetHeader.resetPosition();
            }
            scrollDistance = 0;
        } else {
            scrollDistance += dy;
        }
    }
}
