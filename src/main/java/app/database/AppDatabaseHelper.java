/*
 * Creates and migrates the app's SQLite database of search history (history_table_rnn_api), member
 * settings (member_table) and sent items (sent_item_table). SQLiteOpenHelper calls onCreate for a
 * file with no version, which runs createTableSql in order, or onUpgrade when the stored version
 * is below the one given to the constructor. onUpgrade runs a fixed series of steps in source
 * order, each gated on a range of oldVersion, so one call applies every step whose range matches.
 * addMissingColumns then reads member_table's stored schema and adds certain columns that are
 * still absent. The context kept by the constructor is used by all three callbacks for error
 * reports through ExceptionUtil, and by one upgrade step for push settings.
 */
package app.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import app.base.PushNotificationUtils;

import jp.co.solnevan.rikunabinext.RNNRuntimeException;

import calvizo.sds.util.ExceptionUtil;

public final class AppDatabaseHelper extends SQLiteOpenHelper {
    /**
     * Full current schema, run in array order by onCreate. Its member_table already has every
     * column that the onUpgrade steps and addMissingColumns add, and its history_table_rnn_api
     * already has exclude_keyword and condition_id, so a fresh install needs no upgrade step.
     */
    public static final String[] createTableSql = {"CREATE TABLE [history_table_rnn_api] ([_id] INTEGER PRIMARY KEY AUTOINCREMENT,[search_date] DATETIME NOT NULL,[large_area_code] TEXT,[large_area_name] TEXT,[middle_area_code] TEXT,[middle_area_name] TEXT,[small_area_code] TEXT,[small_area_name] TEXT,[head_office_flag] INTEGER,[large_job_type_code] TEXT,[large_job_type_name] TEXT,[middle_job_type_code] TEXT,[middle_job_type_name] TEXT,[small_job_type_code] TEXT,[small_job_type_name] TEXT,[large_biz_type_code] TEXT,[large_biz_type_name] TEXT,[middle_biz_type_code] TEXT,[middle_biz_type_name] TEXT,[large_skill_code] TEXT,[large_skill_name] TEXT,[middle_skill_code] TEXT,[middle_skill_name] TEXT,[small_skill_code] TEXT,[small_skill_name] TEXT,[establishment_code] TEXT,[establishment_name] TEXT,[employment_code] TEXT,[employment_name] TEXT,[kodawari_code] TEXT,[kodawari_name] TEXT,[income_code] TEXT,[income_name] TEXT,[company_scale_code] TEXT,[company_scale_name] TEXT,[welcome_new_flag] BOOLEAN NOT NULL DEFAULT '0',[new_arrived_flag] BOOLEAN NOT NULL DEFAULT '0',[keyword] TEXT,[keyword_search_div] INTEGER,[exclude_keyword] TEXT,[condition_id] TEXT)", "CREATE TABLE [member_table] ([member_id] TEXT,[token] TEXT,[token_expired_date] DATETIME,[token_issue_date] DATETIME,[last_unread_count] INTEGER,[auto_login] BOOLEAN NOT NULL DEFAULT '0',[permit_new_alert] BOOLEAN NOT NULL DEFAULT '0',[permit_detailed_alert] BOOLEAN DEFAULT '0',[permit_expire_alert] BOOLEAN NOT NULL DEFAULT '0',[permit_new_arrival_jobs_alert] BOOLEAN DEFAULT '0',[permit_examination_expire_alert] BOOLEAN DEFAULT '1',[permit_recommended_list_alert] BOOLEAN DEFAULT '1',[permit_new_pubmt] BOOLEAN DEFAULT '1',[permit_apply_welcome] BOOLEAN DEFAULT '0',[permit_apply_welcome_message] BOOLEAN DEFAULT '0',[permit_apply_welcome_interview] BOOLEAN DEFAULT '0',[permit_limit_jobs_alert] BOOLEAN DEFAULT '0',[permit_visit_promotion_alert] BOOLEAN DEFAULT '0',[age] INTEGER,[gender] TEXT,[last_unread_message_count] INTEGER,[permit_decision] BOOLEAN DEFAULT '0',[permit_prev_day] BOOLEAN DEFAULT '0',[permit_interview_day] BOOLEAN DEFAULT '0',[pdt_use_f] BOOLEAN DEFAULT '0');", "CREATE TABLE \"sent_item_table\" ([_id] INTEGER PRIMARY KEY AUTOINCREMENT,[message_id] TEXT NOT NULL UNIQUE,[corp_code] TEXT NOT NULL,[window_code] TEXT NOT NULL,[title] TEXT,[to] TEXT,[sent_date] DATETIME NOT NULL,[summary] TEXT,[pubmit_end_flag] INTEGER NOT NULL,[msg_occr_route] TEXT NOT NULL,[is_star] INTEGER NOT NULL DEFAULT 0)"};
    public static AppDatabaseHelper instance;
    /**
     * Run only when upgrading from version 4 or lower, right after history_table_rnn_api is
     * renamed to history_table_rnn_api_bak. member_table goes up to permit_recommended_list_alert;
     * the steps in onUpgrade from 17 on add the rest.
     */
    public static final String[] upgradeTableSql = {"CREATE TABLE [history_table_rnn_api] ([_id] INTEGER PRIMARY KEY AUTOINCREMENT,[search_date] DATETIME NOT NULL,[large_area_code] TEXT,[large_area_name] TEXT,[middle_area_code] TEXT,[middle_area_name] TEXT,[small_area_code] TEXT,[small_area_name] TEXT,[head_office_flag] INTEGER,[large_job_type_code] TEXT,[large_job_type_name] TEXT,[middle_job_type_code] TEXT,[middle_job_type_name] TEXT,[small_job_type_code] TEXT,[small_job_type_name] TEXT,[large_biz_type_code] TEXT,[large_biz_type_name] TEXT,[middle_biz_type_code] TEXT,[middle_biz_type_name] TEXT,[large_skill_code] TEXT,[large_skill_name] TEXT,[middle_skill_code] TEXT,[middle_skill_name] TEXT,[small_skill_code] TEXT,[small_skill_name] TEXT,[establishment_code] TEXT,[establishment_name] TEXT,[employment_code] TEXT,[employment_name] TEXT,[kodawari_code] TEXT,[kodawari_name] TEXT,[income_code] TEXT,[income_name] TEXT,[company_scale_code] TEXT,[company_scale_name] TEXT,[welcome_new_flag] BOOLEAN NOT NULL DEFAULT '0',[new_arrived_flag] BOOLEAN NOT NULL DEFAULT '0',[keyword] TEXT,[keyword_search_div] INTEGER,[exclude_keyword] TEXT,[condition_id] TEXT)", "CREATE TABLE [member_table] ([member_id] TEXT,[token] TEXT,[token_expired_date] DATETIME,[token_issue_date] DATETIME,[last_unread_count] INTEGER,[auto_login] BOOLEAN NOT NULL DEFAULT '0',[permit_new_alert] BOOLEAN NOT NULL DEFAULT '0',[permit_detailed_alert] BOOLEAN DEFAULT '0',[permit_expire_alert] BOOLEAN NOT NULL DEFAULT '0',[permit_new_arrival_jobs_alert] BOOLEAN DEFAULT '0',[permit_examination_expire_alert] BOOLEAN DEFAULT '1',[permit_recommended_list_alert] BOOLEAN DEFAULT '1');", "CREATE TABLE \"sent_item_table\" ([_id] INTEGER PRIMARY KEY AUTOINCREMENT,[message_id] TEXT NOT NULL UNIQUE,[corp_code] TEXT NOT NULL,[window_code] TEXT NOT NULL,[title] TEXT,[to] TEXT,[sent_date] DATETIME NOT NULL,[summary] TEXT,[pubmit_end_flag] INTEGER NOT NULL,[msg_occr_route] TEXT NOT NULL,[is_star] INTEGER NOT NULL DEFAULT 0)"};
    /**
     * Set only by the constructor. It is the reporting context for ExceptionUtil in every callback
     * and is passed to PushNotificationUtils in the oldVersion < 25 step.
     */
    public Context context;

    // Runs alterSql only when columnName does not appear in the member_table schema
    public static void addColumnIfMissing(SQLiteDatabase db, String columnName, String alterSql) {
        boolean isColumnMissing;
        // The test is a LIKE match against the whole CREATE text stored for member_table, not
        // against a column list. So columnName counts as present wherever it appears in that text,
        // including inside a longer column name, and LIKE ignores ASCII case. SQLite rewrites the
        // stored text on ADD COLUMN, so columns added by earlier steps in the same upgrade are
        // seen here.
        Cursor cursor = db.rawQuery("SELECT count(*) FROM sqlite_master WHERE type = 'table' AND name = 'member_table' AND sql LIKE ?;", new String[]{"%" + columnName + "%"});
        // Same effect as try-with-resources: the cursor is closed before the original error
        // propagates, and any close failure is attached to it as suppressed.
        try {
            cursor.moveToFirst();
            // count(*) always yields exactly one row. Read as a string it is "0" when nothing
            // matches, for example permit_decision on a table without it, and then the ALTER runs.
            isColumnMissing = TextUtils.equals(cursor.getString(0), "0");
        } catch (Throwable th) {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Throwable th2) {
                    th.addSuppressed(th2);
                }
            }
            throw th;
        }
        // On success the cursor is closed here, before alterSql runs.
        cursor.close();
        if (isColumnMissing) {
            // A failing alterSql throws out of this method. Inside onUpgrade that reaches the
            // catch block, which reports the error and aborts the upgrade.
            db.execSQL(alterSql);
        }
    }

    /**
     * Example: an upgrade from 30 to 39 runs the oldVersion < 31 step, which adds permit_decision,
     * permit_prev_day and permit_interview_day. The first group of checks below then finds all
     * three in the schema and runs no ALTER for them.
     */
    public static void addMissingColumns(int newVersion, SQLiteDatabase db) {
        // These checks look at newVersion, not oldVersion, so they run on every upgrade that ends
        // at 33 or above, whatever the starting version. They run after all of the version steps
        // in onUpgrade.
        if (33 <= newVersion) {
            addColumnIfMissing(db, "permit_decision", "ALTER TABLE member_table ADD COLUMN permit_decision BOOLEAN DEFAULT '0'");
            addColumnIfMissing(db, "permit_prev_day", "ALTER TABLE member_table ADD COLUMN permit_prev_day BOOLEAN DEFAULT '0'");
            addColumnIfMissing(db, "permit_interview_day", "ALTER TABLE member_table ADD COLUMN permit_interview_day BOOLEAN DEFAULT '0'");
        }
        if (34 <= newVersion) {
            // These ALTERs give no default, so rows already present when a column is added hold
            // NULL in it.
            addColumnIfMissing(db, "permit_limit_jobs_alert", "ALTER TABLE member_table ADD COLUMN permit_limit_jobs_alert BOOLEAN");
            addColumnIfMissing(db, "last_unread_message_count", "ALTER TABLE member_table ADD COLUMN last_unread_message_count INTEGER");
            addColumnIfMissing(db, "age", "ALTER TABLE member_table ADD COLUMN age INTEGER");
            addColumnIfMissing(db, "gender", "ALTER TABLE member_table ADD COLUMN gender TEXT");
        }
    }

    /**
     * Runs only for a file with no version yet. A failing statement stops the loop and skips the
     * remaining tables. The error is reported under APP_DATA_CREATE and not rethrown, so the open
     * goes on.
     */
    @Override // android.database.sqlite.SQLiteOpenHelper
    public final void onCreate(SQLiteDatabase db) {
        try {
            for (String str : createTableSql) {
                db.execSQL(str);
            }
        } catch (Exception e) {
            ExceptionUtil.send(this.context, e, "APP_DATA_CREATE");
        }
    }

    /**
     * The default SQLiteOpenHelper.onDowngrade throws. This override only reports both versions
     * under APP_DATE_DOWNGRADE and changes no table, so a file from a higher version opens with
     * its schema as it is.
     */
    @Override // android.database.sqlite.SQLiteOpenHelper
    public final void onDowngrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        ExceptionUtil.send(this.context, new RNNRuntimeException("onDowngrade is called! oldVersion is " + oldVersion + " and newVersion is " + newVersion), "APP_DATE_DOWNGRADE");
    }

    @Override // android.database.sqlite.SQLiteOpenHelper
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Local copy of the field, used by the oldVersion < 25 step and by the report in the catch
        // block.
        Context context = this.context;
        try {
            // The whole upgrade sits in one try block. The first failing statement skips every
            // later step and is reported and rethrown. SQLiteOpenHelper then rolls back the steps
            // that ran and keeps oldVersion, so the next open retries.
            // The old history rows are kept in history_table_rnn_api_bak rather than dropped.
            if (4 >= oldVersion) {
                // The history table created here already has exclude_keyword and condition_id.
                // That is why the later steps that add those two columns require oldVersion above
                // 4.
                db.execSQL("ALTER TABLE history_table_rnn_api RENAME TO history_table_rnn_api_bak");
                for (String str : upgradeTableSql) {
                    db.execSQL(str);
                }
            }
            // Only version 5 gets permit_detailed_alert here, because versions 4 and below get it
            // from upgradeTableSql. The column has no default, so existing rows hold NULL.
            if (5 == oldVersion && 6 <= newVersion) {
                db.execSQL("ALTER TABLE member_table ADD COLUMN permit_detailed_alert BOOLEAN");
            }
            // Versions 5 to 7 get permit_new_arrival_jobs_alert here; 4 and below get it from
            // upgradeTableSql.
            if (4 < oldVersion && 7 >= oldVersion) {
                db.execSQL("ALTER TABLE member_table ADD COLUMN permit_new_arrival_jobs_alert BOOLEAN");
            }
            // Version 8 had no history table. Versions 5 to 7 keep theirs, and 4 and earlier get it
            // from upgradeTableSql.
            if (8 == oldVersion) {
                db.execSQL("CREATE TABLE [history_table_rnn_api] ([_id] INTEGER PRIMARY KEY AUTOINCREMENT,[search_date] DATETIME NOT NULL,[large_area_code] TEXT,[large_area_name] TEXT,[middle_area_code] TEXT,[middle_area_name] TEXT,[small_area_code] TEXT,[small_area_name] TEXT,[head_office_flag] INTEGER,[large_job_type_code] TEXT,[large_job_type_name] TEXT,[middle_job_type_code] TEXT,[middle_job_type_name] TEXT,[small_job_type_code] TEXT,[small_job_type_name] TEXT,[large_biz_type_code] TEXT,[large_biz_type_name] TEXT,[middle_biz_type_code] TEXT,[middle_biz_type_name] TEXT,[large_skill_code] TEXT,[large_skill_name] TEXT,[middle_skill_code] TEXT,[middle_skill_name] TEXT,[small_skill_code] TEXT,[small_skill_name] TEXT,[establishment_code] TEXT,[establishment_name] TEXT,[employment_code] TEXT,[employment_name] TEXT,[kodawari_code] TEXT,[kodawari_name] TEXT,[income_code] TEXT,[income_name] TEXT,[company_scale_code] TEXT,[company_scale_name] TEXT,[welcome_new_flag] BOOLEAN NOT NULL DEFAULT '0',[new_arrived_flag] BOOLEAN NOT NULL DEFAULT '0',[keyword] TEXT,[keyword_search_div] INTEGER,[exclude_keyword] TEXT,[condition_id] TEXT)");
            }
            if (4 < oldVersion && 9 >= oldVersion) {
                // For versions 5 to 9 the new column starts NULL in every row. The update below
                // then sets it to true in all rows, because a null where clause matches every row
                // and ContentValues binds Boolean.TRUE as 1.
                db.execSQL("ALTER TABLE member_table ADD COLUMN permit_examination_expire_alert BOOLEAN");
                Cursor cursor = db.rawQuery("select * from member_table", null);
                try {
                    // The row count only decides whether the update runs. An empty member_table is
                    // left as is.
                    if (cursor.getCount() > 0) {
                        ContentValues values = new ContentValues(1);
                        values.put("permit_examination_expire_alert", Boolean.TRUE);
                        db.update("member_table", values, null, null);
                    }
                } catch (Throwable th) {
                    if (cursor != null) {
                        try {
                            cursor.close();
                        } catch (Throwable th2) {
                            th.addSuppressed(th2);
                        }
                    }
                    throw th;
                }
                cursor.close();
            }
            if (4 < oldVersion && 13 >= oldVersion) {
                // Same pattern for versions 5 to 13. permit_recommended_list_alert is added, then
                // set to true in every existing row, which matches the DEFAULT '1' that
                // upgradeTableSql and createTableSql give it.
                db.execSQL("ALTER TABLE member_table ADD COLUMN permit_recommended_list_alert BOOLEAN");
                Cursor cursor2 = db.rawQuery("select * from member_table", null);
                try {
                    if (cursor2.getCount() > 0) {
                        ContentValues values2 = new ContentValues(1);
                        values2.put("permit_recommended_list_alert", Boolean.TRUE);
                        db.update("member_table", values2, null, null);
                    }
                } catch (Throwable th3) {
                    if (cursor2 != null) {
                        try {
                            cursor2.close();
                        } catch (Throwable th4) {
                            th3.addSuppressed(th4);
                        }
                    }
                    throw th3;
                }
                cursor2.close();
            }
            // Version 8 is excluded because the table created by the oldVersion == 8 step already
            // has exclude_keyword.
            if (4 < oldVersion && oldVersion < 15 && 8 != oldVersion) {
                db.execSQL("alter table history_table_rnn_api add column exclude_keyword TEXT;");
            }
            if (oldVersion < 17) {
                // SQLite accepts ADD COLUMN with NOT NULL only because a non-null default is
                // given, so every existing row takes '1'.
                db.execSQL("ALTER TABLE member_table ADD COLUMN permit_new_pubmt BOOLEAN NOT NULL DEFAULT '1'");
            }
            if (oldVersion < 19) {
                db.execSQL("ALTER TABLE member_table ADD COLUMN permit_apply_welcome BOOLEAN NOT NULL DEFAULT '0'");
                // sent_item_table is dropped and recreated, so any rows it held are lost on this
                // upgrade. IF EXISTS lets this run whether or not the table existed, including
                // right after upgradeTableSql created it.
                db.execSQL("DROP TABLE IF EXISTS sent_item_table");
                db.execSQL("CREATE TABLE \"sent_item_table\" ([_id] INTEGER PRIMARY KEY AUTOINCREMENT,[message_id] TEXT NOT NULL UNIQUE,[corp_code] TEXT NOT NULL,[window_code] TEXT NOT NULL,[title] TEXT,[to] TEXT,[sent_date] DATETIME NOT NULL,[summary] TEXT,[pubmit_end_flag] INTEGER NOT NULL,[msg_occr_route] TEXT NOT NULL,[is_star] INTEGER NOT NULL DEFAULT 0)");
            }
            if (oldVersion < 20) {
                // Both columns are NOT NULL with default '0', so every existing row gets 0.
                db.execSQL("ALTER TABLE member_table ADD COLUMN permit_apply_welcome_message BOOLEAN NOT NULL DEFAULT '0'");
                db.execSQL("ALTER TABLE member_table ADD COLUMN permit_apply_welcome_interview BOOLEAN NOT NULL DEFAULT '0'");
            }
            // Versions 4 and earlier and 8 get the column from their CREATE statements above.
            if (4 < oldVersion && oldVersion < 21 && 8 != oldVersion) {
                db.execSQL("alter table history_table_rnn_api add column condition_id TEXT;");
            }
            if (oldVersion < 22) {
                // Removes saved history entries that have welcome_new_flag set, for upgrades from
                // below 22.
                db.execSQL("delete from history_table_rnn_api where welcome_new_flag = '1';");
            }
            if (oldVersion < 23) {
                // Removes saved history entries that have new_arrived_flag set, for upgrades from
                // below 23.
                db.execSQL("delete from history_table_rnn_api where new_arrived_flag = '1';");
            }
            if (oldVersion < 25) {
                // permit_limit_jobs_alert starts NULL in every row. The block below seeds it
                // either from the member row or from the push settings.
                db.execSQL("ALTER TABLE member_table ADD COLUMN permit_limit_jobs_alert BOOLEAN");
                Cursor cursor3 = db.rawQuery("select * from member_table", null);
                try {
                    // When there is no member row, nothing is written to the table. The value from
                    // PushNotificationUtils.isChannelEnabled(6, context) is passed to
                    // setLimitJobsPushEnabled(2, context, ...) instead.
                    if (cursor3.getCount() <= 0 || !cursor3.moveToFirst()) {
                        PushNotificationUtils.setLimitJobsPushEnabled(2, context, PushNotificationUtils.isChannelEnabled(6, context));
                    } else {
                        ContentValues values3 = new ContentValues(1);
                        // Otherwise the first row's permit_recommended_list_alert is copied into
                        // permit_limit_jobs_alert of every row. Example: a first row holding 1
                        // gives "1" from getString, and the update writes "1" to all rows.
                        // getColumnIndex returns -1 when the column is absent, and then nothing is
                        // written, so the column stays NULL.
                        int index = cursor3.getColumnIndex("permit_recommended_list_alert");
                        if (index >= 0) {
                            values3.put("permit_limit_jobs_alert", cursor3.getString(index));
                            db.update("member_table", values3, null, null);
                        }
                    }
                } catch (Throwable th5) {
                    if (cursor3 != null) {
                        try {
                            cursor3.close();
                        } catch (Throwable th6) {
                            th5.addSuppressed(th6);
                        }
                    }
                    throw th5;
                }
                cursor3.close();
            }
            if (oldVersion < 27) {
                // Existing rows get '0' for permit_visit_promotion_alert. sent_item_table is
                // dropped and recreated again, discarding its rows on any upgrade from below 27.
                db.execSQL("ALTER TABLE member_table ADD COLUMN permit_visit_promotion_alert BOOLEAN DEFAULT '0'");
                db.execSQL("DROP TABLE IF EXISTS sent_item_table");
                db.execSQL("CREATE TABLE \"sent_item_table\" ([_id] INTEGER PRIMARY KEY AUTOINCREMENT,[message_id] TEXT NOT NULL UNIQUE,[corp_code] TEXT NOT NULL,[window_code] TEXT NOT NULL,[title] TEXT,[to] TEXT,[sent_date] DATETIME NOT NULL,[summary] TEXT,[pubmit_end_flag] INTEGER NOT NULL,[msg_occr_route] TEXT NOT NULL,[is_star] INTEGER NOT NULL DEFAULT 0)");
            }
            if (oldVersion < 28) {
                // age and gender start NULL for existing rows. inbox_table is dropped with IF
                // EXISTS and is not recreated anywhere in this class.
                db.execSQL("ALTER TABLE member_table ADD COLUMN age INTEGER");
                db.execSQL("ALTER TABLE member_table ADD COLUMN gender TEXT");
                db.execSQL("DROP TABLE IF EXISTS inbox_table");
            }
            if (oldVersion < 29) {
                // Starts NULL for existing rows until the app writes a count.
                db.execSQL("ALTER TABLE member_table ADD COLUMN last_unread_message_count INTEGER");
            }
            if (oldVersion < 31) {
                // Versions 30 and below get these three columns here. addMissingColumns checks for
                // them again afterwards when newVersion is 33 or more.
                db.execSQL("ALTER TABLE member_table ADD COLUMN permit_decision BOOLEAN DEFAULT '0'");
                db.execSQL("ALTER TABLE member_table ADD COLUMN permit_prev_day BOOLEAN DEFAULT '0'");
                db.execSQL("ALTER TABLE member_table ADD COLUMN permit_interview_day BOOLEAN DEFAULT '0'");
            }
            if (oldVersion < 38) {
                // Dropped and not recreated in this class. IF EXISTS makes this a no-op when the
                // table is absent.
                db.execSQL("DROP TABLE IF EXISTS search_condition_table_rnn_api");
            }
            if (oldVersion < 39) {
                // Last version step; existing rows get '0' for pdt_use_f.
                db.execSQL("ALTER TABLE member_table ADD COLUMN pdt_use_f BOOLEAN DEFAULT '0'");
            }
            addMissingColumns(newVersion, db);
        } catch (Exception e) {
            // Both versions go into the report so the failing path can be told apart. The
            // exception is then rethrown.
            ExceptionUtil.send(context, new RNNRuntimeException("exception occured while upgrading database. oldVersion is " + oldVersion + " and newVersion is " + newVersion, e), "APP_DATA_UPGRADE");
            throw e;
        }
    }

    /**
     * name and factory go straight to SQLiteOpenHelper. On open, version is compared with the
     * stored version to choose onCreate, onUpgrade or onDowngrade. The context is also kept for
     * reports and push settings.
     */
    public AppDatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
        this.context = context;
    }
}
