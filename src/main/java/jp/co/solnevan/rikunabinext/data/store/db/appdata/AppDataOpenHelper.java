package jp.co.solnevan.rikunabinext.data.store.db.appdata;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import jp.co.solnevan.rikunabinext.RNNRuntimeException;
import jp.co.solnevan.rikunabinext.ServerDefinitionKt;
import jp.co.solnevan.rikunabinext.data.store.db.master.dao.MiddleAreaDao;
import jp.co.solnevan.rikunabinext.data.store.db.master.dao.SmallAreaDao;
import jp.co.solnevan.rikunabinext.util.NotificationUtil;

import calvizo.sds.util.ExceptionUtil;

/**
 * Holds the app's own tables in "rikunabi.db". Every table shape has to be reachable two ways: a
 * fresh install through createSchema, and an existing install through the onUpgrade chain. A
 * change to a table therefore means editing createSchema (and upgradeSchema where the table
 * appears there, but for member_table), adding a step to onUpgrade, and raising the version number.
 */
public class AppDataOpenHelper extends SQLiteOpenHelper {

    /**
     * Set once in the constructor and used for error reports, for the notification preference
     * written in onUpgrade, and for loading area masters from assets.
     */
    public Context context;

    public static AppDataOpenHelper instance;

    /**
     * Only records the name and version; SQLiteOpenHelper opens the file, and so runs onCreate,
     * onUpgrade or onDowngrade, on the first getWritableDatabase or getReadableDatabase call.
     */
    public AppDataOpenHelper(Context context) {
        // The 39 passed here is the newVersion every callback receives; raising it makes each
        // existing install run onUpgrade once, with its stored version as oldVersion. A null
        // factory gives default cursors.
        super(
                context,
                "rikunabi.db",
                null,
                39
                );
        this.context = context;
    }

    /**
     * Statement order in createSchema matters here: the CREATE INDEX follows view_job_table's
     * CREATE, because an index cannot be made before its table.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {

        try {
            for (String schema : createSchema) {
                db.execSQL(schema);
            }
        } catch (Exception e) {
            // The exception is reported and not rethrown, so no error reaches the caller and
            // opening goes on; statements after the failing one do not run.
            ExceptionUtil.send(context, e, "APP_DATA_CREATE");
        }

    }

    /**
     * Overrides the base behavior of throwing when the requested version is lower; here the two
     * versions are only reported, so the open goes on with the schema left as it is.
     */
    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        final String message = "onDowngrade is called!"
                + " oldVersion is " + oldVersion
                + " and newVersion is " + newVersion;
        ExceptionUtil.send(context, new RNNRuntimeException(message), "APP_DATE_DOWNGRADE");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Each step is its own if, not else-if, so an install passes every step whose range covers
        // its oldVersion, top to bottom. For example oldVersion 12 skips the view_job_table CREATE
        // and the last_view_time step, adds already_applied, permit_recommended_list_alert,
        // exclude_keyword and went_app_form, then runs every later step whose bound exceeds 12.
        // SQLiteOpenHelper runs the whole method in one transaction.
        try {
            // Installs at version 4 or earlier keep their old search history under the _bak name.
            // upgradeSchema then builds history, sent item and update tables at their current shape,
            // and member_table up to permit_recommended_list_alert. This is why several later steps
            // start from 4 < oldVersion; the member steps from 17 on add the rest.
            if (4 >= oldVersion) {
                // Keeping the old rows under the _bak name frees history_table_rnn_api for the
                // CREATE in upgradeSchema.
                db.execSQL("ALTER TABLE history_table_rnn_api RENAME TO history_table_rnn_api_bak");
                // The CREATE statements in upgradeSchema have no IF NOT EXISTS, so this path needs
                // member_table, sent_item_table and update_table to be absent; if one exists,
                // execSQL throws and the catch below rethrows, rolling the upgrade back.
                for (String schema : upgradeSchema) {
                    db.execSQL(schema);
                }
            }
            // When SQLiteOpenHelper calls this, newVersion is the constructor's 39, so only
            // oldVersion 5 takes this step; version 4 and earlier get the column from
            // upgradeSchema.
            if (5 == oldVersion && 6 <= newVersion) {
                db.execSQL("ALTER TABLE member_table ADD COLUMN permit_detailed_alert BOOLEAN");
            }
            if (6 >= oldVersion) {
                // upgradeSchema lacks this table, so versions 4 and earlier need it here as well
                // as 5 and 6.
                db.execSQL("CREATE TABLE [last_access_time_table] ([_id] INTEGER PRIMARY KEY AUTOINCREMENT,"
                        + "[job_id] TEXT NOT NULL UNIQUE,"
                        + "[last_access_time] DATETIME NOT NULL)");
            }
            if (4 < oldVersion && 7 >= oldVersion) {
                db.execSQL("ALTER TABLE member_table ADD COLUMN permit_new_arrival_jobs_alert BOOLEAN");
            }
            // Version 8 had no history table. Versions 5 to 7 keep theirs, and 4 and earlier get it
            // from upgradeSchema.
            if (8 == oldVersion) {
                db.execSQL("CREATE TABLE [history_table_rnn_api] ([_id] INTEGER PRIMARY KEY AUTOINCREMENT,"
                        + "[search_date] DATETIME NOT NULL,"
                        + "[large_area_code] TEXT,"
                        + "[large_area_name] TEXT,"
                        + "[middle_area_code] TEXT,"
                        + "[middle_area_name] TEXT,"
                        + "[small_area_code] TEXT,"
                        + "[small_area_name] TEXT,"
                        + "[head_office_flag] INTEGER,"
                        + "[large_job_type_code] TEXT,"
                        + "[large_job_type_name] TEXT,"
                        + "[middle_job_type_code] TEXT,"
                        + "[middle_job_type_name] TEXT,"
                        + "[small_job_type_code] TEXT,"
                        + "[small_job_type_name] TEXT,"
                        + "[large_biz_type_code] TEXT,"
                        + "[large_biz_type_name] TEXT,"
                        + "[middle_biz_type_code] TEXT,"
                        + "[middle_biz_type_name] TEXT,"
                        + "[large_skill_code] TEXT,"
                        + "[large_skill_name] TEXT,"
                        + "[middle_skill_code] TEXT,"
                        + "[middle_skill_name] TEXT,"
                        + "[small_skill_code] TEXT,"
                        + "[small_skill_name] TEXT,"
                        + "[establishment_code] TEXT,"
                        + "[establishment_name] TEXT,"
                        + "[employment_code] TEXT,"
                        + "[employment_name] TEXT,"
                        + "[kodawari_code] TEXT,"
                        + "[kodawari_name] TEXT,"
                        + "[income_code] TEXT,"
                        + "[income_name] TEXT,"
                        + "[company_scale_code] TEXT,"
                        + "[company_scale_name] TEXT,"
                        + "[welcome_new_flag] BOOLEAN NOT NULL DEFAULT '0',"
                        + "[new_arrived_flag] BOOLEAN NOT NULL DEFAULT '0',"
                        + "[keyword] TEXT,"
                        + "[keyword_search_div] INTEGER,"
                        + "[exclude_keyword] TEXT,"
                        + "[condition_id] TEXT)");
            }
            if (4 < oldVersion && 9 >= oldVersion) {
                // An ALTER without a default leaves existing rows NULL in the new column. The
                // update below sets them to TRUE, matching the DEFAULT '1' that a member_table
                // from createSchema or upgradeSchema has.
                db.execSQL("ALTER TABLE member_table ADD COLUMN permit_examination_expire_alert BOOLEAN");
                final Cursor cursor = db.rawQuery("select * from member_table", null);
                try (cursor) {
                    // Only a non-empty table needs the update; with a null where clause, update
                    // writes the value to every row.
                    if (0 < cursor.getCount()) {
                        final ContentValues v = new ContentValues(1);
                        v.put("permit_examination_expire_alert", Boolean.TRUE);
                        db.update("member_table", v, null, null);
                    }
                }
            }
            if (10 >= oldVersion) {
                db.execSQL("CREATE TABLE [view_job_table] ("
                        + "[_id] INTEGER PRIMARY KEY AUTOINCREMENT,"
                        + "[job_id] TEXT NOT NULL UNIQUE,"
                        + "[view_count] INTEGER NOT NULL,"
                        + "[end_date] DATETIME NOT NULL,"
                        + "[will_not_apply] BOOLEAN NOT NULL DEFAULT '0',"
                        + "[last_view_time] DATETIME ,"
                        + "[already_applied] BOOLEAN,"
                        + "[went_app_form] BOOLEAN NOT NULL DEFAULT '0',"
                        + "[considered_view_count] INTEGER NOT NULL DEFAULT '0',"
                        + "[last_promotion_time] DATETIME,"
                        + "[total_view_time] LONG NOT NULL DEFAULT '0',"
                        + "[showed_apply_immediately_balloon] BOOLEAN NOT NULL DEFAULT '0');");

                // The index must follow the CREATE above; createSchema holds the same pair for
                // fresh installs.
                db.execSQL("CREATE INDEX idx_job_table_job_id on [view_job_table]([job_id])");
            }

            if (11 == oldVersion) {
                // A view_job_table from version 11 lacks last_view_time, while 12 already has it,
                // so only 11 adds it here; already_applied below is missing from both.
                db.execSQL("ALTER TABLE view_job_table  ADD COLUMN last_view_time DATETIME");
            }

            if (11 == oldVersion || 12 == oldVersion) {
                db.execSQL("ALTER TABLE view_job_table  ADD COLUMN already_applied BOOLEAN");
            }

            if (4 < oldVersion && 13 >= oldVersion) {
                // Same pattern as permit_examination_expire_alert above: rows present before the
                // ALTER get NULL and are then set TRUE, matching the DEFAULT '1' in createSchema.
                db.execSQL("ALTER TABLE member_table ADD COLUMN permit_recommended_list_alert BOOLEAN");
                final Cursor cursor = db.rawQuery("select * from member_table", null);
                try (cursor) {
                    if (0 < cursor.getCount()) {
                        final ContentValues v = new ContentValues(1);
                        v.put("permit_recommended_list_alert", Boolean.TRUE);
                        db.update("member_table", v, null, null);
                    }
                }
            }

            // Versions 5 to 14 lack exclude_keyword. Version 8 gets it from the CREATE above and 4
            // and earlier from upgradeSchema, and SQLite rejects adding a column that already
            // exists.
            if (4 < oldVersion && 15 > oldVersion && 8 != oldVersion) {
                db.execSQL("alter table history_table_rnn_api add column exclude_keyword TEXT;");
            }

            if (4 < oldVersion && 16 > oldVersion && 10 < oldVersion) {
                db.execSQL("ALTER TABLE view_job_table ADD COLUMN went_app_form BOOLEAN NOT NULL DEFAULT '0'");
            }

            if (17 > oldVersion) {
                // SQLite accepts a NOT NULL column in ALTER only with a non-null default, so every
                // existing member row starts at 1.
                db.execSQL("ALTER TABLE member_table ADD COLUMN permit_new_pubmt BOOLEAN NOT NULL DEFAULT '1'");
            }

            if (18 > oldVersion) {
                db.execSQL("CREATE TABLE [master_hash_table] ([_id] INTEGER PRIMARY KEY AUTOINCREMENT,"
                        + "[hash_name] TEXT NOT NULL UNIQUE,"
                        + "[hash_value] TEXT NOT NULL)");
            }

            if (19 > oldVersion) {
                db.execSQL("CREATE TABLE [company_history_table] ([_id] INTEGER PRIMARY KEY AUTOINCREMENT,"
                        + "[search_date] DATETIME NOT NULL,"
                        + "[keyword] TEXT,"
                        + "[keyword_search_div] INTEGER )");
                // The NOT NULL default gives every existing member row 0.
                db.execSQL("ALTER TABLE member_table ADD COLUMN permit_apply_welcome BOOLEAN NOT NULL DEFAULT '0'");

                // Dropping discards any saved sent items, and the table is re-created at the
                // createSchema shape. Every oldVersion that reaches here is also below 27, so the
                // same drop and create runs again in the step for 27.
                db.execSQL("DROP TABLE IF EXISTS sent_item_table");
                db.execSQL("CREATE TABLE \"sent_item_table\" ("
                        + "[_id] INTEGER PRIMARY KEY AUTOINCREMENT,"
                        + "[message_id] TEXT NOT NULL UNIQUE,"
                        + "[corp_code] TEXT NOT NULL,"
                        + "[window_code] TEXT NOT NULL,"
                        + "[title] TEXT,"
                        + "[to] TEXT,"
                        + "[sent_date] DATETIME NOT NULL,"
                        + "[summary] TEXT,"
                        + "[pubmit_end_flag] INTEGER NOT NULL,"
                        + "[msg_occr_route] TEXT NOT NULL,"
                        + "[is_star] INTEGER NOT NULL DEFAULT 0)");
            }

            if (20 > oldVersion) {
                // Both columns are NOT NULL DEFAULT '0', so existing members start with both off.
                db.execSQL("ALTER TABLE member_table ADD COLUMN permit_apply_welcome_message BOOLEAN NOT NULL DEFAULT '0'");
                db.execSQL("ALTER TABLE member_table ADD COLUMN permit_apply_welcome_interview BOOLEAN NOT NULL DEFAULT '0'");
            }

            // Versions 4 and earlier and 8 get the column from their CREATE statements above.
            if (4 < oldVersion && 21 > oldVersion && 8 != oldVersion) {
                db.execSQL("alter table history_table_rnn_api add column condition_id TEXT;");
            }

            if (22 > oldVersion) {
                // Removes saved search history rows whose welcome_new_flag is set, for every
                // install below 22.
                db.execSQL("delete from history_table_rnn_api where welcome_new_flag = '1';");
            }

            if (23 > oldVersion) {
                db.execSQL("delete from history_table_rnn_api where new_arrived_flag = '1';");
            }

            if (24 > oldVersion) {
                db.execSQL("CREATE TABLE [freeword_history_table] ([_id] INTEGER PRIMARY KEY AUTOINCREMENT,"
                        + "[date] DATETIME NOT NULL,"
                        + "[freeword] TEXT)");
            }

            if (25 > oldVersion) {
                // Added without a default. The block below fills it from
                // permit_recommended_list_alert, which every path reaching here has, from
                // upgradeSchema, from the step for 13 or from the table itself.
                db.execSQL("ALTER TABLE member_table ADD COLUMN permit_limit_jobs_alert BOOLEAN");
                final Cursor cursor = db.rawQuery("select * from member_table", null);
                try (cursor) {
                    // moveToFirst puts the cursor on the first row before it is read. Only that
                    // row's value is read, and the update copies it to every row: a first row with
                    // permit_recommended_list_alert 1 gives permit_limit_jobs_alert 1 on all rows.
                    if (0 < cursor.getCount() && cursor.moveToFirst()) {
                        final ContentValues v = new ContentValues(1);
                        v.put("permit_limit_jobs_alert",
                                cursor.getString(cursor.getColumnIndex("permit_recommended_list_alert")));
                        db.update("member_table", v, null, null);
                    } else {
                        // With no member row to copy from, the setting goes to the app's
                        // notification preferences instead: the DEADLINE channel takes the enabled
                        // state of OTHER_CONTENTS. This branch also runs when the count is
                        // positive but moveToFirst fails.
                        NotificationUtil.Channel.DEADLINE.setPreferenceEnabled(context,
                                NotificationUtil.Channel.OTHER_CONTENTS.isEnabled(context));
                    }
                }
            }

            // Version 10 and earlier create view_job_table with this column and those of the steps
            // at 30 and 34 already present.
            if (10 < oldVersion && 26 > oldVersion) {
                db.execSQL("ALTER TABLE view_job_table ADD COLUMN considered_view_count INTEGER NOT NULL DEFAULT '0'");
            }

            if (27 > oldVersion) {
                db.execSQL("ALTER TABLE member_table ADD COLUMN permit_visit_promotion_alert BOOLEAN DEFAULT '0'");

                // Same drop and re-create as the step for 19, this time also covering installs
                // from 19 to 26; saved sent items are discarded again.
                db.execSQL("DROP TABLE IF EXISTS sent_item_table");
                db.execSQL("CREATE TABLE \"sent_item_table\" ("
                        + "[_id] INTEGER PRIMARY KEY AUTOINCREMENT,"
                        + "[message_id] TEXT NOT NULL UNIQUE,"
                        + "[corp_code] TEXT NOT NULL,"
                        + "[window_code] TEXT NOT NULL,"
                        + "[title] TEXT,"
                        + "[to] TEXT,"
                        + "[sent_date] DATETIME NOT NULL,"
                        + "[summary] TEXT,"
                        + "[pubmit_end_flag] INTEGER NOT NULL,"
                        + "[msg_occr_route] TEXT NOT NULL,"
                        + "[is_star] INTEGER NOT NULL DEFAULT 0)");
            }
            if (28 > oldVersion) {
                // Added without defaults, so existing rows hold NULL for age and gender.
                db.execSQL("ALTER TABLE member_table ADD COLUMN age INTEGER");
                db.execSQL("ALTER TABLE member_table ADD COLUMN gender TEXT");

                // IF EXISTS keeps this from failing on installs that never had inbox_table.
                db.execSQL("DROP TABLE IF EXISTS inbox_table");
            }

            if (29 > oldVersion) {
                db.execSQL("ALTER TABLE member_table ADD COLUMN last_unread_message_count INTEGER");
            }

            if (10 < oldVersion && 30 > oldVersion) {
                // NOT NULL with DEFAULT '0' fills total_view_time with 0 on existing rows, while
                // last_promotion_time stays NULL.
                db.execSQL("ALTER TABLE view_job_table  ADD COLUMN last_promotion_time DATETIME");
                db.execSQL("ALTER TABLE view_job_table ADD COLUMN total_view_time INTEGER NOT NULL DEFAULT '0'");
            }

            if (oldVersion < 31) {
                // migrateColumns adds these same three columns only when they are missing, so
                // after this step its checks find them and do nothing.
                db.execSQL("ALTER TABLE member_table ADD COLUMN permit_decision BOOLEAN DEFAULT '0'");
                db.execSQL("ALTER TABLE member_table ADD COLUMN permit_prev_day BOOLEAN DEFAULT '0'");
                db.execSQL("ALTER TABLE member_table ADD COLUMN permit_interview_day BOOLEAN DEFAULT '0'");
            }

            if (10 < oldVersion && oldVersion < 34) {
                // NOT NULL DEFAULT '0' marks the balloon as not shown for every existing job row.
                db.execSQL("ALTER TABLE view_job_table ADD COLUMN showed_apply_immediately_balloon BOOLEAN NOT NULL DEFAULT '0'");
            }

            if (oldVersion < 38) {
                // Reloads the middle and small area masters from bundled assets, using each DAO's
                // table name, URI and row processor.
                ServerDefinitionKt.loadMasterFromAsset(context, MiddleAreaDao.tableName, MiddleAreaDao.uri, MiddleAreaDao.rowProcessor);
                ServerDefinitionKt.loadMasterFromAsset(context, SmallAreaDao.tableName, SmallAreaDao.contentUri, SmallAreaDao.rowProcessor);
                // IF EXISTS lets installs without this table pass.
                db.execSQL("DROP TABLE IF EXISTS search_condition_table_rnn_api");
            }

            if (oldVersion < 39) {
                db.execSQL("ALTER TABLE member_table ADD COLUMN pdt_use_f BOOLEAN DEFAULT '0'");
            }

            // Runs after all the version-gated steps above, so it only adds columns those steps
            // left missing.
            migrateColumns(db, newVersion);
        } catch (Exception e) {
            // The message records both versions and wraps e as the cause, so the report shows
            // which upgrade failed and why.
            final String message = "exception occured while upgrading database."
                    + " oldVersion is " + oldVersion
                    + " and newVersion is " + newVersion;
            ExceptionUtil.send(context, new RNNRuntimeException(message, e), "APP_DATA_UPGRADE");
            // Rethrown so that SQLiteOpenHelper rolls the steps back and keeps oldVersion; the
            // next open retries.
            throw e;
        }
    }

    /**
     * 既存テーブルにカラムを追加
     */
    public final void migrateColumns(@NonNull SQLiteDatabase db, int newVersion) {
        // newVersion selects the groups: below 33 adds nothing, 33 checks the first three permit
        // columns, and 34 or above also checks the next four. From onUpgrade newVersion is 39, so
        // both groups are checked. On a normal upgrade the steps above have already added these
        // columns, and each check skips its ALTER.
        if (33 <= newVersion) {
            execIfColumnMissing(db, "member_table", "permit_decision",
                    "ALTER TABLE member_table ADD COLUMN permit_decision BOOLEAN DEFAULT '0'");
            execIfColumnMissing(db, "member_table", "permit_prev_day",
                    "ALTER TABLE member_table ADD COLUMN permit_prev_day BOOLEAN DEFAULT '0'");
            execIfColumnMissing(db, "member_table", "permit_interview_day",
                    "ALTER TABLE member_table ADD COLUMN permit_interview_day BOOLEAN DEFAULT '0'");
        }

        if (34 <= newVersion) {
            // A missing permit_limit_jobs_alert is only added here. It is not filled from
            // permit_recommended_list_alert as the step for 25 does, so rows added this way hold
            // NULL.
            execIfColumnMissing(db, "member_table", "permit_limit_jobs_alert",
                    "ALTER TABLE member_table ADD COLUMN permit_limit_jobs_alert BOOLEAN");
            execIfColumnMissing(db, "member_table", "last_unread_message_count",
                    "ALTER TABLE member_table ADD COLUMN last_unread_message_count INTEGER");
            execIfColumnMissing(db, "member_table", "age",
                    "ALTER TABLE member_table ADD COLUMN age INTEGER");
            execIfColumnMissing(db, "member_table", "gender",
                    "ALTER TABLE member_table ADD COLUMN gender TEXT");
        }
    }

    /**
     * テーブル定義にカラム名が含まれていない場合のみ SQL を実行
     */
    public final void execIfColumnMissing(
            @NonNull SQLiteDatabase db,
            @NonNull String tableName,
            @NonNull String columnName,
            @NonNull String sql) {
        boolean shouldExecute;
        // Compares the name with each column name reported by table_info, which includes columns
        // added after creation. If the table does not exist, no rows come back and the SQL runs.
        try (Cursor cursor = db.rawQuery("PRAGMA table_info(" + tableName + ")", null)) {
            // The default is to run the SQL; the flag turns false only when a row with a matching
            // name is found.
            shouldExecute = true;
            final int nameIndex = cursor.getColumnIndex("name");
            while (cursor.moveToNext()) {
                // SQLite column names are case-insensitive, so the comparison ignores case: a
                // stored PERMIT_DECISION blocks adding permit_decision.
                if (columnName.equalsIgnoreCase(cursor.getString(nameIndex))) {
                    shouldExecute = false;
                    break;
                }
            }
        }
        // The flag carries the decision out of the try block, so the ALTER runs after the cursor
        // over table_info has been closed.
        if (shouldExecute) {
            db.execSQL(sql);
        }
    }

    /**
     * 初回インストール時/DB消失時の作成処理で使用するString[]
     */
    public static final String[] createSchema = {
        "CREATE TABLE [history_table_rnn_api] ([_id] INTEGER PRIMARY KEY AUTOINCREMENT,[search_date] DATETIME NOT NULL,[large_area_code] TEXT,[large_area_name] TEXT,[middle_area_code] TEXT,[middle_area_name] TEXT,[small_area_code] TEXT,[small_area_name] TEXT,[head_office_flag] INTEGER,[large_job_type_code] TEXT,[large_job_type_name] TEXT,[middle_job_type_code] TEXT,[middle_job_type_name] TEXT,[small_job_type_code] TEXT,[small_job_type_name] TEXT,[large_biz_type_code] TEXT,[large_biz_type_name] TEXT,[middle_biz_type_code] TEXT,[middle_biz_type_name] TEXT,[large_skill_code] TEXT,[large_skill_name] TEXT,[middle_skill_code] TEXT,[middle_skill_name] TEXT,[small_skill_code] TEXT,[small_skill_name] TEXT,[establishment_code] TEXT,[establishment_name] TEXT,[employment_code] TEXT,[employment_name] TEXT,[kodawari_code] TEXT,[kodawari_name] TEXT,[income_code] TEXT,[income_name] TEXT,[company_scale_code] TEXT,[company_scale_name] TEXT,[welcome_new_flag] BOOLEAN NOT NULL DEFAULT '0',[new_arrived_flag] BOOLEAN NOT NULL DEFAULT '0',[keyword] TEXT,[keyword_search_div] INTEGER,[exclude_keyword] TEXT,[condition_id] TEXT)",
        "CREATE TABLE [member_table] ([member_id] TEXT,[token] TEXT,[token_expired_date] DATETIME,[token_issue_date] DATETIME,[last_unread_count] INTEGER,[auto_login] BOOLEAN NOT NULL DEFAULT '0',[permit_new_alert] BOOLEAN NOT NULL DEFAULT '0',[permit_detailed_alert] BOOLEAN DEFAULT '0',[permit_expire_alert] BOOLEAN NOT NULL DEFAULT '0',[permit_new_arrival_jobs_alert] BOOLEAN DEFAULT '0',[permit_examination_expire_alert] BOOLEAN DEFAULT '1',[permit_recommended_list_alert] BOOLEAN DEFAULT '1',[permit_new_pubmt] BOOLEAN DEFAULT '1',[permit_apply_welcome] BOOLEAN DEFAULT '0',[permit_apply_welcome_message] BOOLEAN DEFAULT '0',[permit_apply_welcome_interview] BOOLEAN DEFAULT '0',[permit_limit_jobs_alert] BOOLEAN DEFAULT '0',[permit_visit_promotion_alert] BOOLEAN DEFAULT '0',[age] INTEGER,[gender] TEXT,[last_unread_message_count] INTEGER,[permit_decision] BOOLEAN DEFAULT '0',[permit_prev_day] BOOLEAN DEFAULT '0',[permit_interview_day] BOOLEAN DEFAULT '0',[pdt_use_f] BOOLEAN DEFAULT '0');",
        "CREATE TABLE \"sent_item_table\" ([_id] INTEGER PRIMARY KEY AUTOINCREMENT,[message_id] TEXT NOT NULL UNIQUE,[corp_code] TEXT NOT NULL,[window_code] TEXT NOT NULL,[title] TEXT,[to] TEXT,[sent_date] DATETIME NOT NULL,[summary] TEXT,[pubmit_end_flag] INTEGER NOT NULL,[msg_occr_route] TEXT NOT NULL,[is_star] INTEGER NOT NULL DEFAULT 0)",
        "CREATE TABLE [update_table] ([update_count] INTEGER,[update_date] DATETIME)",
        "CREATE TABLE [last_access_time_table] ([_id] INTEGER PRIMARY KEY AUTOINCREMENT,[job_id] TEXT NOT NULL UNIQUE,[last_access_time] DATETIME NOT NULL)",
        "CREATE TABLE [view_job_table] ([_id] INTEGER PRIMARY KEY AUTOINCREMENT,[job_id] TEXT NOT NULL UNIQUE,[view_count] INTEGER NOT NULL,[end_date] DATETIME NOT NULL,[will_not_apply] BOOLEAN NOT NULL DEFAULT '0',[last_view_time] DATETIME ,[already_applied] BOOLEAN,[went_app_form] BOOLEAN NOT NULL DEFAULT '0',[considered_view_count] INTEGER NOT NULL DEFAULT '0',[last_promotion_time] DATETIME,[total_view_time] LONG NOT NULL DEFAULT '0',[showed_apply_immediately_balloon] BOOLEAN NOT NULL DEFAULT '0');",
        "CREATE INDEX idx_job_table_job_id on [view_job_table]([job_id])",
        "CREATE TABLE [master_hash_table] ([_id] INTEGER PRIMARY KEY AUTOINCREMENT,[hash_name] TEXT NOT NULL UNIQUE,[hash_value] TEXT NOT NULL)",
        "CREATE TABLE [company_history_table] ([_id] INTEGER PRIMARY KEY AUTOINCREMENT,[search_date] DATETIME NOT NULL,[keyword] TEXT,[keyword_search_div] INTEGER )",
        "CREATE TABLE [freeword_history_table] ([_id] INTEGER PRIMARY KEY AUTOINCREMENT,[date] DATETIME NOT NULL,[freeword] TEXT)",};

    /**
     * テーブルリプレース時のアップグレード処理で使用するString[]
     */
    public static final String[] upgradeSchema = {
        "CREATE TABLE [history_table_rnn_api] ([_id] INTEGER PRIMARY KEY AUTOINCREMENT,[search_date] DATETIME NOT NULL,[large_area_code] TEXT,[large_area_name] TEXT,[middle_area_code] TEXT,[middle_area_name] TEXT,[small_area_code] TEXT,[small_area_name] TEXT,[head_office_flag] INTEGER,[large_job_type_code] TEXT,[large_job_type_name] TEXT,[middle_job_type_code] TEXT,[middle_job_type_name] TEXT,[small_job_type_code] TEXT,[small_job_type_name] TEXT,[large_biz_type_code] TEXT,[large_biz_type_name] TEXT,[middle_biz_type_code] TEXT,[middle_biz_type_name] TEXT,[large_skill_code] TEXT,[large_skill_name] TEXT,[middle_skill_code] TEXT,[middle_skill_name] TEXT,[small_skill_code] TEXT,[small_skill_name] TEXT,[establishment_code] TEXT,[establishment_name] TEXT,[employment_code] TEXT,[employment_name] TEXT,[kodawari_code] TEXT,[kodawari_name] TEXT,[income_code] TEXT,[income_name] TEXT,[company_scale_code] TEXT,[company_scale_name] TEXT,[welcome_new_flag] BOOLEAN NOT NULL DEFAULT '0',[new_arrived_flag] BOOLEAN NOT NULL DEFAULT '0',[keyword] TEXT,[keyword_search_div] INTEGER,[exclude_keyword] TEXT,[condition_id] TEXT)",
        "CREATE TABLE [member_table] ([member_id] TEXT,[token] TEXT,[token_expired_date] DATETIME,[token_issue_date] DATETIME,[last_unread_count] INTEGER,[auto_login] BOOLEAN NOT NULL DEFAULT '0',[permit_new_alert] BOOLEAN NOT NULL DEFAULT '0',[permit_detailed_alert] BOOLEAN DEFAULT '0',[permit_expire_alert] BOOLEAN NOT NULL DEFAULT '0',[permit_new_arrival_jobs_alert] BOOLEAN DEFAULT '0',[permit_examination_expire_alert] BOOLEAN DEFAULT '1',[permit_recommended_list_alert] BOOLEAN DEFAULT '1');",
        "CREATE TABLE \"sent_item_table\" ([_id] INTEGER PRIMARY KEY AUTOINCREMENT,[message_id] TEXT NOT NULL UNIQUE,[corp_code] TEXT NOT NULL,[window_code] TEXT NOT NULL,[title] TEXT,[to] TEXT,[sent_date] DATETIME NOT NULL,[summary] TEXT,[pubmit_end_flag] INTEGER NOT NULL,[msg_occr_route] TEXT NOT NULL,[is_star] INTEGER NOT NULL DEFAULT 0)",
        "CREATE TABLE [update_table] ([update_count] INTEGER,[update_date] DATETIME)",};
}
