/*
 * Carries one page of a job search result with its counts, title and comment, a nullable kodawari
 * AB result, and a flag for the one-to-one entry form; jobs starts as an empty list.
 */
package jp.co.solnevan.rikunabinext.data.entity;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

public class TotalSearchResult {
    /** 検索結果 */
    public List<CommonNListJobEntry> jobs = new ArrayList<>();
    /** 総件数 */
    public int total;
    /** ページ */
    public int page;
    /** 新着件数 */
    public int newArrivalCount;
    /** 検索タイトル */
    public String searchTitle;
    /** 検索コメント */
    public String searchComment;
    /** こだわり条件AB結果 */
    public @Nullable String kodawariConditionAbResult;
    /** 1 to 1エントリーフォームが利用出来るか */
    public boolean isEnabledOneOneEntryForm;
}
