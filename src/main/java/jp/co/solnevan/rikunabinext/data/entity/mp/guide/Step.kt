/*
 * Holds one guide step, read by Gson, with a title and a list of contents whose finished state
 * comes from the default shared preferences. updateContentsCheckStatus sets each content's flag
 * from the stored set of finished URLs. finishedCount, isCompleted and isNotImplemented are then
 * derived from those flags. Until that refresh, every flag is false. All list accessors throw if
 * contents were never set.
 */
package jp.co.solnevan.rikunabinext.data.entity.mp.guide

import android.content.Context
import androidx.preference.PreferenceManager
import com.google.gson.annotations.SerializedName
import jp.co.solnevan.rikunabinext.data.repository.sp.PreferenceKey.ChangeJobsGuideSettings.CompletedStepIndexes
import jp.co.solnevan.rikunabinext.data.repository.sp.PreferenceKey.ChangeJobsGuideSettings.FinishedCheckUrls
import jp.co.solnevan.rikunabinext.data.repository.sp.PreferenceKey.ChangeJobsGuideSettings.ImplementedStepIndexes
import jp.co.solnevan.rikunabinext.data.store.sp.StringSetPreferenceAccessor

class Step {
    @SerializedName("stepTitle")
    var title: String? = null
        private set
    @SerializedName("contents")
    private var contentsList: List<Contents>? = null

    // 展開表示時の高さを格納
    var expandViewHeight: Int = 0

    // 一度でも完了したかのフラグ
    private var isCompletedOnce = false

    /**
     * Returns null when index is at or past the end, so index 3 on a 3-item list gives null. A
     * negative index is not checked here and goes straight to the list.
     */
    fun getContents(index: Int): Contents? {
        if (this.contentsList!!.size <= index) {
            return null
        }
        return this.contentsList!![index]
    }

    val contentsCount get() = this.contentsList!!.size

    /**
     * Counts the contents whose flag is set. With 3 contents and 2 checked, it gives 2.
     */
    val finishedCount: Int
        get() {
            var count = 0
            for (contents in this.contentsList!!) {
                if (contents.isFinishedCheck) {
                    count++
                }
            }
            return count
        }

    // 完了したか判定
    val isCompleted get() = isCompletedOnce || this.contentsList!!.size == finishedCount

    // 未実施か判定
    val isNotImplemented get() = finishedCount == 0

    // 一度でも完了した時に呼ぶ
    fun updateCompletedOnceStatus() {
        // The flag is never cleared on this object, so isCompleted stays true even if
        // finishedCount later drops below contentsCount.
        isCompletedOnce = true
    }


    /**
     * Call this before reading finishedCount, isCompleted or isNotImplemented. Each of those reads
     * the flags that this method refreshes.
     */
    fun updateContentsCheckStatus(context: Context) {
        for (contents in this.contentsList!!) {
            contents.updateCheckStatus(context)
        }
    }

    class Contents {
        @SerializedName("title")
        var title: String? = null
            private set
        @SerializedName("url")
        var url: String? = null
            private set
        var isFinishedCheck: Boolean = false
            private set


        fun updateCheckStatus(context: Context) {
            val preferences = PreferenceManager.getDefaultSharedPreferences(context)
            val finishedCheckAccessor = StringSetPreferenceAccessor(FinishedCheckUrls, preferences)
            val completedStepAccessor = StringSetPreferenceAccessor(CompletedStepIndexes, preferences)
            val implementedStepAccessor = StringSetPreferenceAccessor(ImplementedStepIndexes, preferences)
            // A content counts as finished only when its exact url is in the stored finished-URL
            // set.
            isFinishedCheck = finishedCheckAccessor.getValues().contains(this.url)
        }
    }
}
