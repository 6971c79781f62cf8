/*
 * Holds the master-update status in one LiveData. Screens observe it through owner-keyed
 * CallbackObserver and StatusForwarder pairs, and this object decides when to enqueue update-check
 * or update jobs. Both send methods share lastNotifiedStatus, so a job is enqueued only when none
 * is recorded or the current status differs from the last one either method acted on.
 * sendUpdateIfNeeded also stands down while a check or update is running, or after a successful
 * update.
 */
package jp.co.solnevan.rikunabinext.util.master

import android.app.Activity
import android.content.Context
import android.os.Bundle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import jp.co.solnevan.rikunabinext.data.repository.sp.PreferenceKey
import jp.co.solnevan.rikunabinext.receiver.master.MasterUpdateStatusReceiver
import jp.co.solnevan.rikunabinext.receiver.master.MasterUpdateStatusReceiver.Status
import jp.co.solnevan.rikunabinext.util.AbTestUtil
import jp.co.solnevan.rikunabinext.util.JobComponent

/**
 * マスタ更新のステータスを一元管理するクラス。
 * 各画面からオブザーバーを登録/解除することで、ステータスの変更を受け取ることが可能。
 */
object MasterUpdateManager {
    /**
     * マスタ更新のステータス。
     */
    val statusLiveData = MutableLiveData<Status>()
    /**
     * 最後に通知したステータス。
     */
    private var lastNotifiedStatus: Status? = null
    /**
     * ステータス変更を監視するためのオブザーバーを保持するマップ。
     */
    private val observers = HashMap<String, Observer<Status>>()

    /**
     * マスタ更新のステータスを受け取るレシーバ。
     */
    private val statusReceiver = MasterUpdateStatusReceiver()

    /** 最後のフォアグラウンドを記録している日時を0で初期化します。 **/
    fun resetLastForegroundDate(context: Context) {
        // Writes 0 under the last-foreground key in the "master_update" preferences; apply() saves
        // asynchronously.
        context.getSharedPreferences("master_update", Context.MODE_PRIVATE)
                .edit()
                .putLong(PreferenceKey.MasterUpdate.LastForegroundDate.key, 0L)
                .apply()
    }

    /**
     * 指定のLifecycleOwnerのライフサイクルに合わせて、リスナーへステータスを通知するオブザーバーを登録します。
     */
    fun registerObserver(owner: LifecycleOwner, listener: MasterUpdateStatusReceiver.OnNotifiedStatusListener) {
        // Chain: LiveData value, then CallbackObserver (drops nulls), then StatusForwarder, then
        // listener.onStatusChanged. It delivers only while the owner is at least started.
        val doHandleStatus = StatusForwarder(listener)
        val observer = CallbackObserver<Status>(doHandleStatus)
        statusLiveData.observe(owner, observer)
        // Keyed by owner instance, so unregisterObserver removes only that owner's observer.
        observers[observerKey(owner)] = observer
    }

    /**
     * Class name plus identity hash, so two instances of the same screen class get distinct keys.
     */
    private fun observerKey(owner: LifecycleOwner): String =
            "${owner.javaClass.name}@${System.identityHashCode(owner)}"

    /**
     * 登録済みのリスナーを解除します。
     */
    fun unregisterObserver(owner: LifecycleOwner) {
        observers[observerKey(owner)]?.run {
            statusLiveData.removeObserver(this)
        }
        // 登録リストからも削除。
        observers.remove(observerKey(owner))
    }

    fun sendStatusIfChanged(context: Context) {
        // 前回通知したステータスから変更があった場合のみ改めて通知する。
        val lastStatus = lastNotifiedStatus
        // A null lastNotifiedStatus means nothing has been recorded yet, so the first call always
        // enqueues.
        if (lastStatus != null && lastStatus == statusLiveData.value) {
            return
        }

        lastNotifiedStatus = statusLiveData.value

        AbTestUtil.SearchResultHopeRegister.enqueueJobComponentWithExtras(context, JobComponent.MasterUpdateCheck, Bundle())
    }

    fun sendUpdateIfNeeded(activity: Activity) {
        // Only activities that implement the listener trigger an update; others return silently.
        activity as? MasterUpdateStatusReceiver.OnNotifiedStatusListener ?: return
        val context = activity.applicationContext ?: return

        val currentStatus = statusLiveData.value
        // 更新・確認処理を行っているか、既に更新が終わっている場合はこれ以降の処理は行わない
        if (currentStatus == Status.DoingCheck || currentStatus == Status.DoingUpdate || currentStatus is Status.SuccessUpdate) {
            return
        }

        val lastStatus = lastNotifiedStatus
        if (lastStatus != null && lastStatus == statusLiveData.value) {
            // ステータスが変化していないなら何もしない
            return
        }

        // Recorded before enqueuing, so a repeated call with the same status is ignored.
        lastNotifiedStatus = statusLiveData.value

        AbTestUtil.SearchResultHopeRegister.enqueueJobComponentWithExtras(context, JobComponent.MasterUpdate, Bundle())

    }
}
