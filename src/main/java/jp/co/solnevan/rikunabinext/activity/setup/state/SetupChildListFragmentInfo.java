/*
 * Holds what a setup screen needs to show a child list fragment: the state class it belongs to, a
 * title, the fragment class, a navigation flag, and enter and exit animations. Builder keeps the
 * same data but leaves the title unresolved, as a string resource id plus an
 * OnCreateTitleListener, so the text can be made once a Context is available. The listeners either
 * load the resource as it is or assemble a title from fixed strings, with the middle part styled
 * by FocusPointTextAppearance.
 */
package jp.co.solnevan.rikunabinext.activity.setup.state;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;

import androidx.annotation.AnimRes;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.fragment.app.Fragment;

import jp.co.solnevan.rikunabinext.R;

/**
 * SetupInfoで使う、子リストFragmentの情報を保持するクラス
 */
public class SetupChildListFragmentInfo {
    @NonNull
    public Class<? extends ScreenStateInterface> screenStateClass;
    @NonNull
    public CharSequence title;
    @NonNull
    public Class<? extends Fragment> listFragmentClass;
    /**
     * The Parcel form stores this flag as 1 or 0.
     */
    public boolean nextNavigation;
    @AnimRes
    public int enter;
    @AnimRes
    public int exit;

    public SetupChildListFragmentInfo(
            boolean nextNavigation,
            @NonNull Class<? extends ScreenStateInterface> screenStateClass,
            @NonNull CharSequence title,
            @NonNull Class<? extends Fragment> listFragmentClass,
            @AnimRes int enter,
            @AnimRes int exit) {
        this.nextNavigation = nextNavigation;
        this.screenStateClass = screenStateClass;
        this.title = title;
        this.listFragmentClass = listFragmentClass;
        this.enter = enter;
        this.exit = exit;
    }


    /**
     * Builderクラス
     */
    public static class Builder {
        @NonNull
        public Class<? extends ScreenStateInterface> screenStateClass;
        public boolean nextNavigation;
        @StringRes
        public int titleRes;
        /**
         * Turns titleRes into the title text; the resource constructor sets it to TITLE_DEFAULT.
         */
        @NonNull
        public OnCreateTitleListener titleListener;
        @NonNull
        public Class<? extends Fragment> listFragmentClass;
        @AnimRes
        public int enter;
        @AnimRes
        public int exit;

        /**
         * タイトルがstring.xmlのものである場合のコンストラクタ
         */
        public Builder(
                @NonNull Class<? extends ScreenStateInterface> screenStateClass,
                boolean nextNavigation,
                @StringRes int title,
                @NonNull Class<? extends Fragment> listFragmentClass,
                @AnimRes int enter,
                @AnimRes int exit) {
            this.screenStateClass = screenStateClass;
            this.nextNavigation = nextNavigation;
            this.listFragmentClass = listFragmentClass;
            this.titleRes = title;
            this.titleListener = TITLE_DEFAULT;
            this.enter = enter;
            this.exit = exit;
        }

        /**
         * タイトルがstring.xml以外のものである場合のコンストラクタ
         */
        public Builder(
                @NonNull Class<? extends ScreenStateInterface> screenStateClass,
                boolean nextNavigation,
                @NonNull OnCreateTitleListener titleListener,
                @NonNull Class<? extends Fragment> listFragmentClass,
                @AnimRes int enter,
                @AnimRes int exit) {
            this.screenStateClass = screenStateClass;
            this.nextNavigation = nextNavigation;
            this.listFragmentClass = listFragmentClass;
            // With titleRes set to 0, TITLE_DEFAULT would return null, while TITLE_FOCUS_POINT and
            // TITLE_KODAWARI ignore res and build their text from fixed strings.
            this.titleRes = 0;
            this.titleListener = titleListener;
            this.enter = enter;
            this.exit = exit;
        }

        /**
         * Loads the given string resource as it is, keeping any styling in it; a res of 0 yields
         * null instead of a resource lookup.
         */
        public static final OnCreateTitleListener TITLE_DEFAULT = new OnCreateTitleListener() {
            @Override
            public CharSequence createTitle(@NonNull Context context, @StringRes int res) {
                return (res != 0) ? context.getText(res) : null;
            }
        };

        /**
         * Ignores res and builds the title as start label, then count label, then end label,
         * styling only the count part.
         */
        public static final OnCreateTitleListener TITLE_FOCUS_POINT = new OnCreateTitleListener() {
            @Override
            public CharSequence createTitle(@NonNull Context context, @StringRes int res) {
                SpannableStringBuilder sb = new SpannableStringBuilder(context.getString(R.string.setup_focus_point_label_start));
                // start is the length of the first label, so the span covers exactly the appended
                // count text. For example, a 4-character label followed by a 2-character count
                // gives a span from 4 to 6.
                int start = sb.length();
                sb.append(context.getString(R.string.setup_focus_point_label_count));
                // SPAN_EXCLUSIVE_EXCLUSIVE keeps the end label, appended next, from taking on the
                // count's style.
                sb.setSpan(
                        new TextAppearanceSpan(context, R.style.FocusPointTextAppearance),
                        start,
                        sb.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                sb.append(context.getString(R.string.setup_focus_point_label_end));
                return sb;
            }
        };

        /**
         * Same layout as TITLE_FOCUS_POINT but opens with the kodawari B label; it shares the
         * count string, the end string and the style.
         */
        public static final OnCreateTitleListener TITLE_KODAWARI = new OnCreateTitleListener() {
            @Override
            public CharSequence createTitle(@NonNull Context context, @StringRes int res) {
                SpannableStringBuilder sb = new SpannableStringBuilder(context.getString(R.string.setup_kodawari_b_label));
                int start = sb.length();
                sb.append(context.getString(R.string.setup_focus_point_label_count));
                sb.setSpan(
                        new TextAppearanceSpan(context, R.style.FocusPointTextAppearance),
                        start,
                        sb.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                sb.append(context.getString(R.string.setup_focus_point_label_end));
                return sb;
            }
        };
    }

    /**
     * Makes a title from a Context and a string resource id; an implementation may ignore the id.
     */
    public interface OnCreateTitleListener {
        CharSequence createTitle(@NonNull Context context, @StringRes int res);
    }
}
