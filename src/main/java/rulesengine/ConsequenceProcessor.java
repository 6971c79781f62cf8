package rulesengine;

import com.adobe.marketing.mobile.Event;

import java.util.List;

/** Applies the consequences of the matched rules to an event, one after the other. */
public final class ConsequenceProcessor {
    public Event process(Event event, List<Rule> matchedRules) {
        Event processed = event;
        for (Rule rule : matchedRules) {
            processed = rule.apply(processed);
        }
        return processed;
    }
}
