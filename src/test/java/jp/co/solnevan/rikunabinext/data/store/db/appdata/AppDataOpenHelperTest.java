/*
 * Tests that opening the app's rikunabi.db through a helper upgrades an older schema to version
 * 39. Each test deletes the database file and builds an old database by hand from the helper's
 * createSchema statements, either trimmed or as a subset. It stamps the database's stored version
 * with setVersion and closes it, then opens it again through AppDataOpenHelper or
 * AppDatabaseHelper so that the upgrade runs. The assertions read the resulting version and probe
 * for columns through a full-table query. Every test uses the same database file, so each one
 * rebuilds it before opening it.
 */
package jp.co.solnevan.rikunabinext.data.store.db.appdata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import androidx.test.core.app.ApplicationProvider;
import androidx.test.ext.junit.runners.AndroidJUnit4;

import org.junit.Test;
import org.junit.runner.RunWith;

import app.database.AppDatabaseHelper;

/** The app's own database, "rikunabi.db", as an install of an older version finds it on update. */
@RunWith(AndroidJUnit4.class)
public class AppDataOpenHelperTest {

    @Test
    public void anUpdateFromVersion30AddsEveryLaterColumn() {
        Context context = ApplicationProvider.getApplicationContext();
        // Deleting first makes openOrCreateDatabase start from an empty file, so the CREATE TABLE
        // statements below don't fail on tables left by an earlier test.
        context.deleteDatabase("rikunabi.db");
        // Version 30's tables: today's, less the columns that versions 31 to 39 add.
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath("rikunabi.db"), null);
        for (String schema : AppDataOpenHelper.createSchema) {
            // Each replace removes only its exact literal text, so the created tables lack exactly
            // those columns; the helper's upgrade steps must then add them.
            old.execSQL(schema
                    .replace(",[permit_decision] BOOLEAN DEFAULT '0',[permit_prev_day] BOOLEAN DEFAULT '0',"
                            + "[permit_interview_day] BOOLEAN DEFAULT '0',[pdt_use_f] BOOLEAN DEFAULT '0'", "")
                    .replace(",[showed_apply_immediately_balloon] BOOLEAN NOT NULL DEFAULT '0'", ""));
        }
        // setVersion writes SQLite's user_version. The open helper compares that value with its
        // own version, so 30 below 39 makes it run the upgrade starting from 30.
        old.setVersion(30);
        old.close();

        // getWritableDatabase performs the upgrade before it returns, so the checks below see the
        // upgraded tables.
        SQLiteDatabase db = new AppDataOpenHelper(context).getWritableDatabase();

        assertEquals(39, db.getVersion());
        try (Cursor member = db.query("member_table", null, null, null, null, null, null);
             Cursor viewJob = db.query("view_job_table", null, null, null, null, null, null)) {
            for (String column : new String[] {"permit_decision", "permit_prev_day", "permit_interview_day", "pdt_use_f"}) {
                // getColumnIndex gives -1 for a column the cursor lacks. The column name is the
                // assertion message, so a failure names the missing column.
                assertTrue(column, member.getColumnIndex(column) >= 0);
            }
            assertTrue(viewJob.getColumnIndex("showed_apply_immediately_balloon") >= 0);
        }
        db.close();
    }

    @Test
    public void updatesFromVersions4And8RunEveryStep() {
        Context context = ApplicationProvider.getApplicationContext();
        String[] schema = AppDataOpenHelper.createSchema;
        // As the steps have them: version 4 held the search history alone; version 8 its member table up to
        // permit_new_arrival_jobs_alert, sent items, updates and last access times, and no search history.
        String member8 = schema[1].substring(0, schema[1].indexOf(",[permit_examination")) + ")";
        for (int version : new int[] {4, 8}) {
            // Runs four combinations: versions 4 and 8, each with AppDataOpenHelper (true) and
            // with AppDatabaseHelper at version 39 (false).
            for (boolean app : new boolean[] {true, false}) {
                // oldDatabase deletes the file before creating these tables, so each run starts
                // from its own old schema.
                oldDatabase(version, version == 4 ? new String[] {schema[0]}
                        : new String[] {member8, schema[2], schema[3], schema[4]});
                SQLiteDatabase db = (app ? new AppDataOpenHelper(context)
                        : new AppDatabaseHelper(context, "rikunabi.db", null, 39)).getWritableDatabase();
                assertEquals(39, db.getVersion());
                // The message, e.g. "8 false", names the failing run. For AppDatabaseHelper, !app
                // is true, so the view_job_table check is skipped.
                assertTrue(version + " " + app, has(db, "member_table", "pdt_use_f")
                        && has(db, "history_table_rnn_api", "condition_id")
                        && (!app || has(db, "view_job_table", "showed_apply_immediately_balloon")));
                db.close();
            }
        }
    }

    @Test
    public void aFailedUpdateKeepsTheOldVersion() {
        Context context = ApplicationProvider.getApplicationContext();
        // A version 4 database that already holds a member table, which the update from 4 creates.
        for (SQLiteOpenHelper helper : new SQLiteOpenHelper[] {
                new AppDataOpenHelper(context), new AppDatabaseHelper(context, "rikunabi.db", null, 39)}) {
            // The member table is already present at version 4, so the upgrade's creation of it
            // fails with SQLiteException.
            oldDatabase(4, AppDataOpenHelper.createSchema[0], AppDataOpenHelper.createSchema[1]);
            assertThrows(SQLiteException.class, helper::getWritableDatabase);
            // Opens the file directly, without a helper, so no upgrade runs and the stored version
            // is read as the failure left it.
            SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath("rikunabi.db"), null);
            // Still 4: the failed upgrade's change of version did not stay. SQLiteOpenHelper runs
            // the upgrade and the version write in one transaction.
            assertEquals(4, db.getVersion());
            db.close();
        }
    }

    /**
     * Replaces rikunabi.db with a database holding only the given CREATE statements, in their
     * order, stamped with the given version.
     */
    private static void oldDatabase(int version, String... tables) {
        Context context = ApplicationProvider.getApplicationContext();
        context.deleteDatabase("rikunabi.db");
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath("rikunabi.db"), null);
        for (String table : tables) {
            old.execSQL(table);
        }
        old.setVersion(version);
        old.close();
    }

    /**
     * Runs an unfiltered query only to read the cursor's column names; getColumnIndex is -1 when
     * the column is absent.
     */
    private static boolean has(SQLiteDatabase db, String table, String column) {
        try (Cursor cursor = db.query(table, null, null, null, null, null, null)) {
            return cursor.getColumnIndex(column) >= 0;
        }
    }
}
