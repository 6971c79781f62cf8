/*
 * Single-method callback through which a UserAction is handed to its implementer.
 */
package jp.co.solnevan.rikunabinext.receiver;

import jp.co.solnevan.rikunabinext.service.action.UserAction;

public interface OnHandleUserActionListener {
    void onHandleUserAction(UserAction userAction);
}
