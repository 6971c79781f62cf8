/*
 * Backs a company-name search tab made of a keyword field, a search button whose label shows how
 * many companies match (fetched from a web API), and a search history list run by
 * CompanySearchHistoryHelper. When the keyboard closes, onGlobalLayout calls updateKeyword. That
 * method normalizes the text, stores it in keyword and starts searchCompanyCount. The API
 * callbacks onSuccess, onError and onCancelled then relabel the button and set or clear the
 * parent's tab error slot 1. The fields keyword, apiTask, selectedHistory and confirmDialog are
 * shared across these callbacks, while the views and helpers are only valid between onCreateView
 * and onDestroyView. Deleting a history entry goes through a confirmation dialog whose buttons are
 * handled by onClick(DialogInterface, int).
 */
package jp.co.solnevan.rikunabinext.fragment.search;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AnimationSet;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;

import jp.co.solnevan.rikunabinext.R;
import jp.co.solnevan.rikunabinext.activity.BaseFragmentActivity;
import jp.co.solnevan.rikunabinext.activity.CommonFragmentActivity;
import jp.co.solnevan.rikunabinext.data.entity.api.api_0735.CompanyNameSearchGetRequest;
import jp.co.solnevan.rikunabinext.data.entity.api.api_0735.CompanyNameSearchGetResponse;
import jp.co.solnevan.rikunabinext.data.entity.db.appdata.CompanyHistoryDto;
import jp.co.solnevan.rikunabinext.data.entity.db.appdata.MemberDto;
import jp.co.solnevan.rikunabinext.data.store.api.ApiTask;
import jp.co.solnevan.rikunabinext.data.store.api.WebApiService;
import jp.co.solnevan.rikunabinext.data.store.api.parser.CompanyNameSearchGetParser;
import jp.co.solnevan.rikunabinext.data.store.db.appdata.dao.MemberDao;
import jp.co.solnevan.rikunabinext.fragment.BaseChildFragment;
import jp.co.solnevan.rikunabinext.presentation.presenter.CompanySearchHistoryHelper;
import jp.co.solnevan.rikunabinext.presentation.presenter.KeyboardOpenCheckHelper;
import jp.co.solnevan.rikunabinext.presentation.presenter.SearchConditionHelper;
import jp.co.solnevan.rikunabinext.presentation.view.adapter.search.OfferSearchTopEventCallback;
import jp.co.solnevan.rikunabinext.presentation.view.holder.CompanySearchHistoryItemHolder;
import jp.co.solnevan.rikunabinext.presentation.view.holder.CompanySearchHistoryItemHolder$4;
import jp.co.solnevan.rikunabinext.presentation.view.scroll.HoldableScrollView;
import jp.co.solnevan.rikunabinext.presentation.view.text.EditTextImeClosingAware;
import jp.co.solnevan.rikunabinext.util.AbTestUtil;
import jp.co.solnevan.rikunabinext.util.AbTestUtil.SearchResultHopeRegister;
import jp.co.solnevan.rikunabinext.util.JobComponent;
import jp.co.solnevan.rikunabinext.util.MastersUtil;
import jp.co.solnevan.rikunabinext.util.SPUtil;
import jp.co.solnevan.rikunabinext.util.SPUtil.PushPermission;
import jp.co.solnevan.rikunabinext.util.log.BaseEventTracker;
import jp.co.solnevan.rikunabinext.util.log.SCEvents;

import calvizo.sds.util.IntrinsicsKt__IntrinsicsKt;

import shared.util.os.bundle.BundleFactory;

import org.parceler.Parcels;

/**
 * 上部メニュー「企業検索」ページ
 */
public class TopCompanySearchFragment extends CommonTopSearchFragment implements View.OnClickListener,
        ViewTreeObserver.OnGlobalLayoutListener, ApiTask.ApiTaskCallback, DialogInterface.OnClickListener,
        CompanySearchHistoryHelper.Callback, TextWatcher {

    /**
     * 表示（ビューが作成されたか）
     */
    public boolean viewCreated;

    /**
     * 企業名キーワード欄
     */
    public View rootView;
    /**
     * Held by setScrollHold while the keyboard is open. It is scrolled back to the top by a
     * repeated bottom-navigation tap and after a search.
     */
    public HoldableScrollView scrollView;
    /**
     * Its text is the source of keyword, but only when the keyboard closes. Per-keystroke changes
     * only toggle the clear image, in afterTextChanged.
     */
    public EditTextImeClosingAware keywordEdit;
    /**
     * Its label moves between a no-input prompt, a counting label, a matched-count label and a
     * no-result label, and it is enabled or disabled to match.
     */
    public Button searchButton;
    /**
     * Shown only while there is text. updateClearButton sets it from keyword, and afterTextChanged
     * sets it from the raw text length.
     */
    public View clearImage;

    /**
     * 絞込みページ
     */
    public View filterScreen;

    /**
     * 検索キーワード
     */
    public String keyword;

    /**
     * ヘルパとキーボードチェック
     */
    public CompanySearchHistoryHelper historyHelper;
    /**
     * Stays null until onCreateView assigns it, and onGlobalLayout stops before keyboard detection
     * while it is null.
     */
    @Nullable
    public KeyboardOpenCheckHelper keyboardHelper;

    /**
     * Webリクエスト
     */
    public ApiTask<CompanyNameSearchGetResponse> apiTask;

    /**
     * 削除用
     */
    public CompanyHistoryDto selectedHistory;
    /**
     * The open history-delete confirmation, if any. Every view tap and every dialog button press
     * dismisses it and sets it back to null.
     */
    public AlertDialog confirmDialog;

    /**
     * Requests a resizing soft-input mode, so the root view's height changes when the keyboard
     * opens. onGlobalLayout compares that height against a stored baseline.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MastersUtil.setSoftInputAdjustResize(getCommonActivity());
        selectedHistory = null;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Inflated without attaching, since the framework adds the returned view to the container
        // itself.
        rootView = inflater.inflate(R.layout.search_company_refine, container, false);

        // 「キーワードで絞り込み」欄
        scrollView = (HoldableScrollView) rootView.findViewById(R.id.company_refine_keyword_scroll);
        keywordEdit = (EditTextImeClosingAware) rootView.findViewById(R.id.company_refine_keyword_edittext);
        // Restores the keyword kept in the fragment field across view recreation. The text
        // listener is added only afterwards, so this setText does not reach afterTextChanged and
        // updateClearButton sets the clear image explicitly.
        keywordEdit.setText(keyword);
        keywordEdit.addTextChangedListener(this);
        searchButton = (Button) rootView.findViewById(R.id.company_search_button);
        searchButton.setOnClickListener(this);
        clearImage = rootView.findViewById(R.id.company_refine_keyword_clear_img);
        clearImage.setOnClickListener(this);
        updateClearButton();
        // The cursor stays hidden until onGlobalLayout detects the keyboard opening.
        keywordEdit.setCursorVisible(false);

        // 履歴ヘルパ
        final CommonFragmentActivity activity = getCommonActivity();
        // Shares the activity-wide tap guard, so history taps and this fragment's button taps are
        // debounced together. This fragment is registered as the helper's Callback.
        historyHelper = new CompanySearchHistoryHelper(activity, rootView, BaseFragmentActivity.tapGuard, this);

        // 絞り込むページ
        filterScreen = rootView.findViewById(R.id.company_refine_screen_filter);

        // リスナー登録
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(this);

        // キーボードチェック
        keyboardHelper = new KeyboardOpenCheckHelper();
        // updateKeyword runs on the restored text. If it normalizes to the stored keyword, no
        // request is sent; if it is empty, the button gets the no-input label and is disabled.
        viewCreated = true;
        updateKeyword(keywordEdit);

        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Listeners are removed first so no layout or text callbacks reach views that are being
        // torn down.
        rootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        keywordEdit.removeTextChangedListener(this);

        // 履歴ヘルパを解放する
        CompanySearchHistoryHelper helper = this.historyHelper;
        // destroyed is set before the references are cleared; the dialog handler checks it before
        // touching the helper.
        helper.destroyed = true;
        helper.context = null;
        helper.rootView = null;
        helper.callback = null;
        helper.showAnimation.cancel();
        helper.hideAnimation.cancel();
        helper.historyContainer.clearAnimation();
        helper.emptyView.clearAnimation();
        helper.clearHistoryViews();
        helper.deleteButton.setOnClickListener(null);
        helper.historyDao = null;
        helper.histories.clear();
        helper.histories = null;
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // 親フラグメントが表示中なら履歴を再読込
        BaseChildFragment parent = (OfferSearchTopFragment) getParentFragment();
        if (parent != null && parent.isVisibleToUser) {
            historyHelper.loadHistory();
        }

    }

    @Override
    public void onPause() {
        // Cancels any in-flight count request, so its result does not arrive while the fragment is
        // paused.
        MastersUtil.cancelApiTask(apiTask);
        MastersUtil.hideSoftInputForView(getCommonActivity(), keywordEdit);
        super.onPause();
    }

    /**
     * 先頭へスクロールする
     */
    @Override
    public boolean onSameBottomNavigationClick() {
        // canScrollVertically(-1) is true when the view is not at the top. Returning true reports
        // the repeated tap as handled; false leaves it to the caller.
        if (scrollView.canScrollVertically(-1)) {
            scrollView.smoothScrollTo(0, 0);
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onClick(View v) {
        // A false tryTap means another tap is still being processed, so this one is ignored.
        if (!BaseFragmentActivity.tapGuard.tryTap()) {
            return;
        }

        MastersUtil.hideSoftInputForView(getCommonActivity(), keywordEdit);
        // Any tap leaves history delete mode, forgets the history selected for deletion and closes
        // a pending confirmation.
        historyHelper.exitDeleteMode(false);

        selectedHistory = null;
        if (confirmDialog != null) {
            confirmDialog.dismiss();
            confirmDialog = null;
        }

        switch (v.getId()) {

            // クリア
            case R.id.company_refine_keyword_clear_img: {
                MastersUtil.hideSoftInputForView(getCommonActivity(), keywordEdit);
                // Index 1 is the tab error slot this fragment uses everywhere; the clear action
                // removes any error shown there.
                OfferSearchTopEventCallback callback = this.eventCallback;
                if (callback != null) {
                    ((OfferSearchTopFragment) callback).clearTabError(1);
                }
                // keyword is cleared before the text so that updateClearButton below agrees with
                // the now-empty field.
                keyword = null;
                keywordEdit.setText((String) null); // これだけでonTextChangedが発生するし

                keywordEdit.setCursorVisible(false);

                updateClearButton();
                searchButton.setText(getCommonActivity().getString(R.string.search_no_input_company_name));
                searchButton.setEnabled(false);
                break;
            }

            // 「表示」、結果ページを開く
            case R.id.company_search_button: {
                // Tracking failures are caught and ignored so they cannot stop the result page
                // from opening.
                Bundle bundle = BundleFactory.createStringBundle("action_name", "comsearch_to_comlist");
                CommonFragmentActivity activity = getCommonActivity();
                BaseEventTracker tracker = SCEvents.SEARCH_TOP.searchTopAction;
                try {
                    tracker.track(activity, bundle);
                } catch (Exception e) {
                }
                MastersUtil.hideSoftInputForView(getCommonActivity(), keywordEdit);
                // 結果ページを開く
                OfferSearchTopFragment fragment = (OfferSearchTopFragment) eventCallback;
                // Passes the normalized keyword last stored by updateKeyword, not the raw field
                // text.
                final String s = this.keyword;
                fragment.openCompanyResultList(s);

                // 先頭へスクロール
                scrollView.smoothScrollTo(0, 0);
                break;
            }

            default:
                break;

        }
    }

    /**
     * 絞り込み画面の位置とキーボードの開閉状態を反映する
     */
    @Override
    public void onGlobalLayout() {
        // Layout callbacks can still arrive after the fragment is detached, when there is no
        // activity to work with.
        if (getCommonActivity() == null || !isAdded()) {
            return;
        }

        // 1.絞り込み画面を「キーワードで絞り込み」欄の下に配置する
        View editTextLayout = rootView.findViewById(R.id.company_refine_keyword_edittext_layout);
        View view = filterScreen;
        ViewGroup.MarginLayoutParams editTextLayoutParams = (ViewGroup.MarginLayoutParams) editTextLayout
                .getLayoutParams();
        ViewGroup.MarginLayoutParams itemLayoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        // Places the filter overlay just below the keyword field. For example, a field 120 px high
        // with margins of 16 and 8 gives topMargin 144.
        itemLayoutParams.topMargin = editTextLayout.getHeight() + editTextLayoutParams.topMargin
                + editTextLayoutParams.bottomMargin;
        view.setLayoutParams(itemLayoutParams);

        // The first pass above still runs when there is no keyboard helper; only keyboard
        // detection is skipped.
        if (keyboardHelper == null) {
            return;
        }

        // 2.キーボードが開く、閉じる状態をキャッチし、スクロールと検索ボタンの表示を切り替える
        int height = rootView.getHeight();
        // The first measured height becomes the baseline that checkKeyboard compares later heights
        // against.
        if (keyboardHelper.isUninitialized()) {
            keyboardHelper.baseHeight = height;
        }

        switch (keyboardHelper.checkKeyboard(height)) {
            case OPEN_NOW: {
                // 文字入力に切り替え
                // スクロール画面を設定
                scrollView.setScrollHold(true);
                scrollView.smoothScrollTo(0, 0);

                // 絞り込む画面を表示
                filterScreen.setVisibility(View.VISIBLE);

                // カーソルを見せる
                keywordEdit.setCursorVisible(true);

                // 検索ボタンを隠す
                searchButton.setVisibility(View.GONE);

                break;
            }

            // The keyword is committed here only, so a count request is sent once per keyboard
            // session rather than once per keystroke.
            case CLOSE_NOW: {
                // 絞り込む画面を隠す
                filterScreen.setVisibility(View.GONE);

                // カーソルを隠す
                keywordEdit.setCursorVisible(false);

                // スクロールを設定
                scrollView.setScrollHold(false);

                // キーワードを更新
                updateKeyword(keywordEdit);

                searchButton.setVisibility(View.VISIBLE);

                break;
            }

            default:
                break;
        }
    }

    /**
     * キーワードを更新する
     */
    public final void updateKeyword(TextView v) {
        String rawText = v.getText().toString();
        // An empty result after normalization is treated the same as no input.
        String text = SearchConditionHelper.normalizeKeyword(rawText);

        // When the text is empty, any running request is cancelled and the button is disabled.
        // When the normalized text equals the current keyword, nothing changes, so reopening and
        // closing the keyboard without an edit sends no new request.
        if (TextUtils.isEmpty(text)) {
            MastersUtil.cancelApiTask(apiTask);
            keyword = null;
            searchButton.setText(getCommonActivity().getString(R.string.search_no_input_company_name));
            searchButton.setEnabled(false);
        } else if (!TextUtils.equals(text, keyword)) {
            keyword = text;
            searchButton.setText(getCommonActivity().getString(R.string.search_calculate_count_label));
            searchButton.setEnabled(true);
            searchCompanyCount();
        }
    }

    /**
     * Driven by keyword, so it reflects the committed keyword rather than the field's current
     * text.
     */
    public final void updateClearButton() {
        clearImage.setVisibility(TextUtils.isEmpty(keyword) ? View.GONE : View.VISIBLE);
    }

    /**
     * 企業数をWebリクエスト
     */
    public final void searchCompanyCount() {
        // 前回のリクエストを停止
        if (apiTask != null) {
            // Only the latest keyword's count should update the button, so any earlier request is
            // stopped first.
            apiTask.cancel();
        }

        // ボタンを更新
        searchButton.setText(R.string.search_calculate_count_label);
        searchButton.setEnabled(true);

        // エラーをクリアする
        ((OfferSearchTopFragment) eventCallback).clearTabError(1);

        // ネットワークない場合
        if (!IntrinsicsKt__IntrinsicsKt.isNetworkConnected(getCommonActivity())) {
            OfferSearchTopEventCallback callback = this.eventCallback;
            final CommonFragmentActivity activity = getCommonActivity();
            final Resources resources = activity.getResources();
            final String errorMessage2 = resources.getString(R.string.api_error2);
            ((OfferSearchTopFragment) callback).setTabError(1, errorMessage2);
            return;
        }

        // Webリクエスト
        CompanyNameSearchGetParser.ErrorMessageHolder.instance.setMessage(null);
        CompanyNameSearchGetRequest request = new CompanyNameSearchGetRequest();
        request.keyword = keyword;
        // The display count is sent as the string "0"; only srchCnt from the response is used
        // here.
        request.dispNum = Integer.toString(0);

        // アクセストークンその１：ログインユーザーなら、アクセストークンを取得
        // その２：ログインユーザーがトークン期限切れの場合は付加しない
        final Context context = getCommonActivity();
        MemberDao memberDao = new MemberDao(context);
        MemberDto memberDto = memberDao.getMember();
        // The access token is attached only for a stored member whose token has not expired;
        // otherwise the request goes out without one.
        if (memberDto != null) {
            boolean tokenExpired = memberDto.isTokenExpired();
            if (!tokenExpired) {
                // 期限内ならアクセストークンを付加する
                request.accessToken = memberDto.token;
            }
        }
        // The returned task is kept so that a newer keyword, a cleared field or onPause can cancel
        // it.
        apiTask = WebApiService.searchCompanyNames(getCommonActivity(), request, this);
    }

    @Override
    public void onSuccess(Object obj) {
        CompanyNameSearchGetResponse response = (CompanyNameSearchGetResponse) obj;
        apiTask = null;
        ((OfferSearchTopFragment) eventCallback).clearTabError(1);
        // For example, srchCnt 37 is formatted into the matched-company string and parsed as HTML
        // for the label. A count of zero disables the button with the no-result label.
        if (response.srchCnt > 0) {
            String message = getCommonActivity().getString(R.string.search_show_matched_company_label, response.srchCnt);
            searchButton.setText(SPUtil.PushPermission.fromHtmlCompat(message));
            searchButton.setEnabled(true);
        } else {
            searchButton.setText(R.string.search_no_company_data_found_label);
            searchButton.setEnabled(false);
        }

        searchButton.setTextColor(ContextCompat.getColor(getCommonActivity(), android.R.color.white));
    }

    @Override
    public void onCancelled() {
        // Cleared so that the next cancel call has no finished task to act on.
        apiTask = null;
    }

    @Override
    public void onError(int error, int errorNo) {
        apiTask = null;

        CompanyNameSearchGetParser.ErrorMessageHolder holder = CompanyNameSearchGetParser.ErrorMessageHolder.instance;
        String errorInLocal;
        // The holder is a shared singleton filled by the parser, so it is read under its lock. An
        // empty message falls back to the generic api_error2 text.
        synchronized (holder) {
            errorInLocal = holder.message;
        }
        if (TextUtils.isEmpty(errorInLocal)) {
            OfferSearchTopEventCallback callback = this.eventCallback;
            final CommonFragmentActivity activity = getCommonActivity();
            final Resources resources = activity.getResources();
            final String errorMessage2 = resources.getString(R.string.api_error2);
            ((OfferSearchTopFragment) callback).setTabError(1, errorMessage2);
        } else {
            OfferSearchTopEventCallback callback = this.eventCallback;
            synchronized (holder) {
                errorInLocal = holder.message;
            }
            ((OfferSearchTopFragment) callback).setTabError(1, errorInLocal);
        }

        // Any API error leaves the button disabled until a new keyword is committed.
        searchButton.setEnabled(false);
    }

    /**
     * 履歴削除
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Only the positive button deletes, but every button press dismisses the dialog at the
        // end.
        if (which == DialogInterface.BUTTON_POSITIVE) {
            CompanySearchHistoryHelper helper = this.historyHelper;
            CompanyHistoryDto history = this.selectedHistory;
            // Deletes only if the helper is still alive, an entry is selected and that entry is
            // still in the in-memory list.
            if (!helper.destroyed && history != null && helper.histories.indexOf(history) != -1) {
                if (helper.histories.size() == 5) {
                    // 履歴が5件の場合、最新の履歴リストを付けて削除ジョブを依頼する
                    Context context = helper.context;
                    ArrayList<CompanyHistoryDto> histories = helper.histories;
                    Bundle extras = new Bundle();
                    // The list is wrapped before the removal below, so the job is given the list
                    // that still contains the entry being deleted.
                    extras.putParcelable("extras_key_latest_history_list", Parcels.wrap(histories));
                    AbTestUtil.SearchResultHopeRegister.enqueueJobComponentWithExtras(context,
                            JobComponent.DeleteOverCompanyHistory.INSTANCE, extras);
                }
                // The entry is removed from the database first, then from the in-memory list,
                // using the index found through equals.
                helper.historyDao.delete(history);
                ArrayList<CompanyHistoryDto> histories = helper.histories;
                histories.remove(histories.indexOf(history));
                // When the last entry goes, the delete button is hidden, the list animates out and
                // the empty view animates in.
                if (helper.histories.isEmpty()) {
                    helper.deleteButton.setVisibility(View.INVISIBLE);
                    helper.historyContainer.startAnimation(helper.hideAnimation);
                    helper.emptyView.startAnimation(helper.showAnimation);
                } else if (helper.historyContainer.getChildCount() != 0) {
                    // 削除した履歴の項目を消去アニメーションで消す
                    for (int index = 0; index < helper.historyContainer.getChildCount(); index++) {
                        // Rows whose tag is not a CompanySearchHistoryItemHolder are skipped. The
                        // loop stops at the first matching row.
                        Object tag = helper.historyContainer.getChildAt(index).getTag();
                        if (tag instanceof CompanySearchHistoryItemHolder) {
                            CompanySearchHistoryItemHolder holder = (CompanySearchHistoryItemHolder) tag;
                            // Entries are matched by id rather than by object identity. A holder
                            // already detached is left alone so its animation is not restarted.
                            if (history.id == holder.history.id) {
                                if (holder.detached) {
                                    break;
                                }
                                AnimationSet removeAnimation = holder.animationSet;
                                if (removeAnimation != null) {
                                    // The listener is attached before the removal animation starts
                                    // on the row's content view.
                                    removeAnimation.setAnimationListener(
                                            new CompanySearchHistoryItemHolder$4(holder, helper));
                                    holder.contentView.startAnimation(holder.animationSet);
                                }
                                break;
                            }
                        }
                    }
                }
                // The callback was set to this fragment in onCreateView, so the cast lands on this
                // fragment whenever the callback is present.
                CompanySearchHistoryHelper.Callback callback = helper.callback;
                if (callback != null) {
                    // 削除のログトラッキング
                    TopCompanySearchFragment f = (TopCompanySearchFragment) callback;
                    Bundle bundle = BundleFactory.createStringBundle("action_name", "ap_001_comsearch_at_delete");
                    CommonFragmentActivity activity = f.getCommonActivity();
                    BaseEventTracker tracker = SCEvents.SEARCH_TOP.searchTopAction;
                    try {
                        tracker.track(activity, bundle);
                    } catch (Exception e) {
                    }

                    f.selectedHistory = null;
                }
            }
        }

        // Runs for every button, so the dialog field is always cleared after any choice.
        dialog.dismiss();
        confirmDialog = null;
    }

    /**
     * 入力内容を変更されてから
     */
    @Override
    public void afterTextChanged(Editable s) {
        // Runs on every edit, including the setText(null) done by the clear action. It changes
        // only the clear image; keyword and the count wait for the keyboard to close.
        if (s.length() == 0) {
            clearImage.setVisibility(View.GONE);
        } else {
            clearImage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Required by TextWatcher; nothing is needed before a change.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    /**
     * Required by TextWatcher; all handling happens in afterTextChanged.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
