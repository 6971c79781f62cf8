/*
 * Loads the popular search words shown under the free-word box into hotWords. It then reports
 * through OnFinishGetHotWordListener, later for the API path, except when a request is already
 * running or the stored date fails to parse. Words fetched from the hot-word API are cached in the
 * "hot_word" shared preferences with the fetch day. loadHotWords reuses that cache instead of
 * calling the API while the stored day is not before the current one. The nested ViewHolder and
 * Presenter only find the layout, the horizontal scroll view and the container.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter.search.freeword;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import jp.co.solnevan.rikunabinext.R;
import jp.co.solnevan.rikunabinext.RikunabiNextConstants;
import jp.co.solnevan.rikunabinext.data.entity.mp.hotword.HotWord;
import jp.co.solnevan.rikunabinext.data.store.api.ApiTask;
import jp.co.solnevan.rikunabinext.data.store.api.WebApiConstants;
import jp.co.solnevan.rikunabinext.data.store.api.WebApiService;
import jp.co.solnevan.rikunabinext.data.store.api.WebApiService$20;
import jp.co.solnevan.rikunabinext.util.AbTestUtil;
import jp.co.solnevan.rikunabinext.util.AbTestUtil.SearchResultHopeRegister;
import jp.co.solnevan.rikunabinext.util.DateFormatUtil;
import jp.co.solnevan.rikunabinext.util.log.SCEvent;

public class HotWordHelper {

    /** 人気の検索キーワードを取得する機能 */

    public interface OnFinishGetHotWordListener {
        void onHotWordsFinished();
    }
    @NonNull
    public final FreeWordHelper.Presenter freeWordPresenter;
    /**
     * Non-null while a request is outstanding; loadHotWords returns early then, and every callback
     * path clears it through onHotWordsReceived.
     */
    @Nullable
    public ApiTask<HotWord> pendingTask;
    @NonNull
    public final SCEvent scEvent;
    @NonNull
    public final Presenter presenter;
    /**
     * Filled in place rather than replaced; after an API load it holds at most ten words.
     */
    @NonNull
    public final List<String> hotWords;
    /**
     * Told when loading finishes, with or without words.
     */
    @NonNull
    public final OnFinishGetHotWordListener listener;
    public static class ViewHolder {
        @NonNull
        public final View root;
        @NonNull
        public final HorizontalScrollView scrollView;
        @NonNull
        public final LinearLayout container;

        public ViewHolder(View parent) {
            this.root = parent.findViewById(R.id.hot_word_layout);
            this.scrollView =
                    (HorizontalScrollView) parent.findViewById(R.id.hot_word_horizontal_scroll_view);
            this.container = (LinearLayout) parent.findViewById(R.id.refine_hot_word_container);
        }
    }

    public static class Presenter {
        @NonNull
        public final ViewHolder viewHolder;

        public Presenter(View parent) {
            this.viewHolder = new ViewHolder(parent);
        }
    }
    public HotWordHelper(
            @NonNull View parent,
            @NonNull FreeWordHelper.Presenter freeWordPresenter,
            @NonNull SCEvent scEvent,
            @NonNull OnFinishGetHotWordListener listener) {
        this.presenter = new Presenter(parent);
        this.freeWordPresenter = freeWordPresenter;
        this.scEvent = scEvent;
        this.listener = listener;
        this.hotWords = new ArrayList<>();
        this.pendingTask = null;
    }

    public void loadHotWords() {
        Context context = freeWordPresenter.getContext();

        try {
            Date cachedDate = null;
            // The stored date is parsed only when present; a missing or empty value leaves
            // cachedDate null and forces an API call.
            if (!TextUtils.isEmpty(
                    context.getSharedPreferences("hot_word", Context.MODE_PRIVATE)
                            .getString("hot_word_get_date", null))) {
                cachedDate = DateFormatUtil.parseDate2("yyyy/MM/dd",
                        context.getSharedPreferences("hot_word", Context.MODE_PRIVATE)
                                .getString("hot_word_get_date", null));
            }
            // cachedDate has no time of day since it comes from a yyyy/MM/dd string; if nowDate is
            // the start of today, a date saved today compares equal and the cache is used, and
            // from the next day nowDate is later and the API is called.
            Date nowDate = AbTestUtil.SearchResultHopeRegister.getTodayStartCalendar().getTime();

            // ローカル保持した日付が現在の日付以降の場合は、ローカル保持したキーワードを使いAPIコールしない
            if (cachedDate != null && nowDate.compareTo(cachedDate) <= 0) {
                String cachedHotWord =
                        context.getSharedPreferences("hot_word", Context.MODE_PRIVATE)
                                .getString("hot_word", null);
                // An empty cached string leaves hotWords as it was, yet the listener is still
                // told.
                if (!TextUtils.isEmpty(cachedHotWord)) {
                    // The cache holds the words joined with ", ", so splitting on the same
                    // separator rebuilds the list.
                    hotWords.clear();
                    //noinspection CollectionAddAllCanBeReplacedByConstructorArgument
                    hotWords.addAll(Arrays.asList(cachedHotWord.split(", ")));
                }
                listener.onHotWordsFinished();
            } else {
                // Run the task
                if (pendingTask != null) {
                    // A second call while a request runs returns without calling the listener; the
                    // running request's callback reports instead.
                    return;
                }
                ApiTask.ApiTaskCallback callback = new ApiTask.ApiTaskCallback() {
                    // Every callback ends here: it clears pendingTask, replaces hotWords with at
                    // most the first ten results (12 results keep indices 0 to 9), and calls the
                    // listener even when the list is empty.
                    public final void onHotWordsReceived(@NonNull List<String> result) {
                        pendingTask = null;
                        hotWords.clear();
                        if (result.size() > 10) {
                            hotWords.addAll(result.subList(0, 10));
                        } else {
                            hotWords.addAll(result);
                        }
                        // Cache and date are written only for a non-empty result, so a cancelled
                        // or failed call empties hotWords but leaves the stored cache in place.
                        if (!hotWords.isEmpty()) {
                            Context context = freeWordPresenter.getContext();
                            List<String> hotWordList = hotWords;
                            String[] hotWordArr =
                                    hotWordList.toArray(new String[hotWordList.size()]);
                            String hotWordStr = Arrays.toString(hotWordArr);
                            // Arrays.toString gives "[a, b, c]"; dropping the first and last
                            // characters stores "a, b, c", the form the cache branch splits.
                            hotWordStr = hotWordStr.substring(1, hotWordStr.length() - 1);
                            SharedPreferences.Editor editor =
                                    context.getSharedPreferences("hot_word",
                                            Context.MODE_PRIVATE).edit();
                            editor.putString("hot_word", hotWordStr);
                            editor.apply();
                            // Saved with the same yyyy/MM/dd pattern that loadHotWords parses
                            // back.
                            String dateStr = DateFormatUtil.formatDateWithLocale(
                                    "yyyy/MM/dd", AbTestUtil.SearchResultHopeRegister.getNow(),
                                    RikunabiNextConstants.JAPAN_LOCALE);
                            editor =
                                    context.getSharedPreferences("hot_word", Context.MODE_PRIVATE).edit();
                            editor.putString("hot_word_get_date", dateStr);
                            editor.apply();
                        }
                        listener.onHotWordsFinished();
                    }

                    @Override
                    public void onCancelled() {
                        // Cancel reports an empty result, so the listener still fires and
                        // pendingTask is cleared.
                        onHotWordsReceived(Collections.emptyList());
                    }

                    @Override
                    public void onError(int i, int i1) {
                        // Errors take the same empty-result path as a cancel.
                        onHotWordsReceived(Collections.emptyList());
                    }

                    @Override
                    public void onSuccess(Object o) {
                        // The success payload is cast to HotWord and its wordList is passed on.
                        List<String> hotWordList = ((HotWord) o).wordList;
                        onHotWordsReceived(hotWordList);
                    }
                };
                ApiTask task = WebApiService.createListTask(WebApiConstants.URLS.HOT_WORD, null,
                        new WebApiService$20());
                task.enqueue(callback);
                // Set after enqueue; from here on it blocks a second request until a callback
                // clears it.
                pendingTask = task;
            }
        } catch (ParseException e) {
            // 何もしない
        }
    }
}
