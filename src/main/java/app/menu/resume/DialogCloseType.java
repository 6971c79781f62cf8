package app.menu.resume;

/**
 * How the resume update dialog was closed.
 */
public enum DialogCloseType {
    CLOSE
}
