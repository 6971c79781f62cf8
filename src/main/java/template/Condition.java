/*
 * A single test run against an EvaluationContext, reporting its outcome as an EvalResult.
 */
package template;

import java.util.concurrent.ExecutionException;

public interface Condition {
    EvalResult evaluate(EvaluationContext ctx) throws InterruptedException, ExecutionException;
}
