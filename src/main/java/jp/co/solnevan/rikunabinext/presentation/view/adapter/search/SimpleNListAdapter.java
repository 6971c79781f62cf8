/*
 * Shows a fixed list of CommonNListJobEntry with the same two holder styles as the search result
 * adapter, chosen by viewedStyle. Each bind passes the current login state and this class's own
 * static tap guard to the holder. updateExaminationState sets the registered flag on each entry
 * and redraws, but keeps no copy of the IDs.
 */
package jp.co.solnevan.rikunabinext.presentation.view.adapter.search;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

import jp.co.solnevan.rikunabinext.data.entity.CommonNListJobEntry;
import jp.co.solnevan.rikunabinext.domain.usecase.MultipleTapGuard;
import jp.co.solnevan.rikunabinext.presentation.view.adapter.CommonNListItemEventCallback;
import jp.co.solnevan.rikunabinext.presentation.view.holder.CommonNListItemHolder;
import jp.co.solnevan.rikunabinext.presentation.view.holder.ViewedNItemHolder;
import jp.co.solnevan.rikunabinext.util.MastersUtil;

/**
 * CommonNListJobEntryを一覧表示するためシンプルなAdapter.
 */
public class SimpleNListAdapter extends BaseAdapter {

	/**
	 * A separate static guard from the other adapters, shared by all instances of this one.
	 */
	public static final MultipleTapGuard tapGuard = new MultipleTapGuard();
	/**
	 * Must be non-null: getCount, getView and updateExaminationState read it with no check.
	 */
	public List<CommonNListJobEntry> entries;
	public Context context;
	public CommonNListItemEventCallback eventCallback;
	public boolean viewedStyle;

	public SimpleNListAdapter(Context context, List<CommonNListJobEntry> entries, CommonNListItemEventCallback callback, boolean viewStyle) {
		super();
		this.context = context;
		this.entries = entries;
		this.eventCallback = callback;
		this.viewedStyle = viewStyle;
	}

	@Override
	public int getCount() {
		return entries.size();
	}

	@Override
	public Object getItem(final int position) {
		return entries.get(position);
	}

	@Override
	public long getItemId(final int position) {
		return position;
	}

	@Override
	@SuppressWarnings("all")
	public View getView(final int position, View convertView, final ViewGroup parent) {
		CommonNListItemHolder holder;

		// The holder class must match the one stored in recycled rows, which holds while
		// viewedStyle is unchanged.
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

		final CommonNListJobEntry entry = entries.get(position);
		// Login state is checked on every bind and passed to both the content binding and the
		// click binding.
		boolean loginFlg = MastersUtil.isMemberLoggedIn(context);
		holder.bindPublishItem(entry, loginFlg);
		holder.bindClickListeners(entry, loginFlg, eventCallback, position, tapGuard);
		return convertView;
	}

	/**
	 * 結果に登録済みフラグを表示する
	 *
	 * @param experienceJobList
	 */
	public void updateExaminationState(List<String> experienceJobList) {
		// experienceJobList must be non-null; each entry's flag becomes true only if its jobId is
		// in the list and false otherwise.
		for (CommonNListJobEntry item : entries) {
			item.examinationAlreadyAdd = experienceJobList.contains(item.jobId);
		}
		this.notifyDataSetChanged();
	}
}
