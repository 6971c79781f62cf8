/*
 * Looks up the views of a narrow-down panel for other conditions once, in the constructor.
 * Employment, establishment, biztype, skill and exclude keyword each have a layout, a text view
 * and a clear control. The inexperienced option has a layout, a bottom border and an image. All
 * fields are final, so the holder stays tied to the view it was built from.
 */
package jp.co.solnevan.rikunabinext.presentation.view.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import jp.co.solnevan.rikunabinext.R;

/**
 * Only holds references; it sets no text, visibility or listeners on them.
 */
public final class NarrowDownOtherViewHolder {

    /**
     * Every clear control is cast to LinearLayout except excludeKeywordClearImg, which is kept as
     * a plain View, so any view type works for that id.
     */
    public final LinearLayout employmentLayout;
    public final TextView employmentText;
    public final LinearLayout employmentClearImg;
    public final LinearLayout establishmentLayout;
    public final TextView establishmentText;
    public final LinearLayout establishmentClearImg;
    public final LinearLayout biztypeLayout;
    public final TextView biztypeText;
    public final LinearLayout biztypeClearImg;
    public final LinearLayout skillLayout;
    public final TextView skillText;
    public final LinearLayout skillClearImg;
    public final LinearLayout excludeKeywordLayout;
    public final TextView excludeKeywordText;
    public final View excludeKeywordClearImg;
    public final LinearLayout inexperiencedLayout;
    public final View inexperiencedBottomBorder;
    public final ImageView inexperiencedImage;

    /**
     * Each lookup is cast to its field type, so a view with one of these ids but a different class
     * throws ClassCastException here. An id that isn't found gives null, which the casts let
     * through into the fields.
     */
    public NarrowDownOtherViewHolder(View view) {
        employmentLayout = (LinearLayout) view.findViewById(R.id.narrow_down_other_employment_layout);
        employmentText = (TextView) view.findViewById(R.id.narrow_down_other_employment_text);
        employmentClearImg = (LinearLayout) view.findViewById(R.id.narrow_down_other_employment_clear_img);
        establishmentLayout = (LinearLayout) view.findViewById(R.id.narrow_down_other_establishment_layout);
        establishmentText = (TextView) view.findViewById(R.id.narrow_down_other_establishment_text);
        establishmentClearImg = (LinearLayout) view.findViewById(R.id.narrow_down_other_establishment_clear_img);
        biztypeLayout = (LinearLayout) view.findViewById(R.id.narrow_down_other_biztype_layout);
        biztypeText = (TextView) view.findViewById(R.id.narrow_down_other_biztype_text);
        biztypeClearImg = (LinearLayout) view.findViewById(R.id.narrow_down_other_biztype_clear_img);
        skillLayout = (LinearLayout) view.findViewById(R.id.narrow_down_other_skill_layout);
        skillText = (TextView) view.findViewById(R.id.narrow_down_other_skill_text);
        skillClearImg = (LinearLayout) view.findViewById(R.id.narrow_down_other_skill_clear_img);
        excludeKeywordLayout = (LinearLayout) view.findViewById(R.id.narrow_down_other_exclude_keyword_layout);
        excludeKeywordText = (TextView) view.findViewById(R.id.narrow_down_other_exclude_keyword_text);
        excludeKeywordClearImg = view.findViewById(R.id.narrow_down_other_exclude_keyword_clear_img);
        inexperiencedLayout = (LinearLayout) view.findViewById(R.id.narrow_down_other_inexperienced_layout);
        inexperiencedBottomBorder = view.findViewById(R.id.narrow_down_other_inexperienced_bottom_border);
        inexperiencedImage = (ImageView) view.findViewById(R.id.narrow_down_other_inexperienced_image);
    }
}
