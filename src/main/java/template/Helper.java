package template;

/**
 * The evaluator of an EvaluationContext. OperatorCondition requires one to be present before it
 * checks an operator; no member of it is called.
 */
public interface Helper {
}
