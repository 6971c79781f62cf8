/*
 * Reads rows of a master table from the app's content provider, turns each into a KodawariDto, and
 * fills the table from a bundled asset. Each lookup starts from createQueryParam, which sets the
 * provider URI, the column list, the row mapper and a default "seq asc" order. Each finder then
 * sets its own selection, and some change the order, before passing the parameter object to a
 * shared query helper. load feeds the asset through RowProcessor, which builds one dto from each
 * tab-separated line; during queries, Mapper builds one dto from each cursor row.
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
import jp.co.solnevan.rikunabinext.data.entity.db.master.KodawariDto;
import jp.co.solnevan.rikunabinext.data.store.db.master.MasterContentProvider;
import jp.co.solnevan.rikunabinext.data.store.db.master.columns.KodawariColumns;

public class KodawariDao implements Loader {

    /**
     * Reads and the asset load both use this URI, so they address the same table.
     */
    public static final Uri obsessTableUri = Uri.withAppendedPath(MasterContentProvider.contentUri, "obsess_table");
    public static final String[] columns = KodawariColumns.columnList.toArray(new String[]{});
    public static final String tableName = ServerDefinitionKt.masterAssetPath("obsess_table");

    public final static Mapper mapper = new Mapper();

    public final static RowProcessor rowProcessor = new RowProcessor();

    public Context context;

    public KodawariDao(Context context) {
        this.context = context;
    }

    @Override
    public void load() {
        ServerDefinitionKt.loadMasterFromAsset(context, tableName, obsessTableUri, rowProcessor);
    }

    public List<KodawariDto> findBySysCode(String sysCode) {
        DaoUtil.QueryParam<KodawariDto> queryParam = createQueryParam();
        queryParam.selection = "sys_code = ?";
        queryParam.selectionArgs = new String[]{sysCode};
        return ServerDefinitionKt.queryList(queryParam);
    }

    /**
     * 全レコードをコードごとにグルーピングして取得
     */
    public List<KodawariDto> findAllGroupedByCode() {
        DaoUtil.QueryParam<KodawariDto> queryParam = createQueryParam();
        // The GROUP BY is carried inside the selection text, so it only applies where the provider
        // puts the selection into the SQL as written. The single argument "0" leaves out rows
        // whose sys_name equals "0".
        queryParam.selection = "sys_name <> ? GROUP BY sys_code";
        queryParam.selectionArgs = new String[]{String.valueOf(0)};
        // Overrides the "seq asc" default set by createQueryParam, so grouped rows come back in
        // sys_seq order.
        queryParam.sortOrder = "sys_seq";
        return ServerDefinitionKt.queryList(queryParam);
    }

    public KodawariDto getByCode(String code) {
        DaoUtil.QueryParam<KodawariDto> param = createQueryParam();
        param.selection = "code = ?";
        param.selectionArgs = new String[]{code};
        KodawariDto kodawariDto = ServerDefinitionKt.queryFirst(param);
        // A code with no row is treated as a caller error and throws, so callers never receive
        // null.
        if (kodawariDto != null) {
            return kodawariDto;
        } else {
            throw new IllegalArgumentException("Illegal code was passed = [" + code + "]. No Such record.");
        }
    }

    public List<KodawariDto> findByCodes(@NonNull String[] codes) {
        DaoUtil.QueryParam<KodawariDto> queryParam = createQueryParam();
        queryParam.selection = ServerDefinitionKt.buildInClause("code", codes.length);
        queryParam.selectionArgs = new String[codes.length];
        // Copies the codes into a new array so the query arguments do not share the caller's
        // array. There is one argument for each of the codes.length placeholders requested from
        // buildInClause.
        System.arraycopy(codes, 0, queryParam.selectionArgs, 0, codes.length);
        return ServerDefinitionKt.queryList(queryParam);
    }

    /**
     * Builds a new object on every call, so one finder's selection or order can never leak into
     * another finder's query.
     */
    public final DaoUtil.QueryParam<KodawariDto> createQueryParam() {
        DaoUtil.QueryParam<KodawariDto> queryParam = new DaoUtil.QueryParam<>();
        queryParam.context = context;
        queryParam.uri = obsessTableUri;
        queryParam.projection = columns;
        queryParam.sortOrder = "seq asc";
        queryParam.cursorMapper = mapper;
        return queryParam;
    }

    /**
     * Has no fields, so the single static instance serves every query.
     */
    public final static class Mapper implements DaoUtil.CursorMapper {
        @Override
        public Object map(Cursor c) {
            return new KodawariDto().initializeWithCursor(c);
        }
    }

    /**
     * Like Mapper, it holds no state and is shared through the static rowProcessor field.
     */
    public final static class RowProcessor implements DaoUtil.LoadingRowProcessor<KodawariDto> {
        @Override
        public BatchLoadable<KodawariDto> createBatchLoadable(String tsv) {
            return new KodawariDto().initializeWithTSV(tsv);
        }
    }
}
