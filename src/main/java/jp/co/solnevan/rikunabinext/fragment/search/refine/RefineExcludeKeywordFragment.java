/*
 * Exclude-keyword refine screen with one text field inside a HoldableScrollView. Because the
 * window is set to resize for the soft keyboard, onGlobalLayout infers the keyboard's state from
 * how far the root view has shrunk below its tallest height seen while closed. While the keyboard
 * is open the cursor shows, the listener's scrolling is locked and the scroll view is held; when
 * it closes the text is normalized into searchCondition.excludeKeyword and the listener hears of
 * it only if the value changed. The clear button empties the keyword at once and notifies the
 * listener.
 */
package jp.co.solnevan.rikunabinext.fragment.search.refine;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import jp.co.solnevan.rikunabinext.R;
import jp.co.solnevan.rikunabinext.presentation.presenter.SearchConditionHelper;
import jp.co.solnevan.rikunabinext.presentation.view.scroll.HoldableScrollView;
import jp.co.solnevan.rikunabinext.presentation.view.scroll.OnOverScrolledListener;
import jp.co.solnevan.rikunabinext.presentation.view.text.EditTextImeClosingAware;
import jp.co.solnevan.rikunabinext.util.AbTestUtil;
import jp.co.solnevan.rikunabinext.util.AbTestUtil.SearchResultHopeRegister;
import jp.co.solnevan.rikunabinext.util.MastersUtil;

/**
 * 除外キーワード指定フラグメント
 */
public class RefineExcludeKeywordFragment extends CommonRefineFragment
        implements View.OnClickListener, ViewTreeObserver.OnGlobalLayoutListener, TextWatcher {

    // 除外キーワード編集フィールド
    public EditTextImeClosingAware keywordField;
    // クリアボタン
    public View clearButton;
    // スクロールフィールド
    public HoldableScrollView scrollView;
    // 今までの最大レイアウト高さ
    public int maxLayoutHeight;
    // キーボード開いた状態
    public boolean keyboardOpen;

    @Deprecated
    public RefineExcludeKeywordFragment() {
    }

    /**
     * Reuses CommonRefineListFragment.FragmentArguments although this is not a list fragment;
     * onCreateView reads it back.
     */
    public static RefineExcludeKeywordFragment newInstance(boolean enableSwipeBack) {
        RefineExcludeKeywordFragment fragment = new RefineExcludeKeywordFragment();

        // Bundle
        Bundle bundle = new Bundle();
        AbTestUtil.SearchResultHopeRegister.putFragmentArguments(bundle, new CommonRefineListFragment.FragmentArguments(enableSwipeBack));
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // 処理なし
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // 処理なし
    }

    /**
     * Only toggles the clear button; the keyword reaches the condition when the keyboard closes,
     * not on each keystroke.
     */
    @Override
    public void afterTextChanged(Editable s) {
        // キーワードが空だった場合ボタンを非表示、それ以外は表示.
        if (s.length() == 0) {
            clearButton.setVisibility(View.GONE);
        } else {
            clearButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        // Clearing commits at once: excludeKeyword becomes null and the listener is told, without
        // waiting for the keyboard to close.
        if (v.getId() == R.id.refine_exclude_keyword_clear_img) {
            // キーボードを隠す
            MastersUtil.hideSoftInputForView(getHostActivity(), keywordField);
            // キーワード空に.
            keywordField.setText(null);
            keywordField.setCursorVisible(false);
            // 検索条件クリア.
            searchCondition.excludeKeyword = null;
            clearButton.setVisibility(View.GONE);
            listener.onSearchConditionChanged(searchCondition);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // キーボード表示時に合わせてレイアウトサイズを変更
        MastersUtil.setSoftInputAdjustResize(getHostActivity());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The return value is the same view the parent stored in the view field, which the lookups
        // below use.
        View v = super.onCreateView(inflater, container, savedInstanceState);

        CommonRefineListFragment.FragmentArguments arguments = AbTestUtil.SearchResultHopeRegister.getFragmentArguments(getArguments(), new CommonRefineListFragment.FragmentArguments());

        // スクロール設定
        scrollView = (HoldableScrollView) view.findViewById(R.id.refine_exclude_keyword_scroll);
        if (arguments.enableSwipeBack) {
            scrollView.setOnOverScrolledListener(new OnOverScrolledListener() {
                @Override
                public boolean onOverScroll(View view, int scrollY, boolean clampedY) {
                    // Same pull-down rule as the list fragments: a scrollY of -150 closes the host
                    // activity, -80 does not.
                    if (scrollY < -100) {
                        getHostActivity().finish();
                        return true;
                    }
                    return false;
                }
            });
        }

        // ヘッダー設定
        MastersUtil.setCommonHeaderText(view, getHostActivity().getString(R.string.refine_exclude_keyword_string));

        // クリアボタン
        clearButton = view.findViewById(R.id.refine_exclude_keyword_clear_img);
        clearButton.setOnClickListener(this);

        // 除外キーワード入力フィールド.
        keywordField = (EditTextImeClosingAware) view.findViewById(R.id.refine_exclude_keyword_edittext);
        keywordField.addTextChangedListener(this);

        // 保持しているキーワードを復元.
        if (!TextUtils.isEmpty(searchCondition.excludeKeyword)) {
            keywordField.setText(searchCondition.excludeKeyword);
            clearButton.setVisibility(View.VISIBLE);
        }

        // フォーカス時のカーソル表示はキーボード表示後行う.
        keywordField.setCursorVisible(false);

        // From here every global layout pass runs onGlobalLayout, which is how keyboard opening
        // and closing are detected; onDestroyView removes it.
        view.getViewTreeObserver().addOnGlobalLayoutListener(this);

        return v;
    }

    @Override
    public void onDestroyView() {
        // Both listeners added in onCreateView are removed before the view goes away, so the
        // layout listener stops firing for this fragment.
        view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        keywordField.removeTextChangedListener(this);

        super.onDestroyView();
    }

    @Override
    public void onGlobalLayout() {
        // Skips layout passes that arrive while the fragment has no host or is not added.
        if (getHostActivity() == null || !isAdded()) {
            return;
        }

        // The tallest height is recorded only while the keyboard is closed. Example: a view of
        // 1800 sets maxLayoutHeight to 1800; when the keyboard shrinks it to 1100, 1800 is not
        // below 1100 so the maximum stays, and the check below compares 1800 with 1100.
        if (!keyboardOpen && this.maxLayoutHeight < this.view.getHeight()) {
            this.maxLayoutHeight = this.view.getHeight();
        }
        // 最大レイアウト高さと現在の高さからキーボードが開いているかどうかを判定
        if (MastersUtil.isGreaterThanWithMargin(maxLayoutHeight, this.view.getHeight())) {
            // キーボード表示&表示前に非表示だった場合カーソル表示
            keywordField.setCursorVisible(true);
            listener.setScrollLocked(true);
            // キーボード表示フラグをON.
            keyboardOpen = true;
            // スクロールフチラグ設定.
            scrollView.setScrollHold(true);
        } else {
            // Runs only on the first layout pass after the shrink ends, since it turns
            // keyboardOpen off; later passes with the keyboard closed do nothing here.
            if (keyboardOpen) {
                // カーソルを再度非表示に.
                keywordField.setCursorVisible(false);
                // The raw text is normalized before comparing, so an edit that normalizes to the
                // stored value does not notify the listener.
                String excludeKeyword = SearchConditionHelper.normalizeKeyword(keywordField.getText().toString());
                // 除外キーワードが変更された.
                if (!TextUtils.equals(excludeKeyword, searchCondition.excludeKeyword)) {
                    searchCondition.excludeKeyword = excludeKeyword;
                    listener.onSearchConditionChanged(searchCondition);
                }
                // Scrolling is released whether or not the keyword changed.
                listener.setScrollLocked(false);
                // キーボード表示フラグをOFF.
                keyboardOpen = false;
                // スクロールフチラグ設定.
                scrollView.setScrollHold(false);
            }
        }
    }

    @Override
    public void onPause() {
        MastersUtil.hideSoftInputForView(getHostActivity(), keywordField);
        super.onPause();
    }

    @Override
    public View createContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.search_refine_exclude_keyword, container, false);
    }
}
