package app.callbacks;

import com.adobe.marketing.mobile.Event;
import com.adobe.marketing.mobile.ExtensionApi;

import java.util.ArrayList;
import java.util.List;

import rulesengine.ConsequenceProcessor;
import rulesengine.RuleRepository;

/**
 * A named rules engine: the rules of eventRepository that match an event are applied to it by the
 * processor. Until the engine is first reset with its rules (resetDone), each event is also kept in
 * cachedEvents, so that the rules can be run over it once they arrive.
 */
public final class RulesEngine {
    public final String name;
    public final ExtensionApi extensionApi;
    public final RuleRepository eventRepository = new RuleRepository();
    public final ConsequenceProcessor processor = new ConsequenceProcessor();
    public boolean resetDone;
    public final List<Event> cachedEvents = new ArrayList<>();

    public RulesEngine(String name, ExtensionApi extensionApi) {
        this.name = name;
        this.extensionApi = extensionApi;
    }
}
