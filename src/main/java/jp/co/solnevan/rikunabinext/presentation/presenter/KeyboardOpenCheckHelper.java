/*
 * Turns height readings into keyboard open and close transitions: each call compares baseHeight
 * with the new height through MastersUtil.isGreaterThanWithMargin and reports only changes of
 * isKeyboardOpen; a baseHeight of 0 means not set up.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter;

import androidx.annotation.NonNull;

import jp.co.solnevan.rikunabinext.util.MastersUtil;

public class KeyboardOpenCheckHelper {
    public int baseHeight = 0;
    public boolean isKeyboardOpen = false;

    public enum CheckResult {
        OPEN_NOW,
        CLOSE_NOW,
        NOTING_CHANGE,
        NOT_INITIALIZED,
    }

    @NonNull
    public CheckResult checkKeyboard(int newHeight) {

        if (isUninitialized()) {
            return CheckResult.NOT_INITIALIZED;
        }

        boolean isGreatThen = MastersUtil.isGreaterThanWithMargin(baseHeight, newHeight);

        CheckResult result;
        // Example: closed state and a true comparison give OPEN_NOW and mark the keyboard open;
        // the same reading again gives NOTING_CHANGE.
        if (isKeyboardOpen == isGreatThen) {
            result = CheckResult.NOTING_CHANGE;
        } else if (isGreatThen) {
            result = CheckResult.OPEN_NOW;
        } else {
            result = CheckResult.CLOSE_NOW;
        }
        isKeyboardOpen = isGreatThen;

        return result;
    }

    public boolean isUninitialized() {
        return baseHeight == 0;
    }
}
