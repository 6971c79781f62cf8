package app.viewmodel;

/**
 * State published by a view model's continuous request: its result or its error.
 */
public abstract class ApiState {
}
