/*
 * Reads and loads the middle job type master, stored as "type_sys_table", through the master
 * content provider. load() fills the table from its asset, with RowProcessor turning each text
 * line into a MiddleJobTypeDto. queryList either runs a plain seq-ordered query through
 * buildQueryParam, or inner-joins job type rows on middle_category_code so that Saver adds each
 * JobTypeDto to its middle job type. findRecord and findByCode look up one middle_category_code
 * and require exactly one row.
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
import jp.co.solnevan.rikunabinext.data.entity.db.master.MiddleJobTypeDto;
import jp.co.solnevan.rikunabinext.data.store.db.master.MasterContentProvider;
import jp.co.solnevan.rikunabinext.data.store.db.master.columns.JobTypeColumns;
import jp.co.solnevan.rikunabinext.data.store.db.master.columns.MiddleJobTypeColumns;

public class MiddleJobTypeDao implements Loader {

    public static final Uri uri = Uri.withAppendedPath(MasterContentProvider.contentUri, "type_sys_table");
    public static final String[] columns = MiddleJobTypeColumns.columnList.toArray(new String[MiddleJobTypeColumns.columnList.size()]);
    public static final String[] jobTypeColumns = JobTypeColumns.columnList.toArray(new String[JobTypeColumns.columnList.size()]);
    public static final String tableName = ServerDefinitionKt.masterAssetPath("type_sys_table");
    public static final Mapper mapper = new Mapper();

    public Context context;
    public MiddleJobTypeDao(Context context) {
        this.context = context;
    }

    @Override
    public void load() {
        // rowProcessor is declared further down, but static fields are set when the class
        // initializes, before any instance can call load.
        ServerDefinitionKt.loadMasterFromAsset(context, tableName, uri, rowProcessor);
    }

    public static final class Mapper implements DaoUtil.CursorMapper {
        @Override
        public Object map(Cursor cursor) {
            return new MiddleJobTypeDto().initializeWithCursor(cursor);
        }
    }

    public static final class RowProcessor implements DaoUtil.LoadingRowProcessor<MiddleJobTypeDto> {
        @Override
        public BatchLoadable<MiddleJobTypeDto> createBatchLoadable(String line) {
            return new MiddleJobTypeDto().initializeWithTSV(line);
        }
    }

    public static final class Saver implements DaoUtil.InnerJoinResultSaver {
        @Override
        public Object mergeJoinResult(Object leftDto, Object rightDto) {
            MiddleJobTypeDto l = (MiddleJobTypeDto)leftDto;
            JobTypeDto r = (JobTypeDto)rightDto;
            // Appends the job type and returns the same left object, so a middle job type gathers
            // all job types that share its code.
            l.jobTypeList.add(r);
            return l;
        }
    }

    public static final Saver saver = new Saver();
    public static final RowProcessor rowProcessor = new RowProcessor();

    /**
     * With withJobType, both sides are sorted by seq and joined on middle_category_code through
     * innerJoinQuery and Saver; otherwise only middle job types are returned.
     */
    public final List<MiddleJobTypeDto> queryList(boolean withJobType, String selection, String... selectionArgs) {
        if (withJobType) {
            DaoUtil.InnerJoinQueryParam<MiddleJobTypeDto> lParam = new DaoUtil.InnerJoinQueryParam<MiddleJobTypeDto>();
            lParam.context = context;
            lParam.uri = uri;
            lParam.projection = columns;
            lParam.selection = selection;
            lParam.selectionArgs = selectionArgs;
            lParam.sortOrder = "seq asc";
            lParam.cursorMapper = mapper;
            lParam.joinColumns = new String[]{"middle_category_code"};
            DaoUtil.InnerJoinQueryParam<JobTypeDto> rParam = new DaoUtil.InnerJoinQueryParam<JobTypeDto>();
            rParam.context = lParam.context;
            rParam.uri = JobTypeDao.contentUri;
            rParam.projection = jobTypeColumns;
            // Reuses the caller's selectionArgs under "middle_category_code = ?", so a non-null
            // selection must take exactly one argument, a middle_category_code; with a null
            // selection, every job type row takes part.
            if (selection != null) {
                rParam.selection = "middle_category_code = ?";
                rParam.selectionArgs = selectionArgs;
            }
            rParam.sortOrder = "seq asc";
            // Job type rows are mapped by JobTypeDao's mapper and merged by this class's Saver.
            rParam.cursorMapper = JobTypeDao.mapper;
            rParam.joinColumns = new String[]{"middle_category_code"};
            return ServerDefinitionKt.innerJoinQuery(lParam, rParam, saver);
        }
        else {
            // A fresh parameter keeps the shared projection, seq ordering and mapper, with the
            // caller's selection added.
            DaoUtil.QueryParam<MiddleJobTypeDto> param = buildQueryParam();
            param.selection = selection;
            param.selectionArgs = selectionArgs;
            return ServerDefinitionKt.queryList(param);
        }
    }

    public MiddleJobTypeDto findByCode(String code) {
        return findRecord(code, false);
    }

    public MiddleJobTypeDto findRecord(String code, boolean withJobType) {
        List<MiddleJobTypeDto> data = queryList(withJobType, "middle_category_code = ?", code);
        // Zero rows and duplicate rows both throw IllegalArgumentException.
        if (1 != data.size()) {
            throw new IllegalArgumentException("Illegal code was passed = [" + code + "]. No Such record.");
        }
        return data.get(0);
    }

    /**
     * Matches the "code" column, not middle_category_code, with one bound placeholder per code and
     * no job types attached.
     */
    public List<MiddleJobTypeDto> findByCodes(@NonNull String[] codes) {
        return queryList(false, ServerDefinitionKt.buildInClause("code", codes.length), codes);
    }

    public List<MiddleJobTypeDto> findByCategoryCode(String categoryCode) {
        DaoUtil.QueryParam<MiddleJobTypeDto> param = buildQueryParam();
        param.selection = "category_code = ?";
        param.selectionArgs = new String[]{categoryCode};
        return ServerDefinitionKt.queryList(param);
    }

    /**
     * Each call returns a new parameter with the projection, seq ordering and mapper set and the
     * selection left empty.
     */
    public final DaoUtil.QueryParam<MiddleJobTypeDto> buildQueryParam() {
        DaoUtil.QueryParam<MiddleJobTypeDto> param = new DaoUtil.QueryParam<MiddleJobTypeDto>();
        param.context = context;
        param.uri = uri;
        param.projection = columns;
        param.sortOrder = "seq asc";
        param.cursorMapper = mapper;
        return param;
    }

}
