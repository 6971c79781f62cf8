package jp.co.solnevan.rikunabinext.presentation;

/**
 * Progress shown on behalf of a fragment or of its activity; a screen keeps the set of Requests
 * still pending and hides its progress once the set is empty.
 */
public interface FragmentProgressInterface {

    /**
     * Names either a fragment or an activity as the request side.
     */
    enum Request {
        FRAGMENT,
        ACTIVITY
    }
}
