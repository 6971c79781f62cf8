package com.google.android.gms.internal.measurement;

import app.session.SessionHolder;

import java.util.ArrayList;
import java.util.List;

/** Helpers of the expression interpreter: argument checks, conversions and the step counter. */
public final class InterpreterUtils {
    /** Steps one script may take before it is stopped. */
    private static final double MAX_STEPS = 500000.0;

    private InterpreterUtils() {
    }

    /** ToInt32 as in JavaScript: NaN and the infinities give 0, other values wrap modulo 2^32. */
    public static int toInt32(Double value) {
        double d = value;
        if (Double.isNaN(d) || Double.isInfinite(d) || d == 0.0) {
            return 0;
        }
        double whole = Math.signum(d) * Math.floor(Math.abs(d));
        return (int) (long) (whole % 4294967296.0);
    }

    /** At least count arguments. */
    public static void checkMinArgs(Command command, int count, List<ScriptValue> args) {
        if (args.size() < count) {
            throw new IllegalArgumentException(String.format("%s operation requires at least %s parameters found %s",
                    command.name(), count, args.size()));
        }
    }

    /** A number that can index a list: whole and not negative. */
    public static boolean isArrayIndex(ScriptValue value) {
        if (!(value instanceof NumberValue)) {
            return false;
        }
        double d = value.asNumber();
        return d >= 0.0 && d == Math.floor(d) && !Double.isInfinite(d);
    }

    /** The value a stored statement stands for. */
    public static ScriptValue toValue(StoredStatement statement) {
        List<ScriptValue> children = new ArrayList<>();
        for (StoredStatement child : statement.children) {
            children.add(toValue(child));
        }
        switch (statement.kind) {
            case 1:
                return new ListValue(children);
            case 2:
                return new StringValue(statement.stringValue);
            case 3:
                return new NumberValue(statement.numberValue);
            case 4:
                return new BooleanValue(statement.booleanValue);
            case 5:
                return new CommandValue(statement.stringValue, children);
            default:
                return ScriptValue.UNDEFINED;
        }
    }

    /** The command of that name. */
    public static Command command(String commandName) {
        try {
            return Command.valueOf(commandName);
        } catch (IllegalArgumentException | NullPointerException e) {
            throw new IllegalArgumentException(String.format("Unsupported commandName %s", commandName));
        }
    }

    /** Exactly count arguments. */
    public static void checkArgCount(Command command, int count, List<ScriptValue> args) {
        checkArgCount(command.name(), count, args);
    }

    /** Exactly count arguments, for a command given by name. */
    public static void checkArgCount(String commandName, int count, List<ScriptValue> args) {
        if (args.size() != count) {
            throw new IllegalArgumentException(String.format("%s operation requires %s parameters found %s",
                    commandName, count, args.size()));
        }
    }

    /**
     * Counts one step in the script's "runtime.counter" (set by the runtime's root scope) and stops
     * a script that runs too long.
     */
    public static void countStep(SessionHolder session) {
        if (!session.isDefined("runtime.counter")) {
            return;
        }
        double steps = session.resolveSymbol("runtime.counter").asNumber() + 1.0;
        if (steps > MAX_STEPS) {
            throw new IllegalStateException("Instructions allowed exceeded");
        }
        session.assignVariable("runtime.counter", new NumberValue(steps));
    }

    /** Strict equality (===): same type and value; NaN equals nothing. Lists, objects and functions by identity. */
    public static boolean strictEquals(ScriptValue a, ScriptValue b) {
        if (!a.getClass().equals(b.getClass())) {
            return false;
        }
        if (a instanceof UndefinedValue || a == ScriptValue.NULL) {
            return true;
        }
        if (a instanceof NumberValue) {
            return !a.asNumber().isNaN() && a.asNumber().doubleValue() == b.asNumber().doubleValue();
        }
        if (a instanceof StringValue || a instanceof BooleanValue) {
            return a.equals(b);
        }
        return a == b;
    }
}
