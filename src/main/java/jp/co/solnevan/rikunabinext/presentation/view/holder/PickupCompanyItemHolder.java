/*
 * Plain field holder for one pickup company list row: the bound job, the clickable area and the
 * item view, the image with its load progress bar, and the title and subtitle text.
 */
package jp.co.solnevan.rikunabinext.presentation.view.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import jp.co.solnevan.rikunabinext.data.entity.ui.PickupCompanyNListJob;

/**
 * リスト要素別View保持オブジェクト
 */
public class PickupCompanyItemHolder {

    /**
     * PickupCompanyItemHolder$2 passes this job's inner job on click and marks it viewed.
     */
    public PickupCompanyNListJob job;
    public View clickView;
    public View itemView;
    public ImageView imageView;
    public ProgressBar progressBar;
    public TextView titleText;
    public TextView subtitleText;

}
