package app.viewmodel;

/**
 * Event published by the member-token request: the member info or the error.
 */
public abstract class ApiEvent {
}
