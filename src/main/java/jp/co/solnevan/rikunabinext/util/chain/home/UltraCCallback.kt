/*
 * Handles an UltraC reply outside the task map. On success it stores the flag in alertEntity and
 * reports it to Repro. Every outcome then starts a load and gives the latch's extra count through
 * loadAndCountDown.
 */
package jp.co.solnevan.rikunabinext.util.chain.home

import io.repro.android.Repro
import jp.co.solnevan.rikunabinext.data.entity.UltraCDto
import jp.co.solnevan.rikunabinext.data.store.api.ApiTask

class UltraCCallback(private val chain: AldeRaTaskChain) : ApiTask.ApiTaskCallback<UltraCDto?> {
    override fun onSuccess(response: UltraCDto?) {
        chain.alertEntity.isShowGalvaNix = response!!.isShowGalvaNix()
        Repro.setIntUserProfile("isNabiteki", if (response.isShowGalvaNix()) 1 else 0)
        AldeRaTaskChain.loadAndCountDown(chain)
    }

    override fun onCancelled() {
        AldeRaTaskChain.loadAndCountDown(chain)
    }

    override fun onError(statusCode: Int, errorType: Int) {
        AldeRaTaskChain.loadAndCountDown(chain)
    }
}
