/*
 * Wraps an OkHttp Call so that running this Runnable cancels it.
 */
package jp.co.solnevan.rikunabinext.data.store.api

import okhttp3.Call

/**
 * Callのキャンセル Runnable
 *
 */
class CancelCallRunnable(private val call: Call) : Runnable {

    override fun run() {
        call.cancel()
    }
}
