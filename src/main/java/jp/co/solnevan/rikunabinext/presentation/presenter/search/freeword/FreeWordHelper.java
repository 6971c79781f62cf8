/*
 * Drives the free-word search box. A nested ViewHolder finds the edit field, its root and its
 * clear button, and a nested Presenter wires the clear button and the text watchers to them. The
 * outer helper adds an ExpandSuggestHelper for hot words, suggestions and history. Callers move
 * the box between states with expandFreeWord, submitFreeWord and resetInput, which toggle the
 * suggest layout, the cursor, the clear button and the scroll view's hold. submitFreeWord also
 * writes the word into the free-word history; a history of at most five rows still holds at most
 * five afterwards.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter.search.freeword;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;

import java.util.ArrayList;
import java.util.Date;

import jp.co.solnevan.rikunabinext.R;
import jp.co.solnevan.rikunabinext.RNNRuntimeException;
import jp.co.solnevan.rikunabinext.ServerDefinitionKt;
import jp.co.solnevan.rikunabinext.data.entity.SearchCondition;
import jp.co.solnevan.rikunabinext.data.entity.db.appdata.FreeWordHistoryDto;
import jp.co.solnevan.rikunabinext.data.store.db.appdata.dao.FreeWordHistoryDao;
import jp.co.solnevan.rikunabinext.presentation.presenter.KeyboardOpenCheckHelper;
import jp.co.solnevan.rikunabinext.presentation.presenter.SearchConditionHelper;
import jp.co.solnevan.rikunabinext.presentation.view.scroll.HoldableScrollView;
import jp.co.solnevan.rikunabinext.presentation.view.text.SuggestEditTextImeClosingAware;
import jp.co.solnevan.rikunabinext.util.MastersUtil;
import jp.co.solnevan.rikunabinext.util.log.SCEvent;

/**
 * フリーワードの制御ロジックを取りまとめたヘルパークラスです。<br>
 * 基本は Presenter としていますが「サジェスト入力」に関する制御はこのヘルパーで行っています。
 */
public class FreeWordHelper {

    @NonNull
    public final Presenter presenter;
    /**
     * Assigned at the end of the constructor, after the text watcher is already on the edit field,
     * so that watcher and the other methods check it for null.
     */
    @Nullable
    public final ExpandSuggestHelper suggestHelper;

    // 親Activity／親Fragmentなどに用意しているキーボード表示判定ヘルパークラスを取得する
    public interface OnGetKeyboardOpenCheckHelperListener {
        /**
         * A null result makes the text watcher treat the keyboard as closed, so edits then show
         * neither hot words nor the suggest layout.
         */
        @Nullable
        KeyboardOpenCheckHelper getKeyboardOpenCheckHelper();
    }

    /**
     * Builds the view holder and Presenter first, so the clear-button listener and both text
     * watchers are attached before the layout check below can throw.
     */
    public FreeWordHelper(
            @NonNull View parent,
            @NonNull View suggestLayout,
            @NonNull HoldableScrollView scrollView,
            @NonNull final OnClearFreeWordListener listener,
            @Nullable SCEvent searchEditEvent,
            @Nullable SCEvent suggestEvent,
            @Nullable SCEvent hotWordEvent,
            @Nullable final OnGetKeyboardOpenCheckHelperListener keyboardOpenCheckHelperListener
    ) {
        ViewHolder holder = new ViewHolder(parent, suggestLayout, scrollView);

        // The Presenter registers this watcher after itself, so it runs after the clear button is
        // updated; it does anything only while the keyboard helper reports the keyboard open.
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                // ここで KeyboardOpenCheckHelper を取得
                KeyboardOpenCheckHelper openCheckHelper = keyboardOpenCheckHelperListener != null
                        ? keyboardOpenCheckHelperListener.getKeyboardOpenCheckHelper() : null;
                // Suggest表示のトリガーは文字入力なので、キーボードが開いている状態であるとき
                // ＞「back」ボタンが押されたタイミングなどでsuggestが表示されないようにする
                if (openCheckHelper != null && openCheckHelper.isKeyboardOpen) {
                    // サジェスト表示
                    if (suggestHelper != null) {
                        // Empty text reloads hot words; any other text hides the suggest presenter
                        // and shows the suggest layout of the suggest helper's free-word
                        // presenter.
                        if (TextUtils.isEmpty(presenter.getText())) {
                            suggestHelper.hotWordHelper.loadHotWords();
                        } else {
                            suggestHelper.suggestPresenter.hide();
                            suggestHelper.freeWordPresenter.viewHolder.suggestLayout.setVisibility(
                                    View.VISIBLE);
                        }
                    }
                }
            }
        };
        this.presenter = new Presenter(holder, listener, searchEditEvent, textWatcher);

        // The parent must contain R.id.freeword_layout; otherwise RNNRuntimeException is thrown
        // and suggestHelper is never built.
        if (parent.findViewById(R.id.freeword_layout) == null) {
            throw new RNNRuntimeException("Illegal Layout");
        }
        this.suggestHelper = new ExpandSuggestHelper(parent, presenter, suggestEvent, hotWordEvent);
    }

    /**
     * Clears enabled, focusable and focusable-in-touch-mode together so the field can neither be
     * typed in nor take focus by touch; enableInput sets all three back to true.
     */
    public void disableInput() {
        this.presenter.viewHolder.editText.setEnabled(false);
        this.presenter.viewHolder.editText.setFocusable(false);
        this.presenter.viewHolder.editText.setFocusableInTouchMode(false);
    }

    public void enableInput() {
        this.presenter.viewHolder.editText.setEnabled(true);
        this.presenter.viewHolder.editText.setFocusable(true);
        this.presenter.viewHolder.editText.setFocusableInTouchMode(true);
    }

    /** サジェストの位置を合わせる */
    public void alignSuggestLayout() {
        // Places this helper's suggest layout under the edit box, then the suggestion layout under
        // the suggest helper's own free-word box; both margins come from alignBelowEdit.
        presenter.alignBelowEdit(presenter.viewHolder.suggestLayout);
        if (suggestHelper != null) {
            FreeWordHelper.Presenter freeWordPresenter = suggestHelper.freeWordPresenter;
            ExpandSuggestHelper.Presenter suggestPresenter = suggestHelper.suggestPresenter;
            freeWordPresenter.alignBelowEdit(suggestPresenter.viewHolder.layout);
        }
    }

    /**
     * Returns the box to rest and releases the scroll hold set by expandFreeWord; history is
     * written only when suggestHelper exists.
     */
    public void submitFreeWord() {
        presenter.viewHolder.suggestLayout.setVisibility(View.GONE);
        presenter.viewHolder.editText.setCursorVisible(false);
        presenter.viewHolder.clearButton.setVisibility(
                TextUtils.isEmpty(presenter.getText()) ? View.GONE : View.VISIBLE);
        presenter.viewHolder.scrollView.setScrollHold(false);

        final ExpandSuggestHelper helper = this.suggestHelper;
        if (helper == null) {
            return;
        }
        helper.suggestPresenter.hide();

        // 履歴を保存する
        HistoryHelper historyHelper = helper.historyHelper;

        final String text = helper.freeWordPresenter.getText();
        // Nothing is saved for empty text, or when validateKeyword reports any status other than
        // NONE for the history presenter's text.
        if (TextUtils.isEmpty(text) || SearchConditionHelper.validateKeyword(
                historyHelper.freeWordPresenter.getText()) != SearchConditionHelper.KeywordValidationStatus.NONE) {
            return;
        }

        FreeWordHistoryDto entity = new FreeWordHistoryDto();
        entity.freeWord = historyHelper.freeWordPresenter.getText();
        entity.date = new Date();
        // 履歴登録クエリ
        FreeWordHistoryDao dao =
                new FreeWordHistoryDao(historyHelper.freeWordPresenter.getContext());
        // 一覧を取得
        ArrayList<FreeWordHistoryDto> list = (ArrayList<FreeWordHistoryDto>) dao.getAll();
        // 重複チェックは先頭の最大5件まで
        int count = 5;
        // Only the first min(5, size) rows are checked for a duplicate; a list of 3 checks indices
        // 0 to 2.
        if (list.size() < count) {
            count = list.size();
        }
        // 同じ履歴がある場合には削除
        for (int i = 0; i < count; i++) {
            // At most one duplicate is removed, from both table and list: with 5 rows and a match
            // at index 2 the list drops to 4, the trim below is skipped and the insert brings it
            // back to 5.
            if (entity.isDuplicateHistory(list.get(i))) {
                // DB削除
                dao.delete(list.get(i));
                // listからは指定のIndexで削除
                list.remove(i);
                break;
            }
        }
        // 5件登録されている場合は5件目を削除
        if (5 == list.size()) {
            // Reached with exactly 5 rows only when no duplicate was removed; deleting index 4
            // means the insert keeps the total at 5.
            dao.delete(list.get(4));
        }
        // Inserts the new entry's content values using the DAO's query parameters; the returned id
        // is not used.
        ServerDefinitionKt.insertAndGetId(dao.createQueryParam(), entity.toContentValues());
    }

    public void expandFreeWord() {
        // submitFreeWord releases this hold; resetInput leaves it as it is.
        presenter.viewHolder.scrollView.setScrollHold(true);
        // スクロールを固定し、一番上に戻す
        presenter.viewHolder.scrollView.smoothScrollTo(0, 0);
        presenter.viewHolder.suggestLayout.setVisibility(View.VISIBLE);
        presenter.viewHolder.editText.setCursorVisible(true);

        // Hot words are loaded on opening only when the box is empty; after that the text watcher
        // decides on each edit.
        if (suggestHelper != null && TextUtils.isEmpty(suggestHelper.freeWordPresenter.getText())) {
            suggestHelper.hotWordHelper.loadHotWords();
        }
    }

    /**
     * Puts the field back at rest: suggest layout and cursor hidden, the clear button shown only
     * for non-empty text, and the suggestions hidden.
     */
    public void resetInput() {
        presenter.viewHolder.suggestLayout.setVisibility(View.GONE);
        presenter.viewHolder.editText.setCursorVisible(false);
        presenter.viewHolder.clearButton.setVisibility(
                TextUtils.isEmpty(presenter.getText()) ? View.GONE : View.VISIBLE);
        hideSuggestions();
    }

    public void hideSuggestions() {
        if (suggestHelper != null) {
            suggestHelper.suggestPresenter.hide();
        }
    }

    /**
     * Only the SuggestEditTextImeClosingAware field has the imeClosing flag; for any other edit
     * text this does nothing.
     */
    public void notifyImeClosing() {
        if (presenter.isClosingAware()) {
            ((SuggestEditTextImeClosingAware) presenter.viewHolder.editText).imeClosing = true;
        }
    }

    public static class ViewHolder<E extends AppCompatEditText> {
        @NonNull
        public final View root;
        @NonNull
        public final E editText;
        @NonNull
        public final View clearButton;
        @NonNull
        public final View suggestLayout;
        @NonNull
        public HoldableScrollView scrollView;

        @SuppressWarnings("unchecked")
        public ViewHolder(View parent, View suggestLayout, HoldableScrollView refineScrollView) {
            this.root = parent.findViewById(R.id.edit_free_word_root);
            // Because E is erased, this cast only checks for AppCompatEditText at runtime.
            this.editText = (E) parent.findViewById(R.id.edit_free_word);
            this.clearButton = parent.findViewById(R.id.edit_free_word_clear);
            this.suggestLayout = suggestLayout;
            this.scrollView = refineScrollView;
        }
    }

    /**
     * Is itself the watcher that shows the clear button for non-empty text, and its setters go
     * through SuggestEditTextImeClosingAware when the field is one, otherwise through plain
     * setText.
     */
    public static class Presenter implements TextWatcher {
        @NonNull
        public final ViewHolder viewHolder;

        public Presenter(@NonNull ViewHolder viewHolder,
                @NonNull final OnClearFreeWordListener listener,
                @Nullable SCEvent scEvent,
                @Nullable TextWatcher textWatcher) {
            this.viewHolder = viewHolder;

            // The cursor starts hidden; expandFreeWord shows it, and submitFreeWord and resetInput
            // hide it again.
            viewHolder.editText.setCursorVisible(false);
            // Clearing goes through setKeyword with refreshSuggest false; the listener is told
            // only after the button is hidden.
            viewHolder.clearButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // フリーワードをクリアする
                    setKeyword(null, false);
                    Presenter.this.viewHolder.clearButton.setVisibility(View.GONE);
                    listener.onClearFreeWord();
                }
            });
            // Added before the optional watcher, so on each edit the clear button is updated
            // before the outer helper's watcher runs.
            viewHolder.editText.addTextChangedListener(this);
            if (textWatcher != null) {
                viewHolder.editText.addTextChangedListener(textWatcher);
            }

            if (scEvent != null && isClosingAware()) {
                SuggestEditTextImeClosingAware editText =
                        (SuggestEditTextImeClosingAware) viewHolder.editText;
                editText.setScEvent(scEvent);
            }
        }

        @NonNull
        public String getText() {
            return viewHolder.editText.getText().toString();
        }

        /**
         * refineSearchCondition must not be null; its keyword fills the field without refreshing
         * suggestions, and its exclude keyword takes effect only on the closing-aware field.
         */
        public void setCondition(final SearchCondition refineSearchCondition) {
            // 一度カーソルを非表示にする
            viewHolder.editText.setCursorVisible(false);

            // 検索語
            final String keyword = refineSearchCondition.keyword;
            setKeyword(keyword, false);
            // 検索語アイコンの表示・非表示
            viewHolder.clearButton.setVisibility(TextUtils.isEmpty(keyword) ? View.GONE : View.VISIBLE);

            final String exclKeyword = refineSearchCondition.excludeKeyword;
            setExcludeKeyword2(exclKeyword);
        }

        public void hideKeyboard() {
            MastersUtil.hideSoftInputForView(getContext(), viewHolder.editText);
            viewHolder.editText.clearFocus();
        }

        public void setExcludeKeyword2(final String exclKeyword) {
            if (isClosingAware()) {
                SuggestEditTextImeClosingAware suggestEdit =
                        (SuggestEditTextImeClosingAware) viewHolder.editText;
                suggestEdit.setExcludeKeyword(exclKeyword);
            }
        }

        /**
         * refreshSuggest matters only for the closing-aware field; the plain path calls setText,
         * which runs every registered watcher.
         */
        public void setKeyword(CharSequence keyword, boolean refreshSuggest) {
            if (isClosingAware()) {
                SuggestEditTextImeClosingAware suggestEdit =
                        (SuggestEditTextImeClosingAware) viewHolder.editText;
                suggestEdit.setTextWithSuggest(keyword, refreshSuggest);
            } else {
                viewHolder.editText.setText(keyword);
            }
        }

        /** 編集枠の直下に指定されたViewをレイアウトする */
        public void alignBelowEdit(@NonNull View view) {
            // Sets the view's top margin to the root's bottom edge plus the root's bottom margin:
            // top 40, height 120 and bottom margin 8 give 168. Both views need MarginLayoutParams,
            // and getTop and getHeight are 0 until the root has been laid out.
            ViewGroup.MarginLayoutParams bottomParams =
                    (ViewGroup.MarginLayoutParams) viewHolder.root.getLayoutParams();
            ViewGroup.MarginLayoutParams params =
                    (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            params.topMargin =
                    viewHolder.root.getTop() + viewHolder.root.getHeight() + bottomParams.bottomMargin;
            view.setLayoutParams(params);
        }

        public boolean isClosingAware() {
            return viewHolder.editText instanceof SuggestEditTextImeClosingAware;
        }

        public Context getContext() {
            return viewHolder.editText.getContext();
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Runs on every edit, including text set by setKeyword or by a hot-word click.
            if (s.length() == 0) {
                viewHolder.clearButton.setVisibility(View.GONE);
            } else {
                viewHolder.clearButton.setVisibility(View.VISIBLE);
            }
        }
    }

    public interface OnClearFreeWordListener {
        void onClearFreeWord();
    }
}
