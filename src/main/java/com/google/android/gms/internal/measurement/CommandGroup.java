/*
 * Each instance fills the inherited commands list with one group's command set, chosen by the
 * constructor's id. runLoop and runForOf drive loop bodies and turn break and return control
 * values into the loop's result. defineFunction builds a function that keeps its defining scope
 * and evaluates its arguments in the caller's scope. looseEquals converts the operands step by
 * step and recurses until both have the same class, then defers to strictEquals. lessThan and
 * lessThanOrEqual first turn lists, objects and functions into strings.
 */
package com.google.android.gms.internal.measurement;

import app.session.SessionHolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * A command registry of AccountHelper.evaluate; group says which: 0 bitwise, 1 comparison,
 * 2 control flow, 3 logic, 4 loops, 5 arithmetic, 6 user-defined function call (no commands of
 * its own: the fallback), 7 variables, objects and properties. The static helpers are the
 * comparisons, loops and function definition those groups share.
 */
public final class CommandGroup extends CommandRegistry {
    public final int group;

    /**
     * group keeps the id as given even when no case matches, so id 6 or an unknown id gives an
     * empty commands list.
     */
    public CommandGroup(int id) {
        this.group = id;
        switch (id) {
            case 0:
                Collections.addAll(commands, Command.BITWISE_AND, Command.BITWISE_LEFT_SHIFT, Command.BITWISE_NOT, Command.BITWISE_OR,
                        Command.BITWISE_RIGHT_SHIFT, Command.BITWISE_UNSIGNED_RIGHT_SHIFT, Command.BITWISE_XOR);
                break;
            case 1:
                Collections.addAll(commands, Command.EQUALS, Command.GREATER_THAN, Command.GREATER_THAN_EQUALS, Command.IDENTITY_EQUALS,
                        Command.IDENTITY_NOT_EQUALS, Command.LESS_THAN, Command.LESS_THAN_EQUALS, Command.NOT_EQUALS);
                break;
            case 2:
                Collections.addAll(commands, Command.APPLY, Command.BLOCK, Command.BREAK, Command.CASE, Command.CONTINUE, Command.DEFAULT,
                        Command.DEFINE_FUNCTION, Command.FN, Command.IF, Command.QUOTE, Command.RETURN, Command.SWITCH, Command.TERNARY);
                break;
            case 3:
                Collections.addAll(commands, Command.AND, Command.NOT, Command.OR);
                break;
            case 4:
                Collections.addAll(commands, Command.FOR_IN, Command.FOR_IN_CONST, Command.FOR_IN_LET, Command.FOR_LET, Command.FOR_OF,
                        Command.FOR_OF_CONST, Command.FOR_OF_LET, Command.WHILE);
                break;
            case 5:
                Collections.addAll(commands, Command.ADD, Command.DIVIDE, Command.MODULUS, Command.MULTIPLY, Command.NEGATE,
                        Command.POST_DECREMENT, Command.POST_INCREMENT, Command.PRE_DECREMENT, Command.PRE_INCREMENT, Command.SUBTRACT);
                break;
            case 7:
                Collections.addAll(commands, Command.ASSIGN, Command.CONST, Command.CREATE_ARRAY, Command.CREATE_OBJECT,
                        Command.EXPRESSION_LIST, Command.GET, Command.GET_INDEX, Command.GET_PROPERTY, Command.NULL,
                        Command.SET_PROPERTY, Command.TYPEOF, Command.UNDEFINED, Command.VAR);
                break;
            default:
                break;
        }
    }

    /**
     * Runs the loop body (a list) once per value, with the loop variable bound by binder. A "break"
     * ends the loop, a "return" leaves it with its value.
     */
    public static ScriptValue runLoop(LoopVariableBinder binder, Iterator<ScriptValue> values, ScriptValue block) {
        while (values.hasNext()) {
            // block must be a ListValue or this cast throws ClassCastException, and each element
            // is bound through binder before the body runs.
            ScriptValue result = binder.bind(values.next()).evaluateStatements((ListValue) block);
            // A "continue" result or any ordinary value falls through to the next element, so a
            // plain value from the body is never returned.
            if (result instanceof ControlValue) {
                if ("break".equals(((ControlValue) result).type)) {
                    return ScriptValue.UNDEFINED;
                }
                if ("return".equals(((ControlValue) result).type)) {
                    return result;
                }
            }
        }
        // An empty or exhausted iterator yields undefined, not the value of the last body run.
        return ScriptValue.UNDEFINED;
    }

    /**
     * Defines a function from the arguments name, list of parameter names, then the statements of
     * its body. It runs in a child of the defining scope.
     */
    public static FunctionValue defineFunction(SessionHolder session, List<ScriptValue> args) {
        // Only the name and the parameter list are required; with exactly two arguments the body
        // is empty and every call returns undefined.
        InterpreterUtils.checkMinArgs(Command.FN, 2, args);
        // The name and the parameter list are evaluated once, at definition time, in the defining
        // session, while the body stays unevaluated.
        ScriptValue name = session.evaluateExpression(args.get(0));
        ScriptValue params = session.evaluateExpression(args.get(1));
        if (!(params instanceof ListValue)) {
            throw new IllegalArgumentException(String.format("FN requires an ArrayList of parameter names, found %s",
                    params.getClass().getCanonicalName()));
        }
        List<String> names = new ArrayList<>();
        for (ScriptValue param : ((ListValue) params).values()) {
            names.add(param.asString());
        }
        // The body is copied out of args, so later changes to the argument list do not alter the
        // function.
        List<ScriptValue> body = new ArrayList<>(args.subList(2, args.size()));
        // Only a StringValue name gives the function a name; any other value makes it anonymous.
        return new FunctionValue(name instanceof StringValue ? name.asString() : null) {
            @Override
            public ScriptValue call(SessionHolder caller, List<ScriptValue> callArgs) {
                // Each call runs in a new child of session, the scope where the function was
                // defined, not of the caller's scope.
                SessionHolder scope = session.newChildScope();
                ListValue values = new ListValue();
                for (int i = 0; i < callArgs.size(); i++) {
                    // Arguments are evaluated left to right in the caller's scope before any
                    // parameter is bound.
                    values.set(i, caller.evaluateExpression(callArgs.get(i)));
                }
                for (int i = 0; i < names.size(); i++) {
                    // A parameter with no matching argument reads undefined from values.get, so
                    // f(a, b) called with one argument binds b to undefined; extra arguments are
                    // reachable only through arguments.
                    scope.setLocal(names.get(i), values.get(i));
                }
                scope.setLocal("arguments", values);
                ScriptValue result = scope.evaluateStatements(new ListValue(body));
                // Only a return control value yields a result; a break or continue that escapes
                // the body, or running off its end, gives undefined.
                if (result instanceof ControlValue && "return".equals(((ControlValue) result).type)) {
                    return ((ControlValue) result).value;
                }
                return ScriptValue.UNDEFINED;
            }
        };
    }

    /** Loose equality (==): undefined equals null, and numbers, strings and booleans compare as numbers. */
    public static boolean looseEquals(ScriptValue a, ScriptValue b) {
        // The same class defers to strictEquals, so two NaN numbers are unequal and two lists
        // compare by identity.
        if (a.getClass().equals(b.getClass())) {
            return InterpreterUtils.strictEquals(a, b);
        }
        boolean aNullish = a instanceof UndefinedValue || a == ScriptValue.NULL;
        boolean bNullish = b instanceof UndefinedValue || b == ScriptValue.NULL;
        // undefined and null equal each other and themselves only, so null == 0 is false.
        if (aNullish || bNullish) {
            return aNullish && bNullish;
        }
        // Booleans become numbers first: true == "1" becomes 1 == "1", then both sides become
        // numbers and compare 1 with 1.
        if (a instanceof BooleanValue) {
            return looseEquals(new NumberValue(a.asNumber()), b);
        }
        if (b instanceof BooleanValue) {
            return looseEquals(a, new NumberValue(b.asNumber()));
        }
        if ((a instanceof NumberValue && b instanceof StringValue) || (a instanceof StringValue && b instanceof NumberValue)) {
            return looseEquals(new NumberValue(a.asNumber()), new NumberValue(b.asNumber()));
        }
        // A list, object or function meeting a number or a string is replaced by its string form,
        // and the comparison runs again.
        if ((a instanceof NumberValue || a instanceof StringValue) && !(b instanceof NumberValue || b instanceof StringValue)) {
            return looseEquals(a, new StringValue(b.asString()));
        }
        if ((b instanceof NumberValue || b instanceof StringValue) && !(a instanceof NumberValue || a instanceof StringValue)) {
            return looseEquals(new StringValue(a.asString()), b);
        }
        // Two different object-like classes, such as a list and a function, are never loosely
        // equal.
        return false;
    }

    /** Runs the loop body once per element of a list or character of a string. */
    public static ScriptValue runForOf(LoopVariableBinder binder, ScriptValue iterable, ScriptValue block) {
        Iterator<ScriptValue> values;
        if (iterable instanceof ListValue) {
            // values() returns a new list with holes as undefined, so changes to the list inside
            // the body do not affect this loop.
            values = ((ListValue) iterable).values().iterator();
        } else if (iterable instanceof StringValue) {
            List<ScriptValue> chars = new ArrayList<>();
            // A string is split into single UTF-16 chars, so a surrogate pair runs the body twice.
            for (char ch : iterable.asString().toCharArray()) {
                chars.add(new StringValue(String.valueOf(ch)));
            }
            values = chars.iterator();
        } else {
            throw new IllegalArgumentException("Non-iterable type in for...of loop.");
        }
        return runLoop(binder, values, block);
    }

    /** a < b: strings compare as text, anything else as numbers (NaN gives false). */
    public static boolean lessThan(ScriptValue a, ScriptValue b) {
        // Both sides pass through primitive first, so a list compared with a string compares their
        // string forms as text.
        a = primitive(a);
        b = primitive(b);
        if (a instanceof StringValue && b instanceof StringValue) {
            return a.asString().compareTo(b.asString()) < 0;
        }
        // Any other mix compares as numbers; NaN on either side makes the result false.
        return a.asNumber() < b.asNumber();
    }

    /** a <= b, with the same conversions as lessThan. */
    public static boolean lessThanOrEqual(ScriptValue a, ScriptValue b) {
        a = primitive(a);
        b = primitive(b);
        if (a instanceof StringValue && b instanceof StringValue) {
            return a.asString().compareTo(b.asString()) <= 0;
        }
        // With a NaN operand <= is false as well, so this is not the negation of lessThan with the
        // arguments swapped.
        return a.asNumber() <= b.asNumber();
    }

    private static ScriptValue primitive(ScriptValue value) {
        // Lists, property containers and functions become StringValues of their asString; other
        // values pass through unchanged.
        return value instanceof ListValue || value instanceof PropertyContainer || value instanceof FunctionValue ? new StringValue(value.asString()) : value;
    }
}
