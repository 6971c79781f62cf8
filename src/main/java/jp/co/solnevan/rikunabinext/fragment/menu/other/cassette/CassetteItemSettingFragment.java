/*
 * Lets the user pick two distinct focus points, one per spinner, and saves the pair to preferences
 * and to ReproUtil's importance profiles. onCreate loads the stored list into selectedItems, keyed
 * by slot index, and fills any missing slots from the master order without repeating an item;
 * onCreateView then builds one adapter per Position. Each adapter lists every focus point except
 * the one held in the other slot. A choice in one spinner runs onSpinnerItemSelected, which
 * updates selectedItems, rebuilds the other adapter, re-points the other spinner if its item
 * moved, and saves. selectedItems and focusPoints are read by both inner adapters, so they must be
 * set before any adapter is created.
 */
package jp.co.solnevan.rikunabinext.fragment.menu.other.cassette;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TreeMap;

import jp.co.solnevan.rikunabinext.R;
import jp.co.solnevan.rikunabinext.data.repository.sp.PreferenceRepository;
import jp.co.solnevan.rikunabinext.data.repository.sp.PreferenceValues;
import jp.co.solnevan.rikunabinext.data.store.db.appdata.dao.SetUpDataDao;
import jp.co.solnevan.rikunabinext.domain.usecase.MultipleTapGuard;
import jp.co.solnevan.rikunabinext.fragment.CommonFragment;
import jp.co.solnevan.rikunabinext.presentation.view.RNNSpinner;
import jp.co.solnevan.rikunabinext.util.SPUtil;
import jp.co.solnevan.rikunabinext.util.log.ALUtil;
import jp.co.solnevan.rikunabinext.util.log.KarteConstants;
import jp.co.solnevan.rikunabinext.util.log.KarteUtil;
import jp.co.solnevan.rikunabinext.util.log.ReproUtil;
import jp.co.solnevan.rikunabinext.util.log.SCEvents;
import jp.co.solnevan.rikunabinext.util.log.SCLog;

/**
 * カセット項目設定画面
 */
public class CassetteItemSettingFragment extends CommonFragment implements AdapterView.OnItemSelectedListener {
    /**
     * Static, so one guard instance is shared by both spinners and by every instance of this
     * fragment.
     */
    public static final MultipleTapGuard multipleTapGuard = new MultipleTapGuard();
    /** 1つ目のスピナー */
    public RNNSpinner primarySpinner;
    /** 2つ目のスピナー */
    public RNNSpinner secondarySpinner;
    /** マスタ定義上で定義されている順の focus point 一覧 */
    public List<SetUpDataDao.FocusPoint> focusPoints;
    /** 画面でユーザーが選択した focus point */
    public TreeMap<Integer, String> selectedItems;

    public CassetteItemSettingFragment() {
        // Required empty public constructor
    }

    @Override
    public int getStatusBarColor() {
        return R.color.background_base;
    }

    @Override
    public void onVisibilityUpdated(boolean isVisible) {
        // The page view logs are sent on every call, whether isVisible is true or false.
        super.onVisibilityUpdated(isVisible);

        // Send page view logs
        SCLog.i(getBaseActivity().getApplicationContext(), SCEvents.MENU.cassetItemPage);
        KarteUtil.trackView(KarteConstants.Event.View.OTHER);
        SPUtil.PushPermission.sendPageView(getBaseActivity(), ALUtil.PAGE.CASSETTE_ITEM_SETTING);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 定義済みの focus point 一覧を取得
        focusPoints = Arrays.asList(SetUpDataDao.FocusPoint.values());

        // 現在設定済みのfocus point IDの一覧を、スピナーのselection用の形式に変換
        PreferenceRepository.Setup setupPreferences = new PreferenceRepository.Setup(getBaseActivity());
        // List order defines the slots: element i becomes slot i in selectedItems.
        List<PreferenceValues.Setup.FocusPoint> fps = setupPreferences.focusPoints.get();
        selectedItems = new TreeMap<>();
        for (int i = 0; i < fps.size(); ++i) {
            selectedItems.put(i, fps.get(i).getValue());
        }
        // ReproUtil gets the stored list as read, before any filling below.
        ReproUtil.setImportanceProfiles(getBaseActivity(), fps);

        // 設定済みが少ない場合は、上から順に dedup して上書き
        if (selectedItems.size() < Position.values().length) {
            // dedup用
            int equalOffset = 0;
            // 1つ目が設定済み扱いであるかどうかをチェック
            if (focusPoints.get(0).setUpCodes[0].equals(selectedItems.get(0))) {
                // Only slot 0 is compared with the first master focus point, because the fill
                // always draws from the front of focusPoints; a match shifts the draw by one so
                // that point is not repeated. With nothing stored, selectedItems.get(0) is null
                // and the comparison is false.
                equalOffset = 1;
            }
            // Example with two positions: nothing stored gives slot 0 = focusPoints[0] and slot 1
            // = focusPoints[1]; one stored entry equal to focusPoints[0] gives slot 1 =
            // focusPoints[1]; one stored entry equal to focusPoints[2] leaves the offset at 0 and
            // gives slot 1 = focusPoints[0]. Two or more stored entries skip this block.
            for (int i = selectedItems.size(); i < Position.values().length; ++i, ++equalOffset) {
                selectedItems.put(i, focusPoints.get(equalOffset).setUpCodes[0]);
            }
            // 最終的な内容を保存
            ArrayList<PreferenceValues.Setup.FocusPoint> savedList = buildSelectedFocusPoints();
            // Saved only when slots were filled, so the completed pair is what is stored from now
            // on.
            new PreferenceRepository.Setup(getBaseActivity()).focusPoints.set(savedList);
            ReproUtil.setImportanceProfiles(getBaseActivity(), savedList);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_cassette_item_setting, container, false);
        // スピナーの初期化
        primarySpinner = view.findViewById(R.id.item_selector1);
        secondarySpinner = view.findViewById(R.id.item_selector2);

        // 1つ目のスピナー
        CassetteItemAdapter adapter1 = new CassetteItemAdapter(getContext(), Position.PRIMARY);
        // The adapter reads selectedItems through the outer fragment, which onCreate has already
        // filled.
        primarySpinner.setAdapter(adapter1);
        // selectWithoutCallback is the only place this fragment is registered as a spinner's
        // listener, so it is attached here after the initial selection.
        selectWithoutCallback(primarySpinner, adapter1.findSelectedPosition());
        primarySpinner.setMultipleTapGuard(multipleTapGuard);
        // 2つ目のスピナー
        CassetteItemAdapter adapter2 = new CassetteItemAdapter(getContext(), Position.SECONDARY);
        secondarySpinner.setAdapter(adapter2);
        selectWithoutCallback(secondarySpinner, adapter2.findSelectedPosition());
        secondarySpinner.setMultipleTapGuard(multipleTapGuard);
        return view;
    }

    @NonNull
    public final ArrayList<PreferenceValues.Setup.FocusPoint> buildSelectedFocusPoints() {
        ArrayList<PreferenceValues.Setup.FocusPoint> savedList = new ArrayList<>();
        for (String setUpCode : selectedItems.values()) {
            savedList.add(PreferenceValues.Setup.FocusPoint.fromValue(setUpCode));
        }
        return savedList;
    }

    /** 現在選択されたスピナーに応じて呼び出される処理 */
    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int viewPosition, long position) {
        // The two spinners are told apart by view id, and the other spinner is passed as the one
        // whose list must drop the new choice.
        if (adapterView.getId() == primarySpinner.getId()) {
            onSpinnerItemSelected(primarySpinner, secondarySpinner, viewPosition);
        } else if (adapterView.getId() == secondarySpinner.getId()){
            onSpinnerItemSelected(secondarySpinner, primarySpinner, viewPosition);
        }
    }

    /**
     * Example with focusPoints A, B, C, D, primary on A and secondary on B: the secondary list is
     * B, C, D. Picking C in primary sets slot 0 to C, and the secondary list is rebuilt as A, B,
     * D, where B has moved from row 0 to row 1, so the secondary spinner is set to row 1 through
     * selectWithoutCallback.
     */
    public final void onSpinnerItemSelected(Spinner selectedSpinner, Spinner unselectedSpinner, int selectedItemPosition) {
        // スピナーで選択されたアイテムを取得
        CassetteItemAdapter selectedAdapter = (CassetteItemAdapter) selectedSpinner.getAdapter();
        // The overridden getItem throws IllegalStateException on a null element instead of
        // returning null.
        SetUpDataDao.FocusPoint fp = selectedAdapter.getItem(selectedItemPosition);
        // 選択された順序に応じて selectedItems を保存
        selectedItems.put(selectedAdapter.position.ordinal(), fp.setUpCodes[0]);
        // 文字列を使って無理やり [select] から [non-select] へと追い出す
        CassetteItemAdapter unselectedAdapter = (CassetteItemAdapter) unselectedSpinner.getAdapter();
        // The rebuild must come before finding the row, because dropping the newly chosen item can
        // shift the rows of the other list.
        unselectedAdapter.refreshItems();
        int forceClearPosition = unselectedAdapter.findSelectedPosition();
        // The spinner is reselected only when the row differs; findSelectedPosition gives -1 if
        // the stored code is not in the rebuilt list.
        if (forceClearPosition != unselectedSpinner.getSelectedItemPosition()) {
            // 選択肢外の場合は、今の選択を殺しておく
            selectWithoutCallback(unselectedSpinner, forceClearPosition);
        }
        // SharedPreferencesとイメプロ情報を更新
        ArrayList<PreferenceValues.Setup.FocusPoint> savedList = buildSelectedFocusPoints();
        // Each selection rewrites the full list of slots to preferences and to ReproUtil.
        new PreferenceRepository.Setup(getBaseActivity()).focusPoints.set(savedList);
        ReproUtil.setImportanceProfiles(getBaseActivity(), savedList);
    }

    /** リスナーを外した状態でスピナーの選択位置を変更する */
    public final void selectWithoutCallback(Spinner spinner, int forceClearPosition) {
        // This fragment is detached as listener for the setSelection call and then attached again;
        // the false argument turns off animation.
        spinner.setOnItemSelectedListener(null);
        spinner.setSelection(forceClearPosition, false);
        spinner.setOnItemSelectedListener(this);
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
        // Do nothing.
    }

    /**
     * スピナーの位置
     */
    public enum Position {
        /**
         * Ordinals are the slot keys in selectedItems, PRIMARY 0 and SECONDARY 1, and the constant
         * count, two, is how many slots onCreate fills.
         */
        PRIMARY, SECONDARY
    }

    /** 反対側のスピナーで選択済みの項目を除いた focus point を表示するアダプタ */
    public class CassetteItemAdapter extends ArrayAdapter<SetUpDataDao.FocusPoint> {

        /**
         * The slot this adapter shows; the item in the other slot is the one left out of its list.
         */
        public Position position;
        public LayoutInflater inflater;

        public CassetteItemAdapter(@NonNull Context context, Position position) {
            super(context, R.layout.custom_simple_spinner_item);
            this.position = position;
            // This inflater, taken from the constructor's context, builds new rows in
            // createItemView.
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Items are filled during construction, so selectedItems must already hold the other
            // slot's code.
            refreshItems();
        }

        @Override @NonNull
        public SetUpDataDao.FocusPoint getItem(int position) {
            SetUpDataDao.FocusPoint item = super.getItem(position);
            if (item == null) {
                throw new IllegalStateException("getItem(position) returns null. position:" + position);
            }
            return item;
        }

        public int findSelectedPosition() {
            // Returns the first row whose first setUp code equals this slot's stored code, or -1
            // when none matches.
            String code = selectedItems.get(position.ordinal());
            for (int i = 0; i < getCount(); ++i) {
                if (getItem(i).setUpCodes[0].equals(code)) {
                    return i;
                }
            }
            return -1;
        }

        /** 他方のスピナーで選ばれた item を削除したものを再設定する */
        public void refreshItems() {
            // このadapterの反対側のスピナーで選択されているもの
            String unselectedItemId;
            // With exactly two constants, the default branch cannot be reached.
            switch (position) {
                case PRIMARY:
                    unselectedItemId = selectedItems.get(Position.SECONDARY.ordinal());
                    break;
                case SECONDARY:
                    unselectedItemId = selectedItems.get(Position.PRIMARY.ordinal());
                    break;
                default: throw new IllegalStateException("un-defined item detected.");
            }
            // unselectedItemIdに対応する focus point を削除して置き換える
            SetUpDataDao.FocusPoint unselectedFocusPoint = null;
            // Matching uses setUpCodes[0] only, the same code that selectedItems stores.
            for (int i = 0; i < focusPoints.size(); ++i) {
                SetUpDataDao.FocusPoint fp = focusPoints.get(i);
                if (fp.setUpCodes[0].equals(unselectedItemId)) {
                    unselectedFocusPoint = fp;
                    break;
                }
            }
            clear();
            addAll(focusPoints);
            // If nothing matched, unselectedFocusPoint stays null and the list keeps every focus
            // point.
            remove(unselectedFocusPoint);
        }

        public final View createItemView(int position, @Nullable View convertView, @NonNull ViewGroup parent, @LayoutRes int layoutId) {
            TextView tv;
            // A recycled view is reused when given; the cast needs both row layouts to have a
            // TextView root.
            if (convertView == null) {
                // 新規
                tv = (TextView) inflater.inflate(layoutId, parent, false);
            } else {
                tv = (TextView) convertView;
            }
            // getItem here is the override, so a null element throws before getLabel is called.
            tv.setText(getItem(position).getLabel(getBaseActivity()));
            return tv;
        }

        @Override
        @NonNull
        public View getDropDownView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
            // Dropdown rows use the platform dropdown layout, unlike the closed view.
            return createItemView(position, convertView, parent, android.R.layout.simple_spinner_dropdown_item);
        }

        @Override
        @NonNull
        public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
            // The closed view uses the same custom layout passed to the super constructor.
            return createItemView(position, convertView, parent, R.layout.custom_simple_spinner_item);
        }
    }
}
