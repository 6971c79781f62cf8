package kotlin.jvm.internal;

/**
 * The base of the app's function classes that carry their arity (the library's Lambda under the
 * shrunk name the callers use).
 */
public abstract class k_2 extends Lambda<Object> {
    public k_2(int arity) {
        super(arity);
    }
}
