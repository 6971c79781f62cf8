// Stand-in for the card stack view library (com.yuyakaido.android.cardstackview), which no registry here serves:
// NOT the real library, a small working replacement written from the app's calls. What the card stack reports, under
// the member names the app's code implements: b when a card is rewound, f when a drag ends without a swipe
// (the card goes back), a when a card comes to the top of the stack, e when the top card leaves it (before
// onCardSwiped).
package com.yuyakaido.android.cardstackview;

import android.view.View;

public interface CardStackListener {
    void onCardDragging(Direction direction, float ratio);

    void onCardSwiped(Direction direction);

    void b();

    void f();

    void a(View view, int position);

    void e(View view, int position);
}
