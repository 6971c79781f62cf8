package app.search;

/**
 * The activity that hosts the diagnose pages (DiagnoseWebViewActivity); the diagnose client
 * finishes it when a search-list page is asked for.
 */
public interface DiagnoseNavigationHost {
}
