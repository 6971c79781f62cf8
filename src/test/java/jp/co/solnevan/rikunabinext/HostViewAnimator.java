package jp.co.solnevan.rikunabinext;

import android.widget.ViewAnimator;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * The host's ViewAnimator (TextSwitcher, ViewFlipper) runs Android's own code: Robolectric's shadow keeps the shown
 * child apart from the field that ViewSwitcher.getNextView reads, so TextSwitcher.setText put each new text into the
 * child that was not shown (the tutorial's step titles). robolectric.properties names this shadow.
 */
@Implements(ViewAnimator.class)
public class HostViewAnimator extends ShadowViewGroup {
}
