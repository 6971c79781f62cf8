/*
 * Looks up and saves master hash entries, keyed by hash_name, through the app data content
 * provider. findByHashName queries by name and maps the first row to a MasterHashDto, giving null
 * when none exists. save uses that null test to choose between inserting a new row and updating
 * the existing one. Each step builds its own QueryParam from createQueryParam, which holds the
 * Context and the table URI.
 */
package jp.co.solnevan.rikunabinext.data.store.db.appdata.dao;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import androidx.annotation.Nullable;

import jp.co.solnevan.rikunabinext.ServerDefinitionKt;
import jp.co.solnevan.rikunabinext.data.DaoUtil;
import jp.co.solnevan.rikunabinext.data.entity.db.appdata.MasterHashDto;
import jp.co.solnevan.rikunabinext.data.store.db.appdata.AppDataContentProvider;
import jp.co.solnevan.rikunabinext.data.store.db.appdata.columns.LastAccessTimeColumns;
import jp.co.solnevan.rikunabinext.data.store.db.appdata.columns.MasterHashColumns;

public class MasterHashDao {

	/** テーブルURI */
	public static final Uri contentUri;

	/** マッパ */
	public static final Mapper mapper;

	/** コンテキスト */
	public Context context;

	static {
		contentUri = Uri.withAppendedPath(AppDataContentProvider.contentUri, "master_hash_table");
		// カラムリスト(未使用)
		final String[] projection = MasterHashColumns.columnList
				.toArray(new String[LastAccessTimeColumns.columnList.size()]);
		mapper = new Mapper();
	}

	/**
	 * コンストラクタ
	 * 
	 * @param context
	 */
	public MasterHashDao(final Context context) {
		this.context = context;
	}

	/**
	 * クエリ用のUriと、実行コンテキストを持ったQueryParamを取得する
	 * 
	 * @return
	 */
	public final DaoUtil.QueryParam<MasterHashDto> createQueryParam() {
		// コンテキストはこのクラスが保持しているものを使う
		final DaoUtil.QueryParam<MasterHashDto> queryParam = new DaoUtil.QueryParam<>();
		queryParam.context = this.context;
		queryParam.uri = MasterHashDao.contentUri;
		return queryParam;
	}

	/**
	 * ハッシュ名から取得対象を指定
	 * 
	 * @param hashName ハッシュ名
	 * @return 取得対象
	 */
	@Nullable
	public MasterHashDto findByHashName(final String hashName) {
		final DaoUtil.QueryParam<MasterHashDto> queryParam = this.createQueryParam();
		queryParam.selection = "hash_name = ?";
		// The name is a bound argument, so any characters in it are matched literally.
		queryParam.selectionArgs = new String[] { hashName };
		queryParam.cursorMapper = MasterHashDao.mapper;
		return ServerDefinitionKt.queryFirst(queryParam);
	}

	/**
	 * マスタハッシュを保存する
	 * 
	 * @param masterHashDto 保存対象
	 */
	public void save(final MasterHashDto masterHashDto) {
		// Example: saving hash_name X when no row has X inserts one row; saving X again updates
		// every row whose hash_name is X.
		if (this.findByHashName(masterHashDto.hashName) == null) {
			ServerDefinitionKt.insertAndGetId(this.createQueryParam(), masterHashDto.toContentValues());
		} else {
			final DaoUtil.QueryParam<MasterHashDto> queryParam = this.createQueryParam();
			queryParam.selection = "hash_name = ?";
			queryParam.selectionArgs = new String[] { masterHashDto.hashName };
			// The update writes whatever toContentValues holds, so the stored values become the
			// DTO's values.
			ServerDefinitionKt.updateByQuery(queryParam, masterHashDto.toContentValues());
		}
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
			return new MasterHashDto().initializeWithCursor(cursor);
		}
	}
}
