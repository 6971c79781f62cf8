package jp.co.solnevan.rikunabinext.presentation;

/**
 * Names either a fragment or an activity as the request side.
 */
public enum FragmentProgressInterface$Request {
    FRAGMENT,
    ACTIVITY
}
