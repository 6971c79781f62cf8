package app.callbacks;

/** A rules engine as the event hub holds it among the processors every event goes through. */
public final class EventPreprocessor {
    public final RulesEngine delegate;

    public EventPreprocessor(RulesEngine delegate) {
        this.delegate = delegate;
    }
}
