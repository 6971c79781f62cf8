/*
 * Shows one job's detail and lets the member mark it as a favourite or apply to it. Callers build
 * the argument bundle with createArguments or a newInstance overload; onCreate restores saved
 * flags and sets up the apply-retry presenter, and onViewCreated wires the header, favourite,
 * entry-button and one-tap presenters, observes JobDetailUseCase and calls setupContent to start
 * the load. A successful status binds the header and buttons, records the view once and posts two
 * runnables; every status ends with the progress hidden 300 ms later. Favourite changes go out
 * through InterestedJobTorvanoPresenter and come back to TorvanoEvents, which updates the button.
 */
package jp.co.solnevan.rikunabinext.fragment.job.detail;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;

import java.util.ArrayList;
import java.util.List;

import app.activity.result.IntentResultListener;
import jp.co.solnevan.rikunabinext.R;
import jp.co.solnevan.rikunabinext.data.entity.CommonNListJobEntry;
import jp.co.solnevan.rikunabinext.data.entity.api.Error;
import jp.co.solnevan.rikunabinext.data.entity.api.api_0510.TorvanoAdditionBadRequest;
import jp.co.solnevan.rikunabinext.data.entity.api.api_0520.TorvanoDeleteBadRequest;
import jp.co.solnevan.rikunabinext.data.entity.api.api_0410.JobDetailResponse;
import jp.co.solnevan.rikunabinext.data.entity.api.api_b130.OneTapEntryUrlCreateRequest;
import jp.co.solnevan.rikunabinext.data.entity.api.api_b130.OneTapEntryUrlCreateResponse;
import jp.co.solnevan.rikunabinext.data.store.api.ApiTask;
import jp.co.solnevan.rikunabinext.data.store.api.ExaminationJobIds;
import jp.co.solnevan.rikunabinext.data.store.api.WebApiBadRequest;
import jp.co.solnevan.rikunabinext.data.store.api.WebApiTask;
import jp.co.solnevan.rikunabinext.data.entity.db.appdata.ViewJobDto;
import jp.co.solnevan.rikunabinext.data.store.db.appdata.dao.ViewJobDao;
import jp.co.solnevan.rikunabinext.domain.usecase.MultipleTapGuard;
import jp.co.solnevan.rikunabinext.domain.usecase.ViewJobUseCase;
import jp.co.solnevan.rikunabinext.domain.usecase.job.detail.JobDetailUseCase;
import jp.co.solnevan.rikunabinext.fragment.CommonFragment;
import jp.co.solnevan.rikunabinext.presentation.presenter.job.detail.ApplyClickListener;
import jp.co.solnevan.rikunabinext.presentation.presenter.job.detail.EntryButtonEventDelegate;
import jp.co.solnevan.rikunabinext.presentation.presenter.job.detail.EntryButtonPresenter;
import jp.co.solnevan.rikunabinext.presentation.presenter.job.detail.EntryFormRetryPresenter;
import jp.co.solnevan.rikunabinext.presentation.presenter.job.detail.EntryFormRetryEventDelegate;
import jp.co.solnevan.rikunabinext.presentation.presenter.job.detail.InterestedJobTorvanoEventDelegate;
import jp.co.solnevan.rikunabinext.presentation.presenter.job.detail.InterestedJobTorvanoPresenter;
import jp.co.solnevan.rikunabinext.presentation.presenter.job.detail.OneTapEntryDialogCallbackPresenter;
import jp.co.solnevan.rikunabinext.presentation.presenter.job.detail.OneTapEntryPresenter;
import jp.co.solnevan.rikunabinext.presentation.presenter.search.JobDetailHeaderPresenter;
import jp.co.solnevan.rikunabinext.presentation.view.holder.ViewedNItemHolder;
import jp.co.solnevan.rikunabinext.util.AbTestUtil;
import jp.co.solnevan.rikunabinext.util.MastersUtil;
import calvizo.core.util.ToastUtil;
import kotlin.Triple;
import kotlin.Unit;

/**
 * 求人詳細画面
 * Arguments are read through the keys of createArguments; callers may add the other keys below
 * (JOB_DETAIL_FROM, ANIMATED, IS_STATUS_BAR_PADDING and so on) to the bundle it returns.
 */
public class DetailFragment extends CommonFragment implements IntentResultListener {

    // ********************************************************************************
    // Arguments
    // ********************************************************************************
    private static final String ARG_JOB_ID = "JOB_ID";
    /**
     * Bundle keys; JOB_ID, JOB_URL and PAGE_NAME are read back through StringArgument, which
     * reuses these same strings.
     */
    private static final String ARG_JOB_URL = "JOB_URL";
    /**
     * Put only by the CommonNListJobEntry overload of createArguments, holding the list entry
     * itself as a Parcelable.
     */
    private static final String ARG_JOB_ENTRY = "JOB_ENTRY";
    private static final String ARG_PAGE_NAME = "PAGE_NAME";
    /**
     * Always written by createArguments; the jobId-only newInstance sets it true.
     */
    private static final String ARG_CHECK_APPLY_STATE = "CHECK_APPLY_STATE";
    /**
     * Written only by newInstanceWithOptions.
     */
    private static final String ARG_RETURN_TO_APP = "RETURN_TO_APP";
    /**
     * Written by the shouldThanked overloads; newInstanceWithOptions writes false.
     */
    private static final String ARG_SHOULD_THANKED = "SHOULD_THANKED";
    /**
     * Written only when the item is a SimpleItem.
     */
    private static final String ARG_CAST_APPROACH = "CAST_APPROACH";

    /** 文字列の引数 */
    public enum StringArgument {
        JOB_ID(ARG_JOB_ID),
        JOB_URL(ARG_JOB_URL),
        PAGE_NAME(ARG_PAGE_NAME),
        /** 遷移元 (DraftList, EntriedList, push) */
        DETAIL_FROM("JOB_DETAIL_FROM");

        public final String key;

        StringArgument(String key) {
            this.key = key;
        }

        /**
         * A null bundle, a missing key and a key mapped to null all give defaultValue, as
         * Bundle.getString(key, default) handles the last two. Example: newInstance(jobId) puts a
         * null page name, so getPageName returns "".
         */
        public String getStringOrDefault(@Nullable Bundle bundle, String defaultValue) {
            if (bundle == null) {
                return defaultValue;
            }
            return bundle.getString(key, defaultValue);
        }
    }

    /** 詳細画面のタブ */
    public enum Tab {
        /**
         * toggleExamination and OtherJobExamClickListener tag their pending favourite requests
         * with JOB_SUMMARY.
         */
        JOB_SUMMARY,
        COMPANY_SUMMARY,
        APPLICATION,
        MESSAGE
    }

    /** 求人IDと求人URLを持つ項目 */
    public interface SimpleItemInterface {
        String getJobId();

        String getJobUrl();
    }

    /** 詳細画面を開ける一覧の項目 */
    public interface DetailItemInterface {
    }

    /** 求人IDと求人URLだけの項目。一覧の求人から作ったものはその求人も持つ */
    public static class SimpleItem implements SimpleItemInterface {
        /**
         * jobEntry is set only by the entry constructor; isCastApproach is true only when the
         * three-argument constructor is given true.
         */
        public final String jobId;
        public final String jobUrl;
        public final boolean isCastApproach;
        @Nullable
        public final CommonNListJobEntry jobEntry;

        public SimpleItem(String jobId, String jobUrl) {
            this(jobId, jobUrl, false);
        }

        public SimpleItem(String jobId, String jobUrl, boolean isCastApproach) {
            this.jobId = jobId;
            this.jobUrl = jobUrl;
            this.isCastApproach = isCastApproach;
            this.jobEntry = null;
        }

        /**
         * Copies id and URL from the entry, keeps the entry, and is never a cast approach.
         */
        public SimpleItem(@NonNull CommonNListJobEntry jobEntry) {
            this.jobId = jobEntry.jobId;
            this.jobUrl = jobEntry.jobUrl;
            this.isCastApproach = false;
            this.jobEntry = jobEntry;
        }

        @Override
        public String getJobId() {
            return jobId;
        }

        @Override
        public String getJobUrl() {
            return jobUrl;
        }
    }

    /**
     * The entry's own jobUrl becomes JOB_URL, and the entry is stored too, under JOB_ENTRY.
     */
    public static Bundle createArguments(CommonNListJobEntry entry, String pageName, boolean shouldCheckApplyState) {
        Bundle bundle = createArguments(new SimpleItem(entry), pageName, entry.jobUrl, shouldCheckApplyState);
        bundle.putParcelable(ARG_JOB_ENTRY, entry);
        return bundle;
    }

    /**
     * jobUrl is passed apart from the item, so it may differ from item.getJobUrl(). CAST_APPROACH
     * is put only for a SimpleItem; other SimpleItemInterface implementations leave the key
     * absent.
     */
    public static Bundle createArguments(SimpleItemInterface item, String pageName, String jobUrl, boolean shouldCheckApplyState) {
        Bundle bundle = new Bundle();
        bundle.putString(ARG_JOB_ID, item.getJobId());
        bundle.putString(ARG_JOB_URL, jobUrl);
        bundle.putString(ARG_PAGE_NAME, pageName);
        bundle.putBoolean(ARG_CHECK_APPLY_STATE, shouldCheckApplyState);
        if (item instanceof SimpleItem) {
            bundle.putBoolean(ARG_CAST_APPROACH, ((SimpleItem) item).isCastApproach);
        }
        return bundle;
    }

    public static DetailFragment newInstance(Bundle args) {
        DetailFragment fragment = new DetailFragment();
        // Going through setArguments lets the fragment manager recreate the fragment with the same
        // bundle.
        fragment.setArguments(args);
        return fragment;
    }

    public static DetailFragment newInstance(String jobId) {
        // Null URL and page name with the apply-state check on; loadJobUrl then falls straight
        // through to setupContent.
        return newInstance(createArguments(new SimpleItem(jobId, null), null, null, true));
    }

    public static DetailFragment newInstance(CommonNListJobEntry entry, String pageName, boolean shouldCheckApplyState) {
        return newInstance(createArguments(entry, pageName, shouldCheckApplyState));
    }

    public static DetailFragment newInstance(CommonNListJobEntry entry, String pageName, boolean shouldThanked, boolean shouldCheckApplyState) {
        Bundle args = createArguments(entry, pageName, shouldCheckApplyState);
        args.putBoolean(ARG_SHOULD_THANKED, shouldThanked);
        return newInstance(args);
    }

    public static DetailFragment newInstance(SimpleItemInterface item, String pageName, boolean shouldCheckApplyState) {
        return newInstance(createArguments(item, pageName, item.getJobUrl(), shouldCheckApplyState));
    }

    public static DetailFragment newInstance(SimpleItemInterface item, String pageName, boolean shouldThanked, boolean shouldCheckApplyState) {
        Bundle args = createArguments(item, pageName, item.getJobUrl(), shouldCheckApplyState);
        args.putBoolean(ARG_SHOULD_THANKED, shouldThanked);
        return newInstance(args);
    }

    /** Opened from an offer message: messageId names the message the job came from. */
    public static DetailFragment newInstance(SimpleItemInterface item, String pageName, boolean shouldCheckApplyState, String messageId) {
        // messageId is a field, not an argument, so it is not in the bundle; EntryButtonEvents
        // sends it with a one-tap URL request.
        DetailFragment fragment = newInstance(item, pageName, shouldCheckApplyState);
        fragment.messageId = messageId;
        return fragment;
    }

    public static DetailFragment newInstanceWithOptions(CommonNListJobEntry entry, String pageName, boolean returnToApp, boolean shouldCheckApplyState) {
        Bundle args = createArguments(entry, pageName, shouldCheckApplyState);
        // SHOULD_THANKED is fixed to false here, unlike the overloads that take it as a parameter.
        args.putBoolean(ARG_SHOULD_THANKED, false);
        args.putBoolean(ARG_RETURN_TO_APP, returnToApp);
        return newInstance(args);
    }

    public static DetailFragment newInstanceFromEntry(CommonNListJobEntry entry, String pageName, boolean shouldThanked, boolean shouldCheckApplyState) {
        // Same as the four-argument entry newInstance.
        return newInstance(entry, pageName, shouldThanked, shouldCheckApplyState);
    }

    // ********************************************************************************
    // State (saved by DetailFragment$$Icepick)
    // ********************************************************************************
    public boolean isKodawariOpened;
    public boolean viewJobDtoUpdated;
    /**
     * Set true when the welcome dialog is shown; dismissDialog clears it, and
     * showOneTapEntryDialog too.
     */
    public boolean showApplyWelcomeDialog;
    public boolean showSugumenHintDialog;
    public boolean showOneTapEntryDialog;
    /**
     * Set just before openExternalBrowser hands the URL to another app.
     */
    public boolean isShowExternalBrowser;
    /**
     * Set each time the one-tap entry dialog is shown.
     */
    public boolean isSendPvLog;
    public String messageId;
    public String messageReplyUrl;
    public String remainingDays;

    // ********************************************************************************
    // Variable
    // ********************************************************************************
    public View rootView;
    /**
     * Null until the first successful load; each later success replaces it.
     */
    public JobDetailResponse jobDetail;
    public OneTapEntryUrlCreateResponse oneTapEntryResponse;
    /**
     * Taken from the load's search result when it has one; refreshOtherJobExams pairs it by index
     * with viewedItemHolders.
     */
    public List<CommonNListJobEntry> jobEntries;
    public ArrayList<ViewedNItemHolder> viewedItemHolders = new ArrayList<>();
    /** お気に入り済みの求人ID */
    public List<String> tabTitles = new ArrayList<>();
    /**
     * Both tasks are cancelled and cleared in onDestroyView; examinationJobIdsTask is started by
     * RetryEvents.notifyUpdated.
     */
    public ApiTask<?> searchTask;
    public ApiTask<List<String>> examinationJobIdsTask;
    public EntryFormRetryPresenter entryFormRetryPresenter;
    /** 応募ボタン */
    public EntryButtonPresenter entryButtonPresenter;
    /** ワンタップエントリー用URLの取得 */
    public OneTapEntryPresenter oneTapEntryPresenter;
    /** ヘッダ (会社名・職種) */
    public JobDetailHeaderPresenter headerPresenter;
    /** 気になるの追加/削除 */
    public InterestedJobTorvanoPresenter interestedJobTorvanoPresenter;
    /**
     * The last dialog this screen showed, either one-tap or welcome; dismissDialog closes and
     * forgets it.
     */
    public DialogFragment dialogFragment;
    /** Lets one of several quick taps through, e.g. on the one-tap entry dialog's buttons. */
    public final MultipleTapGuard multipleTapGuard = new MultipleTapGuard();
    /** The viewed-jobs table; set in onCreate. */
    public ViewJobDao viewJobDao;
    /**
     * Taken from ViewModelProvider(this) in onViewCreated, so it is scoped to this fragment rather
     * than to its view.
     */
    private JobDetailUseCase jobDetailUseCase;
    /**
     * Main-thread handler for the posted runnables and the delayed progress hide; onDestroyView
     * removes everything queued on it.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public String getPageName() {
        // Empty string when no page name was given.
        return StringArgument.PAGE_NAME.getStringOrDefault(getArguments(), "");
    }

    /**
     * Shows the one-tap entry dialog over this screen, keeping the status bar. It is a child of
     * this fragment, so its callbacks reach this fragment's OneTapEntryDialogCallbackPresenter.
     */
    public void showOneTapEntryDialogFragment() {
        isSendPvLog = true;
        dialogFragment = OneTapEntryDialogFragment.Companion.newInstance(getPageName(), true);
        dialogFragment.show(getChildFragmentManager(), "OneTapEntryDialogFragment");
    }

    private String getJobId() {
        // Null when the bundle has no job id.
        return StringArgument.JOB_ID.getStringOrDefault(getArguments(), null);
    }

    /** 親が同じ求人詳細画面か */
    public boolean isParentSameType() {
        return getParentFragment() instanceof DetailFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only a recreated fragment has saved flags to bring back.
        if (savedInstanceState != null) {
            new DetailFragment$$Icepick<DetailFragment>().restore(this, savedInstanceState);
        }
        // Made in onCreate, not with the view, so its status lives as long as the fragment;
        // onResult reads that status.
        entryFormRetryPresenter = new EntryFormRetryPresenter(new RetryEvents());
        entryFormRetryPresenter.attachFragment(this);
        viewJobDao = new ViewJobDao(requireContext());
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_job_detail, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        headerPresenter = new JobDetailHeaderPresenter(view.findViewById(R.id.job_detail_header_container));
        interestedJobTorvanoPresenter = new InterestedJobTorvanoPresenter(new TorvanoEvents());
        interestedJobTorvanoPresenter.attachFragment(this);
        View examinationButton = view.findViewById(R.id.search_detail_float_action_examination_button);
        // Asks for the opposite of the button's selected state, which setExaminationAdded keeps
        // equal to the loaded favourite flag.
        examinationButton.setOnClickListener(v -> toggleExamination(!v.isSelected()));
        entryButtonPresenter = new EntryButtonPresenter(new EntryButtonEvents());
        entryButtonPresenter.setViewHolder(new EntryButtonPresenter.ViewHolder(view));
        entryButtonPresenter.getViewHolder().getRemainingItemsButton().setOnClickListener(new ApplyClickListener(entryButtonPresenter));
        oneTapEntryPresenter = new OneTapEntryPresenter(view.findViewById(R.id.job_detail_progress), new OneTapEntryDelegate(this));
        oneTapEntryPresenter.attachFragment(this);
        OneTapEntryDialogCallbackPresenter.obtain(this).observeCallback(this, new OneTapEntryObserver(this));
        jobDetailUseCase = new ViewModelProvider(this).get(JobDetailUseCase.class);
        // Observed with the view's lifecycle owner, so the observer goes away with the view and a
        // new one is added when the view is made again.
        jobDetailUseCase.observeStatus(getViewLifecycleOwner(), status -> {
            if (status instanceof JobDetailUseCase.Status.Success) {
                JobDetailUseCase.Status.Success success = (JobDetailUseCase.Status.Success) status;
                jobDetail = success.getJobDetail();
                // Without a search result, jobEntries keeps whatever it held before.
                if (success.getSearchResult() != null) {
                    jobEntries = success.getSearchResult().jobs;
                }
                // The first callback opens the welcome dialog; the second does nothing.
                headerPresenter.bindResponse(requireContext(), jobDetail, message -> {
                    showApplyWelcomeDialogFragment();
                    return Unit.INSTANCE;
                }, () -> Unit.INSTANCE);
                setExaminationAdded(jobDetail.examinationAlreadyAdd);
                EntryButtonPresenter.ViewHolder entryButton = entryButtonPresenter.getViewHolder();
                // Once applied, the apply button is hidden and the applied text shown; before
                // that, the other way round.
                entryButton.getRemainingItemsButton().setVisibility(jobDetail.isApplicationDone ? View.GONE : View.VISIBLE);
                entryButton.getAppliedText().setVisibility(jobDetail.isApplicationDone ? View.VISIBLE : View.GONE);
                entryButtonPresenter.updateRemainingItems(requireContext(), entryButton.getRemainingItemsText(), jobDetail);
                recordViewJob();
                View content = view.findViewById(R.id.search_detail_scroll_container);
                // Posted rather than run now, so both run on the main thread after this status
                // callback returns; onDestroyView drops them if the view goes first.
                handler.post(new ShowViewRunnable(this, content));
                handler.post(new JellyBeanBufferRunnable(this, view));
            }
            // Runs for every status, not only success, so a failed load still hides the progress.
            hideProgressDelayed();
        });
        // Starts the first load once the observer and presenters above are in place.
        setupContent();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        new DetailFragment$$Icepick<DetailFragment>().save(this, outState);
    }

    @Override
    public void onDestroyView() {
        // Clears every queued runnable, including the 300 ms progress hide, before the view is
        // released.
        handler.removeCallbacksAndMessages(null);
        if (searchTask != null) {
            searchTask.cancel();
            searchTask = null;
        }
        if (examinationJobIdsTask != null) {
            examinationJobIdsTask.cancel();
            examinationJobIdsTask = null;
        }
        // View work requested later is skipped from here on, as those methods check rootView.
        rootView = null;
        super.onDestroyView();
    }

    /**
     * Records this open of the detail in the viewed-jobs table (view count, last view time) once per
     * screen; viewJobDtoUpdated is kept across recreation, so a rotation does not count again.
     */
    private void recordViewJob() {
        if (viewJobDtoUpdated) {
            return;
        }
        ViewJobUseCase viewJobUseCase = new ViewModelProvider(this).get(ViewJobUseCase.class);
        ViewJobDto viewJob = viewJobUseCase.recordView(jobDetail);
        // recordView may give null; nothing is saved then, but the flag is still set, so this
        // screen does not try again.
        if (viewJob != null) {
            viewJobUseCase.saveViewJob(viewJob);
        }
        viewJobDtoUpdated = true;
    }

    /**
     * The login that an apply started has ended: for a member the detail loads again, and its
     * observer goes on with the apply; a login left undone drops the apply.
     */
    @Override
    public void onResult(int requestCode, Intent data) {
        // requestCode and data are not read. Only a presenter still in WAIT_ENTRY with a logged-in
        // member reloads, through the presenter's own jobDetailUseCase rather than this
        // fragment's; any other result sets the status back to NONE.
        if (entryFormRetryPresenter.status == EntryFormRetryPresenter.Status.WAIT_ENTRY && MastersUtil.isMemberLoggedIn(getActivity())) {
            entryFormRetryPresenter.jobDetailUseCase.loadJobDetail(getJobId());
        } else {
            entryFormRetryPresenter.status = EntryFormRetryPresenter.Status.NONE;
        }
    }

    /** 求人詳細を読み込む */
    public void setupContent() {
        String jobId = getJobId();
        // Without a view or job id nothing loads and the progress is left as it is.
        if (rootView == null || TextUtils.isEmpty(jobId)) {
            return;
        }
        // Shown here, hidden by hideProgressDelayed once the load reports a status.
        rootView.findViewById(R.id.job_detail_progress).setVisibility(View.VISIBLE);
        jobDetailUseCase.loadJobDetail(jobId);
    }

    /**
     * Cookieを書き込んだ後に呼ばれ、詳細を読み直す
     */
    public void loadWebPage() {
        setupContent();
    }

    /** 求人URLをWebViewで読み、Cookieを揃えてから詳細を読む */
    public void loadJobUrl() {
        String jobUrl = StringArgument.JOB_URL.getStringOrDefault(getArguments(), null);
        // With no view or URL, the cookie step is skipped and the detail loads at once.
        if (rootView == null || TextUtils.isEmpty(jobUrl)) {
            setupContent();
            return;
        }
        // A hidden WebView is added to the root view and handed to DetailWebViewClient with this
        // fragment; the cast needs the inflated root to be a ViewGroup, else it throws
        // ClassCastException.
        WebView webView = new WebView(requireContext());
        webView.setVisibility(View.GONE);
        webView.setWebViewClient(new DetailWebViewClient(this, webView));
        ((ViewGroup) rootView).addView(webView);
        webView.loadUrl(jobUrl);
    }

    public void hideProgressDelayed() {
        // Waits 300 ms; rootView is checked again because the view may be gone by then.
        handler.postDelayed(() -> {
            if (rootView != null) {
                rootView.findViewById(R.id.job_detail_progress).setVisibility(View.GONE);
            }
        }, 300);
    }

    /** お気に入りボタンの表示を切り替える */
    public void setExaminationAdded(boolean added) {
        // Updates the model and the button independently, so either may be missing.
        if (jobDetail != null) {
            jobDetail.examinationAlreadyAdd = added;
        }
        if (rootView != null) {
            rootView.findViewById(R.id.search_detail_float_action_examination_button).setSelected(added);
        }
    }

    /**
     * お気に入りの追加/削除。表示と違う状態を求めるときは気になるAPIに送り、結果 (onAdded/onRemoved)
     * で表示を切り替える
     */
    public void toggleExamination(boolean add) {
        if (jobDetail == null || getActivity() == null) {
            return;
        }
        // Adding needs a logged-in member; removing does not.
        if (add && !MastersUtil.isMemberLoggedIn(getActivity())) {
            return;
        }
        // A wish that differs from the loaded state goes to the server, and the button changes
        // only when TorvanoEvents hears back; position -1 in the pending triple marks this
        // screen's own job. Example: button not selected and examinationAlreadyAdd false, a tap
        // asks add=true, so an add request is queued; a wish equal to the state just re-syncs the
        // view through markExamination.
        if (add != jobDetail.examinationAlreadyAdd) {
            // A list entry built from the detail's ids and title stands for this job in the
            // request.
            CommonNListJobEntry entry = new CommonNListJobEntry();
            entry.jobId = jobDetail.jobId;
            entry.corpCode = jobDetail.corpCode;
            entry.windowCode = jobDetail.windowCode;
            entry.title.settingName = jobDetail.title.settingName;
            entry.title.employmentCode = jobDetail.title.employmentCode;
            entry.title.welcomeNew = jobDetail.title.welcomeNew;
            interestedJobTorvanoPresenter.getPendingTriples().add(new Triple<>(entry.jobId, Tab.JOB_SUMMARY, -1));
            if (add) {
                interestedJobTorvanoPresenter.getAddUseCase().enqueue(entry, null);
            } else {
                interestedJobTorvanoPresenter.getRemoveUseCase().enqueueJob(entry);
            }
            return;
        }
        markExamination(add);
    }

    /** お気に入りの状態を表示と取得済みIDに反映する */
    private void markExamination(boolean add) {
        setExaminationAdded(add);
        if (add) {
            // Adds the id only if missing, so the list holds no duplicate for this job.
            if (!tabTitles.contains(jobDetail.jobId)) {
                tabTitles.add(jobDetail.jobId);
            }
        } else {
            tabTitles.remove(jobDetail.jobId);
        }
    }

    /** 他の求人のお気に入り状態を取得したIDで更新する */
    public void refreshOtherJobExams(List<String> jobIds) {
        // A copy, so later edits here do not change the caller's list.
        tabTitles = new ArrayList<>(jobIds);
        if (jobEntries == null) {
            return;
        }
        boolean loggedIn = MastersUtil.isMemberLoggedIn(getActivity());
        // Stops at the shorter list. Example: 5 entries and 3 holders rebind only the first 3;
        // entries 4 and 5 keep their old flag.
        for (int i = 0; i < jobEntries.size() && i < viewedItemHolders.size(); i++) {
            CommonNListJobEntry entry = jobEntries.get(i);
            entry.examinationAlreadyAdd = jobIds.contains(entry.jobId);
            viewedItemHolders.get(i).bindPublishItem(entry, loggedIn);
        }
    }

    /** 応募フォームを開く */
    public void startEntryForm(String url) {
        if (TextUtils.isEmpty(url) || getActivity() == null) {
            return;
        }
        Bundle bundle = new Bundle();
        // The form URL travels under ACTION_URL.
        bundle.putString("ACTION_URL", url);
        jp.co.solnevan.rikunabinext.activity.search.DetailWebViewActivity.start(getActivity(), bundle);
    }

    /** Welcomeメッセージのダイアログを表示する */
    public void showApplyWelcomeDialogFragment() {
        if (jobDetail == null || TextUtils.isEmpty(jobDetail.applicationWelcomeCategoryCode)) {
            return;
        }
        DetailDialogFragment dialog = DetailDialogFragment.newInstance(false,
                jobDetail.applicationWelcomeCategoryCode, getString(R.string.apply_welcome_dialog_title));
        // Shown in the parent fragment manager, unlike the one-tap dialog, which goes to the child
        // manager.
        dialog.show(getParentFragmentManager(), DetailDialogFragment.class.getName());
        showApplyWelcomeDialog = true;
        dialogFragment = dialog;
    }

    public void dismissDialog() {
        if (dialogFragment != null) {
            // Allows state loss so this also works after the state has been saved.
            dialogFragment.dismissAllowingStateLoss();
            dialogFragment = null;
        }
        // Both flags are cleared even when no dialog was held.
        showOneTapEntryDialog = false;
        showApplyWelcomeDialog = false;
    }

    /** 外部ブラウザでURLを開く */
    public void openExternalBrowser(String url) {
        if (getActivity() == null || TextUtils.isEmpty(url)) {
            return;
        }
        isShowExternalBrowser = true;
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    /** 応募促進の表示を終える */
    public void finishPromotion() {
        // The dialog closes first; the form then opens only if the loaded detail has a form URL.
        dismissDialog();
        if (jobDetail != null) {
            startEntryForm(jobDetail.applicationFormUrl);
        }
    }

    // ********************************************************************************
    // 他の求人
    // ********************************************************************************
    /** 他の求人をタップしたとき、その求人の詳細を開く */
    public static class OtherJobIdClickListener implements View.OnClickListener {
        final DetailFragment fragment;
        final String jobId;
        final String jobUrl;

        public OtherJobIdClickListener(DetailFragment fragment, String jobId, String jobUrl) {
            this.fragment = fragment;
            this.jobId = jobId;
            this.jobUrl = jobUrl;
        }

        @Override
        public void onClick(View v) {
            // Does nothing while the fragment has no activity.
            if (fragment.getBaseActivity() == null) {
                return;
            }
            SimpleItem item = new SimpleItem(jobId, jobUrl);
            // The new detail keeps this screen's page name and checks the apply state.
            fragment.getBaseActivity().showFragment(
                    DetailFragment.newInstance(item, fragment.getPageName(), true), true, true);
        }
    }

    /** 他の求人のお気に入りボタン */
    public static class OtherJobExamClickListener implements View.OnClickListener {
        public final DetailFragment fragment;
        public final int position;
        public final CommonNListJobEntry jobEntry;

        public OtherJobExamClickListener(DetailFragment fragment, int position, CommonNListJobEntry jobEntry) {
            this.fragment = fragment;
            this.position = position;
            this.jobEntry = jobEntry;
        }

        @Override
        public void onClick(View v) {
            // A logged-out tap changes nothing.
            if (!MastersUtil.isMemberLoggedIn(fragment.getActivity())) {
                return;
            }
            // The row's flag, tabTitles and the row view change at once, before the request; the
            // triple carries this row's position.
            jobEntry.examinationAlreadyAdd = !jobEntry.examinationAlreadyAdd;
            if (jobEntry.examinationAlreadyAdd) {
                fragment.tabTitles.add(jobEntry.jobId);
            } else {
                fragment.tabTitles.remove(jobEntry.jobId);
            }
            fragment.viewedItemHolders.get(position).bindPublishItem(jobEntry, true);
            fragment.interestedJobTorvanoPresenter.getPendingTriples().add(new Triple<>(jobEntry.jobId, Tab.JOB_SUMMARY, position));
            if (jobEntry.examinationAlreadyAdd) {
                fragment.interestedJobTorvanoPresenter.getAddUseCase().enqueue(jobEntry, null);
            } else {
                fragment.interestedJobTorvanoPresenter.getRemoveUseCase().enqueueJob(jobEntry);
            }
        }
    }

    private class TorvanoEvents implements InterestedJobTorvanoEventDelegate {
        /**
         * A failed read of favourite ids leaves the screen unchanged.
         */
        @Override
        public void onJobIdListFailed(WebApiTask.ErrorCode error, Error terminateError) {
        }

        @Override
        public void onAdded(CommonNListJobEntry jobEntry, Tab tab, int position) {
            // Only this screen's own job (position -1) updates here; other-job rows already
            // changed when tapped. A toast follows either way.
            if (position < 0) {
                markExamination(true);
            }
            ToastUtil.showToast(getActivity(), getString(R.string.exam_add_success), null);
        }

        @Override
        public void onRemoved(CommonNListJobEntry jobEntry, Tab tab, int position) {
            if (position < 0) {
                markExamination(false);
            }
            ToastUtil.showToast(getActivity(), getString(R.string.exam_delete_success), null);
        }

        @Override
        public void onJobIdsLoaded(List<String> jobIds) {
            // The loaded id list sets this job's button and then the other-job rows.
            if (jobDetail != null) {
                setExaminationAdded(jobIds.contains(jobDetail.jobId));
            }
            refreshOtherJobExams(jobIds);
        }

        @Override
        public void onAddFailed(CommonNListJobEntry jobEntry, WebApiTask.ErrorCode error, Error terminateError) {
            // A client error shows the message of the bad request that matches terminateError, or
            // of SERVER when none matches; any other error shows the generic add failure.
            if (error == WebApiTask.ErrorCode.CLIENT) {
                TorvanoAdditionBadRequest badRequest = WebApiBadRequest.findBadRequestOrDefault(
                        TorvanoAdditionBadRequest.values(), terminateError, TorvanoAdditionBadRequest.SERVER);
                ToastUtil.showToast(getActivity(), badRequest.getMessageId());
            } else {
                ToastUtil.showToast(getActivity(), R.string.exam_add_failure);
            }
        }

        @Override
        public void onRemoveFailed(CommonNListJobEntry jobEntry, WebApiTask.ErrorCode error, Error terminateError) {
            // Same mapping as onAddFailed, with the delete requests and messages.
            if (error == WebApiTask.ErrorCode.CLIENT) {
                TorvanoDeleteBadRequest badRequest = WebApiBadRequest.findBadRequestOrDefault(
                        TorvanoDeleteBadRequest.values(), terminateError, TorvanoDeleteBadRequest.SERVER);
                ToastUtil.showToast(getActivity(), badRequest.getMessageId());
            } else {
                ToastUtil.showToast(getActivity(), R.string.exam_delete_failure);
            }
        }

        @Override
        public jp.co.solnevan.rikunabinext.activity.CommonFragmentActivity getCommonFragmentActivity() {
            return getBaseActivity();
        }
    }

    /** 応募ボタン: ワンタップエントリーの求人はその確認へ、ほかは応募フォームへ (未ログインならログインへ) */
    private class EntryButtonEvents implements EntryButtonEventDelegate {
        @Override
        public void onClick() {
            // The one-tap path needs both the job's flag and the AB test; a missing messageId is
            // sent as an empty string.
            if (jobDetail.isOneTapEntry && AbTestUtil.GalvaNixDialogDesign.isOneTapEntry(requireContext())) {
                oneTapEntryPresenter.requestOneTapUrl(new OneTapEntryUrlCreateRequest(requireContext(), jobDetail.jobId,
                        messageId == null ? "" : messageId));
            } else {
                // Otherwise the apply goes through the retry presenter with this page name.
                entryFormRetryPresenter.retry(0, null, getPageName());
            }
        }

        @Override
        public boolean isEnabled() {
            // Enabled only once a detail with a form URL has loaded.
            return jobDetail != null && !TextUtils.isEmpty(jobDetail.applicationFormUrl);
        }
    }

    private class RetryEvents implements EntryFormRetryEventDelegate {
        @Override
        public jp.co.solnevan.rikunabinext.activity.CommonFragmentActivity getCommonFragmentActivity() {
            return getBaseActivity();
        }

        @Override
        public CommonFragment getFragment() {
            return DetailFragment.this;
        }

        @Override
        public String getTargetJobId() {
            return getJobId();
        }

        @Override
        public JobDetailResponse getJobDetailResponse() {
            return jobDetail;
        }

        /** The detail loaded again after a login: the member's considered ids are read and the apply goes on. */
        @Override
        public void notifyUpdated() {
            // Nothing happens unless a member is logged in; the id task started here is cancelled
            // in onDestroyView.
            if (MastersUtil.isMemberLoggedIn(getActivity())) {
                examinationJobIdsTask = ExaminationJobIds.load(getActivity(), new ExamJobIdsToggleListener(DetailFragment.this));
                entryFormRetryPresenter.retry(0, null, getPageName());
            }
        }
    }
}
