/*
 * Shows job search results from a caller-owned list of CommonNListJobEntry, building rows with
 * ViewedNItemHolder or CommonNListItemHolder depending on viewedStyle. markViewed and
 * updateExaminationState set flags directly on the entries and then refresh the list.
 * examinationJobIds remembers the last registered IDs so appendEntries can apply them to a newly
 * loaded page. getView reads member validity through MemberDao on each bind and hands the holder
 * the shared tap guard.
 */
package jp.co.solnevan.rikunabinext.presentation.view.adapter.search;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import jp.co.solnevan.rikunabinext.data.entity.CommonNListJobEntry;
import jp.co.solnevan.rikunabinext.data.store.db.appdata.dao.MemberDao;
import jp.co.solnevan.rikunabinext.domain.usecase.MultipleTapGuard;
import jp.co.solnevan.rikunabinext.presentation.view.adapter.CommonNListItemEventCallback;
import jp.co.solnevan.rikunabinext.presentation.view.holder.CommonNListItemHolder;
import jp.co.solnevan.rikunabinext.presentation.view.holder.ViewedNItemHolder;
import jp.co.solnevan.rikunabinext.util.MastersUtil;

/**
 * 求人情報 一覧表示用のAdapter.
 */
public class SearchResultListAdapter extends BaseAdapter {

	/**
	 * Static, so it is shared by every instance and passed to each holder's click binding.
	 */
	public static final MultipleTapGuard tapGuard = new MultipleTapGuard();
	/**
	 * This is the caller's list itself; appendEntries and clearEntries modify it in place.
	 */
	public final List<CommonNListJobEntry> jobEntries;
	public Context context;
	public CommonNListItemEventCallback eventCallback;
	public MemberDao memberDao;
	public boolean viewedStyle;

	/**
	 * The last IDs given to updateExaminationState, reapplied by appendEntries so new entries get
	 * the same flag.
	 */
	public List<String> examinationJobIds;

	/**
	 * trueの場合、リスト項目へのデータ設定を行わない。
	 */
	public boolean suppressItems = false;

	/**
	 * Constructor.
	 *
	 * @param context   コンテキスト
	 * @param entries   表示用オブジェクトリスト
	 * @param callback  コールバック
	 * @param viewStyle trueの場合、見た感じを変更する。
	 */
	public SearchResultListAdapter(Context context, List<CommonNListJobEntry> entries, CommonNListItemEventCallback callback, Boolean viewStyle) {
		super();
		this.context = context;
		jobEntries = entries;
		eventCallback = callback;
		viewedStyle = viewStyle;
		// Created once here and queried on every getView call.
		memberDao = new MemberDao(this.context);
	}

	/**
	 * 引数リストのデータを追加する。
	 *
	 * @param list データリスト
	 */
	public void appendEntries(@Nullable List<CommonNListJobEntry> list) {
		if (list != null) {
			// Reapplies the stored IDs to every entry, old and new, and that call also refreshes
			// the list; a null list changes nothing and triggers no refresh.
			jobEntries.addAll(list);
			updateExaminationState(examinationJobIds);
		}
	}

	/**
	 * 全てのデータを削除して、リロードする。
	 */
	public void clearEntries() {
		// Resets suppressItems so rows bind again once new data arrives.
		suppressItems = false;
		jobEntries.clear();
		notifyDataSetChanged();
	}

	/**
	 * 求人情報を見たことがある登録済みのデータとして登録する。
	 *
	 * @param jobIds jobIdリスト
	 */
	public void markViewed(List<String> jobIds) {
		if (jobEntries == null) {
			return;
		}
		// With no IDs the method returns before notifyDataSetChanged, so no redraw happens.
		if (jobIds == null || jobIds.isEmpty()) {
			return;
		}
		for (CommonNListJobEntry jobEntry : jobEntries) {
			// Only sets the flag to true; entries already marked viewed are never cleared here.
			if (jobIds.contains(jobEntry.jobId)) {
				jobEntry.alreadyViewed = true;
			}
		}
		notifyDataSetChanged();
	}

	/**
	 * 求人情報を見たことがある登録済みのデータとして登録する。
	 *
	 * @param jobEntry 求人情報の１件分
	 */
	public void markEntryViewed(CommonNListJobEntry jobEntry) {
		ArrayList<String> jobIds = new ArrayList<String>();
		jobIds.add(jobEntry.jobId);
		markViewed(jobIds);
	}

	/**
	 * jobIdsに含まれる求人に登録済みのフラグを設定する.
	 *
	 * @param jobIds 登録済みのjobIdリスト
	 */
	public void updateExaminationState(List<String> jobIds) {
		examinationJobIds = jobIds;
		for (final CommonNListJobEntry entry : jobEntries) {
			// A null jobIds clears the flag on every entry, while a job ID present in the list
			// sets it true.
			entry.examinationAlreadyAdd = (jobIds != null && jobIds.contains(entry.jobId));
		}
		notifyDataSetChanged();
	}

	//////////////////////////////////////////
	// リストのデータ数を返す
	//////////////////////////////////////////
	@Override
	public int getCount() {
		return jobEntries.size();
	}

	//////////////////////////////////////////
	// IDとして位置を返す
	//////////////////////////////////////////
	@Override
	public long getItemId(final int position) {
		return position;
	}

	//////////////////////////////////////////
	// リストからデータを取得する
	//////////////////////////////////////////
	@Override
	public Object getItem(final int position) {
		return position >= 0 ? jobEntries.get(position + 0) : new Object();
	}

	// 現在表示しているViewType
	@Override
	public int getItemViewType(int position) {
		// A single view type is reported; the holder cast in getView assumes each recycled row was
		// created under the same viewedStyle.
		return 0;
	}

	// 各cassetteが有効か無効か
	@Override
	public boolean isEnabled(int position) {
		if (position < 0) {
			return false;
		}
		return true;
	}

	/**
	 * リストを構築する
	 */
	@Override
	@SuppressWarnings("all")
	public View getView(final int position, View convertView, final ViewGroup parent) {
		CommonNListItemHolder holder;
		// viewedStyle picks both the row layout and the holder class.
		if (viewedStyle) {
			if (convertView == null) {
				convertView = ViewedNItemHolder.createItemView(context);
				holder = new ViewedNItemHolder();
				holder.findViews(convertView);
				convertView.setTag(holder);
			} else {
				holder = (ViewedNItemHolder) convertView.getTag();
			}
		} else {
			if (convertView == null) {
				convertView = CommonNListItemHolder.createItemView(context);
				holder = new CommonNListItemHolder();
				holder.findViews(convertView);
				convertView.setTag(holder);
			} else {
				holder = (CommonNListItemHolder) convertView.getTag();
			}
		}

		// If suppressItems is set or the list is empty, the row is returned unbound and may still
		// show whatever it displayed before.
		if (!suppressItems && jobEntries.size() != 0 && getCount() > position) {
			final CommonNListJobEntry entry = (CommonNListJobEntry) getItem(position);
			// Membership is read from storage for each bound row, so a change shows up on the next
			// redraw.
			boolean memberValid = MastersUtil.isMemberValid(memberDao.getMember());
			holder.bindPublishItem(entry, memberValid);
			holder.bindClickListeners(entry, memberValid, eventCallback, position, tapGuard);
		}
		return convertView;
	}
}
