/*
 * Back-key handler that the narrowing component installs on the activity while its panel is open;
 * it keeps the owning component and asks it to hide the panel.
 */
package jp.co.solnevan.rikunabinext.fragment.torvano;

import android.view.KeyEvent;

import jp.co.solnevan.rikunabinext.activity.BaseFragmentActivity;

public class NarrowTorvanoComponent$3 implements BaseFragmentActivity.CustomKeyEventHandler {
    public final NarrowTorvanoComponent component;

    public NarrowTorvanoComponent$3(NarrowTorvanoComponent narrowTorvanoComponent) {
        component = narrowTorvanoComponent;

    }

    @Override
    public boolean onKeyEvent(KeyEvent keyEvent) {
            // Only the release of the back key is consumed, so the press itself and every other
            // key return false.
            if (KeyEvent.KEYCODE_BACK == keyEvent.getKeyCode()
                    && KeyEvent.ACTION_UP == keyEvent.getAction()) {
                // 戻るキーで絞り込みパネルを閉じる
                component.hidePanel();
                return true;
            }
            return false;
    }
}
