/*
 * Receives a broadcast that carries a count and forwards that count to the listener given at
 * construction. If the intent has no count extra, DEFAULT_COUNT (0) is passed on instead.
 */
package jp.co.solnevan.rikunabinext.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 *
 * 選考中リストの新着数ブロードキャスト
 * 新着選考状況をセットする（ブロードキャスト登録先）
 *
 */
public class ExaminationListLatestInfoBroadCastReceiver extends BroadcastReceiver {

    public static final int DEFAULT_COUNT = 0;

    public ExaminationListCountAware listener;

    public ExaminationListLatestInfoBroadCastReceiver(final ExaminationListCountAware listener) {

        this.listener = listener;
    }

    @Override
    public void onReceive(final Context context, final Intent intent) {

        // With a null listener, broadcasts are dropped without reading the intent.
        if (this.listener != null) {
            // The sender must use exactly this extra key, character for character; any other key
            // yields 0.
            int count = intent.getIntExtra(
                    "jp.co.solnevan.rikunabinext.activity.ExaminationListCountBroardCaseReceiver.valid.count.of.examination.list",
                    DEFAULT_COUNT);
            this.listener.onCountUpdated(count);
        }
    }

    public interface ExaminationListCountAware {

        void onCountUpdated(int count);
    }
}
