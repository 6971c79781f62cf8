/*
 * SimpleJobIdSpecifiedListHelper variant that stores a second job-id list, jobIds2, as the
 * reference it is given, and turns on the inherited favoriteEnabled flag after the parent
 * constructor runs.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter;

import android.view.View;

import java.util.List;

import jp.co.solnevan.rikunabinext.activity.BaseFragmentActivity;

public final class PubmtListHelper extends SimpleJobIdSpecifiedListHelper {

    public List<String> jobIds2;

    public PubmtListHelper(View view, BaseFragmentActivity activity, List<String> jobIds2,
                           Callback callback) {

        super(view, callback);

        this.jobIds2 = jobIds2;
        this.favoriteEnabled = true;
    }

}
