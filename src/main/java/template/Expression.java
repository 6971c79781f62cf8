package template;

import parser.ParserContext;

/**
 * The content of a template tag, with both delimiters already stripped: the name of a value in
 * the scope.
 */
public final class Expression {
    public final String name;

    public Expression(String name) {
        this.name = name;
    }

    /** The scope's value under the name, or null when the scope holds none. */
    public Object evaluate(ParserContext parser, EvalScope scope) {
        return scope.values.get(name);
    }
}
