/*
 * Resume menu screen: each button carries a ResumeType tag, and onClick opens either the scout
 * registration web view for a result or the resume edit web view for that type. When the screen
 * becomes visible, it shows a progress layer and a default last-updated text. A logged-out user
 * gets the registration tags back, while a logged-in user triggers a resume info API call.
 * onSuccess fills in the date, switches the four registration buttons to their confirm types once
 * scout registration is done, sets the warning and stores the result in ResumeDataStore. It then
 * reuses onCancelled to clear the task and hide the progress, and onPause cancels any request
 * still running.
 */
package jp.co.solnevan.rikunabinext.fragment.menu.resume;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import jp.co.solnevan.rikunabinext.R;
import jp.co.solnevan.rikunabinext.activity.CommonFragmentActivity;
import jp.co.solnevan.rikunabinext.activity.ScoutResumeRegisterWebViewActivity;
import jp.co.solnevan.rikunabinext.activity.menu.resume.ResumeEditWebViewActivity;
import jp.co.solnevan.rikunabinext.data.entity.api.api_1010.ResumeInfo;
import jp.co.solnevan.rikunabinext.data.entity.db.appdata.MemberDto;
import jp.co.solnevan.rikunabinext.data.store.api.ApiTask;
import jp.co.solnevan.rikunabinext.data.store.api.WebApiConstants;
import jp.co.solnevan.rikunabinext.data.store.api.WebApiService;
import jp.co.solnevan.rikunabinext.data.store.db.appdata.dao.MemberDao;
import jp.co.solnevan.rikunabinext.data.store.session.ResumeDataStore;
import jp.co.solnevan.rikunabinext.fragment.CommonFragment;
import jp.co.solnevan.rikunabinext.presentation.view.SingleTapDispatchListenerImpl;
import jp.co.solnevan.rikunabinext.util.DateFormatUtil;
import jp.co.solnevan.rikunabinext.util.MastersUtil;
import jp.co.solnevan.rikunabinext.util.SPUtil;
import jp.co.solnevan.rikunabinext.util.log.ALUtil;
import jp.co.solnevan.rikunabinext.util.log.KarteConstants;
import jp.co.solnevan.rikunabinext.util.log.KarteUtil;
import jp.co.solnevan.rikunabinext.util.log.SCEvents;
import jp.co.solnevan.rikunabinext.util.log.SCLog;

/**
 * レジュメニュー 画面.
 */
public class ResumeLinkFragment extends CommonFragment implements ApiTask.ApiTaskCallback, View.OnClickListener {

    /** APIタスク */
    public ApiTask<ResumeInfo> resumeTask;
    /** プログレス */
    public ViewGroup progressLayout;
    /** 最終更新日付テキスト */
    public TextView lastUpdatedText;
    /** 自己PR登録状況ボタン */
    public Button prButton;
    /** キャリアプラン登録状況ボタン */
    public Button planButton;
    /** 希望条件登録状況ボタン */
    public Button wantsButton;
    /** 登録ブロック業種・職種登録状況ボタン */
    public Button blockButton;
    /** 登録に必要な項目が足りません */
    public TextView requiredItemsWarning;
    /** デフォルト値. */
    public static final int defaultValue = 0;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View v = inflater.inflate(R.layout.recommend_resume_link, container, false);

        // プログレス
        progressLayout = (ViewGroup) v.findViewById(R.id.resume_progress);

        // 最終更新日付
        lastUpdatedText = (TextView) v.findViewById(R.id.recommend_resume_last_updated_date);

        // プロフィール・学歴
        Button btnProfile = (Button) v.findViewById(R.id.recommend_resume_btn_profile);
        // Clicks go through SingleTapDispatchListenerImpl to this fragment's onClick, which reads
        // the tag set on the next line to choose the destination.
        btnProfile.setOnClickListener(new SingleTapDispatchListenerImpl(this));
        btnProfile.setTag(ResumeType.CONFIRM_PROFILE);
        // 職歴
        Button btnCareer = (Button) v.findViewById(R.id.recommend_resume_btn_career);
        btnCareer.setOnClickListener(new SingleTapDispatchListenerImpl(this));
        btnCareer.setTag(ResumeType.CONFIRM_WORK_HISTORY);
        // 技術・経歴
        Button btnBackground = (Button) v.findViewById(R.id.recommend_resume_btn_background);
        btnBackground.setOnClickListener(new SingleTapDispatchListenerImpl(this));
        btnBackground.setTag(ResumeType.CONFIRM_ELQ);
        // 実務経験
        Button btnCheck = (Button) v.findViewById(R.id.recommend_resume_btn_check);
        btnCheck.setOnClickListener(new SingleTapDispatchListenerImpl(this));
        btnCheck.setTag(ResumeType.CONFIRM_EXPERIENCE);
        // 自己PR
        prButton = (Button) v.findViewById(R.id.recommend_resume_btn_pr);
        prButton.setOnClickListener(new SingleTapDispatchListenerImpl(this));
        prButton.setTag(ResumeType.REGISTER_PR);
        // キャリアプラン
        planButton = (Button) v.findViewById(R.id.recommend_resume_btn_plan);
        planButton.setOnClickListener(new SingleTapDispatchListenerImpl(this));
        planButton.setTag(ResumeType.REGISTER_CAREER_PLAN);
        // 希望条件
        wantsButton = (Button) v.findViewById(R.id.recommend_resume_btn_wants);
        wantsButton.setOnClickListener(new SingleTapDispatchListenerImpl(this));
        wantsButton.setTag(ResumeType.REGISTER_HOPE_CONDITION);
        // 登録ブロック業種・職種
        blockButton = (Button) v.findViewById(R.id.recommend_resume_btn_block);
        blockButton.setOnClickListener(new SingleTapDispatchListenerImpl(this));
        blockButton.setTag(ResumeType.REGISTER_BLOCK);

        // ヘッダ
        TextView text = (TextView) v.findViewById(R.id.common_header_text);
        text.setText(R.string.menu_item_resume);

        // オファー登録で必須項目があります
        text = (TextView) v.findViewById(R.id.menu_item_sub_title);
        text.setText(R.string.recommend_resume_required_items_for_app);

        // Its visibility is changed only in onSuccess.
        requiredItemsWarning = (TextView) v.findViewById(R.id.recommend_resume_required_items_warning);

        return v;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Runs on each view creation. The layer is shown for logged-out users and hidden for
        // logged-in ones, and the method returns early when there is no view.
        this.updateFlickerPrevention();
    }

    public void updateFlickerPrevention() {
        if (this.getView() == null) {return;}

        if (!MastersUtil.isMemberLoggedIn(getBaseActivity())) {
            this.getView().findViewById(R.id.resume_prevention_flicker_layout).setVisibility(View.VISIBLE);
        } else {
            this.getView().findViewById(R.id.resume_prevention_flicker_layout).setVisibility(View.GONE);
        }
    }

    @Override
    public void onVisibilityUpdated(boolean isVisible) {
        super.onVisibilityUpdated(isVisible);

        // Progress is shown before the branch. The logged-out path hides it at once; the logged-in
        // path hides it through onCancelled, which onSuccess and onError both call.
        showProgress();
        MemberDto member = new MemberDao(getBaseActivity()).getMember();

        // 最終更新日付
        lastUpdatedText.setText(String.format(
                getBaseActivity().getString(R.string.recommend_resume_last_updated_label),
                getBaseActivity().getString(R.string.recommend_resume_last_updated_default)));

        // 未ログイン時はAPIを叩かずに登録系ボタンのみ制御
        if (!MastersUtil.isMemberLoggedIn(getBaseActivity())) {
            hideProgress();
            // Resets tags that an earlier successful load may have switched to confirm types, for
            // example after the user logs out.
            prButton.setTag(ResumeType.REGISTER_PR);
            planButton.setTag(ResumeType.REGISTER_CAREER_PLAN);
            wantsButton.setTag(ResumeType.REGISTER_HOPE_CONDITION);
            blockButton.setTag(ResumeType.REGISTER_BLOCK);
        } else {
            SCLog.trackPage(getBaseActivity(), SCEvents.RESUME.resumeTopPage);
            KarteUtil.trackView(KarteConstants.Event.View.OTHER);
            SPUtil.PushPermission.sendPageView(getBaseActivity(), ALUtil.PAGE.RESUME_LINK);

            // Stored resume info stays empty until onSuccess stores the new result, and it stays
            // empty after an error.
            ResumeDataStore.INSTANCE.clearResumeInfo();
            resumeTask = WebApiService.getResumeInfo(getBaseActivity(), member.token, this);
        }
    }

    @Override
    public void onPause() {
        // The request is cancelled and the reference dropped when the screen pauses; the next
        // visibility update starts a new one.
        MastersUtil.cancelApiTask(resumeTask);
        resumeTask = null;
        super.onPause();
    }

    @Override
    public void onClick(View view) {
        ResumeType type = (ResumeType) view.getTag();
        // The destination is chosen by URL. A type whose url equals the scout registration URL
        // opens that activity for a result with request code 53, which is skipped when no activity
        // is attached. Any other type goes to the resume edit web view with that type.
        if (TextUtils.equals(type.url, WebApiConstants.URLS.SCOUT_RESUME_REGISTER)) {
            int registerDefault = ScoutResumeRegisterWebViewActivity.DEFAULT_VALUE;
            CommonFragmentActivity activity = getBaseActivity();
            if (activity != null) {
                Intent intent = new Intent(activity, ScoutResumeRegisterWebViewActivity.class);
                this.startActivityForResult(intent, 53);
            }
        } else {
            ResumeEditWebViewActivity.start(getBaseActivity(), type);
        }
    }

    @Override
    public void onSuccess(Object result) {
        ResumeInfo info = (ResumeInfo) result;
        String date = null;

        // 最終更新日付
        if (info.lastUpdatedTime != null) {
            // Dates are shown as yyyy/MM/dd; a missing time falls back to the same default text
            // shown while loading.
            date = DateFormatUtil.formatDate("yyyy/MM/dd",
                    info.lastUpdatedTime);
            lastUpdatedText.setText(String.format(getBaseActivity().getString(R.string.recommend_resume_last_updated_label), date));
        } else {
            date = getBaseActivity().getString(R.string.recommend_resume_last_updated_default);
            lastUpdatedText.setText(String.format(getBaseActivity().getString(R.string.recommend_resume_last_updated_label), date));
        }

        // Only a completed scout registration swaps the four tags to confirm types; otherwise they
        // keep what onCreateView or onVisibilityUpdated set.
        if (info.isAlreadyScoutRegistered()) {
            prButton.setTag(ResumeType.CONFIRM_PR);
            planButton.setTag(ResumeType.CONFIRM_CAREER_PLAN);
            wantsButton.setTag(ResumeType.CONFIRM_HOPE_CONDITION);
            blockButton.setTag(ResumeType.CONFIRM_BLOCK);
        }

        // The warning is shown while scout registration has not started, and hidden once it is
        // complete.
        if (info.isNotAlreadyScoutRegistered()) {
            requiredItemsWarning.setVisibility(View.VISIBLE);
        } else if (info.isAlreadyScoutRegistered()) {
            requiredItemsWarning.setVisibility(View.GONE);
        }

        // Stored after the screen is updated, so the result becomes available to other code
        // through ResumeDataStore.
        ResumeDataStore.INSTANCE.setResumeInfo(info);

        // Shares the cleanup in onCancelled: the finished task reference is dropped and the
        // progress layer is hidden.
        onCancelled();
    }

    @Override
    public void onError(int flag, int status) {
        // An error leaves the default date, the previous tags and the warning as they are, and
        // only clears the task and the progress.
        onCancelled();
    }

    @Override
    public void onCancelled() {
        resumeTask = null;
        hideProgress();
    }

    public void showProgress() {
        progressLayout.setVisibility(View.VISIBLE);
    }

    public void hideProgress() {
        progressLayout.setVisibility(View.GONE);
    }

    @Override
    public int getStatusBarColor() {
        return R.color.background_base;
    }
}
