/*
 * Loads the company-scale master table from an app asset into the master content provider, and
 * offers no read queries of its own. The constructor stores the Context, and load() passes the
 * asset path, the target URI and a shared row processor to the asset-loading helper, so a Context
 * must be supplied before load() is called.
 */
package jp.co.solnevan.rikunabinext.data.store.db.master.dao;

import android.content.Context;
import android.net.Uri;

import jp.co.solnevan.rikunabinext.ServerDefinitionKt;
import jp.co.solnevan.rikunabinext.data.DaoUtil;
import jp.co.solnevan.rikunabinext.data.entity.db.BatchLoadable;
import jp.co.solnevan.rikunabinext.data.entity.db.master.CompanyScaleDto;
import jp.co.solnevan.rikunabinext.data.store.db.master.MasterContentProvider;
import jp.co.solnevan.rikunabinext.data.store.db.master.columns.CompanyScaleColumns;

public class CompanyScaleDao implements Loader {

    //  definition
    public static final Uri contentUri = Uri.withAppendedPath(MasterContentProvider.contentUri, "company_scale_table");

    static {
        // the projection array is built but not kept
        CompanyScaleColumns.columnList.toArray(new String[CompanyScaleColumns.columnList.size()]);
    }

    /**
     * Built from the same table name string as contentUri, so the two must be changed together.
     */
    public static final String tableName = ServerDefinitionKt.masterAssetPath("company_scale_table");
    public static final RowProcessor rowProcessor = new RowProcessor();

    // member
    public Context context;

    public CompanyScaleDao(Context context) {
        this.context = context;
    }

    @Override
    public void load() {
        ServerDefinitionKt.loadMasterFromAsset(context, tableName, contentUri, rowProcessor);
    }

    /**
     * Turns one TSV record into a batch-loadable DTO; it holds no state, so a single static
     * instance serves every load.
     */
    public static final class RowProcessor implements DaoUtil.LoadingRowProcessor<CompanyScaleDto> {
        @Override public BatchLoadable<CompanyScaleDto> createBatchLoadable(String tsvRecord) {
            return new CompanyScaleDto().initializeWithTSV(tsvRecord);
        }
    }
}
