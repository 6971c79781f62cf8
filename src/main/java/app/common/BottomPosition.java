/*
 * Two bottom corners; right is true only for BOTTOM_RIGHT.
 */
package app.common;

public enum BottomPosition {
    BOTTOM_LEFT(false),
    BOTTOM_RIGHT(true),
    ;

    public final boolean right;

    private BottomPosition(boolean b) {
        this.right = b;
    }

}
