package app.fragment;

import jp.co.solnevan.rikunabinext.R;

/**
 * The texts of the dialog that asks before leaving a registration, on-boarding or login screen.
 * REGISTER_MEMBER and LOGIN (ordinals 0 and 3) use the web layout. A null button text keeps the
 * layout's own.
 */
public enum DallavioDialogType {
    REGISTER_MEMBER(R.string.dallavio_dialog_register_member_title, R.string.dallavio_dialog_register_member_message, null, null),
    REGISTER_PO(R.string.dallavio_dialog_register_po_title, R.string.dallavio_dialog_register_po_message, null, null),
    ON_BOARDING(R.string.dallavio_dialog_on_boarding_title, R.string.dallavio_dialog_on_boarding_message, null, null),
    LOGIN(R.string.dallavio_dialog_login_title, R.string.dallavio_dialog_login_message, null, null);

    public final int titleResId;
    public final int messageResId;
    public final Integer continueTextResId;
    public final Integer closeTextResId;

    DallavioDialogType(int titleResId, int messageResId, Integer continueTextResId, Integer closeTextResId) {
        this.titleResId = titleResId;
        this.messageResId = messageResId;
        this.continueTextResId = continueTextResId;
        this.closeTextResId = closeTextResId;
    }
}
