/*
 * Maps content URIs under this provider's authority to match codes for the master data tables kept
 * in the RnnApiMasterOpenHelper database. Each code is a hundreds prefix for its data group plus a
 * small offset; for example, the large, middle and small area tables get 101, 102 and 103. The two
 * overrides supply the database helper and the URI matcher that BaseContentProvider works with.
 */
package jp.co.solnevan.rikunabinext.data.store.db.master;

import android.content.UriMatcher;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

import jp.co.solnevan.rikunabinext.data.store.db.BaseContentProvider;

public class MasterContentProvider extends BaseContentProvider {

	/**
	 * コンテントプロパイダのベースuri
	 */
	public static final Uri contentUri = Uri
			.parse("content://jp.co.solnevan.rikunabinext.sqlite.data.provider.MasterContentProvider/");

	/**
	 * 選択コードプレフィックス
	 */
	private static final int AREA = 100; // エリア
	/**
	 * Prefix for the industry tables, giving 201 and 202.
	 */
	private static final int INDUS = 200;
	private static final int TYPE = 300; // 職種
	private static final int COBALT_SKILL = 400; // コバルト用
	private static final int EMPLOYEE = 500; // 従業員
	/**
	 * Prefix for estab_table, giving 601.
	 */
	private static final int ESTAB = 600;
	private static final int OBSESS = 700; // こだわり
	private static final int INCOME = 800; // 年収
	private static final int COMPANY_SCALE  = 900; // 企業規模

	/**
	 * Must equal the host part of contentUri for URIs built from that base to match.
	 */
	public static final String AUTHORITY = "jp.co.solnevan.rikunabinext.sqlite.data.provider.MasterContentProvider";

	/**
	 * These names are both the URI paths registered below and the table names created in
	 * RnnApiMasterOpenHelper.createStatements.
	 */
	public static final String LARGE_AREA_TABLE = "large_area_table";
	public static final String MIDDLE_AREA_TABLE = "middle_area_table";
	public static final String SMALL_AREA_TABLE = "small_area_table";
	public static final String INDUS_SYS_TABLE = "indus_sys_table";
	public static final String INDUS_TABLE = "indus_table";
	public static final String CATEGORY_TABLE = "category_table";
	public static final String TYPE_SYS_TABLE = "type_sys_table";
	public static final String TYPE_TABLE = "type_table";
	public static final String LARGE_COBALT_SKILL_TABLE = "large_skill_table";
	public static final String MIDDLE_COBALT_SKILL_TABLE = "middle_skill_table";
	public static final String COBALT_SKILL_TABLE = "skill_table";
	public static final String EMPLOYEE_TABLE = "employee_table";
	public static final String ESTAB_TABLE = "estab_table";
	public static final String OBSESS_TABLE = "obsess_table";
	public static final String INCOME_TABLE = "income_table";
	public static final String COMPANY_SCALE_TABLE = "company_scale_table";

	@Override
	public SQLiteOpenHelper createOpenHelper() {
		// Returns the process-wide helper, so all provider calls share one database connection
		// helper.
		return RnnApiMasterOpenHelper.getInstance(getContext());
	}

	@Override
	public UriMatcher createUriMatcher() {
		// Paths not registered below yield UriMatcher.NO_MATCH.
		UriMatcher mMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        mMatcher.addURI(AUTHORITY, LARGE_AREA_TABLE, AREA + 1);
        mMatcher.addURI(AUTHORITY, MIDDLE_AREA_TABLE, AREA + 2);
        mMatcher.addURI(AUTHORITY, SMALL_AREA_TABLE, AREA + 3);
        mMatcher.addURI(AUTHORITY, INDUS_SYS_TABLE, INDUS + 1);
        mMatcher.addURI(AUTHORITY, INDUS_TABLE, INDUS + 2);
        // category_table and type_sys_table are both registered with TYPE + 1, which is 301.
        mMatcher.addURI(AUTHORITY, CATEGORY_TABLE, TYPE + 1);
        mMatcher.addURI(AUTHORITY, TYPE_SYS_TABLE, TYPE + 1);
        mMatcher.addURI(AUTHORITY, TYPE_TABLE, TYPE + 3);
        // Skill codes: large_skill_table is 401, middle_skill_table is 403 and skill_table is 402.
        mMatcher.addURI(AUTHORITY, LARGE_COBALT_SKILL_TABLE, COBALT_SKILL + 1);
        mMatcher.addURI(AUTHORITY, MIDDLE_COBALT_SKILL_TABLE, COBALT_SKILL + 3);
        mMatcher.addURI(AUTHORITY, COBALT_SKILL_TABLE, COBALT_SKILL + 2);
        mMatcher.addURI(AUTHORITY, EMPLOYEE_TABLE, EMPLOYEE + 1);
        mMatcher.addURI(AUTHORITY, ESTAB_TABLE, ESTAB + 1);
        mMatcher.addURI(AUTHORITY, OBSESS_TABLE, OBSESS + 1);
        mMatcher.addURI(AUTHORITY, INCOME_TABLE, INCOME + 1);
        mMatcher.addURI(AUTHORITY, COMPANY_SCALE_TABLE, COMPANY_SCALE + 1);
		return mMatcher;
	}

}
