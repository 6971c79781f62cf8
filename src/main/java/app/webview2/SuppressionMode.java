package app.webview2;

/**
 * Which suppression dialog DallavioSuppressionDialogPresenter shows. It dispatches on the ordinal
 * (1 register member, 2 register PO, 3 on-boarding, 4 login; 0 shows none), so the order matters.
 */
public enum SuppressionMode {
    DISABLE,
    ENABLE_REGISTER_MEMBER,
    ENABLE_REGISTER_PO,
    ENABLE_ON_BOARDING,
    ENABLE_LOGIN
}
