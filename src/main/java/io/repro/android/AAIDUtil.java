/*
 * Holds a process-wide switch for collecting the advertising ID, optionally read from manifest
 * meta-data, and fetches the ID on a shared executor. Once past its argument checks, retrieveAAID
 * reports to the callback from the executor's thread, passing an empty string when tracking is
 * limited or a caught exception occurs.
 */
package io.repro.android;

import android.content.Context;
import android.os.BaseBundle;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

import java.io.IOException;
import java.util.concurrent.ExecutorService;

final class AAIDUtil {

    private static final String METADATA_KEY_AAID_COLLECTION_FLAG = "io.repro.android.AAIDCollectionEnabled";

    /**
     * Defaults to true and stays so when the meta-data key is absent or not a boolean.
     */
    private static boolean aaidCollectionFlag = true;

    /**
     * Shared by every retrieveAAID call and created once, when the class loads.
     */
    private static ExecutorService executor = Utils.newSingleThreadExecutor("io.repro.android.AAIDUtil");

    public AAIDUtil() {
    }

    /**
     * Always true, so the not-found branch in retrieveAAID is never taken.
     */
    private static boolean isPlayServicesAvailable() {
        return true;
    }

    /**
     * Return whether collecting AAID is enabled.
     * @return The collecting AAID is enabled or not.
     */
    public static boolean getAaidCollectionFlag() {
        return aaidCollectionFlag;
    }

    /**
     * Load AAID collection flag from Android Manifest.
     *
     * If io.repro.android.AAIDCollectionEnabled=(true of false) is set in meta-data section
     * of AndroidManifest.xml, its value will be used.
     * Otherwise, default value (true) will be used.
     */
    public static void loadAaidCollectionFlagFromManifest() {
        BaseBundle md = Utils.getMetaData();
        if (md == null) return;

        if (!md.containsKey(METADATA_KEY_AAID_COLLECTION_FLAG)) return;

        Object obj = md.get(METADATA_KEY_AAID_COLLECTION_FLAG);
        // A non-boolean value, such as a string, is logged as invalid and leaves the flag
        // unchanged.
        if (! (obj instanceof Boolean) ) {
            Log.e(String.format("Invalid value set for %s: '%s'", METADATA_KEY_AAID_COLLECTION_FLAG, obj));
            return;
        }

        aaidCollectionFlag = (Boolean)obj;

        Log.d(String.format("Loaded %s: '%b' from AndroidManifest", METADATA_KEY_AAID_COLLECTION_FLAG, aaidCollectionFlag));
    }

    public interface Callback {
        void onRetrieveAAID(String aaid);
    }

    public static void retrieveAAID(final Context context, final Callback callback) {

        // Null arguments are reported through Assert, and the call returns without ever calling
        // back.
        if (context == null || callback == null) {
            Assert.assertFailed("context and callback should not be null");
            return;
        }

        if (! isPlayServicesAvailable()) {
            Log.v("AdvertisingIdClient not found");
            return;
        }

        executor.execute(new Runnable() {
            @Override
            public void run() {
                // Starts empty, so a limited-tracking user or a caught failure hands "" to the
                // callback rather than null.
                String aaid = "";
                try {
                    AdvertisingIdClient.Info adInfo = AdvertisingIdClient.getAdvertisingIdInfo(context);
                    // The ID is taken only when the user has not limited ad tracking.
                    if (!adInfo.isLimitAdTrackingEnabled()) aaid = adInfo.getId();
                    else Log.v("AAID is disabled");

                } catch (IOException|IllegalStateException|GooglePlayServicesNotAvailableException|GooglePlayServicesRepairableException ex) {
                    Log.v(ex.getLocalizedMessage());

                } catch (Exception ex) {
                    Log.e(ex.getLocalizedMessage());

                } catch (NoClassDefFoundError ex) {
                    // Catching NoClassDefFoundError covers builds without the ads library, where
                    // AdvertisingIdClient cannot be loaded at run time.
                    Log.w("The lib 'play-services-ads' seems to not be linked in. AAID not available. Orig err msg: " + ex.getLocalizedMessage());
                }
                callback.onRetrieveAAID(aaid);
            }
        });
   }
}
