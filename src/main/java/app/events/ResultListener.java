package app.events;

/**
 * A listener registered on EventBus for the authenticator's results; EventBus's handler serves
 * each once and removes it.
 */
public interface ResultListener {
}
