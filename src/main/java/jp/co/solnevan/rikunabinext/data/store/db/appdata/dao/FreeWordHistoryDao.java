/*
 * Reads and deletes free-word search history rows through the app data content provider. Each call
 * gets a fresh QueryParam from createQueryParam, carrying the held Context and the table URI, and
 * adds its own selection or sorting. It then passes the param to a ServerDefinitionKt helper.
 * getAll sets Mapper, so each cursor row becomes a FreeWordHistoryDto.
 */
package jp.co.solnevan.rikunabinext.data.store.db.appdata.dao;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import java.util.List;

import jp.co.solnevan.rikunabinext.ServerDefinitionKt;
import jp.co.solnevan.rikunabinext.data.DaoUtil;
import jp.co.solnevan.rikunabinext.data.entity.db.appdata.FreeWordHistoryDto;
import jp.co.solnevan.rikunabinext.data.store.db.appdata.AppDataContentProvider;
import jp.co.solnevan.rikunabinext.data.store.db.appdata.columns.FreeWordHistoryColumns;

/**
 * フリーワード検索履歴Dao
 */
public class FreeWordHistoryDao {

	/** マッパ */
	public static final Mapper mapper;

	/** カラムリスト */
	public static final String[] projection;

	/** URI */
	public static final Uri contentUri;

	/** コンテキスト */
	public Context context;

	static {
		contentUri = Uri.withAppendedPath(AppDataContentProvider.contentUri, "freeword_history_table");
		// The exactly sized target array is filled and returned, so this projection is a copy
		// separate from FreeWordHistoryColumns.columns.
		projection = FreeWordHistoryColumns.columnList
				.toArray(new String[FreeWordHistoryColumns.columnList.size()]);
		mapper = new Mapper();
	}

	/**
	 * コンストラクタ
	 * 
	 * @param context
	 */
	public FreeWordHistoryDao(final Context context) {
		this.context = context;
	}

	/**
	 * クエリ用のUriと、実行コンテキストを持ったQueryParamを取得する
	 * 
	 * @return
	 */
	public final DaoUtil.QueryParam<FreeWordHistoryDto> createQueryParam() {
		final DaoUtil.QueryParam<FreeWordHistoryDto> queryParam = new DaoUtil.QueryParam<>();
		queryParam.context = this.context;
		queryParam.uri = FreeWordHistoryDao.contentUri;
		return queryParam;
	}

	/**
	 * フリーワード履歴を削除する
	 * 
	 * @param freeWordHistoryDto 削除対象
	 */
	public void delete(final FreeWordHistoryDto freeWordHistoryDto) {
		final DaoUtil.QueryParam<FreeWordHistoryDto> queryParam = this.createQueryParam();
		// Deletes only the row whose _ID equals the DTO's id, which is bound as an argument. A
		// missing id removes nothing.
		queryParam.selection = FreeWordHistoryColumns._ID + " = ?";
		queryParam.selectionArgs = new String[] { String.valueOf(freeWordHistoryDto.id) };
		ServerDefinitionKt.deleteByQuery(queryParam);
	}

	/**
	 * 全てのフリーワード検索履歴を取得する(検索日降順)
	 * 
	 * @return
	 */
	public List<FreeWordHistoryDto> getAll() {
		final DaoUtil.QueryParam<FreeWordHistoryDto> queryParam = this.createQueryParam();
		queryParam.projection = FreeWordHistoryDao.projection;
		// This table sorts on its date column, not search_date, matching the name in
		// FreeWordHistoryColumns.
		queryParam.sortOrder = "date desc";
		queryParam.cursorMapper = FreeWordHistoryDao.mapper;
		return ServerDefinitionKt.queryList(queryParam);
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
			return new FreeWordHistoryDto().initializeWithCursor(cursor);
		}
	}
}
