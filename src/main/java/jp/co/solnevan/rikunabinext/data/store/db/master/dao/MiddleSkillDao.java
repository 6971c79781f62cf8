/*
 * Loads the middle skill master table. load() passes the asset path, the provider URI and
 * RowProcessor to loadMasterFromAsset, and RowProcessor builds a MiddleSkillDto from each text
 * line through initializeWithTSV.
 */
package jp.co.solnevan.rikunabinext.data.store.db.master.dao;

import android.content.Context;
import android.net.Uri;

import jp.co.solnevan.rikunabinext.ServerDefinitionKt;
import jp.co.solnevan.rikunabinext.data.DaoUtil;
import jp.co.solnevan.rikunabinext.data.entity.db.BatchLoadable;
import jp.co.solnevan.rikunabinext.data.entity.db.master.MiddleSkillDto;
import jp.co.solnevan.rikunabinext.data.store.db.master.MasterContentProvider;
import jp.co.solnevan.rikunabinext.data.store.db.master.columns.MiddleSkillColumns;
import jp.co.solnevan.rikunabinext.data.store.db.master.columns.SkillColumns;

public class MiddleSkillDao implements Loader {

    /**
     * Provider URI that load writes the middle skill rows into.
     */
    public static final Uri uri = Uri.withAppendedPath(MasterContentProvider.contentUri, "middle_skill_table");
    private static final String[] columns = MiddleSkillColumns.columnList.toArray(new String[MiddleSkillColumns.columnList.size()]);
    public static final String tableName = ServerDefinitionKt.masterAssetPath("middle_skill_table");
    /**
     * Shared and stateless; it creates a new DTO for every line it is given.
     */
    public static final RowProcessor rowProcessor = new RowProcessor();
    private static final String[] skillColumns = SkillColumns.columnList.toArray(new String[SkillColumns.columnList.size()]);

    public Context context;
    public MiddleSkillDao(Context context) {
        this.context = context;
    }

    @Override
    public void load() {
        ServerDefinitionKt.loadMasterFromAsset(context, tableName, uri, rowProcessor);
    }

    public static final class RowProcessor implements DaoUtil.LoadingRowProcessor<MiddleSkillDto> {
        @Override
        public BatchLoadable<MiddleSkillDto> createBatchLoadable(String line) {
            // Each call parses one line into a new object, so no state carries over between lines.
            return new MiddleSkillDto().initializeWithTSV(line);
        }
    }

}
