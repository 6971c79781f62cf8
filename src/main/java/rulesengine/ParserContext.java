package rulesengine;

import com.adobe.marketing.mobile.Event;
import com.adobe.marketing.mobile.ExtensionApi;

/** What a rule's conditions are evaluated against: the event, and the extension api of the engine. */
public final class ParserContext {
    public final Event event;
    public final ExtensionApi extensionApi;

    public ParserContext(Event event, ExtensionApi extensionApi) {
        this.event = event;
        this.extensionApi = extensionApi;
    }
}
