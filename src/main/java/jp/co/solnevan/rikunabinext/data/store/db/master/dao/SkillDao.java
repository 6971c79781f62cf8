/*
 * Reads skill master records through the master content provider and fills that table from a
 * bundled asset. load() hands the asset path, the table URI and a RowProcessor to the shared
 * loader, which turns each text row into a SkillDto. The find methods start from createQueryParam,
 * add a selection, and let queryList map every cursor row back to a SkillDto through Mapper. All
 * instances share the static URI, column array and helpers, so only the Context differs between
 * them.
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
import jp.co.solnevan.rikunabinext.data.entity.db.master.SkillDto;
import jp.co.solnevan.rikunabinext.data.store.db.master.MasterContentProvider;
import jp.co.solnevan.rikunabinext.data.store.db.master.columns.SkillColumns;

public class SkillDao implements Loader {

    public static final Uri contentUri = Uri.withAppendedPath(MasterContentProvider.contentUri, "skill_table");

    public static final Mapper cursorMapper = new Mapper();
    /**
     * Projection for every query, built once from SkillColumns.columnList so the queried columns
     * keep the same order as that list.
     */
    public static final String[] columns;
    static {
        List<String> list = SkillColumns.columnList;
        columns = list.toArray(new String[list.size()]);
    }

    public static final String tableName = ServerDefinitionKt.masterAssetPath("skill_table");
    public static final RowProcessor rowProcessor = new RowProcessor();

    public Context context;

    public SkillDao(Context context) {
        this.context = context;
    }

    @Override
    public void load() {
        ServerDefinitionKt.loadMasterFromAsset(context, tableName, contentUri, rowProcessor);
    }

    public List<SkillDto> findByCodes(@NonNull String[] skillCodes) {
        DaoUtil.QueryParam<SkillDto> queryParam = createQueryParam();
        // The clause comes from buildInClause with one placeholder per code, and the codes fill
        // the arguments in the same order.
        queryParam.selection = ServerDefinitionKt.buildInClause("code", skillCodes.length);
        queryParam.selectionArgs = new String[skillCodes.length];
        // The codes are copied into a new array, so the query parameters do not hold on to the
        // caller's array.
        System.arraycopy(skillCodes, 0, queryParam.selectionArgs, 0, skillCodes.length);
        return ServerDefinitionKt.queryList(queryParam);
    }

    public List<SkillDto> findByMiddleCategoryCode(String midJobCode) {
        DaoUtil.QueryParam<SkillDto> queryParam = createQueryParam();
        queryParam.selection = "middle_category_code = ?";
        queryParam.selectionArgs = new String[] {midJobCode};
        return ServerDefinitionKt.queryList(queryParam);
    }

    public final DaoUtil.QueryParam<SkillDto> createQueryParam() {
        DaoUtil.QueryParam<SkillDto> queryParam = new DaoUtil.QueryParam<>();
        queryParam.context = context;
        queryParam.uri = contentUri;
        queryParam.projection = columns;
        // Every query returns rows in ascending seq order, not in the order the codes were
        // requested.
        queryParam.sortOrder = "seq asc";
        queryParam.cursorMapper = cursorMapper;
        return queryParam;
    }

    public static final class RowProcessor implements DaoUtil.LoadingRowProcessor<SkillDto> {
        @Override
        public BatchLoadable<SkillDto> createBatchLoadable(String row) {
            return new SkillDto().initializeWithTSV(row);
        }
    }

    public static final class Mapper implements DaoUtil.CursorMapper {
        @Override
        public Object map(Cursor cursor) {
            return new SkillDto().initializeWithCursor(cursor);
        }
    }
}
