package app.belritra;

/**
 * Where a tapped item of the home alert dialog leads; the dialog hands it to home as its result.
 */
public enum AldeRaDestination {
    BROWSER,
    HOME_NOTIFICATION,
    NAVI_TEKI,
    SCHEDULE,
    DEADLINE_DRAFT,
    DEADLINE_TORVANO,
    INTERVIEW_COMMITMENT,
    WELCOME_APPLY
}
