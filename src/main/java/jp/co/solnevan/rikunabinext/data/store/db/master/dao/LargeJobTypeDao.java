/*
 * Reads large job-type rows from the app's content provider, optionally with their middle job-type
 * rows attached, and loads that table from a bundled asset. All reads pass through query. Without
 * a join it runs a single ContentResolver query sorted by seq. With a join it builds parameter
 * sets for large and middle job types, both keyed on category_code, and passes them with Saver to
 * a shared inner-join helper. Saver appends each middle row to its parent's middleJobList. The
 * static Mapper, Saver and RowProcessor have no fields, so one instance of each serves every DAO.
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
import jp.co.solnevan.rikunabinext.data.entity.db.master.LargeJobTypeDto;
import jp.co.solnevan.rikunabinext.data.entity.db.master.MiddleJobTypeDto;
import jp.co.solnevan.rikunabinext.data.store.db.master.MasterContentProvider;
import jp.co.solnevan.rikunabinext.data.store.db.master.columns.LargeJobTypeColumns;
import jp.co.solnevan.rikunabinext.data.store.db.master.columns.MiddleJobTypeColumns;

public class LargeJobTypeDao implements Loader {
    public static final Uri jobTypeUri = Uri.withAppendedPath(MasterContentProvider.contentUri, "category_table");
    public static final String[] columns = LargeJobTypeColumns.columnList.toArray(new String[]{});
    /**
     * Projection for the middle job-type side of the join, used only by queryWithInner.
     */
    public static final String[] middleJobTypeColumns = MiddleJobTypeColumns.columnList.toArray(new String[]{});
    public static final String tableName = ServerDefinitionKt.masterAssetPath("category_table");
    public static final Mapper mapper = new Mapper();
    public static final Saver saver = new Saver();
    public static final RowProcessor rowProcessor = new RowProcessor();

    public Context context;

    public LargeJobTypeDao(Context context) {
        this.context = context;
    }

    @Override
    public void load() {
        ServerDefinitionKt.loadMasterFromAsset(context, tableName, jobTypeUri, rowProcessor);
    }

    /**
     * The selection always reaches the large job-type query unchanged. withJoin only decides
     * whether middle job types are read and attached.
     */
    public final List<LargeJobTypeDto> query(boolean withJoin, String selection, String... selectionArgs) {
        return withJoin ? queryWithInner(selection, selectionArgs) : queryWithoutJoin(selection, selectionArgs);
    }

    public List<LargeJobTypeDto> findAll() {
        // Passing only null binds it to selection and leaves the varargs array empty, so all large
        // job types are read without a join.
        return query(false, null);
    }

    public LargeJobTypeDto getByCode(String code) {
        // The code is passed as the one-element selectionArgs {code}, matched against
        // category_code.
        List<LargeJobTypeDto> result = query(false, "category_code = ?", code);
        // Requires exactly one row. Both a missing code and duplicate rows throw instead of
        // returning.
        if (1 == result.size()) {
            return result.get(0);
        } else {
            throw new IllegalArgumentException("Illegal code was passed = [" + code + "]. No Such record.");
        }
    }

    private List<LargeJobTypeDto> queryWithInner(String selection, String[] selectionArgs) {
        DaoUtil.InnerJoinQueryParam<LargeJobTypeDto> areaParam = new DaoUtil.InnerJoinQueryParam<>();
        areaParam.context = context;
        areaParam.uri = jobTypeUri;
        areaParam.projection = columns;
        areaParam.selection = selection;
        areaParam.selectionArgs = selectionArgs;
        areaParam.sortOrder = "seq asc";
        areaParam.cursorMapper = mapper;
        areaParam.joinColumns = new String[]{"category_code"};

        DaoUtil.InnerJoinQueryParam<MiddleJobTypeDto> middleJobParam = new DaoUtil.InnerJoinQueryParam<>();
        middleJobParam.context = context;
        middleJobParam.uri = MiddleJobTypeDao.uri;
        middleJobParam.projection = middleJobTypeColumns;
        // With a non-null parent selection, the child query always filters on category_code = ?
        // using the parent's arguments, whatever the parent selection text. With a null selection,
        // all middle job types take part in the join.
        if (selection != null) {
            // FIXME 決め打ち・・・
            middleJobParam.selection = "category_code = ?";
            middleJobParam.selectionArgs = selectionArgs;
        }
        middleJobParam.sortOrder = "seq asc";
        middleJobParam.cursorMapper = MiddleJobTypeDao.mapper;
        // Both sides declare category_code as the join column, which is how the helper pairs each
        // middle job type with its large one.
        middleJobParam.joinColumns = new String[]{"category_code"};

        return ServerDefinitionKt.innerJoinQuery(areaParam, middleJobParam, saver);
    }

    private List<LargeJobTypeDto> queryWithoutJoin(String selection, String... selectionArgs) {
        List<LargeJobTypeDto> result;
        ContentResolver cr = context.getContentResolver();

        Cursor cursor = null;
        try {

            // Sorted by seq, as in the join branch, so both paths give large job types in the same
            // order.
            cursor = cr.query(jobTypeUri, columns, selection, selectionArgs, "seq asc");
            result = new ArrayList<>();
            while (cursor.moveToNext()) {
                result.add((LargeJobTypeDto) mapper.map(cursor));
            }
        } finally {
            // Inside finally, so the cursor is closed even if a row fails to map.
            if (cursor != null) {
                cursor.close();
            }

        }

        return result;
    }

    public static final class Mapper implements DaoUtil.CursorMapper {
        @Override
        public Object map(Cursor c) {
            return new LargeJobTypeDto().initializeWithCursor(c);
        }
    }

    public static final class Saver implements DaoUtil.InnerJoinResultSaver {

        @Override
        public Object mergeJoinResult(Object largeJob, Object middleJob) {
            LargeJobTypeDto largeJobTypeDto = (LargeJobTypeDto) largeJob;
            MiddleJobTypeDto middleJobTypeDto = (MiddleJobTypeDto) middleJob;
            // Returns the same parent object, so every middle job merged for one category collects
            // in a single middleJobList.
            largeJobTypeDto.middleJobList.add(middleJobTypeDto);
            return largeJobTypeDto;
        }
    }

    /**
     * Turns each tab-separated asset line into one dto during load.
     */
    public final static class RowProcessor implements DaoUtil.LoadingRowProcessor<LargeJobTypeDto> {
        @Override
        public BatchLoadable<LargeJobTypeDto> createBatchLoadable(String tsv) {
            return new LargeJobTypeDto().initializeWithTSV(tsv);
        }
    }
}
