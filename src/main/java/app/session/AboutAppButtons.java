package app.session;

/**
 * A holder of views (and, for a JSON web key, of values) that a screen keeps together. Each
 * holder fills only the fields it uses; the readers cast each field to the type they stored.
 */
public final class AboutAppButtons {
    // About-app screen: the four link buttons and the version text.
    public Object firstButton;
    public Object secondButton;
    public Object thirdButton;
    public Object fourthButton;
    public Object messageText;

    // Home alert dialog.
    public Object dialog;
    public Object rootView;
    public Object notifications;
    public Object emptyView;
    public Object progressBar;

    // Menu items.
    public Object jobChangeServiceItem;
    public Object jobChangeServiceText;
    public Object quataToItem;
    public Object jobDiagnosisItem;
    public Object rdsBanner;

    // JSON web key values.
    public Object exponent;
    public Object keyId;
    public Object keyType;
    public Object keyUse;
    public Object modulus;
}
