/*
 * Saves and restores seven Boolean and three String fields of DetailFragment in a Bundle for
 * Icepick. save writes the superclass state first and then each field. restore reads each field
 * back and then hands the bundle to the superclass. Every key passes through HELPER, which carries
 * this class's prefix. A field added here must be put in save and read in restore under the same
 * key string, or it will not survive recreation.
 */
package jp.co.solnevan.rikunabinext.fragment.job.detail

import android.os.Bundle
import icepick.Bundler
import icepick.Injector
import java.util.HashMap

/**
 * DetailFragment の状態を Bundle に保存・復元する Icepick 生成クラス
 * Icepick がクラス名で検索するため、クラス名は DetailFragment$$Icepick のままにする
 */
class `DetailFragment$$Icepick`<T : DetailFragment> : Injector.Object<T>() {

    companion object {
        private val BUNDLERS = HashMap<String, Bundler<*>>()
        /**
         * The prefix ends with a dot, so each field is stored under a key built from this prefix
         * and the field name.
         */
        private val HELPER = Injector.Helper("jp.co.solnevan.rikunabinext.fragment.job.detail.DetailFragment\$\$Icepick.", BUNDLERS)
    }

    override fun restore(target: T, bundle: Bundle?) {
        // A null bundle means there is no saved state, so every field keeps its current value and
        // super.restore is skipped too.
        if (bundle == null) return
        target.isKodawariOpened = HELPER.getBoolean(bundle, "isKodawariOpened")
        target.viewJobDtoUpdated = HELPER.getBoolean(bundle, "viewJobDtoUpdated")
        target.showApplyWelcomeDialog = HELPER.getBoolean(bundle, "showApplyWelcomeDialog")
        target.showSugumenHintDialog = HELPER.getBoolean(bundle, "showSugumenHintDialog")
        target.showOneTapEntryDialog = HELPER.getBoolean(bundle, "showOneTapEntryDialog")
        target.isShowExternalBrowser = HELPER.getBoolean(bundle, "isShowExternalBrowser")
        target.isSendPvLog = HELPER.getBoolean(bundle, "isSendPvLog")
        target.messageId = HELPER.getString(bundle, "messageId")
        target.messageReplyUrl = HELPER.getString(bundle, "messageReplyUrl")
        target.remainingDays = HELPER.getString(bundle, "remainingDays")

        // The superclass restores its own fields only after this class's ten fields are set.
        return super.restore(target, bundle)
    }

    override fun save(target: T, bundle: Bundle) {
        // The superclass state goes in first, mirroring restore, which reads this class's keys
        // before delegating.
        super.save(target, bundle)
        HELPER.putBoolean(bundle,  "isKodawariOpened", target.isKodawariOpened)
        HELPER.putBoolean(bundle,  "viewJobDtoUpdated", target.viewJobDtoUpdated)
        HELPER.putBoolean(bundle,  "showApplyWelcomeDialog", target.showApplyWelcomeDialog)
        HELPER.putBoolean(bundle,  "showSugumenHintDialog", target.showSugumenHintDialog)
        HELPER.putBoolean(bundle,  "showOneTapEntryDialog", target.showOneTapEntryDialog)
        HELPER.putBoolean(bundle,  "isShowExternalBrowser", target.isShowExternalBrowser)
        HELPER.putBoolean(bundle,  "isSendPvLog", target.isSendPvLog)
        HELPER.putString(bundle,  "messageId", target.messageId)
        HELPER.putString(bundle,  "messageReplyUrl", target.messageReplyUrl)
        HELPER.putString(bundle,  "remainingDays", target.remainingDays)
    }
}
