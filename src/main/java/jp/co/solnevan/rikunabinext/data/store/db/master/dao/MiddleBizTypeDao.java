/*
 * Reads and loads the middle business type master, stored as "indus_table", through the master
 * content provider. load() fills the table from its asset, with RowProcessor turning each text
 * line into a MiddleBizTypeDto. Every lookup starts from buildQueryParam, sets its own selection
 * and arguments, and then passes the parameter to queryFirst or queryList, which map rows with
 * Mapper in seq order.
 */
package jp.co.solnevan.rikunabinext.data.store.db.master.dao;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import androidx.annotation.NonNull;

import java.util.List;

import jp.co.solnevan.rikunabinext.ServerDefinitionKt;
import jp.co.solnevan.rikunabinext.data.DaoUtil;
import jp.co.solnevan.rikunabinext.data.entity.db.BatchLoadable;
import jp.co.solnevan.rikunabinext.data.entity.db.master.MiddleBizTypeDto;
import jp.co.solnevan.rikunabinext.data.store.db.master.MasterContentProvider;
import jp.co.solnevan.rikunabinext.data.store.db.master.columns.MiddleBizTypeColumns;

public class MiddleBizTypeDao implements Loader {

    public static final Uri uri = Uri.withAppendedPath(MasterContentProvider.contentUri, "indus_table");
    public static final String[] columns = MiddleBizTypeColumns.columnList.toArray(new String[MiddleBizTypeColumns.columnList.size()]);
    public static final String tableName = ServerDefinitionKt.masterAssetPath("indus_table");
    public static final Mapper mapper = new Mapper();
    public static final RowProcessor rowProcessor = new RowProcessor();


    public Context context;
    public MiddleBizTypeDao(Context context) {
        this.context = context;
    }

    @Override
    public void load() {
        ServerDefinitionKt.loadMasterFromAsset(context, tableName, uri, rowProcessor);
    }

    public static final class Mapper implements DaoUtil.CursorMapper {
        @Override
        public Object map(Cursor cursor) {
            return new MiddleBizTypeDto().initializeWithCursor(cursor);
        }
    }


    public static final class RowProcessor implements DaoUtil.LoadingRowProcessor<MiddleBizTypeDto> {
        @Override
        public BatchLoadable<MiddleBizTypeDto> createBatchLoadable(String line) {
            return new MiddleBizTypeDto().initializeWithTSV(line);
        }
    }

    /**
     * Throws IllegalArgumentException when queryFirst returns null for the code.
     */
    public MiddleBizTypeDto findByCode(String code) {
        DaoUtil.QueryParam<MiddleBizTypeDto> param = buildQueryParam();
        param.selection = "code = ?";
        param.selectionArgs = new String[] {code};
        MiddleBizTypeDto dto = ServerDefinitionKt.queryFirst(param);
        if (dto == null) {
            throw new IllegalArgumentException("Illegal code was passed = [" + code + "]. No Such record.");
        }
        return dto;
    }

    /**
     * Builds one placeholder per code and binds the codes in order.
     */
    public List<MiddleBizTypeDto> findByCodes(@NonNull String[] codes) {
        DaoUtil.QueryParam<MiddleBizTypeDto> param = buildQueryParam();
        param.selection = ServerDefinitionKt.buildInClause("code", codes.length);
        param.selectionArgs = codes;
        return ServerDefinitionKt.queryList(param);
    }

    /**
     * Returns the business types of one category ordered by seq.
     */
    public List<MiddleBizTypeDto> findByCategoryCode(String categoryCode) {
        DaoUtil.QueryParam<MiddleBizTypeDto> param = buildQueryParam();
        param.selection = "category_code = ?";
        param.selectionArgs = new String[] {categoryCode};
        return ServerDefinitionKt.queryList(param);
    }

    /**
     * Returns a new parameter on each call, so one caller's selection never leaks into another's;
     * selection and selectionArgs are left for the caller to set.
     */
    public final DaoUtil.QueryParam<MiddleBizTypeDto> buildQueryParam() {
        DaoUtil.QueryParam<MiddleBizTypeDto> param = new DaoUtil.QueryParam<MiddleBizTypeDto>();
        param.context = context;
        param.uri = uri;
        param.projection = columns;
        param.sortOrder = "seq asc";
        param.cursorMapper = mapper;
        return param;
    }
}
