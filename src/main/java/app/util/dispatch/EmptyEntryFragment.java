/*
 * Stateless AldeRaState exposed through one shared INSTANCE field.
 */
package app.util.dispatch;

public final
class EmptyEntryFragment
        extends AldeRaState {

    public static final
    EmptyEntryFragment INSTANCE = new EmptyEntryFragment();

}
