/*
 * Shows the change-job career options as a list for the user to pick from, and saves the pick when
 * the finish button is tapped. onCreate loads the stored career into selectedCareer. The list
 * adapter then marks a row as selected when its first setup code equals selectedCareer.value.
 * select maps a tapped row back to a Career through that same code. onClick persists the value,
 * clears the feature cache, reports it and closes the screen.
 */
package jp.co.solnevan.rikunabinext.fragment.menu.other.status

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import jp.co.solnevan.rikunabinext.R
import jp.co.solnevan.rikunabinext.data.repository.sp.PreferenceRepository
import jp.co.solnevan.rikunabinext.data.repository.sp.PreferenceValues.Setup.Career
import jp.co.solnevan.rikunabinext.data.store.db.appdata.dao.SetUpDataDao.ChangeJobCareer
import jp.co.solnevan.rikunabinext.fragment.CommonFragment
import jp.co.solnevan.rikunabinext.presentation.view.adapter.SelectionListViewAdapter
import jp.co.solnevan.rikunabinext.util.FeatureCache
import jp.co.solnevan.rikunabinext.util.MastersUtil
import jp.co.solnevan.rikunabinext.util.log.ReproUtil
import java.util.Arrays

/**
 * [転職等活動状況の詳細設定>経歴]画面
 */
class ChangeJobCareerSettingFragment : CommonFragment(), View.OnClickListener, SelectionListViewAdapter.Callback<ChangeJobCareer> {

    /**
     * 選択された経歴.
     */
    lateinit var selectedCareer: Career

    @SuppressLint("InflateParams")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_change_job_career_setting, container, false)
        val listView = view.findViewById(R.id.focus_point_list_view) as ListView
        MastersUtil.addCommonHeader(inflater, listView, baseActivity.getString(R.string.change_job_status_career_title))
        val listViewFooter = View.inflate(baseActivity, R.layout.search_refine_list_footer, null)
        // Passing false for isSelectable means taps on the footer are not handled as row clicks.
        listView.addFooterView(listViewFooter, null, false)

        listView.adapter = object : SelectionListViewAdapter<ChangeJobCareer>(baseActivity, this@ChangeJobCareerSettingFragment) {
            // Each ChangeJobCareer constant becomes one row, in declaration order.
            override fun getItems(): List<ChangeJobCareer> =
                Arrays.asList<ChangeJobCareer>(*ChangeJobCareer.values())

            override fun getLabel(item: ChangeJobCareer): String {
                return item.getSetUpName(baseActivity)
            }

            override fun isSelected(item: ChangeJobCareer): Boolean {
                // Only the first setup code is compared; TextUtils.equals also counts two nulls as
                // equal.
                return TextUtils.equals(selectedCareer.value, item.setUpCodes[0])
            }
        }
        view.findViewById<View>(R.id.focus_point_finish_button).setOnClickListener(this)
        return view
    }

    fun refresh() {
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.focus_point_finish_button -> {
                // 選択された経歴を保存 キャッシュクリア
                val accessor = PreferenceRepository.Setup(baseActivity).changeJobCareer
                // apply updates the in-memory preferences at once and writes them to disk in the
                // background.
                accessor.preferences.edit().putString(accessor.preferenceKey.key, selectedCareer.value).apply()
                FeatureCache.clearCache(baseActivity)
                // UC変更
                ReproUtil.setUserProfile("CareerCount", selectedCareer.value, -1)
                baseActivity.closeFragment()
            }
        }
    }

    /**
     * Tapping the career already chosen keeps it chosen.
     */
    override fun deselect(item: ChangeJobCareer) {
        refresh()
    }

    override fun select(selectedItem: ChangeJobCareer) {
        // Linear search over Career for the value that equals the row's first setup code.
        var career: Career? = null
        for (c in Career.values()) {
            if (c.value == selectedItem.setUpCodes[0]) {
                career = c
                break
            }
        }
        // If no Career matches, the selection becomes Career.EMPTY instead of keeping the previous
        // choice.
        selectedCareer = career ?: Career.EMPTY
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // onCreate runs before onCreateView, so this lateinit field is set before isSelected reads
        // it; reading it earlier would throw.
        selectedCareer = PreferenceRepository.Setup(baseActivity).changeJobCareer.get()
    }

    override fun getStatusBarColor(): Int {
        return R.color.background_base
    }
}
