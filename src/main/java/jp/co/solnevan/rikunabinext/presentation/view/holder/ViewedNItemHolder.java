/*
 * Extends the common list cassette holder with a viewed marker and, under an A/B test, dims the
 * row for jobs the user has already viewed. createItemView inflates the cassette layout, findViews
 * resolves the inherited views and then the marker, and onItemBound reads the test case again on
 * every bind. Only case B changes any view. Case A, an unknown name, an empty value and the
 * literal checked below all leave the row as the base holder set it.
 */
package jp.co.solnevan.rikunabinext.presentation.view.holder;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import jp.co.solnevan.rikunabinext.R;
import jp.co.solnevan.rikunabinext.data.entity.CommonNListJobEntry;

import calvizo.sds.R2AbtestHandler;

public class ViewedNItemHolder extends CommonNListItemHolder {

    /**
     * Inflates without a parent, so the root's layout parameters are not resolved against any
     * container; the lint warning for that is suppressed.
     */
    @SuppressLint("InflateParams")
    public static View createItemView(Context context) {
        return View.inflate(context, R.layout.common_n_list_cassette_viewed, null);
    }

    public View viewedMark;

    @Override
    public void findViews(View findViewsFrom) {
        // The base class must find its views first, since onItemBound uses inherited fields such
        // as companyName and applyWelcome.
        super.findViews(findViewsFrom);
        viewedMark = findViewsFrom.findViewById(R.id.viewed_mark);
    }

    @Override
    public void onItemBound(CommonNListJobEntry job, boolean isLogged) {
        // Ａ／Ｂのテストケースを取得する。１度も指定されていなければ、Ａとする。
        String testcase = R2AbtestHandler.getTestcase(getContext(), "BROWSE_CASSETTE");
        // Treats the literal value and a null or empty result alike by mapping both to A, so the
        // switch below never receives null.
        if (TextUtils.equals(testcase, "ぬるぽ") || TextUtils.isEmpty(testcase)) {
            testcase = "A";
        }
        // Case A and any unrecognised name fall through to default and leave every view untouched.
        switch (testcase) {
            case "A":
            default:
                break;
            case "B":
                // Case B writes both the dimmed state and the full-opacity state, so a recycled
                // row that showed a viewed job is restored when it is bound to an unviewed one.
                if (job.alreadyViewed) {
                    // 既読見た目
                    viewedMark.setVisibility(View.VISIBLE);

                    // 企業名
                    companyName.setAlpha(0.65f);
                    // 案件名
                    settingName.setAlpha(0.65f);
                    postDate.setAlpha(0.65f);
                    newIcon.setAlpha(0.65f);
                    endDateAlert.setAlpha(0.65f);
                    // The welcome badge's children are dimmed, and its right margin set to 50
                    // pixels, only while the badge is visible. A hidden badge keeps whatever
                    // values it had before.
                    if (applyWelcome.getVisibility() == View.VISIBLE) {
                        applyWelcome.findViewById(R.id.apply_welcome_image_torvano).setAlpha(0.65f);
                        applyWelcome.findViewById(R.id.apply_welcome_text_approach).setAlpha(0.65f);
                        // The cast requires the badge's parent to supply MarginLayoutParams.
                        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) applyWelcome.getLayoutParams();
                        lp.rightMargin = 50;
                        applyWelcome.setLayoutParams(lp);
                    }
                    // 勤務地
                    workPlace.setTextColor(workPlace.getTextColors().withAlpha(165));
                    // select1 and select2 copy workPlace's colours, which at this point already
                    // carry alpha 165, so all three end up with the same colour.
                    select1.setTextColor(workPlace.getTextColors().withAlpha(165));
                    select2.setTextColor(workPlace.getTextColors().withAlpha(165));
                } else {

                    // 既読見た目
                    viewedMark.setVisibility(View.GONE);

                    // 企業名
                    companyName.setAlpha(1f);
                    // 案件名
                    settingName.setAlpha(1f);
                    postDate.setAlpha(1f);
                    newIcon.setAlpha(1f);
                    endDateAlert.setAlpha(1f);
                    // Mirrors the dimmed branch, with opacity 1 and a zero right margin.
                    if (applyWelcome.getVisibility() == View.VISIBLE) {
                        applyWelcome.findViewById(R.id.apply_welcome_image_torvano).setAlpha(1f);
                        applyWelcome.findViewById(R.id.apply_welcome_text_approach).setAlpha(1f);
                        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) applyWelcome.getLayoutParams();
                        lp.rightMargin = 0;
                        applyWelcome.setLayoutParams(lp);
                    }
                    // 勤務地
                    workPlace.setTextColor(workPlace.getTextColors().withAlpha(255));
                    select1.setTextColor(workPlace.getTextColors().withAlpha(255));
                    select2.setTextColor(workPlace.getTextColors().withAlpha(255));
                }
                break;
        }
    }
}
