package app.module;

import android.content.Intent;

/**
 * A module that sees the intent of every activity created or started.
 */
public interface IntentHandler extends FeatureModule {
    void handle(Intent intent);
}
