/*
 * Orders job entries by treating every pair as equal, so a stable sort such as Collections.sort
 * keeps the input order.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter;

import java.util.Comparator;

import jp.co.solnevan.rikunabinext.data.entity.CommonNListJobEntry;

public class SearchResultListHelper$Sort$1$1 implements Comparator<CommonNListJobEntry> {
    public SearchResultListHelper$Sort$1$1(SearchResultListHelper.Sort outer) {}

    @Override
    public int compare(CommonNListJobEntry o1, CommonNListJobEntry o2) {
        return 0;
    }
}
