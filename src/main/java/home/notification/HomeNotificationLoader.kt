/*
 * Handles the two outcomes of a home-notification fetch task and posts the resulting state to the
 * view model's result holder. The branch set by the constructor picks success handling (0) or
 * failure handling (1). On success, a non-empty info list is cached as JSON in a private file,
 * stored on the view model and recorded in PairRegistry before the response state is posted.
 */
package home.notification

import android.app.Application
import android.content.Context
import app.common.AbTestKey
import app.common.PairRegistry
import app.lifecycle.SettingsFetchTask
import com.google.gson.GsonBuilder
import jp.co.solnevan.rikunabinext.data.entity.mp.home.HomeNotificationResponse

class HomeNotificationLoader private constructor(
    private val viewModel: NotificationViewModel,
    private val response: SettingsFetchTask,
    private val branch: Int
    ) : Function0<Unit> {

        /**
         * Argument order selects the branch: task first gives the success path, view model first
         * gives the error path.
         */
        constructor(response: SettingsFetchTask, viewModel: NotificationViewModel) : this(viewModel, response, 0)

        constructor(viewModel: NotificationViewModel, response: SettingsFetchTask) : this(viewModel, response, 1)

        override fun invoke() {
            when (branch) {
                0 -> {
                    // Assumes the task finished with a HomeNotificationResponse; a null result or
                    // another type throws here.
                    val dataHomeNotification = (response.result!! as HomeNotificationResponse).infoList
                    val state: NotificationResult
                    // An empty list is reported as an error, with nothing cached, stored or
                    // registered.
                    if (dataHomeNotification.isEmpty()) {
                        state = NotificationError()
                    } else {
                        val dataHomeNotificationInfo = HomeNotificationResponse(dataHomeNotification)
                        val context: Context? = viewModel.getApplication<Application>().applicationContext
                        if (context != null) {
                            val json = GsonBuilder().create().toJson(dataHomeNotificationInfo.infoList)
                            // the cache is best effort; a failed write is ignored
                            runCatching {
                                // MODE_PRIVATE replaces any earlier cache file rather than
                                // appending to it.
                                context.openFileOutput(ID, Context.MODE_PRIVATE).use { stream ->
                                    stream.write(json.toByteArray())
                                }
                            }
                        }
                        viewModel.response = dataHomeNotificationInfo
                        PairRegistry.add(AbTestKey.GET_HOME_NOTIFICATION)
                        state = NotificationResponse(dataHomeNotificationInfo)
                    }
                    viewModel.result.value = state
                    return
                }
                else -> {
                    // Throws if the task carries no error kind, before any state is posted.
                    response.errorKind!!
                    viewModel.result.value = NotificationError()
                    return
                }
            }
        }

        companion object {
            private const val ID = "home_notification.cache"
        }
    }
