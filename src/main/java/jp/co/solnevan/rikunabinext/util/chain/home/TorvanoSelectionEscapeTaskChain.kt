/*
 * Shows TorvanoSelectionEscapeDialogFragment on the activity stored by registerFragment, passing
 * resultCode and additionCount as arguments; callers set both fields before run2. run2 completes
 * when resultCode is null or the activity is not an AppCompatActivity. It does nothing when a
 * fragment with the tag already exists, and otherwise shows the dialog through
 * CommonFragmentActivity or the support fragment manager. onStop clears resultCode, so a later
 * run2 completes unless resultCode is set again.
 */
package jp.co.solnevan.rikunabinext.util.chain.home

import android.app.Activity
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import jp.co.solnevan.rikunabinext.activity.CommonFragmentActivity
import jp.co.solnevan.rikunabinext.activity.torvano.TorvanoSelectionActivity
import jp.co.solnevan.rikunabinext.fragment.CommonFragment
import jp.co.solnevan.rikunabinext.fragment.home.HomeFragment
import jp.co.solnevan.rikunabinext.fragment.torvano.TorvanoSelectionEscapeDialogFragment

/**
 * TorvanoSelectionEscapeDialogFragment のタスクチェーン
 */
class TorvanoSelectionEscapeTaskChain : TaskChain() {

	var activity: Activity? = null
	var resultCode: TorvanoSelectionActivity.ResultCode? = null
	var additionCount: Int = 0

	override fun run2() {
		val activity = this.activity
		val resultCode = this.resultCode
		if (resultCode == null || activity !is AppCompatActivity) {
			complete()
			return
		}

		// The tag lookup guards against stacking a second dialog. It returns without calling
		// complete().
		val currentFragment = activity.supportFragmentManager.findFragmentByTag("TorvanoSelectionEscape")
		if (currentFragment != null) {
			// 既に表示済みであれば何もしない
			return
		}

		TorvanoSelectionEscapeDialogFragment().apply {
			arguments = Bundle().apply {
				putSerializable("arguments_key_result_code", resultCode)
				putInt("arguments_key_addition_count", additionCount)
			}
		}.also {
			when (activity) {
				is CommonFragmentActivity -> activity.showDialogFragment(it, "TorvanoSelectionEscape")
				else -> it.show(activity.supportFragmentManager, "TorvanoSelectionEscape")
			}
		}
	}

	override fun onStop() {
		// キャッシュのクリア
		this.resultCode = null
	}

	fun registerFragment(fragment: CommonFragment?): TaskChain {
		return this.also {
			// A non-null fragment that is not a HomeFragment throws ClassCastException; a null
			// fragment leaves activity null.
			it.activity = (fragment as HomeFragment?)?.activity
		}
	}
}
