/*
 * Maps each refine type to the screen that edits it. Every constant overrides createFragment to
 * return a new instance, so each call gives a fresh fragment. The method is abstract, so a new
 * constant needs its own createFragment body.
 */
package jp.co.solnevan.rikunabinext.fragment.search.refine;

import jp.co.solnevan.rikunabinext.fragment.search.OtherConditionFragment;

/**
 * 絞り込み画面(RefineFragment)で最初に表示する絞り込みの種別。"first_refine" 引数で渡す。
 */
public enum RefineType {
    /** 勤務地(大エリア) */
    LArea {
        @Override
        public CommonRefineFragment createFragment() {
            return new RefineLargeAreaListFragment();
        }
    },
    /** 職種(大職種) */
    LJobType {
        @Override
        public CommonRefineFragment createFragment() {
            return new RefineLargeJobTypeListFragment();
        }
    },
    /** 年収 */
    Income {
        @Override
        public CommonRefineFragment createFragment() {
            return new RefineIncomeListFragment();
        }
    },
    /** こだわり(全件一覧) */
    AllKodawari {
        @Override
        public CommonRefineFragment createFragment() {
            return new RefineAllKodawariListFragment();
        }
    },
    /** こだわり(大分類) */
    Kodawari {
        @Override
        public CommonRefineFragment createFragment() {
            return new RefineLargeKodawariListFragment();
        }
    },
    /** その他の条件 */
    Other {
        @Override
        public CommonRefineFragment createFragment() {
            // Other is the only type whose fragment comes from the search package rather than
            // refine.
            return new OtherConditionFragment();
        }
    };

    /** この種別の絞り込みフラグメントを作る */
    public abstract CommonRefineFragment createFragment();
}
