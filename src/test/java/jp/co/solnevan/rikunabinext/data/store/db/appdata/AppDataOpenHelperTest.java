package jp.co.solnevan.rikunabinext.data.store.db.appdata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.test.core.app.ApplicationProvider;
import androidx.test.ext.junit.runners.AndroidJUnit4;

import org.junit.Test;
import org.junit.runner.RunWith;

/** The app's own database, "rikunabi.db", as an install of an older version finds it on update. */
@RunWith(AndroidJUnit4.class)
public class AppDataOpenHelperTest {

    @Test
    public void anUpdateFromVersion30AddsEveryLaterColumn() {
        Context context = ApplicationProvider.getApplicationContext();
        context.deleteDatabase("rikunabi.db");
        // Version 30's tables: today's, less the columns that versions 31 to 39 add.
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath("rikunabi.db"), null);
        for (String schema : AppDataOpenHelper.createSchema) {
            old.execSQL(schema
                    .replace(",[permit_decision] BOOLEAN DEFAULT '0',[permit_prev_day] BOOLEAN DEFAULT '0',"
                            + "[permit_interview_day] BOOLEAN DEFAULT '0',[pdt_use_f] BOOLEAN DEFAULT '0'", "")
                    .replace(",[showed_apply_immediately_balloon] BOOLEAN NOT NULL DEFAULT '0'", ""));
        }
        old.setVersion(30);
        old.close();

        SQLiteDatabase db = new AppDataOpenHelper(context).getWritableDatabase();

        assertEquals(39, db.getVersion());
        try (Cursor member = db.query("member_table", null, null, null, null, null, null);
             Cursor viewJob = db.query("view_job_table", null, null, null, null, null, null)) {
            for (String column : new String[] {"permit_decision", "permit_prev_day", "permit_interview_day", "pdt_use_f"}) {
                assertTrue(column, member.getColumnIndex(column) >= 0);
            }
            assertTrue(viewJob.getColumnIndex("showed_apply_immediately_balloon") >= 0);
        }
        db.close();
    }
}
