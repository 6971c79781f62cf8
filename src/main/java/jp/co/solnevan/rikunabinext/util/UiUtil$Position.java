package jp.co.solnevan.rikunabinext.util;

import java.util.EnumSet;

public enum UiUtil$Position {
    TOP_LEFT(false, false),
    TOP_RIGHT(false, true),
    BOTTOM_LEFT(true, false),
    BOTTOM_RIGHT(true, true);

    public final boolean bottom;
    public final boolean right;

    UiUtil$Position(boolean bottom, boolean right) {
        this.bottom = bottom;
        this.right = right;
    }

    /**
     * EnumSet.of builds a new set on each call, so callers may modify it.
     */
    public static EnumSet<UiUtil$Position> getBottomPositions() {
        return EnumSet.of(BOTTOM_LEFT, BOTTOM_RIGHT);
    }
}
