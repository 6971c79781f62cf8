package app.command;

import app.module.IntentRule;

/**
 * kind 0 opens the app's settings, 1 its store page, any other asks for the notification
 * permission; ActivityTracker.buildIntentsForUri reads kind.
 */
public final class BaseIntentRule implements IntentRule {
    public final int kind;

    public BaseIntentRule(int kind) {
        this.kind = kind;
    }

    @Override
    public String getName() {
        return kind == 0 ? "open_settings" : kind == 1 ? "open_store" : "register_push";
    }
}
