/*
 * Implements IRepository without serving any of it: every override, whether a resume getter,
 * listener handling, Kodawari attentions or a check, throws RuntimeException with the same
 * message. Nothing is read or stored, so the class holds no state and needs no order of calls. A
 * caller that reaches any method through this type fails at once.
 */
package jp.co.solnevan.rikunabinext.data.repository.mp

import android.content.Context

import jp.co.solnevan.rikunabinext.data.entity.api.api_1010.ResumeInfo
import jp.co.solnevan.rikunabinext.data.entity.api.api_1025.ResumeHopeCondition
import jp.co.solnevan.rikunabinext.data.entity.api.api_1030.ResumeDataInfo
import jp.co.solnevan.rikunabinext.data.entity.mp.search.KodawariAttentionResponse
import jp.co.solnevan.rikunabinext.data.store.session.ResumeDataStore
import jp.co.solnevan.rikunabinext.domain.repository.IRepository

/**
 * MPコンテンツのRepository. KodawariAttentionUseCase holds one and calls none of it yet, so every
 * call throws, as the other repositories do for what they do not serve.
 */
class MpContentsRepository : IRepository {

    /**
     * The Context is never read; the call ends in the exception.
     */
    override fun getResumeName(context: Context): String? {
        throw RuntimeException("MUST implements this, If you use.")
    }

    override fun getResumeSummary(context: Context): String? {
        throw RuntimeException("MUST implements this, If you use.")
    }

    override fun getResumeUpdateDate(context: Context): String? {
        throw RuntimeException("MUST implements this, If you use.")
    }

    override fun getResumeStatus(context: Context): String? {
        throw RuntimeException("MUST implements this, If you use.")
    }

    /**
     * Boolean results get no default either: the exception takes the place of true or false, so
     * callers cannot treat a failure here as a no.
     */
    override fun isResumeAvailable(context: Context): Boolean {
        throw RuntimeException("MUST implements this, If you use.")
    }

    override fun hasResume(context: Context): Boolean {
        throw RuntimeException("MUST implements this, If you use.")
    }

    override fun getResumeInfo(): ResumeInfo? {
        throw RuntimeException("MUST implements this, If you use.")
    }

    override fun getResumeDataInfo(): ResumeDataInfo? {
        throw RuntimeException("MUST implements this, If you use.")
    }

    override fun getHopeCondition(): ResumeHopeCondition? {
        throw RuntimeException("MUST implements this, If you use.")
    }

    /**
     * Removing a listener throws too, so this repository cannot take part in a register-and-remove
     * cycle with loadInfo.
     */
    override fun removeListener(key: ResumeDataStore.ListenerKey) {
        throw RuntimeException("MUST implements this, If you use.")
    }

    /**
     * No empty list is returned in place of attentions; the call throws.
     */
    override fun getKodawariAttentions(): List<KodawariAttentionResponse.Data> {
        throw RuntimeException("MUST implements this, If you use.")
    }

    override fun loadInfo(context: Context, key: ResumeDataStore.ListenerKey, listener: ResumeDataStore.OnGetInfoListener) {
        throw RuntimeException("MUST implements this, If you use.")
    }

    override fun isResumeSaved(): Boolean {
        throw RuntimeException("MUST implements this, If you use.")
    }

    override fun validate(context: Context, data: String): Boolean {
        throw RuntimeException("MUST implements this, If you use.")
    }

    /**
     * The ownership and code checks throw rather than return false, so no id or code is ever
     * accepted or rejected here.
     */
    override fun checkOwnership(context: Context, id: String): Boolean {
        throw RuntimeException("MUST implements this, If you use.")
    }

    override fun checkCode(context: Context, code: String): Boolean {
        throw RuntimeException("MUST implements this, If you use.")
    }
}
