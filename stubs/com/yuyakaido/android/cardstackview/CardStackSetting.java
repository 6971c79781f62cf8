// Stand-in for the card stack view library (com.yuyakaido.android.cardstackview), which no registry here serves:
// NOT the real library, a small working replacement written from the app's calls. The settings of a card stack, under
// the field names the app's code writes (CardStackLayoutManager.c): a where the cards under the top one are
// shifted, b how many cards show, c the shift between two cards in dp, d the scale of each card against the
// one above it, e the rotation in degrees of the top card dragged across the whole width, f the directions
// it can be swiped in, g and h whether it can be dragged horizontally and vertically, j how the next swipe
// made by the app runs.
package com.yuyakaido.android.cardstackview;

import java.util.List;

public final class CardStackSetting {
    public StackFrom a = StackFrom.None;
    public int b = 3;
    public float c = 8.0f;
    public float d = 0.95f;
    public float e = 20.0f;
    public List<Direction> f = Direction.e;
    public boolean g = true;
    public boolean h = false;
    public SwipeAnimationSetting j = new SwipeAnimationSetting.Builder().build();
}
