/*
 * Shows the change-jobs guide and refreshes its step list when the user returns from a step's
 * content. The refresh runs only on the result for request code 51, and only after the fragment
 * has loaded its contents. Each step rechecks its read state, and the indexes of completed steps
 * are saved to default SharedPreferences. The list is then redrawn.
 */
package jp.co.solnevan.rikunabinext.activity.menu.guide

import android.content.Intent

import androidx.fragment.app.Fragment
import androidx.preference.PreferenceManager

import jp.co.solnevan.rikunabinext.activity.CommonFragmentActivity
import jp.co.solnevan.rikunabinext.data.entity.mp.guide.Step
import jp.co.solnevan.rikunabinext.fragment.CommonFragment
import jp.co.solnevan.rikunabinext.fragment.menu.guide.ChangeJobsGuideFragment

/**
 * 転職成功までのステップを管理しているActivity
 */
open class ChangeJobsGuideActivity : CommonFragmentActivity() {
    /**
     * Both the parent and the content fragment are built the same way, so each call returns a new
     * ChangeJobsGuideFragment.
     */
    override fun createParentFragment() = Fragment.instantiate(
            this,
            ChangeJobsGuideFragment::class.java.name
    ) as CommonFragment

    override fun createFragment(): CommonFragment {
        return Fragment.instantiate(
                this,
                ChangeJobsGuideFragment::class.java.name
        ) as CommonFragment
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == 51) {
            val fragment = currentFragment
            if (fragment is ChangeJobsGuideFragment) {
                if (fragment.contentsLoaded) {
                    val adapter = fragment.adapter

                    // 各ステップのコンテンツ(記事)が既読であれば、SharedPreferenceに保存する
                    // Every item is a Step, as in the adapter.
                    @Suppress("UNCHECKED_CAST")
                    (adapter.items as List<Step>).forEachIndexed { index, step ->
                        step.updateContentsCheckStatus(adapter.context)
                        if (step.isCompleted) {
                            val preferences = PreferenceManager.getDefaultSharedPreferences(adapter.context)
                            // The stored set is copied before adding because a set returned by
                            // getStringSet must not be modified. Indexes are only ever added, so
                            // once steps 0 and 2 are saved the set stays {"0","2"}, and re-adding
                            // an index changes nothing.
                            val completedIndexes = HashSet(preferences.getStringSet("completed_step_indexes", emptySet())!!)
                            completedIndexes.add(index.toString())
                            preferences.edit().putStringSet("completed_step_indexes", completedIndexes).apply()
                        }
                    }
                    adapter.collapsedStepIndexes.clear()

                    // RecyclerViewが読み込むステップ一覧を更新
                    adapter.notifyDataSetChanged()

                    // Resetting the flag makes a later result with no new load skip this refresh.
                    fragment.contentsLoaded = false
                }
            }
        }
    }
}
