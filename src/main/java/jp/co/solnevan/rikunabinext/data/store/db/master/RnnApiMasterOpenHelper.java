/*
 * Creates and upgrades the SQLite database that holds the master code tables served by
 * MasterContentProvider. One shared helper comes from getInstance. onCreate runs each statement in
 * createStatements for a new database, and onUpgrade alters an older one. SQLiteOpenHelper
 * compares VERSION with the stored version to decide which of the two runs when the database is
 * opened.
 */
package jp.co.solnevan.rikunabinext.data.store.db.master;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class RnnApiMasterOpenHelper extends SQLiteOpenHelper {

    /**
     * Raising this makes SQLiteOpenHelper call onUpgrade with the stored version as oldVersion the
     * next time the database is opened.
     */
    private static final int VERSION = 3;

    private static final String DB_NAME = "rikunabiMaster_RNN_API.db";

    /**
     * Set on the first getInstance call and reused after that.
     */
    public static RnnApiMasterOpenHelper instance;

    /**
     * All sixteen tables have a name column and a seq column declared NOT NULL UNIQUE.
     * obsess_table already includes the sys_code, sys_name, sys_name_seo and sys_seq columns that
     * onUpgrade adds to older databases.
     */
    public static final String[] createStatements = {
            "CREATE TABLE [large_area_table] ([large_area_code] TEXT NOT NULL UNIQUE,[code] TEXT NOT NULL UNIQUE,[name] TEXT,[seq] INTEGER NOT NULL UNIQUE,PRIMARY KEY(large_area_code));",
            "CREATE TABLE [middle_area_table] ([large_area_code] TEXT NOT NULL ,[middle_area_code] TEXT NOT NULL UNIQUE,[code] TEXT NOT NULL UNIQUE,[name] TEXT,[seq] INTEGER NOT NULL UNIQUE,PRIMARY KEY(middle_area_code));",
            "CREATE TABLE [small_area_table] ([large_area_code] TEXT NOT NULL ,[middle_area_code] TEXT NOT NULL ,[city_code] TEXT NOT NULL UNIQUE,[code] TEXT NOT NULL UNIQUE,[name] TEXT,[seq] INTEGER NOT NULL UNIQUE,PRIMARY KEY(code));",
            "CREATE TABLE [indus_sys_table] ([category_code] TEXT NOT NULL UNIQUE,[code] TEXT NOT NULL UNIQUE,[name] TEXT,[seq] INTEGER NOT NULL UNIQUE,[alt_seq] INTEGER NOT NULL,PRIMARY KEY(category_code));",
            "CREATE TABLE [indus_table] ([category_code] TEXT,[code] TEXT NOT NULL UNIQUE,[name] TEXT,[alt_seq] INTEGER NOT NULL,[seq] INTEGER NOT NULL UNIQUE,PRIMARY KEY(code));",
            "CREATE TABLE [category_table] ([category_code] TEXT NOT NULL UNIQUE,[code] TEXT NOT NULL UNIQUE,[name] TEXT,[seq] INTEGER NOT NULL UNIQUE,PRIMARY KEY(category_code));",
            "CREATE TABLE [type_sys_table] ([category_code] TEXT NOT NULL ,[middle_category_code] TEXT NOT NULL UNIQUE,[code] TEXT NOT NULL UNIQUE,[name] TEXT,[seq] INTEGER NOT NULL UNIQUE,PRIMARY KEY(middle_category_code));",
            "CREATE TABLE [type_table] ([category_code] TEXT NOT NULL ,[middle_category_code] TEXT NOT NULL ,[code] TEXT NOT NULL UNIQUE,[name] TEXT,[seq] INTEGER NOT NULL UNIQUE,PRIMARY KEY(code));",
            "CREATE TABLE [large_skill_table] ([category_code] TEXT NOT NULL ,[code] TEXT NOT NULL ,[name] TEXT NOT NULL ,[middle_category_code] TEXT NOT NULL ,[middle_category_name] TEXT NOT NULL ,[concat_name] TEXT NOT NULL ,[seq] INTEGER NOT NULL UNIQUE,PRIMARY KEY(middle_category_code));",
            "CREATE TABLE [middle_skill_table] ([category_code] TEXT NOT NULL ,[middle_category_code] TEXT NOT NULL ,[name] TEXT,[seq] INTEGER NOT NULL UNIQUE,PRIMARY KEY(middle_category_code));",
            "CREATE TABLE [skill_table] ([middle_category_code] TEXT,[code] TEXT NOT NULL UNIQUE,[name] TEXT,[alt_seq] INTEGER NOT NULL,[seq] INTEGER NOT NULL UNIQUE,PRIMARY KEY(code));",
            "CREATE TABLE [employee_table] ([code] TEXT NOT NULL UNIQUE,[name] TEXT,[seq] INTEGER NOT NULL UNIQUE,PRIMARY KEY(code));",
            "CREATE TABLE [estab_table] ([code] TEXT NOT NULL UNIQUE,[name] TEXT,[seq] INTEGER NOT NULL UNIQUE,PRIMARY KEY(code));",
            "CREATE TABLE [obsess_table] ([code] TEXT NOT NULL UNIQUE,[name] TEXT,[div] TEXT,[seq] INTEGER NOT NULL UNIQUE,[sys_code] TEXT NOT NULL,[sys_name] TEXT NOT NULL,[sys_name_seo] TEXT NOT NULL,[sys_seq] INTEGER NOT NULL,PRIMARY KEY(code));",
            "CREATE TABLE [income_table] ([code] TEXT NOT NULL UNIQUE,[name] TEXT,[seq] INTEGER NOT NULL UNIQUE,PRIMARY KEY(code));",
            "CREATE TABLE [company_scale_table] ([code] TEXT NOT NULL UNIQUE,[name] TEXT,[seq] INTEGER NOT NULL UNIQUE,PRIMARY KEY(code));"};

    public RnnApiMasterOpenHelper(Context context) {
        super(context, DB_NAME, null, VERSION);
    }

    /**
     * Synchronized so that concurrent first calls build only one helper. The context passed on
     * that first call is the one the helper keeps.
     */
    public synchronized static RnnApiMasterOpenHelper getInstance (Context context) {
        if (RnnApiMasterOpenHelper.instance == null) {
            RnnApiMasterOpenHelper.instance = new RnnApiMasterOpenHelper(context);
        }
        return RnnApiMasterOpenHelper.instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Statements run in array order; if any execSQL throws, creation fails and the exception
        // propagates.
        for (String sql : createStatements) {
            db.execSQL(sql);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Only databases stored at version 1 take this branch. An upgrade from version 2 to 3 runs
        // no statements here.
        if (oldVersion < 2) {
            // SQLite needs a non-null default to add a NOT NULL column to a table that may already
            // hold rows, so existing rows get '0' or 0.
            db.execSQL(
                    "ALTER TABLE obsess_table ADD COLUMN sys_code TEXT NOT NULL DEFAULT '0' ");
            db.execSQL(
                "ALTER TABLE obsess_table ADD COLUMN sys_name TEXT NOT NULL DEFAULT '0' ");
            db.execSQL(
                    "ALTER TABLE obsess_table ADD COLUMN sys_name_seo TEXT NOT NULL DEFAULT '0' ");
            db.execSQL(
                "ALTER TABLE obsess_table ADD COLUMN sys_seq INTEGER NOT NULL DEFAULT 0 ");
        }
    }
}
