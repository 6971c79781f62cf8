package jp.co.solnevan.rikunabinext.presentation.presenter;

/**
 * 離脱抑止有効無効種別
 */
public enum DallavioSuppressionEnableType {
    /**
     * 無効
     */
    DISABLE,
    /**
     * 会員登録で有効
     */
    ENABLE_REGISTER_MEMBER,
    /**
     * PO登録で有効
     */
    ENABLE_REGISTER_PO,
}
