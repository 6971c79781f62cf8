/*
 * Lists the bottom-navigation tabs, each tied to its view id, icon, label and host activity, and
 * navigate starts that activity from the current one. NONE carries View.NO_ID, zero resources and
 * no class, so navigating to it does nothing.
 */
package bottomnav;

import android.content.Intent;
import android.view.View;

import jp.co.solnevan.rikunabinext.R;
import jp.co.solnevan.rikunabinext.activity.CommonFragmentActivity;
import jp.co.solnevan.rikunabinext.activity.history.HistoryActivity;
import jp.co.solnevan.rikunabinext.activity.home.HomeActivity;
import jp.co.solnevan.rikunabinext.activity.offer.OfferListActivity;
import jp.co.solnevan.rikunabinext.activity.search.OfferSearchTopActivity;
import jp.co.solnevan.rikunabinext.activity.torvano.ExaminationListActivity;

/**
 * The tabs of the bottom navigation: the tab's view in bottom_navigation, its icon and label, and
 * the activity that hosts it. NONE stands for no tab.
 */
public enum NavigationRequest {
    NONE(View.NO_ID, 0, 0, null),
    HOME(R.id.navigation_home, R.drawable.ic_nav_home, R.string.nav_home, HomeActivity.class),
    SEARCH(R.id.navigation_search, R.drawable.ic_nav_search, R.string.nav_search, OfferSearchTopActivity.class),
    TORVANO(R.id.navigation_torvano, R.drawable.ic_nav_torvano, R.string.nav_torvano, ExaminationListActivity.class),
    OFFER(R.id.navigation_offer, R.drawable.ic_nav_offer, R.string.nav_offer, OfferListActivity.class),
    HISTORY(R.id.navigation_history, R.drawable.ic_nav_history, R.string.nav_history, HistoryActivity.class);

    public final int id;
    public final int iconRes;
    public final int labelRes;
    public final Class<?> activityClass;

    NavigationRequest(int id, int iconRes, int labelRes, Class<?> activityClass) {
        this.id = id;
        this.iconRes = iconRes;
        this.labelRes = labelRes;
        this.activityClass = activityClass;
    }

    /**
     * Opens the tab's activity, bringing an existing instance to the front.
     */
    public void navigate(CommonFragmentActivity activity) {
        // NONE is the only constant with a null activity class, and returning here stops an intent
        // from being built without a target.
        if (activityClass == null) {
            return;
        }
        Intent intent = new Intent(activity, activityClass);
        intent.putExtra("FROM_GLONAVI", true);
        // REORDER_TO_FRONT brings an activity of this class that is already in the task to the top
        // instead of starting another. Switching between tabs therefore does not stack copies of
        // the same screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        activity.startActivity(intent);
    }
}
