/*
 * Reads small-area master records through the master content provider and fills that table from a
 * bundled asset, the same way the skill table is handled. Each lookup starts from
 * createQueryParam, which fixes the URI, projection, seq ordering and cursor mapper, and then adds
 * its own selection. The single-code lookup differs from the list lookups: an unknown code is an
 * error, not an empty result.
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
import jp.co.solnevan.rikunabinext.data.entity.db.master.SmallAreaDto;
import jp.co.solnevan.rikunabinext.data.store.db.master.MasterContentProvider;
import jp.co.solnevan.rikunabinext.data.store.db.master.columns.SmallAreaColumns;

import text.StringConcat;

public class SmallAreaDao implements Loader {
    public static final Uri contentUri = Uri.withAppendedPath(MasterContentProvider.contentUri, "small_area_table");

    public static final String tableName = ServerDefinitionKt.masterAssetPath("small_area_table");
    public static final Mapper cursorMapper = new Mapper();
    /**
     * toArray with an empty array sizes the result from the list and keeps the SmallAreaColumns
     * order.
     */
    public static final String[] columns = SmallAreaColumns.columnList.toArray(new String[0]);
    public static final RowProcessor rowProcessor = new RowProcessor();

    public Context context;

    public SmallAreaDao(Context context) {
        this.context = context;
    }

    @Override
    public void load() {
        ServerDefinitionKt.loadMasterFromAsset(context, tableName, contentUri, rowProcessor);
    }

    public SmallAreaDto findByCode(String code) {
        DaoUtil.QueryParam<SmallAreaDto> queryParam = createQueryParam();
        queryParam.selection = "code = ?";
        queryParam.selectionArgs = new String[] {code};
        SmallAreaDto dto = ServerDefinitionKt.queryFirst(queryParam);
        // A null result, as when the mapper below sees an empty cursor, means no row has this
        // code, and the lookup fails with an IllegalArgumentException whose message names the
        // code.
        if (dto == null) {
            throw new IllegalArgumentException(
                    StringConcat.concat("Illegal code was passed = [", code, "]. No Such record."));
        }
        return dto;
    }

    /**
     * @param smallAreaCodes コードの配列
     */
    public List<SmallAreaDto> findByCodes(@NonNull String[] smallAreaCodes) {
        DaoUtil.QueryParam<SmallAreaDto> queryParam = createQueryParam();
        queryParam.selection = ServerDefinitionKt.buildInClause("code", smallAreaCodes.length);
        // Unlike SkillDao, the caller's array is used as the selection arguments directly, without
        // a copy.
        queryParam.selectionArgs = smallAreaCodes;
        return ServerDefinitionKt.queryList(queryParam);
    }

    public List<SmallAreaDto> findByMiddleAreaCode(String midAreaCode) {
        DaoUtil.QueryParam<SmallAreaDto> queryParam = createQueryParam();
        queryParam.selection = "middle_area_code = ?";
        queryParam.selectionArgs = new String[] {midAreaCode};
        return ServerDefinitionKt.queryList(queryParam);
    }

    public final DaoUtil.QueryParam<SmallAreaDto> createQueryParam() {
        DaoUtil.QueryParam<SmallAreaDto> queryParam = new DaoUtil.QueryParam<>();
        queryParam.context = context;
        queryParam.uri = contentUri;
        queryParam.projection = columns;
        queryParam.sortOrder = "seq asc";
        queryParam.cursorMapper = cursorMapper;
        return queryParam;
    }

    public static final class RowProcessor implements DaoUtil.LoadingRowProcessor<SmallAreaDto> {
        @Override
        public BatchLoadable<SmallAreaDto> createBatchLoadable(String row) {
            return new SmallAreaDto().initializeWithTSV(row);
        }
    }

    public static final class Mapper implements DaoUtil.CursorMapper {
        @Override
        public Object map(Cursor cursor) {
            // An empty cursor maps to null instead of a DTO, which is what lets findByCode detect
            // a missing code.
            return cursor.getCount() == 0 ? null : new SmallAreaDto().initializeWithCursor(cursor);
        }
    }
}
