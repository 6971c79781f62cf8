/*
 * Turns SDK requests into WorkManager jobs. Feedback is first stored in the local database and
 * then sent by a worker. A/B test and application data are fetched by workers whose status reaches
 * the caller's observer. Exception reports are written to a file, posted, then followed by a
 * delete step. Every network worker waits for a connected network, and each kind of job runs under
 * a unique work name: REPLACE cancels unfinished work of that name, while KEEP ignores the new
 * request.
 */
package calvizo.sds.internal.data

import android.content.Context
import androidx.lifecycle.Observer
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.Operation
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.workDataOf
import calvizo.sds.internal.data.persistence.Feedback
import calvizo.sds.internal.data.persistence.ReportFile
import calvizo.sds.internal.data.persistence.SdsDatabase
import calvizo.sds.internal.data.workers.AbTestWorker
import calvizo.sds.internal.data.workers.ApplicationWorker
import calvizo.sds.internal.data.workers.OpinionWorker
import calvizo.sds.internal.data.workers.ReportDeleteWorker
import calvizo.sds.internal.data.workers.ReportPostWorker
import calvizo.sds.internal.ext.LiveDataExtKt
import java.io.File

/**
 * Repository
 */
internal class Repository(private val context: Context) {
    private val manager = WorkManager.getInstance(context)

    /**
     * フィードバックをローカルに保存しサーバへの送信をキューイングします。
     */
    fun postOpinion(text: String?, point: Int?, extra: Map<String, String>?) {
        // The row is inserted before the work is queued, so it already exists when the send work
        // runs.
        SdsDatabase.create(context).feedback().insert(Feedback(text, point, extra))
        postOpinion()
    }

    /**
     * サーバへの送信をキューイングします。
     */
    fun postOpinion(): Operation {
        val request = OneTimeWorkRequest.Builder(OpinionWorker::class.java)
            .setConstraints(Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())
            .build()
        // REPLACE cancels any unfinished "opinion" work, even one already running, so only the
        // newest send request survives. The returned Operation tracks the enqueue, and the
        // overload above discards it.
        return manager.beginUniqueWork("opinion", ExistingWorkPolicy.REPLACE, request).enqueue()
    }

    /**
     * サーバからA/Bテストデータを取得します。
     * @param validOnly ワーカーに渡す validOnly の値
     * @param interval ワーカーに渡す interval の値
     * @param observer Observer
     */
    fun fetchAbTest(validOnly: Boolean, interval: Long, observer: Observer<in WorkInfo>) {
        // validOnly and interval reach AbTestWorker as input data under these keys.
        val request = OneTimeWorkRequest.Builder(AbTestWorker::class.java)
            .setInputData(workDataOf("validOnly" to validOnly, "interval" to interval))
            .setConstraints(Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())
            .build()
        manager.beginUniqueWork("abtest", ExistingWorkPolicy.REPLACE, request).enqueue()
        // observeForever has no lifecycle owner, so the observer stays registered until the caller
        // removes it. It follows only this request's id, so when a later fetch replaces this work,
        // the old observer sees a cancelled state.
        LiveDataExtKt.nonNull(manager.getWorkInfoByIdLiveData(request.id)).observeForever(observer)
    }

    /**
     * サーバからアプリデータを取得します。
     * @param observer Observer
     */
    fun fetchApplication(observer: Observer<in WorkInfo>) {
        val request = OneTimeWorkRequest.Builder(ApplicationWorker::class.java)
            .setConstraints(Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())
            .build()
        manager.beginUniqueWork("application", ExistingWorkPolicy.REPLACE, request).enqueue()
        // Follows the same pattern as fetchAbTest, but the worker gets no input data.
        LiveDataExtKt.nonNull(manager.getWorkInfoByIdLiveData(request.id)).observeForever(observer)
    }

    /**
     * 例外をキューイングします。例外と fatal の両方が指定された場合は先にファイルへ書き込みます。
     * @param file ファイル
     */
    fun postException(file: File, e: Throwable? = null, fatal: Boolean? = null) {
        // With both given, the throwable is written to the file now. Otherwise nothing is written
        // here, and only sending the existing file is queued.
        if (e != null && fatal != null) {
            ReportFile(file).write(e, fatal)
        }
        val post = OneTimeWorkRequest.Builder(ReportPostWorker::class.java)
            .setInputData(workDataOf("path" to file.path))
            .setConstraints(Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())
            .build()
        val delete = OneTimeWorkRequest.Builder(ReportDeleteWorker::class.java)
            .build()
        // The work name is the file name with KEEP, so a repeat call while that file's chain is
        // pending adds nothing. delete runs only after post succeeds, because WorkManager fails or
        // cancels dependents with their predecessor. It has no input of its own and receives
        // post's output data.
        manager.beginUniqueWork(file.name, ExistingWorkPolicy.KEEP, post).then(delete).enqueue()
    }
}
