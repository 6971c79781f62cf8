package state;

/**
 * The state of a page load that the cross-resume web view presenter holds (back press, open URL,
 * open link, refresh, stop loading).
 */
public abstract class PageState {
}
