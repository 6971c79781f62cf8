/*
 * Provides the home screen's ViewPager tabs from a static, lazily built list of (page ID, tab key)
 * pairs. getCount, getPageId, getPagePosition, getItem and instantiateItem all call initPages
 * first, so the list exists before it is read. The constructor and instantiateItem remove tab
 * fragments left in the FragmentManager. With saveState returning null and getItemPosition
 * returning POSITION_NONE, pages are never restored from saved state and are rebuilt on every data
 * change. The examIds list is one instance shared with the tabs that use it; updateExamIds refills
 * it and pushes it to them.
 */
package jp.co.solnevan.rikunabinext.fragment.home;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.fragment.app.FragmentTransaction;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import jp.co.solnevan.rikunabinext.RNNRuntimeException;
import jp.co.solnevan.rikunabinext.presentation.view.loop.LoopViewPager;

import kotlin.Pair;

import calvizo.sds.util.ExceptionUtil;

public class HomeViewPagerAdapter extends FragmentStatePagerAdapter {

    public FragmentManager fragmentManager;

    public BaseHomeListFragment.OnHomeListFragmentListener listener;

    /**
     * Refilled in place by updateExamIds and never replaced, so every fragment holding this
     * reference sees the new IDs. getItem passes it under "bundle_exam_ids".
     */
    public ArrayList<String> examIds = new ArrayList<>();

    /**
     * ホームに表示されるタブの情報リスト (ページID, タブ名)
     * Fragmentの並び順はこのListの順序に依存する
     */
    public static List<Pair<String, String>> pageEntries;

    /**
     * ホームに表示されるタブのFragmentクラスリスト
     * FragmentManagerに残ったタブのFragmentを明示的に削除するために使用している
     */
    public static Set<Class<? extends BaseHomeListFragment>> fragmentClasses;

    public HomeViewPagerAdapter(FragmentManager fm, BaseHomeListFragment.OnHomeListFragmentListener listener) {
        // Uses the behavior in which page fragments receive setUserVisibleHint calls as pages
        // change.
        super(fm, FragmentStatePagerAdapter.BEHAVIOR_SET_USER_VISIBLE_HINT);
        this.fragmentManager = fm;
        this.listener = listener;

        initPages();

        // Any BaseHomeListFragment already in the manager is removed in one transaction, opened
        // only if there is something to remove. commitAllowingStateLoss avoids an exception if
        // state was already saved.
        FragmentTransaction transaction = null;
        for(Fragment fragment : fm.getFragments()) {
            if(fragment instanceof BaseHomeListFragment) {
                if(transaction == null) transaction = fm.beginTransaction();
                transaction.remove(fragment);
            }
        }
        if(transaction != null) transaction.commitAllowingStateLoss();
    }

    /**
     * @param position ページ位置
     * @return ページID
     * @see #getPagePosition(String)
     */
    public String getPageId(int position) {
        initPages();
        List<Pair<String, String>> entries = pageEntries;

        String pageId = null;
        // Negative or out-of-range positions return null. With six entries, position 6 gives null
        // and position 1 gives "0004".
        if(position >= 0 && entries.size() > position) {
            Pair<String, String> entry = entries.get(position);
            if (entry == null) {
                return pageId;
            }
            return entry.getFirst();
        }
        return pageId;
    }

    /**
     * @param pageId ページID
     * @return ページ位置。見つからない場合は-1
     * @see #getPageId(int)
     */
    public int getPagePosition(final String pageId) {
        // A null or empty ID returns -1 before the pages are even built.
        if (TextUtils.isEmpty(pageId)) {
            return -1;
        }

        initPages();
        List<Pair<String, String>> entries = pageEntries;

        for (int i = 0; i < entries.size(); i++) {
            Pair<String, String> entry = entries.get(i);
            if (entry == null) {
                continue;
            }

            if (TextUtils.isEmpty(entry.getFirst())) {
                continue;
            }

            // The index follows list order, not ID order, so "0002" returns 2 and "0004" returns
            // 1.
            if (TextUtils.equals(pageId, entry.getFirst())) {
                return i;
            }
        }

        return -1;
    }

    /**
     * タブの構成を初期化する
     */
    public final void initPages() {
        // The lists are static, so they are built once and shared by every adapter instance. Both
        // are made unmodifiable.
        if(pageEntries != null) {
            return;
        }

        List<Pair<String, String>> entries = new ArrayList<>();
        Set<Class<? extends BaseHomeListFragment>> classes = new HashSet<>();

        // The order of these adds sets the tab order. Each class added here is one that cleanup in
        // instantiateItem will remove.
        entries.add(new Pair<>("0001", "hope"));
        classes.add(NewJobListFragment.class);

        entries.add(new Pair<>("0004", "feature"));
        classes.add(FeatureRecyclerFragment.class);

        entries.add(new Pair<>("0002", "intention"));
        classes.add(IntentionListFragment.class);

        entries.add(new Pair<>("0003", "com_feature"));
        classes.add(PickupCompanyListFragment.class);

        entries.add(new Pair<>("0005", "kento_com"));
        classes.add(WelcomeNListFragment.class);

        entries.add(new Pair<>("0006", "quarovex"));
        classes.add(HomeQuarovexFragment.class);

        pageEntries = Collections.unmodifiableList(entries);
        fragmentClasses = Collections.unmodifiableSet(classes);
    }

    /**
     * 面談会IDをセットし、各タブに反映する
     *
     * @param pager ホームのViewPager
     * @param newExamIds 面談会IDリスト
     */
    public void updateExamIds(LoopViewPager pager, final List<String> newExamIds) {
        // Cleared and refilled rather than reassigned, so references already handed to fragments
        // stay valid.
        examIds.clear();
        examIds.addAll(newExamIds);

        initPages();
        List<Pair<String, String>> entries = pageEntries;

        for (int i = 0; i < entries.size(); i++) {
            // Returns the fragment the adapter already holds for position i, or creates one
            // through getItem. Every tab is therefore created here, not only the visible ones.
            BaseHomeListFragment fragment = (BaseHomeListFragment) instantiateItem(pager, i);
            if (fragment.usesExamIds()) {
                // Assigned before setExamIds so the fragment's field points at the adapter's
                // shared list.
                fragment.examIds = examIds;
                fragment.setExamIds(examIds);
            }
        }
    }

    @Override
    public int getCount() {
        initPages();
        return pageEntries.size();
    }

    @Override
    @NonNull
    public Fragment getItem(int position) {
        String pageId = getPageId(position);

        Bundle bundle = new Bundle();
        // One bundle holding the shared list goes to "0001", "0002" and "0005". "0003" and "0004"
        // get no arguments, and "0006" gets an empty bundle.
        bundle.putStringArrayList("bundle_exam_ids", examIds);

        BaseHomeListFragment fragment;
        if(TextUtils.equals(pageId, "0001")) {
            fragment = new NewJobListFragment();
            fragment.setArguments(bundle);
            fragment.listener = this.listener;
        } else if(TextUtils.equals(pageId, "0002")) {
            fragment = new IntentionListFragment();
            fragment.setArguments(bundle);
            fragment.listener = this.listener;
        } else if(TextUtils.equals(pageId, "0003")) {
            fragment = new PickupCompanyListFragment();
            fragment.listener = this.listener;
        } else if(TextUtils.equals(pageId, "0004")) {
            fragment = new FeatureRecyclerFragment();
            fragment.listener = this.listener;
        } else if(TextUtils.equals(pageId, "0005")) {
            fragment = new WelcomeNListFragment();
            fragment.setArguments(bundle);
            fragment.listener = this.listener;
        } else if(TextUtils.equals(pageId, "0006")) {
            fragment = new HomeQuarovexFragment();
            fragment.setArguments(new Bundle());
            fragment.listener = this.listener;
        } else {
            // Reached only when getPageId finds no entry, for example a position outside 0 to 5.
            throw new RNNRuntimeException("invalid pageId");
        }

        return fragment;
    }

    /**
     * タブ名を返す
     */
    @Override
    public CharSequence getPageTitle(int position) {
        String pageId = getPageId(position);
        if (TextUtils.isEmpty(pageId)) {
            return null;
        }

        if (TextUtils.equals(pageId, "0001")) {
            // Each known page ID has a fixed title. An unknown or empty ID returns null.
            return "\u5e0c\u671b\u6761\u4ef6";
        }

        if (TextUtils.equals(pageId, "0002")) {
            return "\u5fd7\u5411\u306b\u8fd1\u3044";
        }

        if (TextUtils.equals(pageId, "0003")) {
            return "\u4eca\u9031\u306e\u6ce8\u76ee";
        }

        if (TextUtils.equals(pageId, "0004")) {
            return "\u7279\u96c6";
        }

        if (TextUtils.equals(pageId, "0005")) {
            return "\u4f01\u696d\u304b\u3089\u306e\u6c17\u306b\u306a\u308b";
        }

        if (TextUtils.equals(pageId, "0006")) {
            return "\u8ee2\u8077\u30ce\u30a6\u30cf\u30a6";
        }

        return null;
    }

    @Override
    public Parcelable saveState() {
        // No adapter state is saved or restored. Old fragments are discarded by the cleanup in the
        // constructor and in instantiateItem.
        return null;    // 状態を保存しない
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
        // 状態を復元しない
    }

    @Override
    @NonNull
    public Object instantiateItem(@NonNull final ViewGroup container, final int position) {
        initPages();

        Context context = container.getContext();

        List<Fragment> innerFragments;
        try {
            // Reads FragmentStatePagerAdapter's private mFragments list by reflection, so this
            // depends on that library field keeping its name and type. On failure it reports the
            // error through ExceptionUtil.send and treats the list as empty, which triggers the
            // cleanup below.
            Field mFragmentsField = FragmentStatePagerAdapter.class.getDeclaredField("mFragments");
            mFragmentsField.setAccessible(true);

            innerFragments = Collections.unmodifiableList((List<Fragment>) mFragmentsField.get(this));
        }
        catch (NoSuchFieldException | IllegalAccessException | ClassCastException e) { // NOSONAR
            // 予期せずリフレクションに失敗したことを通知
            ExceptionUtil.send(context, new RNNRuntimeException(e), null);
            innerFragments = Collections.emptyList();
        }

        // An empty list means the adapter holds no fragment yet, as on the first instantiation
        // after construction.
        if(innerFragments.isEmpty()) {
            FragmentTransaction transaction = null;
            // アダプタが保持するFragmentがない場合、FragmentManagerに残ったタブのFragmentを削除する
            for(Fragment fragment : fragmentManager.getFragments()) {
                // Compares exact classes with getClass, so a subclass of a listed fragment is not
                // removed.
                if(HomeViewPagerAdapter.fragmentClasses.contains(fragment.getClass())) {
                    if(transaction == null) transaction = fragmentManager.beginTransaction();
                    transaction.remove(fragment);
                }
            }
            // commitNow finishes the removal before super.instantiateItem adds the new page
            // fragment.
            if(transaction != null) transaction.commitNowAllowingStateLoss();
        }
        BaseHomeListFragment fragment = (BaseHomeListFragment) super.instantiateItem(container, position);
        // super may return a fragment it already held, so the listener is set again on every call.
        fragment.listener = this.listener;
        return fragment;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // POSITION_NONE makes notifyDataSetChanged destroy and recreate every page.
        return POSITION_NONE;
    }
}
