package listener

import app.callbacks.CallbackDispatcher
import app.log.Logger
import app.notification.KarteRegistrar
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task

/**
 * Waits for the push token that api (FirebaseMessaging.getToken) fetches for the registrar: a
 * token goes on to callback, a failure is logged as a warning. kind 1 is the only kind.
 */
class CompletionListener(
    private val kind: Int,
    private val api: String,
    private val registrar: KarteRegistrar,
    private val callback: CallbackDispatcher,
) : OnCompleteListener<String> {

    override fun onComplete(task: Task<String>) {
        if (task.isSuccessful) {
            task.result?.let { token -> callback.invoke(token) }
        } else {
            Logger.warn("Karte.Notifications.TokenRegistrar", KarteRegistrar.buildMessage(api, "Failed to get", task.exception?.message))
        }
    }
}
