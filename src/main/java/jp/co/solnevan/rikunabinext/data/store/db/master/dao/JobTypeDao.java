/*
 * Loads the job-type master table from an asset into the master content provider and serves reads
 * as JobTypeDto rows by code, by a list of codes or by middle category. Each read starts from
 * createQueryParam, which fixes the URI, a projection of the category codes, code, name and seq,
 * ascending seq order and the cursor mapper. The read then sets its selection and passes the
 * parameters to the shared helpers. load() fills the table with the static RowProcessor, so reads
 * only find rows after it has run. The nested classes hold no state, so every instance shares the
 * single static copies.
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
import jp.co.solnevan.rikunabinext.data.entity.db.master.JobTypeDto;
import jp.co.solnevan.rikunabinext.data.store.db.master.MasterContentProvider;
import jp.co.solnevan.rikunabinext.data.store.db.master.columns.JobTypeColumns;

public class JobTypeDao implements Loader {

    //  definition
    public static final Uri contentUri = Uri.withAppendedPath(MasterContentProvider.contentUri,
            "type_table");
    public static final String tableName = ServerDefinitionKt.masterAssetPath("type_table");
    /**
     * Projection built once from the column list, keeping the order category_code,
     * middle_category_code, code, name, seq.
     */
    public static final String[] columnNames = JobTypeColumns.columnList.toArray(
            new String[JobTypeColumns.columnList.size()]);
    public static final Mapper mapper = new Mapper();
    public static final RowProcessor rowProcessor = new RowProcessor();

    // member
    public Context context;

    public JobTypeDao(Context context) {
        this.context = context;
    }

    /**
     * Passes the asset path, target URI and TSV row processor to the helper; the context set by
     * the constructor is used for both.
     */
    @Override public void load() {
        ServerDefinitionKt.loadMasterFromAsset(context, tableName, contentUri, rowProcessor);
    }

    /**
     * No matching row is treated as a caller error: the helper's null result becomes an
     * IllegalArgumentException carrying the code.
     */
    public JobTypeDto findByCode(String code) {
        DaoUtil.QueryParam<JobTypeDto> queryParam = createQueryParam();
        queryParam.selection = "code = ?";
        queryParam.selectionArgs = new String[] {code};
        JobTypeDto dto = ServerDefinitionKt.queryFirst(queryParam);
        if (dto == null) {
            throw new IllegalArgumentException(
                    "Illegal code was passed = [" + code + "]. No Such record.");
        }
        return dto;
    }

    /**
     * One array gives both the placeholder count for the IN clause and its values, so they cannot
     * drift apart; the requested sort is seq ascending.
     */
    public List<JobTypeDto> findByCodes(@NonNull String[] code) {
        DaoUtil.QueryParam<JobTypeDto> queryParam = createQueryParam();
        queryParam.selection = ServerDefinitionKt.buildInClause("code", code.length);
        queryParam.selectionArgs = code;
        return ServerDefinitionKt.queryList(queryParam);
    }

    /**
     * Unlike findByCode, an unknown middle category is not an error; whatever list the helper
     * returns is passed back unchanged.
     */
    public List<JobTypeDto> findByMiddleCategoryCode(String middleCategoryCode) {
        DaoUtil.QueryParam<JobTypeDto> queryParam = createQueryParam();
        queryParam.selection = "middle_category_code = ?";
        queryParam.selectionArgs = new String[] {middleCategoryCode};
        return ServerDefinitionKt.queryList(queryParam);
    }

    /**
     * A new object per call, so each finder can set its own selection without affecting any other
     * query.
     */
    public final DaoUtil.QueryParam<JobTypeDto> createQueryParam() {
        DaoUtil.QueryParam<JobTypeDto> queryParam = new DaoUtil.QueryParam<>();
        queryParam.context = context;
        queryParam.uri = contentUri;
        queryParam.projection = columnNames;
        queryParam.sortOrder = "seq asc";
        queryParam.cursorMapper = mapper;
        return queryParam;
    }

    public static final class RowProcessor implements DaoUtil.LoadingRowProcessor<JobTypeDto> {
        @Override public BatchLoadable<JobTypeDto> createBatchLoadable(String tsvRecord) {
            return new JobTypeDto().initializeWithTSV(tsvRecord);
        }
    }

    /**
     * Turns the cursor's current row into a JobTypeDto; it does not move the cursor, and it
     * returns Object, as the interface requires.
     */
    public static final class Mapper implements DaoUtil.CursorMapper {
        @Override public Object map(Cursor cursor) {
            return new JobTypeDto().initializeWithCursor(cursor);
        }
    }
}
