/*
 * Evaluates a condition in one of two modes chosen by kind. With kind 0, value is a Resolver whose
 * result is tested by the exists or notExist operator. Any other kind treats value as a list of
 * Condition objects joined by or/and, with short-circuiting. Every failing path, including an
 * empty or unknown operator, returns a new unmatched EvalResult, while a match returns the shared
 * SUCCESS instance.
 */
package template;

import java.util.List;
import java.util.concurrent.ExecutionException;

public final class OperatorCondition implements Condition {
    public final int kind;
    public final Object value;
    public final String operator;

    public OperatorCondition(Object value, String operator, int kind) {
        this.kind = kind;
        this.value = value;
        this.operator = operator;
    }

    @Override
    public final EvalResult evaluate(EvaluationContext ctx) throws InterruptedException, ExecutionException {
        Helper helper;
        String operator = this.operator;
        switch (this.kind) {
            case 0:
                Object right = this.value;
                String operator2 = this.operator;
                // A null value resolves to null, so exists fails and notExist succeeds.
                Object left = (right != null) ? ((Resolver)right).resolve(ctx) : null;
                if ( (operator2 == null || operator2.isEmpty()) ) {
                    String.format("Evaluating %s %s returned false", left, operator2);
                    return new EvalResult();
                }
                else {
                    helper = ctx.helper;
                    // Throws NullPointerException when ctx.helper is null, before any operator is
                    // checked.
                    helper.getClass();

                    // Only exists and notExist are recognised; their break leads to the success
                    // return after the switch.
                    switch (operator2) {
                        case "exists":
                            if (left != null) break;

                            String.format("Condition not matched for operation \"%s\"", operator2);
                            return new EvalResult();
                        case "notExist":
                            if (left == null) break;

                            String.format("Condition not matched for operation \"%s\"", operator2);
                            return new EvalResult();
                        default:
                            String.format("Operator is invalid \"%s\"", operator2);
                            return new EvalResult();
                    }
                    return EvalResult.SUCCESS;
                }
            default:
                // This is checked before value is cast, so a missing operator returns no match
                // whatever value holds.
                if (operator == null || operator.isEmpty()) {
                    return new EvalResult();
                } else if (operator.equals("or")) {
                    // Null entries are skipped, and the first matching condition ends the loop; an
                    // empty list gives no match.
                    for (Condition cond : (List<Condition>)this.value) {
                        if (cond != null) {
                            boolean matched = cond.evaluate(ctx).matched;
                            if (matched) return EvalResult.SUCCESS;
                        }
                    }
                    return new EvalResult();
                } else if (operator.equals("and")) {
                    // The first unmatched condition ends the loop; an empty list, or one holding
                    // only nulls, counts as matched.
                    for (Condition cond : (List<Condition>)this.value) {
                        if (cond != null) {
                            boolean matched = cond.evaluate(ctx).matched;
                            if (!matched) return new EvalResult();
                        }
                    }
                    return EvalResult.SUCCESS;
                } else {
                    String.format("Unknown conjunction operator - %s.", operator);
                    return new EvalResult();
                }
        }
    }
}
