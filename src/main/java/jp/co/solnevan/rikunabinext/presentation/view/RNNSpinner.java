package jp.co.solnevan.rikunabinext.presentation.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSpinner;

import jp.co.solnevan.rikunabinext.domain.usecase.MultipleTapGuard;

/**
 * TAP連打防御の機能を持つSpinner
 */
public class RNNSpinner extends AppCompatSpinner {

    /**
     * TAP連打防御
     */
    public MultipleTapGuard tapGuard = null;


    /**
     * コンストラクタ
     *
     * @param context コンテキスト
     * @param attrs 属性セット
     */
    public RNNSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    /**
     * クリックパフォーマンス
     *
     * @return クリックパフォーマンス実行に成功した場合は<code>true</code>
     */
    @Override
    public boolean performClick() {

        // TAP連打防御が無い または TAP時
        if (tapGuard == null || tapGuard.tryTap()) {
            // クリックパフォーマンス
            return super.performClick();

        // TAP連打防御処理があり TAPしていない
        } else {
            // クリックパフォーマンス実行済み
            return true;
        }
    }


    /**
     * TAP連打防御を設定する
     *
     * @param tapGuard TAP連打防御オブジェクト
     */
    public void setMultipleTapGuard(MultipleTapGuard tapGuard) {
        this.tapGuard = tapGuard;
    }
}
