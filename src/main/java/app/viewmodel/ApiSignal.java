package app.viewmodel;

/**
 * Signal published by a pending request: its success or its error.
 */
public abstract class ApiSignal {
}
