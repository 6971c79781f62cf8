/*
 * Measures time between calls: getElapsed returns the time since the previous getElapsed or reset,
 * then moves the mark to now. Before either has run, lastTimestamp is 0, so the first result
 * counts from the epoch.
 */
package jp.co.solnevan.rikunabinext.domain.usecase

import androidx.lifecycle.ViewModel
import java.util.Calendar
import java.util.concurrent.TimeUnit

class TimerUseCase : ViewModel() {

    private var lastTimestamp = 0L

    fun getElapsed(unit: TimeUnit): Long {
        val now = currentTimeMillis()
        // convertElapsed reads the old mark, so the timestamp moves only after it.
        return convertElapsed(now, unit).also { lastTimestamp = now }
    }

    fun currentTimeMillis(): Long {
        return Calendar.getInstance().timeInMillis
    }

    /**
     * Integer division truncates: 125,000 ms gives 2 in MINUTES. MICROSECONDS and NANOSECONDS
     * reach else and give 0.
     */
    fun convertElapsed(now: Long, unit: TimeUnit): Long {
        var elapsed = (now - lastTimestamp)
        when(unit) {
            TimeUnit.MILLISECONDS -> {}
            TimeUnit.SECONDS -> { elapsed /= 1000 }
            TimeUnit.MINUTES -> { elapsed = elapsed / 1000 / 60 }
            TimeUnit.HOURS -> { elapsed = (elapsed / 1000 / 60 / 60) }
            TimeUnit.DAYS -> { elapsed = (elapsed / 1000 / 60 / 60 / 24) }
            else -> { elapsed = 0 }
        }
        return elapsed
    }

    fun reset() {
        lastTimestamp = currentTimeMillis()
    }

}
