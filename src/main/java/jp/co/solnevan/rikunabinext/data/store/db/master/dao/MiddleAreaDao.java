/*
 * Reads and loads the middle area master table through the master content provider. load() fills
 * the table from its asset, and RowProcessor turns each text line into a MiddleAreaDto. Lookups go
 * by middle_area_code, by a list of codes, or by large_area_code. queryList can also attach small
 * areas: it joins the two cursors in memory with CursorJoiner and uses Saver to add each
 * SmallAreaDto to the MiddleAreaDto built just before it.
 */
package jp.co.solnevan.rikunabinext.data.store.db.master.dao;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.database.CursorJoiner;
import android.net.Uri;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import jp.co.solnevan.rikunabinext.ServerDefinitionKt;
import jp.co.solnevan.rikunabinext.data.DaoUtil;
import jp.co.solnevan.rikunabinext.data.entity.db.BatchLoadable;
import jp.co.solnevan.rikunabinext.data.entity.db.master.MiddleAreaDto;
import jp.co.solnevan.rikunabinext.data.entity.db.master.SmallAreaDto;
import jp.co.solnevan.rikunabinext.data.store.db.master.MasterContentProvider;
import jp.co.solnevan.rikunabinext.data.store.db.master.columns.MiddleAreaColumns;
import jp.co.solnevan.rikunabinext.data.store.db.master.columns.SmallAreaColumns;

public class MiddleAreaDao implements Loader {

    public static final Uri uri = Uri.withAppendedPath(MasterContentProvider.contentUri, "middle_area_table");
    /**
     * An empty array lets toArray allocate one of the right size; the order follows columnList.
     */
    public static final String[] columns = MiddleAreaColumns.columnList.toArray(new String[] {});
    public static final String[] smallAreaColumns = SmallAreaColumns.columnList.toArray(new String[] {});

    public static final String tableName = ServerDefinitionKt.masterAssetPath("middle_area_table");
    public static final Mapper mapper = new Mapper();
    /**
     * Used by the manual join in queryList to attach small areas.
     */
    public static final Saver saver = new Saver();
    public static final RowProcessor rowProcessor = new RowProcessor();
    public Context context;
    public MiddleAreaDao(Context context) {
        this.context = context;
    }

    public static final class Mapper implements DaoUtil.CursorMapper {
        @Override
        public Object map(Cursor cursor) {
            return new MiddleAreaDto().initializeWithCursor(cursor);
        }
    }


    public static final class Saver implements DaoUtil.InnerJoinResultSaver {
        @Override
        public Object mergeJoinResult(Object leftDto, Object rightDto) {
            MiddleAreaDto l =(MiddleAreaDto)leftDto;
            SmallAreaDto r = (SmallAreaDto)rightDto;
            // Adds to the middle area's list and returns that same object.
            l.smallAreaList.add(r);
            return l;
        }
    }

    public static final class RowProcessor implements DaoUtil.LoadingRowProcessor<MiddleAreaDto> {
        @Override
        public BatchLoadable<MiddleAreaDto> createBatchLoadable(String line) {
            return new MiddleAreaDto().initializeWithTSV(line);
        }
    }

    @Override
    public void load() {
        ServerDefinitionKt.loadMasterFromAsset(context, tableName, uri, rowProcessor);
    }

    public MiddleAreaDto findByCode(String code) {
        return findRecord(code, false);
    }

    /**
     * Filters on middle_area_code and requires exactly one row; zero or several rows throw
     * IllegalArgumentException.
     */
    public MiddleAreaDto findRecord(String code, boolean withSmallArea) {
        List<MiddleAreaDto> dto = queryList(withSmallArea, "middle_area_code = ?", code);
        if (1!= dto.size()) {
            throw new IllegalArgumentException("Illegal code was passed = [" + code + "]. No Such record.");
        }
        return dto.get(0);
    }

    /**
     * Matches the "code" column, not middle_area_code, with one placeholder per entry of codes,
     * bound in order; for example, three codes give three placeholders.
     */
    public List<MiddleAreaDto> findByCodes(@NonNull String[] codes) {
        return queryList(false, ServerDefinitionKt.buildInClause("code", codes.length), codes);
    }

    public List<MiddleAreaDto> findByLargeAreaCode(String largeAreaCode) {
        // Returns the middle areas of one large area ordered by seq, without small areas; the list
        // is empty when nothing matches.
        ContentResolver contentResolver = context.getContentResolver();
        Cursor cursor = null;
        List<MiddleAreaDto> list;
        try {
            cursor = contentResolver.query(uri, columns, "large_area_code = ?", new String[] {largeAreaCode}, "seq asc");
            list = new ArrayList<>();
            while (cursor.moveToNext()) {
                list.add((MiddleAreaDto) mapper.map(cursor));
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }

    /**
     * With withSmallArea, the middle area and small area cursors are joined in memory on
     * middle_area_code, so both cursors are ordered by middle_area_code and then seq. Otherwise only
     * the middle area rows are returned, ordered by seq.
     */
    public final List<MiddleAreaDto> queryList(boolean withSmallArea, String selection, String... selectionArgs) {
        if (withSmallArea) {
            String smallAreaSelection;
            String[] smallAreaSelectionArgs;
            // The small area query always filters on middle_area_code with the caller's
            // selectionArgs, whatever column the caller's selection tests. findRecord supplies one
            // middle_area_code, so both queries match it.
            if (selection != null) {
                smallAreaSelection = "middle_area_code = ?";
                smallAreaSelectionArgs = selectionArgs;
            }
            else {
                smallAreaSelection = null;
                smallAreaSelectionArgs = null;
            }
            List<MiddleAreaDto> list = new ArrayList<>();
            ContentResolver contentResolver = context.getContentResolver();
            Cursor middleAreaCursor = null;
            Cursor smallAreaCursor = null;
            try {
                // CursorJoiner needs both cursors sorted ascending on the join column; seq then
                // orders rows within one code.
                middleAreaCursor = contentResolver.query(uri, columns, selection, selectionArgs, "middle_area_code asc, seq asc");
                // With no middle areas there is nothing to join, so the small area query is
                // skipped and an empty list is returned.
                if (middleAreaCursor.getCount() == 0) {
                    return list;
                }
                smallAreaCursor = contentResolver.query(SmallAreaDao.contentUri, smallAreaColumns, smallAreaSelection, smallAreaSelectionArgs, "middle_area_code asc, seq asc");
                // Walk both cursors together on middle_area_code; each small area row is added to the current middle area
                CursorJoiner joiner = new CursorJoiner(middleAreaCursor, new String[]{"middle_area_code"},
                        smallAreaCursor, new String[]{"middle_area_code"});
                // Holds the last middle area built from a LEFT or BOTH step. On BOTH, the middle
                // area is added first and then gets its small area; on RIGHT, the small area goes
                // to this same last middle area.
                Object middleArea = null;
                for (CursorJoiner.Result result : joiner) {
                    if (CursorJoiner.Result.BOTH == result || CursorJoiner.Result.LEFT == result) {
                        middleArea = mapper.map(middleAreaCursor);
                        list.add((MiddleAreaDto) middleArea);
                    }
                    if (CursorJoiner.Result.BOTH == result || CursorJoiner.Result.RIGHT == result) {
                        saver.mergeJoinResult(middleArea, SmallAreaDao.cursorMapper.map(smallAreaCursor));
                    }
                }
            } finally {
                if (middleAreaCursor != null) {
                    middleAreaCursor.close();
                }
                if (smallAreaCursor != null) {
                    smallAreaCursor.close();
                }
            }
            return list;
        }
        else {
            ContentResolver contentResolver = context.getContentResolver();
            Cursor cursor = null;
            List<MiddleAreaDto> list;
            try {
                cursor = contentResolver.query(uri, columns, selection, selectionArgs, "seq asc");
                list = new ArrayList<>();
                while (cursor.moveToNext()) {
                    list.add((MiddleAreaDto) mapper.map(cursor));
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            return list;
        }
    }
}
