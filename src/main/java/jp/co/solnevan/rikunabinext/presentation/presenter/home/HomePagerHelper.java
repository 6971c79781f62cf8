/*
 * Keeps a looping header tab strip in step with a looping view pager and tracks which page id is
 * selected. The constructor picks the starting page id from the launching intent or saved state,
 * and tab changes update it. getCurrentPageId maps that id through the adapter to the page
 * fragment's name, which the flag methods use to mark only the matching list fragment as visible
 * to the user. Pager scroll callbacks drive the strip's scroll position, direction and anchor
 * index, all held in the header tab, and every callback is forwarded to the optional page change
 * listener. Once released is set, callbacks do nothing and the page id getters return null.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter.home;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;

import jp.co.solnevan.rikunabinext.fragment.home.BaseHomeListFragment;
import jp.co.solnevan.rikunabinext.fragment.home.HomeViewPagerAdapter;
import jp.co.solnevan.rikunabinext.presentation.view.loop.LoopHeaderTab;
import jp.co.solnevan.rikunabinext.presentation.view.loop.LoopViewPager;

import kotlin.Pair;

public class HomePagerHelper implements LoopViewPager.OnPageChangeListener, LoopHeaderTab.OnTabChangeListener {

    /**
     * When this intent extra is true, the constructor starts on page "0001" and ignores the saved
     * state entirely.
     */
    private static final String INTENT_KEY_WISH_SETTING = "intent_key_wish_setting";

    /**
     * viewPager, headerTab and adapter are assigned from outside; the callbacks and
     * getCurrentPageId use them without null checks, so all three must be set before any pager or
     * tab event arrives.
     */
    public LoopViewPager viewPager;

    public LoopHeaderTab headerTab;

    public HomeViewPagerAdapter adapter;

    /**
     * A page id, not a position; stays null when neither the constructor nor onTabChanged finds a
     * value.
     */
    @Nullable
    public String selectedPageId;

    /**
     * The constructor sets it false; once it is true, every callback and flag method returns early
     * and both page id getters return null.
     */
    public boolean released;

    @Nullable
    public LoopViewPager.OnPageChangeListener pageChangeListener;

    public OnTabInitializeCompleteListener tabInitializeCompleteListener;

    public HomePagerHelper(Intent intent,
                           Bundle savedInstanceState,
                           @Nullable LoopViewPager.OnPageChangeListener pageChangeListener,
                           OnTabInitializeCompleteListener listener) {
        this.selectedPageId = null;
        if (intent != null && intent.getBooleanExtra(INTENT_KEY_WISH_SETTING, false)) {
            this.selectedPageId = "0001";
        } else if (savedInstanceState != null) {
            // A non-empty back-tab id counts only when RP_SHOW_N_LIST_KEY is also true; otherwise
            // the later keys are tried in turn.
            if (savedInstanceState.getBoolean("RP_SHOW_N_LIST_KEY", false)
                    && !TextUtils.isEmpty(savedInstanceState.getString("RP_BACK_SHOW_HOME_TAB_KEY", null))) {
                this.selectedPageId = savedInstanceState.getString("RP_BACK_SHOW_HOME_TAB_KEY", null);
            } else if (savedInstanceState.getBoolean("RP_SHOW_N_LIST_FEATURE_KEY", false)) {
                this.selectedPageId = "0004";
            } else if (!TextUtils.isEmpty(savedInstanceState.getString("RP_SHOW_HOME_TAB_KEY", null))) {
                this.selectedPageId = savedInstanceState.getString("RP_SHOW_HOME_TAB_KEY", null);
            } else if (savedInstanceState.containsKey("home_target_page_id")) {
                this.selectedPageId = savedInstanceState.getString("home_target_page_id");
            } else if (savedInstanceState.getBoolean("RP_SHOW_HOME_TAB_KEY", false)) {
                this.selectedPageId = "0004";
            } else if (savedInstanceState.containsKey("firstPageId@HomeActivity")) {
                this.selectedPageId = savedInstanceState.getString("firstPageId@HomeActivity");
            }
        }

        this.pageChangeListener = pageChangeListener;
        this.tabInitializeCompleteListener = listener;
        this.released = false;
    }

    /**
     * タブ選択が変わった時に呼ばれる
     */
    @Override
    public void onTabChanged(int selected, int oldSelected) {
        if (released) {
            return;
        }
        // Re-selecting the current tab changes nothing and is not forwarded.
        if (selected == oldSelected) {
            return;
        }
        // The id is updated before forwarding, so a listener that calls getSelectedPageId already
        // sees the new page.
        selectedPageId = adapter.getPageId(selected);
        //タブを選択、コンテントを表示
        headerTab.selectTab(selected);

        if (pageChangeListener != null) {
            pageChangeListener.onTabChanged(selected, oldSelected);
        }
    }

    /**
     * Returns the first list fragment whose page name equals getCurrentPageId(). TextUtils.equals
     * treats two nulls as equal, so a null current id matches a list fragment with a null page
     * name.
     */
    @Nullable
    public final BaseHomeListFragment findCurrentFragment(@NonNull FragmentManager fragmentManager) {
        //選択したタブのpageIdを取得
        String pageId = getCurrentPageId();
        BaseHomeListFragment selected = null;
        List<Fragment> fragments = fragmentManager.getFragments();
        if (fragments == null) {
            return null;
        }
        for (Fragment fragment : fragments) {
            if (fragment instanceof BaseHomeListFragment) {
                BaseHomeListFragment listFragment = (BaseHomeListFragment) fragment;
                if (TextUtils.equals(listFragment.getPageName(), pageId)) {
                    selected = listFragment;
                    break;
                }
            }
        }
        return selected;
    }

    /**
     * 選択されているタブを取得。
     *
     * @return 選択されているタブのpageId
     */
    @Nullable
    public String getSelectedPageId() {
        if (released) {
            return null;
        }
        return selectedPageId;
    }

    /**
     * 表示しているページ名称を取得。
     *
     * @return page Name
     */
    public String getCurrentPageId() {
        if (released) {
            return null;
        }
        // The position is looked up from selectedPageId before initPages runs, then checked
        // against the static pageEntries list; a negative or too-large position gives null.
        int pagePosition = adapter.getPagePosition(selectedPageId);
        adapter.initPages();
        List<Pair<String, String>> pages = HomeViewPagerAdapter.pageEntries;
        if (pagePosition >= 0 && pages.size() > pagePosition) {
            return ((BaseHomeListFragment) adapter.instantiateItem(viewPager, pagePosition)).getPageName();
        }
        return null;
    }

    /**
     * fragmentManagerが管理しているすべてのフラグメントの現在表示しているのフラグを折る。
     */
    public void clearFragmentFlags(@NonNull FragmentManager fragmentManager) {
        if (released) {
            return;
        }
        //fragmentManagerが管理しているすべてのFragmentを取得
        List<Fragment> fragments = fragmentManager.getFragments();
        if (fragments == null) {
            return;
        }
        //フラグを解除
        for (Fragment fragment : fragments) {
            if (fragment instanceof BaseHomeListFragment) {
                ((BaseHomeListFragment) fragment).isVisibleToUser = false;
            }
        }
    }

    /**
     * fragmentManagerが管理しているすべてのフラグメントの表示しているフラグを設定する。
     */
    public void updateFragmentFlags(@NonNull FragmentManager fragmentManager) {
        if (released) {
            return;
        }
        //fragmentManagerが管理しているすべてのFragmentを取得
        List<Fragment> fragments = fragmentManager.getFragments();
        if (fragments == null) {
            return;
        }

        //選択しているTabを取得
        BaseHomeListFragment selected = findCurrentFragment(fragmentManager);
        //選択したタブのpageIdを取得
        String pageId = getCurrentPageId();

        // Collects every list fragment whose page name differs from the current id. A second
        // fragment sharing that id is neither the selected one nor in this list, so its flag stays
        // as it was.
        List<BaseHomeListFragment> others = new ArrayList<>();
        for (Fragment fragment : fragments) {
            if (fragment instanceof BaseHomeListFragment) {
                BaseHomeListFragment listFragment = (BaseHomeListFragment) fragment;
                if (!TextUtils.equals(listFragment.getPageName(), pageId)) {
                    others.add(listFragment);
                }
            }
        }
        //フラグを設定
        if (selected != null) {
            selected.isVisibleToUser = true;
        }
        for (BaseHomeListFragment list : others) {
            list.isVisibleToUser = false;
        }
    }

    /*****************************************************************
     * OnPageChangeListener
     *****************************************************************/
    @Override
    public void onPageScrollStateChanged(int state) {
        if (released) {
            return;
        }
        int currentItem = viewPager.getCurrentItem();
        // While the stored state is already 1, repeated state-1 events keep the existing anchor
        // index; coming from state 2 also drops the stored offset back to the unset sentinel.
        if (state == 1) {
            int lastState = headerTab.getScrollState();
            if (lastState == 2) {
                // 前回のオフセットを未設定の状態に戻す
                headerTab.setMaxValue(2.1474836E09F);
            }
            if (lastState != 1) {
                headerTab.setLastIndex(currentItem);
            }
        } else if (state == 0) {
            // State 0 always resets both the stored offset and the anchor to the current item;
            // other states only record themselves.
            headerTab.setMaxValue(2.1474836E09F);
            headerTab.setLastIndex(currentItem);
        }
        // The state is stored last, so the checks above compare against the previous state.
        headerTab.setScrollState(state);

        if (pageChangeListener != null) {
            pageChangeListener.onPageScrollStateChanged(state);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (released) {
            return;
        }
        // A zero offset leaves the strip in place but is still forwarded.
        if (Float.compare(positionOffset, 0.0F) != 0) {
            // オフセットが大きく変わった時にスクロール方向を判定し直す
            if (Math.abs(headerTab.getMaxValue() - positionOffset) > 0.7) {
                headerTab.setScrollingBack(Float.compare(headerTab.getMaxValue(), 2.1474836E09F) == 0
                        ? positionOffset < 0.5 : positionOffset < headerTab.getMaxValue());
            }
            // Every non-zero offset becomes the stored value, so the 0.7 test compares consecutive
            // scroll events.
            headerTab.setMaxValue(positionOffset);
            // Scrolling back anchors on the base position, forward on the tab before it. The strip
            // then moves by tabWidth times the offset, e.g. 0.25 of a 200px tab adds 50px.
            int scrollX = headerTab.getScrollXForTab(
                    headerTab.getScrollingBack() ? headerTab.getLastIndex() : headerTab.getLastIndex() - 1);
            headerTab.getScrollView().scrollTo(scrollX + (int) (headerTab.getTabWidth() * positionOffset), 0);
        }

        if (pageChangeListener != null) {
            pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        if (released) {
            return;
        }
        // Only forwards; the selected page id changes through onTabChanged, not here.
        if (pageChangeListener != null) {
            pageChangeListener.onPageSelected(position);
        }
    }


    /**
     * TabInitializeComplete.
     */
    public interface OnTabInitializeCompleteListener
    {
    }
}
