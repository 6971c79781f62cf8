/*
 * Stateless AldeRaState exposed through one shared INSTANCE field.
 */
package app.util.dispatch;

public final
class SuccessEntryFragment
        extends AldeRaState {

    public static final
    SuccessEntryFragment INSTANCE = new SuccessEntryFragment();

}
