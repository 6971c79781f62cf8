/*
 * Sides and a corner that an arrow or its target can anchor to. UNDEFINED means none has been
 * chosen.
 */
package jp.co.solnevan.rikunabinext.presentation.view.manual.arrow;

public enum ArrowPoint {
    LEFT, TOP, RIGHT, BOTTOM, BOTTOM_LEFT, UNDEFINED
}
