/*
 * Defines a single terminal screen state, DONE. Its setup info has no parent fragment, no child
 * list and navigation off, and its next state is DONE itself, whatever the search condition.
 */
package jp.co.solnevan.rikunabinext.activity.setup.state;

import androidx.annotation.NonNull;

import jp.co.solnevan.rikunabinext.data.entity.SearchCondition;

/**
 * 状態定義、共通
 */
public enum CommonScreenState implements ScreenStateInterface {
    DONE,
    ;

    /** getSetupInfo()で返すデフォルトインスタンス */
    public static final SetupInfo DEFAULT_INFO = new SetupInfo(
            null,
            false,
            null
    );

    /**
     * {@inheritDoc}
     */
    @NonNull
    @Override
    public SetupInfo getSetupInfo() {
        return DEFAULT_INFO;
    }

    /**
     * {@inheritDoc}
     */
    @NonNull
    @Override
    public ScreenStateInterface nextState(@NonNull SearchCondition condition) {
        return DONE;
    }
}
