/*
 * Loads the employment master table from an asset into the master content provider and reads rows
 * back as EmploymentDto objects. Every lookup starts from createQueryParam, which fixes the URI,
 * projection, seq ordering and cursor mapper; the lookup then sets its own selection before a
 * helper runs the query. The static Mapper and RowProcessor hold no state and are shared by all
 * instances.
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
import jp.co.solnevan.rikunabinext.data.entity.db.master.EmploymentDto;
import jp.co.solnevan.rikunabinext.data.store.db.master.MasterContentProvider;
import jp.co.solnevan.rikunabinext.data.store.db.master.columns.EmploymentColumns;

public class EmploymentDao implements Loader {

    //  definition
    public static final Uri contentUri = Uri.withAppendedPath(MasterContentProvider.contentUri, "employee_table");
    public static final String tableName = ServerDefinitionKt.masterAssetPath("employee_table");
    /**
     * Projection filled from the column list, so queries ask for code, name and seq in that order.
     */
    public static final String[] columnNames = EmploymentColumns.columnList.toArray(new String[EmploymentColumns.columnList.size()]);
    public static final Mapper mapper = new Mapper();
    public static final RowProcessor rowProcessor = new RowProcessor();

    // member
    public Context context;

    public EmploymentDao(Context context) {
        this.context = context;
    }

    @Override
    public void load() {
        ServerDefinitionKt.loadMasterFromAsset(context, tableName, contentUri, rowProcessor);
    }

    /**
     * Throws IllegalArgumentException instead of returning null when no row has this code, so
     * callers must pass a code that exists in the table.
     */
    public EmploymentDto findByCode(String code) {
        DaoUtil.QueryParam<EmploymentDto> queryParam = createQueryParam();
        queryParam.selection = "code = ?";
        queryParam.selectionArgs = new String[]{code};
        EmploymentDto dto = ServerDefinitionKt.queryFirst(queryParam);
        if (dto == null) {
            throw new IllegalArgumentException("Illegal code was passed = [" + code + "]. No Such record.");
        }
        return dto;
    }

    /**
     * The IN clause is built for code.length entries and given the same array as its arguments,
     * which keeps placeholders and values in step; the requested sort is seq ascending, not the
     * order of the codes.
     */
    public List<EmploymentDto> findByCodes(@NonNull String[] code) {
        DaoUtil.QueryParam<EmploymentDto> queryParam = createQueryParam();
        queryParam.selection = ServerDefinitionKt.buildInClause("code", code.length);
        queryParam.selectionArgs = code;
        return ServerDefinitionKt.queryList(queryParam);
    }

    /**
     * Each call returns a new object, so one finder setting its selection cannot affect another
     * finder's query.
     */
    public final DaoUtil.QueryParam<EmploymentDto> createQueryParam() {
        DaoUtil.QueryParam<EmploymentDto> queryParam = new DaoUtil.QueryParam<>();
        queryParam.context = context;
        queryParam.uri = contentUri;
        queryParam.projection = columnNames;
        queryParam.sortOrder = "seq asc";
        queryParam.cursorMapper = mapper;
        return queryParam;
    }

    public static final class RowProcessor implements DaoUtil.LoadingRowProcessor<EmploymentDto> {
        @Override public BatchLoadable<EmploymentDto> createBatchLoadable(String tsvRecord) {
            return new EmploymentDto().initializeWithTSV(tsvRecord);
        }
    }

    public static final class Mapper implements DaoUtil.CursorMapper {
        @Override
        public Object map(Cursor cursor) {
            return new EmploymentDto().initializeWithCursor(cursor);
        }
    }
}
