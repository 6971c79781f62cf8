/*
 * Stateless AldeRaState exposed through one shared INSTANCE field.
 */
package app.util.dispatch;

public final
class LoadingEntryFragment
        extends AldeRaState {

    public static final
    LoadingEntryFragment INSTANCE = new LoadingEntryFragment();

}
