package app.search;

/**
 * The screen a DiagnoseWebViewClient reports to: the client reads the screen's host and activity
 * through it (DiagnoseWebViewFragment).
 */
public interface DiagnoseListener {
}
