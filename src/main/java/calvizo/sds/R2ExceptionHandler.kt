/*
 * Reports uncaught exceptions through Repository, using a file. On init, an existing exception
 * file is posted. A default uncaught exception handler is then installed that posts each new
 * throwable with the same file and passes it on to the handler that was set before. Any exception
 * thrown during setup is caught and logged, so init never throws.
 */
package calvizo.sds

import android.annotation.SuppressLint
import android.content.Context
import calvizo.core.internal.log.SdkLog
import calvizo.sds.internal.SdkConfig
import calvizo.sds.internal.data.Repository
import java.io.File

/**
 * An exception handler to catch uncaught exceptions.
 */
@SuppressLint("LogNotTimber")
object R2ExceptionHandler {

    /**
     * use this to safely initialize ExceptionHandler.
     */
    @JvmStatic
    fun init(context: Context) {
        // Uses R2EXCEPTION.txt in the app's private files directory.
        init(context, context.getFileStreamPath("R2EXCEPTION.txt"))
    }

    /**
     * use this to safely initialize ExceptionHandler.
     */
    @JvmStatic
    fun init(context: Context, exceptionFile: File?) {
        synchronized(this) {
            try {
                SdkConfig.configure(context)

                exceptionFile?.let { file ->
                    if (file.exists()) file else null
                }?.let { exception ->
                    val repository = Repository(context)
                    repository.postException(exception)
                }
                // Kept so that the previous handler still runs after posting. Calling init again
                // wraps the handler installed by the earlier call.
                val defaultUncaughtExceptionHandler = Thread.getDefaultUncaughtExceptionHandler()
                Thread.setDefaultUncaughtExceptionHandler { thread, throwable ->
                    exceptionFile?.run {
                        val repository = Repository(context)
                        repository.postException(this, throwable, false)
                    }
                    defaultUncaughtExceptionHandler?.uncaughtException(thread, throwable)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                SdkLog.d("R2Sds", "Failed to initialize R2ExceptionHandler.", e)
            }
        }
    }
}
