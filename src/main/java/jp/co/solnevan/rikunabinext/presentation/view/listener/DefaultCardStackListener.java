/*
 * Redeclares each CardStackListener callback under one project interface: drag progress as a
 * direction and ratio, the swiped direction, two callbacks with no arguments, and two that receive
 * a card view and its position.
 */
package jp.co.solnevan.rikunabinext.presentation.view.listener;

import android.view.View;

import com.yuyakaido.android.cardstackview.CardStackListener;
import com.yuyakaido.android.cardstackview.Direction;

public interface DefaultCardStackListener extends CardStackListener {
    @Override
    void onCardDragging(Direction direction, float ratio);

    @Override
    void onCardSwiped(Direction direction);

    @Override
    void b();

    @Override
    void f();

    @Override
    void a(View v,int position);

    @Override
    void e(View v, int position);
}
