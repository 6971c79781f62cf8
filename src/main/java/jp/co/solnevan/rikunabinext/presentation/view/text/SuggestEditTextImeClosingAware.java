package jp.co.solnevan.rikunabinext.presentation.view.text;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextWatcher;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.List;

import jp.co.solnevan.rikunabinext.util.log.SCEvent;
import jp.co.solnevan.rikunabinext.util.log.SCLog;

/**
 * Free-word field with suggestions. The suggestions follow the text through the field's text
 * watchers, so setting a text without refreshing them runs no watcher. imeClosing is set while
 * the keyboard closes; the screen resets it. While the screen is resumed, gaining the focus logs
 * scEvent.
 */
public class SuggestEditTextImeClosingAware extends EditTextImeClosingAware {

    public boolean imeClosing;

    public boolean resumed = true;

    public SCEvent scEvent;

    public String excludeKeyword;

    public final List<TextWatcher> watchers = new ArrayList<>();

    public SuggestEditTextImeClosingAware(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isImeClosing() {
        return imeClosing;
    }

    public void setImeClosing(boolean imeClosing) {
        this.imeClosing = imeClosing;
    }

    public void setScEvent(SCEvent scEvent) {
        this.scEvent = scEvent;
    }

    public void setExcludeKeyword(String excludeKeyword) {
        this.excludeKeyword = excludeKeyword;
    }

    /**
     * Sets the text with the cursor at its end. Without refreshSuggest the text watchers, and so
     * the suggestions, do not run.
     */
    public void setTextWithSuggest(CharSequence text, boolean refreshSuggest) {
        List<TextWatcher> removed = new ArrayList<>();
        if (!refreshSuggest) {
            removed.addAll(watchers);
            for (TextWatcher watcher : removed) {
                super.removeTextChangedListener(watcher);
            }
        }
        setText(text);
        setSelection(length());
        for (TextWatcher watcher : removed) {
            super.addTextChangedListener(watcher);
        }
    }

    public void setKeywordText(CharSequence keyword, boolean refreshSuggest) {
        setTextWithSuggest(keyword, refreshSuggest);
    }

    @Override
    public void addTextChangedListener(TextWatcher watcher) {
        super.addTextChangedListener(watcher);
        // AppCompatEditText's constructor adds its own watcher before this list exists.
        if (watchers != null) {
            watchers.add(watcher);
        }
    }

    @Override
    public void removeTextChangedListener(TextWatcher watcher) {
        super.removeTextChangedListener(watcher);
        if (watchers != null) {
            watchers.remove(watcher);
        }
    }

    @Override
    public void onImeClosing() {
        imeClosing = true;
        super.onImeClosing();
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        if (focused && resumed && scEvent != null) {
            SCLog.i(getContext(), scEvent);
        }
    }
}
