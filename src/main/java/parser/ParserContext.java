package parser;

/**
 * What a template tag's expression is resolved against: renderers and resolvers get it from their
 * EvaluationContext, beside the EvalScope that holds the values. No member of it is called.
 */
public interface ParserContext {
}
