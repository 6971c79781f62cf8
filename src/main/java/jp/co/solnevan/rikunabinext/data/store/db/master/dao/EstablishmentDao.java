/*
 * Fills the establishment master table from an asset through the master content provider and
 * queries it back as EstablishmentDto rows. load() feeds TSV records through the static
 * RowProcessor. The finders each take a base parameter object from createQueryParam, add a
 * selection on the code column and hand it to the shared query helpers, which map each cursor row
 * with the static Mapper. Both nested classes hold no fields, so the single static instances are
 * shared by every DAO object.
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
import jp.co.solnevan.rikunabinext.data.entity.db.master.EstablishmentDto;
import jp.co.solnevan.rikunabinext.data.store.db.master.MasterContentProvider;
import jp.co.solnevan.rikunabinext.data.store.db.master.columns.EstablishmentColumns;

public class EstablishmentDao implements Loader {

    //  definition
    public static final Uri contentUri = Uri.withAppendedPath(MasterContentProvider.contentUri, "estab_table");
    public static final String tableName = ServerDefinitionKt.masterAssetPath("estab_table");
    /**
     * Taken from the column list at class initialisation; it is the projection used by every query
     * this DAO builds.
     */
    public static final String[] columnNames = EstablishmentColumns.columnList.toArray(new String[EstablishmentColumns.columnList.size()]);
    public static final Mapper mapper = new Mapper();
    public static final RowProcessor rowProcessor = new RowProcessor();

    // member
    public Context context;

    public EstablishmentDao(Context context) {
        this.context = context;
    }

    @Override
    public void load() {
        ServerDefinitionKt.loadMasterFromAsset(context, tableName, contentUri, rowProcessor);
    }

    /**
     * A missing code is an error here: a null result from the helper becomes an
     * IllegalArgumentException that names the code.
     */
    public EstablishmentDto findByCode(String code) {
        DaoUtil.QueryParam<EstablishmentDto> queryParam = createQueryParam();
        queryParam.selection = "code = ?";
        queryParam.selectionArgs = new String[]{code};
        EstablishmentDto dto = ServerDefinitionKt.queryFirst(queryParam);
        if (dto == null) {
            throw new IllegalArgumentException("Illegal code was passed = [" + code + "]. No Such record.");
        }
        return dto;
    }

    /**
     * Selection and arguments both come from the same array, so the number of placeholders always
     * matches the number of codes; the array must not be null.
     */
    public List<EstablishmentDto> findByCodes(@NonNull String[] code) {
        DaoUtil.QueryParam<EstablishmentDto> queryParam = createQueryParam();
        queryParam.selection = ServerDefinitionKt.buildInClause("code", code.length);
        queryParam.selectionArgs = code;
        return ServerDefinitionKt.queryList(queryParam);
    }

    /**
     * Sets everything except the selection, which each finder fills in afterwards; the sort is seq
     * ascending.
     */
    public final DaoUtil.QueryParam<EstablishmentDto> createQueryParam() {
        DaoUtil.QueryParam<EstablishmentDto> queryParam = new DaoUtil.QueryParam<>();
        queryParam.context = context;
        queryParam.uri = contentUri;
        queryParam.projection = columnNames;
        queryParam.sortOrder = "seq asc";
        queryParam.cursorMapper = mapper;
        return queryParam;
    }

    public static final class RowProcessor implements DaoUtil.LoadingRowProcessor<EstablishmentDto> {
        @Override public BatchLoadable<EstablishmentDto> createBatchLoadable(String tsvRecord) {
            return new EstablishmentDto().initializeWithTSV(tsvRecord);
        }
    }

    /**
     * Builds one EstablishmentDto from the cursor's current row and does not move the cursor
     * itself.
     */
    public static final class Mapper implements DaoUtil.CursorMapper {
        @Override
        public Object map(Cursor cursor) {
            return new EstablishmentDto().initializeWithCursor(cursor);
        }
    }
}
