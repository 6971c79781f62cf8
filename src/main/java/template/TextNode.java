/*
 * Literal template text that render returns unchanged, ignoring both the parser and the scope.
 */
package template;

import parser.ParserContext;

public final class TextNode implements Renderer {
    public final String text;

    public TextNode(String text) {
        this.text = text;
    }

    @Override
    public String render(ParserContext parser, EvalScope scope) {
        return this.text;
    }
}
