/*
 * Renders a tag by evaluating its expression text against the parser and the scope each time
 * render is called.
 */
package template;

import parser.ParserContext;

import java.util.concurrent.ExecutionException;

public final class TagNode implements Renderer {
    public final Expression expression;

    public TagNode(String expressionText) {
        this.expression = new Expression(expressionText);
    }

    @Override
    public String render(ParserContext parser, EvalScope scope) throws InterruptedException, ExecutionException {
        Object value = expression.evaluate(parser, scope);
        // A null result renders as an empty string rather than the text null.
        return (value != null) ? value.toString() : "";
    }
}
