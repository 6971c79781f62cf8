package jp.co.solnevan.rikunabinext.util;

import jp.co.solnevan.rikunabinext.R;

/**
 * Each employment type maps to its label string. getLabelResId is abstract, so a new constant must
 * implement it.
 */
public enum UiUtil$EMPLOY_TYPE_SETTINGS {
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

    abstract public int getLabelResId();
}
