package rulesengine;

import com.adobe.marketing.mobile.Event;

/** A rule: a condition on the event, and the consequence applied to a matching event. */
public interface Rule {
    boolean matches(ParserContext context);

    Event apply(Event event);
}
