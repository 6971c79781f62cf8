/*
 * Supplies the three history tabs to a ViewPager: viewed, draft-saved and applied. HistoryPage is
 * the single table of what each tab shows. Each enum constant carries a display title, a key
 * string and a factory for its list fragment. Every adapter method indexes HistoryPage.values() by
 * position, so tab order is declaration order: 0 viewed, 1 draft, 2 applied.
 */
package jp.co.solnevan.rikunabinext.presentation.view.adapter.history;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import jp.co.solnevan.rikunabinext.fragment.history.DraftListFragment;
import jp.co.solnevan.rikunabinext.fragment.history.EnteredListFragment;
import jp.co.solnevan.rikunabinext.fragment.history.HistoryListFragment;
import jp.co.solnevan.rikunabinext.fragment.history.ViewedListFragment;

public class HistoryPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * Reordering, adding or removing constants changes the tab positions, the page count and the
     * key returned for a position, all at once.
     */
    public enum HistoryPage {

        VIEWED("閲覧済み", "history") {
            @Override
            public HistoryListFragment createFragment() {
                return new ViewedListFragment();
            }
        },
        DRAFT("下書き保存済み", "draft") {
            @Override
            public HistoryListFragment createFragment() {
                return new DraftListFragment();
            }
        },
        ENTRY("応募済み", "applied") {
            @Override
            public HistoryListFragment createFragment() {
                return new EnteredListFragment();
            }
        };

        public String title = "";
        public String key = "";

        HistoryPage(String title, String key) {
            this.title = title;
            this.key = key;
        }

        /**
         * フラグメントの作成
         */
        public abstract HistoryListFragment createFragment();
    }

    public HistoryPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public String getPageKey(ViewPager viewPager) {
        // Uses the pager's current position as an index into the enum, so it is valid only while
        // that position lies in 0..2; position 1 yields "draft".
        return HistoryPage.values()[viewPager.getCurrentItem()].key;
    }

    @Override
    public int getCount() {
        return HistoryPage.values().length;
    }

    @Override
    public Fragment getItem(int position) {
        // Creates a fresh fragment on every call; FragmentStatePagerAdapter calls this when a page
        // has no live fragment and then applies any saved state to it.
        return HistoryPage.values()[position].createFragment();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return HistoryPage.values()[position].title;
    }
}
