package jp.co.solnevan.rikunabinext.presentation.presenter;

import android.content.Context;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import jp.co.solnevan.rikunabinext.R;
import jp.co.solnevan.rikunabinext.data.entity.SearchCondition;
import jp.co.solnevan.rikunabinext.data.store.api.WebApiTask;

/**
 * 検索結果一覧の読み込みと検討リストの追加・削除の状態を持つヘルパー。
 * 応答を受ける各コールバック(SearchResultListHelper$N)が destroyed を見て、破棄後の応答を捨てる。
 */
public class SearchResultListHelper {

    /** 検索結果一覧の並び順(タブ) */
    public enum Sort {
        TOPIC(R.string.search_result_sort_topic, SearchCondition.FindJobSort.TOPIC),
        NEW(R.string.search_result_sort_new, SearchCondition.FindJobSort.NEW),
        ALERT(R.string.search_result_sort_alert, SearchCondition.FindJobSort.ALERT);

        public final int titleResId;
        public final SearchCondition.FindJobSort searchParam;

        Sort(int titleResId, SearchCondition.FindJobSort searchParam) {
            this.titleResId = titleResId;
            this.searchParam = searchParam;
        }

        public String getTitle(@NonNull Context context) {
            return context.getString(titleResId);
        }

        /** 検索APIに渡す並び順 */
        public SearchCondition.FindJobSort toSearchParam() {
            return searchParam;
        }
    }

    /** 検索結果一覧への遷移元(アクセスログの種別) */
    public enum From {
        SEARCH_TOP,
        HOME,
        APPINDEXING
    }

    /** 読み込みに失敗した対象 */
    public enum LoadType {
        TORVANO_JOB_ID_LIST
    }

    /** 読み込み結果を受け取る画面 */
    public interface Callback {
        void onLoadError(LoadType type);
    }

    public Context context;
    public Callback callback;
    public boolean destroyed;
    public boolean hasNextPage = true;

    public WebApiTask task;
    public WebApiTask addTask;
    public WebApiTask deleteTask;

    /** 検討リストに登録済みの求人ID */
    public final List<String> considerJobIds = new ArrayList<>();

    public SearchResultListHelper(Context context, Callback callback) {
        this.context = context;
        this.callback = callback;
    }
}
