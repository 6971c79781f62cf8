package jp.co.solnevan.rikunabinext;

import android.content.ContentProvider;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;

/**
 * The app's Application as the host runs it: Android installs the manifest's content providers before
 * Application.onCreate (androidx.startup's InitializationProvider starts WorkManager there), which Robolectric
 * leaves out. robolectric.properties names this class.
 */
public class HostApplication extends RikunabiNextApplication {

    @Override
    public void onCreate() {
        try {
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
}
