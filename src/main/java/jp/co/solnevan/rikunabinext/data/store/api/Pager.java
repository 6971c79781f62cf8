package jp.co.solnevan.rikunabinext.data.store.api;

/**
 * ページャー位置保持クラス
 */
public class Pager {

    /** 表示件数 */
    public int limit;

    /** 表示開始位置 */
    public int offset = 0;

    /** ページ番号 */
    public int page = 1;

    /**
     * デフォルトのリミットを設定する
     * @param limit デフォルトのリミット
     */
    public Pager(int limit) {
        // Only limit is set here; offset starts at 0 and page at 1.
        this.limit = limit;
    }


}
