package com.google.android.gms.internal.measurement;

import java.util.ArrayList;

/** A registry of interpreter commands: commands lists the commands it runs. */
public abstract class CommandRegistry {
    public final ArrayList<Command> commands = new ArrayList<>();

    /** Called for a command this registry does not run. */
    public final void throwUnsupported(String commandName) {
        throw new IllegalArgumentException(String.format("Command not supported: %s", commandName));
    }
}
