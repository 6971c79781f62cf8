/*
 * Lists the large job types and adds a search box in the header that switches the list into an
 * assist mode showing job types whose names match the typed text. Keyboard opening, seen through
 * global layout height changes, saves the normal list into the adapter's refineItems and empties
 * the list; closeSearchAssist restores it. Text changes run a LIKE query on the job type table and
 * replace the adapter's items. Back presses close the assist mode first, before the host handles
 * them.
 */
package jp.co.solnevan.rikunabinext.fragment.search.refine;

import jp.co.solnevan.rikunabinext.util.AbTestUtil;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import jp.co.solnevan.rikunabinext.R;
import jp.co.solnevan.rikunabinext.ServerDefinitionKt;
import jp.co.solnevan.rikunabinext.activity.search.OfferSearchTopActivity;
import jp.co.solnevan.rikunabinext.data.DaoUtil;
import jp.co.solnevan.rikunabinext.data.entity.db.RefineInterface;
import jp.co.solnevan.rikunabinext.data.entity.db.master.JobTypeDto;
import jp.co.solnevan.rikunabinext.data.entity.db.master.LargeJobTypeDto;
import jp.co.solnevan.rikunabinext.data.store.db.master.dao.JobTypeDao;
import jp.co.solnevan.rikunabinext.data.store.db.master.dao.LargeJobTypeDao;
import jp.co.solnevan.rikunabinext.presentation.presenter.KeyboardOpenCheckHelper;
import jp.co.solnevan.rikunabinext.presentation.presenter.SearchConditionHelper;
import jp.co.solnevan.rikunabinext.presentation.view.adapter.ListViewAdapter;
import jp.co.solnevan.rikunabinext.presentation.view.adapter.RefineAssistAdapter;
import jp.co.solnevan.rikunabinext.presentation.view.text.EditTextImeClosingAware;
import jp.co.solnevan.rikunabinext.util.AbTestUtil.SearchResultHopeRegister;
import jp.co.solnevan.rikunabinext.util.MastersUtil;
import jp.co.solnevan.rikunabinext.util.log.SCEvents;
import jp.co.solnevan.rikunabinext.util.log.SCLog;

/**
 * 大職種選択画面
 *
 */
public class RefineLargeJobTypeListFragment extends CommonRefineListFragment
        implements RefineAssistAdapter.Callback
        , View.OnClickListener
        , ViewTreeObserver.OnGlobalLayoutListener
        , TextWatcher
        , OfferSearchTopActivity.OnSearchBackPressedListener
{

    /**
     * The framework needs a public no-argument constructor to recreate the fragment; use
     * newInstance so the arguments bundle is set.
     */
    @Deprecated
    public RefineLargeJobTypeListFragment() {
    }

    /**
     * Stores only the swipe-back flag, wrapped in the parent's FragmentArguments, in the
     * fragment's bundle.
     */
    public static RefineLargeJobTypeListFragment newInstance(boolean enableSwipeBack) {
        RefineLargeJobTypeListFragment fragment = new RefineLargeJobTypeListFragment();
        Bundle bundle = new Bundle();
        FragmentArguments args = new FragmentArguments(enableSwipeBack);
        AbTestUtil.SearchResultHopeRegister.putFragmentArguments(bundle, args);
        fragment.setArguments(bundle);
        return fragment;
    }

    public static final int defaultIndex = 0;

    /**
     * Null until createCountHeader runs; onGlobalLayout returns early while it is null.
     */
    @Nullable
    public KeyboardOpenCheckHelper keyboardOpenCheckHelper;
    /**
     * Set in createCountHeader; onClick, afterTextChanged and closeSearchAssist all assume the
     * header was built first.
     */
    public EditTextImeClosingAware searchEditText;
    public View clearButton;

    @Override
    @Nullable
    public Integer getHeaderTextRes() {
        return R.string.refine_job_string;
    }

    @Override
    public ListViewAdapter createAdapter() {
        return new RefineAssistAdapter(getHostActivity(), this) {
            @Override
            @NonNull
            public List<RefineInterface> getItems() {
                // The normal list holds only LargeJobTypeDto rows; JobTypeDto rows appear only as
                // search results.
                ArrayList<RefineInterface> items = new ArrayList<>();
                items.addAll(new LargeJobTypeDao(getHostActivity()).findAll());
                return items;
            }

            @Override
            public String getLabel(Object item) {
                return ((RefineInterface) item).getName();
            }

            @Override
            public boolean isSelected(final Object item) {
                RefineInterface refineData = (RefineInterface) item;

                // Search results are JobTypeDto and count as selected when the job type, one of
                // its middle types or its parent large type is in searchCondition; large types
                // need their own entry.
                if (refineData instanceof JobTypeDto) {
                    if (SearchConditionHelper.containsJobType(searchCondition, (JobTypeDto) refineData)) {
                        return true;
                    }
                    if (SearchConditionHelper.containsMiddleJobOfJob(searchCondition, (JobTypeDto) refineData)) {
                        return true;
                    }
                    if (SearchConditionHelper.containsParentLargeJob(searchCondition, (JobTypeDto) refineData)) {
                        return true;
                    }
                } else if (refineData instanceof LargeJobTypeDto) {
                    if (SearchConditionHelper.containsLargeJobType(searchCondition, (LargeJobTypeDto) refineData)) {
                        return true;
                    }
                }

                // Any other item type is never shown as selected.
                return false;
            }
        };
    }

    @Override
    public View createCountHeader(LayoutInflater inflater, ListView parent, String header) {

        // Replaces the plain count header with one holding the search box, and wires its listeners
        // here, so this must run before any text or layout callbacks use the fields.
        View countHeaderView = inflater.inflate(R.layout.include_common_header_search_assist, parent, false);
        MastersUtil.setCommonHeaderText(countHeaderView, header);

        searchEditText = (EditTextImeClosingAware) countHeaderView.findViewById(R.id.refine_search_assist_edittext);
        searchEditText.addTextChangedListener(RefineLargeJobTypeListFragment.this);
        searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                // Only the Done action is consumed and closes the assist mode; other actions
                // return false so the default handling still runs.
                switch (actionId) {
                    case EditorInfo.IME_ACTION_DONE: {
                        closeSearchAssist();
                        return true;
                    }
                }

                return false;
            }
        });
        searchEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SCLog.i(getHostActivity(), SCEvents.N_LIST.occupationSearchTapAction);
            }
        });

        keyboardOpenCheckHelper = new KeyboardOpenCheckHelper();
        // The fragment listens to layout changes of the whole view to tell when the soft keyboard
        // opens or closes.
        view.getViewTreeObserver().addOnGlobalLayoutListener(this);

        clearButton = countHeaderView.findViewById(R.id.refine_search_assist_clear_img);
        clearButton.setOnClickListener(this);

        return countHeaderView;
    }

    @Override
    public void onDestroyView() {
        // The observer is checked for being alive because removing a listener from a dead observer
        // throws.
        if (view != null && view.getViewTreeObserver().isAlive()) {
            view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }
        super.onDestroyView();
    }

    @Override
    public void onClick(View v) {
        // Clearing the text also runs afterTextChanged, which empties the result list; the cursor
        // is shown again so typing can go on.
        if (v == clearButton) {
            searchEditText.setText(null);
            searchEditText.setCursorVisible(true);
            clearButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable editable) {

        // Assumes the editable is a SpannableStringBuilder, the usual type an EditText hands to
        // TextWatcher.
        String searchText = ((SpannableStringBuilder) editable).toString();

        if (TextUtils.isEmpty(searchText)) {
            clearButton.setVisibility(View.GONE);
        } else {
            clearButton.setVisibility(View.VISIBLE);
        }

        RefineAssistAdapter adapter = (RefineAssistAdapter) this.adapter;

        JobTypeDao jobTypeDao = new JobTypeDao(getHostActivity());
        List results;

        // Empty text gives an empty result list instead of a query that would match every row.
        if (TextUtils.isEmpty(searchText)) {
            results = new ArrayList<>();
        } else {
            String normalizedText = searchText
                    .replaceAll("\u3000+", " ")   // 全角空白を半角空白一文字に変換
                    .replaceAll(" +", " ")         // 半角空白2つ以上を空白一文字に変換
                    .trim();                       // trim
            // Text made only of spaces ends up empty after trimming and is handled like no input.
            if (TextUtils.isEmpty(normalizedText)) {
                results = new ArrayList<>();
            } else {
                // 職種名の部分一致で検索し、コード順に並べる
                DaoUtil.QueryParam queryParam = jobTypeDao.createQueryParam();
                queryParam.selection = "name LIKE ?";
                // The text is passed as a bound argument wrapped in %, so "sales engineer" matches
                // any name containing that phrase, sorted by code.
                queryParam.selectionArgs = new String[]{"%" + normalizedText + "%"};
                queryParam.sortOrder = "code";

                results = ServerDefinitionKt.queryList(queryParam);
            }
        }

        // Results fully replace the adapter's items on every change, including the empty list
        // case.
        adapter.clearItems();
        adapter.addItems(results);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onGlobalLayout() {

        // Layout callbacks can arrive after the fragment is detached or before the header set up
        // the helper, so each case returns early.
        if (getHostActivity() == null) {
            return;
        }
        if (!isAdded()) {
            return;
        }
        if (keyboardOpenCheckHelper == null) {
            return;
        }

        int currentHeight = view.getHeight();
        if (keyboardOpenCheckHelper.isUninitialized()) {
            // The first measured height becomes the baseline that later heights are compared
            // against to detect the keyboard.
            keyboardOpenCheckHelper.baseHeight = currentHeight;
        }

        RefineAssistAdapter adapter = (RefineAssistAdapter) this.adapter;

        // Only the ordinal of the returned state picks the branch, so reordering that enum's
        // constants would change which branch runs.
        int keyboardState = keyboardOpenCheckHelper.checkKeyboard(currentHeight).ordinal();
        if (keyboardState == 0) {
            // 検索アシストモードに切り替え、元の一覧を退避して空にする
            if (!adapter.isSectionMode) {
                SCLog.i(getHostActivity(), SCEvents.N_LIST.occupationSearchTapAction);
                if (!adapter.isSectionMode) {
                    adapter.isSectionMode = true;
                    // The normal list is copied into refineItems before clearing, since
                    // closeSearchAssist restores from this copy.
                    adapter.refineItems = new ArrayList<>(adapter.items);
                    adapter.clearItems();
                    adapter.addItems(new ArrayList<>());
                    adapter.notifyDataSetChanged();
                }
            }
        } else if (keyboardState == 1) {
            // 検索結果が無ければ通常モードに戻る
            if (adapter.isSectionMode && adapter.getCount() <= 0) {
                closeSearchAssist();
            }
        }
    }

    /**
     * Hides the keyboard, empties the search box and, if assist mode is on, puts the saved normal
     * list back.
     */
    public final void closeSearchAssist() {

        // softInputを閉じる
        MastersUtil.hideSoftInput(getContext(), searchEditText.getWindowToken());

        // setText(null) runs afterTextChanged, which empties the adapter; the restore below must
        // come after it or the empty results would replace the saved list.
        searchEditText.setText(null);
        searchEditText.clearFocus();

        // 通常モードに戻る
        RefineAssistAdapter adapter = (RefineAssistAdapter) this.adapter;
        if (adapter.isSectionMode) {
            adapter.isSectionMode = false;
            adapter.clearItems();
            // A fresh copy of refineItems is added so the saved list is not handed to the adapter
            // itself.
            adapter.addItems(new ArrayList<>(adapter.refineItems));
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Returns true to consume the back press only while assist mode is on; otherwise false lets
     * the host go back.
     */
    @Override
    public boolean onSearchBackPressed() {

        RefineAssistAdapter adapter = (RefineAssistAdapter) this.adapter;

        if (adapter.isSectionMode) {
            this.closeSearchAssist();
            return true;
        }

        return false;
    }
}
