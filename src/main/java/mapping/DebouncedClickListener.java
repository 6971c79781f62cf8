package mapping;

import android.os.SystemClock;
import android.view.View;
import android.widget.AdapterView;

/**
 * 連続したクリックを1回とみなすためのデバウンス機能付きOnClickListener
 */
public final class DebouncedClickListener implements View.OnClickListener, AdapterView.OnItemClickListener {


    /**
     * 次のクリックを受け付けない時間間隔ミリ秒
     */
    private final static long THRESHOLD_MILLIS = 500;

    /**
     * 前回クリックした時間ミリ秒
     */
    public long lastClickTime = 0;

    public final View.OnClickListener listener;


    /**
     * @param listener 通過するリスナー
     */
    public DebouncedClickListener(View.OnClickListener listener) {
        this.listener = listener;
    }


    // ====================================================================
    // View.OnClickListener
    // ====================================================================

    @Override
    public void onClick(View v) {
        final long currentTimeMillis = SystemClock.uptimeMillis();
        if (currentTimeMillis - lastClickTime > THRESHOLD_MILLIS) {
            listener.onClick(v);
        }
        lastClickTime = currentTimeMillis;
    }


    // ====================================================================
    // AdapterView.OnItemClickListener
    // ====================================================================

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        final long currentTimeMillis = SystemClock.uptimeMillis();
        if (currentTimeMillis - lastClickTime > THRESHOLD_MILLIS) {
            listener.onClick(view);
        }
        lastClickTime = currentTimeMillis;
    }

}
