// Stand-in for the card stack view library (com.yuyakaido.android.cardstackview), which no registry here serves:
// NOT the real library, a small working replacement written from the app's calls. The directions a card can be
// swiped in; e is the list of the horizontal ones.
package com.yuyakaido.android.cardstackview;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public enum Direction {
    Left,
    Right,
    Top,
    Bottom;

    /** The horizontal directions. */
    public static final List<Direction> e = Collections.unmodifiableList(Arrays.asList(Left, Right));
}
