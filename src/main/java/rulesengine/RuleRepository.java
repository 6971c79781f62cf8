package rulesengine;

import java.util.ArrayList;
import java.util.List;

/** The rules of one rules engine. */
public final class RuleRepository {
    private final List<Rule> rules = new ArrayList<>();

    /** The rules whose condition the context meets, in the order they were given. */
    public synchronized List<Rule> matches(ParserContext context) {
        List<Rule> matched = new ArrayList<>();
        for (Rule rule : rules) {
            if (rule.matches(context)) {
                matched.add(rule);
            }
        }
        return matched;
    }
}
