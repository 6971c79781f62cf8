/*
 * Base for home tabs that show recommended jobs in a RecommendAdapter. setRecommendJobs builds and
 * attaches the adapter, applies exam IDs and login state, and restores the scroll position. reload
 * refreshes the list, then re-checks each shown job against the viewed-jobs store so its read flag
 * can be set. Callers must call setRecommendJobs first, because setExamIds and reload use the
 * adapter it creates.
 */
package jp.co.solnevan.rikunabinext.fragment.home;

import android.widget.BaseAdapter;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import jp.co.solnevan.rikunabinext.data.entity.CommonNListJobEntry;
import jp.co.solnevan.rikunabinext.data.store.db.appdata.dao.ViewJobDao;
import jp.co.solnevan.rikunabinext.util.MastersUtil;
import jp.co.solnevan.rikunabinext.util.SPUtil;

public abstract class HomeRecommendListFragment extends HomeListFragment {

    public RecommendAdapter adapter;

    @Override
    public boolean isAvailable() {
        // The tab counts as available only while its list view is scrolled to the top, as
        // SPUtil.PushPermission.isScrollTop reports.
        return SPUtil.PushPermission.isScrollTop(getListView());
    }

    @Override
    public boolean usesExamIds() {
        return true;
    }

    /**
     * 面談会IDをアダプタに反映する
     * @param ids 面談会IDリスト
     */
    @Override
    public final void setExamIds(final List<String> ids) {
        // Reads the fragment's examIds field. The adapter marks those jobs, and the redraw shows
        // the change at once.
        adapter.setAlreadyAddedJobIds(examIds);
        adapter.notifyDataSetChanged();
    }

    @Override
    @Nullable
    public BaseAdapter getListAdapter() {
        return adapter;
    }

    /**
     * 検索結果を設定
     * @param jobs 読み込み済み求人リスト
     */
    public boolean setRecommendJobs(List<CommonNListJobEntry> jobs) {
        // A null job list, or a fragment with no activity attached, returns false and leaves any
        // earlier adapter in place.
        if ((jobs != null) && (getCommonActivity() != null)) {
            ViewJobDao dao = new ViewJobDao(getCommonActivity());
            // markAlreadyViewed runs on the jobs before the adapter wraps them, so the first draw
            // already reflects viewed state.
            dao.markAlreadyViewed(jobs);

            adapter = new RecommendAdapter<>(getCommonActivity(), jobs, this);

            addFooterView();

            // アダプタのセットアップ
            adapter.setShowFavorite(MastersUtil.isMemberLoggedIn(getCommonActivity()));
            adapter.setAlreadyAddedJobIds(examIds);
            getListView().setAdapter(adapter);

            this.shouldShowHeader();

            // A savedScrollOffset of -1 means no saved position. A value such as 3 with
            // savedScrollTop 20 puts row 3 at 20 px from the top.
            if (-1 < savedScrollOffset) {
                getListView().setSelectionFromTop(savedScrollOffset, savedScrollTop);
            }

            showEmptyState();
            return true;
        }

        return false;
    }

    @Override
    public void reload() {

        // refreshList is skipped when the fragment is detached. The viewed-state pass below still
        // runs if an adapter exists.
        if (isAdded()) {
            refreshList();
        }

        // The adapter is null until setRecommendJobs has succeeded at least once.
        if (adapter == null) {
            return;
        }

        ArrayList<String> jobIdList = new ArrayList<>();

        for (int i = 0; i < adapter.getCount(); i++) {
            CommonNListJobEntry jobItem = (CommonNListJobEntry) adapter.getItem(i);
            if (jobItem == null) {
                continue;
            }
            jobIdList.add(jobItem.jobId);
        }

        ArrayList<String> viewedList = new ArrayList<>();
        ViewJobDao viewJobDao = new ViewJobDao(getCommonActivity());

        // 既読の中に存在するIDのみ追加する。
        for (String jobId : jobIdList) {
            // Looks up each job ID in the store one at a time. A non-null row means the job has
            // been viewed.
            if (viewJobDao.findByJobId(jobId) != null) {
                viewedList.add(jobId);
            }
        }

        // No redraw happens when the list is empty or none of its jobs has been viewed.
        if ((adapter.getCount() == 0) || viewedList.isEmpty()) {
            return;
        }

        for (int i = 0; i < adapter.getCount(); i++) {
            CommonNListJobEntry jobItem = (CommonNListJobEntry) adapter.getItem(i);
            if (jobItem == null) {
                continue;
            }

            // Only sets the flag to true. A job already marked as viewed is never cleared here.
            if (viewedList.contains(jobItem.jobId)) {
                jobItem.alreadyViewed = true;
            }
        }

        adapter.notifyDataSetChanged();
    }
}
