package setup;

import android.os.Bundle;

import home.HomeFragment;

/**
 * Builds the home screen (home.HomeFragment) with the arguments it reads: the first tab, the
 * launch-source flags that LoaderUtils.getLaunchSource reads and the Repro push type its tab pages
 * log.
 */
public final class SetUpNameParser {

    /**
     * firstTab null leaves the first tab key out, so the pager opens on its first page.
     */
    public static HomeFragment newHomeFragment(Integer firstTab, boolean startedFromKarteNotification,
            boolean startedFromReproNotification, String reproPushType) {
        Bundle arguments = new Bundle();
        if (firstTab != null) {
            arguments.putInt("firstTab@RoHomeFragment", firstTab.intValue());
        }
        arguments.putBoolean("STARTED_FROM_KARTE_NOTIFICATION", startedFromKarteNotification);
        arguments.putBoolean("STARTED_FROM_REPRO_NOTIFICATION", startedFromReproNotification);
        arguments.putString("reproPushType@RoHomeFragment", reproPushType);
        HomeFragment fragment = new HomeFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    /**
     * Each set bit of mask puts the default in place of that argument: 1 firstTab (null), 2 the
     * Karte flag, 4 the Repro flag (both false), 8 the Repro push type (null). The Repro flag and
     * push type have no value here, so they are always their defaults.
     */
    public static HomeFragment newHomeFragmentWithDefaults(Integer firstTab, boolean startedFromKarteNotification, int mask) {
        return newHomeFragment((mask & 1) != 0 ? null : firstTab,
                (mask & 2) == 0 && startedFromKarteNotification, false, null);
    }
}
