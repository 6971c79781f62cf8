/*
 * Immutable holder for the title of one loop header tab.
 */
package jp.co.solnevan.rikunabinext.presentation.view.loop;

public class LoopHeaderTabParameter {
    public final String title;

    public LoopHeaderTabParameter(String title) {
        this.title = title;
    }
}
