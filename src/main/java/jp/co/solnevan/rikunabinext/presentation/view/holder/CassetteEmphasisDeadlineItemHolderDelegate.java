package jp.co.solnevan.rikunabinext.presentation.view.holder;

import android.content.Context;

import androidx.annotation.StringRes;

import java.util.Date;

/**
 * カセットの強調締切オブジェクト部分コントロール
 */
public interface CassetteEmphasisDeadlineItemHolderDelegate {

    /**
     * 強調締切
     * @param context コンテキスト
     * @param date 締切日
     * @param resid リソースID
     * @param emphasisDeadlineInfo 強調締切情報
     */
    void showEmphasisDeadline(final Context context, final Date date, @StringRes final int resid, final int emphasisDeadlineInfo);
}
