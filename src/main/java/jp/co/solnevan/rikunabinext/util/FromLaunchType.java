package jp.co.solnevan.rikunabinext.util;

/** 起動元種別 */
public enum FromLaunchType {

    /** アプリアイコンからの起動 */
    LAUNCHER,

    /** App Indexing */
    APP_INDEXING,

    /** リプロメッセージ */
    REPRO_MESSAGE,

    /** リプロプッシュ */
    PUSH_REPRO,

    /** カルテプッシュ */
    PUSH_KARTE,

    /** PUSNA プッシュ */
    PUSH_PUSNA,

    /** ディープリンク */
    DEEP_LINK,

    /** その他 */
    UNDEFINED,

    /**
     * UNDEFINED covers any launch source not listed above.
     */
    ;

}
