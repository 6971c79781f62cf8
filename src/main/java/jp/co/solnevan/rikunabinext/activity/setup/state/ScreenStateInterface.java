package jp.co.solnevan.rikunabinext.activity.setup.state;

import androidx.annotation.NonNull;

import jp.co.solnevan.rikunabinext.data.entity.SearchCondition;

/**
 * 画面定義用インターフェース
 */
public interface ScreenStateInterface {

    /**
     * 画面状態が諸々設定済みのSetupInfoインスタンスを返す
     */
    @NonNull
    SetupInfo getSetupInfo();

    /**
     * 現在の検索条件から次の画面状態を返す
     */
    @NonNull
    ScreenStateInterface nextState(@NonNull SearchCondition currentSearchCondition);
}
