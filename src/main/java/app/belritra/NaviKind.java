package app.belritra;

/**
 * The close button style of the NAVI_TEKI dialog, named by the colour the server sends.
 */
public enum NaviKind {
    UNDEFINED(""),
    COLOR_WHITE("white"),
    COLOR_GRAY("gray");

    public final String colorName;

    NaviKind(String colorName) {
        this.colorName = colorName;
    }
}
