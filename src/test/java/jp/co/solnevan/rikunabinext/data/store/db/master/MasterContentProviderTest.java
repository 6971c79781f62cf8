/*
 * Tests MasterContentProvider under Robolectric. The tests cover storing and reading rows by table
 * URI, refusing a duplicate row, rolling back a batch that fails part way, and the
 * large/middle-area join that LargeAreaDao reads through it. Before each test, setUp clears
 * RnnApiMasterOpenHelper's static instance field and then registers the provider under AUTHORITY.
 * The tests then talk to the provider only through the application's ContentResolver, except for
 * the join test, which reads through LargeAreaDao.
 */
package jp.co.solnevan.rikunabinext.data.store.db.master;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.net.Uri;

import androidx.test.core.app.ApplicationProvider;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import jp.co.solnevan.rikunabinext.data.entity.db.master.LargeAreaDto;
import jp.co.solnevan.rikunabinext.data.store.db.master.dao.LargeAreaDao;

@RunWith(RobolectricTestRunner.class)
public class MasterContentProviderTest {

    /**
     * The table is chosen by the path segment appended to contentUri; the batch test shows that a
     * segment naming no table makes an operation fail.
     */
    private final Uri largeAreas =
            Uri.withAppendedPath(MasterContentProvider.contentUri, MasterContentProvider.LARGE_AREA_TABLE);
    private ContentResolver resolver;

    @Before
    public void setUp() {
        // Cleared before the provider is set up, so the helper held in this static field by an
        // earlier test is not what this test starts with.
        RnnApiMasterOpenHelper.instance = null;
        Robolectric.setupContentProvider(MasterContentProvider.class, MasterContentProvider.AUTHORITY);
        resolver = ApplicationProvider.getApplicationContext().getContentResolver();
    }

    /**
     * The same code fills both large_area_code and code, and the name is derived from it. For
     * example, area("01", 1) gives name "area 01" and seq 1. The join test reuses it for a
     * middle-area row.
     */
    private static ContentValues area(String code, int seq) {
        ContentValues values = new ContentValues();
        values.put("large_area_code", code);
        values.put("code", code);
        values.put("name", "area " + code);
        values.put("seq", seq);
        return values;
    }

    @Test
    public void storesMasterRowsByTableUri() {
        resolver.insert(largeAreas, area("01", 1));
        try (Cursor cursor = resolver.query(largeAreas, null, "seq = ?", new String[] {"1"}, null)) {
            assertEquals(1, cursor.getCount());
            cursor.moveToFirst();
            assertEquals("area 01", cursor.getString(cursor.getColumnIndexOrThrow("name")));
        }
    }

    @Test
    public void aDuplicateRowIsRefusedAndTheFirstKept() {
        resolver.insert(largeAreas, area("01", 1));
        // The codes differ but seq is 1 in both rows, so the second insert is refused: the
        // provider's returned URI ends in -1 and the table keeps only "01".
        assertEquals("-1", resolver.insert(largeAreas, area("02", 1)).getLastPathSegment());
        try (Cursor cursor = resolver.query(largeAreas, new String[] {"code"}, null, null, null)) {
            assertEquals(1, cursor.getCount());
            cursor.moveToFirst();
            assertEquals("01", cursor.getString(0));
        }
    }

    @Test
    public void aBatchThatFailsPartWayLeavesNothingBehind() {
        Uri unknownTable = Uri.withAppendedPath(MasterContentProvider.contentUri, "no_such_table");
        ArrayList<ContentProviderOperation> batch = new ArrayList<>();
        batch.add(ContentProviderOperation.newInsert(largeAreas).withValues(area("01", 1)).build());
        // The insert runs first and succeeds, then this delete fails. The exception from
        // applyBatch and the empty table afterwards show that the insert was rolled back with it.
        batch.add(ContentProviderOperation.newDelete(unknownTable).build());
        assertThrows(OperationApplicationException.class,
                () -> resolver.applyBatch(MasterContentProvider.AUTHORITY, batch));
        try (Cursor cursor = resolver.query(largeAreas, null, null, null, null)) {
            assertEquals(0, cursor.getCount());
        }
    }

    @Test
    public void aJoinLeavesOutALargeAreaWithNoMiddleAreas() {
        resolver.insert(largeAreas, area("01", 1));
        resolver.insert(largeAreas, area("02", 2));
        // large_area_code "02" ties this middle area to the second large area, and
        // middle_area_code "13" identifies the middle area itself.
        ContentValues middle = area("02", 1);
        middle.put("middle_area_code", "13");
        resolver.insert(Uri.withAppendedPath(MasterContentProvider.contentUri, MasterContentProvider.MIDDLE_AREA_TABLE), middle);
        // Large area "01" has no middle area, so only "02" comes back, carrying its single middle
        // area.
        List<LargeAreaDto> joined = new LargeAreaDao(ApplicationProvider.getApplicationContext()).query(true, null);
        assertEquals(1, joined.size());
        assertEquals(1, joined.get(0).areaList.size());
    }
}
