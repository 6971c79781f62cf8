/*
 * Listener for the end of the animation started in TorvanoUpdateHelper$2.onSuccess: it reports
 * trackJobClick(entry, true) to the helper's callback, cast to DraftListFragment when set, then
 * makes the view clickable again, reading all state through the outer callback.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter;

import jp.co.solnevan.rikunabinext.fragment.history.DraftListFragment;
import jp.co.solnevan.rikunabinext.presentation.presenter.animation.AnimationDrawableNoticeEnd;

public class TorvanoUpdateHelper$2$1 implements AnimationDrawableNoticeEnd.OnAnimationStateListener {
  public final TorvanoUpdateHelper$2 additionCallback;
  
  public TorvanoUpdateHelper$2$1(TorvanoUpdateHelper$2 paramTorvanoUpdateHelper$2) {
    this.additionCallback = paramTorvanoUpdateHelper$2;
  }
  
  @Override
  public void onAnimationEnd() {
    if (this.additionCallback.helper.callback != null)
      ((DraftListFragment)this.additionCallback.helper.callback).trackJobClick(this.additionCallback.entry, true); 
    this.additionCallback.view.setClickable(true);
  }
}
