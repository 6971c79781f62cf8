/*
 * Holds a HistoryFragment so child pages can reach the enclosing history screen.
 */
package app.history2;

import androidx.annotation.NonNull;

public final class HistoryFragmentRef {

    @NonNull
    public final HistoryFragment fragment;

    public HistoryFragmentRef(@NonNull HistoryFragment fragment) {
        this.fragment = fragment;
    }
}
