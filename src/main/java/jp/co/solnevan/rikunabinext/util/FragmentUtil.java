/*
 * Helpers for fragments: looking up a fragment by tag with an exact class check, and reading typed
 * values from a fragment's arguments Bundle with a fallback. Every argument getter follows the
 * same path. It takes the first vararg element as the default, or false, 0 or null when none is
 * passed. It returns that default when the fragment has no arguments, and otherwise reads the key
 * from the Bundle. The nested interfaces declare animation resources, transitions and
 * shared-element data that a fragment can supply.
 */
package jp.co.solnevan.rikunabinext.util;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.transition.Transition;
import android.view.View;

import androidx.annotation.AnimRes;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Fragment Utility
 */
public class FragmentUtil {

    /**
     * A shared instance of an interface that declares no methods, so it carries a type but no
     * behavior.
     */
    public static final AttachController<?> attachController = new AttachController<Fragment>() {};

    /**
     * Only bounds T to Fragment and declares nothing to implement.
     */
    public interface AttachController<T extends Fragment> {}

    /** カスタムアニメーションを使用する場合用のインターフェース */
    public interface UseCustomAnimationImpl {
        @AnimRes int getEnterAnimation();
        @AnimRes int getExitAnimation();
    }

    /** バック操作用に追加 カスタムアニメーションを使用する場合 */
    public interface UseBackCustomAnimationImpl extends UseCustomAnimationImpl {
        /**
         * Adds the resources for when the transaction is popped off the back stack, on top of the
         * enter and exit resources of the parent interface.
         */
        @AnimRes int getPopEnterAnimation();
        @AnimRes int getPopExitAnimation();
    }

    public interface UseFragmentTransitionImpl {
        Transition getEnterTransition();
        Transition getExitTransition();
    }

    /**
     * Adds the name, view and transition of a shared element to the enter and exit transitions of
     * the parent interface.
     */
    public interface UseSharedElementImpl extends UseFragmentTransitionImpl {
        String getSharedElementName();
        View getSharedElementView();
        Transition getSharedElementTransition();
    }

    @Deprecated
    public static <T extends Fragment> T instantiateFragment(
            Context context,
            Class<T> clazz,
            Bundle args
    ) {
        // The cast is unchecked, but the class name comes from clazz, so the created object is of
        // type T.
        return (T) Fragment.instantiate(context, clazz.getName(), args);
    }

    public static <T extends Fragment> T findFragmentOfClass(
            FragmentManager fm,
            Class<T> clazz,
            String tag
    ) {
        // A null or empty tag skips the lookup and makes the method return null.
        final Fragment f = !TextUtils.isEmpty(tag) ? fm.findFragmentByTag(tag) : null;
        // Compares classes exactly, so a subclass of clazz found under the tag yields null rather
        // than the fragment.
        return f != null && f.getClass() == clazz ? (T) f : null;
    }

    /**
     * フラグメントの引数から真偽値を取得する
     *
     * @param fragment     フラグメント
     * @param key          引数に渡したキー
     * @param defaultValue 見つからない場合のデフォルト値。vararg ((boolean... )) の最初の値が採用される
     * @return 見つかった場合、その値。見つからない場合、デフォルト値。
     */
    public static boolean getBooleanArgument(
            Fragment fragment,
            String key,
            boolean... defaultValue
    ) {
        // No vararg gives false, and getBooleanArgument(f, "k", true) gives true; any values after
        // the first are ignored.
        final boolean d = defaultValue.length != 0 && defaultValue[0];
        final Bundle args = fragment.getArguments();
        if (args == null) return d;
        // Bundle returns d when the key is missing or holds a value of another type.
        return args.getBoolean(key, d);
    }

    /**
     * フラグメントの引数から数値データを取得する
     *
     * @param fragment     フラグメント
     * @param key          引数に渡したキー
     * @param defaultValue 見つからない場合のデフォルト値。vararg ((int... )) の最初の値が採用される
     * @return 見つかった場合、その値。見つからない場合、デフォルト値。
     */
    public static int getIntArgument(
            Fragment fragment,
            String key,
            int... defaultValue
    ) {
        // The default falls back to 0 when no vararg is given, e.g. getIntArgument(f, "k") on a
        // missing key returns 0.
        final int d = defaultValue.length == 0 ? 0 : defaultValue[0];
        final Bundle args = fragment.getArguments();
        if (args == null) return d;
        return args.getInt(key, d);
    }

    /**
     * フラグメントの引数から Parcelable データを取得する
     *
     * @param fragment     フラグメント
     * @param key          引数に渡したキー
     * @param defaultValue 見つからない場合のデフォルト値。vararg ((TT1... : Parcelable )) の最初の値が採用される。
     * @return 見つかった場合、その値。見つからない場合、デフォルト値。
     */
    public static <TT extends Parcelable> TT getParcelableArgument(
            Fragment fragment,
            String key,
            TT... defaultValue
    ) {
        final TT d = defaultValue.length == 0 ? null : defaultValue[0];
        final Bundle args = fragment.getArguments();
        if (args == null) return d;
        final Parcelable ret = args.getParcelable(key);
        // The cast to TT is unchecked, so a value of another Parcelable type only fails where the
        // caller assigns it.
        return ret != null ? (TT) ret : d;
    }

    /**
     * フラグメントの引数から Serializable データを取得する
     *
     * @param fragment     フラグメント
     * @param key          引数に渡したキー
     * @param defaultValue 見つからない場合のデフォルト値。vararg ((TT1... : Serializable )) の最初の値が採用される。
     * @return 見つかった場合、その値。見つからない場合、デフォルト値。
     */
    public static <TT extends Serializable> TT getSerializableArgument(
            Fragment fragment,
            String key,
            TT... defaultValue
    ) {
        final TT d = defaultValue.length == 0 ? null : defaultValue[0];
        final Bundle args = fragment.getArguments();
        if (args == null) return d;
        // As with the Parcelable getter, a missing key and a stored null both lead to d.
        final Serializable ret = args.getSerializable(key);
        return ret != null ? (TT) ret : d;
    }

    /**
     * フラグメントの引数から文字列の ArrayList データを取得する
     *
     * @param fragment     フラグメント
     * @param key          引数に渡したキー
     * @param defaultValue 見つからない場合のデフォルト値。vararg ((ArrayList<String>... )) の最初の値が採用される
     * @return 見つかった場合、その値。見つからない場合、デフォルト値。
     */
    @SafeVarargs
    public static ArrayList<String> getStringListArgument(
            Fragment fragment,
            String key,
            ArrayList<String>... defaultValue
    ) {
        final ArrayList<String> d = defaultValue.length == 0 ? null : defaultValue[0];
        final Bundle args = fragment.getArguments();
        if (args == null) return d;
        // A null from getStringArrayList, whether the key is missing or the value has another
        // type, falls back to d.
        final ArrayList<String> ret = args.getStringArrayList(key);
        return ret != null ? ret : d;
    }

    /**
     * フラグメントの引数から文字列データを取得する
     *
     * @param fragment     フラグメント
     * @param key          引数に渡したキー
     * @param defaultValue 見つからない場合のデフォルト値。vararg ((String... )) の最初の値が採用される
     * @return 見つかった場合、その値。見つからない場合、デフォルト値。
     */
    public static String getStringArgument(
            Fragment fragment,
            String key,
            String... defaultValue
    ) {
        final String d = defaultValue.length == 0 ? null : defaultValue[0];
        final Bundle args = fragment.getArguments();
        if (args == null) return d;
        // getString with a default returns d when the key has no mapping or maps to null.
        return args.getString(key, d);
    }

}
