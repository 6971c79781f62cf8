package jp.co.solnevan.rikunabinext;

import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.Signature;

import androidx.core.app.JobIntentService;
import androidx.startup.AppInitializer;
import androidx.work.impl.WorkManagerImpl;

import java.lang.reflect.Field;
import java.util.Map;

import calvizo.sds.R2AbtestHandler;
import calvizo.sds.internal.data.persistence.AbTestPreference;
import app.database.AppDatabaseHelper;
import jp.co.prilelor.ridsso.account.DeviceKeyStore;
import jp.co.solnevan.rikunabinext.activity.BaseFragmentActivity;
import jp.co.solnevan.rikunabinext.data.store.db.appdata.AppDataOpenHelper;
import jp.co.solnevan.rikunabinext.data.store.db.master.RnnApiMasterOpenHelper;
import jp.co.solnevan.rikunabinext.fragment.menu.aboutapp.AboutAppFragment;
import jp.co.solnevan.rikunabinext.fragment.menu.other.cassette.CassetteItemSettingFragment;
import jp.co.solnevan.rikunabinext.fragment.offer.OfferDetailFragment;
import jp.co.solnevan.rikunabinext.fragment.search.OmitNListFragment;
import jp.co.solnevan.rikunabinext.presentation.view.adapter.search.CompanyDetailPagerAdapter;
import jp.co.solnevan.rikunabinext.presentation.view.adapter.search.SearchCompanyResultListAdapter;
import jp.co.solnevan.rikunabinext.presentation.view.adapter.search.SearchResultListAdapter;
import jp.co.solnevan.rikunabinext.presentation.view.adapter.search.SimpleNListAdapter;
import jp.co.solnevan.rikunabinext.util.master.MasterUpdateManager;

/**
 * The app's Application as the host runs it: Android installs the manifest's content providers before
 * Application.onCreate (androidx.startup's InitializationProvider starts WorkManager there), which Robolectric
 * leaves out; and each test starts as a new process. robolectric.properties names this class.
 */
public class HostApplication extends RikunabiNextApplication {

    @Override
    public void onCreate() {
        // Each test starts as a new process would: the databases' open helpers are made anew on the test's files.
        AppDatabaseHelper.instance = null;
        AppDataOpenHelper.instance = null;
        RnnApiMasterOpenHelper.instance = null;
        // The screens' shared tap guards are statics that keep the last tap's uptime: a test's clock starts anew, so
        // a later test's time, left there, would turn its taps away (as a Menu tap on Home that starts nothing).
        BaseFragmentActivity.backPressGate.lastTime = 0;
        BaseFragmentActivity.backPressGate.release();
        BaseFragmentActivity.tapGuard.reset();
        SearchResultListAdapter.tapGuard.reset();
        SimpleNListAdapter.tapGuard.reset();
        SearchCompanyResultListAdapter.tapGuard.reset();
        CompanyDetailPagerAdapter.multipleTapGuard.reset();
        OmitNListFragment.tapGuard.reset();
        OfferDetailFragment.tapGuard.reset();
        CassetteItemSettingFragment.multipleTapGuard.reset();
        AboutAppFragment.tapGuard.reset();
        // The device's key store, which the JVM lacks (the account service is robolectric.properties' shadow), and
        // the signing certificate that every installed app has.
        DeviceKeyStore.install();
        shadowOf(getPackageManager()).getInternalMutablePackageInfo(getPackageName()).signatures =
                new Signature[] {new Signature(new byte[] {4, 5, 6})};
        // Android names the app's default process after its package (WorkManager runs work there only).
        getApplicationInfo().processName = getPackageName();
        try {
            // androidx.startup, and so WorkManager, start anew on this test's application.
            clear(AppInitializer.class, "sInstance");
            clear(WorkManagerImpl.class, "sDelegatedInstance");
            clear(WorkManagerImpl.class, "sDefaultInstance");
            // JobIntentService keeps each service's work queue, on the scheduler of the process that made it.
            Field queues = JobIntentService.class.getDeclaredField("sClassWorkEnqueuer");
            queues.setAccessible(true);
            ((Map<?, ?>) queues.get(null)).clear();
            // The SDS library keeps the A/B test cases it loaded in memory, and their preferences.
            clear(AbTestPreference.class, "pref");
            Field abTests = R2AbtestHandler.class.getDeclaredField("cachedAbTests");
            abTests.setAccessible(true);
            ((Map<?, ?>) abTests.get(null)).clear();
            // No master update status yet.
            MasterUpdateManager.INSTANCE.getStatusLiveData().setValue(null);
            clear(MasterUpdateManager.class, "lastNotifiedStatus");
            for (ProviderInfo provider : getPackageManager()
                    .getPackageInfo(getPackageName(), PackageManager.GET_PROVIDERS).providers) {
                ((ContentProvider) Class.forName(provider.name).getDeclaredConstructor().newInstance())
                        .attachInfo(this, provider);
            }
        } catch (ReflectiveOperationException | PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }

    private static void clear(Class<?> type, String name) throws ReflectiveOperationException {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
    }
}
