package app.viewmodel;

/**
 * Event published by the member-token request: the member info or the error. Observers of the
 * token state read it as an ApiState.
 */
public abstract class ApiEvent extends ApiState {
}
