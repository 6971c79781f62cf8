/*
 * Produces a value from an EvaluationContext, such as the left operand of an exists check.
 */
package template;

import java.util.concurrent.ExecutionException;

public interface Resolver {
    Object resolve(EvaluationContext ctx) throws InterruptedException, ExecutionException;
}
