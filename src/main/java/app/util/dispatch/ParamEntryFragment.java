/*
 * AldeRaState carrying one enabled flag, so each instance holds its own value.
 */
package app.util.dispatch;

public final
class ParamEntryFragment
        extends AldeRaState {

    public final boolean enabled;

    public ParamEntryFragment(boolean enabled) {
        this.enabled = enabled;
    }
}
