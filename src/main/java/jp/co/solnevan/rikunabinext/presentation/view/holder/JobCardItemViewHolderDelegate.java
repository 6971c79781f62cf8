/*
 * Lists the job card views a binder needs: text views, two focus-point groups with images, labels
 * and descriptions, and two state labels.
 */
package jp.co.solnevan.rikunabinext.presentation.view.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Implemented by JobCardItemViewHolder, which returns views found once in its constructor.
 */
public interface JobCardItemViewHolderDelegate {
    TextView getEmployeeStateLabel();
    TextView getFocusPoint2Label();
    TextView getFocusPoint2Description();
    View getFocusPoint2Group();
    TextView getWorkplaceDescription();
    TextView getCompanyName();
    TextView getDescription();
    TextView getTitle();
    TextView getFocusPoint1Description();
    ImageView getFocusPoint2Image();
    View getFocusPoint1Group();
    TextView getFocusPoint1Label();
    TextView getHolidayStateLabel();
    ImageView getFocusPoint1Image();
}
