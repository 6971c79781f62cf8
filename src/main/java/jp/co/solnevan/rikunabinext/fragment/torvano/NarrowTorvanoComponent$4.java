/*
 * Slide listener that showNarrowDialog adds to the panel. It follows the slide direction to switch
 * the light status-bar style on the given root view. On each state change it updates the host's
 * filter views and releases the activity's shared back-press gate. On the state with ordinal 1 it
 * also undoes what showNarrowDialog set up: it drops the activity's key handler, removes itself
 * from the panel and marks the panel not visible.
 */
package jp.co.solnevan.rikunabinext.fragment.torvano;

import android.view.View;

import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import jp.co.solnevan.rikunabinext.activity.BaseFragmentActivity;
import jp.co.solnevan.rikunabinext.util.MastersUtil;

public class NarrowTorvanoComponent$4 implements SlidingUpPanelLayout.PanelSlideListener {
    /**
     * Offset from the previous onPanelSlide call; it starts at 0, so the first positive offset
     * counts as rising.
     */
    public float lastOffset;
    public final NarrowTorvanoComponent component;
    public final View panelView;
    public final BaseFragmentActivity activity;
    public NarrowTorvanoComponent$4(NarrowTorvanoComponent narrowTorvanoComponent, View view, BaseFragmentActivity baseFragmentActivity) {
        component = narrowTorvanoComponent;
        panelView = view;
        activity = baseFragmentActivity;
        lastOffset = 0.0f;
    }

    @Override
    public void onPanelSlide(View view, float slideOffset) {
        // A rising offset, such as 0.2 then 0.5, clears the light status bar; a falling or equal
        // one, such as 0.5 then 0.3, sets it.
        if (lastOffset < slideOffset) {
            MastersUtil.clearLightStatusBar(panelView);
        } else {
            MastersUtil.setLightStatusBar(panelView);
        }
        lastOffset = slideOffset;
    }

    @Override
    public void onPanelStateChanged(View view, SlidingUpPanelLayout.PanelState previousState, SlidingUpPanelLayout.PanelState newState) {
        int ordinal = newState.ordinal();
        // Ordinals follow PanelState's declaration order; states other than 0 and 1 change
        // nothing.
        if (ordinal != 0) {
            if (ordinal == 1) {
                component.mHostViews.filterNarrow.setVisibility(View.GONE);
                activity.customKeyEventHandler = null;
                SlidingUpPanelLayout slidingUpPanelLayout = component.mHostViews.slidingPanel;
                // 自身をスライドリスナから外す
                slidingUpPanelLayout.removePanelSlideListener(this);
                component.mNarrowVisible = false;
                component.mHostViews.filterNarrowForAnimation.setVisibility(View.GONE);
                BaseFragmentActivity.backPressGate.release();
                return;
            }
            return;
        }
        component.mHostViews.filterNarrow.setVisibility(View.VISIBLE);
        component.mHostViews.filterNarrowForAnimation.setVisibility(View.GONE);
        BaseFragmentActivity.backPressGate.release();
    }
}
