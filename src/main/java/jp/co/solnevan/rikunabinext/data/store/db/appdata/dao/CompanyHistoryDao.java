/*
 * Reads and deletes company search history rows through the app data content provider. Every
 * operation starts from createQueryParam, which fills in the held Context and the table URI. Each
 * method then adds its selection, projection, sort order or mapper and hands the param to a
 * ServerDefinitionKt helper. Mapper turns cursor rows into CompanyHistoryDto objects for getAll,
 * and HistoryLoaderTaskHandler does the same for loads through DaoAsyncQueryHandler.
 */
package jp.co.solnevan.rikunabinext.data.store.db.appdata.dao;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import java.util.List;

import jp.co.solnevan.rikunabinext.ServerDefinitionKt;
import jp.co.solnevan.rikunabinext.data.DaoUtil;
import jp.co.solnevan.rikunabinext.data.entity.db.appdata.CompanyHistoryDto;
import jp.co.solnevan.rikunabinext.data.store.db.appdata.AppDataContentProvider;
import jp.co.solnevan.rikunabinext.data.store.db.appdata.columns.CompanyHistoryColumns;

import calvizo.core.ds.DaoAsyncQueryHandler;

public class CompanyHistoryDao {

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
		contentUri = Uri.withAppendedPath(AppDataContentProvider.contentUri, "company_history_table");
		// toArray into an exactly sized array returns that new array, so a caller changing
		// projection leaves CompanyHistoryColumns.columns untouched.
		projection = CompanyHistoryColumns.columnList
				.toArray(new String[CompanyHistoryColumns.columnList.size()]);
		mapper = new Mapper();
		loaderTaskHandler = new HistoryLoaderTaskHandler();
	}

	/**
	 * コンストラクタ
	 * 
	 * @param context
	 */
	public CompanyHistoryDao(final Context context) {
		this.context = context;
	}

	/**
	 * クエリ用のUriと、実行コンテキストを持ったQueryParamを取得する
	 * 
	 * @return
	 */
	public final DaoUtil.QueryParam<CompanyHistoryDto> createQueryParam() {
		final DaoUtil.QueryParam<CompanyHistoryDto> queryParam = new DaoUtil.QueryParam<>();
		// A fresh param on each call means selection or sorting set by one method never leaks into
		// another.
		queryParam.context = this.context;
		queryParam.uri = CompanyHistoryDao.contentUri;
		return queryParam;
	}

	/**
	 * 会社検索履歴を削除する
	 * 
	 * @param companyHistoryDto 削除対象
	 */
	public void delete(final CompanyHistoryDto companyHistoryDto) {
		final DaoUtil.QueryParam<CompanyHistoryDto> queryParam = this.createQueryParam();
		// Matches the single row with this _ID, passing the id as a bound argument. An id with no
		// row deletes nothing.
		queryParam.selection = CompanyHistoryColumns._ID + " = ?";
		queryParam.selectionArgs = new String[] { String.valueOf(companyHistoryDto.id) };
		ServerDefinitionKt.deleteByQuery(queryParam);
	}

	/**
	 * 全ての会社検索履歴を取得する(検索日降順)
	 * 
	 * @return
	 */
	public List<CompanyHistoryDto> getAll() {
		final DaoUtil.QueryParam<CompanyHistoryDto> queryParam = this.createQueryParam();
		queryParam.projection = CompanyHistoryDao.projection;
		queryParam.sortOrder = "search_date desc";
		queryParam.cursorMapper = CompanyHistoryDao.mapper;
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
			return new CompanyHistoryDto().initializeWithCursor(cursor);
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
			// The token is ignored; every async row becomes a CompanyHistoryDto, built the same
			// way Mapper builds it.
			return new CompanyHistoryDto().initializeWithCursor(cursor);
		}
	}
}
