package jp.co.solnevan.rikunabinext.abtest.strategy;

/**
 * ホームの会員登録配置テストのUI/tagを戦略化する。
 */
public interface HomeRegisterMemberStrategy {
    /**
     * パターンに対応するコンテナID。
     */
    int getContainerId();

    /**
     * もう一方のコンテナID。
     */
    int getOtherContainerId();

    /**
     * テストパターンの識別子を返す。
     */
    String getTagName();
}
