/*
 * Hub screen for job-change status: two buttons open the season and career setting screens. Each
 * time its visibility is updated, the buttons are marked selected when their stored setting is
 * present, and a page view is sent to two tracking services.
 */
package jp.co.solnevan.rikunabinext.fragment.menu.other.status;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;

import jp.co.solnevan.rikunabinext.R;
import jp.co.solnevan.rikunabinext.data.repository.sp.PreferenceRepository;
import jp.co.solnevan.rikunabinext.data.repository.sp.PreferenceValues;
import jp.co.solnevan.rikunabinext.fragment.CommonFragment;
import jp.co.solnevan.rikunabinext.util.MastersUtil;
import jp.co.solnevan.rikunabinext.util.log.KarteConstants;
import jp.co.solnevan.rikunabinext.util.log.KarteUtil;
import jp.co.solnevan.rikunabinext.util.log.SCEvents;
import jp.co.solnevan.rikunabinext.util.log.SCLog;

/**
 * 転職ステータス設定画面
 *
 */
public class ChangeJobStatusFragment extends CommonFragment implements View.OnClickListener {
	public Button seasonButton;
	public Button careerButton;

	@SuppressLint("InflateParams")
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_change_job_status, null);

		// ヘッダ
		MastersUtil.setCommonHeaderText(v, getBaseActivity().getString(R.string.menu_other_item_change_job_status));

		// ボタン
		seasonButton = (Button) v.findViewById(R.id.change_job_season_setting_button);
		careerButton = (Button) v.findViewById(R.id.change_job_career_setting_button);
		seasonButton.setOnClickListener(this);
		careerButton.setOnClickListener(this);
		return v;
	}

	@Override
	public void onVisibilityUpdated(boolean isVisible) {
		super.onVisibilityUpdated(isVisible);
		// ボタンの選択状況変更
		PreferenceRepository.Setup setup = new PreferenceRepository.Setup(getBaseActivity());
		String season = setup.changeJobSeason.get();
		// Uses the same rule as the season screen: empty, "000000" and "999999" all count as
		// unset, so the button is selected only for a real year and month.
		seasonButton.setSelected(!TextUtils.isEmpty(season) && !TextUtils.equals(season, "000000") && !TextUtils.equals(season,"999999"));
		// Career counts as set for any stored value other than the EMPTY constant.
		careerButton.setSelected(setup.changeJobCareer.get() != PreferenceValues.Setup.Career.EMPTY);

		// Tracking runs in onVisibilityUpdated rather than onCreateView, so it is repeated on
		// every visibility update.
		SCLog.trackPage(getBaseActivity(), SCEvents.CAREER_STATUS.careerStatusPage);
		KarteUtil.trackView(KarteConstants.Event.View.OTHER);
	}

	@Override
	public void onClick(View view) {
		CommonFragment f = null;
		switch (view.getId()) {
		case R.id.change_job_season_setting_button:
			// A new screen instance is created on each tap, so it reads the stored setting afresh
			// when its view is created.
			f = new ChangeJobSeasonSettingFragment();
			break;
		case R.id.change_job_career_setting_button:
			f = new ChangeJobCareerSettingFragment();
			break;
		}
		getBaseActivity().showFragment(f, true, true);
	}

	@Override
	public int getStatusBarColor() {
		return R.color.background_base;
	}
}
