/*
 * Reads and loads the large skill master table through the master content provider. load() hands
 * the asset path, provider URI and RowProcessor to loadMasterFromAsset, and RowProcessor turns
 * each text line into a LargeSkillDto. queryList returns rows ordered by seq. It either maps a
 * single cursor row by row, or, with withSkill, inner-joins skill rows on middle_category_code so
 * that Saver collects each skill into its large skill's skillList. findByCode and findRecord look
 * up one middle_category_code and insist on exactly one match.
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
import jp.co.solnevan.rikunabinext.data.entity.db.master.LargeSkillDto;
import jp.co.solnevan.rikunabinext.data.entity.db.master.SkillDto;
import jp.co.solnevan.rikunabinext.data.store.db.master.MasterContentProvider;
import jp.co.solnevan.rikunabinext.data.store.db.master.columns.LargeSkillColumns;
import jp.co.solnevan.rikunabinext.data.store.db.master.columns.SkillColumns;

public class LargeSkillDao implements Loader {

    /**
     * Content URI of this table under the master provider; load writes to it and queryList reads
     * from it.
     */
    public static final Uri uri = Uri.withAppendedPath(MasterContentProvider.contentUri, "large_skill_table");
    public static final String[] columns;
    public static final String[] skillColumns;
    /**
     * Asset path from masterAssetPath; only load() uses it.
     */
    public static final String tableName = ServerDefinitionKt.masterAssetPath("large_skill_table");
    /**
     * Stateless mapper shared by every instance and by the join query.
     */
    public static final Mapper mapper = new Mapper();

    public Context context;
    public LargeSkillDao(Context context) {
        this.context = context;
    }

    @Override
    public void load() {
        ServerDefinitionKt.loadMasterFromAsset(context, tableName, uri, rowProcessor);
    }

    public static final Saver saver = new Saver();
    public static final RowProcessor rowProcessor = new RowProcessor();

    public static final class Mapper implements DaoUtil.CursorMapper {
        @Override
        public Object map(Cursor cursor) {
            // Builds a new DTO from the cursor's current row; the caller positions the cursor.
            return new LargeSkillDto().initializeWithCursor(cursor);
        }
    }

    public static final class RowProcessor implements DaoUtil.LoadingRowProcessor<LargeSkillDto> {
        @Override
        public BatchLoadable<LargeSkillDto> createBatchLoadable(String line) {
            return new LargeSkillDto().initializeWithTSV(line);
        }
    }

    public static final class Saver implements DaoUtil.InnerJoinResultSaver {
        @Override
        public Object mergeJoinResult(Object leftDto, Object rightDto) {
            LargeSkillDto l = (LargeSkillDto)leftDto;
            SkillDto r = (SkillDto)rightDto;
            // Appends the right-side skill and returns the same left object, so repeated calls for
            // one large skill collect all of its matching skills; skillList must already be
            // non-null.
            l.skillList.add(r);
            return l;
        }
    }

    static {
        // Projection arrays follow the order of their columnList. The mappers read cursors that
        // were queried with these projections.
        columns = LargeSkillColumns.columnList.toArray(new String[LargeSkillColumns.columnList.size()]);
        skillColumns = SkillColumns.columnList.toArray(new String[SkillColumns.columnList.size()]);
    }

    /**
     * The withSkill branch delegates the join to innerJoinQuery with Saver. The plain branch maps
     * each row itself, so the result is empty, not null, when nothing matches.
     */
    public final List<LargeSkillDto> queryList(boolean withSkill, String selection, String... selectionArgs) {
        if (withSkill) {
            DaoUtil.InnerJoinQueryParam<LargeSkillDto> lParam = new DaoUtil.InnerJoinQueryParam<LargeSkillDto>();
            lParam.context = context;
            lParam.uri = uri;
            lParam.projection = columns;
            lParam.selection = selection;
            lParam.selectionArgs = selectionArgs;
            lParam.sortOrder = "seq asc";
            lParam.cursorMapper = mapper;
            // Both sides join on middle_category_code, which is the column findRecord filters on.
            lParam.joinColumns = new String[]{"middle_category_code"};
            DaoUtil.InnerJoinQueryParam<SkillDto> rParam = new DaoUtil.InnerJoinQueryParam<SkillDto>();
            rParam.context = lParam.context;
            rParam.uri = SkillDao.contentUri;
            rParam.projection = skillColumns;
            // The skill side reuses the caller's selectionArgs under its own "middle_category_code
            // = ?" clause, so a non-null selection must take exactly one argument, a
            // middle_category_code. For example, findRecord("A1", true) filters both queries on
            // "A1". With a null selection, the skill side is unfiltered.
            if (selection != null) {
                rParam.selection = "middle_category_code = ?";
                rParam.selectionArgs = selectionArgs;
            }
            rParam.sortOrder = "seq asc";
            rParam.cursorMapper = SkillDao.cursorMapper;
            rParam.joinColumns = new String[]{"middle_category_code"};
            return ServerDefinitionKt.innerJoinQuery(lParam, rParam, saver);
        }
        else {
            ContentResolver contentResolver = context.getContentResolver();
            Cursor cursor = null;
            List<LargeSkillDto> list;
            try {
                cursor = contentResolver.query(uri, columns, selection, selectionArgs, "seq asc");
                list = new ArrayList<>();
                while (cursor.moveToNext()) {
                    list.add((LargeSkillDto) mapper.map(cursor));
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            return list;
        }
    }

    /**
     * Looks up by middle_category_code without loading skills.
     */
    public LargeSkillDto findByCode(String code) {
        return findRecord(code, false);
    }

    public LargeSkillDto findRecord(String code, boolean withSkill) {
        List<LargeSkillDto> dto = queryList(withSkill, "middle_category_code = ?", code);
        // Zero rows and duplicate rows both throw; for example, two rows sharing a code give size
        // 2 and an IllegalArgumentException.
        if (1!= dto.size()) {
            throw new IllegalArgumentException("Illegal code was passed = [" + code + "]. No Such record.");
        }
        return dto.get(0);
    }
}
