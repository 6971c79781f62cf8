package jp.co.solnevan.rikunabinext.presentation.presenter.torvano;

/**
 * 気になる絞り込み種類
 */
public enum TorvanoNarrowType {

    /** 全て */
    ALL,
    /** 歓迎あり */
    WELCOME,
    /** 面接確約あり */
    COMMITMENT
}
