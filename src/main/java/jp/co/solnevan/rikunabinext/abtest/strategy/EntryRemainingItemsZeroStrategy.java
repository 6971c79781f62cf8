package jp.co.solnevan.rikunabinext.abtest.strategy;

import android.widget.TextView;

/**
 * 応募残0表示テストのUI/tagを戦略化する。
 */
public interface EntryRemainingItemsZeroStrategy {
    /**
     * 応募残テキストViewに文言と表示状態を適用する。
     */
    void applyToView(TextView view);

    /**
     * テストパターンの識別子を返す。
     */
    String getTagName();
}
