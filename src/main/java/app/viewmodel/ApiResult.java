package app.viewmodel;

/**
 * Outcome published by an API request view model: its success or its error.
 */
public abstract class ApiResult {
}
