package hub;

import com.adobe.marketing.mobile.AdobeCallback;

import java.util.List;

import kotlin.jvm.internal.Ref;

/**
 * Runnables sharing one class; kind selects which one runs. Kind 2: answers each response listener
 * in target (a list) with the event held in extra.
 */
public final class EventWrapper implements Runnable {
    public final int kind;
    public final Object target;
    public final Object extra;

    public EventWrapper(int kind, Object target, Object extra) {
        this.kind = kind;
        this.target = target;
        this.extra = extra;
    }

    @Override
    public void run() {
        Object event = ((Ref.ObjectRef) extra).element;
        for (Object listener : (List) target) {
            ((AdobeCallback) listener).call(event);
        }
    }
}
