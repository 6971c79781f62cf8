package app.callbacks;

import com.adobe.marketing.mobile.Event;
import com.adobe.marketing.mobile.Extension;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import kotlin.jvm.functions.Function1;

/**
 * An extension registered with the event hub: the extension itself, the listeners it registered,
 * the last event it accepted, and the queue (eventProcessor) through which the hub hands it events
 * one at a time. Creating it creates the extension and reports the outcome to the callback.
 */
public final class FlagRegistry {
    public final Class extensionClass;
    public Extension extension;
    public final List<ExtensionListener> listeners = new CopyOnWriteArrayList<>();
    public Event lastEvent;
    public final EventQueue eventProcessor = new EventQueue(new SwitchCallback(1, this));
    public final SharedStateManager standardState = new SharedStateManager();
    public final SharedStateManager xdmState = new SharedStateManager();

    public FlagRegistry(Class extensionClass, Function1 callback) {
        this.extensionClass = extensionClass;
        HomeFragment result;
        try {
            extension = (Extension) extensionClass.getDeclaredConstructor().newInstance();
            result = HomeFragment.None;
        } catch (Exception e) {
            result = HomeFragment.ExtensionInitializationFailure;
        }
        callback.invoke(result);
    }

    /** The tag the extension's log lines go under. */
    public final String logTag() {
        return "ExtensionContainer[" + extensionClass.getSimpleName() + "]";
    }
}
