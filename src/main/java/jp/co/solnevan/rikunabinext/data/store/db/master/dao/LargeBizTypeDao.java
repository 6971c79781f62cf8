/*
 * Reads large business-type rows from the app's content provider, optionally with their middle
 * business-type rows attached, and loads that table from a bundled asset. query chooses the path.
 * Without a join it runs one ContentResolver query ordered by seq. With a join it builds parameter
 * sets for both tables, keyed on category_code, and hands them with Saver to a shared inner-join
 * helper. Saver places each middle row in its parent's bizTypeList. Mapper, Saver and RowProcessor
 * hold no state, so their static instances are shared by every DAO.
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
import jp.co.solnevan.rikunabinext.data.entity.db.master.LargeBizTypeDto;
import jp.co.solnevan.rikunabinext.data.entity.db.master.MiddleBizTypeDto;
import jp.co.solnevan.rikunabinext.data.store.db.master.MasterContentProvider;
import jp.co.solnevan.rikunabinext.data.store.db.master.columns.LargeBizTypeColumns;
import jp.co.solnevan.rikunabinext.data.store.db.master.columns.MiddleBizTypeColumns;

public class LargeBizTypeDao implements Loader {
    public static final Uri bizTypeUri = Uri.withAppendedPath(MasterContentProvider.contentUri, "indus_sys_table");
    public static final String[] columns = LargeBizTypeColumns.columnList.toArray(new String[]{});
    /**
     * Projection for the middle business-type side of the join, used only by queryWithInner.
     */
    public static final String[] middleBizTypeColumns = MiddleBizTypeColumns.columnList.toArray(new String[]{});
    public static final String tableName = ServerDefinitionKt.masterAssetPath("indus_sys_table");
    public static final Mapper mapper = new Mapper();
    public static final Saver saver = new Saver();
    public static final RowProcessor rowProcessor = new RowProcessor();

    public Context context;

    public LargeBizTypeDao(Context context) {
        this.context = context;
    }

    @Override
    public void load() {
        ServerDefinitionKt.loadMasterFromAsset(context, tableName, bizTypeUri, rowProcessor);
    }

    /**
     * The selection is applied unchanged to the large-type query either way. withJoin only
     * controls whether middle business types are fetched and attached.
     */
    public final List<LargeBizTypeDto> query(boolean withJoin, String selection, String... selectionArgs) {
        return withJoin ? queryWithInner(selection, selectionArgs) : queryWithoutJoin(selection, selectionArgs);
    }

    public LargeBizTypeDto getByCode(String code) {
        // The code becomes the one-element selectionArgs {code}, matched against category_code.
        List<LargeBizTypeDto> result = query(false, "category_code = ?", code);
        // Only a single match is returned. No row, or more than one row for the code, throws.
        if (1 == result.size()) {
            return result.get(0);
        } else {
            throw new IllegalArgumentException("Illegal code was passed = [" + code + "]. No Such record.");
        }
    }

    private List<LargeBizTypeDto> queryWithInner(String selection, String[] selectionArgs) {
        DaoUtil.InnerJoinQueryParam<LargeBizTypeDto> areaParam = new DaoUtil.InnerJoinQueryParam<>();
        areaParam.context = context;
        areaParam.uri = bizTypeUri;
        areaParam.projection = columns;
        areaParam.selection = selection;
        areaParam.selectionArgs = selectionArgs;
        areaParam.sortOrder = "seq asc";
        areaParam.cursorMapper = mapper;
        areaParam.joinColumns = new String[]{"category_code"};

        DaoUtil.InnerJoinQueryParam<MiddleBizTypeDto> middleAreaParam = new DaoUtil.InnerJoinQueryParam<>();
        middleAreaParam.context = context;
        middleAreaParam.uri = MiddleBizTypeDao.uri;
        middleAreaParam.projection = middleBizTypeColumns;
        // If a parent selection is present, the child query always filters on category_code = ?
        // with the parent's arguments, whatever the parent's selection text. If no selection is
        // given, every middle business type is read for the join.
        if (selection != null) {
            // FIXME 決め打ち・・・
            middleAreaParam.selection = "category_code = ?";
            middleAreaParam.selectionArgs = selectionArgs;
        }
        middleAreaParam.sortOrder = "seq asc";
        middleAreaParam.cursorMapper = MiddleBizTypeDao.mapper;
        // Both parameter sets name category_code as the join column, which is how the helper pairs
        // children with parents.
        middleAreaParam.joinColumns = new String[]{"category_code"};

        return ServerDefinitionKt.innerJoinQuery(areaParam, middleAreaParam, saver);
    }

    private List<LargeBizTypeDto> queryWithoutJoin(String selection, String... selectionArgs) {
        List<LargeBizTypeDto> result;
        ContentResolver cr = context.getContentResolver();

        Cursor cursor = null;
        try {

            // Ordered by seq, matching the join branch, so both paths give the same parent order.
            cursor = cr.query(bizTypeUri, columns, selection, selectionArgs, "seq asc");
            result = new ArrayList<>();
            while (cursor.moveToNext()) {
                result.add((LargeBizTypeDto) mapper.map(cursor));
            }
        } finally {
            // In finally, so the cursor is released even if mapping a row throws.
            if (cursor != null) {
                cursor.close();
            }

        }

        return result;
    }

    public static final class Mapper implements DaoUtil.CursorMapper {
        @Override
        public Object map(Cursor c) {
            return new LargeBizTypeDto().initializeWithCursor(c);
        }
    }

    public static final class Saver implements DaoUtil.InnerJoinResultSaver {
        @Override
        public Object mergeJoinResult(Object o, Object o2) {
            LargeBizTypeDto largeBizTypeDto = (LargeBizTypeDto) o;
            MiddleBizTypeDto middleBizTypeDto = (MiddleBizTypeDto) o2;
            // Returns the same parent object, so repeated merges for one category collect in a
            // single bizTypeList.
            largeBizTypeDto.bizTypeList.add(middleBizTypeDto);
            return largeBizTypeDto;
        }
    }

    /**
     * Builds one dto from each tab-separated asset line during load.
     */
    public final static class RowProcessor implements DaoUtil.LoadingRowProcessor<LargeBizTypeDto> {
        @Override
        public BatchLoadable<LargeBizTypeDto> createBatchLoadable(String tsv) {
            return new LargeBizTypeDto().initializeWithTSV(tsv);
        }
    }
}
