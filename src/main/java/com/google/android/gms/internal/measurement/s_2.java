package com.google.android.gms.internal.measurement;

import app.session.SessionHolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * A command registry of AccountHelper.evaluate; b selects the group: 0 bitwise, 1 comparison,
 * 2 control flow, 3 logic, 4 loops, 5 arithmetic, 6 user-defined function call (no commands of
 * its own: the fallback), 7 variables, objects and properties. The static helpers are the
 * comparisons, loops and function definition those groups share.
 */
public final class s_2 extends u_2 {
    public final int b;

    public s_2(int id) {
        this.b = id;
        switch (id) {
            case 0:
                Collections.addAll(a_3, f0_2.BITWISE_AND, f0_2.BITWISE_LEFT_SHIFT, f0_2.BITWISE_NOT, f0_2.BITWISE_OR,
                        f0_2.BITWISE_RIGHT_SHIFT, f0_2.BITWISE_UNSIGNED_RIGHT_SHIFT, f0_2.BITWISE_XOR);
                break;
            case 1:
                Collections.addAll(a_3, f0_2.EQUALS, f0_2.GREATER_THAN, f0_2.GREATER_THAN_EQUALS, f0_2.IDENTITY_EQUALS,
                        f0_2.IDENTITY_NOT_EQUALS, f0_2.LESS_THAN, f0_2.LESS_THAN_EQUALS, f0_2.NOT_EQUALS);
                break;
            case 2:
                Collections.addAll(a_3, f0_2.APPLY, f0_2.BLOCK, f0_2.BREAK, f0_2.CASE, f0_2.CONTINUE, f0_2.DEFAULT,
                        f0_2.DEFINE_FUNCTION, f0_2.FN, f0_2.IF, f0_2.QUOTE, f0_2.RETURN, f0_2.SWITCH, f0_2.TERNARY);
                break;
            case 3:
                Collections.addAll(a_3, f0_2.AND, f0_2.NOT, f0_2.OR);
                break;
            case 4:
                Collections.addAll(a_3, f0_2.FOR_IN, f0_2.FOR_IN_CONST, f0_2.FOR_IN_LET, f0_2.FOR_LET, f0_2.FOR_OF,
                        f0_2.FOR_OF_CONST, f0_2.FOR_OF_LET, f0_2.WHILE);
                break;
            case 5:
                Collections.addAll(a_3, f0_2.ADD, f0_2.DIVIDE, f0_2.MODULUS, f0_2.MULTIPLY, f0_2.NEGATE,
                        f0_2.POST_DECREMENT, f0_2.POST_INCREMENT, f0_2.PRE_DECREMENT, f0_2.PRE_INCREMENT, f0_2.SUBTRACT);
                break;
            case 7:
                Collections.addAll(a_3, f0_2.ASSIGN, f0_2.CONST, f0_2.CREATE_ARRAY, f0_2.CREATE_OBJECT,
                        f0_2.EXPRESSION_LIST, f0_2.GET, f0_2.GET_INDEX, f0_2.GET_PROPERTY, f0_2.NULL,
                        f0_2.SET_PROPERTY, f0_2.TYPEOF, f0_2.UNDEFINED, f0_2.VAR);
                break;
            default:
                break;
        }
    }

    /**
     * Runs the loop body (a list) once per value, with the loop variable bound by binder. A "break"
     * ends the loop, a "return" leaves it with its value.
     */
    public static n_2 b(b0_2 binder, Iterator<n_2> values, n_2 block) {
        while (values.hasNext()) {
            n_2 result = binder.a(values.next()).evaluateStatements((e) block);
            if (result instanceof h_2) {
                if ("break".equals(((h_2) result).b)) {
                    return n_2.f;
                }
                if ("return".equals(((h_2) result).b)) {
                    return result;
                }
            }
        }
        return n_2.f;
    }

    /**
     * Defines a function from the arguments name, list of parameter names, then the statements of
     * its body. It runs in a child of the defining scope.
     */
    public static o_2 c(SessionHolder session, List<n_2> args) {
        z4_2.C(f0_2.FN, 2, args);
        n_2 name = session.evaluateExpression(args.get(0));
        n_2 params = session.evaluateExpression(args.get(1));
        if (!(params instanceof e)) {
            throw new IllegalArgumentException(String.format("FN requires an ArrayList of parameter names, found %s",
                    params.getClass().getCanonicalName()));
        }
        List<String> names = new ArrayList<>();
        for (n_2 param : ((e) params).r()) {
            names.add(param.zzf());
        }
        List<n_2> body = new ArrayList<>(args.subList(2, args.size()));
        return new o_2(name instanceof p_2 ? name.zzf() : null) {
            @Override
            public n_2 b(SessionHolder caller, List<n_2> callArgs) {
                SessionHolder scope = session.newChildScope();
                e values = new e();
                for (int i = 0; i < callArgs.size(); i++) {
                    values.o(i, caller.evaluateExpression(callArgs.get(i)));
                }
                for (int i = 0; i < names.size(); i++) {
                    scope.setLocal(names.get(i), values.j(i));
                }
                scope.setLocal("arguments", values);
                n_2 result = scope.evaluateStatements(new e(body));
                if (result instanceof h_2 && "return".equals(((h_2) result).b)) {
                    return ((h_2) result).c;
                }
                return n_2.f;
            }
        };
    }

    /** Loose equality (==): undefined equals null, and numbers, strings and booleans compare as numbers. */
    public static boolean d(n_2 a, n_2 b) {
        if (a.getClass().equals(b.getClass())) {
            return z4_2.y(a, b);
        }
        boolean aNullish = a instanceof t_2 || a == n_2.g;
        boolean bNullish = b instanceof t_2 || b == n_2.g;
        if (aNullish || bNullish) {
            return aNullish && bNullish;
        }
        if (a instanceof f_2) {
            return d(new g_2(a.h()), b);
        }
        if (b instanceof f_2) {
            return d(a, new g_2(b.h()));
        }
        if ((a instanceof g_2 && b instanceof p_2) || (a instanceof p_2 && b instanceof g_2)) {
            return d(new g_2(a.h()), new g_2(b.h()));
        }
        if ((a instanceof g_2 || a instanceof p_2) && !(b instanceof g_2 || b instanceof p_2)) {
            return d(a, new p_2(b.zzf()));
        }
        if ((b instanceof g_2 || b instanceof p_2) && !(a instanceof g_2 || a instanceof p_2)) {
            return d(new p_2(a.zzf()), b);
        }
        return false;
    }

    /** Runs the loop body once per element of a list or character of a string. */
    public static n_2 e(b0_2 binder, n_2 iterable, n_2 block) {
        Iterator<n_2> values;
        if (iterable instanceof e) {
            values = ((e) iterable).r().iterator();
        } else if (iterable instanceof p_2) {
            List<n_2> chars = new ArrayList<>();
            for (char ch : iterable.zzf().toCharArray()) {
                chars.add(new p_2(String.valueOf(ch)));
            }
            values = chars.iterator();
        } else {
            throw new IllegalArgumentException("Non-iterable type in for...of loop.");
        }
        return b(binder, values, block);
    }

    /** a < b: strings compare as text, anything else as numbers (NaN gives false). */
    public static boolean f(n_2 a, n_2 b) {
        a = primitive(a);
        b = primitive(b);
        if (a instanceof p_2 && b instanceof p_2) {
            return a.zzf().compareTo(b.zzf()) < 0;
        }
        return a.h() < b.h();
    }

    /** a <= b, with the same conversions as f. */
    public static boolean g(n_2 a, n_2 b) {
        a = primitive(a);
        b = primitive(b);
        if (a instanceof p_2 && b instanceof p_2) {
            return a.zzf().compareTo(b.zzf()) <= 0;
        }
        return a.h() <= b.h();
    }

    private static n_2 primitive(n_2 value) {
        return value instanceof e || value instanceof i_2 || value instanceof o_2 ? new p_2(value.zzf()) : value;
    }
}
