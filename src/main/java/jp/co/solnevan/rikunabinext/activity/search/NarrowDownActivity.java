/*
 * Hands the caller's "searchCondition" to NarrowDownFragment and keeps one search count for the
 * screen. Fragments register a listener under their class, and each setCount or reset updates the
 * stored count, then calls every registered listener in registration order.
 */
package jp.co.solnevan.rikunabinext.activity.search;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.LinkedHashMap;
import java.util.Map;

import jp.co.solnevan.rikunabinext.activity.CommonFragmentActivity;
import jp.co.solnevan.rikunabinext.fragment.BaseParentFragment;
import jp.co.solnevan.rikunabinext.fragment.CommonFragment;
import jp.co.solnevan.rikunabinext.fragment.navigation.BottomNavigationFragment;
import jp.co.solnevan.rikunabinext.fragment.search.NarrowDownFragment;

/**
 * 絞り込み画面。NarrowDownFragment を表示し、検索件数を画面内のフラグメント間で共有する。
 * 完了時は NarrowDownFragment が "searchCondition" を RESULT_OK で返して閉じる。
 */
public class NarrowDownActivity extends CommonFragmentActivity implements OnSearchCountHostInterface {

    /**
     * One listener per class: registering a class again replaces its listener but keeps its first
     * place in the LinkedHashMap order.
     */
    public final Map<Class, OnSearchCountListener> listeners = new LinkedHashMap<>();

    /**
     * null until the first setCount and again after reset; getCount passes that null on as "no
     * count".
     */
    public Integer count;

    @Nullable
    @Override
    public BottomNavigationFragment.Item getNavigationItem() {
        return null;
    }

    @Override
    public BaseParentFragment createParentFragment() {
        return createFragment();
    }

    @Override
    public CommonFragment createFragment() {
        Bundle arguments = new Bundle();
        Intent intent = getIntent();
        if (intent != null) {
            // A null intent leaves the bundle empty; a missing extra puts null under the key.
            arguments.putParcelable("searchCondition", intent.getParcelableExtra("searchCondition"));
        }
        NarrowDownFragment fragment = new NarrowDownFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void registerListener(@NonNull Class tag, @NonNull OnSearchCountListener callback) {
        listeners.put(tag, callback);
    }

    @Override
    public Integer getCount() {
        return count;
    }

    @Override
    public void setCount(final int count) {
        // Stored before the loop, so a listener that calls getCount from onCountChanged sees the
        // new value.
        this.count = count;
        for (OnSearchCountListener listener : listeners.values()) {
            listener.onCountChanged(count);
        }
    }

    @Override
    public void reset() {
        this.count = null;
        for (OnSearchCountListener listener : listeners.values()) {
            listener.onCountCleared();
        }
    }

    @Override
    public void unregisterListener(@NonNull Class tag) {
        listeners.remove(tag);
    }
}
