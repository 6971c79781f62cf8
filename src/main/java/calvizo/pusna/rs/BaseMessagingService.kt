package calvizo.pusna.rs

import calvizo.pusna.rs.internal.data.Repository
import com.google.firebase.messaging.FirebaseMessagingService

/**
 * The base of the app's push service: a new FCM token is stored for the push relay, and the device is
 * registered again with it.
 */
abstract class BaseMessagingService : FirebaseMessagingService() {

    override fun onNewToken(token: String) {
        super.onNewToken(token)
        val repository = Repository(applicationContext)
        repository.refreshToken {
            repository.register(AppInfo.Factory.restoreOrCreate(applicationContext))
        }
    }
}
