/*
 * Reads large-area rows from the app's content provider, optionally with their middle-area rows
 * attached, and loads the large-area table from a bundled asset. Every read goes through query.
 * Without a join it runs one ContentResolver query ordered by seq. With a join it builds two
 * parameter sets, large areas and middle areas, both keyed on large_area_code, and passes them
 * with Saver to a shared inner-join helper. Saver appends each middle area to its parent's
 * areaList. The static Mapper, Saver and RowProcessor have no fields, so one instance of each
 * serves every DAO.
 */
package jp.co.solnevan.rikunabinext.data.store.db.master.dao;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

import jp.co.solnevan.rikunabinext.ServerDefinitionKt;
import jp.co.solnevan.rikunabinext.data.DaoUtil;
import jp.co.solnevan.rikunabinext.data.entity.db.BatchLoadable;
import jp.co.solnevan.rikunabinext.data.entity.db.master.LargeAreaDto;
import jp.co.solnevan.rikunabinext.data.entity.db.master.MiddleAreaDto;
import jp.co.solnevan.rikunabinext.data.store.db.master.MasterContentProvider;
import jp.co.solnevan.rikunabinext.data.store.db.master.columns.LargeAreaColumns;
import jp.co.solnevan.rikunabinext.data.store.db.master.columns.MiddleAreaColumns;

public class LargeAreaDao implements Loader {
    public static final Uri largeAreaUri = Uri.withAppendedPath(MasterContentProvider.contentUri, "large_area_table");
    public static final String[] columns = LargeAreaColumns.columnList.toArray(new String[]{});
    public static final String tableName = ServerDefinitionKt.masterAssetPath("large_area_table");

    /**
     * Projection for the middle-area side of the join, used only by queryWithInner.
     */
    public static final String[] middleAreaColumns = MiddleAreaColumns.columnList.toArray(new String[]{});
    public static final Mapper mapper = new Mapper();
    public static final Saver saver = new Saver();
    public static final RowProcessor rowProcessor = new RowProcessor();

    public Context context;

    public LargeAreaDao(Context context) {
        this.context = context;
    }

    @Override
    public void load() {
        ServerDefinitionKt.loadMasterFromAsset(context, tableName, largeAreaUri, rowProcessor);
    }

    /**
     * In both branches, selection and selectionArgs are applied unchanged to the large-area query.
     * withJoin only decides whether middle areas are fetched and attached.
     */
    public final List<LargeAreaDto> query(boolean withJoin, String selection, String... selectionArgs) {
        return withJoin ? queryWithInner(selection, selectionArgs) : queryWithoutJoin(selection, selectionArgs);
    }

    public List<LargeAreaDto> findAll() {
        // With two arguments, null binds to selection and the varargs array is empty, so every
        // large-area row is read without a join.
        return query(false, null);
    }

    public LargeAreaDto getByCode(String code) {
        // The single code becomes the one-element selectionArgs {code}.
        List<LargeAreaDto> result = query(false, "large_area_code = ?", code);
        // Only exactly one row is accepted. Zero rows and duplicate rows for a code both throw.
        if (1 == result.size()) {
            return result.get(0);
        } else {
            throw new IllegalArgumentException("Illegal code was passed = [" + code + "]. No Such record.");
        }
    }

    private List<LargeAreaDto> queryWithInner(String selection, String[] selectionArgs) {
        DaoUtil.InnerJoinQueryParam<LargeAreaDto> areaParam = new DaoUtil.InnerJoinQueryParam<>();
        areaParam.context = context;
        areaParam.uri = largeAreaUri;
        areaParam.projection = columns;
        areaParam.selection = selection;
        areaParam.selectionArgs = selectionArgs;
        areaParam.sortOrder = "seq asc";
        areaParam.cursorMapper = mapper;
        areaParam.joinColumns = new String[]{"large_area_code"};

        DaoUtil.InnerJoinQueryParam<MiddleAreaDto> middleAreaParam = new DaoUtil.InnerJoinQueryParam<>();
        middleAreaParam.context = context;
        middleAreaParam.uri = MiddleAreaDao.uri;
        middleAreaParam.projection = middleAreaColumns;
        // If the parent selection is non-null, the child query is filtered by large_area_code = ?
        // using the parent's arguments, whatever the parent selection text says. If it is null,
        // the child query has no filter and reads every middle area.
        if (selection != null) {
            // FIXME 決め打ち・・・
            middleAreaParam.selection = "large_area_code = ?";
            middleAreaParam.selectionArgs = selectionArgs;
        }
        middleAreaParam.sortOrder = "seq asc";
        // Both sides name large_area_code as the join column, which is how the helper pairs each
        // middle area with its large area.
        middleAreaParam.joinColumns = new String[]{"large_area_code"};
        middleAreaParam.cursorMapper = MiddleAreaDao.mapper;

        return ServerDefinitionKt.innerJoinQuery(areaParam, middleAreaParam, saver);
    }

    private List<LargeAreaDto> queryWithoutJoin(String selection, String... selectionArgs) {
        List<LargeAreaDto> result;
        ContentResolver cr = context.getContentResolver();

        Cursor cursor = null;
        try {

            // Uses the same seq order as the join branch, so both paths list large areas in the
            // same order.
            cursor = cr.query(largeAreaUri, columns, selection, selectionArgs, "seq asc");
            result = new ArrayList<>();
            while (cursor.moveToNext()) {
                result.add((LargeAreaDto) mapper.map(cursor));
            }
        } finally {
            // Runs in finally, so the cursor is closed even when mapping a row throws.
            if (cursor != null) {
                cursor.close();
            }

        }

        return result;
    }

    public static final class Mapper implements DaoUtil.CursorMapper {
        @Override
        public Object map(Cursor c) {
            return new LargeAreaDto().initializeWithCursor(c);
        }
    }

    public static final class Saver implements DaoUtil.InnerJoinResultSaver {
        @Override
        public Object mergeJoinResult(Object o, Object o2) {
            LargeAreaDto largeAreaDto = (LargeAreaDto) o;
            MiddleAreaDto middleAreaDto = (MiddleAreaDto) o2;
            // Returns the same parent object, so repeated merges for one large area collect in a
            // single areaList.
            largeAreaDto.areaList.add(middleAreaDto);
            return largeAreaDto;
        }
    }

    public final static class RowProcessor implements DaoUtil.LoadingRowProcessor<LargeAreaDto> {
        @Override
        public BatchLoadable<LargeAreaDto> createBatchLoadable(String tsv) {
            return new LargeAreaDto().initializeWithTSV(tsv);
        }
    }
}
