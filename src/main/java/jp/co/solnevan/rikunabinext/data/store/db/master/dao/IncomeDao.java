/*
 * Moves the income master table from an asset into the master content provider and reads it back
 * as IncomeDto rows, either all of them, by a single code, or by a set of codes. All reads share
 * createQueryParam, which supplies the URI, the code, name and seq projection, ascending seq order
 * and the stateless static Mapper. Each finder only chooses the selection. Writing happens only
 * through load(), which parses TSV rows with the static RowProcessor, so rows are present for the
 * finders only after load() has run.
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
import jp.co.solnevan.rikunabinext.data.entity.db.master.IncomeDto;
import jp.co.solnevan.rikunabinext.data.store.db.master.MasterContentProvider;
import jp.co.solnevan.rikunabinext.data.store.db.master.columns.IncomeColumns;

public class IncomeDao implements Loader {

    //  definition
    public static final Uri contentUri = Uri.withAppendedPath(MasterContentProvider.contentUri, "income_table");
    public static final String tableName = ServerDefinitionKt.masterAssetPath("income_table");
    /**
     * Array form of the column list, used as the projection for every query.
     */
    public static final String[] columnNames = IncomeColumns.columnList.toArray(new String[IncomeColumns.columnList.size()]);
    public static final Mapper mapper = new Mapper();
    public static final RowProcessor rowProcessor = new RowProcessor();

    // member
    public Context context;

    public IncomeDao(Context context) {
        this.context = context;
    }

    @Override
    public void load() {
        ServerDefinitionKt.loadMasterFromAsset(context, tableName, contentUri, rowProcessor);
    }

    /**
     * Leaves both selection and its arguments null, so no filter is set and the whole table is
     * requested in seq order.
     */
    public List<IncomeDto> findAll() {
        DaoUtil.QueryParam<IncomeDto> queryParam = createQueryParam();
        queryParam.selection = null;
        queryParam.selectionArgs = null;
        return ServerDefinitionKt.queryList(queryParam);
    }

    /**
     * Returns exactly one row or throws IllegalArgumentException when the code is absent; null is
     * never returned.
     */
    public IncomeDto findByCode(String code) {
        DaoUtil.QueryParam<IncomeDto> queryParam = createQueryParam();
        queryParam.selection = "code = ?";
        queryParam.selectionArgs = new String[]{code};
        IncomeDto dto = ServerDefinitionKt.queryFirst(queryParam);
        if (dto == null) {
            throw new IllegalArgumentException("Illegal code was passed = [" + code + "]. No Such record.");
        }
        return dto;
    }

    /**
     * The clause is built for as many placeholders as there are codes and the array itself
     * supplies their values, so one string array drives both.
     */
    public List<IncomeDto> findByCodes(@NonNull String[] code) {
        DaoUtil.QueryParam<IncomeDto> queryParam = createQueryParam();
        queryParam.selection = ServerDefinitionKt.buildInClause("code", code.length);
        queryParam.selectionArgs = code;
        return ServerDefinitionKt.queryList(queryParam);
    }

    /**
     * Each call creates a new parameter object with the fixed parts set; callers must still set
     * selection and selectionArgs.
     */
    public final DaoUtil.QueryParam<IncomeDto> createQueryParam() {
        DaoUtil.QueryParam<IncomeDto> queryParam = new DaoUtil.QueryParam<>();
        queryParam.context = context;
        queryParam.uri = contentUri;
        queryParam.projection = columnNames;
        queryParam.sortOrder = "seq asc";
        queryParam.cursorMapper = mapper;
        return queryParam;
    }

    public static final class RowProcessor implements DaoUtil.LoadingRowProcessor<IncomeDto> {
        @Override public BatchLoadable<IncomeDto> createBatchLoadable(String tsvRecord) {
            return new IncomeDto().initializeWithTSV(tsvRecord);
        }
    }

    /**
     * Stateless, so the single static instance is reused for every cursor row.
     */
    public static final class Mapper implements DaoUtil.CursorMapper {
        @Override
        public Object map(Cursor cursor) {
            return new IncomeDto().initializeWithCursor(cursor);
        }
    }
}
