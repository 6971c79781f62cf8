/*
 * Supplies the two pages of a ViewPager. Position 0 is an ExaminationMySelfFragment given the
 * initial page key; position 1 is an ExaminationFromCompanyFragment given the notification flag.
 * Each page is handed the shared event callback. getFragment, getPageKey and reloadFragments reach
 * the live page fragments through instantiateItem, which returns the fragment already held for a
 * position or builds one with getItem.
 */
package jp.co.solnevan.rikunabinext.presentation.view.adapter.torvano;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import jp.co.solnevan.rikunabinext.R;
import jp.co.solnevan.rikunabinext.activity.CommonFragmentActivity;
import jp.co.solnevan.rikunabinext.fragment.torvano.CommonExaminationFragment;
import jp.co.solnevan.rikunabinext.fragment.torvano.ExaminationFromCompanyFragment;
import jp.co.solnevan.rikunabinext.fragment.torvano.ExaminationMySelfFragment;

public class
    ExaminationListPagerAdapter extends FragmentStatePagerAdapter{
    public ExaminationListEventCallback eventCallback;
    public CommonFragmentActivity activity;
    /**
     * This default is replaced by the constructor value. It also serves as the first page's
     * fallback key in getPageKey.
     */
    public String initialPage = "joblist";
    public boolean startedFromNotification = false;

    public ExaminationListPagerAdapter(FragmentManager fm, CommonFragmentActivity activity, ExaminationListEventCallback callback, String myselfPageInit, boolean startedFromNotification) {
        super(fm);
        this.activity = activity;
        this.eventCallback = callback;
        this.initialPage = myselfPageInit;
        this.startedFromNotification = startedFromNotification;
    }

    @Override
    public Fragment
        getItem(int position){
        switch(position){
            case 0:
                ExaminationMySelfFragment exMyselfFrag = new ExaminationMySelfFragment();
                Bundle myselfBundle = new Bundle();
                myselfBundle.putString("myself_page_init", initialPage);
                exMyselfFrag.setArguments(myselfBundle);
                // The callback is set directly on the fragment's field, not through the arguments
                // Bundle that carries the page key.
                exMyselfFrag.eventCallback = eventCallback;
                return exMyselfFrag;

            case 1:
                ExaminationFromCompanyFragment exFromCompanyFrag = new ExaminationFromCompanyFragment();
                Bundle exFromCompanyBundle = new Bundle();
                exFromCompanyBundle.putBoolean("STARTED_FROM_NOTIFICATION", startedFromNotification);
                exFromCompanyFrag.setArguments(exFromCompanyBundle);
                exFromCompanyFrag.eventCallback = eventCallback;
                return exFromCompanyFrag;

            default:
                // getCount limits positions to 0 and 1, so null is returned only for a position
                // the pager never requests.
                return null;
        }
    }

    public CommonExaminationFragment
        getFragment (ViewPager pager, int position) {
        return (CommonExaminationFragment)instantiateItem(pager, position);
    }

    public String
        getPageKey (ViewPager pager, int position) {
        CommonExaminationFragment fragment = (CommonExaminationFragment)instantiateItem(pager, position);
        // The fragment's empty text is the key when it is set. Otherwise the first page falls back
        // to initialPage and the second to "welcome"; for example, an empty text on position 1
        // yields "welcome".
        String key = fragment.getEmptyText();
        if (TextUtils.isEmpty(key)) {
            key = ( fragment instanceof ExaminationMySelfFragment )
                    ? initialPage : "welcome";
        }
        return key;
    }

    public void
        reloadFragments (ViewPager pager) {
        if (pager == null) return;
        // The bound of 2 matches getCount, so both pages are reloaded, and instantiateItem creates
        // a page that is not yet held.
        for (int i = 0; i < 2; i++) {
            CommonExaminationFragment fragment = (CommonExaminationFragment)instantiateItem(pager, i);
            fragment.reload();
        }
    }

    @Override
    public CharSequence
        getPageTitle(int position){
        switch(position){
            case 0:
                return activity.getResources().getString(R.string.exam_tab_myself);

            case 1:
                return activity.getResources().getString(R.string.exam_tab_from_company);

            default:
                return "";
        }
    }

    @Override
    public int
        getCount(){
        return 2;
    }

    @Override
    public int
        getItemPosition(@NonNull Object object) {
        // Returning POSITION_NONE makes every notifyDataSetChanged drop and rebuild both pages, so
        // fresh fragments pick up the current initialPage and notification flag.
        return POSITION_NONE;
    }
}
