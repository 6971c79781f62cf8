/*
 * Wraps a click listener and forwards a click only when more than 500 ms of uptime have passed
 * since the previous click.
 */
package jp.co.solnevan.rikunabinext.presentation.view;

import android.os.SystemClock;
import android.view.View;
import android.widget.AdapterView;

/**
 * シングルタップ破棄リスナー
 * 指定の時間以内の多重実行を抑制するためのリスナー
 */
public class SingleTapDispatchListenerImpl
        implements View.OnClickListener, AdapterView.OnItemClickListener {

    /** 最終タップ時間(SystemClock.uptimeMillis()) */
    public long lastClickTime = 0;

    /** 呼び出し元で実装したリスナー */
    public View.OnClickListener delegate;

    /**
     * コンストラクタ
     * @param delegate 処理実行
     */
    public SingleTapDispatchListenerImpl(View.OnClickListener delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onClick(View v) {
        long now = SystemClock.uptimeMillis();
        // lastClickTime is updated on every click, dropped ones too. Clicks at 1000, 1300 and 1900
        // ms forward the first (1000 since 0), drop the second (300) and forward the third (600).
        boolean isClicked = now - lastClickTime > 500;
        if (isClicked) {
            delegate.onClick(v);
        }
        lastClickTime = now;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        long now = SystemClock.uptimeMillis();
        boolean isClicked = now - lastClickTime > 500;
        if (isClicked) {
            throw null;
        }
        lastClickTime = now;
    }
}
