/*
 * Builds the two pages of the company detail pager: position 0 lists job entries as item views,
 * and any other position shows a company overview filled from a CompanyDetailResponse. Each page
 * is inflated once, cached in pageLayouts by position, and re-added to the container on later
 * instantiateItem calls. The job page creates one holder per entry in jobEntries order, so
 * updateExamination can rebind a row by index once that page exists. Each page's scroll container
 * registers this adapter as a scroll listener, and fling callbacks hand work for the listener,
 * which must be a CompanyDetailFragment, to runnables started on new threads.
 */
package jp.co.solnevan.rikunabinext.presentation.view.adapter.search;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import jp.co.solnevan.rikunabinext.R;
import jp.co.solnevan.rikunabinext.activity.CommonFragmentActivity;
import jp.co.solnevan.rikunabinext.data.entity.CommonNListJobEntry;
import jp.co.solnevan.rikunabinext.data.entity.api.api_0430.CompanyDetailResponse;
import jp.co.solnevan.rikunabinext.data.entity.db.appdata.MemberDto;
import jp.co.solnevan.rikunabinext.data.store.db.appdata.dao.MemberDao;
import jp.co.solnevan.rikunabinext.domain.usecase.MultipleTapGuard;
import jp.co.solnevan.rikunabinext.fragment.search.CompanyDetailFragment;
import jp.co.solnevan.rikunabinext.fragment.search.CompanyDetailDelayedPostRunnable;
import jp.co.solnevan.rikunabinext.fragment.search.CompanyDetailHeaderSlideRunnable;
import jp.co.solnevan.rikunabinext.fragment.search.CompanyDetailPostRunnable;
import jp.co.solnevan.rikunabinext.fragment.search.CompanyDetailScrollRunnable;
import jp.co.solnevan.rikunabinext.presentation.view.adapter.CommonNListItemEventCallback;
import jp.co.solnevan.rikunabinext.presentation.view.holder.CommonNListItemHolder;
import jp.co.solnevan.rikunabinext.presentation.view.scroll.SlideMenuAwareScrollView;

/**
 * 企業詳細ページのアダプタ.
 *
 */
public class CompanyDetailPagerAdapter
        extends PagerAdapter
        implements SlideMenuAwareScrollView.ScrollChangeListener {

    /**
     * One guard is shared by every instance of this adapter, so taps on rows of any instance are
     * counted by the same guard.
     */
    public final static MultipleTapGuard multipleTapGuard = new MultipleTapGuard();

    /**
     * ページのリスナ.
     */
    public interface OnPagerListener {}

    public CommonFragmentActivity activity;
    public OnPagerListener listener;

    public CompanyDetailResponse companyDetail;

    /**
     * Row order in this list is the order the job page builds its rows, and holders follows it.
     */
    public List<CommonNListJobEntry> jobEntries;

    /**
     * Filled only while the job page is first built, so it stays empty until position 0 has been
     * instantiated.
     */
    public List<CommonNListItemHolder> holders = new ArrayList<>();

    public LayoutInflater inflater;

    /**
     * Caches each inflated page by position so the page is built, and its listeners wired, only
     * once.
     */
    public SparseArray<LinearLayout> pageLayouts;

    public CommonNListItemEventCallback itemEventCallback;
    
    /**
     * When true, the bottom navigation space is INVISIBLE and keeps its room; when false, it is
     * GONE and takes no room.
     */
    public boolean showBottomSpace;

    public CompanyDetailPagerAdapter(
            CommonFragmentActivity activity, OnPagerListener listener,
            CompanyDetailResponse companyDetail, List<CommonNListJobEntry> jobEntries,
            CommonNListItemEventCallback itemEventCallback, boolean showBottomSpace) {
        this.activity = activity;
        this.listener = listener;
        this.companyDetail = companyDetail;
        this.jobEntries = jobEntries;
        // The inflater comes from the activity's system service and is reused for both pages.
        this.inflater =
                (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.pageLayouts = new SparseArray<>();

        this.itemEventCallback = itemEventCallback;
        this.showBottomSpace = showBottomSpace;
    }

    @Override
    public void onFlingNested(ScrollView scrollView, SlideMenuAwareScrollView.ScrollEvent event) {
        // A listener that is not a CompanyDetailFragment fails this cast; a null listener passes
        // the cast and is then stopped by requireNonNull.
        CompanyDetailFragment fragment = (CompanyDetailFragment) listener;
        Objects.requireNonNull(fragment);
        // The scroll view's own handler is passed on; View.getHandler returns null while the view
        // is not attached to a window.
        Handler handler = scrollView.getHandler();
        CompanyDetailScrollRunnable scrollTask = new CompanyDetailScrollRunnable(fragment, event, scrollView);
        // The scroll task is not run directly here; it is handed, with the fragment and handler,
        // to a runnable on a new thread.
        new Thread(new CompanyDetailPostRunnable(fragment, handler, scrollTask)).start();
    }

    @Override
    public void onFlingStateChanged(ScrollView scrollView, SlideMenuAwareScrollView.ScrollEvent event) {
        CompanyDetailFragment fragment = (CompanyDetailFragment) listener;
        Objects.requireNonNull(fragment);
        // A Handler made with no arguments binds to the Looper of the thread that calls this
        // callback.
        Handler handler = new Handler();
        CompanyDetailHeaderSlideRunnable stopTask = new CompanyDetailHeaderSlideRunnable(fragment, scrollView, event);
        new Thread(new CompanyDetailDelayedPostRunnable(fragment, handler, stopTask)).start();
    }

    /**
     * Expects the given view to contain a TextView tagged "contents_text"; if the tag is missing,
     * findViewWithTag returns null and setText throws.
     */
    public final void setContentsText(View contents, String text) {
        ((TextView) contents.findViewWithTag("contents_text")).setText(text);
    }

    /**
     * 選考進捗追加状態を更新します.
     *
     * @param position 対象アイテムの位置
     * @param alreadyAdd 選考進捗追加状態
     */
    public void updateExamination(int position, boolean alreadyAdd) {
        // The same index is used for jobEntries and holders, so the job page must already be built
        // and position must be within both lists.
        jobEntries.get(position).examinationAlreadyAdd = alreadyAdd;
        // Rebinding passes true as the login flag, whereas the first bind works that flag out from
        // the stored member.
        holders.get(position).bindPublishItem(jobEntries.get(position), true);
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The view leaves the container but stays in pageLayouts, so instantiateItem can add it
        // back without inflating again.
        container.removeView((View)object);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Positions 0 and 1 have titles; any other position gets an empty title.
        switch (position) {
            case 0:
                return activity.getResources().getString(R.string.campany_detail_switch_job_info);
            case 1:
                return activity.getResources().getString(R.string.campany_detail_switch_company_overview);
            default:
                return "";
        }
    }

    @Override
    @NonNull
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // A cached page skips the whole build below, including the scroll-listener registration.
        LinearLayout layout = pageLayouts.get(position);
        if (layout == null) {
            switch (position) {
                case 0: {
                    layout = (LinearLayout) inflater.inflate(
                            R.layout.company_detail_page_job_info, container, false);

                    // With no job entries, the page shows only the text view and hides the scroll
                    // container, and no holders are created.
                    if (jobEntries.isEmpty()) {
                        layout.findViewById(R.id.company_detail_jobs_text).setVisibility(View.VISIBLE);
                        layout.findViewById(R.id.company_detail_scroll_container).setVisibility(View.GONE);
                    } else {
                        layout.findViewById(R.id.company_detail_jobs_text).setVisibility(View.GONE);
                        layout.findViewById(R.id.company_detail_scroll_container).setVisibility(View.VISIBLE);

                        LinearLayout jobsContainer =
                                (LinearLayout) layout.findViewById(R.id.company_detail_jobs_container);

                        final MemberDto member = new MemberDao(activity).getMember();
                        // Rows show the logged-in state only when a member is stored and its token
                        // has not expired; a missing member counts as logged out.
                        final boolean viewLogin = ! (member == null || member.isTokenExpired());

                        int i = 0;

                        for (final CommonNListJobEntry entry : jobEntries) {
                            final CommonNListItemHolder holder = new CommonNListItemHolder();
                            holder.findViews(CommonNListItemHolder.createItemView(activity));
                            holder.bindPublishItem(entry, viewLogin);

                            // Each row captures its own index, so the third entry's listeners
                            // always report 2.
                            final int jobIndex = i++;
                            holder.itemView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // 連打ガード
                                    boolean canTap;
                                    // The guard check is done under a lock on this adapter
                                    // instance.
                                    synchronized (CompanyDetailPagerAdapter.this) {
                                        canTap = multipleTapGuard.tryTap();
                                    }
                                    // A tap the guard refuses is dropped without reaching the
                                    // callback.
                                    if (!canTap) {
                                        return;
                                    }

                                    itemEventCallback.onEntryClick(view, entry, jobIndex);
                                }
                            });
                            holder.examSwitch.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // 連打ガード
                                    boolean canTap;
                                    synchronized (CompanyDetailPagerAdapter.this) {
                                        canTap = multipleTapGuard.tryTap();
                                    }
                                    if (!canTap) {
                                        return;
                                    }

                                    // Passes the state the switch should move to, the opposite of
                                    // the entry's current examinationAlreadyAdd.
                                    itemEventCallback.onEntryToggle(view, entry, jobIndex, !entry.examinationAlreadyAdd);
                                }
                            });

                            // The view and its holder are added in the same order, which keeps
                            // holders.get(i) matched to jobEntries.get(i).
                            jobsContainer.addView(holder.itemView);
                            holders.add(holder);
                        }

                        // The bottom space is set only when entries exist; the empty page leaves
                        // it as the layout defines it.
                        layout.findViewById(R.id.bottom_navigation_space).
                                setVisibility(showBottomSpace ? View.INVISIBLE : View.GONE);
                    }
                    break;
                }
                // Every position except 0 builds the overview page; with getCount at 2 this means
                // position 1.
                default: {
                    layout = (LinearLayout) inflater.inflate(
                            R.layout.company_detail_page_company_overview, container, false);

                    // With no company detail, only the placeholder text shows and the scroll
                    // container is hidden.
                    if (companyDetail == null) {
                        layout.findViewById(R.id.company_detail_overview_text).setVisibility(View.VISIBLE);
                        layout.findViewById(R.id.company_detail_scroll_container).setVisibility(View.GONE);
                    } else {
                        LinearLayout summaryContainer =
                                (LinearLayout) layout.findViewById(R.id.company_detail_overview_container);

                        View industryView =
                                summaryContainer.findViewById(R.id.detail_company_summary_indus);

                        // Industry names are joined with "／", so ["A","B","C"] becomes "A／B／C"; a
                        // separator is added only once the builder holds text, so ["", "B"] gives
                        // "B".
                        if (companyDetail.indusNmSeo != null && companyDetail.indusNmSeo.size() > 0) {
                            List<String> industries = companyDetail.indusNmSeo;
                            if (industries == null || industries.size() <= 0) {
                                throw new IllegalArgumentException("seq must be not null and over 0 length");
                            }
                            StringBuilder commentBuilder = new StringBuilder(128);
                            for (String item : industries) {
                                if (commentBuilder.toString().length() > 0) {
                                    commentBuilder.append("／");
                                }
                                commentBuilder.append(item);
                            }

                            setContentsText(industryView, commentBuilder.toString());

                            industryView.setVisibility(View.VISIBLE);
                        } else {
                            industryView.setVisibility(View.GONE);
                        }

                        View contentView =
                                summaryContainer.findViewById(R.id.detail_company_summary_content);
                        // From here on each overview field is shown only when TextUtils.isEmpty is
                        // false, which treats null and "" alike, and is otherwise hidden.
                        if (! TextUtils.isEmpty(companyDetail.busiDesc)) {
                            setContentsText(contentView, companyDetail.busiDesc);
                            contentView.setVisibility(View.VISIBLE);
                        } else {
                            contentView.setVisibility(View.GONE);
                        }

                        View placeView =
                                summaryContainer.findViewById(R.id.detail_company_summary_place);
                        if (! TextUtils.isEmpty(companyDetail.place)) {
                            setContentsText(placeView, companyDetail.place);
                            placeView.setVisibility(View.VISIBLE);
                        } else {
                            placeView.setVisibility(View.GONE);
                        }

                        View establishmentView =
                                summaryContainer.findViewById(R.id.detail_company_summary_establishment);
                        if (! TextUtils.isEmpty(companyDetail.establishmentComment)) {
                            setContentsText(
                                    establishmentView, companyDetail.establishmentComment);
                            establishmentView.setVisibility(View.VISIBLE);
                        } else {
                            establishmentView.setVisibility(View.GONE);
                        }

                        View ceoView = summaryContainer.findViewById(R.id.detail_company_summary_ceo);
                        if (! TextUtils.isEmpty(companyDetail.ceoName)) {
                            setContentsText(ceoView, companyDetail.ceoName);
                            ceoView.setVisibility(View.VISIBLE);
                        } else {
                            ceoView.setVisibility(View.GONE);
                        }

                        View employeeCountView =
                                summaryContainer.findViewById(R.id.detail_company_summary_employee_count);
                        if (! TextUtils.isEmpty(companyDetail.employeeComment)) {
                            setContentsText(employeeCountView, companyDetail.employeeComment);
                            employeeCountView.setVisibility(View.VISIBLE);
                        } else {
                            employeeCountView.setVisibility(View.GONE);
                        }

                        View capialView =
                                summaryContainer.findViewById(R.id.detail_company_summary_capital);
                        if (! TextUtils.isEmpty(companyDetail.capitalComment)) {
                            setContentsText(capialView, companyDetail.capitalComment);
                            capialView.setVisibility(View.VISIBLE);
                        } else {
                            capialView.setVisibility(View.GONE);
                        }

                        View salesView =
                                summaryContainer.findViewById(R.id.detail_company_summary_sales);
                        if (! TextUtils.isEmpty(companyDetail.salesCommenr)) {
                            setContentsText(salesView, companyDetail.salesCommenr);
                            salesView.setVisibility(View.VISIBLE);
                        } else {
                            salesView.setVisibility(View.GONE);
                        }

                        // On this page the bottom space is looked up inside the summary container,
                        // while the job page looks it up on the whole layout.
                        summaryContainer.findViewById(R.id.bottom_navigation_space).
                                setVisibility(showBottomSpace ? View.INVISIBLE : View.GONE);
                    }
                    break;
                }
            }

            ((SlideMenuAwareScrollView) layout.findViewById(R.id.company_detail_scroll_container))
                    .scrollListeners.add(this);

            // Only newly built pages reach this put, so a page is inflated once and this adapter
            // is added to its scroll listeners once.
            pageLayouts.put(position, layout);
        }

        // A cached page is added again each time, after destroyItem has taken it out of the
        // container.
        container.addView(layout);

        return layout;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // The page object returned by instantiateItem is the view itself, so it is compared with
        // the view directly.
        return view.equals(object);
    }

    @Override
    public int getCount() {
        // Always two pages: the job info page and the company overview page.
        return 2;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // On notifyDataSetChanged the pager treats every page as changed and asks for it again,
        // which returns the cached layout.
        return POSITION_NONE;
    }
}
