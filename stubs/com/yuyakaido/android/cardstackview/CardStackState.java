// Stand-in for the card stack view library (com.yuyakaido.android.cardstackview), which no registry here serves:
// NOT the real library, a small working replacement written from the app's calls. The state of a card stack, under
// the field name the app's code reads (CardStackLayoutManager.d): f the adapter position of the top card.
package com.yuyakaido.android.cardstackview;

public final class CardStackState {
    public int f = 0;
}
