/*
 * Stores condition search history through the app data content provider, newest search_date first.
 * getAll reads synchronously through Mapper, and getRecent reads asynchronously through
 * HistoryLoaderTaskHandler; both start from a fresh QueryParam. addHistory first removes an
 * earlier duplicate among the newest entries. It then drops the oldest row when the count is at
 * the cap, and finally inserts the new entry.
 */
package jp.co.solnevan.rikunabinext.data.store.db.appdata.dao;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import jp.co.solnevan.rikunabinext.ServerDefinitionKt;
import jp.co.solnevan.rikunabinext.data.DaoUtil;
import jp.co.solnevan.rikunabinext.data.entity.db.appdata.SearchHistoryDto;
import jp.co.solnevan.rikunabinext.data.store.db.appdata.AppDataContentProvider;
import jp.co.solnevan.rikunabinext.data.store.db.appdata.columns.SearchHistoryColumns;

import calvizo.core.ds.DaoAsyncQueryHandler;

/**
 * 条件検索履歴Dao
 */
public class SearchHistoryDao {

	/** マッパ */
	public static final Mapper mapper;

	/** カラムリスト */
	public static final String[] projection;

	/** URI */
	public static final Uri contentUri;

	public static final HistoryLoaderTaskHandler loaderTaskHandler;

	/** コンテキスト */
	public Context context;

	static {
		contentUri = Uri.withAppendedPath(AppDataContentProvider.contentUri, "history_table_rnn_api");
		projection = SearchHistoryColumns.columnList
				.toArray(new String[SearchHistoryColumns.columnList.size()]);
		mapper = new Mapper();
		loaderTaskHandler = new HistoryLoaderTaskHandler();
	}

	/**
	 * コンストラクタ
	 * 
	 * @param context
	 */
	public SearchHistoryDao(final Context context) {
		this.context = context;
	}

	/**
	 * クエリ用のUriと、実行コンテキストを持ったQueryParamを取得する
	 * 
	 * @return
	 */
	public final DaoUtil.QueryParam<SearchHistoryDto> createQueryParam() {
		final DaoUtil.QueryParam<SearchHistoryDto> queryParam = new DaoUtil.QueryParam<>();
		queryParam.context = this.context;
		queryParam.uri = SearchHistoryDao.contentUri;
		return queryParam;
	}

	/**
	 * 履歴を削除する
	 * 
	 * @param targetSearchHistory 削除対象
	 */
	public void delete(final SearchHistoryDto targetSearchHistory) {
		final DaoUtil.QueryParam<SearchHistoryDto> queryParam = this.createQueryParam();
		queryParam.selection = SearchHistoryColumns._ID + " = ?";
		// The row is matched by _ID, using getId() on the DTO.
		queryParam.selectionArgs = new String[] { String.valueOf(targetSearchHistory.getId()) };
		ServerDefinitionKt.deleteByQuery(queryParam);
	}

	/**
	 * 全ての履歴を取得する(検索日降順)
	 * 
	 * @return
	 */
	public List<SearchHistoryDto> getAll() {
		final DaoUtil.QueryParam<SearchHistoryDto> queryParam = this.createQueryParam();
		queryParam.projection = SearchHistoryDao.projection;
		// 検索日の降順にソート
		queryParam.sortOrder = "search_date desc";
		queryParam.cursorMapper = SearchHistoryDao.mapper;
		return ServerDefinitionKt.queryList(queryParam);
	}

	/**
	 * 指定件数分の最新の検索履歴を取得する。
	 * 
	 * @param maxCount 取得件数
	 * @param listener 取得成功時の処理
	 * @return タスク
	 */
	public AsyncTask<Void, Integer, List<SearchHistoryDto>> getRecent(final int maxCount,
			final DaoAsyncQueryHandler.OnQueryCompleteListener listener) {

		// The limit is appended to the sort order, so the ORDER BY clause ends with LIMIT;
		// maxCount 10 gives search_date desc limit 10.
		final DaoUtil.QueryParam<SearchHistoryDto> queryParam = this.createQueryParam();
		// 検索日の降順にソート
		queryParam.sortOrder = "search_date desc"
				+ " limit " + maxCount;
		queryParam.projection = SearchHistoryDao.projection;
		return ServerDefinitionKt.queryAsync(queryParam,listener,SearchHistoryDao.loaderTaskHandler);
	}

	/**
	 * 履歴を追加する。
	 * 
	 * @param searchHistoryDto 追加対象履歴
	 * @param maxCount 重複を確認する件数
	 */
	public void addHistory(final SearchHistoryDto searchHistoryDto, final int maxCount) {
		// 履歴の降順に拾ってくる
		final ArrayList<SearchHistoryDto> searchHistoryListDesc = (ArrayList<SearchHistoryDto>) this.getAll();
		
		// 重複チェック(履歴のmaxCountまで確認すれば良い)
		final int checkCount = searchHistoryListDesc.size() < maxCount 
				? searchHistoryListDesc.size()
				: maxCount;
		// checkCount is the smaller of the list size and maxCount, so next() never runs past the
		// end. With 2 stored entries and maxCount 5, only 2 are compared.
		final Iterator<SearchHistoryDto> it = searchHistoryListDesc.iterator();
		for (int i = 0; i < checkCount; i++) {
			final SearchHistoryDto existSearchHistory = it.next();
			// 重複
			if (searchHistoryDto.isDuplicateHistory(existSearchHistory)) {
				// 既存の履歴は削除する
				this.delete(existSearchHistory);
				// リストからも外す
				it.remove();
				// Stops at the first duplicate, so at most one earlier copy is removed per add.
				break;
			}
		}

		// 300件に達していたら一番古いものを捨てる
		if (300 == searchHistoryListDesc.size()) {
			// The size is checked after duplicate removal: with 300 stored and a duplicate found,
			// the size is 299 and nothing more is dropped. Otherwise index 299 is the oldest row,
			// because the list is in descending search_date order.
			this.delete(searchHistoryListDesc.get(299));
		}

		// The insert comes after the deletes, so a table that started with exactly 300 rows still
		// has 300.
		ServerDefinitionKt.insertAndGetId(this.createQueryParam(), searchHistoryDto.toContentValues());
	}

	/**
	 * O/R mapping用
	 */
	public static final class Mapper implements DaoUtil.CursorMapper {
		/**
		 * コンストラクタ
		 */
		private Mapper() {
			// 処理なし
		}

		@Override
		public Object map(final Cursor cursor) {
			return new SearchHistoryDto().initializeWithCursor(cursor);
		}
	}

	/**
	 * AsyncQueryHandler用のEntity生成ロジック
	 */
	public static final class HistoryLoaderTaskHandler implements DaoAsyncQueryHandler.LoaderTaskHandler {

		private HistoryLoaderTaskHandler() {
			// 処理なし
		}

		@Override
		public Object createEntity(final int token, final Cursor cursor) {
			return new SearchHistoryDto().initializeWithCursor(cursor);
		}
	}
}
