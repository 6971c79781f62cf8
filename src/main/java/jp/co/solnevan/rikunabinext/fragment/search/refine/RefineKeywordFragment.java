/*
 * Lets the user type the search keyword and commits it when the soft keyboard closes.
 * onGlobalLayout infers keyboard state from the root view height. The largest height seen while
 * the keyboard is hidden is the baseline, and a height smaller by more than a margin means the
 * keyboard is open. On open it shows the cursor and locks scrolling through listener. On close it
 * normalizes the text and calls onSearchConditionChanged only when the result differs from the
 * stored keyword. The clear button empties the field, sets the keyword to null and reports at
 * once.
 */
package jp.co.solnevan.rikunabinext.fragment.search.refine;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import jp.co.solnevan.rikunabinext.R;
import jp.co.solnevan.rikunabinext.data.entity.SearchCondition;
import jp.co.solnevan.rikunabinext.presentation.presenter.SearchConditionHelper;
import jp.co.solnevan.rikunabinext.presentation.view.text.SuggestEditTextImeClosingAware;
import jp.co.solnevan.rikunabinext.util.MastersUtil;

/**
 * 検索条件キーワード入力フラグメント
 */
//キーワード入力
public class RefineKeywordFragment extends CommonRefineFragment implements View.OnClickListener,
ViewTreeObserver.OnGlobalLayoutListener, TextWatcher {

	/*
	 * Fields
	 */
	
	public SuggestEditTextImeClosingAware keywordEditText;
	/**
	 * Visible only while the field holds text, as kept by afterTextChanged and by the initial
	 * display in onCreateView.
	 */
	public View clearButton;
	
	/**
	 * これまでのRootViewの最大の高さ
	 */
	public int maxRootHeight;

	/**
	 * Set on keyboard-open detection and cleared after the close handling. While it is set,
	 * maxRootHeight stops growing, so the shrunken height never becomes the baseline.
	 */
	public boolean keyboardShown;
	
	/*
	 * Public methods
	 */
	
	@Override
	public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		View rootView = inflater.inflate(R.layout.search_refine_keyword, container, false);
		return rootView;
	}
	
	@Override
	public void afterTextChanged(Editable s) {
		if (s.length() != 0) {
			clearButton.setVisibility(View.VISIBLE);
		} else {
			clearButton.setVisibility(View.GONE);
		}
	}
	
	// クリックイベント（クリアボタンの実装）
	@Override
	public void onClick(View view) {
		
		// Only the clear image is handled.
		switch (view.getId()) {
		// キーワード文字列のクリア
		case R.id.refine_keyword_clear_img:
			// キーボードを閉じる
			MastersUtil.hideSoftInputForView(getHostActivity(), keywordEditText);
			// setText(null) triggers afterTextChanged, which also hides the clear button.
			keywordEditText.setText(null);
			keywordEditText.setCursorVisible(false);
			// The keyword becomes null, not an empty string, and is reported immediately instead
			// of waiting for the keyboard to close.
			searchCondition.keyword = null;
			clearButton.setVisibility(View.GONE);
			listener.onSearchConditionChanged(searchCondition);
			break;
		}
		
	}
	
	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		// Adjust-resize makes the root view shrink when the keyboard opens, and onGlobalLayout
		// depends on that height change.
		super.onCreate(savedInstanceState);
		// ソフトキーボード表示時、Activityのコンテンツ表示領域の高さを変更する
		MastersUtil.setSoftInputAdjustResize(getHostActivity());
	}
	
	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View rootView = super.onCreateView(inflater, container, savedInstanceState);
		// Children are looked up through the inherited view field after super.onCreateView has
		// run.
		final View headerView = view.findViewById(R.id.refine_keyword_header);
		ViewGroup viewGroup = (ViewGroup) headerView;
		int paddingLeft = (int) getResources().getDimension(R.dimen.common_header_padding_left);
		int paddingTop = (int) getResources().getDimension(R.dimen.common_header_padding_top);
		int paddingRight = (int) getResources().getDimension(R.dimen.common_header_padding_right);
		// Only the bottom padding is a fixed 5dp converted to pixels; the other sides come from
		// dimension resources.
		int paddingBottom = MastersUtil.dpToPx(getHostActivity(), 5);
		View child = View.inflate(getContext(), R.layout.include_common_header, null);
		child.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
		MastersUtil.setCommonHeaderTextRes(child, R.string.refine_keyword_string);
		// The header is added only when none exists, so recreating the view does not stack a
		// second header.
		View alreadyHeader = viewGroup.findViewById(R.id.common_header);
		if (alreadyHeader == null) {
			viewGroup.addView(child);
		}
		headerView.setVisibility(View.VISIBLE);

		keywordEditText = (SuggestEditTextImeClosingAware) view.findViewById(R.id.refine_keyword_edittext);
		keywordEditText.addTextChangedListener(this);
		clearButton = view.findViewById(R.id.refine_keyword_clear_img);
		clearButton.setOnClickListener(this);
		if (!TextUtils.isEmpty(searchCondition.keyword)){
			//保存済みのキーワードを初期表示する
			keywordEditText.setKeywordText(searchCondition.keyword, false);
			clearButton.setVisibility(View.VISIBLE);
		}
		// Removed in onDestroyView together with the text watcher.
		view.getViewTreeObserver().addOnGlobalLayoutListener(this);

		return rootView;
	}

	@Override
	public void onDestroyView() {
		view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
		keywordEditText.removeTextChangedListener(this);
		super.onDestroyView();
	}

	@Override
	public void onGlobalLayout() {
		if (getHostActivity() != null && isAdded()) {

			// キーボード表示状態チェック
			if (!keyboardShown) {
				// The baseline only grows. For example, heights of 1800 and then 1100 with the
				// keyboard open leave maxRootHeight at 1800.
				if(maxRootHeight < view.getHeight()){
					maxRootHeight = view.getHeight();
				}
			}

			// The keyboard counts as open when the baseline exceeds the current height by more
			// than the margin applied in MastersUtil.isGreaterThanWithMargin.
			if (MastersUtil.isGreaterThanWithMargin(maxRootHeight, view.getHeight())) {
				// キーボード表示
				keywordEditText.setCursorVisible(true);
				listener.setScrollLocked(true);
				keyboardShown = true;
			} else {
				// キーボード非表示
				if (keyboardShown) {
					keywordEditText.setCursorVisible(false);
					String normalizedKeywordString = SearchConditionHelper
							.normalizeKeyword(((TextView) keywordEditText).getText().toString());

					// キーワードの入力チェックを行う.
					// CommonRefineListener#onSearchConditionChangedの呼び出しを行うのは、
					// 内容が変更されたときだけにする。
					if (!TextUtils.equals(normalizedKeywordString, searchCondition.keyword)) {
						// The stored condition object is changed in place and then passed up.
						SearchCondition condition = searchCondition;
						condition.keyword = normalizedKeywordString;
						listener.onSearchConditionChanged(condition);
					}
					// Scrolling is unlocked whether or not the keyword changed.
					listener.setScrollLocked(false);
					keyboardShown = false;
				}
			}
		}
	}

	@Override
	public void onPause() {
		// Hides the keyboard before pausing and marks the edit text as not resumed; onResume sets
		// the flag back.
		MastersUtil.hideSoftInputForView(getHostActivity(), keywordEditText);
		keywordEditText.resumed = false;
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		keywordEditText.resumed = true;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
	
}
