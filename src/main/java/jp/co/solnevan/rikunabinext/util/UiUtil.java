/*
 * Groups two UI enums under a holder class. One maps employment types to label string resources.
 * The other gives the four corners of a box, each described by a bottom flag and a right flag,
 * with a helper that returns the two bottom corners.
 */
package jp.co.solnevan.rikunabinext.util;

import java.util.EnumSet;
import jp.co.solnevan.rikunabinext.R;

public final class UiUtil {
    /**
     * Private, so the holder class cannot be instantiated; callers use only the nested enums.
     */
    private UiUtil() {
    }

    /**
     * Each employment type maps to its label string. getLabelResId is abstract, so a new constant must
     * implement it.
     */
    public enum EMPLOY_TYPE_SETTINGS {
        REGULAR {
            @Override
            public int getLabelResId() {
                return R.string.ic_employee_name_regular;
            }
        },
        AGREEMENT {
            @Override
            public int getLabelResId() {
                return R.string.ic_employee_name_agreement;
            }
        },
        TEMPORARY {
            @Override
            public int getLabelResId() {
                return R.string.ic_employee_name_temporary;
            }
        },
        SUBCONTRACTING {
            @Override
            public int getLabelResId() {
                return R.string.ic_employee_name_subcontract;
            }
        },
        PART_TIME {
            @Override
            public int getLabelResId() {
                return R.string.ic_employee_name_part_time;
            }
        },
        FC_OWNER {
            @Override
            public int getLabelResId() {
                return R.string.ic_employee_name_fc_owner;
            }
        },
        OTHER {
            @Override
            public int getLabelResId() {
                return R.string.ic_employee_name_other;
            }
        };

        /**
         * Every constant above overrides this, so calling it on any value returns that employment
         * type's own label resource id.
         */
        abstract public int getLabelResId();
    }

    public enum Position {
        /**
         * The two flags encode the corner: TOP_LEFT has bottom and right both false, and
         * BOTTOM_RIGHT has both true. Code can test one edge without switching on the constant.
         */
        TOP_LEFT(false, false),
        TOP_RIGHT(false, true),
        BOTTOM_LEFT(true, false),
        BOTTOM_RIGHT(true, true);

        public final boolean bottom;
        public final boolean right;

        Position(boolean bottom, boolean right) {
            this.bottom = bottom;
            this.right = right;
        }

        /**
         * EnumSet.of builds a new set on each call, so callers may modify it.
         */
        public static EnumSet<Position> getBottomPositions() {
            return EnumSet.of(BOTTOM_LEFT, BOTTOM_RIGHT);
        }
    }
}
