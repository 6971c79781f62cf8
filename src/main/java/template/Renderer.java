/*
 * Turns one parsed template node into text, using the parser context and the evaluation scope.
 */
package template;

import parser.ParserContext;

import java.util.concurrent.ExecutionException;

public interface Renderer {
    public String render(ParserContext parser, EvalScope scope) throws InterruptedException, ExecutionException;
}
