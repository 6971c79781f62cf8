package jp.co.solnevan.rikunabinext.presentation.view.adapter.torvano;

import android.view.View;

import jp.co.solnevan.rikunabinext.data.entity.CommonNListJobEntry;

/**
 * きになる リストアダプター用コールバック
 *
 */
public interface

ExaminationListEventCallback {

    /**
     * 求人がタップされた
     *
     * @param view タップされた求人のView
     * @param entry 求人
     * @param type 一覧の種類 (welcome, joblist)。null なら遷移アニメーションなし
     */
    void onEntryClicked(View view, CommonNListJobEntry entry, String type);
}
