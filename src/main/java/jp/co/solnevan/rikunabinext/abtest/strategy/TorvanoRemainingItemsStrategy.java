/*
 * Contract for the Torvano remaining-items arms: binds a count string into a view, formats label
 * and count text, records an event with a context, and names the arm.
 */
package jp.co.solnevan.rikunabinext.abtest.strategy;

import android.content.Context;
import android.widget.TextView;

/**
 * 気になるリスト件数表示テストのUI/tag/文言を戦略化する。
 */
public interface TorvanoRemainingItemsStrategy {
    void bindRemainingView(Context context, TextView view, String remainingCount);

    String formatRemainingLabel(String remainingCount);

    String formatRemainingCount(String remainingCount);

    void trackRemainingEvent(Context context, String remainingCount);

    /**
     * テストパターンの識別子を返す。
     */
    String getTagName();
}
