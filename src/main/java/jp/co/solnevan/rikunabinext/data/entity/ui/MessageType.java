package jp.co.solnevan.rikunabinext.data.entity.ui;

/**
 * UI用 メールタイプ
 */
public enum MessageType {

    /**
     * 受信
     */
    RECEIVED("1"),

    /**
     * 送信
     */
    SENT("2"),

    /**
     * 不明
     */
    UNKNOWN("");

    /** プロセスタイプコード */
    public String code;

    MessageType(String code) {
        this.code = code;
    }

    /**
     * プロセスタイプ取得
     * @return プロセスタイプ
     */
    public String processType() {
        // Returns the code field unchanged. UNKNOWN yields an empty string, not null.
        return this.code;
    }

}
