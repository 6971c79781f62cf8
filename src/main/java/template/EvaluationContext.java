/*
 * Bundles the parser, helper and scope handed to each Condition and Resolver, so they all share
 * one set of references.
 */
package template;

import parser.ParserContext;

public final class EvaluationContext {
    public final ParserContext parser;
    public final Helper helper;
    public final EvalScope scope;

    public EvaluationContext(ParserContext parser, Helper helper, EvalScope scope) {
        this.parser = parser;
        this.helper = helper;
        this.scope = scope;
    }
}
